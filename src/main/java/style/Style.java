/*
 * Base of every text style. Subclasses implement apply, and the base keeps the id, name and flags
 * that lists and the keyboard read. The direction comes from the id, because isReversed and
 * getFlag both test its "_rev" suffix. needsContext tells callers whether apply should get the
 * preceding text. getPreview runs a style over its own display name, so renaming it with
 * setDisplayName also changes the preview. The extra constructor and formatName take Kotlin's
 * default-argument mask, so Kotlin calls that leave out arguments end up here.
 */
package style;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A text style: turns plain text into styled text (fancy letters, zalgo marks, mixed case ...).
 * The keyboard's style strip and the fancy-text screen list these. A style whose id ends in
 * "_rev" writes its text back to front.
 */
public abstract class Style {
    private final String id;
    private final String name;
    private final boolean isDefault;
    private final int order;
    private final boolean featured;
    private final boolean needsContext;
    /**
     * Starts equal to name; name stays fixed while this one can be replaced.
     */
    private String displayName;

    public Style(String id, String name, boolean isDefault, int order, boolean featured, boolean needsContext) {
        this.id = id;
        this.name = name;
        this.isDefault = isDefault;
        this.order = order;
        this.featured = featured;
        this.needsContext = needsContext;
        this.displayName = name;
    }

    /** Kotlin default-argument form: bit 32 of mask leaves needsContext at its default, false. */
    public Style(String id, String name, boolean isDefault, int order, boolean featured, boolean needsContext, int mask, DefaultConstructorMarker marker) {
        // e.g. mask 32 with needsContext true yields false, and mask 0 keeps true; no other bit
        // changes the result.
        this(id, name, isDefault, order, featured, (mask & 32) == 0 && needsContext);
    }

    /**
     * The name shown for a style, with an optional suffix. Kotlin default-argument form: bit 2 of
     * mask leaves the suffix at its default, none.
     */
    public static String formatName(Style style, String name, String suffix, int mask, Object marker) {
        // e.g. "Bold" with suffix "2" and mask 0 gives "Bold 2"; mask 2 or a null suffix gives
        // "Bold".
        return (mask & 2) != 0 || suffix == null ? name : name + " " + suffix;
    }

    /** Styles text; before is the text in front of it, for styles that need context. */
    public abstract String apply(String text, CharSequence before);

    /** The style's name written in the style itself. */
    public String getPreview() {
        // No text before it is passed, so a style that needs context renders its preview as if at
        // the start of input.
        return apply(displayName, null);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    /**
     * True for null or empty text, which callers can pass over instead of styling.
     */
    public boolean shouldSkip(String text) {
        return text == null || text.isEmpty();
    }

    public boolean isReversed() {
        // e.g. an id "upside_rev" counts as reversed and "upside" does not.
        return id.endsWith("_rev");
    }

    public boolean needsContext() {
        return needsContext;
    }

    /** Whether the keyboard moves the cursor over the committed text (reversed styles). */
    public boolean getFlag() {
        return isReversed();
    }
}
