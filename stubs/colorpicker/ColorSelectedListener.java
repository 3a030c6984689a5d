// Stand-in for the colour-picker library: told of each colour the user taps.
package colorpicker;

public interface ColorSelectedListener {
    void onColorSelected(int color);
}
