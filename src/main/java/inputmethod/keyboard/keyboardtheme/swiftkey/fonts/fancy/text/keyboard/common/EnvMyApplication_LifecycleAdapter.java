package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import androidx.lifecycle.o_2;

/**
 * Only ON_RESUME reaches target.onResume(). Passes with onAny set are ignored, and a logger, when
 * given, must approve the call first.
 */
public class EnvMyApplication_LifecycleAdapter implements androidx.lifecycle.d_2 {
  final EnvMyApplication target;

  EnvMyApplication_LifecycleAdapter(EnvMyApplication target) {
    this.target = target;
  }

  @Override
  public void a(androidx.lifecycle.k_2 owner, androidx.lifecycle.f_2.a_2 event, boolean onAny,
      o_2 logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == androidx.lifecycle.f_2.a_2.ON_RESUME) {
      if (!hasLogger || logger.a("onResume", 1)) {
        target.onResume();
      }
    }
  }
}
