package com.lantatia.video.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter that an MVP base class names as a type argument.
 */
public class ReflectUtil {

    /**
     * Instantiates type argument number index of the nearest generic superclass of owner's class
     * (BaseMvpFragment&lt;V, T&gt;: index 1 is the presenter). Returns null when there is none.
     */
    public static Object createPresenter(Object owner, int index) {
        Class<?> clazz = owner.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length && args[index] instanceof Class) {
                    try {
                        return ((Class<?>) args[index]).getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
