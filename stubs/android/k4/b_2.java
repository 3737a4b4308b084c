package k4;

/**
 * Stand-in for Firebase's inject.Provider (firebase-components), under the short name the
 * injection package uses: it supplies a value.
 */
public interface b_2<T> {
    T get();
}
