/*
 * Lists dictionary entries named like "Arabic.5", showing the part before the last "." and
 * highlighting the row at AppSettings.selectedLanguageIndex. A click makes that row the selection
 * and takes the layout index from the suffix. It then starts loading the matching dictionary file
 * in the background when the file exists, and saves the choice with commit. Finally it tells the
 * running keyboard to reset its language and redraws the list so the highlight moves.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.tasks.DictionaryLoadTask;
import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

import java.io.File;
import java.util.ArrayList;

public class DictionaryAdapter extends BaseAdapter {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ArrayList items;
    private LayoutInflater inflater;

    static class TextHolder {
        protected TextView label;


    }

    Typeface typeface;

    public DictionaryAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.prefs = context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getItem(int i) {
        return (String) this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Derives the file name by cutting at the first "(", or else at the first ".". "Arabic.5"
     * gives the name "Arabic" and the path filesDirPath + "/dictionaries/Arabic.txt". A name with
     * neither character is used whole. When the file is missing the name is still stored, but no
     * load starts.
     */
    public void selectDictionary(String name) {
        if (name.contains("(")) {
            name = name.substring(0, name.indexOf("(", 0));
        } else if (name.indexOf(".", 0) >= 0) {
            name = name.substring(0, name.indexOf(".", 0));
        }
        AppSettings.selectedLanguageName = name;
        File file = new File(AppSettings.filesDirPath + "/dictionaries/" + name + ".txt");
        if (file.exists()) {
            // The load runs on the shared thread pool, so it does not queue behind other
            // AsyncTasks on the serial executor.
            new DictionaryLoadTask(this.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{file});
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        TextHolder textHolder = null;
        if (view == null) {
            textHolder = new TextHolder();
            view = this.inflater.inflate(LayoutIds.item_dictionary, null);
            textHolder.label = (TextView) view.findViewById(ViewIds.label_text);
            view.setTag(textHolder);
        }

        ((TextHolder) view.getTag()).label.setText(((String) this.items.get(i)).substring(0, ((String) this.items.get(i)).lastIndexOf(".")));
        ((TextHolder) view.getTag()).label.setTypeface(this.typeface);
        // The background is set on every bind because rows are recycled and would otherwise keep a
        // stale highlight.
        if (AppSettings.selectedLanguageIndex == i) {
            view.setBackgroundResource(DrawableIds.bg_selected);
        } else {
            view.setBackgroundResource(DrawableIds.bg_unselected);
        }
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppSettings.selectedLanguageIndex = i;
                // The text after the last "." is parsed as the layout index, so "Arabic.5" yields
                // 5. A non-numeric suffix makes parseInt throw.
                int lastIndexOf = ((String) DictionaryAdapter.this.items.get(AppSettings.selectedLanguageIndex)).lastIndexOf(".");
                AppSettings.layoutIndex = Integer.parseInt(
                    ((String) DictionaryAdapter.this.items.get(AppSettings.selectedLanguageIndex)).substring
                    (lastIndexOf+1,
                            ((String) DictionaryAdapter.this.items.get(i)).length())
                );
                DictionaryAdapter.this.selectDictionary(DictionaryAdapter.this.items.get(i).toString());
                DictionaryAdapter.this.prefsEditor.putInt("CurrLang", AppSettings.layoutIndex);
                DictionaryAdapter.this.prefsEditor.putInt("SelectLang", AppSettings.selectedLanguageIndex);
                DictionaryAdapter.this.prefsEditor.putString("SelectLangName", AppSettings.selectedLanguageName);
                // commit makes the language values persist before the keyboard is notified.
                DictionaryAdapter.this.prefsEditor.commit();
                ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).resetLanguageAndClear();
                // Rebinding all rows moves the bg_selected background to the clicked position.
                DictionaryAdapter.this.notifyDataSetChanged();
            }
        });
        return view;
    }
}
