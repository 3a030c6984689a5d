/*
 * Turns a press-and-hold into repeated clicks. A touch down fires the click at once and schedules
 * repeatTask after initialDelay. repeatTask re-posts itself every repeatInterval milliseconds and
 * calls the click on touchedView, until an up or cancel event removes it.
 */
package app.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatingClickListener implements View.OnTouchListener {

    /**
     * Bound to the Looper of the thread that constructs the listener, so that thread must have
     * one.
     */
    public Handler handler = new Handler();
    private int initialDelay;
    public final View.OnClickListener clickListener;
    public final int repeatInterval;
    private Runnable repeatTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            RepeatingClickListener repeatingClickListener = RepeatingClickListener.this;
            // Posting before onClick schedules the next tick before the click runs, so the
            // interval counts from the start of each tick.
            repeatingClickListener.handler.postDelayed(this, repeatingClickListener.repeatInterval);
            RepeatingClickListener.this.clickListener.onClick(RepeatingClickListener.this.touchedView);
        }
    };
    public View touchedView;

    public RepeatingClickListener(int initialDelay, int repeatInterval, View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            throw new IllegalArgumentException("null runnable");
        } else if (initialDelay < 0 || repeatInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        } else {
            this.initialDelay = initialDelay;
            this.repeatInterval = repeatInterval;
            this.clickListener = onClickListener;
        }
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == 0) {
            // Clearing first stops a second down event from running two repeat chains. Example:
            // delay 400 and interval 100, held for 650 ms, give clicks at 0, 400, 500 and 600 ms.
            this.handler.removeCallbacks(this.repeatTask);
            this.handler.postDelayed(this.repeatTask, this.initialDelay);
            this.touchedView = view;
            this.clickListener.onClick(view);
            return true;
        } else if (action != 1 && action != 3) {
            return false;
        } else {
            this.handler.removeCallbacks(this.repeatTask);
            this.touchedView = null;
            return true;
        }
    }
}
