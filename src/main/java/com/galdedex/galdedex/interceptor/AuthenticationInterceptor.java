/*
 * OkHttp interceptor that adds a bearer token to every outgoing request. The token is fixed in the
 * constructor. Each call copies the request with "Authorization: Bearer <token>" and passes it
 * down the chain.
 */
package com.galdedex.galdedex.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor {

    private final String authToken;

    public AuthenticationInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // header() replaces any Authorization value the request already had instead of adding a
        // second one.
        Request.Builder builder = original.newBuilder()
                .header("Authorization", "Bearer " + authToken);
        builder.header("Authorization", "Bearer " + authToken);

        Request request = builder.build();
        return chain.proceed(request);
    }
}
