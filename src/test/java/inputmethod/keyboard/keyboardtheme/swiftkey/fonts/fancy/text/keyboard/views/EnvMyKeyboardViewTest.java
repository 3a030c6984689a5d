/*
 * Runs the real input method on a focused EditText through helpers from EnvSimpleGreenIMETest, and
 * exercises the keyboard view the service creates. A press shows the preview and plays the chosen
 * sound at the stored volume. A long press opens a popup whose characters type into the field. A
 * finger path over letters commits a dictionary word. Settings go into shared preferences before
 * startOn, since the service reads them when it starts. drawn lays the static keyboardView out
 * 1080 px wide so key coordinates are real.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.resources2.RawIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import app.utils.AppUtils;

/** The keyboard view inside the running service: drawing, key feedback and long-press popups. */
@RunWith(RobolectricTestRunner.class)
public class EnvMyKeyboardViewTest {
    /**
     * The focused field that receives committed text, made fresh for each test.
     */
    private EditText field;

    @Before
    public void setUp() {
        field = EnvSimpleGreenIMETest.focusedField();
    }

    /** Lays the keyboard out across a phone's width and draws it once, as the window would. */
    static EnvMyKeyboardView drawn() {
        // The service's static view, so drawn works only after startOn has run.
        EnvMyKeyboardView view = EnvSimpleGreenIME.keyboardView;
        // Exact width and an UNSPECIFIED height (mode 0), so the view sizes its height from the
        // keyboard rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, 0));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // One draw into an offscreen bitmap runs the view's drawing code, as the window would.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view;
    }

    /**
     * Returns the first key whose primary code equals code, and fails the test if the layout has
     * none.
     */
    static Keyboard.Key key(EnvMyKeyboardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    @Test
    public void aPressShowsThePreviewAndPlaysTheChosenSoundAtTheSetVolume() throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Collects each player's shadow as it is created. The list is copy-on-write because the
        // sound may start on another thread.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        field.getContext().getSharedPreferences(AppSettings.prefsName, 0).edit().putBoolean("ispopupshow", true)
                .putBoolean("soundEnable", true).putInt("progress", 80).commit();
        // Sound index 2; the assert below expects RawIds.sound3, so index 2 plays the third sound.
        AppUtils.INSTANCE.savePreference(field.getContext(), "indexplay", 2);
        EnvSimpleGreenIME ime = EnvSimpleGreenIMETest.startOn(field);
        drawn();
        ime.onPress('q');
        assertTrue(AppSettings.previewPopup.isShowing());
        assertEquals("q", AppSettings.previewText.getText().toString());
        // Waits until the first player has reached STARTED, as playback may begin off the test
        // thread.
        EnvSimpleGreenIMETest.waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(RawIds.sound3, players.get(0).getSourceResId());
        // Stored progress 80 becomes a player volume of 0.8.
        assertEquals(0.8f, players.get(0).getLeftVolume(), 0.001f);
    }

    @Test
    public void aLongPressOpensThePopupWhoseCharactersAreTyped() {
        field.getContext().getSharedPreferences(AppSettings.prefsName, 0).edit().putBoolean("ispopupshow", true).commit();
        EnvSimpleGreenIME ime = EnvSimpleGreenIMETest.startOn(field);
        EnvMyKeyboardView view = drawn();
        // The press comes before the long press, in the same order as a real touch.
        ime.onPress('e');
        view.onLongPress(key(view, 'e'));
        assertTrue(AppSettings.popupKeyboardWindow.isShowing());
        // btn1 holds the popup's second character, which for 'e' is "é".
        Button second = AppSettings.popupKeyboardWindow.getContentView().findViewById(ViewIds.btn1);
        assertEquals("é", second.getText().toString());
        second.performClick();
        assertEquals("é", field.getText().toString());
        // Typing from the popup must also close it.
        assertTrue(!AppSettings.popupKeyboardWindow.isShowing());
    }

    @Test
    public void aSwipeAcrossTheLettersTypesTheDictionaryWord() throws InterruptedException {
        // dictionaryWords is static, so it is cleared and replaced by four known words.
        AppSettings.dictionaryWords.clear();
        AppSettings.dictionaryWords.addAll(java.util.Arrays.asList("hello", "halo", "hero", "world"));
        EnvSimpleGreenIME ime = EnvSimpleGreenIMETest.startOn(field);
        // Attaches the input method window so dispatched touch events reach the view.
        EnvSimpleGreenIMETest.showInWindow(ime, field);
        EnvMyKeyboardView view = drawn();
        // Each event advances time by 40 ms, so the view sees a moving gesture and not
        // simultaneous events.
        long time = android.os.SystemClock.uptimeMillis();
        // First a slide over z and x that a second finger turns into no swipe: its letters are dropped.
        Keyboard.Key z = key(view, 'z');
        Keyboard.Key x = key(view, 'x');
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time += 40, android.view.MotionEvent.ACTION_DOWN, z.x + z.width / 2f, z.y + z.height / 2f, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time += 40, android.view.MotionEvent.ACTION_MOVE, z.x + z.width / 2f, z.y + z.height / 2f, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time += 40, android.view.MotionEvent.ACTION_MOVE, x.x + x.width / 2f, x.y + x.height / 2f, 0));
        // A move that carries two pointers is what cancels the z-x swipe.
        view.dispatchTouchEvent(twoFingers(time += 40, android.view.MotionEvent.ACTION_MOVE, x));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time += 40, android.view.MotionEvent.ACTION_UP, x.x + x.width / 2f, x.y + x.height / 2f, 0));
        field.setText("");    // the tapped key's letter goes
        int action = android.view.MotionEvent.ACTION_DOWN;
        // The first "h" is the down, the second a move on the same key, then e, r and o. The path
        // matches "hero", which arrives capitalised because the field is empty.
        for (char letter : "hhero".toCharArray()) {
            Keyboard.Key key = key(view, letter);
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time += 40, action, key.x + key.width / 2f, key.y + key.height / 2f, 0));
            action = android.view.MotionEvent.ACTION_MOVE;
        }
        Keyboard.Key last = key(view, 'o');
        // Lifting on "o" 100 ms later ends the gesture.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_UP, last.x + last.width / 2f, last.y + last.height / 2f, 0));
        // The word may be committed after background work, so the test waits for its text.
        EnvSimpleGreenIMETest.waitFor(() -> field.getText().toString().contains("ero"));
        assertEquals("Hero", field.getText().toString());
    }

    /**
     * Builds one event with two pointers, ids 0 and 1, one pixel apart at the key's centre.
     */
    private static android.view.MotionEvent twoFingers(long time, int action, Keyboard.Key at) {
        android.view.MotionEvent.PointerProperties[] ids = new android.view.MotionEvent.PointerProperties[2];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new android.view.MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = at.x + at.width / 2f + i;
            coords[i].y = at.y + at.height / 2f;
        }
        // Arguments after the coords are metaState 0, buttonState 0, x and y precision 1, then
        // deviceId, edgeFlags, source and flags, all 0.
        return android.view.MotionEvent.obtain(time, time, action, 2, ids, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
