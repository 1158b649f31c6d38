package free.video.downloader.premlylyrical.videostatus.videostatus;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Single tap toggles playback, double tap resumes playback and likes the video.
 */
public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final VideoTouchListener touchListener;

    public VideoGestureListener(VideoTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        super.onFling(e1, e2, velocityX, velocityY);
        float diffX = e1.getX() - e2.getX();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        super.onSingleTapUp(e);

        // Reads and toggles the captured player, the one built for the tapped row, even after
        // another row gets a player.
        if (!(touchListener.player.getPlayWhenReady())) {
            touchListener.player.setPlayWhenReady(true);
        } else {
            touchListener.player.setPlayWhenReady(false);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!(touchListener.player.getPlayWhenReady())) {
            touchListener.player.setPlayWhenReady(true);
        }
        // Sent on every double tap. likeVideo drops the call while an earlier like is still
        // pending.
        touchListener.activity.likeVideo(touchListener.position, touchListener.datass);
        return super.onDoubleTap(e);
    }
}
