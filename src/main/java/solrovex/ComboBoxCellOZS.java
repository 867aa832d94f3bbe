/*
 * A table cell that edits a String column of DjelatnikOZS rows by choosing another DjelatnikOZS
 * from a ComboBox. The constructor builds the combo with Delete and Escape handling and, depending
 * on pretraga, a dropdown and autocomplete keyed on getOznakaOZS or getNazivOZS. During editing, a
 * pick commits the item's name as the cell value, copies its oznaka and name into the row, and
 * saves the row with BazaDjelatnik.unesiPromjenuDjelatnikOzs. Outside editing, the cell shows its
 * item as text.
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

public class ComboBoxCellOZS extends TableCell<DjelatnikOZS, String> {

    /**
     * Created once in the constructor and shown as the graphic only while editing.
     */
    private ComboBox<DjelatnikOZS> comboBox;

    /**
     * pretraga is matched case-insensitively against "oznaka" and "naziv"; other values leave the
     * default dropdown and no autocomplete. A null value throws, since toLowerCase is called on
     * it.
     */
    ComboBoxCellOZS(ObservableList<DjelatnikOZS> listaOZS, String pretraga) {
        comboBox = new ComboBox<>(listaOZS);
      
             // Delete commits null to the cell, and Escape cancels the edit before the combo sees
             // the key.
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
            comboBox.setCellFactory( new Callback<ListView<DjelatnikOZS>, ListCell<DjelatnikOZS>>() {
                @Override
                public ListCell<DjelatnikOZS> call(ListView<DjelatnikOZS> p) {

                    final ListCell<DjelatnikOZS> cell = new ListCell<DjelatnikOZS>() {

                        @Override
                        protected void updateItem(DjelatnikOZS t, boolean bln) {
                            super.updateItem(t, bln);
                            if (t != null) {
                                setText(t.getOznakaOZS());
                            } else {
                                setText(null);
                            }
                        }
                    };

                    return cell;
                }
            });
            // Prefix match on the oznaka, ignoring case; for example, "oz" matches "OZS-2" but not
            // "A-OZS".
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getOznakaOZS().toLowerCase().startsWith(typedText.toLowerCase()));
        }
        if (pretraga.toLowerCase().equals("naziv")) {
            comboBox.setPromptText("Pretraga po nazivu");
            comboBox.setCellFactory(new Callback<ListView<DjelatnikOZS>, ListCell<DjelatnikOZS>>() {
                @Override
                public ListCell<DjelatnikOZS> call(ListView<DjelatnikOZS> p) {

                    final ListCell<DjelatnikOZS> cell = new ListCell<DjelatnikOZS>() {

                        @Override
                        protected void updateItem(DjelatnikOZS t, boolean bln) {
                            super.updateItem(t, bln);
                            if (t != null) {
                                setText(t.getNazivOZS());
                            } else {
                                setText(null);
                            }
                        }
                    };

                    return cell;
                }
            });
            // Same prefix rule applied to the name.
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getNazivOZS().toLowerCase().startsWith(typedText.toLowerCase()));
        }
        FxUtilTest.getComboBoxValue(comboBox);
        // The closed combo always shows the name, even in oznaka mode.
        comboBox.setConverter(new StringConverter<DjelatnikOZS>() {
            @Override
            public String toString(DjelatnikOZS rm) {
                if (rm == null) {
                    return null;
                } else {
                    return rm.getNazivOZS();
                }
            }

            @Override
            public DjelatnikOZS fromString(String userId) {
                return null;
            }
        });

    }

    /**
     * Only non-empty cells edit; clearing the selection and setting a new handler means an item
     * picked in an earlier edit is not reused.
     */
    @Override
    public void startEdit() {
        if (!isEmpty()) {
            super.startEdit();
            comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
            comboBox.getSelectionModel().clearSelection();
            comboBox.setOnAction((e) -> {
                DjelatnikOZS d = comboBox.getSelectionModel().getSelectedItem();
                // A null selection is ignored, so nothing is committed or saved.
                if (d != null) {
                    // The row is taken by the cell index; the committed text comes from
                    // getComboBoxValue, and the row fields come from the selected item d.
                    DjelatnikOZS red = this.getTableView().getItems().get(getIndex());
                    commitEdit(FxUtilTest.getComboBoxValue(comboBox).getNazivOZS());
                    red.setOznakaOZS(d.getOznakaOZS());
                    red.setNazivOZS(d.getNazivOZS());
                    // Saved only after both setters, so the stored row carries the chosen values.
                    BazaDjelatnik.unesiPromjenuDjelatnikOzs(red);

                }
            });
            setText(null);
            setGraphic(comboBox);
        }
    }

    /**
     * Puts the unchanged item back as text and removes the combo.
     */
    @Override
    public void cancelEdit() {
        super.cancelEdit();
        setText(getItem());
        setGraphic(null);
    }

    /**
     * Resets text and graphic on each reuse; an editing cell keeps the combo visible.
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
