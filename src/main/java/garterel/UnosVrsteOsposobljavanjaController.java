/*
 * Drives a form with name and code fields that saves a training-type record for the company
 * returned by GlavniPanelController.getOdabranaMelrodex, either as a new row or as a change to an
 * existing one. initialize publishes the controller through a static instance and wires the save
 * button. A caller that wants an edit first passes the record to izmjenaVrsteOsposobljavanja,
 * which switches saving into update mode. Saving validates the name, runs a duplicate-name query
 * through UtillBaza.provjeraUnosa, writes through BazaGarterel, then refreshes the table of
 * PopisVrsteOsposobljavanjaController and closes this form's tab.
 */
package garterel;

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

public class UnosVrsteOsposobljavanjaController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtNaziv;

    /**
     * Set in initialize, so it points at the form loaded last and is null before any load; other
     * controllers reach izmjenaVrsteOsposobljavanja through it.
     */
    private static UnosVrsteOsposobljavanjaController instance;

    public static UnosVrsteOsposobljavanjaController getInstance() {
        return instance;
    }

    /**
     * Chooses the save path: false inserts, true updates the row whose id comes from vo;
     * izmjenaVrsteOsposobljavanja sets both together, so vo is non-null whenever this is true.
     */
    private boolean izmjenaVrste = false;
    private VrstaOsposobljavanja vo;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        //promjena velicine textFieldova
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        btnSpremi.setOnAction(e -> unosVrsteOsposobljavanja());
    }

    /**
     * Nothing is written unless the name passes validation and provjeraUnosa returns true for the
     * query that looks for the same name within the selected company.
     */
    private void unosVrsteOsposobljavanja() {
        boolean bNazivVrste = FormValidation.textFieldValidationonlyText(txtNaziv);
        if (bNazivVrste) {
            if (izmjenaVrste) {
                // The id condition leaves the edited row out of the search, so saving a record
                // under its own unchanged name is not treated as a clash.
                if (UtillBaza.provjeraUnosa("select * from vrstaosposobljavanja where naziv='" + BazaGarterel.esc(txtNaziv.getText()) + "'"
                        + "and id !='" + vo.getId() + "'"
                        + "and nazivtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {
                    // The list is reloaded before the tab closes, so the change is already visible
                    // once the form is gone.
                    if (BazaGarterel.izmjenaVrsteOsposobljavanja(GlavniPanelController.getOdabranaMelrodex(), dajVrstuOsposobljavanja(), vo.getId())) {
                        PopisVrsteOsposobljavanjaController.getInstance().popuniTablicuVrstaOsposobljavanja();
                        GlavniPanelController.getInstance().zatvoriTab("Unos vrste osposobljavanja");
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena ", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena ", 2, "Error graphic");
                    }
                }
            } else {
                if (UtillBaza.provjeraUnosa("select * from vrstaosposobljavanja where naziv='" + BazaGarterel.esc(txtNaziv.getText()) + "'"
                        + "and nazivtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {
                    if (BazaGarterel.unesiNovuVrstuOsposobljavanja(GlavniPanelController.getOdabranaMelrodex(), dajVrstuOsposobljavanja())) {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena vrsta osposobljavanja", 1, "Information graphic");
                        PopisVrsteOsposobljavanjaController.getInstance().popuniTablicuVrstaOsposobljavanja();
                        GlavniPanelController.getInstance().zatvoriTab("Unos vrste osposobljavanja");
                        // Resetting the flag leaves this instance in insert mode for any later
                        // save.
                        izmjenaVrste = false;
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena vrsta osposobljavanja", 2, "Error graphic");
                    }
                }
            }

        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv vrste osposobljavanja");
            alert.showAndWait();
        }
    }

    /**
     * Only name and code are copied; id stays at its default 0, which is why the update call
     * passes vo.getId() as a separate argument.
     */
    private VrstaOsposobljavanja dajVrstuOsposobljavanja() {
        VrstaOsposobljavanja vrsta = new VrstaOsposobljavanja();
        vrsta.setOznaka(txtOznaka.getText());
        vrsta.setNaziv(txtNaziv.getText());
        return vrsta;
    }

    /**
     * Must run after initialize, since it fills the injected text fields; the next save then
     * updates this record instead of inserting a new one.
     */
    public void izmjenaVrsteOsposobljavanja(VrstaOsposobljavanja vo) {
        izmjenaVrste = true;
        this.vo = vo;
        txtNaziv.setText(vo.getNaziv());
        txtOznaka.setText(vo.getOznaka());
    }
}
