package instantiator;

import java.lang.reflect.Constructor;

import sun.reflect.ReflectionFactory;

/**
 * Makes serialization constructors with the reflection factory that the JDK exports (module
 * jdk.unsupported): the constructor made runs only the given constructor of a superclass, so the
 * type's own fields keep their default values.
 */
final class SerializationHelper {

    private SerializationHelper() {
    }

    @SuppressWarnings("unchecked")
    static <T> Constructor<T> newConstructorForSerialization(Class<T> type, Constructor<?> constructor) {
        return (Constructor<T>) ReflectionFactory.getReflectionFactory().newConstructorForSerialization(type, constructor);
    }
}
