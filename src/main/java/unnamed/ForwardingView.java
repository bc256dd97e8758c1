/*
 * Passes getTextView and setValue straight to the wrapped TextHolder, which is also given to the
 * BaseTextHolder constructor.
 */
package unnamed;

import android.widget.TextView;

public class ForwardingView extends BaseTextHolder implements TextHolder {
  protected final TextHolder delegate;

  public ForwardingView(TextHolder itemView) {
    super(itemView);
    delegate = itemView;
  }

  @Override
  public TextView getTextView() {
    return delegate.getTextView();
  }

  @Override
  public void setValue(int value) {
    delegate.setValue(value);
  }
}
