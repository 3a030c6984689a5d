/*
 * Feeds emoji strings, one per cell, into reusable grid cells built around a custom emoji text
 * view. Color and size come from AppSettings and are applied once, when a cell is inflated. Text,
 * layout params, padding and background are reset on every bind.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.adapter.EnvEmojiTextViewGreen;

import java.util.ArrayList;

public class EmojiGridAdapter extends BaseAdapter {
    Context context;
    int rowCount;
    ArrayList items;
    private LayoutInflater inflater;
    int width;

    static class EmojiHolder {
        protected EnvEmojiTextViewGreen emojiView;
    }

    public EmojiGridAdapter(Context context, ArrayList items, int w, int dw) {
        this.context = context;
        this.items = items;
        this.width = w;
        this.rowCount = dw / 3;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getItem(int i) {
        return (String) this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public int getCount() {
        return this.items.size();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Color and size are read only here, so a later change in AppSettings appears only on
        // newly inflated cells, not on recycled ones.
        if (view == null) {
            EmojiHolder emojiHolder = new EmojiHolder();
            view = this.inflater.inflate(LayoutIds.item_emoji, null);
            emojiHolder.emojiView = (EnvEmojiTextViewGreen) view.findViewById(ViewIds.item_text);
            emojiHolder.emojiView.setTextColor(AppSettings.textColor);
            emojiHolder.emojiView.setTextSize((float) AppSettings.textSize);
            view.setTag(emojiHolder);
        }

        EmojiHolder holder = (EmojiHolder) view.getTag();
        // Wrap-content width and match-parent height. The padding is 18 px on each side.
        holder.emojiView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        holder.emojiView.setPadding(18, 0, 18, 0);
        holder.emojiView.setText((CharSequence) this.items.get(i));
        // The transparent background is reapplied on each bind so a recycled cell carries no
        // leftover color.
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }
}
