/*
 * Fills a grid of language names, each shown with its code from AppSettings.languageCodes, such as
 * "German(de)"; "en" is used when the map has no entry. A click stores the cleaned name as either
 * the second (spoken) language or the main one, depending on AppSettings.pickingSecondLanguage. It
 * then passes the position to the running keyboard's matching setter.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

import java.util.ArrayList;

public class LanguageGridAdapter extends BaseAdapter {
    Context context;
    int columnCount;
    ArrayList items;
    private LayoutInflater inflater;

    static class NameHolder {
        protected TextView label;

    }

    public LanguageGridAdapter(Context context, ArrayList items, int d) {
        this.context = context;
        this.items = items;
        this.columnCount = d / 3;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getItem(int i) {
        return (String) this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Cuts at the first "(", or else at the first ".", so "Spanish.3" becomes "Spanish"; a name
     * with neither character is kept whole. The same flag that routes the click below decides
     * which setting receives the name.
     */
    public void selectLanguage(String name) {
        if (name.contains("(")) {
            name = name.substring(0, name.indexOf("(", 0));
        } else if (name.indexOf(".", 0) >= 0) {
            name = name.substring(0, name.indexOf(".", 0));
        }
        if (AppSettings.pickingSecondLanguage) {
            AppSettings.speakLangName = name;
        } else {
            AppSettings.selectedLangName = name;
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        String name;
        if (view == null) {
            NameHolder nameHolder = new NameHolder();
            view =  this.inflater.inflate(LayoutIds.item_language_grid, null);
            nameHolder.label = (TextView) view.findViewById(ViewIds.item_text);
            // White text and the AppSettings size are applied only at inflate time, so recycled
            // cells keep the values they were created with.
            nameHolder.label.setTextColor(Color.WHITE);
            nameHolder.label.setTextSize((float) AppSettings.textSize);
            view.setTag(nameHolder);
        }
        NameHolder holder = (NameHolder) view.getTag();
        if (AppSettings.pickingSecondLanguage) {
            name = (String) this.items.get(position);
        } else {
            name = (String) this.items.get(position);
        }

        String lang = (String) AppSettings.languageCodes.get(name);
        if (lang == null) {
            lang = "en";
        }
        holder.label.setText(name + "(" + lang + ")");
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The raw item string is passed, not the "(code)" label, so the cut falls on the
                // item's own "(" or ".".
                LanguageGridAdapter.this.selectLanguage(LanguageGridAdapter.this.items.get(position).toString());
                if (AppSettings.pickingSecondLanguage) {
                    ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).setLanguage(position);
                } else {
                    ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).changeLanguage(position);
                }
            }
        });
        // Clears any background left on a recycled view.
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }
}
