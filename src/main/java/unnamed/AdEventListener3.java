package unnamed;

/** A base of AdEventListener2; no member of its own is called. */
public interface AdEventListener3 {
}
