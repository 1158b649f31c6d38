/*
 * Builds and caches two Retrofit clients that differ only in base URL: one for the general API and
 * one for video status. Each client is created on the first call to its getter and reused
 * afterwards. Each has an OkHttp interceptor that adds a fixed Authorization header and a JSON
 * content type to every request, 100-second connect and read timeouts, and Gson for converting
 * bodies.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Stays null until getRetrofit first runs; setting it back to null makes the next call build a
     * fresh client.
     */
    public static Retrofit retrofit = null;

    /**
     * Retrofit requires a base URL that ends in a slash, so relative endpoint paths resolve under
     * the api folder.
     */
    public static String baseUrl="https://host.example/api/";

    public static String videoStatusUrl="https://host.example/api/video-status/";

    public static String videoFileUrl="https://host.example/application/status/video/video_file/";


    public static Retrofit getRetrofit() {
        if (retrofit==null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(baseUrl);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // The interceptor rebuilds each outgoing request, so both headers are added to every
            // call made through this client.
            httpClient.addInterceptor((chain) -> {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("Authorization","androidx.multidex");
                requestBuilder.addHeader("content-type","application/json");

                return chain.proceed(requestBuilder.build());
            });

            httpClient.connectTimeout(100, TimeUnit.SECONDS);
            httpClient.readTimeout(100, TimeUnit.SECONDS);

            retrofitBuilder.client(httpClient.build());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

            retrofit=retrofitBuilder.build();
        }
        return retrofit;
    }


    public static Retrofit videoStatusRetrofit = null;

    public static Retrofit getVideoStatusRetrofit() {

        if (videoStatusRetrofit==null) {

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(videoStatusUrl);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor((chain) -> {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("Authorization","androidx.multidex");
                requestBuilder.addHeader("content-type","application/json");

                return chain.proceed(requestBuilder.build());
            });

            httpClient.connectTimeout(100, TimeUnit.SECONDS);
            httpClient.readTimeout(100, TimeUnit.SECONDS);

            retrofitBuilder.client(httpClient.build());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

            videoStatusRetrofit=retrofitBuilder.build();


        }
        return videoStatusRetrofit;
    }
}
