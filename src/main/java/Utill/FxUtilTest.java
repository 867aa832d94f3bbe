/*
 * Makes an editable combo box of any type filter its items while the user types. The full list is
 * the items present at the call, kept in data; every keystroke builds a new list from it with the
 * caller's comparator and installs that list as the items. getComboBoxValue then reads the choice
 * from that possibly filtered list, or from the typed text when nothing is selected.
 */
package Utill;

import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Combo boxes of objects that filter their items while the user types: the typed text is kept in
 * the editor and the list shows only the items that match it.
 */
public class FxUtilTest {

    /**
     * Gets the text typed so far and one item; true keeps that item in the list.
     */
    public interface AutoCompleteComparator<T> {
        boolean matches(String typedText, T objectToCompare);
    }

    public static <T> void autoCompleteComboBoxPlus(ComboBox<T> comboBox, AutoCompleteComparator<T> comparatorMethod) {
        ObservableList<T> data = comboBox.getItems();
        comboBox.setEditable(true);
        // Whenever the editor gains or loses focus with nothing selected, its text is cleared, so
        // text that picked no item does not stay behind.
        comboBox.getEditor().focusedProperty().addListener(observable -> {
            if (comboBox.getSelectionModel().getSelectedIndex() < 0) {
                comboBox.getEditor().setText(null);
            }
        });
        comboBox.addEventHandler(KeyEvent.KEY_PRESSED, t -> comboBox.hide());
        comboBox.addEventHandler(KeyEvent.KEY_RELEASED, event -> {
            KeyCode kod = event.getCode();
            if (kod == KeyCode.UP || kod == KeyCode.DOWN || kod == KeyCode.RIGHT || kod == KeyCode.LEFT
                    || kod == KeyCode.HOME || kod == KeyCode.END || kod == KeyCode.TAB || kod == KeyCode.ENTER
                    || event.isControlDown()) {
                return;
            }
            // A null text is treated as empty; whether that keeps every item depends on the
            // comparator.
            String tekst = comboBox.getEditor().getText() == null ? "" : comboBox.getEditor().getText();
            ObservableList<T> filtrirano = FXCollections.observableArrayList(
                    data.stream().filter(p -> comparatorMethod.matches(tekst, p)).collect(Collectors.toList()));
            // Filtering always starts from data, so items the caller sets later are replaced at
            // the next keystroke.
            comboBox.setItems(filtrirano);
            comboBox.getEditor().setText(tekst);
            comboBox.getEditor().positionCaret(tekst.length());
            if (!filtrirano.isEmpty()) {
                comboBox.show();
            }
        });
    }

    /** The chosen item, or the item whose text equals the editor's text; null when none. */
    public static <T> T getComboBoxValue(ComboBox<T> comboBox) {
        // With nothing selected, the first item whose converter text equals the editor text wins.
        // Without such a match, the current value is returned, which may be null.
        if (comboBox.getSelectionModel().getSelectedIndex() < 0) {
            String tekst = comboBox.getEditor().getText();
            for (T t : comboBox.getItems()) {
                if (comboBox.getConverter() != null && tekst != null
                        && tekst.equals(comboBox.getConverter().toString(t))) {
                    return t;
                }
            }
            return comboBox.getValue();
        }
        // The index refers to the current, possibly filtered, list, so the item is read from
        // getItems() and not from data.
        return comboBox.getItems().get(comboBox.getSelectionModel().getSelectedIndex());
    }
}
