/*
 * Runs the form for entering or editing a law or regulation. initialize wires the save button,
 * izmjenaZakona fills the fields and switches to edit mode, and unosZakon validates the name,
 * builds a Zakon from the fields and hands it to BazaZakon for the company chosen in the main
 * panel. On success the law table in PregledZakonaController is refilled and the form's tab is
 * closed. On failure a notification is shown and the form stays open.
 */
package quavilin;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;

import zastitanaradu.GlavniPanelController;

public class UnosZakonaController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtPodrucije;
    @FXML
    private TextField txtNN;
    @FXML
    private TextField txtGodina;
    @FXML
    private CheckBox chboxNaSnazi;
    /**
     * Set in initialize, so getInstance returns null until a form has been loaded, and after that
     * returns the most recently loaded form.
     */
    private static UnosZakonaController instance;

    /**
     * returns a static reference to the controller
     *
     * @return the last initialized controller
     */
    public static UnosZakonaController getInstance() {
        return instance;
    }
    /**
     * Chooses update or insert in unosZakon and is false by default, so a freshly opened form
     * inserts. z is set only by izmjenaZakona, which must run before saving in edit mode because
     * z's id selects the row to update.
     */
    private boolean izmjenaZakona = false;
    private Zakon z;

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtPodrucije);
        btnSpremi.setOnAction((event) -> {
            unosZakon();
        });
    }

    private void unosZakon() {
        // Only the name is checked here; if validation fails nothing is saved and an information
        // dialog asks for the name.
        boolean bNazivZakona = FormValidation.textFieldValidationonlyText(txtNaziv);
        if (bNazivZakona) {
            if (izmjenaZakona) {
                if (BazaZakon.izmjenaZakona(GlavniPanelController.getOdabranaMelrodex(), dajZakon(), z.getId())) {
                    PregledZakonaController.getInstance().popuniTablicuZakon();
                    GlavniPanelController.getInstance().zatvoriTab("Unos zakona/pravilnika");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena zakona", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena zakona", 2, "Error graphic");

                }
            } else {
                if (BazaZakon.unesiNoviZakon(GlavniPanelController.getOdabranaMelrodex(), dajZakon())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena zakona", 1, "Information graphic");
                    PregledZakonaController.getInstance().popuniTablicuZakon();
                    GlavniPanelController.getInstance().zatvoriTab("Unos zakona/pravilnika");
                    izmjenaZakona = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena zakona", 2, "Error graphic");
                }
            }
        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv zakona");
            alert.showAndWait();
        }
    }

    /**
     * Builds a fresh Zakon with no id set, so the edit path takes the id from the stored z rather
     * than from this object.
     */
    private Zakon dajZakon() {
        Zakon z = new Zakon();
        z.setNaziv(txtNaziv.getText());
        z.setPodrucije(txtPodrucije.getText());
        z.setNN(txtNN.getText());
        z.setGodina(txtGodina.getText());
        z.setNasnazi(chboxNaSnazi.isSelected());
        return z;
    }

    public void izmjenaZakona(Zakon z) {
        izmjenaZakona = true;
        this.z = z;
        txtNaziv.setText(z.getNaziv());
        txtPodrucije.setText(z.getPodrucije());
        txtNN.setText(z.getNN());
        txtGodina.setText(z.getGodina());
        chboxNaSnazi.setSelected(z.isNasnazi());

    }

}
