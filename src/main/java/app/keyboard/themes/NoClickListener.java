package app.keyboard.themes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.util.AppSettings;

class NoClickListener implements DialogInterface.OnClickListener
{

    final ThemeSelectListener listener;
    NoClickListener(ThemeSelectListener themeSelectListener)
    {
        this.listener=themeSelectListener;
    }

    /**
     * Leaves the background unchanged. which is BUTTON_NEGATIVE (-2), and that value is stored as
     * theme_no and returned as selected.
     */
    public void onClick (DialogInterface dialog,int which)
    {
        listener.fragment.editor.putInt("theme_no", which);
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
            i.putExtra("selected", which);
            listener.fragment.activity.setResult(Activity.RESULT_OK, i);
        }
    }

}
