/*
 * Backs the form for entering or editing one ozs record of the company chosen in
 * GlavniPanelController. initialize registers the controller as a static instance, fills the group
 * combo box from BazaOZS.dajGrupe and binds the save button to unosOZS. The form starts in insert
 * mode; calling izmjenaOZS(Ozs) after initialize switches it to edit mode. On save, unosOZS
 * validates the fields and checks that the name is free within that company. It then inserts or
 * updates through BazaOZS, refreshes OzsController's table and closes the Unos OZS tab.
 */
package ozs;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.UtillBaza;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import zastitanaradu.GlavniPanelController;

public class UnosOZSController implements Initializable {

    /**
     * FXMLLoader injects these from the matching fx:id before initialize runs, so they are null in
     * the constructor.
     */
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtPeriodika;
    @FXML
    private TextField txtNorma;
       
    @FXML
    private ComboBox<String> cboxGrupa;

    /**
     * Holds the most recently initialized form, so getInstance returns null until one has loaded.
     */
    private static UnosOZSController instance;
    /**
     * False means a save inserts a new row; true means it updates the row of o.
     */
    private boolean izmjenaOZS = false;
    private Ozs o;

    public static UnosOZSController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        ResizeComponent.makeComboBoxResize(cboxGrupa);
        popuniComboBox();
        btnSpremi.setOnAction((ActionEvent event) -> {
            unosOZS();
        });
    }

    /**
     * Adds one item per group name for the current company; the finally block closes the ResultSet
     * whether reading succeeded or threw.
     */
    private void popuniComboBox() {
        ResultSet rs = BazaOZS.dajGrupe(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                cboxGrupa.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosOZSController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosOZSController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        ResizeComponent.sizeComboBoxToText(cboxGrupa, cboxGrupa.getValue());
    }

    // Doubles single quotes so the value can't break out of an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private void unosOZS() {
        // All three checks run and are stored first, so every field is validated even when an
        // earlier one fails.
        boolean bNaziv = FormValidation.textFieldValidationonlyText(txtNaziv);
        boolean bOznaka = FormValidation.textFieldValidationonlyText(txtOznaka);
        boolean bGrupaOZO = FormValidation.comboBoxValidationText(cboxGrupa);  
       
        if (bNaziv & bOznaka &  bGrupaOZO ) {
            if (izmjenaOZS) {
                // The duplicate check is scoped to the current company and skips the record's own
                // id, so an edit that keeps the same name still passes. The save goes ahead only
                // when provjeraUnosa returns true.
                if (UtillBaza.provjeraUnosa("select naziv from ozs where naziv='" + escapeSql(txtNaziv.getText()) + "'"
                        + "and id !='" + o.getId() + "'and nazivtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';",
                        txtNaziv.getText())) {
                    // This branch always has o set, because izmjenaOZS(Ozs) is the only method that
                    // sets izmjenaOZS to true and it assigns o in the same call.
                    if (BazaOZS.izmjenaOZS(GlavniPanelController.getOdabranaMelrodex(), dajOZS(), o.getId())) {
                        // The table is refreshed before the tab is closed, so OzsController shows
                        // the changed row.
                        OzsController.getInstance().popuniTablicuOZS();
                        GlavniPanelController.getInstance().zatvoriTab("Unos OZS");   
                     KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena ozs", 1,"Information graphic");
                    } else {
                  KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena ozs", 2,"Error graphic");                         
                    }
                }
            } else {
                // No id is excluded here because a new record has no row yet, so any existing row
                // with this name in the company counts.
                if (UtillBaza.provjeraUnosa("select naziv from ozs where naziv='" + escapeSql(txtNaziv.getText()) + "'and nazivtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {
                    if (BazaOZS.unesiNoviOZS(GlavniPanelController.getOdabranaMelrodex(), dajOZS())) {
                      KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena ozs", 1,"Information graphic");                       
                        OzsController.getInstance().popuniTablicuOZS();
                        GlavniPanelController.getInstance().zatvoriTab("Unos OZS");
                        izmjenaOZS = false;
                    } else {
                  KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena ozs", 2,"Error graphic");    
                    }
                }
            }
        } else {
            // Reached when any of the three validations fails; nothing is saved and the form stays
            // open.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION,
                    "Upozorenje", "Morate popuniti sva označena polja");
            alert.showAndWait();
        }

    }

    /**
     * A missing group is stored as an empty string. izmjenaOZS reads an empty group as "no
     * group" and shows the prompt.
     */
    private Ozs dajOZS() {
        Ozs oz = new Ozs();
        oz.setOznaka(txtOznaka.getText());
        oz.setNaziv(txtNaziv.getText());
        oz.setPeriodika(txtPeriodika.getText());
        if (cboxGrupa.getValue() != null) {
            oz.setGrupaOzs(cboxGrupa.getValue());
        } else {
            oz.setGrupaOzs("");
        }
        oz.setHrNorma(txtNorma.getText());       
        return oz;
    }

    /**
     * Must be called after initialize because it fills the injected fields. It keeps o so that the
     * later save can exclude and update that id.
     */
    public void izmjenaOZS(Ozs o) {
        izmjenaOZS = true;
        this.o = o;
        txtNaziv.setText(o.getNaziv());
        txtOznaka.setText(o.getOznaka());
        txtPeriodika.setText(o.getPeriodika());       
        // getGrupaOzs must not be null here, since equals is called on it. An empty string, which
        // dajOZS stores for no group, shows the prompt instead of a selection.
        if (o.getGrupaOzs().equals("")) {
            cboxGrupa.setPromptText("Odaberi grupu");
        } else {
            cboxGrupa.getSelectionModel().select(o.getGrupaOzs());
        }
        txtNorma.setText(o.getHrNorma());
       
    }

}
