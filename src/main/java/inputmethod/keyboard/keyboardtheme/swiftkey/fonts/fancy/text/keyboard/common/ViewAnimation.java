package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * Base class for view animations. Subclasses add animators in setupAnimators. animate() resets the
 * view, then applies duration, optional interpolator and optional delay.
 */
public abstract class ViewAnimation {
    public AnimationListener listener;

    protected long duration = 500L;
    protected m8.c_2 animatorSet = new m8.c_2();
    private Interpolator interpolator;
    private long startDelay;

    /**
     * Sets the view's properties back to 1 or 0, so every run starts from the same state whatever
     * the previous run left behind.
     */
    public static void resetViewState(View v) {
        o8.a_2.a(v, 1.0f);
        o8.a_2.e(v, 1.0f);
        o8.a_2.f(v, 1.0f);

        o8.a_2.g(v, 0f);
        o8.a_2.h(v, 0f);

        o8.a_2.b(v, 0f);
        o8.a_2.d(v, 0f);
        o8.a_2.c(v, 0f);
    }

    public abstract void setupAnimators(View view);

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

        animatorSet.i(duration);

        if (interpolator != null) {
            animatorSet.j(interpolator);
        }

        // A delay of zero or less means the animation starts immediately.
        if (startDelay > 0) {
            animatorSet.v(startDelay);
        }

        if (listener != null) {
            animatorSet.b(new m8.a_2.a_3() {

                @Override
                public void a(m8.a_2 animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void b(m8.a_2 animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void c(m8.a_2 animation) {
                    listener.onAnimationCancel(animation);
                }
            });
        }
        animatorSet.k();
    }

    public interface AnimationListener {
        void onAnimationStart(m8.a_2 animator);

        void onAnimationEnd(m8.a_2 animator);

        void onAnimationCancel(m8.a_2 animator);
    }
}
