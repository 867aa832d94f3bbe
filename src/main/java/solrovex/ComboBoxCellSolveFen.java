/*
 * Shows a string column of DjelatnikSolveFen rows as text and, while editing, puts a combo box of
 * DjelatnikSolveFen entries in its place. The pretraga argument picks whether that combo box is
 * searched by code or by name. The constructor builds the one combo box that every edit of this
 * cell reuses. startEdit installs the handler that commits the picked name, copies it onto the row
 * and hands the row to BazaDjelatnik. cancelEdit and updateItem switch the cell between text and
 * the combo graphic.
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
 * Table cell that edits an "other examination" entry by picking from a combo box. Choosing an item
 * fills the code and name of the row that owns this cell and stores it.
 */
public class ComboBoxCellSolveFen extends TableCell<DjelatnikSolveFen, String> {
    private ComboBox<DjelatnikSolveFen> comboBox;

    ComboBoxCellSolveFen(ObservableList<DjelatnikSolveFen> listaSolveFen, String pretraga) {
        comboBox = new ComboBox<>(listaSolveFen);
        // A filter on KEY_PRESSED sees keys before the combo box's own handling, so Delete commits
        // null as the cell value and Escape ends the edit without committing.
        comboBox.addEventFilter(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.DELETE)
                commitEdit(null);
            if (event.getCode() == KeyCode.ESCAPE)
                cancelEdit();
        });
        // The mode is compared lower-cased, so "OZNAKA" picks code search; a value matching
        // neither branch keeps default list cells and gets no autocomplete here.
        if (pretraga.toLowerCase().equals("oznaka")) {
            comboBox.setPromptText("Pretraga po oznaci");
            comboBox.setCellFactory(new Callback<ListView<DjelatnikSolveFen>, ListCell<DjelatnikSolveFen>>() {
                @Override
                public ListCell<DjelatnikSolveFen> call(ListView<DjelatnikSolveFen> listView) {
                    ListCell<DjelatnikSolveFen> cell = new ListCell<DjelatnikSolveFen>() {
                        @Override
                        protected void updateItem(DjelatnikSolveFen item, boolean empty) {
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
            // Matching is a case-insensitive prefix test: typing "ab" keeps an entry with code
            // "AB12" and drops one with "XAB".
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getOznaka().toLowerCase().startsWith(typedText.toLowerCase()));
        }
        if (pretraga.toLowerCase().equals("naziv")) {
            comboBox.setPromptText("Pretraga po nazivu");
            comboBox.setCellFactory(new Callback<ListView<DjelatnikSolveFen>, ListCell<DjelatnikSolveFen>>() {
                @Override
                public ListCell<DjelatnikSolveFen> call(ListView<DjelatnikSolveFen> listView) {
                    ListCell<DjelatnikSolveFen> cell = new ListCell<DjelatnikSolveFen>() {
                        @Override
                        protected void updateItem(DjelatnikSolveFen item, boolean empty) {
                            super.updateItem(item, empty);
                            if (item != null) {
                                setText(item.getNazivPregleda());
                            } else {
                                setText(null);
                            }
                        }
                    };
                    return cell;
                }
            });
            FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getNazivPregleda().toLowerCase().startsWith(typedText.toLowerCase()));
        }
        FxUtilTest.getComboBoxValue(comboBox);
        // The chosen value is displayed by its name in both modes, so in code mode the list shows
        // codes but the selection reads as a name; fromString yields no item, so only a pick from
        // the list sets the value.
        comboBox.setConverter(new StringConverter<DjelatnikSolveFen>() {
            @Override
            public String toString(DjelatnikSolveFen rm) {
                if (rm == null) {
                    return null;
                } else {
                    return rm.getNazivPregleda();
                }
            }

            @Override
            public DjelatnikSolveFen fromString(String userId) {
                return null;
            }
        });
    }

    @Override
    public void startEdit() {
        if (!isEmpty()) {
            super.startEdit();
            // Fits the combo inside the cell: a 200-pixel cell with a 4-pixel graphic text gap
            // gives a 192-pixel minimum width.
            comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
            // The reused combo would otherwise still hold the last pick; the handler below skips a
            // null selection.
            comboBox.getSelectionModel().clearSelection();
            comboBox.setOnAction((e) -> {
                        DjelatnikSolveFen d = comboBox.getSelectionModel().getSelectedItem();


                        if (d != null) {
                            DjelatnikSolveFen red = getTableView().getItems().get(getIndex());
                            // The committed string is the entry's name even in code mode, matching
                            // the text that updateItem and cancelEdit show afterwards.
                            commitEdit(FxUtilTest.getComboBoxValue(comboBox).getNazivPregleda());
                            // Writes to the row that owns this cell.
                            red.setOznaka(d.getOznaka());
                            red.setNazivPregleda(d.getNazivPregleda());
                            BazaDjelatnik.unesiPromjenuDjelatnikOstaliPregled(red);

                        }


                    }

            );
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
            // A redraw during editing keeps the combo in place instead of falling back to text.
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
        // A null item becomes an empty string.
        return getItem() == null ? "" : getItem();
    }
}
