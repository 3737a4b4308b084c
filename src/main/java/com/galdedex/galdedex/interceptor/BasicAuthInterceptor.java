/*
 * OkHttp interceptor that rebuilds each request from its own builder without changing the URL,
 * headers or body. It forwards the rebuilt request and returns the response as it comes back.
 */
package com.galdedex.galdedex.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BasicAuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();

        Request.Builder builder = original.newBuilder();

        Request request = builder.build();

        return chain.proceed(request);
    }
}
