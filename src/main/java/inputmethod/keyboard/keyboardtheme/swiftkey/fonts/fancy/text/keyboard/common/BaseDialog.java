/*
 * Base for full-screen dialogs whose subclass-built content sits centred in a transparent, dimmed
 * window and can slide in and out. onCreate wraps createContentView in contentLayout inside a
 * screen-sized rootLayout. Once the dialog is attached, initContent runs, contentLayout is sized
 * from widthRatio and heightRatio, and the enter animation starts. dismiss plays the exit
 * animation first and only then closes the dialog through dismissDialog. While either animation
 * runs, isEntering or isDismissing makes the dialog drop touches and back presses.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class BaseDialog extends Dialog {

    /**
     * Simple class name of the concrete subclass, used as the log tag.
     */
    protected String tag;
    protected Context context;

    protected DisplayMetrics displayMetrics;
    protected LinearLayout rootLayout;
    protected LinearLayout contentLayout;
    /**
     * Screen height in pixels minus the status bar, set in onCreate; fractional heightRatio values
     * scale against it.
     */
    protected float contentHeight;
    protected boolean cancelableOnTouchOutside;
    /**
     * Set by the animation listeners for the whole run of the enter and exit animations; while
     * either is true, touches and back presses are dropped.
     */
    public boolean isEntering, isDismissing;

    /**
     * A ratio of 0 means wrap content and heightRatio 1 means match parent; any other value is a
     * fraction of screen width or contentHeight. widthRatio starts at full width, heightRatio at
     * 0.
     */
    protected float widthRatio = 1.00f, heightRatio;
    private ViewAnimation showAnimation;
    private ViewAnimation dismissAnimation;

    public abstract View createContentView();

    public abstract void initContent();

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, so this runs in the
        // constructor ahead of onCreate.
        initWindow();
        this.context = context;
        tag = this.getClass().getSimpleName();
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public BaseDialog setInAnimation(String value) {
        showAnimation = new SlideFadeInAnimation();
        return this;
    }

    public BaseDialog setOutAnimation(String value) {
        dismissAnimation = new SlideFadeOut();
        return this;
    }


    public int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to nearest: 10 dp at density 2.625 gives 26.25 + 0.5
        // = 26.75, so 26 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(tag, "onCreate");

        // Display metric
        displayMetrics = this.context.getResources().getDisplayMetrics();


        // Content layout
        rootLayout = new LinearLayout(this.context);
        rootLayout.setGravity(Gravity.CENTER);

        contentLayout = new LinearLayout(this.context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(this.createContentView());
        rootLayout.addView(contentLayout);

        contentHeight = displayMetrics.heightPixels - ScreenUtils.getStatusBarHeight(context);

        setContentView(rootLayout, new ViewGroup.LayoutParams(displayMetrics.widthPixels, (int) contentHeight));
        setCanceledOnTouchOutside(true);
        // The root fills the window, so taps on the area around the content reach this listener,
        // which goes through dismiss so the exit animation plays.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelableOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void setCanceledOnTouchOutside(boolean value) {
        cancelableOnTouchOutside = value;
        super.setCanceledOnTouchOutside(value);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored until the running animation finishes.
        if ((!isDismissing) && (!isEntering)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Consumes every touch without dispatching it while an animation runs, so nothing in the
        // dialog reacts mid-animation.
        if (isDismissing || isEntering) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void dismiss() {
        Log.d(tag, "dismiss");
        // With an exit animation, the real dismissal waits for its end callback; without one the
        // dialog closes at once.
        if (this.dismissAnimation != null) {
            this.dismissAnimation.setListener(new ViewAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isDismissing = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isDismissing = false;
                    dismissDialog();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            }).start(contentLayout);
        } else {
            this.dismissDialog();
        }
    }

    public void dismissDialog() {
        super.dismiss();
    }

    public BaseDialog setWidthRatio(float value) {
        widthRatio = value;
        return this;
    }

    @Override
    public void show() {
        Log.d(tag, "show");
        super.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(tag, "onStop");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(tag, "onAttachedToWindow");

        // Runs after onCreate has placed the content view, so subclasses can fill it here.
        this.initContent();

        // Set layout size
        int width = (widthRatio == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (widthRatio * displayMetrics.widthPixels);
        // Example: heightRatio 0.5 with contentHeight 2260 gives 1130 px; widthRatio 0.9 on a 1080
        // px wide screen gives 972 px.
        int height = (heightRatio == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : (heightRatio == 1.0f ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (heightRatio * contentHeight));
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        // Show enter animation
        if (showAnimation != null) {
            showAnimation.setListener(new ViewAnimation.AnimationListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    isEntering = true;

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isEntering = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            }).start(contentLayout);
        } else {
            // Without an enter animation the content is reset to full opacity and no transform, so
            // it appears in place.
            ViewAnimation.resetViewState(contentLayout);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(tag, "onDetachedFromWindow");
    }
}
