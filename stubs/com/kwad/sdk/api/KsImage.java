package com.kwad.sdk.api;

/** Stand-in for an image of a Kuaishou native ad. */
public class KsImage {
    private final String imageUrl;

    KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
