/*
 * Handles "Yes" in the replace-photo prompt. It stores the previewed position as "theme_no",
 * clears the photo flag in both preferences and AppSettings, applies that background and, when not
 * standalone, returns the position as the activity result.
 */
package app.keyboard.themes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.util.AppSettings;

class YesClickListener implements DialogInterface.OnClickListener
{
    final ThemeSelectListener listener;

    YesClickListener(ThemeSelectListener themeSelectListener)
    {
        this.listener=themeSelectListener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        listener.fragment.editor.putInt("theme_no", listener.position);
        if (AppSettings.useApply)
        {
            listener.fragment.editor.apply();
        } else
        {
            listener.fragment.editor.commit();
        }
        listener.fragment.editor.putBoolean("isPhotoSet", false);
        // The photo flag is cleared before applyBackground, so later code sees image mode without
        // a photo.
        AppSettings.photoSet = false;
        if (AppSettings.useApply)
        {
            listener.fragment.editor.apply();
        } else
        {
            listener.fragment.editor.commit();
        }
        listener.fragment.applyBackground(listener.position);
        if (AppSettings.useApply)
        {
            // This flush writes the "SelectedBgPath" value that applyBackground put without
            // flushing.
            listener.fragment.editor.apply();
        } else
        {
            listener.fragment.editor.commit();
        }
        if (!listener.fragment.standalone)
        {
            Intent i = new Intent();
            i.putExtra("selected", listener.position);
            listener.fragment.activity.setResult(Activity.RESULT_OK, i);
        }
    }
}
