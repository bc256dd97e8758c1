package unnamed;

/**
 * Interface for an object including information about the type of the object.
 */
interface TypedItem {
    int getType();

}
