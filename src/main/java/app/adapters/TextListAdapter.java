/*
 * This grid adapter lists the layout variants as large white labels. A tap calls switchPanel on
 * the running IME with the label's index, so label order must match the panel numbers switchPanel
 * expects. The context is used only to build cells.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

import java.util.ArrayList;

/**
 * The keyboard's layout chooser: one cell per layout variant; a tap switches the keyboard to it.
 */
public class TextListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> labels;

    public TextListAdapter(Context context, ArrayList<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView is reused; any other recycled view is replaced.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setText(labels.get(position));
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        cell.setTextSize(22);
        cell.setPadding(8, 24, 8, 24);
        // Reads the static imeInstance at tap time, not at bind time. It must be an
        // EnvSimpleGreenIME by then: null throws NullPointerException and any other type throws
        // ClassCastException. The listener is set again on each bind, so recycled cells send their
        // current index.
        cell.setOnClickListener(v -> ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).switchPanel(position));
        return cell;
    }
}
