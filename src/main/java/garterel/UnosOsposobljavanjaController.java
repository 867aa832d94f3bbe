/*
 * Form for one training record (Garterel) of the selected company: code, name, a type chosen by
 * name from the company's training types, and seven yes/no flags. initialize fills the type combo
 * box synchronously from the database and wires the save button. izmjenaOsposobljavanja loads an
 * existing record and switches saving to an update; otherwise saving inserts a new row. After a
 * successful save the training list controller reloads its table, the "Unos Osposobljavanja" tab
 * is closed, and edit mode is reset.
 */
package garterel;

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
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import zastitanaradu.GlavniPanelController;

public class UnosOsposobljavanjaController implements Initializable {

    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtNaziv;
    @FXML
    private ComboBox<String> cboxVrstaOsposobljavanja;
    @FXML
    private CheckBox chBoxEk1a;
    @FXML
    private CheckBox chBoxEk1b;
    @FXML
    private CheckBox chBoxEk2;
    @FXML
    private CheckBox chBoxLjecnickiPregled;
    @FXML
    private CheckBox chBoxEkZop;
    @FXML
    private CheckBox chBoxEkPP;
    @FXML
    private CheckBox chBoxNocniRad;
    @FXML
    private Button btnSpremi;

    private static UnosOsposobljavanjaController instance;
    /**
     * Together with osposobljavanjeIzmjena decides insert or update; it is reset to false only
     * after a successful save.
     */
    private boolean izmjenaOsposobljavanja = false;
    /**
     * Record being edited; only its id is used, as the update key.
     */
    private Garterel osposobljavanjeIzmjena;

    public static UnosOsposobljavanjaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        ResizeComponent.makeComboBoxResize(cboxVrstaOsposobljavanja);
        // Runs on the FX thread during initialize, so the combo box is filled before the form is
        // shown.
        popuniCBoxVrsteOsposobljavanja();
        btnSpremi.setOnAction(e -> unosOsposobljavanja());
    }

    private void popuniCBoxVrsteOsposobljavanja() {
        ResultSet rs = BazaGarterel.dajVrsteOsposobljavanja(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                // Only type names are kept, and the chosen name is saved as text in
                // vrstaOsposobljavanja.
                cboxVrstaOsposobljavanja.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Builds a fresh record from the current control values without an id; an update passes the
     * key separately.
     */
    private Garterel dajOsposobljavanje() {
        Garterel o = new Garterel();
        o.setOznaka(txtOznaka.getText());
        o.setNazivOsposobljavanja(txtNaziv.getText());
        o.setVrstaOsposobljavanja(cboxVrstaOsposobljavanja.getValue());
        o.setEk1a(chBoxEk1a.isSelected());
        o.setEk1b(chBoxEk1b.isSelected());
        o.setEk2(chBoxEk2.isSelected());
        o.setLjecnickiPregled(chBoxLjecnickiPregled.isSelected());
        o.setEkZop(chBoxEkZop.isSelected());
        o.setEkPP(chBoxEkPP.isSelected());
        o.setNocniRad(chBoxNocniRad.isSelected());
        return o;
    }

    private void unosOsposobljavanja() {
        // Both checks run before the combined test, so each control is validated even when the
        // other one fails.
        boolean bNaziv = FormValidation.textFieldValidationonlyText(txtNaziv);
        boolean bVrsta = FormValidation.comboBoxValidationText(cboxVrstaOsposobljavanja);
        if (bNaziv & bVrsta) {
            boolean uspjelo;
            if (izmjenaOsposobljavanja) {
                // The update is keyed by the edited record's id, not by anything in the form.
                uspjelo = BazaGarterel.izmjenaOsposobljavanja(GlavniPanelController.getOdabranaMelrodex(), dajOsposobljavanje(), osposobljavanjeIzmjena.getId());
            } else {
                uspjelo = BazaGarterel.unesiNovoGarterel(GlavniPanelController.getOdabranaMelrodex(), dajOsposobljavanje());
            }
            if (uspjelo) {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno spremljeno osposobljavanje", 1, "Information graphic");
                // Refreshes the list through its static instance before this tab closes.
                PopisOsposobljavanjaController.getInstance().popuniTablicuGarterel();
                GlavniPanelController.getInstance().zatvoriTab("Unos Osposobljavanja");
                izmjenaOsposobljavanja = false;
            } else {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno spremljeno osposobljavanje", 2, "Error graphic");
            }
        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv i vrstu osposobljavanja");
            alert.showAndWait();
        }
    }

    /**
     * Must be called after initialize, because it writes into the injected controls and selects
     * from the already loaded type list.
     */
    public void izmjenaOsposobljavanja(Garterel o) {
        izmjenaOsposobljavanja = true;
        osposobljavanjeIzmjena = o;
        txtOznaka.setText(o.getOznaka());
        txtNaziv.setText(o.getNazivOsposobljavanja());
        cboxVrstaOsposobljavanja.getSelectionModel().select(o.getVrstaOsposobljavanja());
        chBoxEk1a.setSelected(o.isEk1a());
        chBoxEk1b.setSelected(o.isEk1b());
        chBoxEk2.setSelected(o.isEk2());
        chBoxLjecnickiPregled.setSelected(o.isLjecnickiPregled());
        chBoxEkZop.setSelected(o.isEkZop());
        chBoxEkPP.setSelected(o.isEkPP());
        chBoxNocniRad.setSelected(o.isNocniRad());
    }
}
