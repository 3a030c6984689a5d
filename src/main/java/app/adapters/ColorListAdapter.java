/*
 * Extends ColorAdapter, but draws outlined circles inside TextViews so one cell can carry a label.
 * Position 0 is a light grey "+" cell. Every other position shows its own colour.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The DIY screen's colour strips: a swatch per preset colour. The first entry opens the colour
 * picker, so it shows "+" instead of a colour.
 */
public class ColorListAdapter extends ColorAdapter {
    public ColorListAdapter(Context context, int[] colors) {
        super(context, colors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView is reused; a plain View made by ColorAdapter.getView can't show the "+",
        // so a new cell is built instead.
        TextView swatch = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // colors[0] is never drawn, but it still counts in getCount, so the array needs a slot for
        // the "+" cell.
        circle.setColor(position == 0 ? Color.LTGRAY : colors[position]);
        circle.setStroke(2, Color.DKGRAY);
        swatch.setBackground(circle);
        swatch.setGravity(Gravity.CENTER);
        // Empty text on the other cells clears a "+" left on a recycled view.
        swatch.setText(position == 0 ? "+" : "");
        swatch.setLayoutParams(new ViewGroup.LayoutParams(96, 96));
        return swatch;
    }
}
