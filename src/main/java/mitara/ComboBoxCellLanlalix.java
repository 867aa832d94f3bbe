/*
 * Edits a text column of an inspection-record table by picking an Ispitivanje from a combo box
 * instead of typing. The constructor fixes how the drop-down shows and filters items, by oznaka or
 * by naziv. startEdit puts the combo box in as the cell's graphic. A pick commits the name, copies
 * oznaka and naziv into the row's ObjekatEvidencijaPregleda and saves that row through
 * BazaMitaRa.unesiPromjenuObjektLanlalix. cancelEdit and updateItem restore the plain text when
 * not editing.
 */
package mitara;

import Utill.FxUtilTest;

import lanlalix.Ispitivanje;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;
import javafx.util.StringConverter;

public class ComboBoxCellLanlalix extends TableCell<ObjekatEvidencijaPregleda, String> {

    private ComboBox<Ispitivanje> comboBox;

    ComboBoxCellLanlalix(ObservableList<Ispitivanje> listaLanlalix, String pretraga) {
        comboBox = new ComboBox<>(listaLanlalix);
        // An event filter sees the keys before the combo box handles them. Delete commits null as
        // the cell value only; the row object and the database are not touched on this path.
        comboBox.addEventFilter(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.DELETE) {
                commitEdit(null);
            }
            if (event.getCode() == KeyCode.ESCAPE) {
                cancelEdit();
            }
        });
        // The mode test ignores case, so Oznaka also matches. A null pretraga throws, and a value
        // other than oznaka or naziv leaves the default list cells and no autocomplete.
        if (pretraga.toLowerCase().equals("oznaka")) {

            comboBox.setPromptText("Pretraga po oznaci");

            comboBox.setCellFactory(new Callback<ListView<Ispitivanje>, ListCell<Ispitivanje>>() {
                @Override
                public ListCell<Ispitivanje> call(ListView<Ispitivanje> p) {
                    final ListCell<Ispitivanje> cell = new ListCell<Ispitivanje>() {
                        @Override
                        protected void updateItem(Ispitivanje t, boolean bln) {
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
            // Items match when their oznaka starts with the typed text, ignoring case: typing el
            // keeps EL-01 and drops KV-02. Every item needs a non-null oznaka here.
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getOznaka().toLowerCase().startsWith(typedText.toLowerCase()));

        }
        if (pretraga.toLowerCase().equals("naziv")) {
            comboBox.setPromptText("Pretraga po nazivu");

            comboBox.setCellFactory(new Callback<ListView<Ispitivanje>, ListCell<Ispitivanje>>() {
                @Override
                public ListCell<Ispitivanje> call(ListView<Ispitivanje> p) {
                    final ListCell<Ispitivanje> cell = new ListCell<Ispitivanje>() {
                        @Override
                        protected void updateItem(Ispitivanje t, boolean bln) {
                            super.updateItem(t, bln);
                            if (t != null) {
                                setText(t.getNaziv());
                            } else {
                                setText(null);
                            }
                        }
                    };
                    return cell;
                }
            });
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getNaziv().toLowerCase().startsWith(typedText.toLowerCase()));

        }
        // In both modes the selected item is shown by its naziv. fromString returns null, so the
        // converter never turns typed text into an item.
        comboBox.setConverter(new StringConverter<Ispitivanje>() {
            @Override
            public String toString(Ispitivanje rm) {
                if (rm == null) {
                    return null;
                } else {
                    return rm.getNaziv();
                }
            }

            @Override
            public Ispitivanje fromString(String userId) {
                return null;
            }
        });
    }

    @Override
    public void startEdit() {
        if (!isEmpty()) {
            super.startEdit();
            comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
            // Clearing the selection makes every edit start with no preselected item; the null
            // check in the handler ignores action events that carry no selection.
            comboBox.getSelectionModel().clearSelection();
            comboBox.setOnAction((ActionEvent e) -> {
                // The values and the save go to the cell's own row.
                Ispitivanje d = comboBox.getSelectionModel().getSelectedItem();
                if (d != null) {
                    // The row is fetched before commitEdit, which ends editing, and its fields are
                    // set before the save so the update writes the new oznaka and naziv. The
                    // save's result is not checked; a failure shows its own dialog.
                    ObjekatEvidencijaPregleda red = getTableView().getItems().get(getIndex());
                    commitEdit(FxUtilTest.getComboBoxValue(comboBox).getNaziv());
                    red.setOznakaLanlalix(d.getOznaka());
                    red.setNazivLanlalix(d.getNaziv());
                    BazaMitaRa.unesiPromjenuObjektLanlalix(red);

                }
            });

            setText(null);
            setGraphic(comboBox);
        }
    }

    @Override
    public void cancelEdit() {
        super.cancelEdit();
        setText(getItem());
        setGraphic(null);
    }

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
