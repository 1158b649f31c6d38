/*
 * Gives every RecyclerView item the same offset on all four sides, so neighbouring items end up
 * twice that far apart.
 */
package app.network;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int space;

    /**
     * The second argument becomes the offset, in pixels.
     */
    public SpacingItemDecoration(Context context, int viewType) {
        this.space = viewType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = this.space;
        outRect.right = this.space;
        outRect.bottom = this.space;
        outRect.top = this.space;
    }
}
