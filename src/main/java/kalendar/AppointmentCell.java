/*
 * Shows each non-empty list entry, an object paired with a description, as a new AppoitmentButton
 * graphic, and clears the graphic on empty cells.
 */
package kalendar;

import javafx.scene.control.ListCell;
import javafx.util.Pair;

public class AppointmentCell extends ListCell<Pair<Object, String>> {

    @Override
    protected void updateItem(Pair<Object, String> item, boolean empty) {
        super.updateItem(item, empty);
        if (!empty) {
            setGraphic(new AppoitmentButton(item));
        } else {
            setGraphic(null);
        }
    }

}
