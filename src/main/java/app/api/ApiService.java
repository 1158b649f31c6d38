/*
 * Declares the Retrofit endpoints the app calls, each returning a Call that the caller executes or
 * enqueues. Paths are relative, so they resolve under the base URL of whichever Retrofit instance
 * creates the service. Most calls carry an AuthorizationKey header that the caller passes in.
 */
package app.api;

import free.video.downloader.premlylyrical.videostatus.Model.CountClass;
import free.video.downloader.premlylyrical.videostatus.Model.Searchclass;
import free.video.downloader.premlylyrical.videostatus.Model.VideoListModel;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

         @GET("VideoCount/{id}")
         Call<ApiResponse> getVideoCount(@Path("id") String video_id);

         /**
          * FormUrlEncoded is required for the Field parameters; video_id and type go in the body
          * as form pairs.
          */
         @FormUrlEncoded
         @POST("video-ly/video-update")
         Call<ApiResponse<CountClass>> updateVideoCount(@Header("AuthorizationKey") String authorizationKey,@Field("video_id") int video_id, @Field("type") int count_type);

         @GET("video-ly/category")
         Call<VideoListModel> getCategories(@Header("AuthorizationKey") String authorizationKey);

         @POST("video-ly/all-video")
         Call<Searchclass> getAllVideos(@Header("AuthorizationKey") String authorizationKey);

    /**
     * The category id fills the path and page goes on the query string. Parameter recent is sent
     * as field latest, and trending as oldest.
     */
    @FormUrlEncoded
    @POST("video-ly/videos/{id}")
    Call<VideosClass> getVideos(@Header("AuthorizationKey") String authorizationKey, @Path("id") int category_id, @Query("page") int next_page, @Field("random") Boolean random, @Field("latest") Boolean recent, @Field("oldest") Boolean trending, @Field("popular") Boolean popular);

    @FormUrlEncoded
    @POST("video-ly/video-details")
    Call<VideosClass> getVideoDetails(@Header("AuthorizationKey") String authorizationKey, @Field("video_id") int video_id);



}
