/*
 * Dispatches process lifecycle events to EnvMyApplication: only ON_RESUME leads to its onResume,
 * and ON_ANY passes do nothing.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class EnvMyApplication_LifecycleAdapter implements GeneratedAdapter {
  final EnvMyApplication target;

  EnvMyApplication_LifecycleAdapter(EnvMyApplication target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // With a MethodCallsLogger present, onResume runs only if the logger approves the call for
      // this event.
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        target.onResume();
      }
    }
  }
}
