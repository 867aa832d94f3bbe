/*
 * Builds a filtered query over ispisradnika from the form's controls and prints the result as a
 * report. initialize fills the combo boxes, mostly through ComboBoxUtill and, for qualifications,
 * from BazaDjelatnik, then wires the print button to ispis. ispis starts from the selected
 * company's id, appends one AND clause per filled control and an optional ORDER BY, then hands the
 * SQL and the RadniciPopis.jrxml name to an AlvaVoButtonSaSubreportom worker on its own thread. On
 * success the worker's result opens in a JasperViewerFX window; on failure its exception is shown
 * in a dialog.
 */
package filter;

import Utill.FxDialogs;
import alvaVo.AlvaVoButtonSaSubreportom;
import alvaVo.JasperViewerFX;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.stage.Stage;

import solrovex.BazaDjelatnik;
import solrovex.Djelatnik;

import tordaren.Odjel;

import mitebex.MiteBex;

import jalnotia.RadnoMjesto;

import zastitanaradu.GlavniPanelController;

public class RadniciIspisController implements Initializable {

    @FXML
    private ComboBox<MiteBex> cboxPoslovnaJedinica;
    @FXML
    private ComboBox<Odjel> cboxOdjel;
    @FXML
    private ComboBox<RadnoMjesto> cboxRadnoMjesto;

    @FXML
    private ComboBox<Djelatnik> cboxRadnik;
    @FXML
    private ComboBox<String> cboxStrucnaSprema;

    @FXML
    private CheckBox chboxPur;
    @FXML
    private CheckBox chboxRacunalo;
    @FXML
    private CheckBox chboxOdjavljen;
    @FXML
    private CheckBox chboxNoćniRadnik;
    @FXML
    private ComboBox<String> cboxSortiraj;
    @FXML
    private DatePicker dateZaposlenjaOD;
    @FXML
    private DatePicker dateZaposlenjaDO;
    
    @FXML
    private Button btnIspis;
    @FXML
    private ComboBox<String> cboxVrstaUgovora;

    /**
     * Fixed contract-type choices; the selected text is compared verbatim with the vrstazaposlenja
     * column in ispis.
     */
    private final ObservableList<String> listaVrstaUgovora = FXCollections.observableArrayList(
            "Ugovor na neodređeno",
            "Ugovor na određeno");

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Each ComboBoxUtill helper receives the injected box, and its return value replaces the
        // field, so ispis reads whatever box the helper returns.
        cboxPoslovnaJedinica = ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
        cboxOdjel = ComboBoxUtill.getCBoxOdjele(cboxOdjel);
        cboxRadnoMjesto = ComboBoxUtill.getCBoxRadnoMjesto(cboxRadnoMjesto);
        cboxRadnik = ComboBoxUtill.getCBoxRadnik(cboxRadnik);
        cboxSortiraj = ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList("Radno mjesto",
                "Poslovna jedinica", "Radniku"), cboxSortiraj);
        popuniCBoxStrucnaSprema();
        ComboBoxUtill.makeDatePickerDelete(dateZaposlenjaOD, dateZaposlenjaDO);
        cboxVrstaUgovora.setItems(listaVrstaUgovora);

        btnIspis.setOnAction(e -> ispis());

    }

    /**
     * Adds the naziv column of every row from BazaDjelatnik.dajStrucnuSpremu to the qualification
     * box in row order. An SQLException while reading is logged and ends the loop, keeping the
     * items already added. The result set is closed in finally either way.
     */
    private void popuniCBoxStrucnaSprema() {
        ResultSet rs = BazaDjelatnik.dajStrucnuSpremu();
        try {
            while (rs.next()) {
                cboxStrucnaSprema.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(RadniciIspisController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(RadniciIspisController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Every optional filter is appended as an AND clause after the mandatory company condition, so
     * the order of the blocks below does not change which rows match. Example: company id 5,
     * business unit id 2, nothing else set and sort Radniku gives " select * from ispisradnika
     * where idtvrtka=5 and idposlovnajedinica=2 and odjavljen=false order by prezime".
     */
    private void ispis() {
        String sql = " select * from ispisradnika where idtvrtka=" + GlavniPanelController.getOdabranaMelrodex().getId();

        StringBuilder sb = new StringBuilder(sql);
        if (!cboxPoslovnaJedinica.getSelectionModel().isEmpty()) {
            sb.append(" and idposlovnajedinica=" + cboxPoslovnaJedinica.getValue().getId());
        }
        if (!cboxOdjel.getSelectionModel().isEmpty()) {
            sb.append(" and idodjel=" + cboxOdjel.getValue().getId());
        }
        if (!cboxRadnoMjesto.getSelectionModel().isEmpty()) {
            sb.append(" and idradnomjesto=" + cboxRadnoMjesto.getValue().getId());
        }
        // text values go into a quoted SQL literal, so single quotes are doubled
        if (cboxStrucnaSprema.getValue() != null && !cboxStrucnaSprema.getValue().equals("")) {
            sb.append(" and strucnasprema='" + cboxStrucnaSprema.getValue().replace("'", "''") + "'");
        }
        if (cboxVrstaUgovora.getValue() != null && !cboxVrstaUgovora.getValue().equals("")) {
            sb.append(" and vrstazaposlenja='" + cboxVrstaUgovora.getValue().replace("'", "''") + "'");
        }
        if (!cboxRadnik.getSelectionModel().isEmpty()) {
            sb.append(" and iddjelatnik=" + cboxRadnik.getValue().getId());
        }

        // The hire-date range applies only when both pickers hold a value, so a single date adds
        // no clause. LocalDate prints in ISO year-month-day form, and SQL BETWEEN includes both
        // ends.
        if (dateZaposlenjaOD.getValue() != null & dateZaposlenjaDO.getValue() != null) {
            sb.append(" and datumzaposlenja  between '" + dateZaposlenjaOD.getValue() + "' and '" + dateZaposlenjaDO.getValue() + "'");
        }

        if (chboxPur.isSelected()) {
            sb.append(" and pur='PUR'");
        }
        if (chboxRacunalo.isSelected()) {
            sb.append(" and pracunalo='PRAČ'");
        }
        if (chboxNoćniRadnik.isSelected()) {
            sb.append(" and nocnirad=true");
        }
        // The odjavljen clause is always added, so the report lists either only deregistered or
        // only active employees, never both.
        if (chboxOdjavljen.isSelected()) {
            sb.append(" and odjavljen=true");
        } else {
            sb.append(" and odjavljen=false");
        }

        // ORDER BY has to follow all the WHERE conditions, so it is appended last. A value outside
        // the three cases appends nothing.
        if (!cboxSortiraj.getSelectionModel().isEmpty()) {
            switch (cboxSortiraj.getValue()) {
                case "Radno mjesto":
                    sb.append(" order by nazivradnogmjesta");
                    break;
                case "Poslovna jedinica":
                    sb.append(" order by nazivposlovnice");
                    break;

                case "Radniku":
                    sb.append(" order by prezime");
                    break;

            }
        }

        // The worker receives the finished SQL and the report file name, and both handlers are
        // registered before its thread starts.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sb.toString(),
                "RadniciPopis.jrxml");
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                // A null result opens no viewer.
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(),
                            wb.getValue());
                    viewer.show();
                }

            }
        });

        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                // A failure is printed to the console and shown to the user with its cause.
                System.out.println("Connection error.");
                FxDialogs.showException("Greška", "Ispis nije uspio", wb.getException());

            }
        });
        // Running the worker on a new thread keeps the query and report work off the JavaFX
        // thread, and the success and failure handlers run back on the FX thread.
        new Thread(wb).start();
    }
}
