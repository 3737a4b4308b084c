package f7;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Stand-in for the CallAdapter.Factory that the minified build names f7.k_2: every service method
 * returns Call, so it takes none of them and Retrofit's own adapter serves each.
 */
public final class k_2 extends CallAdapter.Factory {

    private k_2() {
    }

    public static k_2 f() {
        return new k_2();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
