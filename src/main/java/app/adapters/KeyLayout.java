/*
 * One adapter serves every keyboard panel grid. Each cell shows one string from table in white,
 * centred text. A tap hands the cell's index to the EnvSimpleGreenIME commit method that mode
 * chooses. items is used only to limit the count; the text always comes from table.
 */
package app.adapters;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

import java.util.ArrayList;

/**
 * A keyboard panel grid (emoji, flags, emoticons, kaomoji, symbols): shows one cell per entry of
 * its table and commits the tapped entry through the keyboard. mode picks the panel: 0 emoji,
 * 1 flags, 2 emoticons, 3 kaomoji, 4 symbols.
 */
public class KeyLayout extends BaseAdapter {
    private final EnvSimpleGreenIME ime;
    private final ArrayList items;
    private final String[] table;
    private final int mode;

    public KeyLayout(EnvSimpleGreenIME ime, ArrayList items, String[] table, int mode) {
        this.ime = ime;
        this.items = items;
        this.table = table;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // The smaller of the two sizes, so a table shorter than items (or the reverse) never
        // indexes past its end.
        return Math.min(items.size(), table.length);
    }

    @Override
    public Object getItem(int position) {
        return table[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(ime);
        cell.setText(table[position]);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        // Mode 3 rows get small text, 12 sp; every other mode uses 22 sp.
        cell.setTextSize(mode == 3 ? 12 : 22);
        // Full column width and a fixed 120-pixel height, so rows line up whatever the string's
        // length.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        // The listener is set again on each bind, so a recycled cell commits its current position
        // rather than an old one.
        cell.setOnClickListener(v -> commit(position));
        return cell;
    }

    /**
     * Passes the index, not the shown string, so the IME method must look the entry up in data of
     * the same order as table.
     */
    private void commit(int position) {
        if (mode == 0) {
            ime.commitSymbol(position);
        } else if (mode == 1) {
            ime.commitFlag(position);
        } else if (mode == 2) {
            ime.commitEmoticon(position);
        } else if (mode == 3) {
            ime.commitKaomoji(position);
        } else {
            ime.commitSpecialText(position);
        }
    }
}
