/*
 * Drives a form that saves an Ispitivac, either as a new record or as a change to an existing one.
 * initialize stores the controller in a static field and wires the save button, and
 * izmjenaIspitivaca, when called, fills the text fields from a record and switches to edit mode.
 * On save, unosIspitivaca requires a valid name, builds a fresh Ispitivac from the fields and
 * calls the insert or update in BazaIspitivac with GlavniPanelController.getOdabranaMelrodex(). On
 * success it refreshes PopisIspitivacaController's table, closes the "Unos Ispitivaca" tab and
 * shows a notification.
 */
package jaldalor;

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
import javafx.scene.control.TextField;

import zastitanaradu.GlavniPanelController;

public class UnosIspitivacaController implements Initializable {

    @FXML
    private TextField txtIme, txtOib, txtOvlastenaTvrtka, txtStrucnaSprema, txtFunkcija, txtEmail, txtTelefon;

    @FXML
    private Button btnSpremi;

    /**
     * Holds whichever instance was initialized last, so other screens can reach the open form;
     * loading the form again replaces it.
     */
    private static UnosIspitivacaController instance;
    /**
     * false means a save inserts; only izmjenaIspitivaca sets it to true.
     */
    private boolean izmjenaIspitivaca = false;
    /**
     * Record passed to izmjenaIspitivaca; only its id is read on save. It stays null in insert
     * mode, where the update branch that reads it is not taken.
     */
    private Ispitivac is;

    public static UnosIspitivacaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL fxmlFileLocation, ResourceBundle resources) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtIme);
        btnSpremi.setOnAction((e) -> {
            unosIspitivaca();
        });
    }

    /**
     * Copies the seven text fields into a new object and sets no id, which is why the update call
     * receives is.getId() as a separate argument.
     */
    Ispitivac dajIspitivaca() {
        Ispitivac is = new Ispitivac();
        is.setIme(txtIme.getText());
        is.setOib(txtOib.getText());
        is.setOvlastenaMelrodex(txtOvlastenaTvrtka.getText());
        is.setStrucnaSprema(txtStrucnaSprema.getText());
        is.setFunkcija(txtFunkcija.getText());
        is.setEmail(txtEmail.getText());
        is.setTelefon(txtTelefon.getText());
        return is;
    }

    /**
     * Must run after initialize, since it writes to the injected fields; it keeps the given record
     * for its id and does not edit that record in place.
     */
    void izmjenaIspitivaca(Ispitivac is) {
        izmjenaIspitivaca = true;
        this.is = is;
        txtIme.setText(is.getIme());
        txtOib.setText(is.getOib());
        txtOvlastenaTvrtka.setText(is.getOvlastenaMelrodex());
        txtStrucnaSprema.setText(is.getStrucnaSprema());
        txtFunkcija.setText(is.getFunkcija());
        txtEmail.setText(is.getEmail());
        txtTelefon.setText(is.getTelefon());
    }

    private void unosIspitivaca() {
        // If the name fails validation nothing is written and only the warning dialog below is
        // shown.
        boolean bIme = FormValidation.textFieldValidationonlyText(txtIme);
        if (bIme) {
            if (izmjenaIspitivaca) {
                if (BazaIspitivac.izmjenaIspitivaca(GlavniPanelController.getOdabranaMelrodex(), dajIspitivaca(), is.getId())) {
                    PopisIspitivacaController.getInstance().popuniTablicuJaldalor();
                    GlavniPanelController.getInstance().zatvoriTab("Unos Ispitivaca");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena ispitivača", 1, "Information graphic");
                } else {
                    // On failure the tab stays open and edit mode is kept, so pressing save again
                    // retries the same update.
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena ispitivača", 2, "Error graphic");
                }
            } else if (BazaIspitivac.unesiNovogIspitivaca(GlavniPanelController.getOdabranaMelrodex(), dajIspitivaca())) {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen ispitivač", 1, "Information graphic");
                PopisIspitivacaController.getInstance().popuniTablicuJaldalor();
                GlavniPanelController.getInstance().zatvoriTab("Unos Ispitivaca");
                izmjenaIspitivaca = false;
            } else {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen ispitivač", 2, "Error graphic");
            }
        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unijeti ime ispitivača");
            alert.showAndWait();
        }
    }

}
