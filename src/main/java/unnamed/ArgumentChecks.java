/*
 * Throws an IllegalArgumentException whose message is built with String.format from the given
 * format and arguments.
 */
package unnamed;

public class ArgumentChecks {
  public static void failWithFormat(String format, Object... args) {
    throw new IllegalArgumentException(String.format(format, args));
  }
}
