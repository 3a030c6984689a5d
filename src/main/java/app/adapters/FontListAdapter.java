/*
 * This list adapter draws each font name as a padded TextView. The typeface comes from
 * AppSettings.fontAssets at the same position. The row whose position equals the static
 * AppSettings.fontIndex is highlighted. The index is read at bind time, so a change shows only
 * after the list rebinds.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.AppSettings;

import java.util.List;

/**
 * The DIY screen's font strip: each font name drawn in its own font, the one in use
 * (AppSettings.fontIndex) highlighted.
 */
public class FontListAdapter extends BaseAdapter {
    protected final Context context;
    /**
     * Parallel to AppSettings.fontAssets: position i names the font at fontAssets[i], so
     * fontAssets needs at least as many entries as this list.
     */
    protected final List<String> names;

    public FontListAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        label.setPadding(24, 16, 24, 16);
        label.setText(names.get(position));
        // A new Typeface is loaded from the asset on every bind, including rebinding of recycled
        // rows.
        label.setTypeface(Typeface.createFromAsset(context.getAssets(), AppSettings.fontAssets[position]));
        label.setTextColor(position == AppSettings.fontIndex ? Color.WHITE : Color.DKGRAY);
        // Both colour branches are set, so a recycled row drops an old highlight.
        label.setBackgroundColor(position == AppSettings.fontIndex ? 0xFF1565C0 : Color.TRANSPARENT);
        return label;
    }
}
