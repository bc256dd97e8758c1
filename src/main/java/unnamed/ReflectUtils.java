package unnamed;

import java.lang.reflect.Field;

/** Reads fields that a network SDK keeps to itself. */
public class ReflectUtils {
    public static Object getFieldValue(Object target, Class<?> declaring, String name) throws Exception {
        Field field = declaring.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
