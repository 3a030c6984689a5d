/*
 * Shows a five-column grid of 53 key-style images and marks as selected the one whose id matches
 * the "item" value stored in the "MYPREF" preferences. The list is rebuilt each time the view is
 * created and handed to PhotoBackgroundAdapter, which draws the grid.
 */
package app.keyboard.themes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.EventLogger;

import app.adapters.PhotoBackgroundAdapter;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import models.ThemeItem;

import java.util.ArrayList;

public class KeyThemeFragment extends Fragment
{
    /**
     * Static flag shared by every instance of this fragment.
     */
    static public boolean hasChanged;
    ArrayList items;
    PhotoBackgroundAdapter adapter;
    RecyclerView recyclerView;
    SharedPreferences prefs;
    /**
     * Compared against ThemeItem.getId(), not against a list index; it defaults to 0 when nothing
     * is stored.
     */
    int selectedIndex;

    public KeyThemeFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        // Inflated without a parent, so the root layout parameters are not taken from a container.
        View view = layoutInflater.inflate(LayoutIds.fragment_key_theme, null);

        if (getActivity() != null)
        {
            EventLogger.logEventOnce(getActivity(), "mainactivity_keys");
        }
        items = new ArrayList();

        // The order of these additions is the grid order, and every item starts unselected.
        items.add(new ThemeItem(DrawableIds.key_theme_1, false));
        items.add(new ThemeItem(DrawableIds.key_theme_2, false));
        items.add(new ThemeItem(DrawableIds.key_theme_3, false));
        items.add(new ThemeItem(DrawableIds.key_theme_4, false));
        items.add(new ThemeItem(DrawableIds.key_theme_5, false));
        items.add(new ThemeItem(DrawableIds.key_theme_6, false));
        items.add(new ThemeItem(DrawableIds.key_theme_7, false));
        items.add(new ThemeItem(DrawableIds.key_theme_8, false));
        items.add(new ThemeItem(DrawableIds.key_theme_9, false));
        items.add(new ThemeItem(DrawableIds.key_theme_10, false));
        items.add(new ThemeItem(DrawableIds.key_theme_11, false));
        items.add(new ThemeItem(DrawableIds.key_theme_12, false));
        items.add(new ThemeItem(DrawableIds.key_theme_13, false));
        items.add(new ThemeItem(DrawableIds.key_theme_14, false));
        items.add(new ThemeItem(DrawableIds.key_theme_15, false));
        items.add(new ThemeItem(DrawableIds.key_theme_16, false));
        items.add(new ThemeItem(DrawableIds.key_theme_17, false));
        items.add(new ThemeItem(DrawableIds.key_theme_18, false));
        items.add(new ThemeItem(DrawableIds.key_theme_19, false));
        items.add(new ThemeItem(DrawableIds.key_theme_20, false));
        items.add(new ThemeItem(DrawableIds.key_theme_21, false));
        items.add(new ThemeItem(DrawableIds.key_theme_22, false));
        items.add(new ThemeItem(DrawableIds.key_theme_23, false));
        items.add(new ThemeItem(DrawableIds.key_theme_24, false));
        items.add(new ThemeItem(DrawableIds.key_theme_25, false));
        items.add(new ThemeItem(DrawableIds.key_theme_26, false));
        items.add(new ThemeItem(DrawableIds.key_theme_27, false));
        items.add(new ThemeItem(DrawableIds.key_theme_28, false));
        items.add(new ThemeItem(DrawableIds.key_theme_29, false));
        items.add(new ThemeItem(DrawableIds.key_theme_30, false));
        items.add(new ThemeItem(DrawableIds.key_theme_31, false));
        items.add(new ThemeItem(DrawableIds.key_theme_32, false));
        items.add(new ThemeItem(DrawableIds.key_theme_33, false));
        items.add(new ThemeItem(DrawableIds.key_theme_34, false));
        items.add(new ThemeItem(DrawableIds.key_theme_35, false));
        items.add(new ThemeItem(DrawableIds.key_theme_36, false));
        items.add(new ThemeItem(DrawableIds.key_theme_37, false));
        items.add(new ThemeItem(DrawableIds.key_theme_38, false));
        items.add(new ThemeItem(DrawableIds.key_theme_39, false));
        items.add(new ThemeItem(DrawableIds.key_theme_40, false));
        items.add(new ThemeItem(DrawableIds.key_theme_41, false));
        items.add(new ThemeItem(DrawableIds.key_theme_42, false));
        items.add(new ThemeItem(DrawableIds.key_theme_43, false));
        items.add(new ThemeItem(DrawableIds.key_theme_44, false));
        items.add(new ThemeItem(DrawableIds.key_theme_45, false));
        items.add(new ThemeItem(DrawableIds.key_theme_46, false));
        items.add(new ThemeItem(DrawableIds.key_theme_47, false));
        items.add(new ThemeItem(DrawableIds.key_theme_48, false));
        items.add(new ThemeItem(DrawableIds.key_theme_49, false));
        items.add(new ThemeItem(DrawableIds.key_theme_50, false));
        items.add(new ThemeItem(DrawableIds.key_theme_51, false));
        items.add(new ThemeItem(DrawableIds.key_theme_52, false));
        items.add(new ThemeItem(DrawableIds.key_theme_53, false));

        // prefs is assigned inside this expression and then kept in the field.
        selectedIndex = (prefs = getContext().getSharedPreferences("MYPREF", Context.MODE_PRIVATE)).getInt("item", 0);

        // Marks every item whose id equals the stored value. If none matches, for example with the
        // default 0 when no id is 0, no item is selected.
        for (int i = 0; i < items.size(); i++)
        {
            ((ThemeItem) items.get(i)).setSelected(((ThemeItem) items.get(i)).getId() == selectedIndex);
        }

        recyclerView = view.findViewById(ViewIds.recycler_key_theme);
        adapter = new PhotoBackgroundAdapter(items, getContext());

        // Five columns lay the 53 items out as 10 full rows and a last row of 3.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return view;
    }
}
