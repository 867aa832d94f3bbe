/*
 * Creates or edits a medical examination record for the company currently selected in the main
 * panel. After FXML injection, initialize registers the instance and wires the save button. A
 * caller may switch the form to edit mode with izmjenaLjecnickiPregled. On save, both text fields
 * are validated and a name query runs through UtillBaza.provjeraUnosa. BazaLjecnickiPregled then
 * inserts or updates the record that dajLjecnickiPregled builds, and success refreshes the list
 * table and closes the tab.
 */
package evtavik;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.UtillBaza;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

import zastitanaradu.GlavniPanelController;

public class UnosLjecnickiPregledController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtOznaka;
    @FXML
    private CheckBox chboxEK2;
    @FXML
    private CheckBox chboxLijecnicki;

    /**
     * Set in initialize so other controllers can reach the open form; getInstance returns null
     * until the FXML has been loaded, and each new load replaces it.
     */
    private static UnosLjecnickiPregledController instance;
    /**
     * Selects the update path in unosLjecnickiPregled; it starts false and only
     * izmjenaLjecnickiPregled sets it to true.
     */
    private boolean izmjenaLjecnickiPregled = false;
    /**
     * Record being edited; its id keeps the update aimed at the same row, and it is only set in
     * edit mode.
     */
    private LjecnickiPregled lp;

    public static UnosLjecnickiPregledController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);

        chboxEK2.setTooltip(new Tooltip("Upis u EK-2 karton"));
        btnSpremi.setOnAction(event -> unosLjecnickiPregled());

    }


    private void unosLjecnickiPregled() {
        // A single & instead of && makes both validations run, so each field gets its own feedback
        // even when the first one fails.
        boolean bNaziv = FormValidation.textFieldValidationonlyText(txtNaziv);
        boolean bOznaka = FormValidation.textFieldValidationonlyText(txtOznaka);
        if (bNaziv & bOznaka) {
            /**
             * ovo je ako poziva izmjenu
             */
            if (izmjenaLjecnickiPregled) {
                // Looks for a row of the same company with the same escaped name, excluding the
                // edited row by id, so keeping the current name does not block the update; the
                // update runs only when provjeraUnosa returns true.
                if (UtillBaza.provjeraUnosa("select * from ljecnickipregled where nazivljecnickipregled='" + BazaLjecnickiPregled.escapeSql(txtNaziv.getText()) + "'"
                        + "and id !='"
                        + lp.getId() + "' and idtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {
                    // The object from dajLjecnickiPregled carries no id, so the id of the loaded
                    // record is passed separately.
                    if (BazaLjecnickiPregled.izmjenaLjecnickiPregled(GlavniPanelController.getOdabranaMelrodex(), dajLjecnickiPregled(), lp.getId())) {
                        PopisLjecnickiPregledController.getInstance().popuniTablicuLjecnickiPregled();
                        GlavniPanelController.getInstance().zatvoriTab("Unos liječnički pregled");
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena ljecnički pregled", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena ljecnički pregled", 2, "Error graphic");
                    }
                }

            } else {
                /**
                 * ovo je klik na btn spremi
                 */
                if (UtillBaza.provjeraUnosa("select * from ljecnickipregled where nazivljecnickipregled='" + BazaLjecnickiPregled.escapeSql(txtNaziv.getText()) + "'and idtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {
                    if (BazaLjecnickiPregled.unesiNovoLjecnickiPregled(GlavniPanelController.getOdabranaMelrodex(), dajLjecnickiPregled())) {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena ljecnički pregled", 1, "Information graphic");
                        PopisLjecnickiPregledController.getInstance().popuniTablicuLjecnickiPregled();
                        GlavniPanelController.getInstance().zatvoriTab("Unos liječnički pregled");
                        izmjenaLjecnickiPregled = false;
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena ljecnički pregled", 2, "Error graphic");
                    }
                }

            }

        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti text");
            alert.showAndWait();
        }
    }

    private LjecnickiPregled dajLjecnickiPregled() {

        // This local shadows the field lp; a fresh object is built on each call, so the record
        // loaded for editing is not modified.
        LjecnickiPregled lp = new LjecnickiPregled();

        lp.setOznakaLjecnickiPregled(txtOznaka.getText());
        lp.setNazivLjecnickiPregled(txtNaziv.getText());
        lp.setEk2(chboxEK2.isSelected());
        lp.setLjecnickiPregled(chboxLijecnicki.isSelected());
        return lp;
    }

    /**
     * puni formu podacima pregleda koji se mijenja
     *
     * @param lp
     */
    public void izmjenaLjecnickiPregled(LjecnickiPregled lp) {
        // Must run after initialize, because the fields it fills are injected by FXML; it switches
        // the next save from insert to update.
        izmjenaLjecnickiPregled = true;
        this.lp = lp;
        txtNaziv.setText(lp.getNazivLjecnickiPregled());
        txtOznaka.setText(lp.getOznakaLjecnickiPregled());
        chboxEK2.setSelected(lp.isEk2());
        chboxLijecnicki.setSelected(lp.isLjecnickiPregled());
    }

}
