package app.ui.watch;

import free.video.downloader.premlylyrical.videostatus.Model.Category;
import free.video.downloader.premlylyrical.videostatus.Model.EffectClass;
import free.video.downloader.premlylyrical.videostatus.Model.EffectClass1;

import n.b0.b_2;
import n.b0.d_2;
import n.b0.e_2;
import n.b0.h_2;
import n.b0.l_2;
import n.b0.p;
import n.b0.q;

public interface ApiService {
    /**
     * type picks the counter. VideoAdapter sends 1 for view, 2 for share, 3 for save and 4 for
     * like.
     */
    @d_2
    @l_2("video-update")
    n.d_2<EffectClass> updateVideo(@b_2("video_id") String videoId, @b_2("type") int type,
                                   @h_2("AuthorizationKey") String authorizationKey);

    @e_2("category")
    n.d_2<Category> fetchCategories(@h_2("AuthorizationKey") String authorizationKey);

    /**
     * Every call takes the AuthorizationKey value exactly as the caller passes it.
     */
    @e_2("videos/{category_id}")
    n.d_2<EffectClass1> fetchVideos(@h_2("AuthorizationKey") String authorizationKey,
                                    @p(value = "category_id", encoded = true) int categoryId,
                                    @q("page") int page);
}
