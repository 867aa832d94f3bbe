/*
 * JavaFX controller for a form that creates or edits a Pregled from its naziv, oznaka and
 * periodika fields. initialize stores the instance in a static field and wires the save button to
 * unosPregleda. Calling izmjenaPregleda beforehand loads an existing Pregled and switches saving
 * from insert to update. Saving needs a valid naziv and passes a same-naziv query to
 * UtillBaza.provjeraUnosa, going on only when that returns true. On success it writes through
 * BazaPregled, refreshes PopisPregledaController's table and closes the "Unos pregleda" tab.
 */
package solvefen;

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
import javafx.scene.control.TextField;

import zastitanaradu.GlavniPanelController;

public class UnosPregledaController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtPeriodika;

    /**
     * Set in initialize, so getInstance returns null until the FXML is loaded, and then the most
     * recently loaded form.
     */
    private static UnosPregledaController instance = null;

    public static UnosPregledaController getInstance() {
        return instance;
    }

    /**
     * false means the save inserts a new row; izmjenaPregleda(Pregled) switches it to true for
     * editing p.
     */
    private boolean izmjenaPregleda = false;

    /**
     * The Pregled being edited; it is only read in edit mode, where its id excludes the row itself
     * from the naziv query and selects the row to update.
     */
    private Pregled p;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        btnSpremi.setOnAction(event -> unosPregleda());
    }

    private void unosPregleda() {
        // Nothing touches the database unless naziv passes FormValidation's text check; otherwise
        // the else branch shows an info dialog.
        boolean bNazivPregleda = FormValidation.textFieldValidationonlyText(txtNaziv);

        if (bNazivPregleda) {
            if (izmjenaPregleda) {
                // Single quotes in naziv are doubled before being spliced into the query, so
                // O'Neil becomes O''Neil. The condition id != p's id keeps an unchanged naziv from
                // matching its own row while editing.
                if (UtillBaza.provjeraUnosa("select * from ostalipregled where naziv='" + txtNaziv.getText().replace("'", "''") + "'" + "and id !='" + p.getId() + "' and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {
                    // dajPregled builds a Pregled without an id, so the target row comes from
                    // p.getId() passed separately.
                    if (BazaPregled.izmjenaPregleda(GlavniPanelController.getOdabranaMelrodex(), dajPregled(), p.getId())) {
                        // The refresh relies on PopisPregledaController having been loaded; its
                        // getInstance would otherwise return null here.
                        PopisPregledaController.getInstance().popuniTablicuPregledi();
                        GlavniPanelController.getInstance().zatvoriTab("Unos pregleda");
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena pregleda", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena pregleda", 2, "Error graphic");
                    }
                }
            } else { //unos novog pregleda
                // In insert mode there is no row to exclude, so any ostalipregled row of the
                // selected Melrodex with this naziv is matched.
                if (UtillBaza.provjeraUnosa("select * from ostalipregled where naziv='" + txtNaziv.getText().replace("'", "''") + "'and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {
                    if (BazaPregled.unesiNoviPregled(GlavniPanelController.getOdabranaMelrodex(), dajPregled())) {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen pregled", 1, "Information graphic");

                        PopisPregledaController.getInstance().popuniTablicuPregledi();
                        GlavniPanelController.getInstance().zatvoriTab("Unos pregleda");
                        izmjenaPregleda = false;
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen pregled", 2, "Error graphic");
                    }
                }
            }
        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv pregleda");
            alert.showAndWait();

        }
    }

    /**
     * Builds a fresh Pregled from the three text fields as currently typed. The local p shadows
     * the field, so the Pregled being edited is left untouched.
     */
    private Pregled dajPregled() {
        Pregled p = new Pregled();
        p.setOznaka(txtOznaka.getText());
        p.setNaziv(txtNaziv.getText());
        p.setPeriodika(txtPeriodika.getText());
        return p;
    }

    /**
     * Must be called after the FXML fields are injected, since it writes into them. It keeps a
     * reference to p for the id used in unosPregleda.
     */
    public void izmjenaPregleda(Pregled p) {
        izmjenaPregleda = true;
        this.p = p;
        txtNaziv.setText(p.getNaziv());
        txtOznaka.setText(p.getOznaka());
        txtPeriodika.setText(p.getPeriodika());
    }

}
