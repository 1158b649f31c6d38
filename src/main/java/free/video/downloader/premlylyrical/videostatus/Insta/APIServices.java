/*
 * Retrofit GET calls whose full URL is passed per call, each with Cookie and User-Agent headers.
 * Each returns an RxJava Observable that the caller's converter fills as a FullDetailModel, a
 * StoryModel or a raw JsonObject.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface APIServices {

    @GET
    Observable<FullDetailModel> getFullDetailInfoApi(@Url String url, @Header("Cookie") String cookies, @Header("User-Agent") String userAgent);

    @GET
    Observable<StoryModel> getStoriesApi(@Url String url, @Header("Cookie") String cookies, @Header("User-Agent") String userAgent);

    @GET
    Observable<JsonObject> callResult(@Url String url, @Header("Cookie") String cookies, @Header("User-Agent") String userAgent);
}
