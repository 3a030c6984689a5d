/*
 * Builds one child view per adapter item, measures each at its own width and the list's height,
 * and places them left to right. Children are separated by dividerWidth gaps and shifted left by
 * scrollOffset. Horizontal drags change scrollOffset, clamped to the content's overflow, and
 * request a new layout rather than scrolling the canvas. Any adapter change rebuilds every child
 * from scratch, so no views are reused. Dividers are drawn after the children, in the gaps, and
 * taps are matched to a child by x alone.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its items out in one row and scrolls sideways, with an optional divider
 * between items. A tap on an item goes to the item click listener.
 */
public class EnvHorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private Drawable divider;
    private int dividerWidth;
    private int scrollOffset;
    /**
     * Both a data change and an invalidation rebuild all children; setAdapter registers and
     * unregisters this observer.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };
    private final GestureDetector gestures;

    public EnvHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is needed for the detector to report the later scroll
                // and tap events of the same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left is positive
                // and moves the content further left. For example, offset 100 plus distance 30
                // with a maximum of 120 clamps to 120.
                scrollOffset = Math.max(0, Math.min(scrollOffset + (int) distanceX, maxScroll()));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Child left and right already include -scrollOffset, so the raw touch x is
                    // compared directly; a tap in a divider gap hits no child.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // The child index equals the adapter position because populate adds item i
                        // at child index i.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister from the old adapter so its changes stop rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // New content always starts scrolled to its first item.
        scrollOffset = 0;
        populate();
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
        invalidate();
    }

    public void setDividerWidth(int width) {
        dividerWidth = width;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void populate() {
        // Every call discards all children and asks the adapter for fresh views with a null
        // convertView.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // Children without params get WRAP_CONTENT width and full height. The InLayout
                // variants skip a layout request per child; one request follows at the end.
                addViewInLayout(child, i, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        requestLayout();
        invalidate();
    }

    private int contentWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Dividers count only between items: three children of width 100 with dividerWidth 10
            // give 320.
            width += getChildAt(i).getMeasuredWidth() + (i > 0 ? dividerWidth : 0);
        }
        return width;
    }

    private int maxScroll() {
        // Zero when the content fits; for example, 320 of content in a 250-wide view allows 70 of
        // scrolling.
        return Math.max(0, contentWidth() - getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child gets exactly the list's own measured height.
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getLayoutParams().width;
            // A positive width in the params is used exactly; WRAP_CONTENT, MATCH_PARENT (both
            // negative) and 0 let the child pick its width unconstrained.
            child.measure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Starting at -scrollOffset shifts every child left by the same amount.
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // bottom - top is this view's height, so children span it in local coordinates from 0.
            child.layout(x, 0, x + child.getMeasuredWidth(), bottom - top);
            x += child.getMeasuredWidth() + dividerWidth;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider != null && dividerWidth > 0) {
            for (int i = 1; i < getChildCount(); i++) {
                int x = getChildAt(i).getLeft();
                // Each divider fills the gap just before child i. For example, a child whose left
                // is 110 with dividerWidth 10 gets a divider from 100 to 110.
                divider.setBounds(x - dividerWidth, 0, x, getHeight());
                divider.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the superclass handles only the events the detector
        // reports as unhandled.
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
