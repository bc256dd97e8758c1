package unnamed;

import androidx.annotation.NonNull;

/**
 * Listener that receives {@link PlaybackOptions}.
 */
public interface PlaybackOptionsListener {

  /**
   * Called with the given playback options.
   *
   * @param playbackOptions Playback options.
   */
  void onEvent(@NonNull PlaybackOptions playbackOptions);

}
