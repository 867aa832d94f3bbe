/*
 * Empty JavaFX controller for the RO1 form; initialize does nothing.
 */
package ro1;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.Initializable;

public class Ro1ObrazacController implements Initializable {

    public void initialize(URL url, ResourceBundle rb) {
    }

}
