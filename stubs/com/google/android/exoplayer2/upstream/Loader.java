// Stand-in for ExoPlayer's Loader (ExoPlayer is not served): only its Loadable type.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class Loader {

    /**
     * This Loader cannot be made, unlike ExoPlayer's, which runs each Loadable on its own thread.
     */
    private Loader() {}

    /** Something that loads. */
    public interface Loadable {

        void cancelLoad();

        void load() throws IOException;
    }
}
