package unnamed;

/** An ad that a render factory creates (AdRenderFactory, AdEventListener2); nothing here creates one. */
public interface AdItem {
}
