/*
 * Supplies a table cell for StrojZaduzeneOsobe rows that shows a person's name as text and, while
 * editing, swaps in a ComboBox of Djelatnik items with prefix search. The constructor builds the
 * combo box once per cell. startEdit clears its selection and installs the pick handler, which
 * commits the name, updates the row and passes it to BazaStroj.unesiPromjenuZaduzeneOsobe.
 * updateItem and cancelEdit switch between the text and the combo box depending on whether the
 * cell is editing.
 */
package calmelio;

import Utill.FxUtilTest;

import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TableCell;
import javafx.util.Callback;
import javafx.util.StringConverter;

import solrovex.Djelatnik;

public class ComboBoxCellDjelatnici extends TableCell<StrojZaduzeneOsobe, String> {

    private ComboBox<Djelatnik> comboBox;

    /**
     * pretraga must be non-null, since it is lowercased. Matching ignores case on both sides: with
     * "Prezime" and typed "ko", an employee whose surname starts with "Ko" stays in the list. A
     * value other than "prezime" or "sifra" installs no search filter.
     */
    ComboBoxCellDjelatnici(ObservableList<Djelatnik> listaDjelatnika, String pretraga) {
        comboBox = new ComboBox<>(listaDjelatnika);

        if (pretraga.toLowerCase().equals("prezime")) {
            comboBox.setPromptText("Pretraga po prezimenu");
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> {
                return itemToCompare.getPrezime().toLowerCase().startsWith(typedText.toLowerCase());
            });
        }

        if (pretraga.toLowerCase().equals("sifra")) {
            comboBox.setPromptText("Pretraga po šifri");
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> {
                return itemToCompare.getSifraDjelatnika().toLowerCase().startsWith(typedText.toLowerCase());
            });
        }

        FxUtilTest.getComboBoxValue(comboBox);

        // The editor shows "prezime ime". fromString returns null, so typed text is never turned
        // into an item and only a list pick sets a value.
        comboBox.setConverter(new StringConverter<Djelatnik>() {
            @Override
            public String toString(Djelatnik rm) {
                if (rm == null) {
                    return null;
                } else {
                    return rm.getPrezime() + " " + rm.getIme();
                }
            }

            @Override
            public Djelatnik fromString(String userId) {
                return null;
            }
        });

        // Drop-down rows add the employee code after a bar, for example "prezime ime  |  sifra",
        // unlike the editor text.
        comboBox.setCellFactory(new Callback<ListView<Djelatnik>, ListCell<Djelatnik>>() {
            @Override
            public ListCell<Djelatnik> call(ListView<Djelatnik> listView) {
                ListCell<Djelatnik> cell = new ListCell<Djelatnik>() {
                    @Override
                    protected void updateItem(Djelatnik t, boolean bln) {
                        super.updateItem(t, bln);
                        if (t != null) {
                            setText(t.getPrezime() + " " + t.getIme() + "  |  " + t.getSifraDjelatnika());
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
        if (!isEmpty()) {
            super.startEdit();
            // The width is the cell width less two graphic-text gaps. Clearing the selection
            // starts each edit with no value, so picking the person already shown still changes
            // the value and fires the handler.
            comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
            comboBox.getSelectionModel().clearSelection();

            // On a pick, the cell commits "prezime ime". It then copies the code and name onto the
            // cell's own row and saves that row. A null selection changes nothing.
            comboBox.setOnAction((e) -> {
                Djelatnik d = comboBox.getSelectionModel().getSelectedItem();
                if (d!= null) {
                    StrojZaduzeneOsobe red = this.getTableView().getItems().get(getIndex());
                    commitEdit(d.getPrezime()+" "+d.getIme());
                    red.setSifraOsobe(d.getSifraDjelatnika());
                    red.setNazivOsobe(d.getPrezime()+" "+d.getIme());
                    BazaStroj.unesiPromjenuZaduzeneOsobe(red);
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
            // updateItem can run during an edit, for example when the table refreshes, so the
            // combo box stays as the graphic instead of falling back to text.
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
