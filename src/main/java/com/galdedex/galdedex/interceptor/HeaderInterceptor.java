/*
 * Rebuilds each outgoing request with an Accept header and the language from UiUtils.getLanguage,
 * then passes it on down the chain.
 */
package com.galdedex.galdedex.interceptor;

import app.util.UiUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks every request for JSON in the device's language.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set under the same name.
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Accept-Language", UiUtils.getLanguage())
                .build();
        return chain.proceed(request);
    }
}
