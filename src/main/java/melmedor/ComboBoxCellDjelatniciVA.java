/*
 * A table cell for a VAZaduzeneOsobe column that shows the stored name as plain text and, while
 * editing, shows a combo box of Djelatnik entries. The pretraga argument picks whether typed text
 * autocompletes on surname or on code. Picking an entry commits "surname name" to the cell, copies
 * the code and name into the row, and saves that row through
 * BazaMelmeDor.unesiPromjenuZaduzeneOsobe. The single combo box is built in the constructor and
 * reused by every edit of this cell.
 */
package melmedor;

import Utill.FxUtilTest;

import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TableCell;
import javafx.util.Callback;
import javafx.util.StringConverter;

import solrovex.Djelatnik;

class ComboBoxCellDjelatniciVA extends TableCell<VAZaduzeneOsobe, String> {
    private ComboBox<Djelatnik> comboBox;
    ComboBoxCellDjelatniciVA
            (ObservableList<Djelatnik> listaDjelatnika,String pretraga) {
        // The combo box is built once per cell over the shared list, so every edit of this cell
        // reuses the same control and items.
        comboBox = new ComboBox(listaDjelatnika);
        // pretraga is lowered before comparison, so "Prezime" also matches. Any value other than
        // "prezime" or "sifra" leaves the combo box with no prompt and no autocomplete filter.
        // Typed "ho" matches surname "Horak" because both sides are lowered before startsWith.
        if (pretraga.toLowerCase().equals("prezime")) {
            comboBox.setPromptText("Pretraga po prezimenu");
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (String typedText, Djelatnik itemToCompare) 
                    -> itemToCompare.getPrezime().toLowerCase().startsWith(typedText.toLowerCase()));
        }
        if (pretraga.toLowerCase().equals("sifra")) {
            comboBox.setPromptText("Pretraga po šifri");
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (String typedText, Djelatnik itemToCompare) 
                    -> itemToCompare.getSifraDjelatnika().toLowerCase().startsWith(typedText.toLowerCase()));
        }
        FxUtilTest.getComboBoxValue(comboBox);
        // The button area shows "surname name". fromString returns null, so typed text is never
        // turned into a Djelatnik by the converter.
        comboBox.setConverter(new StringConverter<Djelatnik>() {
            @Override
            public String toString(Djelatnik item) {
                if (item == null) {
                    return null;
                }
                return item.getPrezime() + " " + item.getIme();
            }
            @Override
            public Djelatnik fromString(String string) {
                return null;
            }
        });
        // Rows in the drop-down also show the code. For surname X, name Y and code 7, a row reads
        // "X Y  |  7".
        comboBox.setCellFactory(new Callback<ListView<Djelatnik>, ListCell<Djelatnik>>() {
            @Override
            public ListCell<Djelatnik> call(ListView<Djelatnik> listView) {
                ListCell<Djelatnik> cell = new ListCell<Djelatnik>() {
                    @Override
                    protected void updateItem(Djelatnik t, boolean empty) {
                        super.updateItem(t, empty);
                        if (t != null) {
                            setText(t.getPrezime() + " " + t.getIme()+"  |  "+t.getSifraDjelatnika());
                        } else {
                            setText(null);
                        }
                    }
                };
                return cell;
            }
        });
    }    
    @Override
    public void startEdit() {
        // Empty table rows never enter edit mode.
        if (!isEmpty()) {
            super.startEdit();
            // Width is the cell width minus two graphic-text gaps. A 200 px cell with a 4 px gap
            // gives 192.
            comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap()* 2);
            // Clearing first means the previous pick isn't shown. The null check in the action
            // handler skips actions that fire with nothing selected.
            comboBox.getSelectionModel().clearSelection();
            // The handler is replaced on each startEdit, so it always closes over this cell's
            // current index.
            comboBox.setOnAction(e -> {
                Djelatnik d = comboBox.getSelectionModel().getSelectedItem();
                if (d != null) {
                    // This commits the displayed name, then writes code and name onto the cell's
                    // own row and saves it.
                    VAZaduzeneOsobe red = getTableView().getItems().get(getIndex());
                    commitEdit(d.getPrezime() + " "+ d.getIme());
                    red.setSifraOsobe(d.getSifraDjelatnika());
                    red.setNazivOsobe(d.getPrezime()+" "+d.getIme());
                    BazaMelmeDor.unesiPromjenuZaduzeneOsobe(red);
                }
            });
            setText(null);
            setGraphic(comboBox);
        }
    }    
    @Override
    public void cancelEdit() {
        super.cancelEdit();
        // Leaving edit mode restores the committed string as plain text.
        setText(getItem());
        setGraphic(null);
    }    
    @Override
    public void updateItem(String item, boolean empty) {
        // Cells are reused while scrolling, so each update decides between text and combo box from
        // the empty and editing state.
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
