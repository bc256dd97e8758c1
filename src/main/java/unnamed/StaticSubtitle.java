/*
 * Subtitle whose one cue list applies at every time. It has a single event at time 0, getCues
 * returns the same list for any time, and getNextEventTimeIndex returns -1 because no later event
 * exists.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

final class StaticSubtitle implements com.google.android.exoplayer2.text.Subtitle {

  private final List<Cue> cues;

  public StaticSubtitle(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return cues;
  }

  @Override
  public long getEventTime(int index) {
    return 0;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    return -1;
  }
}
