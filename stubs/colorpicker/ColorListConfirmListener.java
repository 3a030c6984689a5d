// Stand-in for the colour-picker library: told of the colour the user confirms, with the colours
// the picker offered.
package colorpicker;

import android.content.DialogInterface;

public interface ColorListConfirmListener {
    void onConfirm(DialogInterface dialog, int color, Integer[] allColors);
}
