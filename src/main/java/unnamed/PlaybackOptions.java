package unnamed;

/** Options handed to an ad renderer; none are read yet. */
public class PlaybackOptions {
}
