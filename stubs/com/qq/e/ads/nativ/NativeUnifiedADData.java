package com.qq.e.ads.nativ;

import com.qq.e.ads.LiteAbstractAD;

/** Stand-in for the GDT SDK's self-render native ad: its data, named after the code id it was loaded for. */
public class NativeUnifiedADData extends LiteAbstractAD {
    NativeUnifiedADData(String codeId, String token) {
        super(codeId, token);
    }

    /** The advertised app's details a download ad must show. */
    public AppMiitInfo getAppMiitInfo() {
        return new AppMiitInfo();
    }

    public void resume() {
    }

    public void destroy() {
    }

    public class AppMiitInfo {
        public String getVersionName() {
            return "1.0";
        }

        public String getAuthorName() {
            return "Advertiser " + codeId;
        }

        public String getPrivacyAgreement() {
            return "http://127.0.0.1/privacy/" + codeId;
        }

        public String getPermissionsUrl() {
            return "http://127.0.0.1/permissions/" + codeId;
        }
    }
}
