/*
 * OkHttp interceptor that checks connectivity through NetworkUtils before each request. When the
 * device is offline it throws NoConnectivityException and the request is never sent. Callers
 * receive an IOException whose message is the app's error_offline string.
 */
package com.galdedex.galdedex.interceptor;

import com.galdedex.galdedex.App;
import com.galdedex.galdedex.R;

import app.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkConnectionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        if (NetworkUtils.isNetworkAvailable(App.getInstance())) {
            return chain.proceed(request);
        } else {
            throw new NoConnectivityException();
        }
    }


    /**
     * This is an inner, non-static class, so each instance is created through and bound to an
     * interceptor. Its message is looked up from resources on every getMessage call.
     */
    public class NoConnectivityException extends IOException {
        @Override
        public String getMessage() {
            return App.getInstance().getString(R.string.error_offline);
        }
    }

}
