/*
 * Groups shared-preference file names with the keys stored in each: one nested interface per file,
 * with a KEY interface inside it.
 */
package com.telmeno.core.base.utils.sp;

import unnamed.DecodeUtils;

public interface ISpConst {

    interface Other {
        String NAME_COMMON = DecodeUtils.decode("");

        interface KEY{
            String KEY_APP_FIRST_LAUNCH_TIME=DecodeUtils.decode("");//app第一次启动时间

        }
    }

    interface Web {
        String NAME = DecodeUtils.decode("");

        interface KEY {
            String WEB_KEY_VALUE=DecodeUtils.decode("");
        }
    }
}
