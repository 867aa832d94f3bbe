/*
 * Turns an editable String combo box into a filter box. Each released key filters a remembered
 * full list by the editor text and shows the matches. The full list is stored in the control's
 * properties under sveStavke on the first keystroke. While the matches are installed, a filtrira
 * flag is set so the items listener keeps that full list; a list set by the caller clears it so it
 * is taken again.
 */
package Utill;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/** Auto-completion for combo boxes of texts. */
public class FxUtil {

    /**
     * STARTS_WITH keeps items that begin with the typed text; CONTAINING keeps items that contain
     * it anywhere. Both ignore case.
     */
    public enum AutoCompleteMode {
        STARTS_WITH, CONTAINING
    }

    public static void autoCompleteComboBox(ComboBox<String> comboBox, AutoCompleteMode mode) {
        comboBox.setEditable(true);
        // Hiding on key press lets the popup reopen with the new matches after the key is
        // released.
        comboBox.addEventHandler(KeyEvent.KEY_PRESSED, t -> comboBox.hide());
        comboBox.addEventHandler(KeyEvent.KEY_RELEASED, event -> {
            KeyCode kod = event.getCode();
            // Navigation keys, Enter, Tab and Ctrl shortcuts skip filtering, so the arrows can
            // still move through the open popup.
            if (kod == KeyCode.UP || kod == KeyCode.DOWN || kod == KeyCode.RIGHT || kod == KeyCode.LEFT
                    || kod == KeyCode.HOME || kod == KeyCode.END || kod == KeyCode.TAB || kod == KeyCode.ENTER
                    || event.isControlDown()) {
                return;
            }
            ObservableList<String> sve = (ObservableList<String>) comboBox.getProperties()
                    .computeIfAbsent("sveStavke", k -> FXCollections.observableArrayList(comboBox.getItems()));
            String tekst = comboBox.getEditor().getText() == null ? "" : comboBox.getEditor().getText();
            String malo = tekst.toLowerCase();
            ObservableList<String> lista = FXCollections.observableArrayList();
            for (String s : sve) {
                if (s == null) {
                    continue;
                }
                String m = s.toLowerCase();
                // Typing "ana" matches "Anamarija" in both modes, but "Ivana" only in CONTAINING
                // mode.
                if (mode == AutoCompleteMode.STARTS_WITH ? m.startsWith(malo) : m.contains(malo)) {
                    lista.add(s);
                }
            }
            comboBox.getProperties().put("filtrira", Boolean.TRUE);
            comboBox.setItems(lista);
            comboBox.getProperties().remove("filtrira");
            // setItems can change the editor, so the typed text and the caret at its end are put
            // back.
            comboBox.getEditor().setText(tekst);
            comboBox.getEditor().positionCaret(tekst.length());
            if (!lista.isEmpty()) {
                comboBox.show();
            }
        });
        // A new item list from the caller replaces the remembered one.
        comboBox.itemsProperty().addListener((o, stara, nova) -> {
            if (!comboBox.getProperties().containsKey("filtrira")) {
                comboBox.getProperties().remove("sveStavke");
            }
        });
    }
}
