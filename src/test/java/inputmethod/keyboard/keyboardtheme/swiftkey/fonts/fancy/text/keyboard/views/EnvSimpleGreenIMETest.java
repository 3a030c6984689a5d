package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.resources2.ViewIds;

/** The keyboard service as the system runs it: created, its view built, started on a real text field. */
@RunWith(RobolectricTestRunner.class)
public class EnvSimpleGreenIMETest {

    /** Starts the service on field the way the framework does, and shows its input view. */
    static EnvSimpleGreenIME startOn(EditText field) {
        EnvSimpleGreenIME ime = Robolectric.setupService(EnvSimpleGreenIME.class);
        View inputView = ime.onCreateInputView();
        assertNotNull(inputView.findViewById(ViewIds.keyboard_view));
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput", ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
        ime.onStartInputView(info, false);
        return ime;
    }

    static EditText field() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        return field;
    }

    @Test
    public void typedLettersReachTheField() {
        EditText field = field();
        EnvSimpleGreenIME ime = startOn(field);
        for (char c : "hi".toCharArray()) {
            ime.onKey(c, new int[]{c});
        }
        assertEquals("hi", field.getText().toString());
    }
}
