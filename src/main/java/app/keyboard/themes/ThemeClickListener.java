/*
 * Runs when Apply is pressed in the preview dialog: it shows a custom toast and marks the color
 * code as changed but unsaved. It then either applies the GIF or, when a photo background is set,
 * asks whether to remove the photo and leaves the rest to YesButtonListener or NoButtonListener.
 */
package app.keyboard.themes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.AppSettings;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvCustomTextView;

class ThemeClickListener implements View.OnClickListener {
    final GifThemeFragment fragment;
    final int position ;
    final Dialog dialog;
    
    ThemeClickListener(GifThemeFragment fragment, int position, Dialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }
    
  @Override
  public void onClick(View view) {
      View layout = fragment.getLayoutInflater().inflate(LayoutIds.custom_toast, (ViewGroup) view.findViewById(ViewIds.toast_layout_root));
      ((EnvCustomTextView) layout.findViewById(ViewIds.toast_text)).setText(fragment.getString(StringIds.themeAppliedMessage));
      Toast toast =  new Toast(fragment.getContext());
      toast.setDuration(Toast.LENGTH_LONG);
      // Places the toast at the bottom, raised by a 150 pixel offset.
      toast.setGravity(Gravity.BOTTOM, 0, 150);
      toast.setView(layout);
      toast.show();
      AppSettings.colorCodeChanged = true;
      AppSettings.colorCodeSaved = false;
      fragment.editor.putBoolean("isColorCodeChange",false);
      // Nothing is applied in this branch yet; the theme waits for the Yes or No button.
      if(AppSettings.photoSet){
          AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
          builder.setCancelable(false);
          builder.setMessage(StringIds.removePhotoMessage)
          .setPositiveButton("Yes", new YesButtonListener(this))
          .setNegativeButton("No", new NoButtonListener(this)).show();
          
      } else{
          fragment.applyGifAt(position);
          // Saves the flags and the SelectedGifPath that applyGifAt put on the editor.
          if(AppSettings.useApply){fragment.editor.apply();} else {fragment.editor.commit();}
          // The result carries the chosen position under "selected".
          if (!fragment.returnResult) {
              Intent intent = new Intent();
              intent.putExtra("selected", position);
              fragment.activity.setResult(Activity.RESULT_OK, intent);
          }
      }
      // Runs in both branches, so "isColorCodeChange" is saved even while the photo question is
      // still open.
      if(AppSettings.useApply){fragment.editor.apply();} else {fragment.editor.commit();}
      dialog.dismiss();
  }
}
