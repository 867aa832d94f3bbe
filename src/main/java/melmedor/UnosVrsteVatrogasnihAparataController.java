/*
 * Form for creating or editing one extinguisher type for the selected company. Saving first checks
 * that naziv passes FormValidation and is not already used by another type of the same company. It
 * then inserts or updates through BazaMelmeDor, depending on whether izmjenaVrste was called
 * first. After a successful save it reloads the list through that controller's static instance and
 * closes its own tab.
 */
package melmedor;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.Konekcija;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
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
import javafx.scene.control.TextField;

import zastitanaradu.GlavniPanelController;

/**
 * Form for one fire extinguisher type (oznaka, naziv), in the pattern of the machine-group form.
 */
public class UnosVrsteVatrogasnihAparataController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtNaziv;

    private static final String TAB_UNOS = "Unos vrste vatrogasnog aparata";
    /**
     * Switches saving from insert to update; once set, it stays set for the life of this form.
     */
    private boolean izmjenaVrste = false;
    private VrstaVatrogasnihAparata vrsta;
    /**
     * Set in initialize; the list view reaches the form through it right after opening the tab.
     */
    private static UnosVrsteVatrogasnihAparataController instance;

    public static UnosVrsteVatrogasnihAparataController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        btnSpremi.setOnAction(e -> unosVrste());
    }

    private void unosVrste() {
        if (!FormValidation.textFieldValidationonlyText(txtNaziv)) {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv vrste aparata");
            alert.showAndWait();
            return;
        }
        if (postojiNaziv(txtNaziv.getText())) {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", txtNaziv.getText() + " naziv je kreiran ");
            alert.showAndWait();
            return;
        }
        // The id for an update comes from vrsta, because dajVrstu builds an object without one.
        boolean uspjelo = izmjenaVrste
                ? BazaMelmeDor.izmjenaVrsteAparata(GlavniPanelController.getOdabranaMelrodex(), dajVrstu(), vrsta.getId())
                : BazaMelmeDor.unesiNovuVrstuVA(GlavniPanelController.getOdabranaMelrodex(), dajVrstu());
        if (uspjelo) {
            PopisVrstaVatrogasnihAparataController.getInstance().popuniTablicuVrsta();
            // The list is reloaded through its static instance before this tab is closed.
            GlavniPanelController.getInstance().zatvoriTab(TAB_UNOS);
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno spremljena vrsta aparata", 1, "Information graphic");
        } else {
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno spremljena vrsta aparata", 2, "Error graphic");
        }
    }

    private boolean postojiNaziv(String naziv) {
        // Looks for the same naziv in the same company while excluding the row being edited.
        String sql = "select 1 from vrstavatrogasnihaparata where naziv=? and idtvrtke=? and id<>?";
        try (Connection c = new Konekcija().getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setString(1, naziv);
            ps.setInt(2, GlavniPanelController.getOdabranaMelrodex().getId());
            // For a new type -1 is passed, so only a row with id -1 would be excluded from the
            // match.
            ps.setInt(3, izmjenaVrste ? vrsta.getId() : -1);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosVrsteVatrogasnihAparataController.class.getName()).log(Level.SEVERE, null, ex);
            // A database error counts as a duplicate, so the save is blocked and the user sees the
            // already-created message.
            return true;
        }
    }

    private VrstaVatrogasnihAparata dajVrstu() {
        VrstaVatrogasnihAparata v = new VrstaVatrogasnihAparata();
        v.setOznaka(txtOznaka.getText());
        v.setNaziv(txtNaziv.getText());
        return v;
    }

    /**
     * Call after the form has loaded; it fills both fields from v and puts saving into update mode
     * for v's id.
     */
    public void izmjenaVrste(VrstaVatrogasnihAparata v) {
        izmjenaVrste = true;
        this.vrsta = v;
        txtNaziv.setText(v.getNaziv());
        txtOznaka.setText(v.getOznaka());
    }
}
