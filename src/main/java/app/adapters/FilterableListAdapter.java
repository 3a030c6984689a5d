/*
 * Shows word suggestions that narrow as the user types, using the Android Filter machinery.
 * performFiltering builds a case-insensitive prefix match over the full list. publishResults swaps
 * that result in as the visible list, asks the keyboard to show suggestions when nothing matches,
 * and refreshes the rows. Counts, items and clicks all read the filtered list, and a row click
 * commits its word to the keyboard.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

import java.util.ArrayList;
import java.util.Locale;

public class FilterableListAdapter extends BaseAdapter implements Filterable {
    Context context;
    /**
     * The full, unfiltered source list. Every filter pass starts from it, so successive filters
     * never compound.
     */
    ArrayList allItems;
    public ListFilter filter;
    public ArrayList filteredItems = new ArrayList();
    private final LayoutInflater inflater;

    public class ListFilter extends Filter {
        private ListFilter() {
        }

        protected FilterResults performFiltering(CharSequence charSequence) {
            // Lower-casing both sides with Locale.US keeps matching independent of the device
            // locale. One leading space is dropped, so " He" matches "Hello" and "help" but not
            // "ahead".
            String lowerCase = charSequence.toString().toLowerCase(Locale.US);
            if (lowerCase.startsWith(" ")) {
                lowerCase = lowerCase.substring(1);
            }
            AppSettings.filterQuery = lowerCase;
            FilterResults filterResults = new FilterResults();
            ArrayList items = FilterableListAdapter.this.allItems;
            int size = items.size();
            ArrayList matches = new ArrayList(size);
            int i = 0;
            while (i < size) {
                String item = (String) items.get(i);
                // An empty query matches every item, since any string starts with the empty
                // string.
                if (item.toLowerCase(Locale.US).startsWith(lowerCase)) {
                    matches.add(item);
                }
                i++;
            }
            filterResults.values = matches;
            filterResults.count = matches.size();
            return filterResults;
        }

        /**
         * Android runs this on the UI thread after performFiltering finishes on a worker thread,
         * which is why the visible list is swapped here and not during filtering.
         */
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            FilterableListAdapter.this.filteredItems = (ArrayList) filterResults.values;
            if (FilterableListAdapter.this.filteredItems.size() == 0) {
                ((EnvSimpleGreenIME) EnvSimpleGreenIME.imeInstance).showSuggestions();
            }
            FilterableListAdapter.this.notifyDataSetChanged();
        }
    }

    class RowHolder {
        LinearLayout container;
        TextView label;

        RowHolder() {
        }
    }

    public FilterableListAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.allItems = arrayList;
        // Before any filtering, both fields refer to the same list, so the adapter first shows
        // everything.
        this.filteredItems = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.filter = new ListFilter();
    }

    public String getItem(int i) {
        return (String) this.filteredItems.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public int getCount() {
        return this.filteredItems.size();
    }

    public Filter getFilter() {
        return this.filter;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        RowHolder rowHolder;
        if (view == null) {
            rowHolder = new RowHolder();
            view = this.inflater.inflate(LayoutIds.item_suggestion, null);
            rowHolder.label = (TextView) view.findViewById(ViewIds.row_text);
            rowHolder.container = (LinearLayout) view.findViewById(ViewIds.row_container);
            view.setTag(rowHolder);
        } else {
            rowHolder = (RowHolder) view.getTag();
        }

        rowHolder.label.setText((CharSequence) this.filteredItems.get(i));
        rowHolder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // getItem reads filteredItems at click time, so the committed word is whatever
                // occupies this position in the current filtered list.
                EnvSimpleGreenIME.commitSuggestion(FilterableListAdapter.this.getItem(i));
            }
        });
        return view;
    }
}
