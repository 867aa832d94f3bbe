/*
 * A table cell that edits a String column of UredjajZaduzeneOsobe rows with a ComboBox of
 * Djelatnik entries and a prefix search on surname or code. The constructor builds the ComboBox
 * once, and every edit of the cell reuses it. startEdit swaps the cell text for the ComboBox and
 * installs a handler for the pick. On a pick, the handler commits "surname name", copies the code
 * and name onto the row, and passes the row to BazaMjerniUredjaj.unesiPromjenuZaduzeneOsobe.
 * cancelEdit and updateItem switch the cell back between plain text and the ComboBox.
 */
package talrorio;

import Utill.FxUtilTest;

import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TableCell;
import javafx.util.Callback;
import javafx.util.StringConverter;

import solrovex.Djelatnik;

/**
 * ZA AUTOCOMPLETE
 */
public class ComboBoxCellZaduzeneOsobe extends TableCell<UredjajZaduzeneOsobe, String> {

    /**
     * A single ComboBox per cell, created in the constructor and shown as the graphic only while
     * editing.
     */
    private ComboBox<Djelatnik> comboBox;

    /**
     * Konstruktor sa listom djelatnika iz koje program odredjuje koji djelatnik je zaduzen
     */
    ComboBoxCellZaduzeneOsobe(ObservableList<Djelatnik> listaDjelatnika, String pretraga) {

        // da napravim ComboBox
        comboBox = new ComboBox(listaDjelatnika);

        // pretraga is compared lowercased, so "Prezime" and "PREZIME" both select the surname
        // search; a null pretraga throws NullPointerException, and any other value installs no
        // match predicate.
        if (pretraga.toLowerCase().equals("prezime")) {
            comboBox.setPromptText("Pretraga po prezimenu");
            // The predicate matches by case-insensitive prefix: typed "no" matches a surname
            // beginning "No" or "no", but not one that only contains "no" later.
            FxUtilTest.autoCompleteComboBoxPlus(comboBox,
                    (typedText, itemToCompare) -> itemToCompare.getPrezime().toLowerCase().startsWith(typedText.toLowerCase()));
        }

        if (pretraga.toLowerCase().equals("sifra")) {
            comboBox.setPromptText("Pretraga po šifri");
            FxUtilTest.autoCompleteComboBoxPlus(comboBox,
                    (typedText, itemToCompare) -> itemToCompare.getSifraDjelatnika().toLowerCase().startsWith(typedText.toLowerCase()));
        }

        FxUtilTest.getComboBoxValue(comboBox);

        // ** za ComboBox ***
        comboBox.setConverter(new StringConverter<Djelatnik>() {

            // The closed box shows "surname name", while list rows also show the code, so two
            // staff with the same name stay distinguishable in the list.
            @Override
            public String toString(Djelatnik rm) {
                if (rm == null) {
                    return null;
                } else {
                    return rm.getPrezime() + " " + rm.getIme();
                }
            }

            // Text is never turned back into a Djelatnik here; the chosen item always comes from
            // the selection model.
            @Override
            public Djelatnik fromString(String userId) {
                return null;
            }
        });

        comboBox.setCellFactory(new Callback<ListView<Djelatnik>, ListCell<Djelatnik>>() {

            @Override
            public ListCell<Djelatnik> call(ListView<Djelatnik> p) {
                // Null items render blank, because a reused ListCell would otherwise keep the text
                // of its previous item.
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

        // Empty rows never enter edit mode, so the handler below always has a real row at
        // getIndex().
        if (!isEmpty()) {
            super.startEdit();
            // The width is the cell width less twice the graphic gap, e.g. 150 - 2*4 = 142.
            comboBox.setMinWidth(getWidth() - getGraphicTextGap() * 2);
            // Clearing the previous selection sets the value back to null, so picking the same
            // employee again still counts as a change.
            comboBox.getSelectionModel().clearSelection();
            // This handler is replaced on every edit start, so only one is active. It commits the
            // displayed name, copies the code and name onto the cell's own row, and stores that
            // change.
            comboBox.setOnAction(e -> {
                Djelatnik d = comboBox.getSelectionModel().getSelectedItem();
                if (d != null) {
                    // The row is looked up by the cell's current index before the commit, and its
                    // code and name are then written directly on that object.
                    UredjajZaduzeneOsobe red = getTableView().getItems().get(getIndex());
                    commitEdit((d.getPrezime() + " " + d.getIme()));
                    red.setSifraOsobe(d.getSifraDjelatnika());
                    red.setNazivOsobe(d.getPrezime() + " " + d.getIme());
                    BazaMjerniUredjaj.unesiPromjenuZaduzeneOsobe(red);
                }

            });
            setText(null);
            setGraphic(comboBox);
        }
    }

    /**
     * Restores the committed text and drops the ComboBox graphic.
     */
    @Override
    public void cancelEdit() {

        super.cancelEdit();
        setText(getItem());
        setGraphic(null);
    }

    @Override
    public void updateItem(String item, boolean empty) {

        // super.updateItem must run first so that isEmpty and getItem reflect the new item.
        super.updateItem(item, empty);

        if (empty) {
            setText(null);
            setGraphic(null);
        } else {
            // A cell reused while editing keeps showing the ComboBox instead of its text.
            if (isEditing()) {
                setText(null);
                setGraphic(comboBox);
            } else {
                setText(getItem());
                setGraphic(null);
            }
        }

    }

    /**
     * A null item yields "" instead of null.
     */
    private String getString() {
        return getItem() == null ? "" : getItem();
    }
}
