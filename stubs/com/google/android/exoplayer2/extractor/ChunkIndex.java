// Stand-in for ExoPlayer's ChunkIndex (ExoPlayer is not served): the kind of seek map that indexes a stream's chunks.
package com.google.android.exoplayer2.extractor;

/**
 * An empty interface here; ExoPlayer's ChunkIndex is a class holding chunk arrays.
 */
public interface ChunkIndex extends SeekMap {
}
