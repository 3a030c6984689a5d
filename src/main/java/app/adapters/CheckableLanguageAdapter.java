/*
 * Backs a list of language names with checkboxes so the user can pick several keyboard languages.
 * Each row's checked state comes from AppSettings.selectedLanguages, whose entries are the row
 * label, a ".", and the row position, such as "Hindi.2". A row click toggles that entry and
 * refuses to drop the last remaining one. It then recomputes the current layout and language from
 * the last entry in the list and writes the whole selection to shared preferences.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.AppSettings;

import java.util.ArrayList;

import org.json.JSONArray;

public class CheckableLanguageAdapter extends BaseAdapter {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Language labels shown in order. A row's position is part of its selection key, so reordering
     * this list changes which saved entries match which rows.
     */
    ArrayList items;
    private final LayoutInflater inflater;

    /**
     * Caches the row's views in the view tag so a recycled row skips the findViewById lookups.
     */
    static class CheckHolder {
        protected CheckBox checkBox;
        protected TextView label;
        RelativeLayout infoLayout;
        RelativeLayout rowLayout;
    }

    public CheckableLanguageAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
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
     * Reduces an entry to its display name by cutting at the first "(", or else at the first ".".
     * For example, "English(US).0" becomes "English" and "French.4" becomes "French". The argument
     * must contain one of these characters, because substring(0, -1) throws.
     */
    public void setSelectedLanguage(String name) {
        if (name.contains("(")) {
            name = name.substring(0, name.indexOf("("));
        } else {
            name = name.substring(0, name.indexOf("."));
        }
        AppSettings.selectedLanguageName = name;
    }

    public int getCount() {
        return this.items.size();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        CheckHolder checkHolder = null;
        if (view == null) {
            view = this.inflater.inflate(LayoutIds.item_language_check, null);
            checkHolder = new CheckHolder();
            checkHolder.label = (TextView) view.findViewById(ViewIds.label_text);
            checkHolder.infoLayout = (RelativeLayout) view.findViewById(ViewIds.info_layout);
            checkHolder.rowLayout = (RelativeLayout) view.findViewById(ViewIds.row_layout);
            checkHolder.checkBox = (CheckBox) view.findViewById(ViewIds.check_box);
            view.setTag(checkHolder);
        }

        // The holder is read from the tag for both fresh and recycled views; a fresh view had its
        // tag set just above.
        CheckHolder holder = (CheckHolder) view.getTag();
        holder.label.setText((CharSequence) this.items.get(i));
        final ArrayList arrayList = AppSettings.selectedLanguages;
        // The box is checked only when the exact key "label.position" is in the shared selection.
        holder.checkBox.setChecked(arrayList.contains(((String) this.items.get(i)) + "." + String.valueOf(i)));
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppSettings.keyboardMode = 0;
                // An unchecked row appends its key, so the newest pick becomes the last entry,
                // which the code below reads.
                if (!holder.checkBox.isChecked()) {
                    AppSettings.selectedLanguages.add(((String) CheckableLanguageAdapter.this.items.get(i)) + "." + String.valueOf(i));
                    holder.checkBox.setChecked(true);
                }
                else if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);

                    // At least one language always stays selected: when this is the only entry,
                    // the box is rechecked and nothing is removed.
                    if (AppSettings.selectedLanguages.size() > 1) {

                        AppSettings.selectedLanguages.remove(((String) CheckableLanguageAdapter.this.items.get(i)) + "." + String.valueOf(i));

                    } else {
                        holder.checkBox.setChecked(true);
                    }
                }
                AppSettings.updateLanguages(context);
                if (AppSettings.selectedLanguages.size() == 1) {
                    AppSettings.keyboardMode = 0;
                    CheckableLanguageAdapter.this.prefsEditor.putInt("flg_lang_change", 0);
                }
                // The last entry decides the active layout. For "Hindi.2" the text after the last
                // "." is "2", so layoutIndex becomes 2 and selectedLanguageIndex points at that
                // final slot.
                String lastAdded = (String) AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1);
                String layoutIndexText = lastAdded.substring(lastAdded.lastIndexOf(".") + 1);
                AppSettings.layoutIndex = Integer.parseInt(layoutIndexText);
                AppSettings.selectedLanguageIndex = AppSettings.selectedLanguages.size() - 1;
                CheckableLanguageAdapter.this.setSelectedLanguage((String) AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1));
                AppSettings.keyboardMode = 0;
                // Stores the selection as a JSON array string, followed by the current layout,
                // index, name and mode. None of these edits take effect until apply or commit runs
                // below.
                CheckableLanguageAdapter.this.prefsEditor.putString("SelectedLanguages", new JSONArray(AppSettings.selectedLanguages).toString());
                CheckableLanguageAdapter.this.prefsEditor.putInt("CurrLang", Integer.parseInt(layoutIndexText));
                CheckableLanguageAdapter.this.prefsEditor.putInt("SelectLang", AppSettings.selectedLanguageIndex);
                CheckableLanguageAdapter.this.prefsEditor.putString("SelectLangName", AppSettings.selectedLanguageName);
                CheckableLanguageAdapter.this.prefsEditor.putInt("flg_lang_change", AppSettings.keyboardMode);
                // useApply chooses between an asynchronous apply and a blocking commit.
                if (AppSettings.useApply) {
                    CheckableLanguageAdapter.this.prefsEditor.apply();
                } else {
                    CheckableLanguageAdapter.this.prefsEditor.commit();
                }
            }
        });
        return view;
    }
}
