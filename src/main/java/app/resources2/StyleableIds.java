/*
 * Mirrors R's styleable entries for the smartTabLayout attribute set, so tab strip code can read
 * its XML attributes without importing R. smartTabLayout is the int array of attribute ids passed
 * to obtainStyledAttributes. Every other field is an index into the TypedArray that this call
 * returns, not an attribute id.
 */
package app.resources2;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R;

/**
 * Styleable attribute ids of the tab strip, handed on from R: the attribute set and the index of each
 * attribute in it.
 */
public final class StyleableIds {
    /**
     * Paired names such as dividerColor and dividerColors, or indicatorColor and indicatorColors,
     * are distinct attributes with distinct indexes.
     */
    public static final int bottomBorderColor = R.styleable.smartTabLayout_bottomBorderColor;
    public static final int bottomBorderThickness = R.styleable.smartTabLayout_bottomBorderThickness;
    public static final int dividerColor = R.styleable.smartTabLayout_dividerColor;
    public static final int dividerColors = R.styleable.smartTabLayout_dividerColors;
    public static final int dividerThickness = R.styleable.smartTabLayout_dividerThickness;
    public static final int drawDividersFirst = R.styleable.smartTabLayout_drawDividersFirst;
    public static final int drawInDispatch = R.styleable.smartTabLayout_drawInDispatch;
    public static final int indicatorColor = R.styleable.smartTabLayout_indicatorColor;
    public static final int indicatorColors = R.styleable.smartTabLayout_indicatorColors;
    public static final int indicatorCornerRadius = R.styleable.smartTabLayout_indicatorCornerRadius;
    public static final int indicatorGravity = R.styleable.smartTabLayout_indicatorGravity;
    public static final int indicatorHeight = R.styleable.smartTabLayout_indicatorHeight;
    public static final int indicatorInterpolation = R.styleable.smartTabLayout_indicatorInterpolation;
    public static final int indicatorWidth = R.styleable.smartTabLayout_indicatorWidth;
    /**
     * The index fields are only valid against a TypedArray obtained with this exact array.
     * Indexing an array from another attribute set, or passing an index where an attribute id is
     * expected, reads the wrong attribute.
     */
    public static final int[] smartTabLayout = R.styleable.smartTabLayout;
    public static final int topBorderColor = R.styleable.smartTabLayout_topBorderColor;
    public static final int topBorderThickness = R.styleable.smartTabLayout_topBorderThickness;
    public static final int useIndicatorFill = R.styleable.smartTabLayout_useIndicatorFill;
    public static final int useTabViewMargins = R.styleable.smartTabLayout_useTabViewMargins;
}
