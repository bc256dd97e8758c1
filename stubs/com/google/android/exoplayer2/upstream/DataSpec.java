// Stand-in for ExoPlayer's DataSpec (ExoPlayer is not served): what a load reads.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;

    /**
     * Only the uri is held, unlike ExoPlayer's DataSpec, which also carries position, length and
     * flags.
     */
    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
