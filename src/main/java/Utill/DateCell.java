/*
 * Shows a LocalDate table cell as a centered, medium-style localized date, or "---" when the row
 * has no date, and swaps in a DatePicker while editing. Picking a date commits it, Delete commits
 * null and Escape cancels. The flag bPregled records that the current item is null, so that
 * cancelling restores a blank instead of a date.
 */
package Utill;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import javafx.geometry.Pos;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

public class DateCell<S> extends TableCell<S, LocalDate> {

    private DatePicker datePicker;
    int prvoUpozorenje;
    int drugoUpozorenje;
    boolean bPregled = false;

    //overriding the editing methods
    // Pretvaranje textualni prikaz u date picker
    @Override
    public void startEdit() {
        if (!isEmpty()) {

            super.startEdit();
            createDatePicker();
            setText(null);
            setGraphic(datePicker);
            setAlignment(Pos.CENTER);
        }
    }

    //overriding the editing methods
    // Vratiti date picker na textualni prikaz
    @Override
    public void cancelEdit() {
        super.cancelEdit();
        
        // getDate falls back to today for a null item, so without this check cancelling on a "---"
        // cell would show today's date.
        if(bPregled){
            setText("");
        }
        else{
            setText(getDate().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
        }
        setGraphic(null);
        setAlignment(Pos.CENTER);
    }

    //overriding the editing methods
    // izmjena prikaza cell u odnosu na roditelje
    @Override
    public void updateItem(LocalDate item, boolean empty) {
        super.updateItem(item, empty);
        bPregled = false;
        if (empty) {
            setText(null);
            setGraphic(null);
            setStyle(null);
            setTooltip(null);

        } else if (item == null) {
            setText("---");
            // The flag stays set until a date is picked, Escape is pressed or the cell is updated again.
            bPregled = true;
            setStyle(null);
            setTooltip(null);
            setGraphic(null);

        } else if (isEditing()) {
            if (datePicker != null) {
                datePicker.setValue(getDate());
            }
            setText(null);
            setGraphic(datePicker);
            setAlignment(Pos.CENTER);

        } else {
            setText(null);

            izracunaj();
            setGraphic(null);

            setAlignment(Pos.CENTER);

        }
    }

    //Kreiranje date pickera
    private void createDatePicker() {

        // A null item leaves the picker empty; a new picker is built on each startEdit.
        datePicker = new DatePicker(getItem());
        // The picker fills the cell minus two graphic text gaps: a 120-wide cell with a gap of 4
        // gives 112.
        datePicker.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
        datePicker.setOnAction((e) -> {
            bPregled = false;
            commitEdit(datePicker.getValue());

            izracunaj();

        });

        datePicker.addEventFilter(KeyEvent.KEY_PRESSED, (e) -> {

            if (e.getCode() == KeyCode.DELETE) {
                // The editor's text is parsed into the picker's value before null is committed,
                // and the style and tooltip are cleared.
                datePicker.setValue(datePicker.getConverter().fromString(datePicker.getEditor().getText()));
                commitEdit(null);
                setStyle(null);
                setTooltip(null);

            } else if (e.getCode() == KeyCode.ESCAPE) {
               // The flag is cleared before cancelEdit, so cancelEdit formats getDate(), which for
               // a null item is today's date.
               bPregled=false;
                cancelEdit();
            }

        });
    }

   

   private void izracunaj() {

        setText(getDate().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));

        setGraphic(null);

    }

    //getter date
    private LocalDate getDate() {
        // A null item yields today's date, so formatting never gets null.
        return getItem() == null ? LocalDate.now() : getItem();
    }
}
