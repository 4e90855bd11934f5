package com.quaratra.praise.common_util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectUtils {
    /** True when the object and every one of its own instance fields are set. */
    public static boolean isNotNullObject(Object object) throws IllegalAccessException {
        if (object == null) return false;
        for (Field field : object.getClass().getDeclaredFields()) {
            // Static and compiler-made fields, such as an inner class's outer reference, are not
            // the object's own data.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
            // Private fields cannot be read without this.
            field.setAccessible(true);
            if (field.get(object) == null) return false;
        }
        return true;
    }
}
