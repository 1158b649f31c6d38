/*
 * Ties one feed row's player, list position and item to a GestureDetector whose
 * VideoGestureListener reads those fields back, so taps on that row's PlayerView toggle or like
 * what was captured when playVideoAt built this listener.
 */
package free.video.downloader.premlylyrical.videostatus.videostatus;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import free.video.downloader.premlylyrical.videostatus.Model.EffectClass1;

/**
 * Forwards touches on a video's player view to a gesture detector.
 */
public class VideoTouchListener implements View.OnTouchListener {

    public final int position;
    public final EffectClass1.Datas.Datass datass;
    public final SimpleExoPlayer player;
    public final StatusViewActivity activity;
    public GestureDetector gestureDetector;

    public VideoTouchListener(StatusViewActivity activity, SimpleExoPlayer player, int position, EffectClass1.Datas.Datass datass) {
        this.activity = activity;
        this.player = player;
        this.position = position;
        this.datass = datass;
        // The detector uses the activity's context field, which onCreate sets before any player is
        // built.
        gestureDetector = new GestureDetector(activity.context, new VideoGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every event, so the PlayerView's own touch handling never runs.
        return true;
    }

}
