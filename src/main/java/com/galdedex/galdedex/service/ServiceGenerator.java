package com.galdedex.galdedex.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdedex.galdedex.interceptor.AuthenticationInterceptor;
import com.galdedex.galdedex.interceptor.HeaderInterceptor;
import com.galdedex.galdedex.interceptor.NetworkConnectionInterceptor;

import calladapter.PassThroughCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the Retrofit API services.
 */
public class ServiceGenerator {
    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static final long TIME_OUT_TIME = 20;

    /** Using GSON to handle the JSON requests to/from the API. */
    private static final Gson gson = new GsonBuilder().setLenient().create();

    /** Retrofit Builder to send a default request to the API. */
    private static final Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(System.getProperty("booking.url", "https://booking-service.example/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(PassThroughCallAdapterFactory.create());

    /** Our custom header interceptor. */
    private static final HeaderInterceptor headerInterceptor = new HeaderInterceptor();

    /** Logging interceptor to get the lines of our HTTP requests/responses. */
    private static final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    /** Custom network connection checker. */
    private static final NetworkConnectionInterceptor networkConn = new NetworkConnectionInterceptor();

    /** OkHttp client builder with the network connection timeouts. */
    private static final OkHttpClient.Builder httpClient =
            new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT_TIME, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT_TIME, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT_TIME, TimeUnit.SECONDS);

    /**
     * httpClient and builder are shared, so interceptors added here stay for every later service.
     * Interceptors run in the order added, and since each is added only once, that order is fixed
     * by whichever createService runs first. A token is used only when no auth interceptor is in
     * the client; later tokens are ignored until flushAuthInterceptors removes it.
     */
    public static <S> S createService(Class<S> serviceClass, String authToken) {
        // Add logging into our client --> log our HTTP requests/responses.
        if (!httpClient.interceptors().contains(logging)) {
            // BASIC logs only the request and response lines, never headers or bodies (passwords,
            // tokens, personal data).
            logging.level(HttpLoggingInterceptor.Level.BASIC);
            httpClient.addInterceptor(logging);
        }

        if (!httpClient.interceptors().contains(networkConn)) {
            httpClient.addInterceptor(networkConn);
        }

        if (!httpClient.interceptors().contains(headerInterceptor)) {
            httpClient.addInterceptor(headerInterceptor);
        }

        // authInterceptor starts null, so the first call with a token always adds one.
        if (authToken != null && !httpClient.interceptors().contains(authInterceptor)) {
            authInterceptor = new AuthenticationInterceptor(authToken);
            httpClient.addInterceptor(authInterceptor);
        }

        // Rebuild Retrofit when its client lacks interceptors added here (a first call without a
        // token adds them too).
        if (!((OkHttpClient) retrofit.callFactory()).interceptors().equals(httpClient.interceptors())) {
            builder.client(httpClient.build());
            retrofit = builder.build();
        }

        return retrofit.create(serviceClass);
    }

    /**
     * Rebuilds only when logging is first added. Until some rebuild happens, Retrofit uses a
     * default OkHttp client without these timeouts or interceptors. An auth interceptor added
     * earlier stays in the chain.
     */
    public static <S> S createService(Class<S> serviceClass) {
        if (!httpClient.interceptors().contains(headerInterceptor)) {
            httpClient.addInterceptor(headerInterceptor);
        }

        if (!httpClient.interceptors().contains(networkConn)){
            httpClient.addInterceptor(networkConn);
        }

        if (!httpClient.interceptors().contains(logging)) {
            logging.level(HttpLoggingInterceptor.Level.BASIC);
            httpClient.addInterceptor(logging);

            // Rebuild Retrofit with the updated client.
            builder.client(httpClient.build());
            retrofit = builder.build();
        }

        return retrofit.create(serviceClass);
    }

    /** Local variable for our Retrofit object, built from the default builder. */
    private static Retrofit retrofit = builder.build();

    private static AuthenticationInterceptor authInterceptor = null;

    /**
     * Services created before this keep their old client. The field is not cleared, but once
     * removed the next token call adds a new interceptor.
     */
    public static void flushAuthInterceptors(){
        httpClient.interceptors().remove(authInterceptor);
        // Rebuild Retrofit with the updated client.
        builder.client(httpClient.build());
        retrofit = builder.build();
    }
}
