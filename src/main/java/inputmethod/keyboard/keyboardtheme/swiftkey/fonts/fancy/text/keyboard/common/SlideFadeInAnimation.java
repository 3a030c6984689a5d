/*
 * Fades a view in while it drops from above, overshoots and settles over 1000 ms.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideFadeInAnimation extends ViewAnimation {

    public SlideFadeInAnimation() {
        this.duration = 1000;
    }

    @Override
    public void setupAnimators(View view) {

        DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();

        // With density 2 the view starts 500 px above, moves to 30 px below, then -10, and ends at
        // 0; alpha reaches 1 then holds.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f,1,1),
                ObjectAnimator.ofFloat(view, "translationY", -250f * displayMetrics.density, 30,-10,0f));
    }
}
