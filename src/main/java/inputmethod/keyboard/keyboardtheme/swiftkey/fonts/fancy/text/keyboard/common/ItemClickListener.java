/*
 * Declares the single callback an adapter view's owner receives when an item is clicked.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.view.View;
import android.widget.AdapterView;

/**
 * Callback for item clicks in an adapter view.
 *
 */
public interface ItemClickListener {
    void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
}
