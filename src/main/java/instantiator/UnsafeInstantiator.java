/*
 * Allocates objects of a given type with Unsafe.allocateInstance, which runs no constructor of
 * that type. The first instantiator built looks up the Unsafe instance through reflection and
 * stores it in a static field that all later instantiators share.
 */
package instantiator;

import java.lang.reflect.Field;

import org.objenesis.ObjenesisException;

import org.objenesis.instantiator.ObjectInstantiator;

/**
 * Use the {@link sun.misc.Unsafe#allocateInstance(Class)} method.
 *
 */
public class UnsafeInstantiator<T> implements ObjectInstantiator<T> {

    private static sun.misc.Unsafe unsafe;

    private final Class<T> type;

    public UnsafeInstantiator(Class<T> type) {
        if (unsafe == null) {
            Field f;
            try {
                f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            } catch (NoSuchFieldException e) {
                throw new ObjenesisException(e);
            }

            f.setAccessible(true);

            try {
                // The field is static, so get takes null as its receiver.
                unsafe = (sun.misc.Unsafe) f.get(null);
            } catch (IllegalAccessException e) {
                throw new ObjenesisException(e);
            }
        }
        this.type = type;
    }

    @Override
    public T newInstance() {
        try {
            // cast checks the allocated object against type at runtime.
            return this.type.cast(unsafe.allocateInstance(type));
        } catch (InstantiationException e) {
            throw new ObjenesisException(e);
        }
    }

}
