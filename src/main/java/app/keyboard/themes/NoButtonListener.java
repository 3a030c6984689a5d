/*
 * Handles the "No" answer to the remove-photo question: it saves the grid position as "theme_no"
 * and, when returnResult is false, sets the activity result, but it keeps the photo and does not
 * call applyGifAt.
 */
package app.keyboard.themes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.util.AppSettings;

class NoButtonListener implements DialogInterface.OnClickListener {
    final ThemeClickListener listener;
    
    NoButtonListener(ThemeClickListener listener) {
        this.listener = listener;
    }
    
  @Override
  public void onClick(DialogInterface dialog, int which) {
      listener.fragment.editor.putInt("theme_no", listener.position);
      if(AppSettings.useApply){listener.fragment.editor.apply();} else {listener.fragment.editor.commit();}
      if (!listener.fragment.returnResult) {
          Intent intent = new Intent();
          intent.putExtra("selected", listener.position);
          listener.fragment.activity.setResult(Activity.RESULT_OK, intent);
      }
  }
  

}
