/*
 * Shows a scrollable list of font style names through FontStyleListAdapter, with a title, a back
 * button and a button that opens the keyboard test screen. Back navigation depends on how the
 * screen was opened: when the launching intent carries fromkeyboard set to true, leaving returns
 * to the home screen with a finishtask extra instead of just closing.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.adapters.FontStyleListAdapter;
import ads.ActivityContract;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.utils.AppUtils;

public class EnvActivityFontStyleSetting extends AppCompatActivity implements ActivityContract {

    ListView fontList;
    boolean openedFromKeyboard;
    /**
     * Filled once in onCreate; the adapter receives these names in this order, with Default first.
     */
    ArrayList fontNames = null;
    private void populateFontNames() {

        fontNames = new ArrayList<String>();
        fontNames.add("Default");
        fontNames.add("Serif-Regular");
        fontNames.add("Serif-Bold");
        fontNames.add("Serif-Italic");
        fontNames.add("Serif-Bolditalic");
        fontNames.add("Pica Fell Font");
        fontNames.add("fresco Font");
        fontNames.add("Baar Antropos Font");
        fontNames.add("Mordred Font");
        fontNames.add("Black Tea Font");
        fontNames.add("A Year Rain Font");
        fontNames.add("Type Writter Font");
        fontNames.add("Abric Flue Font");
        fontNames.add("Cursor Font");
        fontNames.add("DEC-Terminal Font");
        fontNames.add("Caligula Font");
        fontNames.add("Link Low Font");
        fontNames.add("Over Free Font");
        fontNames.add("Script Font");
        fontNames.add("Nudely Font");
        fontNames.add("Pillow Font");
        fontNames.add("Renault New Font");
        fontNames.add("Saginaw Font");
        fontNames.add("Monitor Font");
        fontNames.add("Gotohellvetica Font");
        fontNames.add("Appendix Font");
        fontNames.add("Sonica Sent Font");
        fontNames.add("Slot Cut Font");
        fontNames.add("CSI Cream Font");
        fontNames.add("Stepsalt Font");
        fontNames.add("light sallow Font");
        fontNames.add("Asa Regular Font");
        fontNames.add("Solid Font");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_font_style_setting);

        // Bundle.getBoolean returns false when the fromkeyboard key is absent, so an intent with
        // extras but no such key also counts as not opened from the keyboard.
        if(getIntent()!=null && getIntent().getExtras()!=null)
            openedFromKeyboard = getIntent().getExtras().getBoolean("fromkeyboard");
        else openedFromKeyboard = false;

        ((TextView) findViewById(ViewIds.title_text)).setText(getString(StringIds.font_style));
        findViewById(ViewIds.back_button).setOnClickListener(view -> onBackClicked(view));
        findViewById(ViewIds.keyboard_test_button).setOnClickListener(view -> onKeyboardTestClicked(view));
        fontList = (ListView)findViewById(ViewIds.font_list);
        populateFontNames();

        // The adapter is built only after populateFontNames has run, because passing it the list
        // while it is still null would leave it no entries.
        FontStyleListAdapter adapter = new FontStyleListAdapter(this, fontNames);
        fontList.setAdapter(adapter);

    }
    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onKeyboardTestClicked(View view) {
        startActivity(new Intent(this, EnvActivityKeyboard_Test.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        AppUtils.applySavedLanguage(this);
    }

    @Override
    public void onBackPressed() {
        if(openedFromKeyboard){
            startActivity(new Intent(getApplicationContext(),EnvActivityHome.class).putExtra("finishtask",true));
            finish();
        }else finish();
    }
}
