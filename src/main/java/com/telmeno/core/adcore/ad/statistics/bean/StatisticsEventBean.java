package com.telmeno.core.adcore.ad.statistics.bean;

/** Base of the statistics events whose @JSONField fields are reported. */
public class StatisticsEventBean {
}
