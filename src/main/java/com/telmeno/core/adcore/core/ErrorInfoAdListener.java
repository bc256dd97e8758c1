/*
 * Extends the ad callbacks with two more: a show failure that carries an ErrorInfo with its code
 * and message, and an extra-reward notice.
 */
package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

/** An AdListener that also takes the show error's details and extra rewards. */
public interface ErrorInfoAdListener extends AdListener {
    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdExtraReward(ExtraRewardInfo extraRewardInfo);
}
