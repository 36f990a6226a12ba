/*
 * Reads or writes a field by class name and field name, looking the field up anew on each call and
 * opening private access. Any failure is printed and swallowed, and setField then returns without
 * writing.
 */
package com.solmera.fiveline.util;

import java.lang.reflect.Field;

/**
 * 读写 className 类中声明的（含私有）字段，失败时 getField 返回 null
 */
public class ReflectionHelper {

    public static Object getField(Object target, String className, String fieldName) {
        try {
            // Only fields declared by that class itself are found, not inherited ones.
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            // For a static field the target argument is ignored.
            return field.get(target);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setField(Object target, String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
