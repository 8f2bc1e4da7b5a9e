// Stand-in for the colour picker library's listener (not on Maven Central); see ColorPicker.
package colorpicker.lib.view;

public interface ColorPickerListener {

    /** A tapped palette cell, reported before onColorSelected. */
    default void onColorChanged(int color) {
    }

    /** The colour picked. */
    default void onColorSelected(int color) {
    }
}
