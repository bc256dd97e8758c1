/*
 * Keeps the current ad place in one static field, which any caller can overwrite.
 */
package unnamed;

/** The ad place the game is in, reported with each splash show. */
public class CurrentAdPlace {
    public static String value = "";
}
