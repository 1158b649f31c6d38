/*
 * Feeds a list that mixes native ad rows with video rows and handles saving, sharing and liking
 * for each video. Each video bind reports a view to the backend through updateCount and wires the
 * row's buttons. Save and share go through saveVideo, which either downloads the file with
 * downloadVideo or uses the copy already on storage. The downloading flag allows one download at a
 * time across the adapter. Counter replies and download progress write to a holder only after
 * shows confirms it still displays the same video.
 */
package app.ui.watch;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiClient;

import free.video.downloader.premlylyrical.videostatus.Activity.CategoryActivity;
import free.video.downloader.premlylyrical.videostatus.Application;
import free.video.downloader.premlylyrical.videostatus.Insta.SharePrefs;
import free.video.downloader.premlylyrical.videostatus.Model.EffectClass;
import free.video.downloader.premlylyrical.videostatus.Model.EffectClass1;
import free.video.downloader.premlylyrical.videostatus.R;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * Backs every row; list position drives getItemViewType and binding. updateCount writes the
     * liked flag and like count back into these items, so later binds show them.
     */
    public ArrayList<EffectClass1.Datas.Datass> videos;
    public Context context;
    public OnVideoClickListener listener;
    /**
     * This flag covers the whole adapter, not one row. downloadVideo sets it when a download
     * starts, and completion or error clears it. While it is true, any other save or share that
     * needs a download only shows a toast.
     */
    public boolean downloading = false;

    public VideoAdapter(Context context, ArrayList<EffectClass1.Datas.Datass> videos, OnVideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        // viewType is 1 for ad rows and 2 for video rows, the only values getItemViewType returns;
        // the default branch also inflates a video row.
        switch (viewType) {
            case 1:
                View view1 = inflater.inflate(R.layout.item_video_nativead, parent, false);
                // AdViewHolder starts loading its ad in its constructor, so each ad holder
                // RecyclerView creates issues one ad request. Binding does nothing for ad rows, so
                // a reused ad holder keeps its ad.
                viewHolder = new AdViewHolder(view1);
                break;

            case 2:
                View view2 = inflater.inflate(R.layout.item_watch_layout, parent, false);
                viewHolder = new VideoViewHolder(view2);
                break;

            default:
                View view = LayoutInflater.from(context).inflate(R.layout.item_watch_layout, parent, false);

                return new VideoViewHolder(view);
        }

        // The cast holds for both branches because AdViewHolder extends VideoViewHolder, which is
        // also what lets one adapter type cover both kinds of row.
        return (VideoViewHolder) viewHolder;

    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case 1:
                break;
            case 2:
                EffectClass1.Datas.Datass video = videos.get(position);
                // Any exception below silently ends this bind at the failing step. Views set
                // before it show this video, and later ones keep what the recycled holder showed.
                try {


                    // The file name is the video_thumb URL with the ApiClient.videoFileUrl prefix
                    // removed, so videoFileUrl + "clip.mp4" gives "clip.mp4". saveVideo and
                    // downloadVideo derive it the same way, and downloadVideo downloads this same
                    // URL, so this check finds the file they write.
                    String fileName = video.getVideo_thumb().replace(ApiClient.videoFileUrl, "");

                    File newFile = new File(Environment.getExternalStorageDirectory() + "/statusapp.example/Status Saved/" + fileName);
                    if (newFile.exists()) {
                        holder.saveIcon.setImageResource(R.drawable.saved_green);
                    } else {
                        holder.saveIcon.setImageResource(R.drawable.save);

                    }
                    // A recycled holder may still show another video's download. Progress shows
                    // again on the next report of a download of this video.
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.percentageView.setVisibility(View.INVISIBLE);
                    holder.saveIcon.setVisibility(View.VISIBLE);
                    // A view (type 1) is reported on every bind, so scrolling a row out and back
                    // reports it again. The reply updates the view count only if this holder still
                    // shows the video.
                    updateCount(video.getId(), 1, holder);


                    // Listeners are set on every bind because the captured position and video
                    // change when the holder is reused.
                    holder.bindClickListeners(position, video, listener, holder);

                    holder.nameView.setText(video.getUser().getUsername());
                    holder.descView.setText(video.getHashtags());

                    holder.likeCountView.setText(video.getVideo_like());
                    holder.viewCountView.setText(video.getVideo_view());
                    holder.shareCountView.setText(video.getVideo_share_count());
                    holder.saveCountView.setText(video.getVideo_save_count());

                    com.bumptech.glide.Glide.with(context)
                            .load(video.getUser().getProfile())
                            .into(holder.profileView);

                    try {

                        // The backend marks a liked video with the string "1"; anything else,
                        // including null, shows the empty heart.
                        if ("1".equals(video.getLiked())) {
                            holder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_red));

                            // ISLIKED is a single preference flag, set when any liked video is
                            // bound, not one per video.
                            SharePrefs.getInstance(context).putBoolean(SharePrefs.ISLIKED, true);
                            holder.likeCountView.setText(video.getVideo_like());
                        } else {

                            holder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart));

                            holder.likeCountView.setText(video.getVideo_like());
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                }

        }
    }

    @Override
    public int getItemCount() {

        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items with viewType 1 are ad rows; every other value, 0 included, becomes a video row.
        if (videos.get(position).getViewType() == 1) {
            return 1;
        } else {
            return 2;

        }

    }


    /**
     * Holds the views of one video row. AdViewHolder extends it, so the same id lookups also run
     * on the ad layout.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public CircleImageView profileView;
        public PlayerView playerView;
        public TextView descView;
        public TextView viewCountView;
        public TextView shareCountView;
        public TextView saveCountView;
        public TextView likeCountView;
        public ImageView saveIcon;
        public ImageView likeIcon;
        public TextView percentageView;
        public ProgressBar progressBar;
        public ImageView createIcon;

        public VideoViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.tv_name);
            profileView = (CircleImageView) view.findViewById(R.id.iv_profile);

            playerView = (PlayerView) view.findViewById(R.id.playerview);

            descView = (TextView) view.findViewById(R.id.desc_txt);

            viewCountView = (TextView) view.findViewById(R.id.tv_view);
            shareCountView = (TextView) view.findViewById(R.id.tv_share_count);
            saveCountView = (TextView) view.findViewById(R.id.tv_save_count);
            likeCountView = view.findViewById(R.id.tv_like);

            saveIcon = view.findViewById(R.id.iv_icon);
            likeIcon = view.findViewById(R.id.iv_like);
            percentageView = itemView.findViewById(R.id.tvPercentage);
            progressBar = itemView.findViewById(R.id.progressBar);
            createIcon = itemView.findViewById(R.id.create);
        }

        /**
         * Wires the row buttons for one video. A row tap goes to the listener, and the share count
         * and save icon both run saveVideo, with share true and false. The like icon sends a like,
         * and createIcon opens CategoryActivity. holder is the holder being bound, passed so that
         * callbacks update that same row.
         */
        public void bindClickListeners(final int position, EffectClass1.Datas.Datass video, OnVideoClickListener listener, VideoViewHolder holder) {

            itemView.setOnClickListener(v -> listener.onItemClick(position, video, v));
            shareCountView.setOnClickListener(v -> saveVideo(video.getId(), video.getVideo_thumb(), holder, true));
            saveIcon.setOnClickListener(v -> saveVideo(video.getId(), video.getVideo_thumb(), holder, false));
            likeIcon.setOnClickListener(v -> {

                // A like (type 4) is sent only while the item is not marked "1". updateCount sets
                // that mark after a successful reply, and taps do nothing after that.
                if (!"1".equals(video.getLiked())) {
                    updateCount(video.getId(), 4, holder);
                }

            });
            createIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, CategoryActivity.class));
                }
            });


        }
    }

    /**
     * Ad row holder that builds its AdLoader in the constructor and shows each loaded native ad in
     * adContainer.
     */
    public class AdViewHolder extends VideoViewHolder {
        public UnifiedNativeAd nativeAd;
        public LinearLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = (LinearLayout) itemView.findViewById(R.id.native_ad_container);
            loadAd2(itemView);
        }

        public final void loadAd2(View itemView) {

            AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.videostatusads_native_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Replace any previously loaded ad
                    if (nativeAd != null)
                        nativeAd.destroy();
                    nativeAd = unifiedNativeAd;
                    // A fresh ad view is inflated for each ad and replaces whatever the container
                    // held.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.unifiednativead, null);
                    populateAdView(unifiedNativeAd, adView);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            });

            // Load failures are ignored, so a failed request leaves the container as it was, which
            // is empty for a new holder.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView before filling it, and attaches the
     * ad last with setNativeAd. A missing body or call to action is hidden with INVISIBLE and
     * keeps its space, while a missing icon uses GONE and gives its space up.
     */
    public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Entry point for both save and share taps. The DCIM .WhatsApp Status folder must exist or be
     * created, then the saved folder; if either fails, nothing happens. A missing file is
     * downloaded with share passed on, and an existing one is either shared directly or answered
     * with a toast. Exceptions are swallowed.
     */
    public final void saveVideo(String vid, String vimage, VideoViewHolder holder, boolean share) {
        try {
            File WhatsAppStatusesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".WhatsApp Status");
            if (WhatsAppStatusesDirectory.exists() || WhatsAppStatusesDirectory.mkdirs()) {
                File newFolder = new File(Environment.getExternalStorageDirectory() + "/statusapp.example/Status Saved/");

                String fileName = vimage.replace(ApiClient.videoFileUrl, "");

                File newFile = new File(Environment.getExternalStorageDirectory() + "/statusapp.example/Status Saved/" + fileName);

                // exists is true when the file is missing, which is the case that starts a
                // download.
                boolean exists = !newFile.exists();
                // The saved folder is created first when it does not exist yet.
                if (newFolder.exists() || newFolder.mkdirs()) {
                    if (exists == true) {
                        downloadVideo(vid, vimage, holder, share);
                    } else {
                        if (share) {
                            // Sharing a file already on storage reports no share to the backend;
                            // only downloadVideo counts shares.
                            shareFile("video/mp4", Environment.getExternalStorageDirectory() + "/statusapp.example/Status Saved/" + fileName);

                        } else {
                            Toast.makeText(context, "Already downloaded...", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Starts a PRDownloader download of the vimage URL into the saved folder under the derived
     * file name, unless another download is running. It shows the progress views on holder at 0 of
     * 100 before the first report, then feeds them from the progress listener.
     */
    public final void downloadVideo(String vid, String vimage, VideoViewHolder holder, boolean share) {

        File direct = new File(Environment.getExternalStorageDirectory() + "/statusapp.example/Status Saved/");
        String fileName = vimage.replace(ApiClient.videoFileUrl, "");

        int progressInt = 0;

        if (downloading) {
            Toast.makeText(context, context.getResources().getString(R.string.anotherdownload), Toast.LENGTH_SHORT).show();
        } else {
            downloading = true;
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(progressInt);
            holder.saveIcon.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.percentageView.setVisibility(View.VISIBLE);

            DownloadRequest request = PRDownloader.download(vimage, direct.getPath(), fileName)
                    .build();
            request.setOnProgressListener(new com.downloader.OnProgressListener() {
                @Override
                public void onProgress(Progress progress) {

                    long downloaded = progress.currentBytes;
                    long totalSize = progress.totalBytes;
                    // Whole percent by integer division, so 2,500,000 of 10,000,000 bytes gives
                    // 25.
                    long progress_ = downloaded * 100 / totalSize;
                    System.out.println(progress_);
                    // The holder may have been reused for another video during the download, and
                    // shows keeps this progress off that row.
                    if (shows(holder, vid)) {
                        holder.saveIcon.setVisibility(View.INVISIBLE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.percentageView.setVisibility(View.VISIBLE);
                        holder.percentageView.setText(progress_ + "%");
                        holder.progressBar.setProgress((int) progress_);
                    }
                }
            });
            request.start(new com.downloader.OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    downloading = false;
                    // The progress views are reset on the holder whatever it now shows, while the
                    // saved icon is set only if it still shows this video.
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.percentageView.setVisibility(View.INVISIBLE);
                    holder.saveIcon.setVisibility(View.VISIBLE);
                    if (shows(holder, vid)) {
                        holder.saveIcon.setImageResource(R.drawable.saved_green);
                    }

                    // A completed download reports a save (type 3). A download started by a share
                    // then opens the chooser and also reports a share (type 2).
                    updateCount(vid, 3, holder);
                    if (share) {
                        shareFile("video/mp4", direct.getPath() + "/" + fileName);
                        updateCount(vid, 2, holder);

                    }
                }


                @Override
                public void onError(com.downloader.Error error) {
                    // On any error the flag is cleared so that another download can start, and the
                    // row returns to the save icon with its progress reset.
                    Toast.makeText(context, "network error", Toast.LENGTH_SHORT).show();
                    downloading = false;
                    holder.progressBar.setMax(100);
                    holder.progressBar.setProgress(0);
                    holder.saveIcon.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.percentageView.setVisibility(View.INVISIBLE);

                }
            });

        }
    }

    /**
     * Wraps the file in a content URI from the FileProvider with this authority and opens a share
     * chooser. The authority must match a provider declared by the app that covers this path, or
     * getUriForFile throws IllegalArgumentException.
     */
    public final void shareFile(String type, String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        File file = new File(url);
        Uri uri = FileProvider.getUriForFile(context, "free.video.downloader.premlylyrical.videostatus.Provider", file);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(share, "Share via"));


    }

    /**
     * Whether the holder still shows the video with this id, as a recycled holder may show another.
     */
    public final boolean shows(VideoViewHolder holder, String videoId) {
        // getLayoutPosition can be RecyclerView.NO_POSITION (-1), and the list may have shrunk, so
        // both bounds are checked before the id is read.
        int p = holder.getLayoutPosition();
        return p >= 0 && p < videos.size() && videoId.equals(videos.get(p).getId());
    }

    /**
     * type codes are 1 view, 2 share, 3 save and 4 like. Only the matching counter changes, and
     * only when the response reports success and the holder still shows that video.
     */
    public void updateCount(final String videoIds, int type, VideoViewHolder holder) {
        // A new Retrofit service is created for each call, and Application.signatureHash is sent
        // as the AuthorizationKey header.
        Call<EffectClass> videoStatusResponseCall = ApiClient.getVideoStatusRetrofit()
                .create(ApiService.class)
                .updateVideo(videoIds, type, Application.signatureHash);

        videoStatusResponseCall.enqueue(new Callback<EffectClass>() {
            @Override
            public void onResponse(Call<EffectClass> call, Response<EffectClass> response) {
                try {
                    // A response without a body makes response.body() null; the catch below
                    // handles the NullPointerException by only printing it.
                    if (response.body().isStatus() && shows(holder, videoIds)) {
                        if (type == 1) {
                            holder.viewCountView.setText(response.body().getData().getVideo_view());
                        } else if (type == 2) {
                            holder.shareCountView.setText(response.body().getData().getVideo_share_count());
                        } else if (type == 3) {
                            holder.saveCountView.setText(response.body().getData().getVideo_save_count());
                        } else if (type == 4) {
                            holder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_red));
                            // The video keeps the like, so a rebind shows it and a tap on it sends
                            // no other like.
                            videos.get(holder.getLayoutPosition()).setLiked("1");
                            // The item takes the server's new like count, so a later bind shows
                            // it.
                            videos.get(holder.getLayoutPosition()).setVideo_like(response.body().getData().getVideo_like());

                            SharePrefs.getInstance(context).putBoolean(SharePrefs.ISLIKED, true);
                            holder.likeCountView.setText(response.body().getData().getVideo_like());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<EffectClass> call, Throwable throwable) {

            }
        });
    }

    /**
     * Receives a tap on a whole video row, with its position, its item and the tapped view.
     */
    public interface OnVideoClickListener {
        void onItemClick(int position, EffectClass1.Datas.Datass videos, View v);
    }
}
