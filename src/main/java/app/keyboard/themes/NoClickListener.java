/*
 * Handles "No" in the replace-photo prompt by storing the previewed position as "theme_no" and,
 * when not standalone, returning it as the activity result.
 */
package app.keyboard.themes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.util.AppSettings;

class NoClickListener implements DialogInterface.OnClickListener
{

    /**
     * Gives access to the fragment's shared editor and to the previewed position.
     */
    final ThemeSelectListener listener;
    NoClickListener(ThemeSelectListener themeSelectListener)
    {
        this.listener=themeSelectListener;
    }

    /**
     * Leaves the background unchanged. The previewed position is stored as theme_no and returned
     * as selected.
     */
    public void onClick (DialogInterface dialog,int which)
    {
        // Unlike the "Yes" path, applyBackground is not called, so the background settings stay as
        // they were.
        listener.fragment.editor.putInt("theme_no", listener.position);
        if (AppSettings.useApply)
        {
            listener.fragment.editor.apply();
        }
        else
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
