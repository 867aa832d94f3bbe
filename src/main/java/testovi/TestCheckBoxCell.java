package testovi;

import javafx.beans.value.ObservableValue;
import javafx.scene.control.cell.CheckBoxListCell;
import javafx.util.Callback;

// check box cell showing the test's label and name
class TestCheckBoxCell extends CheckBoxListCell<Test> {

    final IspisTestovaController controller;

// constructor accepting controller reference and passing function to
// the super's constructor:
    TestCheckBoxCell(IspisTestovaController controller, Callback<Test, ObservableValue<Boolean>> callback) {
        // The callback maps each test to the boolean property its checkbox is bound to.
        super(callback);
        this.controller = controller;
    }

    @Override
    public void updateItem(Test t, boolean empty) {
        super.updateItem(t, empty);
        
        // An empty cell gets "" so a reused cell does not keep an earlier test's text. A filled
        // cell shows "oznaka - name".
        setText(t == null ? "" : t.getOznaka() + " - "+ t.getNazivTesta());
    }

}
