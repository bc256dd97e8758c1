package com.kwad.sdk.api.model;

/** Stand-in for the Kuaishou SDK's marker of extra reward type values. */
public @interface KsExtraRewardType {
}
