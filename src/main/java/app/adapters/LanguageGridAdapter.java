package app.adapters;

import android.content.Context;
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

/**
 * Grid of language names. A tap sets the first or the second language, depending on
 * AppSettings.pickingSecondLanguage.
 */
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
        // Integer division, so 1080 gives 360 and 1000 gives 333.
        this.columnCount = d / 3;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public String getItem(int i) {
        return (String) this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Removes a "(...)" or ".suffix" tail. A name with neither is used unchanged.
     */
    public void selectLanguage(String str) {
        if (str.contains("(")) {
            str = str.substring(0, str.indexOf("(", 0));
        } else if (str.indexOf(".", 0) >= 0) {
            str = str.substring(0, str.indexOf(".", 0));
        }
        if (AppSettings.pickingSecondLanguage) {
            AppSettings.speakLangName = str;
        } else {
            AppSettings.selectedLangName = str;
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        String str;
        if (view == null) {
            NameHolder nameHolder = new NameHolder();
            view =  this.inflater.inflate(LayoutIds.item_language_grid, null);
            nameHolder.label = (TextView) view.findViewById(ViewIds.item_text);
            // -1 is opaque white as an ARGB int.
            nameHolder.label.setTextColor(-1);
            nameHolder.label.setTextSize((float) AppSettings.textSize);
            view.setTag(nameHolder);
        }
        NameHolder holder = (NameHolder) view.getTag();
        if (AppSettings.pickingSecondLanguage) {
            str = (String) this.items.get(i);
        } else {
            str = (String) this.items.get(i);
        }

        // Names without a code are labelled "en", so a row reads "French(fr)" or "Foo(en)".
        String lang = (String) AppSettings.languageCodes.get(str);
        if (lang == null) {
            lang = "en";
        }
        holder.label.setText(str + "(" + lang + ")");
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LanguageGridAdapter.this.selectLanguage(LanguageGridAdapter.this.items.get(i).toString());
                if (AppSettings.pickingSecondLanguage) {
                    ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).setLanguage(i);
                } else {
                    ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).changeLanguage(i);
                }
            }
        });
        // 0 is fully transparent, which clears any background left on a recycled view.
        view.setBackgroundColor(0);
        return view;
    }
}
