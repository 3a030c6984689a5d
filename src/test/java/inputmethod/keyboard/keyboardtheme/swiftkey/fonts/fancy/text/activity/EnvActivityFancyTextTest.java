/*
 * Drives the fancy-text screen through typed input, its style tabs, and the copy and share actions
 * of a row's dialog. Typed text re-renders every row of fontList, and each tab switch changes what
 * the same rows show. A row tap opens a dialog: its copy button fills the clipboard and its share
 * button starts a chooser, both with that row's text.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.ViewIds;

/** Fancy text: typed text in every style, three tabs, and a row's copy and share. */
@RunWith(RobolectricTestRunner.class)
public class EnvActivityFancyTextTest {

    private static String row(ListView list, int position) {
        // Measuring and laying out forces the ListView to create its child rows; a height of 6000
        // pixels leaves room for the rows read here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        // getChildAt counts on-screen children; with the list at its top, they match adapter
        // positions.
        return ((TextView) list.getChildAt(position).findViewById(ViewIds.key_label_text)).getText().toString();
    }

    @Test
    public void typedTextIsStyledAndARowIsCopiedAndShared() {
        EnvActivityFancyText screen = Robolectric.buildActivity(EnvActivityFancyText.class).setup().get();
        ((EditText) screen.findViewById(ViewIds.fancyTextField)).setText("hey");
        ListView list = screen.findViewById(ViewIds.fontList);
        // Setting the text is expected to refresh the list with no further call; e.g. row 1 of the
        // first tab frames "hey" with stars.
        assertEquals("★ hey ★", row(list, 1));
        screen.findViewById(ViewIds.styleLayout2).performClick();
        assertEquals("\uD835\uDDF5\uD835\uDDF2\uD835\uDE06", row(list, 1));    // the letters in bold
        screen.findViewById(ViewIds.styleLayout3).performClick();
        // The third tab's first row puts the text on its own first line, followed by more lines.
        assertTrue(row(list, 0).startsWith("hey\n"));

        // The third tab is still shown, so the dialog acts on that tab's row 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // row is read again after the click, so the comparison uses the current text of row 1.
        assertEquals(row(list, 1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.shareButton).performClick();
        // Share is expected to go through a chooser, not straight to one app.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's EXTRA_INTENT carries the row text under EXTRA_TEXT.
        assertEquals(row(list, 1), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
