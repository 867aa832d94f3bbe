/*
 * Backs a form for entering or editing one Ispitivanje record (naziv, oznaka, periodika) tied to
 * the entity returned by GlavniPanelController.getOdabranaMelrodex(). initialize stores the
 * controller in a static field so other screens can reach it through getInstance, and it wires the
 * two buttons. Calling izmjenaLanlalix before saving switches the form into edit mode and
 * remembers the record whose id the update uses; without that call, Spremi inserts a new row. The
 * second button loads all existing records into a combo-box dialog and copies the chosen one's
 * values into the form as a template. After a successful save the list screen is refreshed and the
 * tab is closed.
 */
package lanlalix;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.UtillBaza;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.stage.StageStyle;
import javafx.util.Callback;
import javafx.util.StringConverter;

import zastitanaradu.GlavniPanelController;

public class UnosLanlalixController implements Initializable {

    @FXML
    private Button btnIspitivanje;
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtPeriodika;

    /**
     * Last controller initialised by FXML loading; each initialize overwrites it, so getInstance
     * returns the most recently opened form, or null before any form was loaded.
     */
    private static UnosLanlalixController instance;
    /**
     * False means Spremi inserts a new record; only izmjenaLanlalix sets it to true, and the edit
     * branch of unosLanlalix never resets it.
     */
    private boolean izmjenaLanlalix = false;
    /**
     * Record being edited; it is read only when izmjenaLanlalix is true, for its id in the check
     * query and in the update call.
     */
    private Ispitivanje i;

    public static UnosLanlalixController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Set before any user action, so a caller that loads the view can immediately call
        // getInstance().izmjenaLanlalix(...).
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv);
        btnSpremi.setOnAction(e -> {
            unosLanlalix();
        });
        btnIspitivanje.setOnAction(e -> popuniLanlalix());
    }

  

    /**
     * Validates the name, then runs a check query through UtillBaza.provjeraUnosa and writes only
     * when that call returns true. The query looks in pregleditvrtke for rows with the same
     * nazivpregleda and with nazivtvrtke equal to the selected entity's id. The values written are
     * always re-read from the text fields by dajIspitivanje.
     */
    private void unosLanlalix() {
        boolean bNaziv = FormValidation.textFieldValidationonlyText(txtNaziv);
        if (bNaziv) {
            // single quotes are doubled so the name cannot break out of the SQL literal
            String nazivSql = txtNaziv.getText().replace("'", "''");

            // Edit path: the query also excludes the current record's id, so a record that keeps
            // its own name does not match itself; the update is applied to i.getId().
            if (izmjenaLanlalix) {
                if (UtillBaza.provjeraUnosa("select * from pregleditvrtke where nazivpregleda='" + nazivSql + "'" + "and id !='" + i.getId() + "'" + "and nazivtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {
                    if (BazaLanlalix.izmjenaLanlalix(GlavniPanelController.getOdabranaMelrodex(), dajIspitivanje(), i.getId())) {
                        // Refresh and tab close happen only after a successful write; on failure
                        // the tab stays open with the entered values.
                        PopisLanlalixController.getInstance().popuniTablicuLanlalix();
                        GlavniPanelController.getInstance().zatvoriTab("Unos lanlalix");
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena lanlalix", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena lanlalix", 2, "Error graphic");
                    }
                }

            } else if (UtillBaza.provjeraUnosa("select * from pregleditvrtke where nazivpregleda='" + nazivSql + "'" + "and nazivtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {
                if (BazaLanlalix.unesiNovoIspitivanje(GlavniPanelController.getOdabranaMelrodex(), dajIspitivanje())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena lanlalix", 1, "Information graphic");
                    PopisLanlalixController.getInstance().popuniTablicuLanlalix();
                    GlavniPanelController.getInstance().zatvoriTab("Unos lanlalix");
                    izmjenaLanlalix = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena lanlalix", 2, "Error graphic");

                }

            }
        } else {
            // Reached when FormValidation rejects the name; nothing is queried or written.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv lanlalix");
            alert.showAndWait();

        }
    }

    /**
     * Builds a fresh Ispitivanje from the three text fields with no id set; for an update the id
     * is passed separately from the remembered record.
     */
    private Ispitivanje dajIspitivanje() {
        Ispitivanje i = new Ispitivanje();
        i.setOznaka(txtOznaka.getText());
        i.setNaziv(txtNaziv.getText());
        i.setPeriodika(txtPeriodika.getText());
        return i;

    }

    /**
     * Entry point for editing, called from outside after the view is loaded: it sets edit mode,
     * keeps the record for its id, and copies its values into the fields. It needs initialize to
     * have run, since the text fields are injected by FXML.
     */
    public void izmjenaLanlalix(Ispitivanje i) {
        izmjenaLanlalix = true;
        this.i = i;
        txtNaziv.setText(i.getNaziv());
        txtOznaka.setText(i.getOznaka());
        txtPeriodika.setText(i.getPeriodika());

    }

    /**
     * Reads every row from BazaLanlalix.dajSvaLanlalix into Ispitivanje objects, offers them in a
     * modal combo-box dialog, and on Ok copies the chosen naziv, oznaka and periodika into the
     * form. Neither the id nor the edit mode is touched, so the choice only pre-fills the fields.
     */
    private void popuniLanlalix() {
        ObservableList<Ispitivanje> choices = FXCollections.observableArrayList();
        ResultSet rs = BazaLanlalix.dajSvaLanlalix();
        Ispitivanje i = null;
        try {
            while (rs.next()) {
                i = new Ispitivanje();
                i.setId(rs.getInt("id"));
                i.setOznaka(rs.getString("oznaka"));
                i.setNaziv(rs.getString("nazivpregleda"));
                i.setPeriodika(rs.getString("periodika"));
                choices.add(i);

            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closed in finally so the result set is released whether or not reading fails; rows
            // read before an exception are still offered.
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

        Dialog<Ispitivanje> dialog = new Dialog<>();

        ComboBox<Ispitivanje> comboBox = new ComboBox<>(choices);
        comboBox.setPromptText("Odaberite ispitivanje");

        // The closed combo shows an item by its naziv.
        comboBox.setConverter(new StringConverter<Ispitivanje>() {
            @Override
            public String toString(Ispitivanje i) {
                if (i == null) {
                    return null;
                } else {
                    return i.getNaziv();
                }
            }

            @Override
            public Ispitivanje fromString(String userId) {
                return null;
            }
        });

        // Dropdown rows also show the naziv; empty cells get null text so a reused cell does not
        // keep an old name.
        comboBox.setCellFactory(
                new Callback<ListView<Ispitivanje>, ListCell<Ispitivanje>>() {
            @Override
            public ListCell<Ispitivanje> call(ListView<Ispitivanje> p) {

                final ListCell<Ispitivanje> cell = new ListCell<Ispitivanje>() {

                    @Override
                    protected void updateItem(Ispitivanje t, boolean bln) {
                        super.updateItem(t, bln);
                        if (t != null) {
                            setText(t.getNaziv());
                        } else {
                            setText(null);
                        }
                    }
                };

                return cell;
            }
        });

        dialog.setHeaderText("Izaberite ispitivanje:");
        dialog.initStyle(StageStyle.TRANSPARENT);

        dialog.getDialogPane().setContent(new VBox(comboBox));

        DialogPane dialogPane = dialog.getDialogPane();
        // Uses the main panel's stylesheet so the dialog matches the rest of the application.
        dialogPane.getStylesheets().add(
                GlavniPanelController.getInstance().getCss());

        ButtonType buttonTypeOk = new ButtonType("Ok", ButtonBar.ButtonData.OK_DONE);
        ButtonType buttonTypeCancel = new ButtonType("Cancel", ButtonBar.ButtonData.CANCEL_CLOSE);
        dialog.getDialogPane().getButtonTypes()
                .addAll(buttonTypeOk, buttonTypeCancel);

        // Ok returns the selected item, which is null if nothing was picked; Cancel returns null.
        dialog.setResultConverter(new Callback<ButtonType, Ispitivanje>() {
            @Override
            public Ispitivanje call(ButtonType b) {

                if (b == buttonTypeOk) {
                    return comboBox.getSelectionModel().getSelectedItem();
                }

                return null;
            }
        });
        // showAndWait blocks until the dialog closes and wraps a null result as an empty Optional,
        // so Cancel, or Ok without a selection, leaves the fields unchanged.
        Optional<Ispitivanje> result = dialog.showAndWait();
        
        if (result.isPresent()) {
            txtNaziv.setText(result.get().getNaziv());
            txtOznaka.setText(result.get().getOznaka());
            txtPeriodika.setText(result.get().getPeriodika());

        }

    }

}
