/*
 * Static helpers turn a view's left/right bounds and start/end margins into edges that follow
 * layout direction. Callers can then measure tabs the same way in left-to-right and right-to-left
 * strips.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.customTabLayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Edges of a tab view along the strip, in layout direction: start is left, end is right, unless
 * the strip runs right to left.
 */
class TabLayoutUtils {
    static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The tab's start edge; withMargins moves it out by the tab's start margin. */
    static int getStart(View view, boolean withMargins) {
        int margin = withMargins ? marginStart(view) : 0;
        // In RTL the start is the right edge and "out" means a larger x: right 200 with start
        // margin 8 gives 208. In LTR, left 50 with margin 8 gives 42.
        return isLayoutRtl(view) ? view.getRight() + margin : view.getLeft() - margin;
    }

    /** The tab's end edge; withMargins moves it out by the tab's end margin. */
    static int getEnd(View view, boolean withMargins) {
        int margin = withMargins ? getTrailingMargin(view) : 0;
        // Mirror of getStart: in LTR, right 120 plus end margin 8 gives 128; in RTL, the left edge
        // minus the margin.
        return isLayoutRtl(view) ? view.getLeft() - margin : view.getRight() + margin;
    }

    static int getTrailingEdge(View view) {
        // Same as getEnd with no margins.
        return isLayoutRtl(view) ? view.getLeft() : view.getRight();
    }

    static int getTrailingMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only MarginLayoutParams carry margins; any other params, or none, count as 0.
        return params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).getMarginEnd() : 0;
    }

    private static int marginStart(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).getMarginStart() : 0;
    }
}
