/*
 * Holds one source-type string, set once in the constructor and only read after that.
 */
package unnamed;

/** An ad source (network) as the ad config names it. */
public class AdConfig {
    private final String sourceType;

    public AdConfig(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
