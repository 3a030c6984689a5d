// Stand-in for the colour-picker library (not served by the registries here): picker options.
package colorpicker;

public final class ColorPickerConfig {
    public enum PickerShape { FLOWER }

    private ColorPickerConfig() {
    }
}
