package k4;

/**
 * Stand-in for Firebase's Deferred.DeferredHandler (firebase-components), under the short name the
 * injection package uses: it is handed the provider once one is available.
 */
public interface a_2<T> {
    void a(b_2<T> provider);
}
