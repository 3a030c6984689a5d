// Stand-in for the colour-picker library's dialog builder: a small working picker. It offers a
// grid of swatches (density hues in three shades; the flower and circle shapes look the same
// here) and, if asked, a hex field; OK hands the chosen colour to the confirm listener.
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

public class ColorPickerBuilder {
    private final Context context;
    private String title;
    private int selectedColor = Color.WHITE;
    private int density = 8;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;
    private ColorSelectedListener selectedListener;
    private CharSequence positiveText;
    private ColorListConfirmListener confirmListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    /**
     * The shape argument is not kept, so every shape gives the same grid, while the library's
     * builder keeps it for the wheel it draws.
     */
    public ColorPickerBuilder wheelType(ColorPickerConfig.PickerShape shape) {
        return this;
    }

    public ColorPickerBuilder density(int density) {
        this.density = Math.max(2, density);
        return this;
    }

    public ColorPickerBuilder setOnColorSelectedListener(ColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerBuilder setPositiveButton(CharSequence text, ColorListConfirmListener listener) {
        positiveText = text;
        confirmListener = listener;
        return this;
    }

    public ColorPickerBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public ColorPickerBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    /** The swatches offered: density hues, each light, full and dark, then black and white. */
    Integer[] offeredColors() {
        Integer[] colors = new Integer[density * 3 + 2];
        for (int i = 0; i < density; i++) {
            float hue = 360f * i / density;
            colors[i] = Color.HSVToColor(new float[]{hue, 0.4f, 1f});
            colors[density + i] = Color.HSVToColor(new float[]{hue, 1f, 1f});
            colors[2 * density + i] = Color.HSVToColor(new float[]{hue, 1f, 0.5f});
        }
        colors[3 * density] = Color.BLACK;
        colors[3 * density + 1] = Color.WHITE;
        return colors;
    }

    public AlertDialog build() {
        Integer[] colors = offeredColors();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(density);
        EditText colorEdit = new EditText(context);
        colorEdit.setTextColor(colorEditTextColor);
        colorEdit.setText(toHex(selectedColor));
        for (Integer color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setContentDescription(toHex(color));
            swatch.setLayoutParams(new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(48, 48)));
            swatch.setOnClickListener(v -> {
                selectedColor = color;
                colorEdit.setText(toHex(color));
                if (selectedListener != null) {
                    selectedListener.onColorSelected(color);
                }
            });
            grid.addView(swatch);
        }
        colorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    selectedColor = Color.parseColor(s.toString().trim());
                } catch (IllegalArgumentException ignored) {
                    // keep the last valid colour while the user is typing
                }
            }
        });
        root.addView(grid);
        if (showColorEdit) {
            root.addView(colorEdit);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(root);
        if (confirmListener != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> confirmListener.onConfirm(dialog, selectedColor, colors));
        }
        if (negativeListener != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    private static String toHex(int color) {
        return String.format("#%08X", color);
    }
}
