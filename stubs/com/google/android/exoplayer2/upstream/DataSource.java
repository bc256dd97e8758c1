// Stand-in for ExoPlayer's DataSource (ExoPlayer is not served): a reader of one resource.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * No open or close here, unlike ExoPlayer's DataSource, so readers are used without being opened.
 */
public interface DataSource extends DataReader {

    Uri getUri();

    Map<String, List<String>> getResponseHeaders();
}
