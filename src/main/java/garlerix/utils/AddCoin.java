/*
 * Shows a short-lived coin-change label over the current screen. On the UI thread it inflates a
 * layout into the activity's content view and fades it in over one second. It then fades it out
 * over the next second and removes it when the fade-out ends.
 */
package garlerix.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garlerix.R;

public class AddCoin {

    public static void addCoin(Activity activity, int count, boolean fly) {
        // View work is posted to the UI thread, so callers may invoke this from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ViewGroup rootLayout = activity.findViewById(android.R.id.content);
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_addcoin, null, false);
                rootLayout.addView(layout);

                TextView vtCount = layout.findViewById(R.id.layout_addcoin_vtCount);
                vtCount.setTypeface(Helper.getLocalTypeface(activity));
                // The sign and the magnitude are built separately: count 5 gives "+5", count -5
                // gives "-5", and 0 gives "+0".
                vtCount.setText((count >= 0 ? "+" : "-") + Integer.toString(Math.abs(count)));

                //渐显动画
                Animation aniAlphaDisplay = new AlphaAnimation(0.0f, 1.0f);
                aniAlphaDisplay.setInterpolator(new DecelerateInterpolator());
                aniAlphaDisplay.setDuration(1000);

                //渐隐动画
                Animation aniAlphaHidden = new AlphaAnimation(1.0f, 0.0f);
                aniAlphaHidden.setInterpolator(new AccelerateInterpolator());
                // The 1000 ms start offset equals the fade-in duration, so the fade-out runs from
                // 1 s to 2 s instead of overlapping the fade-in.
                aniAlphaHidden.setStartOffset(1000);
                aniAlphaHidden.setDuration(1000);

                // Passing false lets each child keep its own interpolator, decelerating on the way
                // in and accelerating on the way out.
                AnimationSet aniSet = new AnimationSet(false);
                aniSet.addAnimation(aniAlphaDisplay);
                aniSet.addAnimation(aniAlphaHidden);
                layout.setAnimation(aniSet);

                //渐隐休止后，移除自己
                aniAlphaHidden.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removing the inflated layout once the fade-out finishes keeps repeated
                        // calls from piling invisible labels into the content view.
                        rootLayout.removeView(layout);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
    }

}
