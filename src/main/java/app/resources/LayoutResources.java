/*
 * Holds a single mutable static int identifier for a layout.
 */
package app.resources;

public abstract class LayoutResources {
    public static int layoutId = 2131230934;
}
