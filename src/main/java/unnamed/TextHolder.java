package unnamed;

import android.widget.TextView;

/** A render view with a text that counts a value (an interstitial's countdown). */
public interface TextHolder extends AdView2 {
    TextView getTextView();

    void setValue(int value);
}
