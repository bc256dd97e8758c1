/*
 * Factory that turns a context and playback options into a non-null AdItem.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdRenderFactory {
    @NonNull
    AdItem createRender(@NonNull Context context, @NonNull PlaybackOptions options);
}
