/*
 * Handles the confirm button of the background preview. It shows a custom toast, marks the theme
 * as changed and clears the color-code flag. When a photo background is set, it asks whether to
 * replace it and leaves the rest to YesClickListener or NoClickListener. Otherwise it applies the
 * background directly and returns the position as the activity result. In both cases it flushes
 * the editor and closes the preview dialog straight away.
 */
package app.keyboard.themes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.AppSettings;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvCustomTextView;

class ThemeSelectListener implements View.OnClickListener
{
    /**
     * The preview dialog, closed at the end of onClick.
     */
    final Dialog dialog;
    final BackgroundPickerFragment fragment;
    final int position;

    ThemeSelectListener(BackgroundPickerFragment backgroundPickerFragment,int position, Dialog dialog)
    {
        this.fragment=backgroundPickerFragment;
        this.position = position;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        LayoutInflater layoutInflater = fragment.getLayoutInflater();
        // If the clicked view has no toast_container descendant, the root is null and the toast
        // layout is returned unattached.
        View v = layoutInflater.inflate(LayoutIds.toast_selected, (ViewGroup) view.findViewById(ViewIds.toast_container));
        EnvCustomTextView textView = v.findViewById(ViewIds.toast_text);
        textView.setText(fragment.getString(StringIds.theme_applied));
        Toast toast = new Toast(fragment.getContext());
        toast.setDuration(Toast.LENGTH_LONG);
        // Placed at the bottom, offset 150 pixels upward.
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setView(v);
        toast.show();

        AppSettings.themeChanged = true;
        AppSettings.colorCodeChanged = false;
        fragment.editor.putBoolean("isColorCodeChange", false);

        //--- Ask for confirmation while a photo background is set ---//
        if (AppSettings.photoSet)
        {
            // The alert only schedules the Yes and No listeners, so the flush and dismiss below
            // run at once without waiting for the answer.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
            builder.setCancelable(false);
            builder.setMessage(StringIds.replace_photo_message)
                    .setPositiveButton("Yes", new YesClickListener(this))
                    .setNegativeButton("No", new NoClickListener(this))
                    .show();
        }
        else
        {
            fragment.applyBackground(position);
            // This flush writes the "SelectedBgPath" value that applyBackground put last.
            if (AppSettings.useApply)
            {
                fragment.editor.apply();
            }
            else
            {
                fragment.editor.commit();
            }

            if (!fragment.standalone)
            {
                Intent i = new Intent();
                i.putExtra("selected", position);
                fragment.activity.setResult(Activity.RESULT_OK, i);
            }
        }

        // Flushes the "isColorCodeChange" value in both branches.
        if (AppSettings.useApply)
        {
            fragment.editor.apply();
        }
        else
        {
            fragment.editor.commit();
        }

        dialog.dismiss();
    }

}
