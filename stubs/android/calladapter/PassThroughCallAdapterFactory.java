package calladapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Stand-in for the CallAdapter.Factory that ServiceGenerator adds: every service method
 * returns Call, so it takes none of them and Retrofit's own adapter serves each.
 */
public final class PassThroughCallAdapterFactory extends CallAdapter.Factory {

    private PassThroughCallAdapterFactory() {
    }

    public static PassThroughCallAdapterFactory create() {
        return new PassThroughCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
