// Stand-in for ExoPlayer's StatsDataSource (ExoPlayer is not served): a data source that counts what is read through it.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class StatsDataSource implements DataSource {

    private final DataSource dataSource;
    private long bytesRead;

    public StatsDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = dataSource.read(buffer, offset, length);
        if (read > 0) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return dataSource.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return dataSource.getResponseHeaders();
    }

    /** The uri last read from. */
    public Uri getLastOpenedUri() {
        // Gives the wrapped source's current uri, whereas ExoPlayer's returns the one saved at the
        // last open.
        return getUri();
    }

    /** The response headers of the last read. */
    public Map<String, List<String>> getLastResponseHeaders() {
        return getResponseHeaders();
    }

    /** The number of bytes read. */
    public long getBytesRead() {
        return bytesRead;
    }
}
