package com.quadalor.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ReflectUtil {
    /**
     * Attempt to find a {@link Field field} on the supplied {@link Class} with
     * the supplied {@link String name}. Searches all superclasses up to
     * {@link Object}.
     */
    private static Field findField(Class clazz, String name) {
        Class searchType = clazz;
        while (!Object.class.equals(searchType)) {
            try {
                Field field = searchType.getDeclaredField(name);
                return field;
            }
            catch (NoSuchFieldException e) {
                searchType = searchType.getSuperclass();
            }
        }
        return null;
    }
    
    public static void setField(Object target, String name, Object value) {
        Field field = findField(target.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException("Could not find field [" + name + "] on target ["
                            + target + "]");
        }
        if (! (Modifier.isPublic(field.getModifiers()) &&
                        Modifier.isPublic(field.getDeclaringClass().getModifiers()))) {
            field.setAccessible(true);
        }
        try {
            field.set(target, value);
        }   
        catch (IllegalAccessException ex) {
        }
    }
}
