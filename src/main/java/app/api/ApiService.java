package app.api;

import free.video.downloader.premlylyrical.videostatus.Model.CountClass;
import free.video.downloader.premlylyrical.videostatus.Model.Searchclass;
import free.video.downloader.premlylyrical.videostatus.Model.VideoListModel;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;

import n.b0.b_2;
import n.b0.e_2;
import n.b0.l_2;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths have no leading '/', so they resolve under the base path. For example, ".../api/" plus
 * "video-ly/category" gives ".../api/video-ly/category".
 */
public interface ApiService {

         /**
          * Uses the raw ApiResponse type, so data arrives untyped.
          */
         @e_2("VideoCount/{id}")
         Call<ApiResponse> getVideoCount(@Path("id") String video_id);

         @n.b0.d_2
         @l_2("video-ly/video-update")
         Call<ApiResponse<CountClass>> updateVideoCount(@Header("AuthorizationKey") String authorizationKey,@b_2("video_id") int video_id, @b_2("type") int count_type);

         @e_2("video-ly/category")
         Call<VideoListModel> getCategories(@Header("AuthorizationKey") String authorizationKey);

         @l_2("video-ly/all-video")
         Call<Searchclass> getAllVideos(@Header("AuthorizationKey") String authorizationKey);

    /**
     * The category id fills {id} in the path and the page goes in the query string. The Boolean
     * flags are boxed and may be passed as null.
     */
    @n.b0.d_2
    @l_2("video-ly/videos/{id}")
    Call<VideosClass> getVideos(@Header("AuthorizationKey") String authorizationKey, @Path("id") int category_id, @Query("page") int next_page, @b_2("random") Boolean random, @b_2("latest") Boolean recent, @b_2("oldest") Boolean trending, @b_2("popular") Boolean popular);

    @n.b0.d_2
    @l_2("video-ly/video-details")
    Call<VideosClass> getVideoDetails(@Header("AuthorizationKey") String authorizationKey, @b_2("video_id") int video_id);



}
