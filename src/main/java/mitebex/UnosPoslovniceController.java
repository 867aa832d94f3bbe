/*
 * Entry and edit form for one MiteBex whose cboxZupanija, cboxMjesto, cboxOpcina and cboxDrzava
 * lists are filled from BazaMiteBex lookups. Choosing a zupanija reloads the mjesto and opcina
 * lists with the towns returned for it. Saving validates txtNaziv, then inserts a new record or
 * updates the one passed to izmjenaPoslovnice. After that it refreshes
 * PregledPoslovnihJedinicaController when an instance exists and closes the tab. Callers reach the
 * form through the static instance to put it in edit mode.
 */
package mitebex;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

import zastitanaradu.GlavniPanelController;

public class UnosPoslovniceController implements Initializable {

    @FXML
    private AnchorPane anchorPanelPoslovnica;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtAdresa;
    @FXML
    private ComboBox<String> cboxZupanija;
    @FXML
    private ComboBox<String> cboxMjesto;
    @FXML
    private ComboBox<String> cboxOpcina;
    @FXML
    private ComboBox<String> cboxDrzava;
    @FXML
    private TextField txtPoslovodja;
    @FXML
    private TextField txtTelefon;
    @FXML
    private TextField txtFax;
    @FXML
    private TextField txtEmail;
    @FXML
    private TextField txtIban;
    @FXML
    private TextField txtBankaIban;
    @FXML
    private Button btnSpremi;

    private static UnosPoslovniceController instance;
    /**
     * True after izmjenaPoslovnice; reset to false after a successful save so the form returns to
     * insert mode.
     */
    private boolean izmjenaPoslovnice = false;
    /**
     * The record being edited; only its id is used when saving.
     */
    private MiteBex poslovnicaIzmjena;

    public static UnosPoslovniceController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtAdresa);
        // MileRa.Proba ucitava ovaj pogled izvan programa (bez odabrane tvrtke i postavki baze)
        if (GlavniPanelController.getOdabranaMelrodex() != null) {
            popuniComboBoxove();
        }
        // odabir zupanije puni mjesta i opcine te zupanije
        cboxZupanija.setOnAction(e -> popuniMjestaZaOdabranuZupaniju(cboxZupanija.getValue()));
        btnSpremi.setOnAction(e -> unosPoslovnice());
    }

    private void popuniComboBoxove() {
        // Each result set is closed before the variable is reassigned, and finally closes
        // whichever one is current, so an error in any of the three loops still closes the open
        // set.
        ResultSet rs = BazaMiteBex.dajZupanije();
        try {
            while (rs.next()) {
                cboxZupanija.getItems().add(rs.getString("nazivzupanije"));
            }
            rs.close();
            rs = BazaMiteBex.dajMjesta();
            // Before any zupanija is chosen, the mjesto and opcina lists both hold every town from
            // dajMjesta.
            while (rs.next()) {
                cboxMjesto.getItems().add(rs.getString("nazivgrada"));
                cboxOpcina.getItems().add(rs.getString("nazivgrada"));
            }
            rs.close();
            rs = BazaMiteBex.dajDrzave();
            while (rs.next()) {
                cboxDrzava.getItems().add(rs.getString("naziv_ispis"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Hrvatska is preselected as the drzava once the lists are filled.
        cboxDrzava.getSelectionModel().select("Hrvatska");
    }

    private void popuniMjestaZaOdabranuZupaniju(String nazivZupanije) {
        // A null zupanija value runs no query and leaves both lists as they are.
        if (nazivZupanije == null) {
            return;
        }
        // Both lists are cleared first so towns of a previously chosen zupanija do not remain.
        cboxMjesto.getItems().clear();
        cboxOpcina.getItems().clear();
        ResultSet rs = BazaMiteBex.dohvatiGradove(nazivZupanije);
        try {
            while (rs.next()) {
                cboxMjesto.getItems().add(rs.getString("nazivgrada"));
                cboxOpcina.getItems().add(rs.getString("nazivgrada"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The first town becomes the value of each box.
        cboxMjesto.getSelectionModel().selectFirst();
        cboxOpcina.getSelectionModel().selectFirst();
    }

    private MiteBex dajPoslovnicu() {
        // No id is set here; an update passes poslovnicaIzmjena's id separately.
        MiteBex pj = new MiteBex(txtOznaka.getText(), txtNaziv.getText());
        pj.setAdresaPoslovnice(txtAdresa.getText());
        pj.setZupanija(cboxZupanija.getValue());
        pj.setMjesto(cboxMjesto.getValue());
        pj.setOpcina(cboxOpcina.getValue());
        pj.setDrzava(cboxDrzava.getValue());
        pj.setPoslovodja(txtPoslovodja.getText());
        pj.setTelefon(txtTelefon.getText());
        pj.setFax(txtFax.getText());
        pj.setEmail(txtEmail.getText());
        pj.setIban(txtIban.getText());
        pj.setBankaIban(txtBankaIban.getText());
        return pj;
    }

    private void unosPoslovnice() {
        // Only txtNaziv is validated; every other field is saved as entered, including null combo
        // values.
        boolean bNaziv = FormValidation.textFieldValidationonlyText(txtNaziv);
        if (bNaziv) {
            boolean uspjelo;
            if (izmjenaPoslovnice) {
                uspjelo = BazaMiteBex.izmjenaMiteBex(GlavniPanelController.getOdabranaMelrodex(), dajPoslovnicu(), poslovnicaIzmjena.getId());
            } else {
                uspjelo = BazaMiteBex.unesiNovuPoslovnicu(GlavniPanelController.getOdabranaMelrodex(), dajPoslovnicu());
            }
            if (uspjelo) {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno spremljena poslovna jedinica", 1, "Information graphic");
                // The list view is refreshed and un-blurred only when its instance exists.
                if (PregledPoslovnihJedinicaController.getInstance() != null) {
                    PregledPoslovnihJedinicaController.getInstance().popuniTablicuMiteBex();
                    PregledPoslovnihJedinicaController.getInstance().iskljuciBlurEfekt();
                }
                GlavniPanelController.getInstance().zatvoriTab("Unos poslovne jedinice");
                izmjenaPoslovnice = false;
            } else {
                // On failure the tab stays open with the entered data, so the save can be retried.
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno spremljena poslovna jedinica", 2, "Error graphic");
            }
        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv poslovne jedinice");
            alert.showAndWait();
        }
    }

    /**
     * Call after the form has loaded; it fills every field from pj and puts saving into update
     * mode.
     */
    public void izmjenaPoslovnice(MiteBex pj) {
        izmjenaPoslovnice = true;
        poslovnicaIzmjena = pj;
        txtOznaka.setText(pj.getOznakaPoslovnice());
        txtNaziv.setText(pj.getNazivPoslovnice());
        txtAdresa.setText(pj.getAdresaPoslovnice());
        // Selecting the zupanija fires the combo's action, which refills cboxMjesto and cboxOpcina
        // and selects their first town, so the stored mjesto and opcina must be selected after it,
        // as the next two lines do.
        cboxZupanija.getSelectionModel().select(pj.getZupanija());
        cboxMjesto.getSelectionModel().select(pj.getMjesto());
        cboxOpcina.getSelectionModel().select(pj.getOpcina());
        cboxDrzava.getSelectionModel().select(pj.getDrzava());
        txtPoslovodja.setText(pj.getPoslovodja());
        txtTelefon.setText(pj.getTelefon());
        txtFax.setText(pj.getFax());
        txtEmail.setText(pj.getEmail());
        txtIban.setText(pj.getIban());
        txtBankaIban.setText(pj.getBankaIban());
    }
}
