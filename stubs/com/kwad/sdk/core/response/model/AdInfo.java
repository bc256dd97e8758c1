package com.kwad.sdk.core.response.model;

/** Stand-in for the Kuaishou SDK's ad data: the app and text of the ad. */
public class AdInfo {
    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
