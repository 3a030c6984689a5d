/*
 * Drives the keyboard service under Robolectric against a real focused EditText, checking typing,
 * suggestions, panels, settings, voice input and shake handling from end to end. Static helpers
 * start the service in the framework's order: setupService, then onCreateInputView, then
 * doStartInput by reflection, then onStartInputView. Keys then go in through onKey, either as raw
 * codes or by label from the keyboard the static keyboardView shows. Many checks read static state
 * on EnvSimpleGreenIME and AppSettings, so setUp resets the dictionary and several tests restore
 * the statics they change in finally blocks. Background lookups post to the main looper, which
 * waitFor idles in rounds until a condition holds.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.resources2.ViewIds;
import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityHome;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity.EnvActivityDiyCustom;

/** The keyboard service as the system runs it: created, its view built, started on a real text field. */
@RunWith(RobolectricTestRunner.class)
public class EnvSimpleGreenIMETest {
    /**
     * Built fresh by setUp for every test; its context is the hosting Activity, and the tests
     * reach the app's shared preferences through it.
     */
    private EditText field;

    /** Starts the service on field the way the framework does, and shows its input view. */
    static EnvSimpleGreenIME startOn(EditText field) {
        // setupService runs the service's creation lifecycle, and only then can onCreateInputView
        // build the view. The assertion stops the test early if that view lacks the keyboard view
        // the later helpers rely on.
        EnvSimpleGreenIME ime = Robolectric.setupService(EnvSimpleGreenIME.class);
        View inputView = ime.onCreateInputView();
        assertNotNull(inputView.findViewById(ViewIds.keyboard_view));
        // Must follow onCreateInputView, because onStartInputView works on the view that call
        // built.
        startInput(ime, field);
        return ime;
    }

    /** The running service moves to field, as when the user taps another text field. */
    static void startInput(EnvSimpleGreenIME ime, EditText field) {
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info from the field, its input type included. This is how
        // a number field reaches the service as a number field.
        InputConnection connection = field.onCreateInputConnection(info);
        // doStartInput is not public on InputMethodService, so it is called by reflection. It
        // binds the field's connection, so the service's commits land in field; false marks a
        // first start rather than a restart.
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput", ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
        ime.onStartInputView(info, false);
    }

    /** Moves the keyboard into field's window, so it is attached and laid out as the system shows it. */
    static void showInWindow(EnvSimpleGreenIME ime, EditText field) {
        ((android.view.ViewGroup) ime.inputView.getParent()).removeView(ime.inputView);
        ((Activity) field.getContext()).addContentView(ime.inputView, new android.view.ViewGroup.LayoutParams(-1, -2));
    }

    /**
     * Sends each char as both the primary code and the one-entry codes array, so 'h' arrives as
     * onKey(104, {104}). No shift state is applied here; the service decides on capitals.
     */
    static void type(EnvSimpleGreenIME ime, String text) {
        for (char c : text.toCharArray()) {
            ime.onKey(c, new int[]{c});
        }
    }

    /** Runs the main looper until done holds (background lookups post their results to it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each round, so a condition that already holds costs nothing.
        // The 10 ms sleep lets background threads finish before the next idle runs what they
        // posted. After 1000 rounds, about ten seconds, it returns without failing, so each caller
        // makes its own assertion afterwards.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Presses the key of the shown keyboard that bears label, as the keyboard view reports it. */
    static void press(EnvSimpleGreenIME ime, String label) {
        // Only the keyboard currently set on the view is searched, so a label matches only on the
        // page shown. For example, "#" is found only after the symbol page is opened.
        for (android.inputmethodservice.Keyboard.Key key : EnvSimpleGreenIME.keyboardView.getKeyboard().getKeys()) {
            // label is a CharSequence, so contentEquals compares the text. Keys without a label
            // are skipped, and the first match wins.
            if (key.label != null && label.contentEquals(key.label)) {
                // Passes the key's first code and its whole codes array, in the shape the keyboard
                // view uses to report a press.
                ime.onKey(key.codes[0], key.codes);
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /**
     * Reads the strip through its adapter rather than its child views, so it works without any
     * layout. A missing adapter gives an empty list, and each item is turned into text with
     * String.valueOf.
     */
    static List<String> strip(EnvSimpleGreenIME ime) {
        List<String> items = new ArrayList<>();
        ListAdapter adapter = ime.suggestionStrip.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    /** A focused text field in an app's window, the field the keyboard types into. */
    static EditText focusedField() {
        // setup() drives the activity to resumed, so the field sits in a live window when it asks
        // for focus.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        return field;
    }

    @Before
    public void setUp() {
        field = focusedField();
        // dictionaryWords is static and outlives a test; one test adds "zorb" to it. Refilling it
        // here pins down the words that suggestions come from.
        AppSettings.dictionaryWords.clear();
        AppSettings.dictionaryWords.addAll(Arrays.asList("hello", "help", "good", "world"));
    }

    @Test
    public void typedLettersReachTheField() {
        type(startOn(field), "hi");
        assertEquals("hi", field.getText().toString());
    }

    @Test
    public void aTappedKeyboardLanguageIsSavedByItsName() {
        // Written before the service starts, so the list the keyboard button opens holds both
        // entries. Row 1 is "Spanish.2", and only the name before the dot is expected to be saved.
        field.getContext().getSharedPreferences(AppSettings.prefsName, 0).edit()
                .putString("SelectedLanguages", "[\"English.0\",\"Spanish.2\"]").commit();
        EnvSimpleGreenIME ime = startOn(field);
        ime.inputView.findViewById(ViewIds.keyboard_button).performClick();
        android.widget.ListView languages = ime.inputView.findViewById(ViewIds.lstSuggestions);
        // Builds row 1 through the adapter and clicks the row itself, where the language list's
        // click handling lives.
        languages.getAdapter().getView(1, null, languages).performClick();
        assertEquals("Spanish", field.getContext().getSharedPreferences(AppSettings.prefsName, 0).getString("SelectLangName", ""));
    }

    @Test
    public void deleteShiftCapsLockAndEnter() {
        EnvSimpleGreenIME ime = startOn(field);
        type(ime, "hey");
        // Trace: "hey" becomes "he", since -5 removes the last char.
        ime.onKey(-5, new int[]{-5});
        assertEquals("he", field.getText().toString());
        // One tap of -1 shifts once: the shown keys turn into capitals, so "A" can be found. After
        // that letter the keyboard is back to small letters, which is why "b" is found next.
        ime.onKey(-1, new int[]{-1});
        press(ime, "A");
        press(ime, "b");
        assertEquals("heAb", field.getText().toString());
        // -4 commits a line break, giving "heAb\n".
        ime.onKey(-4, new int[]{-4});
        assertEquals("heAb\n", field.getText().toString());
        ime.onKey(-1, new int[]{-1});
        ime.onKey(-1, new int[]{-1});    // a double tap locks the capitals
        press(ime, "O");
        press(ime, "K");
        // A third tap releases the lock, so the capital "S" below comes only from the sentence
        // rule after ". ".
        ime.onKey(-1, new int[]{-1});
        type(ime, ". ");
        press(ime, "S");    // a sentence starts with a capital
        press(ime, "o");
        assertEquals("heAb\nOK. So", field.getText().toString());
    }

    @Test
    public void suggestionsFromTheDictionaryArePickedAndFollowedByNextWords() throws InterruptedException {
        // "wo" offers "world", and picking it replaces the typed "wo". Because it starts the
        // field, it comes out as "World ".
        EnvSimpleGreenIME ime = startOn(field);
        type(ime, "wo");
        pick(ime, "world");    // a word that nothing follows
        // isSuggesting is private and is read by reflection. Waiting for it to turn false lets the
        // next-word lookup for "world" end before the panel is checked.
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(ime, "isSuggesting"));
        assertEquals(View.GONE, EnvSimpleGreenIME.bottomPanel.getVisibility());
        type(ime, "go");
        waitFor(() -> strip(ime).contains("good"));
        List<String> shown = strip(ime);
        assertTrue(shown.toString(), shown.contains("good"));
        // The position comes from strip's list, whose order is the adapter's order, and a null
        // view is enough for the click.
        ime.suggestionStrip.performItemClick(null, shown.indexOf("good"), 0);
        // Only the first word of the field is capitalised; "good" follows a word and stays small.
        assertEquals("World good ", field.getText().toString());
        // Next words for "good" arrive from a background lookup, so the test waits for them before
        // the panel check.
        waitFor(() -> strip(ime).contains("morning"));
        assertTrue(strip(ime).toString(), strip(ime).containsAll(Arrays.asList("morning", "night")));
        assertEquals(View.VISIBLE, EnvSimpleGreenIME.bottomPanel.getVisibility());
    }

    static void pick(EnvSimpleGreenIME ime, String word) throws InterruptedException {
        // Waits first, then reads the index again, because the strip can refill while the lookup
        // runs.
        waitFor(() -> strip(ime).contains(word));
        ime.suggestionStrip.performItemClick(null, strip(ime).indexOf(word), 0);
    }

    @Test
    public void eachPickReplacesTheWordBeingTypedAndANextWordPickAppends() throws InterruptedException {
        EnvSimpleGreenIME ime = startOn(field);
        type(ime, "go");
        // "go" becomes "Good ".
        pick(ime, "good");
        // A next-word pick appends rather than replacing: "Good Morning ".
        pick(ime, "morning");
        assertEquals("Good Morning ", field.getText().toString());
        type(ime, "he");
        pick(ime, "help");
        assertEquals("Good Morning help ", field.getText().toString());
        // Looks for a TypefaceSpan over chars 0 to 4, the picked word "Good".
        assertTrue(field.getText().getSpans(0, 4, android.text.style.TypefaceSpan.class).length > 0);    // in the chosen font
        type(ime, "ok ");
        // Position 0 is taken right after a typed space, while no word is being typed.
        ime.suggestionStrip.performItemClick(null, 0, 0);    // the strip's empty cell after a typed space
        assertTrue(field.getText().toString(), field.getText().toString().startsWith("Good Morning help ok "));    // the typed word stays
    }

    @Test
    public void aShakePutsTheCheckersCorrectionInPlaceOfTheWordBeingTyped() {
        EnvSimpleGreenIME ime = startOn(field);
        // One typo result whose first suggestion is "world". It is handed straight to the spell
        // checker callback.
        android.view.textservice.SuggestionsInfo[] corrections = {new android.view.textservice.SuggestionsInfo(
                android.view.textservice.SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO, new String[]{"world", "would"})};
        type(ime, "hello wrold");
        ime.onGetSuggestions(corrections);
        type(ime, " ");
        // The space has ended "wrold", so no word is being typed and the shake leaves the text
        // alone.
        ime.onShake(20f);    // the word is finished: nothing to replace
        assertEquals("hello wrold ", field.getText().toString());
        type(ime, "wrold");
        ime.onGetSuggestions(corrections);
        // This time "wrold" is still being typed, so the shake puts the first suggestion in its
        // place. The earlier "wrold " stays.
        ime.onShake(20f);
        assertEquals("hello wrold world", field.getText().toString());
    }

    /**
     * Same lookup as press, but it only reports whether a labelled key is on the shown page.
     */
    static boolean shows(String label) {
        for (android.inputmethodservice.Keyboard.Key key : EnvSimpleGreenIME.keyboardView.getKeyboard().getKeys()) {
            if (key.label != null && label.contentEquals(key.label)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void strongSamplesCloserThanTheShakeGapCountAsOneShake() {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) field.getContext().getSystemService(android.content.Context.SENSOR_SERVICE);
        // A shadow accelerometer is added to the system sensor manager so the detector has a
        // sensor to listen to.
        android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // Sets the static hasAccelerometer back to null before the service starts, since static
        // fields outlive a single test.
        ReflectionHelpers.setStaticField(app.util.ShakeDetector.class, "hasAccelerometer", null);
        startOn(field);
        List<Float> shakes = new ArrayList<>();
        // Set after startOn and replacing whatever listener was in place, so this recorder alone
        // sees the shakes.
        app.util.ShakeDetector.listener = new app.util.ShakeListener() {
            @Override public void onShake(float force) { shakes.add(force); }
            @Override public void onAcceleration(float x, float y, float z) { }
        };
        // Sensor timestamps are in nanoseconds, so one second is 10^9.
        long second = 1_000_000_000L;
        float[][] samples = {{0, 0, 0}, {20, 0, 0}, {0, 0, 0}};
        // The samples go from rest to 20 on x after 300 ms, then back to rest only 10 ms later.
        // Both steps are large, but the second falls inside the gap after the first, so exactly
        // one shake is expected.
        long[] times = {10 * second, 10 * second + 300_000_000L, 10 * second + 310_000_000L};    // 300 ms, then 10 ms
        for (int i = 0; i < samples.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder
                    .newBuilder(accelerometer, samples[i]).setTimestamp(times[i]).build());
        }
        assertEquals(1, shakes.size());
    }

    @Test
    public void aLanguageThatIsNotListedFallsBackToEnglishOrNoIndex() {
        // Built on the activity's context and checked on its own, with no service involved.
        assertEquals(-1, new inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.LocalizedStringArrays(field.getContext())
                .indexOfIgnoreCase("Klingon", new String[]{"French"}));    // neither the name nor English is listed
    }

    @Test
    public void numberFieldsGetTheNumberPadAndTheSymbolPageGoesAndComesBack() {
        // Set before startOn, because startInput reads the type through onCreateInputConnection.
        field.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        EnvSimpleGreenIME ime = startOn(field);
        assertTrue(shows("1") && !shows("q"));
        field.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        // startOn again builds a fresh service for the text field.
        ime = startOn(field);
        assertTrue(shows("q"));
        // -2831 opens the symbol page: "#" is shown and "q" is not. -2830 below returns to the
        // letters. The "#" pressed in between has been committed.
        ime.onKey(-2831, new int[]{-2831});
        assertTrue(shows("#") && !shows("q"));
        press(ime, "#");
        ime.onKey(-2830, new int[]{-2830});
        assertTrue(shows("q"));
        assertEquals("#", field.getText().toString());
    }

    @Test
    public void theStyleStripRestylesTypedLetters() {
        EnvSimpleGreenIME ime = startOn(field);
        androidx.recyclerview.widget.RecyclerView strip = ime.inputView.findViewById(ViewIds.recycler_view);
        // Measured unbounded and laid out 6000 pixels wide by hand. A RecyclerView creates only
        // the children that fit its bounds, and child 8 must exist.
        strip.measure(0, 0);
        strip.layout(0, 0, 6000, 100);
        strip.getChildAt(1).performClick();
        type(ime, "ab");
        assertEquals("\uD835\uDDEE\uD835\uDDEF", field.getText().toString());    // bold
        strip.getChildAt(8).performClick();
        type(ime, "ab");
        // The two letters styled first stay as they were; only the letters typed after the second
        // tap take the new style.
        assertEquals("\uD835\uDDEE\uD835\uDDEFq\u0250", field.getText().toString());    // upside down, written back to front
    }

    @Test
    public void optionsMenuOpensTheAppScreensAndCloses() {
        EnvSimpleGreenIME ime = startOn(field);
        int[] entries = {ViewIds.add_fancy_font, ViewIds.add_style, ViewIds.add_keyboard_style, ViewIds.add_themes};
        Class<?>[] screens = {EnvActivityHome.class, EnvActivityDiyCustom.class,
                inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityFontStyleSetting.class,
                inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityGeneralSetting.class};
        for (int i = 0; i < entries.length; i++) {
            // The menu is reopened on every round, so each entry is tapped on an open menu.
            openOptions(ime);
            ime.inputView.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each round sees only the
            // start its own tap caused.
            android.content.Intent screen = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            // Every screen opened from the menu must carry fromkeyboard set to true.
            assertTrue(screen.getBooleanExtra("fromkeyboard", false));
        }
        openOptions(ime);
        ime.inputView.findViewById(ViewIds.btn_exit).performClick();
        assertEquals(View.VISIBLE, EnvSimpleGreenIME.keyboardView.getVisibility());
        assertTrue(shows("q"));
    }

    /** Taps the menu button until the options menu is showing (a tap on an open menu closes it). */
    static void openOptions(EnvSimpleGreenIME ime) {
        // The menu counts as open when add_style exists and candidateLayout is visible. The
        // condition is checked before each of at most two taps, because a tap on an open menu
        // would close it again.
        for (int i = 0; i < 2 && !(ime.inputView.findViewById(ViewIds.add_style) != null
                && ime.inputView.findViewById(ViewIds.candidateLayout).getVisibility() == View.VISIBLE); i++) {
            ime.inputView.findViewById(ViewIds.close_button).performClick();
        }
    }

    @Test
    public void eachPanelCommitsItsEntries() {
        EnvSimpleGreenIME ime = startOn(field);
        StringBuilder typed = new StringBuilder();
        // emoji, kaomoji, symbols, emoticons and flags
        for (int tab : new int[]{ViewIds.btnEmoji, ViewIds.btnCharGrid, ViewIds.btnSymbolGrid, ViewIds.btnBackground, ViewIds.imgFrameCon}) {
            ime.inputView.findViewById(tab).performClick();
            android.widget.GridView grid = ime.emojiGrid;
            // Item 1's text is appended to the expected string, since the field must equal every
            // pick so far, in order.
            typed.append(grid.getAdapter().getItem(1));
            grid.getAdapter().getView(1, null, grid).performClick();
            assertEquals(typed.toString(), field.getText().toString());
            assertEquals(View.GONE, EnvSimpleGreenIME.keyboardView.getVisibility());    // the grid takes the letters' place
        }
        // Primary code -5000 with codes {-1} brings back the letter keyboard, which must then be
        // both shown and visible.
        ime.onKey(-5000, new int[]{-1});
        assertTrue(shows("q") && EnvSimpleGreenIME.keyboardView.getVisibility() == View.VISIBLE);
    }

    /** Ticks a switch of the keyboard's general settings screen, as the user does. */
    static void switchOnInSettings(int checkBox) {
        // Builds the real settings screen to resumed, so the box has its listeners in place.
        android.widget.CheckBox box = Robolectric.buildActivity(
                inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityGeneralSetting.class)
                .setup().get().findViewById(checkBox);
        // Cleared first, so the click always ends with the switch on, whatever state the screen
        // loaded.
        box.setChecked(false);
        box.performClick();
    }

    @Test
    public void transliterationSwitchedOnInSettingsConvertsEachWordAndKeepsThemWhenTheServerIsDown() throws Exception {
        // Built with 0, and the port it really bound is read back with getPort for the stored
        // address.
        transliteration.TransliterationServer server = new transliteration.TransliterationServer(0);
        server.start();
        try {
            // The address is saved before the switch is ticked and before the service starts.
            field.getContext().getSharedPreferences(AppSettings.prefsName, 0).edit()
                    .putString("transliterationServer", "http://127.0.0.1:" + server.getPort() + "/inputtools/request").commit();
            switchOnInSettings(ViewIds.transliteration_check_box);
            EnvSimpleGreenIME ime = startOn(field);
            type(ime, "namaste ");
            // Each word is converted only after its space, and the answer arrives from a
            // background request, hence the wait.
            waitFor(() -> field.getText().toString().equals("नमस्ते "));
            type(ime, "dost ");
            waitFor(() -> field.getText().toString().equals("नमस्ते दोस्त "));
            assertEquals("नमस्ते दोस्त ", field.getText().toString());
            // With the server gone, the words below must stay as typed.
            server.stop();
            field.setText("");
            type(ime, "ghar ");
            waitFor(() -> field.getText().toString().equals("ghar "));
            type(ime, "pani ");
            waitFor(() -> field.getText().toString().equals("ghar pani "));
            assertEquals("ghar pani ", field.getText().toString());
        } finally {
            // Stopped again in case an assertion failed first. The static transliterationEnabled
            // is also cleared, so later tests type without conversion.
            server.stop();
            AppSettings.transliterationEnabled = false;
        }
    }

    @Test
    public void theSavedThemeIsAppliedWhenTheKeyboardIsShown() {
        // tmpPos is the saved theme position. The service must apply it when it starts, both to
        // the language label's colour and to AppSettings.themePosition.
        field.getContext().getSharedPreferences(AppSettings.prefsName, 0).edit().putInt("tmpPos", 5).commit();
        EnvSimpleGreenIME ime = startOn(field);
        assertEquals(0xFF25FFFC, ((android.widget.TextView) ime.inputView.findViewById(ViewIds.language_text)).getCurrentTextColor());
        assertEquals(5, AppSettings.themePosition);
    }

    @Test
    public void koreanKeysComposeHangulSyllables() {
        field.getContext().getSharedPreferences(AppSettings.prefsName, 0).edit()
                .putString("SelectedLanguages", "[\"English.0\", \"Korean.22\"]").commit();
        EnvSimpleGreenIME ime = startOn(field);
        try {
            // Korean, picked in the language list that the toolbar's keyboard button opens.
            ime.inputView.findViewById(ViewIds.keyboard_button).performClick();
            // The keyboard button opens the language list inside candidate_row, which must then be
            // visible.
            assertEquals(View.VISIBLE, ime.inputView.findViewById(ViewIds.candidate_row).getVisibility());
            android.widget.ListView languages = ime.inputView.findViewById(ViewIds.lstSuggestions);
            languages.getAdapter().getView(1, null, languages).performClick();
            // split("") yields one jamo per string. ㅎㅏㄴ composes 한 and ㄱㅜㄱ composes 국; after the
            // space, ㅇㅗㅏ gives 와 and ㄷㅏㄹ gives 달. The final ㄱ then moves on to start 가 when ㅏ
            // follows.
            for (String jamo : "ㅎㅏㄴㄱㅜㄱ".split("")) press(ime, jamo);
            ime.onKey(32, new int[]{32});
            for (String jamo : "ㅇㅗㅏㄷㅏㄹㄱㅏ".split("")) press(ime, jamo);
            assertEquals("한국 와달가", field.getText().toString());
            // Delete takes back only the last jamo, so 가 falls back to ㄱ rather than vanishing.
            ime.onKey(-5, new int[]{-5});
            assertEquals("한국 와달ㄱ", field.getText().toString());
            press(ime, "ㅎ");
            press(ime, "ㅏ");
            EditText next = focusedField();
            // Moves the same service to a second field. The 하 being composed in the first field is
            // left there, and the second field starts with nothing composing.
            startInput(ime, next);
            press(ime, "ㄴ");    // the next field starts in the chosen language, with nothing composing
            assertEquals("ㄴ", next.getText().toString());
            assertEquals("한국 와달ㄱ하", field.getText().toString());
        } finally {
            // Picking Korean changes the static layoutIndex, so it is put back for the other
            // tests.
            AppSettings.layoutIndex = 0;
        }
    }

    @Test
    public void aTemplateIsSavedListedAndPicked() {
        field.getContext().getSharedPreferences(AppSettings.prefsName, 0).edit()
                .putStringSet("templates", new java.util.HashSet<>(Arrays.asList("thanks."))).commit();    // saved before a restart
        EnvSimpleGreenIME ime = startOn(field);
        // "see you" becomes the template "see you.", saved next to the stored "thanks.". The field
        // is left holding a single space.
        type(ime, "see you");
        ime.inputView.findViewById(ViewIds.addTemplateButton).performClick();
        assertTrue(field.getContext().getSharedPreferences(AppSettings.prefsName, 0)
                .getStringSet("templates", null).containsAll(Arrays.asList("see you.", "thanks.")));
        assertEquals(" ", field.getText().toString());
        // Rows of filterList exist only once the view is attached and laid out; the idle below
        // runs that layout pass.
        showInWindow(ime, field);
        shadowOf(Looper.getMainLooper()).idle();
        // The row's child index is taken to be the template's index in AppSettings.templates.
        View row = ime.filterList.getChildAt(AppSettings.templates.indexOf("see you."));
        long t = android.os.SystemClock.uptimeMillis();    // a finger on the row's text
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Touch down and up at x 5, mid-height, because the row reacts to touches on its text.
            // The template lands capitalised, after the space, with a trailing space.
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 5, row.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" See you. ", field.getText().toString());
    }

    /**
     * Registers a service for RecognitionService.SERVICE_INTERFACE so the package manager reports
     * a speech recognizer. Without one, the voice button offers an install dialog instead.
     */
    private void addRecognitionService() {
        android.content.pm.ResolveInfo service = new android.content.pm.ResolveInfo();
        service.serviceInfo = new android.content.pm.ServiceInfo();
        service.serviceInfo.packageName = "voice";
        service.serviceInfo.name = "voice.RecognitionService";
        shadowOf(field.getContext().getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent(android.speech.RecognitionService.SERVICE_INTERFACE), service);
    }

    @Test
    public void spokenWordsAreTypedEachTimeTheMicIsTapped() {
        addRecognitionService();
        EnvSimpleGreenIME ime = startOn(field);
        // Each round taps the mic anew. Only the first result is typed, never the extra "s"
        // variant, so "hello" and " world" give "hello world".
        for (String said : new String[]{"hello", " world"}) {
            ime.inputView.findViewById(ViewIds.voice_button).performClick();
            android.speech.SpeechRecognizer recognizer = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer();
            android.os.Bundle results = new android.os.Bundle();
            results.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(said, said + "s")));
            shadowOf(recognizer).triggerOnReadyForSpeech(new android.os.Bundle());
            shadowOf(recognizer).triggerOnResults(results);
        }
        assertEquals("hello world", field.getText().toString());
    }

    @Test
    public void theOptionButtonListsTheVoiceLanguagesAndATapPicksOne() {
        // The Home screen fills AppSettings.languageNames; the grid's row for French is looked up
        // from that list.
        Robolectric.buildActivity(EnvActivityHome.class).setup();    // Home fills the language list
        EnvSimpleGreenIME ime = startOn(field);
        ime.inputView.findViewById(ViewIds.option_button).performClick();
        android.widget.GridView languages = (android.widget.GridView) ((android.view.ViewGroup) ime.inputView.findViewById(ViewIds.candidateContainer)).getChildAt(0);
        int french = AppSettings.languageNames.indexOf("French");
        languages.getAdapter().getView(french, null, languages).performClick();
        assertEquals("fr", AppSettings.languageCode);
        assertEquals(View.VISIBLE, EnvSimpleGreenIME.keyboardView.getVisibility());
        // Clearing the static code mimics a fresh process. The next startOn must read "fr" back
        // from what the tap saved.
        AppSettings.languageCode = "en";    // as a new process starts
        startOn(field);
        assertEquals("fr", AppSettings.languageCode);
        // Restored so other tests see English.
        AppSettings.languageCode = "en";
    }

    @Test
    public void voiceErrorsShowTheirMessageOrDialog() {
        EnvSimpleGreenIME ime = startOn(field);
        ime.inputView.findViewById(ViewIds.voice_button).performClick();
        // No recognition service is registered yet, so the tap opens the install dialog.
        android.app.AlertDialog install = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        install.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();    // install the recognizer from the store
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent store = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market", store.getData().getScheme());
        // The store intent must carry FLAG_ACTIVITY_NEW_TASK, because it is started from outside
        // an activity's task.
        assertTrue((store.getFlags() & android.content.Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        addRecognitionService();
        AppSettings.languageCode = "en";
        ime = startOn(field);
        ime.inputView.findViewById(ViewIds.voice_button).performClick();
        android.speech.SpeechRecognizer recognizer = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The same recognizer is triggered again after the second tap.
        shadowOf(recognizer).triggerOnReadyForSpeech(new android.os.Bundle());
        shadowOf(recognizer).triggerOnError(android.speech.SpeechRecognizer.ERROR_NETWORK);
        assertEquals("Network Error, Please Check Your Internet", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ime.inputView.findViewById(ViewIds.voice_button).performClick();
        shadowOf(recognizer).triggerOnReadyForSpeech(new android.os.Bundle());
        shadowOf(recognizer).triggerOnError(android.speech.SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);
        // A permission error shows a dialog with its message, where the network error above only
        // showed a toast.
        assertEquals("Please Enable Micro Permission", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theKeyboardTakesTheHeightSetForEachOrientation() {
        field.getContext().getSharedPreferences(AppSettings.prefsName, 0).edit()
                .putInt("keyboardHeight", 600).putInt("keyboardHeightLand", -1).commit();
        startOn(field);
        assertEquals(600, EnvSimpleGreenIME.keyboardView.getKeyboard().getHeight());
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        startOn(field);
        android.util.DisplayMetrics screen = field.getResources().getDisplayMetrics();
        // With no landscape height set, the keyboard takes half the screen's height and the full
        // width.
        assertEquals(screen.heightPixels / 2, EnvSimpleGreenIME.keyboardView.getKeyboard().getHeight());
        assertEquals(screen.widthPixels, EnvSimpleGreenIME.keyboardView.getKeyboard().getMinWidth());
    }

    @Test
    public void theToolbarOpensHomeAndSettingsAndHidesTheKeyboard() {
        EnvSimpleGreenIME ime = startOn(field);
        org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        ime.inputView.findViewById(ViewIds.home_button).performClick();
        assertEquals(EnvActivityHome.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        ime.inputView.findViewById(ViewIds.settings_button).performClick();
        assertEquals(inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityGeneralSetting.class.getName(),
                app.getNextStartedActivity().getComponent().getClassName());
        // Set to true first so that clear_button turning it off can be seen.
        AppSettings.keyboardShown = true;
        ime.inputView.findViewById(ViewIds.clear_button).performClick();
        assertTrue(!AppSettings.keyboardShown);
    }

    @Test
    public void spaceCorrectsAMisspeltWordWithTheSpellCheckersFirstSuggestion() throws InterruptedException {
        switchOnInSettings(ViewIds.auto_spell_check_box);
        EnvSimpleGreenIME ime = startOn(field);
        // The switch reaches the keyboard, which finds no system spell checker here and says so.
        assertEquals("Please! Enable Android Spell Checker From Android Setting", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(ime, "te");
        // What the system spell checker answers for the word being typed.
        ime.onGetSuggestions(new android.view.textservice.SuggestionsInfo[]{new android.view.textservice.SuggestionsInfo(
                android.view.textservice.SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO, new String[]{"the", "ten"})});
        // "teh" is the word being typed when the space comes. The space puts in the checker's
        // first suggestion, "the", capitalised at the field's start as "The ".
        type(ime, "h");
        waitFor(() -> strip(ime).contains("the"));
        type(ime, " ");
        assertEquals("The ", field.getText().toString());
    }

    @Test
    public void anUnknownWordIsAddedFromTheStripAndSuggestedAfterwards() throws InterruptedException {
        EnvSimpleGreenIME ime = startOn(field);
        type(ime, "zorb");
        // A word missing from the dictionary gets a "Touch to add" cell in the strip.
        waitFor(() -> strip(ime).contains("Touch to add"));
        ime.suggestionStrip.performItemClick(null, strip(ime).indexOf("Touch to add"), 0);
        // Adding it goes straight into the static dictionary, so the next lookup for "zo" can
        // offer it.
        assertTrue(AppSettings.dictionaryWords.contains("zorb"));
        type(ime, " zo");
        waitFor(() -> strip(ime).contains("zorb"));
        assertTrue(strip(ime).toString(), strip(ime).contains("zorb"));
    }

    @Test
    public void theSavedPhotoOrColourIsTheKeyboardBackground() throws Exception {
        android.content.Context context = field.getContext();
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        // A 40 by 30 PNG is written where the service looks for the photo, keyboard_image.png in
        // the files directory.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(context.getFilesDir(), "keyboard_image.png"))) {
            photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        context.getSharedPreferences(AppSettings.prefsName, 0).edit().putBoolean("isPhotoSet", true).commit();
        EnvSimpleGreenIME ime = startOn(field);
        assertTrue(ime.inputView.findViewById(ViewIds.background_layout).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        // Both the photo and the colour flag are now set, and the colour wins: the background
        // becomes a ColorDrawable of the saved value.
        context.getSharedPreferences(AppSettings.prefsName, 0).edit()
                .putBoolean("ispotraitbgcolorchange", true).putInt("defaultBgColor", 0xFF336699).commit();
        ime = startOn(field);
        assertEquals(0xFF336699, ((android.graphics.drawable.ColorDrawable) ime.inputView.findViewById(ViewIds.background_layout).getBackground()).getColor());
    }

    @Test
    public void theLayoutChooserOfTheOptionsMenuSwitchesTheKeyboardLayout() {
        EnvSimpleGreenIME ime = startOn(field);
        try {
            // The close button opens the options menu, whose btn_settings shows the five layout
            // choices.
            ime.inputView.findViewById(ViewIds.close_button).performClick();
            ime.inputView.findViewById(ViewIds.btn_settings).performClick();
            android.view.ViewGroup popup = ime.inputView.findViewById(ViewIds.candidateLayout);
            android.widget.GridView choices = (android.widget.GridView) ((android.view.ViewGroup) popup.getChildAt(0)).getChildAt(0);
            assertEquals(5, choices.getAdapter().getCount());
            choices.getAdapter().getView(4, null, choices).performClick();
            assertTrue(shows("1") && shows("@"));
            // Choice 4 shows digits and "@" on the letter page, and the index is saved under
            // flg_lang_change.
            assertEquals(4, field.getContext().getSharedPreferences(AppSettings.prefsName, 0).getInt("flg_lang_change", 0));
        } finally {
            // keyboardMode is static and the choice changed it, so it is put back to 0.
            AppSettings.keyboardMode = 0;
        }
    }

    @Test
    public void theChosenGifPlaysBehindTheKeys() throws InterruptedException {
        field.getContext().getSharedPreferences(AppSettings.prefsName, 0).edit().putBoolean("isGifOn", true)
                .putString("SelectedGifPath", "file:///android_asset/gif/anim2.gif").commit();
        EnvSimpleGreenIME ime = startOn(field);
        // Attached and laid out, so the image loader gets a view size and can deliver the animated
        // drawable.
        showInWindow(ime, field);
        android.widget.ImageView gif = ime.inputView.findViewById(ViewIds.gif_image);
        waitFor(() -> gif.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable);
        assertTrue(String.valueOf(gif.getDrawable()), gif.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable);
    }

    @Test
    public void holdingThePanelsDeleteRepeatsUntilReleaseAndTakesAnEmojiWhole() {
        EnvSimpleGreenIME ime = startOn(field);
        type(ime, "abcdefg");
        ime.inputView.findViewById(ViewIds.btnEmoji).performClick();
        ime.emojiGrid.getAdapter().getView(0, null, ime.emojiGrid).performClick();
        View delete = ime.inputView.findViewById(ViewIds.imgDeleteChars);
        long t = android.os.SystemClock.uptimeMillis();
        // The press itself removes the emoji whole, however many chars it spans, and leaves
        // "abcdefg".
        delete.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("abcdefg", field.getText().toString());
        // Repeats start 400 ms after the press and then come every 100 ms. The ticks at 400, 500
        // and 600 ms remove g, f and e, leaving "abcd".
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400 + 2 * 100));
        assertEquals("abcd", field.getText().toString());
        // Release stops the repeat; a further second of idling must delete nothing.
        delete.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals("abcd", field.getText().toString());
    }
}
