package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

final class Mp4SeekMap {

  public static final class Sample {
    /** The sample mime type. */
    public final String mimeType;
    public final String name;
    public final long startOffset;
    public final long endOffset;

    public Sample(String mimeType, String name, long startOffset, long endOffset) {
      this.mimeType = mimeType;
      this.name = name;
      this.startOffset = startOffset;
      this.endOffset = endOffset;
    }
  }

  public final long durationUs;
  public final List<Sample> samples;

  public Mp4SeekMap(long durationUs, List<Sample> samples) {
    this.durationUs = durationUs;
    this.samples = samples;
  }

  /**
   * Walks the samples from last to first. Returns null when there are fewer than two samples or
   * when no position could be determined.
   */
  @Nullable
  public SeekPoints getSeekPoints(long timeUs) {
    if (samples.size() < 2) {
      return null;
    }

    int down = samples.size() - 1;
    long time1 = -1, offset1 = -1, time2 = -1, offset2 = -1, ts = timeUs;
    boolean hasKeyframe = false;

    for (int i = down; i >= 0; i--) {
      Sample sample = samples.get(i);
      hasKeyframe |= "video/mp4".equals(sample.mimeType);
      long startTs = ts;
      if (i == 0) {
        startTs -= sample.endOffset;
        ts = 0;
      } else {
        ts -= sample.startOffset;
      }
      if (hasKeyframe && (ts != startTs)) {
        time2 = ts;
        offset2 = startTs - ts;
        hasKeyframe = false;
      }
      if (i == 0) {
        time1 = ts;
        offset1 = startTs;
      }
    }

    if (time2 == -1 || offset2 == -1 || time1 == -1 || offset1 == -1) {
      return null;
    } else {
      return new SeekPoints(time1, offset1, durationUs, time2, offset2);
    }
  }
}
