// Stand-in for ExoPlayer's Format (ExoPlayer is not served): a media format and its builder.
package com.google.android.exoplayer2;

import java.util.Collections;
import java.util.List;

import unnamed.Metadata;

public final class d2 {

    /** The container mime type. */
    public final String m;
    public final String sampleMimeType;
    public final int averageBitrate;
    public final int peakBitrate;
    public final int channelCount;
    /** The sample rate. */
    public final int B;
    public final List<byte[]> initializationData;
    public final Metadata metadata;

    private d2(b builder) {
        m = builder.containerMimeType;
        sampleMimeType = builder.sampleMimeType;
        averageBitrate = builder.averageBitrate;
        peakBitrate = builder.peakBitrate;
        channelCount = builder.channelCount;
        B = builder.sampleRate;
        initializationData = builder.initializationData;
        metadata = builder.metadata;
    }

    /** Returns this format with the bitrates and container type that a manifest gives and it lacks. */
    public d2 k(d2 manifestFormat) {
        b builder = new b(this);
        builder.containerMimeType = m != null ? m : manifestFormat.m;
        return builder.G(averageBitrate != -1 ? averageBitrate : manifestFormat.averageBitrate)
                .Z(peakBitrate != -1 ? peakBitrate : manifestFormat.peakBitrate)
                .E();
    }

    /** Builds a {@link d2}. */
    public static final class b {

        private String containerMimeType;
        private String sampleMimeType;
        private int averageBitrate = -1;
        private int peakBitrate = -1;
        private int channelCount = -1;
        private int sampleRate = -1;
        private List<byte[]> initializationData = Collections.emptyList();
        private Metadata metadata;

        public b() {}

        private b(d2 format) {
            containerMimeType = format.m;
            sampleMimeType = format.sampleMimeType;
            averageBitrate = format.averageBitrate;
            peakBitrate = format.peakBitrate;
            channelCount = format.channelCount;
            sampleRate = format.B;
            initializationData = format.initializationData;
            metadata = format.metadata;
        }

        public b e0(String sampleMimeType) {
            this.sampleMimeType = sampleMimeType;
            return this;
        }

        public b G(int averageBitrate) {
            this.averageBitrate = averageBitrate;
            return this;
        }

        public b Z(int peakBitrate) {
            this.peakBitrate = peakBitrate;
            return this;
        }

        public b H(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public b f0(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public b T(List<byte[]> initializationData) {
            this.initializationData = initializationData;
            return this;
        }

        public b X(Metadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public d2 E() {
            return new d2(this);
        }
    }
}
