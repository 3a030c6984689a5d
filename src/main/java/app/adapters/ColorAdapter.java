/*
 * This grid adapter gives one view per entry of the colour array. Each view is a circle filled
 * with that colour and set to 120 by 120 pixels. getItem returns the colour as a boxed Integer,
 * and the item id is just the position.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * The swipe trail colour grid: one round swatch per colour.
 */
public class ColorAdapter extends BaseAdapter {
    protected final Context context;
    protected final int[] colors;

    public ColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, but it gets a new drawable each time because every swatch has
        // its own colour.
        View swatch = convertView != null ? convertView : new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(colors[position]);
        swatch.setBackground(circle);
        // Fixed size in pixels, not dp, so swatches look smaller on denser screens.
        swatch.setLayoutParams(new AbsListView.LayoutParams(120, 120));
        return swatch;
    }
}
