package Utill;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableCell;

/** A table cell with a check box; toggling it commits the new value as an edit of the cell. */
public class CheckboxCell<S> extends TableCell<S, Boolean> {

    private final CheckBox checkBox = new CheckBox();

    public CheckboxCell() {
        setAlignment(Pos.CENTER);
        checkBox.setOnAction(e -> {
            boolean vrijednost = checkBox.isSelected();
            getTableView().edit(getIndex(), getTableColumn());
            commitEdit(vrijednost);
        });
    }

    @Override
    protected void updateItem(Boolean item, boolean empty) {
        super.updateItem(item, empty);
        setText(null);
        if (empty || item == null) {
            setGraphic(null);
        } else {
            checkBox.setSelected(item);
            setGraphic(checkBox);
        }
    }
}
