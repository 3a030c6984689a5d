/*
 * Builds a white, vertical dialog body: a title row over a ListView of the given strings, with
 * list taps passed to an optional listener. The setters only store values. createContentView
 * creates the two views and initContent fills them, so initContent must follow createContentView,
 * and setters must run before initContent for their values to show. The setters return the dialog
 * for chaining, except setItemClickListener.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A dialog with a title and a list of options; a tap on an option goes to the item click
 * listener.
 */
public class ItemListDialog extends BaseDialog {
    /**
     * Positions reported to the listener are indexes into this array, in its order.
     */
    private final String[] items;
    private String title = "";
    private int titleColor = Color.BLACK;
    private String positiveText;
    private String negativeText;
    private ItemClickListener itemClickListener;
    private TextView titleView;
    private ListView listView;

    public ItemListDialog(Context context, String[] items) {
        super(context);
        this.items = items;
        widthRatio = 0.85f;
    }

    public ItemListDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ItemListDialog setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public ItemListDialog setPositiveText(String text) {
        positiveText = text;
        return this;
    }

    public ItemListDialog setNegativeText(String text) {
        negativeText = text;
        return this;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public View createContentView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
        titleView.setTextSize(18);
        listView = new ListView(context);
        layout.addView(titleView);
        layout.addView(listView);
        return layout;
    }

    @Override
    public void initContent() {
        // titleView and listView stay null until createContentView has run, so this method depends
        // on that order.
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        // simple_list_item_1 shows each string as one line of text; e.g. items {"A","B"} give rows
        // 0 and 1.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        // The listener field is read on each tap, so a listener set after initContent still gets
        // clicks; while it is null, taps do nothing.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }
}
