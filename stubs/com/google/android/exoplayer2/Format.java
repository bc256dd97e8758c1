// Stand-in for ExoPlayer's Format (ExoPlayer is not served): a media format and its builder.
package com.google.android.exoplayer2;

import java.util.Collections;
import java.util.List;

import unnamed.Metadata;

public final class Format {

    /** The container mime type. */
    public final String containerMimeType;
    public final String sampleMimeType;
    public final int averageBitrate;
    public final int peakBitrate;
    public final int channelCount;
    /** The sample rate. */
    public final int sampleRate;
    public final List<byte[]> initializationData;
    public final Metadata metadata;

    private Format(Builder builder) {
        containerMimeType = builder.containerMimeType;
        sampleMimeType = builder.sampleMimeType;
        averageBitrate = builder.averageBitrate;
        peakBitrate = builder.peakBitrate;
        channelCount = builder.channelCount;
        sampleRate = builder.sampleRate;
        // ExoPlayer's Format swaps null initialization data for an empty list; this stub keeps the
        // builder's null.
        initializationData = builder.initializationData;
        metadata = builder.metadata;
    }

    /** Returns this format with the bitrates and container type that a manifest gives and it lacks. */
    public Format withManifestFormatInfo(Format manifestFormat) {
        // ExoPlayer returns this when both formats are the same object, also takes the manifest's
        // id, label, codecs and other fields, and merges metadata and DRM data; this stub fills in
        // only container type and bitrates.
        Builder builder = new Builder(this);
        builder.containerMimeType = containerMimeType != null ? containerMimeType : manifestFormat.containerMimeType;
        return builder.setAverageBitrate(averageBitrate != -1 ? averageBitrate : manifestFormat.averageBitrate)
                .setPeakBitrate(peakBitrate != -1 ? peakBitrate : manifestFormat.peakBitrate)
                .build();
    }

    /** Builds a {@link Format}. */
    public static final class Builder {

        private String containerMimeType;
        private String sampleMimeType;
        private int averageBitrate = -1;
        private int peakBitrate = -1;
        private int channelCount = -1;
        private int sampleRate = -1;
        private List<byte[]> initializationData = Collections.emptyList();
        private Metadata metadata;

        public Builder() {}

        private Builder(Format format) {
            containerMimeType = format.containerMimeType;
            sampleMimeType = format.sampleMimeType;
            averageBitrate = format.averageBitrate;
            peakBitrate = format.peakBitrate;
            channelCount = format.channelCount;
            sampleRate = format.sampleRate;
            initializationData = format.initializationData;
            metadata = format.metadata;
        }

        public Builder setSampleMimeType(String sampleMimeType) {
            this.sampleMimeType = sampleMimeType;
            return this;
        }

        public Builder setAverageBitrate(int averageBitrate) {
            this.averageBitrate = averageBitrate;
            return this;
        }

        public Builder setPeakBitrate(int peakBitrate) {
            this.peakBitrate = peakBitrate;
            return this;
        }

        public Builder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setInitializationData(List<byte[]> initializationData) {
            this.initializationData = initializationData;
            return this;
        }

        public Builder setMetadata(Metadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public Format build() {
            return new Format(this);
        }
    }
}
