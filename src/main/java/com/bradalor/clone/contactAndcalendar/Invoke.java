/*
 * Wraps Java reflection lookups and calls so that failures come back as null or a caller-given
 * fallback instead of exceptions. A missing class or member can flow down a chain of calls:
 * getClass, then getMethod, getField, getDeclaredField or getConstructor, then invoke,
 * getFieldValue, setFieldValue or newInstance. Each step turns a null input into an early return.
 * The call steps log only the exception's simple class name, at verbose level.
 */
package com.bradalor.clone.contactAndcalendar;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Invoke {    
    /**
     * Class.forName loads and initializes the class; only ClassNotFoundException becomes null, so
     * errors raised during loading or static initialization still propagate.
     */
    public static Class<?> getClass(String className) {
        Class<?> boundServiceClass2 = null;
        try {
            boundServiceClass2 = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        return boundServiceClass2;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. Class.getMethod finds only public
     * methods, inherited ones included, and needs exact parameter types.
     */
    public static Method getMethod(Class<?> boundServiceClass2,
            String methodName, Class<?>... paramTypes) {
        if (boundServiceClass2 == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Method setSscAccounts = null;
        try {
            setSscAccounts = boundServiceClass2.getMethod(methodName,
                    paramTypes);
        } catch (SecurityException | NoSuchMethodException e) {
            return null;
        }
        return setSscAccounts;
    }

    /**
     * Finds public fields only, including inherited ones; use getDeclaredField for non-public
     * fields of this exact class.
     */
    public static Field getField(Class<?> boundServiceClass2, String fieldName) {
        if (boundServiceClass2 == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        Field field = null;
        try {
            field = boundServiceClass2.getField(fieldName);
        } catch (SecurityException | NoSuchFieldException e) {
            return null;
        }

        return field;
    }

    /**
     * Finds a field of any access level, but only one declared directly on this class, not on its
     * superclasses.
     */
    public static Field getDeclaredField(Class<?> boundServiceClass2, String fieldName) {
        if (boundServiceClass2 == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        Field field = null;
        try {
            field = boundServiceClass2.getDeclaredField(fieldName);
        } catch (SecurityException | NoSuchFieldException e) {
            return null;
        }

        return field;
    }
    
    /**
     * A no-argument lookup passes an empty array, not null, so it still reaches
     * Class.getConstructor, which finds public constructors only.
     */
    public static Constructor<?> getConstructor(Class<?> boundServiceClass2,
            Class<?>... parameterTypes) {
        if (boundServiceClass2 == null || parameterTypes == null) {
            return null;
        }
        Constructor<?> result = null;
        try {
            result = boundServiceClass2.getConstructor(parameterTypes);
        } catch (SecurityException | NoSuchMethodException e) {
            return null;
        }
        return result;
    }

    /**
     * A null result means either a null constructor or a failed call, such as a thrown constructor
     * body or an argument mismatch; callers cannot tell which.
     */
    public static Object newInstance(Constructor<?> constructor, Object... initargs) {
        if (constructor == null) {
            return null;
        }

        Object result = null;
        try {
            result = constructor.newInstance(initargs);
        } catch (Exception e) {
            Log.v("CmccServer", "Exception in newInstance: "
                    + e.getClass().getSimpleName());
        }
        return result;

    }

    /**
     * The first argument is the receiver (null for a static method), and object is the fallback
     * returned when the method is null or the call throws. A successful call to a void method
     * returns null, not the fallback.
     */
    public static Object invoke(Object iMyMethodNameImpl, Object object,
            Method setSscAccounts, Object... args) {
        if (setSscAccounts == null) {
            return object;
        }

        Object obj = null;
        try {
            obj = setSscAccounts.invoke(iMyMethodNameImpl, args);
        } catch (Exception e) {
            Log.v("CmccServer", "Exception in invoke: "
                    + e.getClass().getSimpleName());
            return object;
        }
        return obj;
    }

    /**
     * setAccessible is not called here, so reading a non-public field from getDeclaredField throws
     * IllegalAccessException and yields defaultValue.
     */
    public static Object getFieldValue(Object object, Object defaultValue, Field field) {
        if (field == null) {
            return defaultValue;
        }
        Object result = null;
        try {
            result = field.get(object);
        } catch (Exception e) {
            Log.v("CmccServer", "Exception in getFieldValue: "
                    + e.getClass().getSimpleName());
            return defaultValue;
        }
        return result;
    }

    public static void setFieldValue(Object destObj, Field field,Object srcObj) {
        if (field == null) {
            return;
        }
        try {
            // Makes private fields from getDeclaredField writable; a type mismatch or final-field
            // failure is logged and otherwise ignored, with nothing reported to the caller.
            field.setAccessible(true);
            field.set(destObj, srcObj);
        } catch (Exception e) {
            Log.v("CmccServer", "Exception in setFieldValue: "
                    + e.getClass().getSimpleName());
        }
        return;
    }
}
