/*
 * Drives the modal window for entering a test, or for changing an existing one after
 * izmjenaTesta(Test) is called. The user fills the marked fields and picks a PDF. Saving checks
 * all three fields and the file choice, then stores the test through BazaTestovi. On success it
 * asks the list window, through that window's static instance, to reload, then closes itself.
 * Cancel closes the window without saving.
 */
package testovi;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;

import org.controlsfx.control.PopOver;

import zastitanaradu.GlavniPanelController;

/**
 * FXML Controller class
 *
 */
public class UnosTestovaController implements Initializable {

    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtDokument;
    @FXML
    private Button btnOdaberiDokument;
    @FXML
    private Button btnSpremi1;
    @FXML
    private Button btnCancel;

    private static UnosTestovaController instance;
    /**
     * Set by izmjenaTesta(Test); unosTesta only resets it after a successful save.
     */
    private boolean izmjenaTesta = false;
    private Test t;
    /**
     * Full path of the chosen PDF; only the file name goes into txtDokument. It stays null until
     * the chooser returns a file, and izmjenaTesta fills only the text fields, so saving in either
     * mode needs a file picked in this window.
     */
    private File selectedFile;
    private PopOver p = null;

    public static UnosTestovaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published so getInstance returns this window once its FXML is loaded.
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv);
        ResizeComponent.makeTextFieldResize(txtDokument);

        btnSpremi1.setOnAction((event) -> {
            unosTesta();
        });

        btnOdaberiDokument.setOnAction((event) -> {
            FileChooser fileChooser = new FileChooser();
            //Set extension filter
            fileChooser.setTitle("Unesi dokument");
            // Both case spellings are listed so files ending in .PDF also appear on case-sensitive
            // file systems.
            fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("PDF Document",
                    Arrays.asList("*.pdf", "*.PDF")));

            //Show open file dialog
            selectedFile = fileChooser.showOpenDialog(null);
            // A cancelled dialog returns null and leaves the previous choice and text in place.
            if (selectedFile != null) {
                txtDokument.setText(selectedFile.getName());
            }
        });
//odustajanje od spremanja
        btnCancel.setOnAction((event) -> {
            btnCancel.getScene().getWindow().hide();
        });
    }

    private void unosTesta() {
        
        boolean bNazivTesta = FormValidation.textFieldValidationonlyText(txtNaziv);
        boolean bOznakaTesta = FormValidation.textFieldValidationonlyText(txtOznaka);
        boolean bDokument = FormValidation.textFieldValidationonlyText(txtDokument);
        // The non-short-circuit & runs all three validations, so each field is checked even when
        // an earlier one fails.
        if (bNazivTesta & bOznakaTesta & bDokument & selectedFile != null) {
            try {
                // The whole chosen file is read into memory and stored with the test and the full
                // name of the logged-in user. A test opened by izmjenaTesta is updated instead.
                byte[] byteImage = KlasaKorisneMetode.ImageToByte(new File(selectedFile.getAbsolutePath()));
                // In edit mode, the id of the test passed to izmjenaTesta is sent alongside the
                // new field values from dajTest.
                if (izmjenaTesta ? BazaTestovi.izmjenaTesta(GlavniPanelController.getOdabranaMelrodex(), dajTest(), byteImage, t.getId())
                        : BazaTestovi.unesiNoviTest(dajTest(), byteImage,
                        GlavniPanelController.getInstance().getKorisnik().punoIme())) {
                    // Reloads the list before closing; this requires the list controller to have
                    // been initialized.
                    PopisTestovaController.getInstance().popuniTablicuTestovi();
                    btnSpremi1.getScene().getWindow().hide();
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen test", 1, "Information graphic");
                    izmjenaTesta = false;
                } else {
                    // On failure the window stays open and edit mode is kept, so the user can
                    // retry.
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen test", 2, "Error graphic");
                }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(UnosTestovaController.class.getName()).log(Level.SEVERE, null, ex);
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Odabrani dokument nije pronađen", 2, "Error graphic");
            }
 
        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva označena polja");
            alert.showAndWait();
        }

    }

    /**
     * Builds a fresh Test from the text fields. Its id stays 0 and redBroj stays unset, since on
     * update the id is passed separately.
     */
    private Test dajTest() {
        Test oz = new Test();
        oz.setOznaka(txtOznaka.getText());
        oz.setNazivTesta(txtNaziv.getText());
        oz.setNazivDokumenta(txtDokument.getText());
        return oz;
    }

    /**
     * Fills the fields from an existing row and switches saving to update. Call it after the FXML
     * has loaded, because it writes to the injected fields.
     */
    public void izmjenaTesta(Test t) {
        this.izmjenaTesta = true;
        this.t = t;
        txtNaziv.setText(t.getNazivTesta());
        txtOznaka.setText(t.getOznaka());
        txtDokument.setText(t.getNazivDokumenta());

    }

}
