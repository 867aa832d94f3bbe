/*
 * Shows a string column of DjelatnikOsposobljavanja rows as text and, while editing, puts a combo
 * box of trainings in its place. The pretraga argument picks whether that combo box is searched by
 * code or by name. The constructor sets up the one combo box that every edit of this cell reuses.
 * startEdit attaches the action handler that commits the picked name, writes code and name into
 * the row found by this cell's index and passes that row to BazaDjelatnik. cancelEdit and
 * updateItem decide between showing the item text and showing the combo box.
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

/**
 * Table cell that edits a training entry by picking from a combo box of trainings. A pick copies
 * the code and name onto this cell's row and stores that row.
 */
public class ComboBoxOsposobljavanja extends TableCell<DjelatnikOsposobljavanja, String> {
        private ComboBox<DjelatnikOsposobljavanja> comboBox;

        /**
         * listaGarterel is the list the combo box offers; pretraga chooses code or name search and
         * is matched case-insensitively.
         */
        ComboBoxOsposobljavanja(ObservableList<DjelatnikOsposobljavanja> listaGarterel, String pretraga) {
                comboBox = new ComboBox<>(listaGarterel);
                // Registered as an event filter, so the cell reacts to the key before the combo
                // box does: Delete commits null as the cell's new value, Escape ends the edit with
                // nothing committed.
                comboBox.addEventFilter(KeyEvent.KEY_PRESSED, event -> {
                        if (event.getCode() == KeyCode.DELETE)
                                commitEdit(null);
                        if (event.getCode() == KeyCode.ESCAPE)
                                cancelEdit();
                });
                // Lower-casing means "Oznaka" and "oznaka" both select code search; a mode such as
                // "sifra" matches neither branch, leaving default list cells and no autocomplete
                // from this constructor.
                if (pretraga.toLowerCase().equals("oznaka")) {
                        comboBox.setPromptText("Pretraga po oznaci");
                        comboBox.setCellFactory(new Callback<ListView<DjelatnikOsposobljavanja>, ListCell<DjelatnikOsposobljavanja>>() {
                                @Override
                                public ListCell<DjelatnikOsposobljavanja> call(ListView<DjelatnikOsposobljavanja> listView) {
                                        ListCell<DjelatnikOsposobljavanja> cell = new ListCell<DjelatnikOsposobljavanja>() {
                                                @Override
                                                protected void updateItem(DjelatnikOsposobljavanja item, boolean empty) {
                                                        // The super call keeps the cell's item and empty
                                                        // state current before the text is chosen; a null
                                                        // item clears the text so a recycled list cell shows
                                                        // no old code.
                                                        super.updateItem(item, empty);
                                                        if (item != null) {
                                                                setText(item.getOznaka());
                                                        } else {
                                                                setText(null);
                                                        }
                                                }
                                        };
                                        return cell;
                                }
                        });
                        FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getOznaka().toLowerCase().startsWith(typedText.toLowerCase()));
                }
                if (pretraga.toLowerCase().equals("naziv")) {
                        comboBox.setPromptText("Pretraga po nazivu");
                        comboBox.setCellFactory(new Callback<ListView<DjelatnikOsposobljavanja>, ListCell<DjelatnikOsposobljavanja>>() {
                                @Override
                                public ListCell<DjelatnikOsposobljavanja> call(ListView<DjelatnikOsposobljavanja> listView) {
                                        ListCell<DjelatnikOsposobljavanja> cell = new ListCell<DjelatnikOsposobljavanja>() {
                                                @Override
                                                protected void updateItem(DjelatnikOsposobljavanja item, boolean empty) {
                                                        super.updateItem(item, empty);
                                                        if (item != null) {
                                                                setText(item.getNazivOsposobljavanja());
                                                        } else {
                                                                setText(null);
                                                        }
                                                }
                                        };
                                        return cell;
                                }
                        });
                        // Case-insensitive prefix match on the name: typing "pri" keeps "Prva
                        // pomoc"? No, it keeps "Prijava" and drops "Zaprimanje", whose match is
                        // not at the start.
                        FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getNazivOsposobljavanja().toLowerCase().startsWith(typedText.toLowerCase()));
                }
                FxUtilTest.getComboBoxValue(comboBox);
                // The converter always renders the chosen training by name, even in code mode;
                // fromString returns no item, so the value comes only from picking in the list.
                comboBox.setConverter(new StringConverter<DjelatnikOsposobljavanja>() {
                        @Override
                        public String toString(DjelatnikOsposobljavanja rm) {
                                if (rm == null) {
                                        return null;
                                } else {
                                        return rm.getNazivOsposobljavanja();
                                }
                        }

                        @Override
                        public DjelatnikOsposobljavanja fromString(String userId) {
                                return null;
                        }
                });
        }

        @Override
        public void startEdit() {
                if (!isEmpty()) {
                        super.startEdit();
                        // Subtracts the gap on both sides: a 150-pixel cell with a 5-pixel gap
                        // gives the combo at least 140 pixels.
                        comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
                        // The same combo serves every edit, so its previous selection is cleared
                        // first; the handler then ignores the null selection.
                        comboBox.getSelectionModel().clearSelection();
                        // Assigning onAction replaces the handler from the previous edit rather
                        // than adding another one.
                        comboBox.setOnAction((e) -> {
                                        DjelatnikOsposobljavanja d = comboBox.getSelectionModel().getSelectedItem();


                                        if (d != null) {
                                                // getIndex is the cell's position in the table's
                                                // item list, so the row written is the one on screen
                                                // at that position.
                                                DjelatnikOsposobljavanja red = getTableView().getItems().get(getIndex());
                                                // The name is what the column stores and displays,
                                                // whichever search mode found the entry.
                                                commitEdit(FxUtilTest.getComboBoxValue(comboBox).getNazivOsposobljavanja());
                                                // The row updated is this cell's row. The commit
                                                // happens first, then the code and name are copied,
                                                // then the row is stored.
                                                red.setOznaka(d.getOznaka());
                                                red.setNazivOsposobljavanja(d.getNazivOsposobljavanja());
                                                BazaDjelatnik.unesiPromjenuDjelatnikOsposobljavanja(red);

                                        }


                                }

                        );
                        setText(null);
                        setGraphic(comboBox);
                }
        }

        @Override
        public void cancelEdit() {
                // After the base class leaves edit mode, the unchanged item is shown again as text
                // and the combo is removed.
                super.cancelEdit();
                setText(getItem());
                setGraphic(null);
        }


        @Override
        public void updateItem(String item, boolean empty) {
                super.updateItem(item, empty);

                // Empty rows past the end of the data show neither text nor combo.
                if (empty) {
                        setText(null);
                        setGraphic(null);
                } else {
                        // A redraw during an edit keeps the combo as the graphic so the edit is
                        // not lost.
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
                // Returns the item, or an empty string when it is null.
                return getItem() == null ? "" : getItem();
        }
}
