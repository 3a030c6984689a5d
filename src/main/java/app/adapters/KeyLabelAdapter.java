/*
 * Renders one text cell per entry of labels, with the text built from the shared prefix string
 * according to mode. Mode 1 fills a style template, mode 2 rewrites the prefix letter by letter
 * through a per-row letter map, and mode 3 shows the prefix above the matching altLabels entry.
 * setPrefixAndMode changes both inputs and redraws every cell.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.FancyTextStyles;

public class KeyLabelAdapter extends BaseAdapter {
    Context context;
    /**
     * Source text for every cell; mode 2 lower-cases it before mapping.
     */
    String prefix;
    int mode;
    private final String[] labels;
    private final String[] altLabels;
    private final LayoutInflater inflater;

    private static class LabelHolder {
        public TextView label;
    }

    private static class TitledHolder {
        public TextView label;
    }
    public KeyLabelAdapter(Context context, String[] labels, String[] altLabels, String prefix, int mode) {
        this.context = context;
        this.labels = labels;
        this.altLabels = altLabels;
        this.mode = mode;
        this.prefix = prefix;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    // Replaces each letter a-z with its entry in mapping; other characters are kept.
    private String applyMapping(char[] chars, String[] mapping) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            // 97 is 'a', so 'c' maps to mapping[2]. Only lowercase ASCII letters are mapped, and
            // mapping needs 26 entries.
            int c = chars[i];
            if (c - 97 < 0 || c - 97 > 25) {
                stringBuffer.append((char) c);
            } else {
                stringBuffer.append(mapping[c - 97]);
            }
        }
        return stringBuffer.toString();
    }
    public void setPrefixAndMode(String prefix, int mode) {
        this.prefix = prefix;
        this.mode = mode;
        notifyDataSetChanged();
    }
    /**
     * The row count follows labels in every mode, so modes 1 and 2 need styleTemplates and
     * letterMaps to be at least this long.
     */
    public int getCount() {
        return labels.length;
    }
    public Object getItem(int pos) {
        return (Object) labels[pos];
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        TitledHolder titledHolder = null;
        // Modes 1 to 3 inflate a new row on each call instead of reusing the passed view. Any
        // other mode returns the passed view untouched.
        if (mode == 1) {
            LabelHolder ts = new LabelHolder();
            view = inflater.inflate(LayoutIds.item_key_label, null);
            ts.label = (TextView) view.findViewById(ViewIds.key_label_text);
            // Every "abc" in the template is replaced with the prefix. For example, a template
            // "[abc]" with prefix "Hi" gives "[Hi]".
            ts.label.setText(
                    FancyTextStyles.styleTemplates[i].replace("abc", prefix)
            );
        }
        else if (mode == 2) {
            LabelHolder ts = new LabelHolder();

            view = inflater.inflate(LayoutIds.item_key_label, null);
            ts.label = (TextView) view.findViewById(ViewIds.key_label_text);
            // For prefix "Hi!" the mapped text is "hi!", so row i shows letterMaps[i][7], then
            // letterMaps[i][8], then "!".
            ts.label.setText(applyMapping(prefix.toLowerCase().toCharArray(), FancyTextStyles.letterMaps[i]));

        }
        else if (mode == 3) {
            titledHolder = new TitledHolder();
            view = inflater.inflate(LayoutIds.item_key_label, null);
            titledHolder.label = (TextView) view.findViewById(ViewIds.key_label_text);
            view.setTag(titledHolder);
        }

        if (mode == 3) {
            // Mode 3 writes text only when the holder, prefix and altLabels exist and the position
            // falls inside altLabels. Otherwise it logs the problem and leaves the inflated text
            // in place.
            if (titledHolder != null && titledHolder.label != null && prefix != null && altLabels != null && i >= 0 && i < altLabels.length) {
                titledHolder.label.setText(prefix + "\n" + altLabels[i]);
            } else {
                Log.e("Error", "One or more required objects are null or index is out of bounds.");
            }
        }

        return view;
    }

}
