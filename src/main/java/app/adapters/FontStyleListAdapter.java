/*
 * Reuses FontListAdapter's names and font lookup, but draws platform single-choice rows. The row
 * for AppSettings.fontIndex is checked. A tap saves the new index through
 * AppSettings.saveFontIndex and rebinds every row, so the check moves to the tapped font.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.graphics.Typeface;

import app.util.AppSettings;

import java.util.List;

/**
 * The font style settings list: each font name drawn in its own font, the one in use checked. A
 * tap makes that font the keyboard's font and saves it.
 */
public class FontStyleListAdapter extends FontListAdapter {
    public FontStyleListAdapter(Context context, List<String> names) {
        super(context, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        row.setText(names.get(position));
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), AppSettings.fontAssets[position]));
        row.setChecked(position == AppSettings.fontIndex);
        // The listener is replaced on every bind, so a recycled row reports the position it shows
        // now.
        row.setOnClickListener(v -> {
            AppSettings.saveFontIndex(context, position);
            // Rebinding all rows is what unchecks the old font: each row rereads fontIndex in
            // getView.
            notifyDataSetChanged();
        });
        return row;
    }
}
