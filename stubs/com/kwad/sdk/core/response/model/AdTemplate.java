package com.kwad.sdk.core.response.model;

import java.util.List;

/** Stand-in for the Kuaishou SDK's ad response template: its ads. */
public class AdTemplate {
    public List<AdInfo> adInfoList;
}
