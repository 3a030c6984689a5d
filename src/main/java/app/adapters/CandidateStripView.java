/*
 * This RecyclerView adapter draws each Style from a raw list as a centred label showing its
 * preview text. The label at selectedPosition gets white text and a highlight background. A tap
 * passes that Style and the holder's current position to the listener. The owner keeps the
 * selection in step: it calls setSelectedPosition and then refreshItem for the old and new
 * positions.
 */
package app.adapters;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import style.Style;

/**
 * The keyboard's style strip: each style's name written in that style; the chosen one is
 * highlighted and a tap reports the pick.
 */
public class CandidateStripView extends RecyclerView.Adapter<CandidateStripView.StyleHolder> {
    /**
     * Raw List whose elements must be Style; onBindViewHolder casts each one.
     */
    private List items;
    private final CandidateSelectListener listener;
    /**
     * Starts at 0, so the first style is highlighted until the owner sets another.
     */
    private int selectedPosition;

    public interface CandidateSelectListener {
        void onCandidateSelected(Style candidate, int position);
    }

    public CandidateStripView(List items, CandidateSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Nothing is redrawn here; the old and new rows keep their look until refreshItem or
        // setItems rebinds them.
        selectedPosition = position;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        label.setPadding(24, 8, 24, 8);
        label.setGravity(Gravity.CENTER);
        // Width wraps the preview text, and height fills the strip.
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new StyleHolder(label);
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        Style style = (Style) items.get(position);
        holder.label.setText(style.getPreview());
        // Both branches set a value, so a recycled label never keeps the colours of the row it
        // showed before.
        holder.label.setTextColor(position == selectedPosition ? Color.WHITE : Color.LTGRAY);
        holder.label.setBackgroundColor(position == selectedPosition ? 0x661565C0 : Color.TRANSPARENT);
        // getAdapterPosition is read at tap time rather than using the bound position, so the
        // index stays correct after items move; it is -1 if the holder is no longer in the list.
        holder.label.setOnClickListener(v -> listener.onCandidateSelected(style, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class StyleHolder extends RecyclerView.ViewHolder {
        final TextView label;

        StyleHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
