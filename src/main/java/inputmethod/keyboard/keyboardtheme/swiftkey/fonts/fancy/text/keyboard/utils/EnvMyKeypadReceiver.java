/*
 * Reacts to any delivered broadcast by opening EnvActivityStartBootKeypadGreen in a new task. It
 * marks the launch with a boot flag so that activity can tell how it was started.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvActivityStartBootKeypadGreen;

public class EnvMyKeypadReceiver extends BroadcastReceiver {
    Context context;

    @Override
    public void onReceive(final Context context, Intent receivedIntent) {
        this.context = context;
        Intent intent = new Intent(context, EnvActivityStartBootKeypadGreen.class);
        // Needed because a receiver's context is not an activity, and starting an activity from it
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("boot", true);
            context.startActivity(intent);
    }
}
