/*
 * Form that saves one OZO group name for the selected company, either as a new row or as a rename
 * of the group passed in through izmjenaGrupe. Saving validates the text field, rejects a name
 * that another group of the company already uses, and then inserts or updates the row. On success
 * it reloads the list controller's table, closes its own tab and shows a notification.
 */
package galnedex;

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

import zastitanaradu.GlavniPanelController;

/**
 * Form of one OZO group: new, or rename when opened through izmjenaGrupe.
 */
public class UnosGrupaOZSController implements Initializable {

    @FXML
    private TextField txtNaziv;
    @FXML
    private Button btnSpremi;

    private static UnosGrupaOZSController instance;
    /**
     * Null for a new group; once izmjenaGrupe sets it, saving switches to an update.
     */
    private GrupaOZS grupaIzmjena;

    public static UnosGrupaOZSController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        btnSpremi.setOnAction(e -> unosGrupe());
    }

    private void unosGrupe() {
        if (!FormValidation.textFieldValidationonlyText(txtNaziv)) {
            FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv grupe OZO").showAndWait();
            return;
        }
        GrupaOZS g = new GrupaOZS();
        g.setNaziv(txtNaziv.getText());
        // A new group uses id 0 in the duplicate check, so every existing group with a nonzero id
        // is compared.
        int id = grupaIzmjena == null ? 0 : grupaIzmjena.getId();
        // A database error also ends here, because postojiGrupa returns true in that case.
        if (BazaGalneDex.postojiGrupa(GlavniPanelController.getOdabranaMelrodex(), g.getNaziv(), id)) {
            FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", g.getNaziv() + " naziv je kreiran ").showAndWait();
            return;
        }
        // grupaIzmjena alone decides between insert and update; for an update, id is the key.
        boolean uspjelo = grupaIzmjena == null
                ? BazaGalneDex.unesiNovuGrupu(GlavniPanelController.getOdabranaMelrodex(), g)
                : BazaGalneDex.izmjenaGrupe(GlavniPanelController.getOdabranaMelrodex(), g, id);
        if (uspjelo) {
            PopisGrupaOZSController.getInstance().popuniTablicuGrupa();
            GlavniPanelController.getInstance().zatvoriTab("Unos grupe OZO");
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno spremljena grupa OZO", 1, "Information graphic");
        } else {
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno spremljena grupa OZO", 2, "Error graphic");
        }
    }

    /**
     * Call this after initialize, because it writes into the injected text field.
     */
    public void izmjenaGrupe(GrupaOZS g) {
        grupaIzmjena = g;
        txtNaziv.setText(g.getNaziv());
    }
}
