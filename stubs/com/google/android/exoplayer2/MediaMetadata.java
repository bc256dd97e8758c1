// Stand-in for ExoPlayer's MediaMetadata (ExoPlayer is not served): only the artwork its callers set.
package com.google.android.exoplayer2;

public final class MediaMetadata {

    public static final class Builder {

        public byte[] artworkData;
        public Integer artworkDataType;

        /** Sets the artwork unless a front cover (type 3) is already set. */
        public Builder maybeSetArtworkData(byte[] artworkData, int artworkDataType) {
            if (this.artworkData == null || artworkDataType == 3 || !Integer.valueOf(3).equals(this.artworkDataType)) {
                this.artworkData = artworkData.clone();
                this.artworkDataType = artworkDataType;
            }
            return this;
        }
    }
}
