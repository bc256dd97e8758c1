/*
 * A plain mutable holder for a text label and two nullable Integer values.
 */
package unnamed;

public class ValueHolder {

    public String label;
    public Integer primaryValue;
    public Integer secondaryValue;
}
