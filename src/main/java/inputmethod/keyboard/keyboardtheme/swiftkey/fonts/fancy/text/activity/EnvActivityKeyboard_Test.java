/*
 * Gives a plain screen with a single text field where the user can try the keyboard: it focuses
 * the field and asks the system to show the soft keyboard. The toolbar title and test icon are
 * hidden, and the view with the back_button id closes the screen through onClick.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class EnvActivityKeyboard_Test extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rootLayout;
    EditText inputField;
    TextView titleView;
    ImageView logoView;
    InputMethodManager inputMethodManager;
    public void hideKeyboard(View v){

        InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        if(imm!=null){

            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
        }

    }

@Override
public void onBackPressed() {
    super.onBackPressed();
}



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_keyboard_test);
        // The back_button view is held as a RelativeLayout, so the layout must declare it with
        // that type or the cast fails.
        rootLayout = (RelativeLayout)findViewById(ViewIds.back_button);
        titleView = (TextView)findViewById(ViewIds.title_text);
        logoView = (ImageView)findViewById(ViewIds.keyboard_test_button);
        logoView.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        inputField = (EditText)findViewById(ViewIds.test_input);
        // The field gets focus before showSoftInput, since SHOW_IMPLICIT is a request for the view
        // that holds focus.
        inputField.requestFocus();
        inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputField,InputMethodManager.SHOW_IMPLICIT);
        rootLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the back view is registered with this listener; other clicks do nothing.
        if(view.equals(rootLayout)){
            onBackPressed();
        }
    }
}
