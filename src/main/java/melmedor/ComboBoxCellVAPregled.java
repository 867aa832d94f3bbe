/*
 * A table cell for a VatrogasniAparatPregled column holding an inspection type. It shows that type
 * as text and, while editing, shows a combo box of VatrogasniAparatPregled entries. With pretraga
 * "naziv" in any case, the list rows show each entry's type, and typing autocompletes on that
 * type. Picking an entry commits it, copies its type into the cell's row, and saves the row
 * through BazaMelmeDor.unesiPromjenuVAPregled. DELETE commits null, and ESCAPE cancels.
 */
package melmedor;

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

public class ComboBoxCellVAPregled extends TableCell<VatrogasniAparatPregled, String> {
    private ComboBox<VatrogasniAparatPregled> comboBox;
    ComboBoxCellVAPregled
        (ObservableList<VatrogasniAparatPregled> listaVAPregled, String pretraga) {
        // The combo box is built once per cell over the shared list and reused on every edit.
        comboBox = new ComboBox(listaVAPregled);
        // The filter runs before the combo box handles the key. DELETE commits null, clearing the
        // cell, and ESCAPE restores the previous text.
        comboBox.addEventFilter(KeyEvent.KEY_PRESSED, event -> { 
            if (event.getCode() == KeyCode.DELETE) {
                commitEdit(null);
            }
            if (event.getCode() == KeyCode.ESCAPE) {
                 cancelEdit();
            }
        });
        // Only "naziv" (case-insensitive) installs the prompt, the cell factory and the prefix
        // autocomplete. For example, "Naziv" qualifies, while any other value leaves all three
        // unset.
        if (pretraga.toLowerCase().equals("naziv")) {
            comboBox.setPromptText("Pretraga po nazivu");
            comboBox.setCellFactory(new Callback<ListView<VatrogasniAparatPregled>, ListCell<VatrogasniAparatPregled>>() {
            @Override
            public ListCell<VatrogasniAparatPregled> call(ListView<VatrogasniAparatPregled> listView) {
                ListCell<VatrogasniAparatPregled> cell = new ListCell<VatrogasniAparatPregled>() {
                    @Override
                    protected void updateItem(VatrogasniAparatPregled t, boolean empty) {
                        super.updateItem(t, empty);
                        if (t != null) {
                            setText(t.getVrstaPregleda());
                        } else {
                            setText(null);
                        }
                    }
                };
                return cell;
               }
            });
            // The typed text and the type are both lowered, so "re" matches "Redovni".
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (String typedText, VatrogasniAparatPregled itemToCompare) 
                    -> itemToCompare.getVrstaPregleda().toLowerCase().startsWith(typedText.toLowerCase()));
        }
        FxUtilTest.getComboBoxValue(comboBox);
        // The button area shows the inspection type. fromString returns null, so typed text is not
        // converted into an entry.
        comboBox.setConverter(new StringConverter<VatrogasniAparatPregled>() {
            @Override
            public String toString(VatrogasniAparatPregled item) {
                if (item == null) {
                    return null;
                }
                return item.getVrstaPregleda();
            }
            @Override
            public VatrogasniAparatPregled fromString(String string) {
                return null;
            }
        });

    }    
    @Override
    public void startEdit() {
        if (!isEmpty()) {
            super.startEdit();
            // Width is the cell width minus two graphic-text gaps.
            comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap()* 2);
            // Clearing the selection drops the previous pick. The null check below skips actions
            // that fire with nothing selected.
            comboBox.getSelectionModel().clearSelection();
            comboBox.setOnAction(e -> {
                VatrogasniAparatPregled d = comboBox.getSelectionModel().getSelectedItem();
                if (d != null) {
                    // This commits the value returned by FxUtilTest.getComboBoxValue, copies d's
                    // inspection type onto the cell's own row and saves it.
                    VatrogasniAparatPregled red = getTableView().getItems().get(getIndex());
                    commitEdit(FxUtilTest.getComboBoxValue(comboBox).getVrstaPregleda());
                    red.setVrstaPregleda(d.getVrstaPregleda());
                    BazaMelmeDor.unesiPromjenuVAPregled(red);
                }
            });
            setText(null);
            setGraphic(comboBox);
        }
    }    
    @Override
    public void cancelEdit() {
        super.cancelEdit();
        // Leaving edit mode shows the committed string as plain text again.
        setText(getItem());
        setGraphic(null);
    }    
    @Override
    public void updateItem(String item, boolean empty) {
        // Reused cells choose between the combo box and text from their editing state on each
        // update.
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
