/*
 * Shows keyboard background images in a RecyclerView and applies the one the user taps. Each
 * ThemeItem supplies a drawable resource id and a selected flag. Without the "purchase" preference
 * only the first two positions are free, and tapping a later one opens the purchase screen.
 * Applying a background writes its id to preferences, marks only that item selected, shows a
 * toast, flags the theme as changed, redraws the keyboard view, and rebinds the list so the check
 * marks follow the flags.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import models.ThemeItem;
import app.keyboard.themes.KeyThemeFragment;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import app.utils.AppUtils;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.InAppScreen;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvCustomTextView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

import java.util.List;

public class PhotoBackgroundAdapter extends RecyclerView.Adapter {
    private final List items;
    /**
     * Static, so it is shared by every instance and by other classes. It becomes true only when
     * position 0 is applied, and false when any other position is applied.
     */
    public static boolean freeSelected = false;
    Context context;
    SharedPreferences prefs;
    /**
     * Editor for the "photo_keyboard" store, which holds the applied background under "key_bg".
     */
    SharedPreferences.Editor prefsEditor;


    public PhotoBackgroundAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
        prefs = context.getSharedPreferences("photo_keyboard", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

    }
    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PhotoHolder) holder, position);
    }


    public void bindItem(final PhotoHolder holder, final int position) {
        final ThemeItem item = (ThemeItem) items.get(position);

        // Any exception while setting the image or icons is caught and ignored, so the click
        // listener below is still attached.
        try {
            // The item id is used directly as a drawable resource id.
            holder.backgroundImage.setImageResource(item.getId());

            // The check mark mirrors the item's selected flag on each bind, which is how the
            // rebind after a click corrects every row.
            if (item.isSelected()){
                holder.selectedIcon.setVisibility(View.VISIBLE);

            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            // Lock state is updated only when the application context exists; otherwise a recycled
            // row keeps whatever lock visibility it had.
            if (EnvMyApplication.getContext() != null) {
                Boolean  is_purchase1 = (Boolean) AppUtils.getPreference(EnvMyApplication.getContext(), "purchase", Boolean.valueOf(false));
                if (!is_purchase1.booleanValue()) {
                    // Without a purchase, positions 0 and 1 stay open and every later position
                    // shows the lock. After a purchase the lock is hidden everywhere.
                    if (position > 1) {
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    } else
                    {
                        holder.lockIcon.setVisibility(View.GONE);
                    }
                }else
                {
                    holder.lockIcon.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){}

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Locked positions repeat the purchase check at click time. Without a purchase,
                // only the purchase screen opens and nothing is saved.
                if (position > 1) {
                    Boolean  is_purchase1 = (Boolean) AppUtils.getPreference(EnvMyApplication.getContext(), "purchase", Boolean.valueOf(false));
                    if (!is_purchase1) {
                        context.startActivity(new Intent(context, InAppScreen.class));
                    }else
                    {
                        // The "MYPREF" store keeps the id under "item", separately from the
                        // "key_bg" value saved below.
                        SharedPreferences.Editor edit = context.getSharedPreferences("MYPREF", Context.MODE_PRIVATE).edit();
                        edit.putInt("item", item.getId());
                        edit.apply();
                        freeSelected = false;

                        // Only the clicked item keeps selected set to true. The visibility calls
                        // in this loop all land on the clicked row's holder, so it is the
                        // notifyDataSetChanged at the end that sets each row's check mark from its
                        // flag.
                        for (int i = 0; i < items.size(); i++) {
                            if (i == position) {
                                holder.selectedIcon.setVisibility(View.VISIBLE);
                                ((ThemeItem) items.get(i)).setSelected(true);
                            } else {
                                ((ThemeItem) items.get(i)).setSelected(false);
                                holder.selectedIcon.setVisibility(View.GONE);
                            }
                        }

                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(LayoutIds.toast_layout, (ViewGroup) holder.itemView.findViewById(ViewIds.toast_root));
                        ((EnvCustomTextView) layout.findViewById(ViewIds.toast_text)).setText(context.getString(StringIds.background_applied));
                        Toast toast = new Toast(context);
                        toast.setDuration(Toast.LENGTH_LONG);
                        // The toast sits at the bottom of the screen, raised by 150 px.
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setView(layout);
                        toast.show();
                        prefsEditor.putInt("key_bg", item.getId());
                        // commit writes "key_bg" synchronously, before the keyboard view is
                        // invalidated below.
                        prefsEditor.commit();
                        // KeyThemeFragment.hasChanged and the isCheckkey preference both record
                        // that the background changed.
                        KeyThemeFragment.hasChanged = true;
                        context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).edit().putBoolean("isCheckkey", true).apply();
                        EnvSimpleGreenIME.invalidateKeyboardView();
                        notifyDataSetChanged();
                    }
                }else
                {
                    SharedPreferences.Editor edit = context.getSharedPreferences("MYPREF", Context.MODE_PRIVATE).edit();
                    edit.putInt("item", item.getId());
                    edit.apply();
                    // The free branch differs from the paid one only in setting freeSelected: true
                    // for position 0, false for position 1.
                    if (position == 0){
                        freeSelected = true;
                    } else
                    {
                        freeSelected = false;
                    }


                    // Update the selected state for all items in the list
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            holder.selectedIcon.setVisibility(View.VISIBLE);
                            ((ThemeItem) items.get(i)).setSelected(true);
                        } else {
                            ((ThemeItem) items.get(i)).setSelected(false);
                            holder.selectedIcon.setVisibility(View.GONE);
                        }
                    }


                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(LayoutIds.toast_layout, (ViewGroup) holder.itemView.findViewById(ViewIds.toast_root));
                    ((EnvCustomTextView) layout.findViewById(ViewIds.toast_text)).setText(context.getString(StringIds.background_applied));
                    Toast toast = new Toast(context);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setView(layout);
                    toast.show();
                    prefsEditor.putInt("key_bg", item.getId());
                    prefsEditor.commit();
                    KeyThemeFragment.hasChanged = true;
                    context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).edit().putBoolean("isCheckkey", true).apply();
                    EnvSimpleGreenIME.invalidateKeyboardView();
                    notifyDataSetChanged();
                }



            }
        });


    }


    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_photo_background, parent, false));
    }

    /**
     * Looks up the background image, check mark and lock views once per inflated row.
     */
    public class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImage;
        public ImageView selectedIcon;
        public ImageView lockIcon;

        public PhotoHolder(View itemView) {
            super(itemView);
            backgroundImage = (ImageView) itemView.findViewById(ViewIds.background_image);
            selectedIcon = (ImageView) itemView.findViewById(ViewIds.selected_icon);
            lockIcon = (ImageView) itemView.findViewById(ViewIds.lock_icon);
        }
    }


}
