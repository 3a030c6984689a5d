/*
 * Handles the "Yes" answer to the remove-photo question: it saves the position as "theme_no",
 * clears the photo flag in both the prefs and AppSettings, applies the GIF, and sets the activity
 * result when returnResult is false.
 */
package app.keyboard.themes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.util.AppSettings;

class YesButtonListener implements DialogInterface.OnClickListener {
    final ThemeClickListener listener;
    
    YesButtonListener(ThemeClickListener listener) {
        this.listener = listener;
    }
    
  @Override
  public void onClick(DialogInterface dialog, int which) {
      listener.fragment.editor.putInt("theme_no", listener.position);
      if(AppSettings.useApply){listener.fragment.editor.apply();} else {listener.fragment.editor.commit();}
      listener.fragment.editor.putBoolean("isPhotoSet", false);
      AppSettings.photoSet = false;
      if(AppSettings.useApply){listener.fragment.editor.apply();} else {listener.fragment.editor.commit();}
      listener.fragment.applyGifAt(listener.position);
      // This save is needed after applyGifAt, which puts SelectedGifPath on the editor without
      // writing it.
      if(AppSettings.useApply){listener.fragment.editor.apply();} else {listener.fragment.editor.commit();}
      if (!listener.fragment.returnResult) {
          Intent intent = new Intent();
          intent.putExtra("selected", listener.position);
          listener.fragment.activity.setResult(Activity.RESULT_OK, intent);
      }
      
  }
}
