/*
 * Only declares the nested colour callback; a tab strip asks it for an indicator and a divider
 * colour by tab position.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.customTabLayout;

/**
 * The tab layout that TabIndicatorView paints for; it hands the strip its colours.
 */
public class EnvSmartTabLayout {
    /** The indicator and divider colour of each tab position. */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }
}
