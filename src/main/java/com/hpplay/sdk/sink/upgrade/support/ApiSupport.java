package com.hpplay.sdk.sink.upgrade.support;

import java.lang.reflect.Field;

/**
 * Checks what the running API layer offers, by reflection, so the business module works with
 * older and newer API versions.
 */
public final class ApiSupport {
    /** Field type code of String for findFiledByName. */
    public static final int TYPE_STRING = 1;

    private ApiSupport() {
    }

    public static boolean findClassByName(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * True when target (a class, or the class of an object) declares the named field of the given
     * type: TYPE_STRING, or a type name such as "class java.lang.String".
     */
    public static boolean findFiledByName(Object target, String fieldName, Object type) {
        if (target == null) {
            return false;
        }
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            Field field = c.getField(fieldName);
            if (type instanceof Integer) {
                return (Integer) type == TYPE_STRING && field.getType() == String.class;
            }
            return String.valueOf(type).equals(field.getType().toString());
        } catch (NoSuchFieldException e) {
            return false;
        }
    }
}
