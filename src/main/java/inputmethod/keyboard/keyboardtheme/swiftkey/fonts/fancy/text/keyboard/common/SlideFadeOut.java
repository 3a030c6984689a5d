/*
 * Hides a view by sliding it down while fading it out. Both animators are added to the inherited
 * animatorSet and run together.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import android.animation.ObjectAnimator;

/**
 * This class specifies the animation used while hiding the view:
 * it slides down and fades out.
 *
 */
public class SlideFadeOut extends ViewAnimation {

	@Override
    public void setupAnimators(View dialog) {
		
		Context context = dialog.getContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
        // Multiplying by the display density converts 250 dp to pixels, so a density of 2.0 gives
        // a 500 px slide.
        animatorSet.playTogether(ObjectAnimator.ofFloat(dialog, "translationY", 0.0f, dm.density * 250.0f),
                ObjectAnimator.ofFloat(dialog, "alpha", 1.0f, 0.0f));
    }
}
