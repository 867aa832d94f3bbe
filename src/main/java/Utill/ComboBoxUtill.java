/*
 * Both methods walk the combo box's items in order and make the first item the predicate accepts
 * for the value the combo box's value. When nothing matches, or the list is empty, the current
 * value stays as it was.
 */
package Utill;

import java.util.function.BiPredicate;

import javafx.scene.control.ComboBox;

/** Selects a combo box item by a value the caller compares. */
public class ComboBoxUtill {

    public static <T> void autoSelectComboBoxValue(ComboBox<T> comboBox, String value, BiPredicate<T, String> predicate) {
        for (T t : comboBox.getItems()) {
            if (predicate.test(t, value)) {
                comboBox.setValue(t);
                return;
            }
        }
    }

    /**
     * Same search with an int value, which is boxed to Integer for the predicate.
     */
    public static <T> void autoSelectComboBoxValueInt(ComboBox<T> comboBox, int value, BiPredicate<T, Integer> predicate) {
        for (T t : comboBox.getItems()) {
            if (predicate.test(t, value)) {
                comboBox.setValue(t);
                return;
            }
        }
    }
}
