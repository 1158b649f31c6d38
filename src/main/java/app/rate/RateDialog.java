/*
 * Shows a five-star rating dialog over a host Activity and routes the user by the chosen score.
 * Star taps store 1 to 5 in rating and repaint the stars, emoji and submit label through
 * updateViews. Submit with 4 or 5 opens the app's store listing, records the rated flag through
 * RatePrefs and dismisses. Submit with 1 to 3 opens FeedbackActivity, and submit with nothing
 * chosen shakes the star row and stays open. When finishOnExit is set, the feedback path and the
 * later button finish the host Activity instead of dismissing.
 */
package app.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import free.video.downloader.premlylyrical.videostatus.Activity.FeedbackActivity;
import free.video.downloader.premlylyrical.videostatus.R;

public class RateDialog extends Dialog implements View.OnClickListener {

    public final Activity activity;
    public TextView submitButton;
    public ImageView emojiView;
    /**
     * Index i holds star i+1, which updateViews relies on: it fills index i only while i < rating.
     */
    public final ImageView[] starViews = new ImageView[5];
    public ViewGroup ratingBarLayout;
    /**
     * 0 means no star picked yet; onClick only ever stores 1 to 5.
     */
    public int rating;
    /**
     * When true, leaving by the later button or the feedback path finishes the host Activity
     * rather than only dismissing the dialog.
     */
    public final boolean finishOnExit;

    public RateDialog(Activity activity, boolean finishOnExit) {
        super(activity);
        this.activity = activity;
        this.finishOnExit = finishOnExit;
        // initViews looks views up in this layout, so the layout has to be set first or every
        // lookup returns null.
        setContentView(R.layout.dialog_smart_rate);
        initViews();
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        ratingBarLayout.startAnimation(shake);
        rating = 0;
    }

    public final void initViews() {
        submitButton = (TextView) findViewById(R.id.tv_submit);
        TextView laterButton = (TextView) findViewById(R.id.tv_later);
        emojiView = (ImageView) findViewById(R.id.lottie);
        ratingBarLayout = (ViewGroup) findViewById(R.id.scaleRatingBar);

        submitButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);

        ImageView star1 = (ImageView) findViewById(R.id.star_1);
        ImageView star2 = (ImageView) findViewById(R.id.star_2);
        ImageView star3 = (ImageView) findViewById(R.id.star_3);
        ImageView star4 = (ImageView) findViewById(R.id.star_4);
        ImageView star5 = (ImageView) findViewById(R.id.star_5);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        starViews[0] = star1;
        starViews[1] = star2;
        starViews[2] = star3;
        starViews[3] = star4;
        starViews[4] = star5;
    }

    public final void updateViews() {
        for (int i = 0; i < starViews.length; i++) {
            // For rating 3, indices 0 to 2 get the filled star and indices 3 and 4 the blurred
            // one.
            starViews[i].setImageResource(i < rating ? R.drawable.ic_star : R.drawable.ic_star_blur);
        }
        // Scores under 4 label the button as feedback, matching onClick, which sends 1 to 3 to
        // FeedbackActivity.
        submitButton.setText(rating < 4 ? R.string.rating_dialog_feedback_title : R.string.rating_dialog_submit);
        if (rating == 1) {
            emojiView.setImageResource(R.drawable.one);
        } else if (rating == 2) {
            emojiView.setImageResource(R.drawable.two);
        } else if (rating == 3) {
            emojiView.setImageResource(R.drawable.three);
        } else if (rating == 4) {
            emojiView.setImageResource(R.drawable.four);
        } else {
            emojiView.setImageResource(R.drawable.five);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_submit) {
            if (this.rating >= 4) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=free.video.downloader.premlylyrical.videostatus")));
                RatePrefs.setRated(activity, true);
            } else if (rating <= 0) {
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                ratingBarLayout.startAnimation(shake);
                return;
            } else {
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                // Returning here skips the dismiss below; the host Activity is finished instead.
                if (finishOnExit) {
                    activity.finish();
                    return;
                }

            }
            // Reached after the store branch, and after the feedback branch when finishOnExit is
            // false.
            this.dismiss();

        } else if (id == R.id.tv_later) {
            if (finishOnExit) {
                activity.finish();
                return;
            }
            this.dismiss();

        } else if (id == R.id.star_1) {
            // Each star stores its 1-based position as the score and repaints.
            this.rating = 1;
            this.updateViews();

        } else if (id == R.id.star_2) {
            this.rating = 2;
            this.updateViews();

        } else if (id == R.id.star_3) {
            this.rating = 3;
            this.updateViews();

        } else if (id == R.id.star_4) {
            this.rating = 4;
            this.updateViews();

        } else if (id == R.id.star_5) {
            this.rating = 5;
            this.updateViews();
        }
    }
}
