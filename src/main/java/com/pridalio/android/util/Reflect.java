/*
 * Resolves a method by class name and method name and makes it callable even if private;
 * invokeStatic then calls it with no receiver.
 */
package com.pridalio.android.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Looks up and calls methods of classes that may be absent at runtime, such as optional store
 * modules. Non-public methods are reached too.
 */
public final class Reflect {

    private Reflect() {
    }

    public static Method getMethod(String className, String methodName, Class<?>... parameterTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        // getDeclaredMethod finds only methods declared by that class itself, not inherited ones.
        Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    public static Object invokeStatic(Method method, Object... args)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(null, args);
    }
}
