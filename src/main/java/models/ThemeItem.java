/*
 * Holds one key-theme tile: a fixed drawable id and a selection flag that can be toggled.
 */
package models;

/**
 * A key-theme tile: the drawable it shows (its id) and whether it is the chosen one.
 */
public class ThemeItem {
    private final int id;
    /**
     * The only mutable field, because id is fixed once built, so moving the selection means
     * flipping these flags rather than replacing items.
     */
    private boolean selected;

    public ThemeItem(int id, boolean selected) {
        this.id = id;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
