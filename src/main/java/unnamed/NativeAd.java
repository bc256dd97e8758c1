package unnamed;

/** The ad that AdEventListener2 reports on; nothing here creates one. */
public interface NativeAd {
}
