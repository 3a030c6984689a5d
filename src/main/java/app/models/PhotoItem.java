package app.models;

/**
 * A key-theme tile: the drawable it shows and whether it is the chosen one.
 */
public class PhotoItem {
    private final int resId;
    private boolean selected;

    public PhotoItem(int resId, boolean selected) {
        this.resId = resId;
        this.selected = selected;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
