// Stand-in for the ByteDance UROI statistics SDK's ad enums (outside SDK, not served): the values the project names.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum Operate { ad_show, ad_click }

    public enum ADN { other, bytedance_pangle, gdt, baidu }

    public enum UnionType { waterfall_target, unknown_price }
}
