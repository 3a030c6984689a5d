/*
 * Screen where the user types text and sees it drawn in a list of font styles, with three tabs
 * that choose a style mode. The typed text, or a title string when the field is empty, and the
 * chosen mode go to KeyLabelAdapter through setPrefixAndMode whenever either one changes. Tapping
 * a row opens a dialog that copies, shares or applies that row's text through FancyTextHelper.
 * Unless the "purchase" preference is true, a native ad from AdManager is placed in adContainer,
 * taking turns between two preloaded ad slots.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.graphics.Color;
import android.view.Window;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapters.KeyLabelAdapter;
import app.ads.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import ads.ActivityContract;
import com.google.android.gms.ads.nativead.NativeAdView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.FancyTextHelper;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.NamePreferences;
import app.utils.AppUtils;

@SuppressLint({"WrongConstant"})
public class EnvActivityFancyText extends AppCompatActivity implements ActivityContract {

    public NamePreferences adManager;
    ImageView clearButton;
    EditText inputField;
    KeyLabelAdapter fontAdapter;
    ListView fontList;
    // Text each row renders: the user's input, or the title string when the field is empty.
    String previewText;
    // Style mode passed to the adapter, 1 to 3, set by the tab layouts. It starts at 1, the mode
    // of the first tab.
    int selectedStyle = 1;
    LinearLayout tab2Layout;
    LinearLayout tab3Layout;
    LinearLayout thirdStyleLayout;
    TextView styleTab1;
    TextView styleTab2;
    TextView styleTab3;
    private FrameLayout adContainer;

    private kotlin.Unit onAdStateChanged(Boolean loaded) {

        // true shows the next preloaded ad, false hides the ad container. The lambda in onCreate
        // ignores this return value and returns Unit.INSTANCE itself.
        if (loaded) {

            this.loadNativeAd();

        } else {

            adContainer.setVisibility(View.GONE);
        }

        return null;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void openKeyboardTest(View view) {
        startActivity(new Intent(this, EnvActivityKeyboard_Test.class));
    }

    // Shows one of the two preloaded native ads and switches to the other slot for next time.
    private void loadNativeAd() {

        // Slot 1 shows the primary ad and sets the slot to 2; any other slot shows the secondary
        // ad and sets it to 1. Calls therefore take turns: primary, then secondary, then primary.
        // When the chosen ad is null, nothing changes, neither the slot nor what the container
        // already shows.
        if (AdManager.getAdSlot() == 1) {
            if (AdManager.getPrimaryAd() != null) {

                // The view is inflated with no parent and added by hand; removeAllViews first
                // keeps a single ad in the container.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(LayoutIds.nativeAdView, null);
                AdManager.populateNativeAd(AdManager.getPrimaryAd(), adView);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }

                AdManager.setAdSlot(2);
            } else {
                Log.d("wsxzaqedc", "nativeAd1 is null 1209");
            }
        } else {
            if (AdManager.getSecondaryAd() != null) {

                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(LayoutIds.nativeAdView, null);
                AdManager.populateNativeAd(AdManager.getSecondaryAd(), adView);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }

                AdManager.setAdSlot(1);
            } else {
                Log.d("wsxzaqedc", "nativeAd2 is null 1228");
            }
        }

    }

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        AppUtils.applySavedLanguage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fancyText);
        // Keeps the screen from dimming or locking while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adContainer = findViewById(ViewIds.adContainer);
        // The "purchase" preference is false when absent, so ads show by default; true hides the
        // container for good on this screen.
        if (!((Boolean) AppUtils.getPreference(this, "purchase", Boolean.FALSE)).booleanValue()) {
            // Shows an already loaded ad at once. The loadNativeAd callback may then replace it or hide
            // the container.
            this.loadNativeAd();
            // An ad that is already loaded is shown at once. When AdManager calls back,
            // onAdStateChanged always gets true here, so the next slot's ad replaces it.
            AdManager.loadNativeAd(this, () -> { this.onAdStateChanged(true); return kotlin.Unit.INSTANCE; });

        } else {
            adContainer.setVisibility(View.GONE);
        }
        // previewText starts as the title, so the list shows the styles on that title before
        // anything is typed.
        this.previewText = getString(StringIds.fancyTextTitle);
        ((TextView) findViewById(ViewIds.titleText)).setText(getString(StringIds.fancyTextTitle));
        findViewById(ViewIds.backButton).setOnClickListener(view -> onBackClick(view));

        findViewById(ViewIds.keyboardTestButton).setOnClickListener(view -> openKeyboardTest(view));

        this.styleTab1 = (TextView) findViewById(ViewIds.styleTab1);
        this.styleTab2 = (TextView) findViewById(ViewIds.styleTab2);
        this.styleTab3 = (TextView) findViewById(ViewIds.styleTab3);
        this.tab2Layout = (LinearLayout) findViewById(ViewIds.styleLayout1);
        this.tab3Layout = (LinearLayout) findViewById(ViewIds.styleLayout2);
        this.thirdStyleLayout = (LinearLayout) findViewById(ViewIds.styleLayout3);
        this.inputField = (EditText) findViewById(ViewIds.fancyTextField);
        this.clearButton = (ImageView) findViewById(ViewIds.clearButton);
        this.fontList = (ListView) findViewById(ViewIds.fontList);

        this.adManager = new NamePreferences(this);
        // The adapter gets the font name and style arrays from FancyTextHelper along with the
        // current preview text and mode. Later changes reach it only through setPrefixAndMode.
        KeyLabelAdapter keyLabelAdapter = new KeyLabelAdapter(this, FancyTextHelper.fontNames, FancyTextHelper.fontStyles, this.previewText, this.selectedStyle);
        this.fontAdapter = keyLabelAdapter;
        this.fontList.setAdapter(keyLabelAdapter);
        this.fontList.setOnItemClickListener(new ItemActionsListener());
        this.inputField.addTextChangedListener(new TextChangeWatcher());
        this.clearButton.setOnClickListener(new ClearClickListener());
        // tab2Layout gives mode 1 and highlights styleTab1. tab3Layout below gives mode 2, and
        // thirdStyleLayout gives mode 3. Each tab clears the other two highlights and redraws the
        // list with the current previewText.
        this.tab2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvActivityFancyText.this.styleTab1.setBackgroundResource(DrawableIds.selectedTabBackground);
                EnvActivityFancyText.this.styleTab2.setBackgroundResource(0);
                EnvActivityFancyText.this.styleTab3.setBackgroundResource(0);
                EnvActivityFancyText.this.selectedStyle = 1;
                EnvActivityFancyText.this.fontAdapter.setPrefixAndMode(EnvActivityFancyText.this.previewText, 1);
            }
        });

        this.tab3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvActivityFancyText.this.styleTab1.setBackgroundResource(0);
                EnvActivityFancyText.this.styleTab2.setBackgroundResource(DrawableIds.selectedTabBackground);
                EnvActivityFancyText.this.styleTab3.setBackgroundResource(0);
                EnvActivityFancyText.this.selectedStyle = 2;
                EnvActivityFancyText.this.fontAdapter.setPrefixAndMode(EnvActivityFancyText.this.previewText, 2);
            }
        });

        this.thirdStyleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvActivityFancyText.this.styleTab1.setBackgroundResource(0);
                EnvActivityFancyText.this.styleTab2.setBackgroundResource(0);
                EnvActivityFancyText.this.styleTab3.setBackgroundResource(DrawableIds.selectedTabBackground);
                EnvActivityFancyText.this.selectedStyle = 3;
                EnvActivityFancyText.this.fontAdapter.setPrefixAndMode(EnvActivityFancyText.this.previewText, 3);
            }
        });
    }

    // Opens a new action dialog for each tapped row. The text comes from the row's key_label_text
    // view, so what is copied, shared or applied is the text exactly as it is drawn.
    class ItemActionsListener implements ListView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String fancyText = ((TextView) view.findViewById(ViewIds.key_label_text)).getText().toString();
            if (fancyText == null) {
                Toast.makeText(EnvActivityFancyText.this, EnvActivityFancyText.this.getString(StringIds.noTextMessage), Toast.LENGTH_SHORT).show();
                return;
            }
            final android.app.Dialog dialog = new android.app.Dialog(EnvActivityFancyText.this);
            // A title-less window has to be requested before setContentView. The transparent
            // background leaves only the dialog layout's own shape visible.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(LayoutIds.fancyTextDialog);
            dialog.setCancelable(true);
            // Each button listener captures this row's text and, where it closes the dialog, the
            // dialog itself. The extra action button does not dismiss it.
            dialog.findViewById(ViewIds.copyButton).setOnClickListener(new EnvActivityFancyText.ItemActionsListener.CopyClickListener(fancyText, dialog));
            dialog.findViewById(ViewIds.shareButton).setOnClickListener(new EnvActivityFancyText.ItemActionsListener.ShareClickListener(fancyText, dialog));
            dialog.findViewById(ViewIds.extraActionButton).setOnClickListener(new EnvActivityFancyText.ItemActionsListener.ExtraActionListener(fancyText));
            dialog.findViewById(ViewIds.closeButton).setOnClickListener(new EnvActivityFancyText.ItemActionsListener.DismissClickListener(dialog));
            dialog.show();
        }

        class DismissClickListener implements View.OnClickListener {

            final android.app.Dialog dialog;

            DismissClickListener(android.app.Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // Closes only the dialog for the row that created this listener.
                this.dialog.dismiss();
            }
        }

        class ExtraActionListener implements View.OnClickListener {

            final String fancyText;

            ExtraActionListener(String fancyText) {
                this.fancyText = fancyText;
            }

            @Override
            public void onClick(View view) {
                // Hands the styled text to FancyTextHelper.applyText and leaves the dialog open,
                // so the user can still copy or share.
                FancyTextHelper.applyText(EnvActivityFancyText.this, this.fancyText);
            }
        }

        class CopyClickListener implements View.OnClickListener {


            final android.app.Dialog dialog;
            final String fancyText;

            CopyClickListener(String fancyText, android.app.Dialog dialog) {
                this.fancyText = fancyText;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // Copies, shows a short toast, then dismisses, all in that order on the UI thread.
                FancyTextHelper.copyText(EnvActivityFancyText.this, this.fancyText);
                Toast.makeText(EnvActivityFancyText.this, "Text Coppied", Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
            }
        }

        class ShareClickListener implements View.OnClickListener {


            final android.app.Dialog dialog;
            final String fancyText;

            ShareClickListener(String fancyText, android.app.Dialog dialog) {
                this.fancyText = fancyText;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // Starts sharing through FancyTextHelper and then dismisses the dialog.
                FancyTextHelper.shareText(EnvActivityFancyText.this, this.fancyText);
                this.dialog.dismiss();
            }
        }
    }

    class TextChangeWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit sends the new text to the adapter. When the field is empty, previewText
            // falls back to the title, so rows never render blank. For example, deleting the last
            // character gives an empty field, so the title is used with the current selectedStyle.
            EnvActivityFancyText.this.previewText = s.toString();
            if (EnvActivityFancyText.this.inputField.getText().toString().isEmpty()) {
                EnvActivityFancyText.this.previewText = EnvActivityFancyText.this.getString(StringIds.fancyTextTitle);
            } else {
                EnvActivityFancyText.this.fontAdapter.setPrefixAndMode(EnvActivityFancyText.this.previewText, EnvActivityFancyText.this.selectedStyle);
            }
            Log.e("====", "onTextChanged1: " + EnvActivityFancyText.this.selectedStyle);
            EnvActivityFancyText.this.fontAdapter.setPrefixAndMode(EnvActivityFancyText.this.previewText, EnvActivityFancyText.this.selectedStyle);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // previewText is reset before the field is cleared. setText(null) empties the field
            // and fires the watcher, which also picks the title, so both paths end with the same
            // preview.
            EnvActivityFancyText.this.previewText = EnvActivityFancyText.this.getString(StringIds.fancyTextTitle);
            EnvActivityFancyText.this.inputField.setText(null);
            Log.e("====", "onTextChanged2: " + EnvActivityFancyText.this.selectedStyle);
            EnvActivityFancyText.this.fontAdapter.setPrefixAndMode(EnvActivityFancyText.this.previewText, EnvActivityFancyText.this.selectedStyle);
            // Makes the list rebind its rows so they show the title text again.
            EnvActivityFancyText.this.fontAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
