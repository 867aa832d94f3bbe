/*
 * A String table cell that shows plain text and edits in a wrapping TextArea. startEdit builds a
 * fresh area from the current item and puts it in the cell. updateItem keeps the area showing
 * while the edit lasts. cancelEdit puts the plain item text back.
 */
package Utill;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextArea;
import javafx.scene.input.KeyCode;
import javafx.util.Callback;

/** A table cell edited in a multi-line text area; Ctrl+Enter or leaving the area commits, Escape cancels. */
public class TextAreaTableCell<S> extends TableCell<S, String> {

    private TextArea textArea;

    /**
     * Suitable for TableColumn.setCellFactory; each call creates a new cell.
     */
    public static <S> Callback<TableColumn<S, String>, TableCell<S, String>> forTableColumn() {
        return kolona -> new TextAreaTableCell<>();
    }

    @Override
    public void startEdit() {
        // The cell, the table and the column must all be editable, or no edit starts.
        if (!isEditable() || !getTableView().isEditable() || !getTableColumn().isEditable()) {
            return;
        }
        super.startEdit();
        // super.startEdit may not enter edit mode, so the area is built only when it did.
        if (isEditing()) {
            textArea = new TextArea(getItem());
            textArea.setWrapText(true);
            textArea.setPrefRowCount(4);
            textArea.setOnKeyPressed(e -> {
                if (e.getCode() == KeyCode.ENTER && e.isControlDown()) {
                    commitEdit(textArea.getText());
                } else if (e.getCode() == KeyCode.ESCAPE) {
                    cancelEdit();
                }
            });
            textArea.focusedProperty().addListener((o, stari, novi) -> {
                // The isEditing check keeps focus loss after a commit or cancel from committing a
                // second time.
                if (!novi && isEditing()) {
                    commitEdit(textArea.getText());
                }
            });
            setText(null);
            setGraphic(textArea);
            textArea.requestFocus();
        }
    }

    @Override
    public void cancelEdit() {
        super.cancelEdit();
        // Restores the stored item, which drops any text typed in the area.
        setText(getItem());
        setGraphic(null);
    }

    @Override
    protected void updateItem(String item, boolean empty) {
        super.updateItem(item, empty);
        if (empty) {
            setText(null);
            setGraphic(null);
        } else if (isEditing() && textArea != null) {
            textArea.setText(item);
            setText(null);
            setGraphic(textArea);
        } else {
            setText(item);
            setGraphic(null);
        }
    }
}
