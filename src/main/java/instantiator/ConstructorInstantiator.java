/*
 * Creates instances of a given type through a Constructor that SerializationHelper builds from
 * that type and Object's no-argument constructor. The constructor is resolved and made accessible
 * once, and newInstance then invokes it with no arguments on each call.
 */
package instantiator;

import java.lang.reflect.Constructor;

import org.objenesis.ObjenesisException;

import org.objenesis.instantiator.ObjectInstantiator;

public class ConstructorInstantiator<T> implements ObjectInstantiator<T> {

    private final Constructor<T> constructor;

    public ConstructorInstantiator(Class<T> type) {
        constructor = SerializationHelper.newConstructorForSerialization(type, findObjectConstructor());
        constructor.setAccessible(true);
    }

    private static Constructor<Object> findObjectConstructor() {
        try {
            // Null parameter types select the no-argument constructor.
            return Object.class.getConstructor((Class<?>[])null);
        } catch (NoSuchMethodException e) {
            throw new ObjenesisException(e);
        }
    }

    @Override
    public T newInstance() {
        try {
            return constructor.newInstance((Object[])null);
        } catch (Exception e) {
            // Any reflective or runtime failure surfaces as ObjenesisException.
            throw new ObjenesisException(e);
        }
    }

}
