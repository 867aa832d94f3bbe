/*
 * A table cell that edits a String column of DjelatnikLjijecnickiPregled rows by picking from a
 * ComboBox of DjelatnikLjijecnickiPregled options. The constructor fills the combo, adds Delete
 * and Escape key handling and, depending on pretraga, sets either an oznaka-based or a name-based
 * dropdown with autocomplete. startEdit swaps the cell text for the combo; picking an item commits
 * its name as the cell value, copies the item's oznaka and name into the row object, and saves the
 * row through BazaDjelatnik. cancelEdit and updateItem switch the cell between showing text and
 * showing the combo.
 */
package solrovex;

import Utill.FxUtilTest;

import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;
import javafx.util.StringConverter;

public class ComboBoxCellLjecnickiPregled extends TableCell<DjelatnikLjijecnickiPregled, String> {

    /**
     * One combo per cell, created in the constructor and reused for every edit of that cell.
     */
    private ComboBox<DjelatnikLjijecnickiPregled> comboBox;

    /**
     * pretraga is compared case-insensitively: "oznaka" or "naziv" selects the dropdown text and
     * the autocomplete field, and any other value leaves both at their defaults. It must not be
     * null, since toLowerCase is called on it.
     */
    ComboBoxCellLjecnickiPregled(ObservableList<DjelatnikLjijecnickiPregled> listaLjecnickiPregled, String pretraga) {
        comboBox = new ComboBox<>(listaLjecnickiPregled);
      
                // The filter sees the key before the combo handles it: Delete commits null as the
                // cell value, and Escape cancels the edit.
                comboBox.addEventFilter(KeyEvent.KEY_PRESSED, event -> {

                    if (event.getCode() == KeyCode.DELETE) {
                        commitEdit(null);
                    }
                    if (event.getCode() == javafx.scene.input.KeyCode.ESCAPE) {
                        cancelEdit();
                    }
                });
        if (pretraga.toLowerCase().equals("oznaka")) {
            comboBox.setPromptText("Pretraga po oznaci");
            comboBox.setCellFactory(
                    new Callback<ListView<DjelatnikLjijecnickiPregled>, ListCell<DjelatnikLjijecnickiPregled>>() {
                @Override
                public ListCell<DjelatnikLjijecnickiPregled> call(ListView<DjelatnikLjijecnickiPregled> p) {

                    final ListCell<DjelatnikLjijecnickiPregled> cell = new ListCell<DjelatnikLjijecnickiPregled>() {

                        @Override
                        protected void updateItem(DjelatnikLjijecnickiPregled t, boolean bln) {
                            super.updateItem(t, bln);
                            if (t != null) {
                                setText(t.getOznaka());
                            } else {
                                setText(null);
                            }
                        }
                    };

                    return cell;
                }
            });
            // Autocomplete keeps items whose oznaka starts with the typed text, ignoring case; for
            // example, typing "ab" keeps "AB-1" but not "XAB".
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getOznaka().toLowerCase().startsWith(typedText.toLowerCase()));
        }
        if (pretraga.toLowerCase().equals("naziv")) {
            comboBox.setPromptText("Pretraga po nazivu");
            comboBox.setCellFactory(
                    new Callback<ListView<DjelatnikLjijecnickiPregled>, ListCell<DjelatnikLjijecnickiPregled>>() {
                @Override
                public ListCell<DjelatnikLjijecnickiPregled> call(ListView<DjelatnikLjijecnickiPregled> p) {

                    final ListCell<DjelatnikLjijecnickiPregled> cell = new ListCell<DjelatnikLjijecnickiPregled>() {

                        @Override
                        protected void updateItem(DjelatnikLjijecnickiPregled t, boolean bln) {
                            super.updateItem(t, bln);
                            if (t != null) {
                                setText(t.getNazivPregleda());
                            } else {
                                setText(null);
                            }
                        }
                    };

                    return cell;
                }
            });
            // Same prefix match, applied to the name instead of the oznaka.
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getNazivPregleda().toLowerCase().startsWith(typedText.toLowerCase()));
        }
        FxUtilTest.getComboBoxValue(comboBox);
        // Whichever dropdown is used, the closed combo shows the item's name.
        comboBox.setConverter(new StringConverter<DjelatnikLjijecnickiPregled>() {
            @Override
            public String toString(DjelatnikLjijecnickiPregled rm) {
                if (rm == null) {
                    return null;
                } else {
                    return rm.getNazivPregleda();
                }
            }

            @Override
            public DjelatnikLjijecnickiPregled fromString(String userId) {
                return null;
            }
        });

    }

    /**
     * Empty rows cannot be edited. The selection is cleared and the action handler is replaced on
     * each edit, so only a pick made during this edit is committed for this cell's current index.
     */
    @Override
    public void startEdit() {
        if (!isEmpty()) {
            super.startEdit();
            // Keeps the combo inside the cell, leaving the graphic-text gap on both sides.
            comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
            comboBox.getSelectionModel().clearSelection();
            comboBox.setOnAction((e) -> {
                DjelatnikLjijecnickiPregled d = comboBox.getSelectionModel().getSelectedItem();
                // With no selection nothing is committed or saved.
                if (d != null) {
                    // The row object is looked up by this cell's index; the committed text comes
                    // from FxUtilTest.getComboBoxValue, while the oznaka and name written into the
                    // row come from the selected item d.
                    DjelatnikLjijecnickiPregled red = this.getTableView().getItems().get(getIndex());
                    commitEdit(FxUtilTest.getComboBoxValue(comboBox).getNazivPregleda());
                    red.setOznaka(d.getOznaka());
                    red.setNazivPregleda(d.getNazivPregleda());
                    // The row is saved after both setters, so the call receives the updated
                    // values.
                    BazaDjelatnik.unesiPromjenuDjelatnikLjPregled(red);

                }
            });
            setText(null);
            setGraphic(comboBox);
        }
    }

    /**
     * Restores the stored item as plain text and removes the combo.
     */
    @Override
    public void cancelEdit() {
        super.cancelEdit();
        setText(getItem());
        setGraphic(null);
    }

    /**
     * Cells are reused, so text and graphic are reset on every update; while editing, the combo
     * stays as the graphic so a table refresh does not hide the open editor.
     */
    @Override
    public void updateItem(String item, boolean empty) {
        super.updateItem(item, empty);
        if (empty) {
            setText(null);
            setGraphic(null);
        } else {
            if (isEditing()) {

                setText(null);
                setGraphic(comboBox);
            } else {
                setText(getItem());
                setGraphic(null);
            }
        }
    }

    private String getString() {
        return getItem() == null ? "" : getItem();
    }
}
