/*
 * Handles the dialog that adds a company by name. Spremi validates the name field and inserts it
 * through BazaMelrodex.unesiNovuTvrtkuNaziv. On success it shows a notification, reloads
 * MelrodexController's table and hides the stage. A failed insert shows an error notification and
 * leaves the dialog open, and Cancel hides it without saving.
 */
package melrodex;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

public class UnosTvrtkeController implements Initializable 
{
    /**
     * Must be set through setStage before either button is pressed, because both handlers call
     * hide on it.
     */
    Stage stage;
    @FXML
    private Button btnSpremi;
    @FXML
    private Button btnCancel;
    @FXML
    private TextField txtSjediste;
    @FXML
    private TextField txtOIB;
    @FXML
    private TextField txtNazivTvrtke;
    /**
     * Holds the controller from the latest initialize call; null before any has run.
     */
    private static UnosTvrtkeController unosTvrtkeController;
    
    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        unosTvrtkeController = this;
        btnSpremi.setOnAction((handler) ->
        {
            
            boolean bNazivTvrtke = FormValidation.textFieldValidationonlyText(txtNazivTvrtke);
            
            if (bNazivTvrtke)
            {
                // Only the name is validated and sent; this handler does not read the seat and OIB
                // fields.
                if (BazaMelrodex.unesiNovuTvrtkuNaziv(txtNazivTvrtke.getText()) )
                {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena melrodex",1,"Information graphic");
                    // Refreshes the table before hiding the dialog. This needs MelrodexController to
                    // have been initialized already.
                    MelrodexController.getInstance().popuniTablicu();
                    stage.hide();
                } else
                {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena melrodex",2,"Error graphic");
                }
            }
            else
            {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Tvrtke");
                alert.showAndWait();
            }


        });
        btnCancel.setOnAction((handler) ->
        {
            stage.hide();
        });
    }

    public static UnosTvrtkeController getInstance()
    {
        return unosTvrtkeController;
    }

    public void setStage(Stage s)
    {
        stage = s;
    }
    
}
