/*
 * Turns touches on a RecyclerView into per-item click and long-press callbacks.
 * onInterceptTouchEvent passes events to a GestureDetector and, when the detector reports a tap
 * up, sends the child under the finger and its adapter position to onItemClick. Long presses reach
 * onItemLongClick from the detector's listener. The listener never intercepts, so the list and its
 * children still receive every event.
 */
package app.rate;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public GestureDetector gestureDetector;
    public ItemClickListener callback;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, ItemClickListener callback) {
        this.callback = callback;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report a tap's ACTION_UP as handled, which is
                // the signal used for clicks.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null && RecyclerTouchListener.this.callback != null) {
                    RecyclerTouchListener.this.callback.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());

        // The detector is fed only when a child is under the finger and a callback is set, so
        // touches over empty space start no gesture, long press included.
        if (child != null && callback != null && gestureDetector.onTouchEvent(e)) {
            callback.onItemClick(child, rv.getChildAdapterPosition(child));
        }

        // Never intercepting leaves scrolling and child touch handling to the RecyclerView.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
