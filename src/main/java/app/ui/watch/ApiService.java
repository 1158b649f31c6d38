/*
 * Retrofit endpoints of the status-video backend, and every call carries the AuthorizationKey
 * header. updateVideo posts a form with video_id and a type code to bump a counter, getCategories
 * lists the categories, and getVideos fetches one page of a category's videos.
 */
package app.ui.watch;

import free.video.downloader.premlylyrical.videostatus.Model.Category;
import free.video.downloader.premlylyrical.videostatus.Model.EffectClass;
import free.video.downloader.premlylyrical.videostatus.Model.EffectClass1;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    @FormUrlEncoded
    @POST("video-update")
    Call<EffectClass> updateVideo(@Field("video_id") String videoId, @Field("type") int type,
                                   @Header("AuthorizationKey") String authorizationKey);

    @GET("category")
    Call<Category> getCategories(@Header("AuthorizationKey") String authorizationKey);

    @GET("videos/{category_id}")
    Call<EffectClass1> getVideos(@Header("AuthorizationKey") String authorizationKey,
                                    @Path(value = "category_id", encoded = true) int categoryId,
                                    @Query("page") int page);
}
