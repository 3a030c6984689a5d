/*
 * RecyclerView adapter for the sound list: one row per name, with at most one row checked. The
 * checked index comes from the "indexplay" preference on the first bind and from taps after that.
 * A tap moves the check, refreshes the old and new rows, and reports the name and position to the
 * SoundSelectListener.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.utils.AppUtils;

public class SoundListAdapter extends RecyclerView.Adapter {
    /**
     * selected is -1 until the first bind loads the saved index, so no row matches before then.
     */
    boolean firstBind = true; private List sounds; private Context context; private int selected = -1; private SoundSelectListener listener;

    public SoundListAdapter(Context context, List sounds, SoundSelectListener listener) { this.context = context; this.sounds = sounds; this.listener = listener; }
    @Override public SoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { View view = LayoutInflater.from(context).inflate(LayoutIds.item_sound, parent, false); return new SoundViewHolder(view); }
    @Override public int getItemCount() { return sounds.size(); }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bindItem((SoundViewHolder) holder, position); }

    public static class SoundViewHolder extends RecyclerView.ViewHolder { CheckBox checkBox; TextView nameText; ConstraintLayout itemLayout;
        public SoundViewHolder(View view) { super(view); checkBox = view.findViewById(ViewIds.soundCheckBox); nameText = view.findViewById(ViewIds.soundNameText); itemLayout = view.findViewById(ViewIds.soundItemLayout); }
    }
    /**
     * The label swaps underscores for spaces and capitalizes the first letter, so "sound12" shows
     * as "Sound12". An empty name would make substring throw.
     */
    public void bindItem(SoundViewHolder holder, int position) { String soundName = (String) sounds.get(position); String spaced = soundName.replace("_", " "); String Namer = spaced.substring(0, 1).toUpperCase() + spaced.substring(1);
        // The saved selection is read only on the first bind
        if (firstBind) { firstBind = false; selected = (int) AppUtils.getPreference(EnvMyApplication.getContext(), "indexplay", 0); } holder.checkBox.setChecked(position == selected); holder.nameText.setText(Namer);
        // The lambda captures the position passed to this bind; the row gets a fresh listener
        // whenever notifyItemChanged rebinds it.
        holder.itemLayout.setOnClickListener(view -> selectItem(position, soundName, view)); }

    /**
     * Both the old and new rows are notified, so the old checkbox clears and the new one becomes
     * checked. The listener may be null, in which case the callback is skipped.
     */
    private void selectItem(int position, String soundName, View view) { int previousSelected = this.selected; this.selected = position; notifyItemChanged(previousSelected); notifyItemChanged(this.selected);
        if (this.listener != null) { this.listener.onSoundSelected(soundName, position); } }

    public interface SoundSelectListener { void onSoundSelected(String soundName, int selectedPos); }
}
