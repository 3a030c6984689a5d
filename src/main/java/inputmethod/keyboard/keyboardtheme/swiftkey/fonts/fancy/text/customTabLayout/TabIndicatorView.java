/*
 * Draws a tab strip behind or over its child tab views: optional top and bottom borders, a
 * selection indicator, and a vertical divider after every tab except the last. All styling is read
 * once from XML attributes in the constructor, and colours come from a custom colorizer when one
 * is set, otherwise from a built-in one that cycles through colour arrays. setScrollPosition
 * records the current tab and scroll fraction and invalidates. The next draw then slides,
 * stretches and colour-blends the indicator between the current and next child. The strip is
 * painted from onDraw, under the children, or from dispatchDraw, over them, depending on the
 * drawInDispatch attribute.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.customTabLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import app.interpolation.IndicatorInterpolator;
import app.resources2.StyleableIds;

/**
 * The tabs are this LinearLayout's children, and positions passed in are used directly as child
 * indices for getChildAt.
 */
class TabIndicatorView extends LinearLayout {
    private final Paint borderPaint;
    private final Paint indicatorPaint;

    private final float cornerRadius;
    private final int topBorderThickness;
    private final int topBorderColor;
    private final int bottomBorderThickness;
    private final int bottomBorderColor;
    private final int indicatorGravity;

    private final int indicatorHeight;
    private final int indicatorWidth;
    private final boolean useIndicatorFill;
    private final boolean drawInDispatch;
    private final float dividerHeightRatio;

    private final int dividerWidth;
    private final Paint dividerPaint;
    private final boolean useTabViewMargins;

    /**
     * One rectangle is reused on every draw rather than being allocated per frame.
     */
    private final RectF indicatorRect = new RectF();
    private final SimpleColorizer defaultColorizer;

    /**
     * Null means getActiveColorizer falls back to defaultColorizer; a non-null value wins until
     * one of the colour setters clears it.
     */
    private EnvSmartTabLayout.TabColorizer customColorizer;
    private final boolean drawDividersFirst;
    /**
     * Updated only when a scroll settles exactly on a page, with an offset of 0.
     */
    private int lastSelectedPosition;
    private int currentPosition;
    private float positionOffset;
    private IndicatorInterpolator interpolator;


    TabIndicatorView(final Context context, final AttributeSet attrs) {
        // attrs is not handed to LinearLayout itself; it is used only to read the styled
        // attributes below.
        super(context);

        // ViewGroups skip onDraw by default, so without this the strip would never be drawn when
        // drawInDispatch is false.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        final TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        // Taken from the theme's foreground colour; only its RGB is kept below, with a new alpha.
        final int themeForegroundColor = outValue.data;

        final int defaultBorderColor = themeForegroundColor;

        // Defaults are given in dp and converted to pixels, e.g. at density 2.0 the indicator
        // defaults to 16 px and the bottom border to 4 px.
        final int defaultIndicatorHeight = (int) (8 * density);
        // The divider default is the foreground colour at alpha 32 of 255, and both border
        // defaults use alpha 38.
        final int defaultDividerColor = withAlpha(themeForegroundColor, (byte) 32);
        final int defaultDividerWidth = (int) (1 * density);
        final float defaultCornerRadius = 0 * density;
        final int defaultTopBorderThickness = (int) (0 * density);
        final int defaultTopBorderColor = withAlpha(defaultBorderColor, (byte) 38);
        final int defaultBottomBorderThickness = (int) (2 * density);
        final int defaultBottomBorderColor = withAlpha(defaultBorderColor, (byte) 38);

        // Every attribute is read from the one TypedArray before recycle() hands it back, so no
        // read may move below that call.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.smartTabLayout);
        final boolean useIndicatorFill = typedArray.getBoolean(StyleableIds.useIndicatorFill, false);
        final boolean useTabViewMargins = typedArray.getBoolean(StyleableIds.useTabViewMargins, false);
        final boolean drawDividersFirst = typedArray.getBoolean(StyleableIds.drawDividersFirst, false);
        final int interpolatorOrdinal = typedArray.getInt(StyleableIds.indicatorInterpolation, 0);
        final int indicatorGravity = typedArray.getInt(StyleableIds.indicatorGravity, 0);
        final int indicatorColor = typedArray.getColor(StyleableIds.indicatorColor, 0xFF33b5e5);
        final int indicatorColorsId = typedArray.getResourceId(StyleableIds.indicatorColors, -1);
        final int indicatorHeight = typedArray.getDimensionPixelSize(StyleableIds.indicatorHeight, defaultIndicatorHeight);
        // The -1 default is the match_parent value, which makes drawIndicator span the whole tab
        // instead of using a fixed width.
        final int indicatorWidth = typedArray.getLayoutDimension(StyleableIds.indicatorWidth, -1);
        final float indicatorCornersRadius = typedArray.getDimension(StyleableIds.indicatorCornerRadius, defaultCornerRadius);
        final int topBorderColor = typedArray.getColor(StyleableIds.topBorderColor, defaultTopBorderColor);
        final int topBorderThickness = typedArray.getDimensionPixelSize(StyleableIds.topBorderThickness, defaultTopBorderThickness);
        final int bottomBorderColor = typedArray.getColor(StyleableIds.bottomBorderColor, defaultBottomBorderColor);
        final int bottomBorderThickness = typedArray.getDimensionPixelSize(StyleableIds.bottomBorderThickness, defaultBottomBorderThickness);
        final int dividerColor = typedArray.getColor(StyleableIds.dividerColor, defaultDividerColor);
        final int dividersColorsId = typedArray.getResourceId(StyleableIds.dividerColors, -1);
        final int dividerWidth = typedArray.getDimensionPixelSize(StyleableIds.dividerThickness, defaultDividerWidth);
        final boolean drawInDispatch = typedArray.getBoolean(StyleableIds.drawInDispatch, false);
        typedArray.recycle();

        // A colour-array resource overrides the single colour; a lone colour becomes a one-element
        // array, so SimpleColorizer's modulo lookup still works.
        final int[] indicatorColors = (indicatorColorsId == -1)
                ? new int[]{indicatorColor}
                : getResources().getIntArray(indicatorColorsId);
        final int[] dividerColors = (dividersColorsId == -1)
                ? new int[]{dividerColor}
                : getResources().getIntArray(dividersColorsId);
        defaultColorizer = new SimpleColorizer();
        defaultColorizer.setIndicatorColors(indicatorColors);
        defaultColorizer.setDividerColors(dividerColors);

        this.topBorderThickness = topBorderThickness;
        this.topBorderColor = topBorderColor;
        this.bottomBorderThickness = bottomBorderThickness;
        this.bottomBorderColor = bottomBorderColor;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.useIndicatorFill = useIndicatorFill;
        this.useTabViewMargins = useTabViewMargins;
        this.drawDividersFirst = drawDividersFirst;
        this.indicatorHeight = indicatorHeight;
        this.indicatorWidth = indicatorWidth;
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.cornerRadius = indicatorCornersRadius;
        this.indicatorGravity = indicatorGravity;
        dividerHeightRatio = 0.5F; // this will never change

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(dividerWidth);
        this.dividerWidth = dividerWidth;
        this.drawInDispatch = drawInDispatch;
        interpolator = IndicatorInterpolator.fromId(interpolatorOrdinal);
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int withAlpha(final int color, final byte alpha) {
        // Keeps the RGB of color and replaces only its alpha channel.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Sets the colors to be displayed in the dividers during the onPage scroll.
     * It disables the use of any colors provided by {@link #setCustomTabColorizer(EnvSmartTabLayout.TabColorizer)}
     */
    void setDividerColors(final int... colors) {
        // Dropping the custom colorizer makes getActiveColorizer return the default one, which now
        // holds these colours.
        customColorizer = null;
        defaultColorizer.setDividerColors(colors);
        invalidate();
    }

    boolean getUseIndicatorFill() {
        return useIndicatorFill;
    }

    /**
     * Both drawTabStrip and drawDividers fetch their colours through this method.
     */
    EnvSmartTabLayout.TabColorizer getActiveColorizer() {
        return customColorizer != null
                ? customColorizer
                : defaultColorizer;
    }

    /**
     * Sets the colors to be displayed in the indicator during page scroll.
     * It disables the use of any colors provided by {@link #setCustomTabColorizer(EnvSmartTabLayout.TabColorizer)}
     */
    void setSelectedIndicatorColors(final int... colors) {
        customColorizer = null;
        defaultColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void setScrollPosition(final int position, final float positionOffset) {
        currentPosition = position;
        this.positionOffset = positionOffset;
        // lastSelectedPosition changes only when the scroll has settled exactly on a page.
        if (positionOffset == 0F && lastSelectedPosition != position) {
            lastSelectedPosition = position;
        }
        // Every call triggers a redraw, because the indicator's position depends on both stored
        // values.
        invalidate();
    }

    void setInterpolator(final IndicatorInterpolator interpolator) {
        this.interpolator = interpolator;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Exactly one of onDraw and dispatchDraw paints the strip. onDraw runs before the children
        // are drawn, so the strip sits beneath them.
        if (!drawInDispatch) {
            drawTabStrip(canvas);
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing after super.dispatchDraw puts the strip on top of the child tab views.
        if (drawInDispatch) {
            drawTabStrip(canvas);
        }
    }

    private void drawTabStrip(final Canvas canvas) {

        final int height = getHeight();
        final int width = getWidth();
        final int childCount = getChildCount();
        final EnvSmartTabLayout.TabColorizer tabColorizer = getActiveColorizer();

        final boolean rtl = TabLayoutUtils.isLayoutRtl(this);

        // The border order decides stacking: with drawDividersFirst the borders are painted under
        // the indicator, otherwise over it.
        if (drawDividersFirst) {
            drawTopBorder(canvas, 0, width);
            drawBottomBorder(canvas, 0, width, height);
        }

        if (childCount > 0) {

            // With no children, this whole block is skipped and only the borders and dividers are
            // considered.
            View selectedTitle = getChildAt(currentPosition);
            int selectedLeft = TabLayoutUtils.getStart(selectedTitle, useTabViewMargins);
            int selectedRight = TabLayoutUtils.getEnd(selectedTitle, useTabViewMargins);
            // In RTL the start and end values are swapped so the interpolation below moves toward
            // the correct neighbour.
            if (rtl) {
                int temp = selectedLeft;
                selectedLeft = selectedRight;
                selectedRight = temp;
            }
            int color = tabColorizer.getIndicatorColor(currentPosition);
            float thickness = indicatorHeight;

            // Blending and sliding happen only mid-scroll and only when a next tab exists; on the
            // last tab the indicator stays put.
            if (positionOffset > 0F && currentPosition < getChildCount() - 1) {

                final int nextColor = tabColorizer.getIndicatorColor(currentPosition + 1);
                if (color != nextColor) {
                    // With offset 0.25, the colour is 25% of the next tab's colour and 75% of the
                    // current one's; equal colours skip the blend.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                // Thick indicator between positions
                final float offsetY = interpolator.getLeftEdge(positionOffset);
                final float offsetX = interpolator.getRightEdge(positionOffset);
                final float offsetW = interpolator.getThickness(positionOffset);

                View nextTitle = getChildAt(currentPosition + 1);
                int nextLeft = TabLayoutUtils.getStart(nextTitle, useTabViewMargins);
                int nextRight = TabLayoutUtils.getEnd(nextTitle, useTabViewMargins);

                if (rtl) {
                    selectedLeft = (int) (offsetX * nextRight + (1F - offsetX) * selectedLeft);
                    selectedRight = (int) (offsetY * nextLeft + (1F - offsetY) * selectedRight);
                } else {
                    // Each edge is linearly interpolated, e.g. selectedLeft 0, nextLeft 200 and an
                    // edge fraction of 0.5 give a left edge at 100.
                    selectedLeft = (int) (offsetY * nextLeft + (1F - offsetY) * selectedLeft);
                    selectedRight = (int) (offsetX * nextRight + (1F - offsetX) * selectedRight);
                }
                // At a thickness fraction of 0.5, an 8 px indicator is drawn 4 px tall mid-scroll.
                thickness *= offsetW;
            }

            drawIndicator(canvas, selectedLeft, selectedRight, height, thickness, color);
        }

        if (!drawDividersFirst) {
            drawTopBorder(canvas, 0, width);
            // Dividers are drawn last in both orders, so they always appear above the indicator
            // and borders.
            drawBottomBorder(canvas, 0, getWidth(), height);
        }

        drawDividers(canvas, height, childCount);
    }

    private void drawIndicator(
            final Canvas canvas,
            final int selectedLeft,
            final int selectedRight,
            final int height,
            final float thickness,
            final int color
    ) {
        // A zero indicator height or a zero indicator width turns the indicator off entirely.
        if (indicatorHeight > 0 && indicatorWidth != 0) {

            // Defaults to bottom of the tab strip.
            float left, right, top, bottom;
            // 1: top, 2: center, anything else: bottom
            if (indicatorGravity == 1) {
                top = indicatorHeight / 2F;
            } else if (indicatorGravity == 2) {
                top = height / 2F;
            } else {
                top = height - indicatorHeight / 2F;
            }
            // The rectangle is centred on that line, so a thickness shrunk mid-scroll narrows it
            // from both sides.
            top -= thickness / 2F;
            bottom = top + thickness;

            indicatorPaint.setColor(color);

            if (indicatorWidth == -1) {
                left = selectedLeft;
                right = selectedRight;
            }
            else {
                // A fixed width is centred in the tab span, e.g. left 100, right 300 and width 80
                // give delta 60, so the rectangle runs from 160 to 240.
                final float deltaFromVisual = (Math.abs(selectedLeft - selectedRight) - indicatorWidth) / 2F;
                left = selectedLeft + deltaFromVisual;
                right = selectedRight - deltaFromVisual;
            }
            indicatorRect.set(left, top, right, bottom);
            // Rounded corners are drawn only for a positive radius; the default radius of 0 draws
            // a plain rectangle.
            if (cornerRadius > 0) {
                canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
            }
            else {
                canvas.drawRect(indicatorRect, indicatorPaint);
            }
        }
    }

    private void drawDividers(final Canvas canvas, final int height, final int childCount) {
        // A non-positive divider thickness turns dividers off.
        if (dividerWidth <= 0) {
            return;
        }

        // The ratio is clamped to between 0 and 1 before scaling, e.g. 0.5 of height 48 gives 24
        // px, centred from 12 to 36.
        final int dividerHeightPixels = (int) (Math.min(Math.max(0F, dividerHeightRatio), 1F) * height);
        final EnvSmartTabLayout.TabColorizer tabColorizer = getActiveColorizer();

        final int dividerTop = (height - dividerHeightPixels) / 2;
        final int dividerBottom = dividerTop + dividerHeightPixels;

        final boolean rtl = TabLayoutUtils.isLayoutRtl(this);
        // There is one divider per gap, childCount - 1 in all, coloured by the gap's index.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            int dividerOffset = TabLayoutUtils.getTrailingEdge(child);
            // This local shadows the field and holds the child's trailing margin; it offsets the x
            // position rather than setting the stroke width.
            int dividerWidth = TabLayoutUtils.getTrailingMargin(child);
            // The line sits past the getTrailingEdge value by that margin, moving left in RTL and
            // right otherwise.
            int separatorX = rtl ? dividerOffset - dividerWidth : dividerOffset + dividerWidth;
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(separatorX, dividerTop, separatorX, dividerBottom, dividerPaint);
        }
    }

    private void drawTopBorder(final Canvas canvas, final int left, final int right) {
        if (topBorderThickness <= 0) {
            return;
        }

        borderPaint.setColor(topBorderColor);
        // The top border is a full-width band from y 0 down to its thickness; the default
        // thickness of 0 skips it.
        canvas.drawRect(left, 0, right, topBorderThickness, borderPaint);
    }

    private void drawBottomBorder(final Canvas canvas, final int left, final int right, final int height) {
        if (bottomBorderThickness <= 0) {
            return;
        }

        borderPaint.setColor(bottomBorderColor);
        // The bottom border is a band of bottomBorderThickness ending at the view's bottom edge.
        canvas.drawRect(left, height - bottomBorderThickness, right, height, borderPaint);
    }

    /**
     * Set the custom {@link EnvSmartTabLayout.TabColorizer} to be used.
     * <p>
     * If you only require simple custmisation then you can use {@link #setDividerColors(int...)} and {@link
     * #setSelectedIndicatorColors(int...)} to achieve similar effects.
     */
    void setCustomTabColorizer(final EnvSmartTabLayout.TabColorizer customTabColorizer) {
        // Passing null falls back to the default colorizer, along with whatever colours it last
        // held.
        customColorizer = customTabColorizer;
        invalidate();
    }

    private static class SimpleColorizer implements EnvSmartTabLayout.TabColorizer {
        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public final int getIndicatorColor(final int position) {
            // Colours cycle by position, e.g. with three colours position 4 uses index 1; each
            // array must be non-empty, since the modulo divides by its length.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public final int getDividerColor(final int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setIndicatorColors(final int... colors) {
            indicatorColors = colors;
        }

        void setDividerColors(final int... colors) {
            dividerColors = colors;
        }
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend, 0.0 will return {@code color2}.
     */
    private static int blendColors(final int color1, final int color2, final float ratio) {
        // At ratio 0.25, a red of 200 in color1 and 0 in color2 gives 50; alpha is dropped, so the
        // result is always opaque.
        final float inverseRatio = 1F - ratio;
        float r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio;
        float g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio;
        float b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio;
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
