package unnamed;

/** A view that renders a native ad (what an AdStyleFactory creates). */
public interface AdView2 {
}
