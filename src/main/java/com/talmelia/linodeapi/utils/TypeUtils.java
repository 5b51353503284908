/*
 * Casts to the requested class, returning null for a null input or, after logging, for a
 * mismatched type.
 */
package com.talmelia.linodeapi.utils;

public class TypeUtils {

    public static <T> T convertType(Object object, Class<T> toClass) {
        try {
            return toClass.cast(object);
        } catch(ClassCastException cce) {
            Logger.log(TypeUtils.class, "Unable to cast " +
                    object.getClass().getName() + " to " + toClass.getName());
            return null;
        }
    }

}
