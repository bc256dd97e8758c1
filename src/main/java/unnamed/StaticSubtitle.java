package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

final class StaticSubtitle implements com.google.android.exoplayer2.text.Subtitle {

  private final List<Cue> cues;

  public StaticSubtitle(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public List<Cue> b(long timeUs) {
    return cues;
  }

  @Override
  public long c(int index) {
    return 0;
  }

  @Override
  public int d() {
    return 1;
  }

  @Override
  public int a(long timeUs) {
    return -1;
  }
}
