/*
 * A fastjson property pre-filter that limits serialization of one StatisticsEventBean subclass to
 * the names given by @JSONField on its declared fields. Objects of any other class, and null
 * objects, keep all their properties.
 */
package com.telmeno.core;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsEventBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldPreFilter implements PropertyPreFilter {

    private final Set<String> annotatedNames = new HashSet<>();

    private final Set<String> excludedNames = new HashSet<>();

    private final Class<?> targetClass;

    public JsonFieldPreFilter(Class<? extends StatisticsEventBean> cls) {
        this.targetClass = cls;
        Field[] fields = cls.getDeclaredFields();
        for (Field f : fields) {
            JSONField json = f.getAnnotation(JSONField.class);
            if (json != null) {
                // Only fields declared directly on the class are read; inherited fields'
                // annotations are not collected.
                annotatedNames.add(json.name());
            }
        }
    }

    @Override
    public boolean apply(JSONSerializer jsonSerializer, Object o, String key) {
        if (o == null) return true;
        if (targetClass != null && !targetClass.isInstance(o)) {
            return true;
        }
        if (excludedNames.contains(key)) {
            return false;
        }
        // With no annotated fields every key is kept. Otherwise, for a class annotated only with
        // name "a", key "a" is kept and "b" dropped.
        if (this.annotatedNames.size() == 0) {
            return true;
        }

        return this.annotatedNames.contains(key);
    }
}
