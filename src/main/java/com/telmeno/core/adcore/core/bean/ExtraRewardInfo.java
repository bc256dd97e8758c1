/*
 * Has no fields; it serves only as the argument type of onAdExtraReward.
 */
package com.telmeno.core.adcore.core.bean;

public class ExtraRewardInfo {
}
