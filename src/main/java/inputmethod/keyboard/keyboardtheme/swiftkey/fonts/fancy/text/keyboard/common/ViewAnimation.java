/*
 * Base for view animations built on one reusable AnimatorSet: start resets the view's transforms,
 * lets the subclass add animators through setupAnimators, applies the duration, optional
 * interpolator and delay, forwards events to the listener, then starts the set. Subclasses may
 * change duration in their constructor before start.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class ViewAnimation {
    public AnimationListener listener;

    /**
     * Default 500 ms; subclasses such as SlideFadeInAnimation override it.
     */
    protected long duration = 500L;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private Interpolator interpolator;
    private long startDelay;

    /**
     * Restores full opacity, unit scale, zero translation and zero rotation, so each run starts
     * from a known state; BaseDialog also uses it when there is no enter animation.
     */
    public static void resetViewState(View v) {
        v.setAlpha(1.0f);
        v.setScaleX(1.0f);
        v.setScaleY(1.0f);

        v.setTranslationX(0f);
        v.setTranslationY(0f);

        v.setRotation(0f);
        v.setRotationY(0f);
        v.setRotationX(0f);
    }

    public abstract void setupAnimators(View view);

    /**
     * Must be set before start, since the listener is attached to the set in animate.
     */
    public ViewAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(View view) {
        animate(view);
    }

    public void animate(View view) {
        resetViewState(view);
        setupAnimators(view);

        animatorSet.setDuration(duration);

        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }

        if (startDelay > 0) {
            animatorSet.setStartDelay(startDelay);
        }

        if (listener != null) {
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        animatorSet.start();
    }

    public interface AnimationListener {
        void onAnimationStart(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationCancel(Animator animator);
    }
}
