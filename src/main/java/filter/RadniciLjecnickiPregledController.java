/*
 * Builds a medical-examination report query from the form and prints the result. initialize loads
 * the filter combo boxes through ComboBoxUtill, sets six sort choices and puts the three radio
 * buttons into one ToggleGroup so that ispis can read the chosen one. ispis starts from the
 * selected company's id and adds a clause for the radio choice, one for each chosen filter, one
 * for each complete date range and one for the odjavljen flag, then an optional ORDER BY. The SQL
 * and RadniciEvtaVik.jrxml go to an AlvaVoButtonSaSubreportom worker on a new thread, whose
 * handlers open a JasperViewerFX window or show the error.
 */
package filter;

import Utill.FxDialogs;
import alvaVo.AlvaVoButtonSaSubreportom;
import alvaVo.JasperViewerFX;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.stage.Stage;

import solrovex.Djelatnik;

import evtavik.LjecnickiPregled;

import tordaren.Odjel;

import mitebex.MiteBex;

import jalnotia.RadnoMjesto;

import zastitanaradu.GlavniPanelController;

/**
 * FXML Controller class
 */
public class RadniciLjecnickiPregledController implements Initializable {

    @FXML
    private ComboBox<MiteBex> cboxPoslovnaJedinica;
    @FXML
    private ComboBox<Odjel> cboxOdjel;
    @FXML
    private ComboBox<RadnoMjesto> cboxRadnoMjesto;

    @FXML
    private ComboBox<Djelatnik> cboxRadnik;

    @FXML
    private DatePicker dateIzdanoOD;
    @FXML
    private DatePicker dateIzdanoDO;
    @FXML
    private DatePicker dateIstjeceOD;
    @FXML
    private DatePicker dateIstjeceDO;

    @FXML
    private CheckBox chboxOdjavljen;
    @FXML
    private ComboBox<String> cboxSortiraj;

    @FXML
    private Button btnIspis;
    @FXML
    private ComboBox<LjecnickiPregled> cboxLjecnickiPregled;
    @FXML
    private RadioButton rbImaju;
    @FXML
    private RadioButton rbNemaju;
    @FXML
    private RadioButton rbSvi;
    /**
     * Shared group that makes the three radio buttons mutually exclusive. initialize must join
     * them to it before ispis asks it for the selected toggle.
     */
    private ToggleGroup radioGroup = new ToggleGroup();

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        cboxPoslovnaJedinica = ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
        cboxOdjel = ComboBoxUtill.getCBoxOdjele(cboxOdjel);
        cboxRadnoMjesto = ComboBoxUtill.getCBoxRadnoMjesto(cboxRadnoMjesto);
        cboxLjecnickiPregled = ComboBoxUtill.getCBoxEvtaVik(cboxLjecnickiPregled);
        cboxRadnik = ComboBoxUtill.getCBoxRadnik(cboxRadnik);

        // These strings must match the case labels in ispis exactly, because the sort column is
        // chosen by comparing the selected text.
        cboxSortiraj = ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList("Radno mjesto",
                "Poslovna jedinica","Liječnički pregled","Datum pregleda","Datum ponovog pregleda","Radniku"), cboxSortiraj);
        ComboBoxUtill.makeDatePickerDelete(dateIstjeceDO, dateIstjeceOD, dateIzdanoDO, dateIzdanoOD);
        rbImaju.setToggleGroup(radioGroup);
        rbNemaju.setToggleGroup(radioGroup);
        rbSvi.setToggleGroup(radioGroup);
        btnIspis.setOnAction(e -> ispis());
    }


    private void ispis() {
        String sql = " select * from radnicipopisljecnickipregledi where idtvrtka=" + GlavniPanelController.getOdabranaMelrodex().getId();

        StringBuilder sb = new StringBuilder(sql);

        // The cast holds because initialize adds only RadioButtons to this group.
        RadioButton selectedRadioButton = (RadioButton) radioGroup.getSelectedToggle();

        // The branch is chosen by the button's displayed text, so the FXML labels must equal these
        // strings. Imaju keeps rows that have an examination id, Nemaju keeps rows without one,
        // and a button whose label matches neither case adds no clause.
        switch (selectedRadioButton.getText()) {
            case "Imaju liječnički pregled":
                sb.append(" and  idljecnickogpregleda is not null ");
                break;
            case "Nemaju liječnički pregled":
                sb.append(" and  idljecnickogpregleda is  null ");
                break;

        }
        if (!cboxPoslovnaJedinica.getSelectionModel().isEmpty()) {
            sb.append(" and idposlovnajedinica=" + cboxPoslovnaJedinica.getValue().getId());
        }
        if (!cboxOdjel.getSelectionModel().isEmpty()) {
            sb.append(" and idodjela=" + cboxOdjel.getValue().getId());
        }
        if (!cboxRadnoMjesto.getSelectionModel().isEmpty()) {
            sb.append(" and idradnomjesto=" + cboxRadnoMjesto.getValue().getId());
        }

        // Together with the Nemaju choice, this clause and the is-null clause cannot both hold, so
        // that combination yields an empty report.
        if (!cboxLjecnickiPregled.getSelectionModel().isEmpty()) {
            sb.append(" and idljecnickogpregleda=" + cboxLjecnickiPregled.getValue().getId());
        }

        if (!cboxRadnik.getSelectionModel().isEmpty()) {
            sb.append(" and iddjelatnik=" + cboxRadnik.getValue().getId());
        }

        // Each date range filters only when both of its pickers are set: the first filters on the
        // examination date, the second on the re-examination date. Example: both issue pickers set
        // and both expiry pickers empty gives one inclusive BETWEEN clause on datumpregleda.
        if (dateIzdanoOD.getValue() != null & dateIzdanoDO.getValue() != null) {
            sb.append(" and datumpregleda  between '" + dateIzdanoOD.getValue() + "' and '" + dateIzdanoDO.getValue() + "'");
        }

        if (dateIstjeceOD.getValue() != null & dateIstjeceDO.getValue() != null) {
            sb.append(" and datumponovogpregleda  between '" + dateIstjeceOD.getValue() + "' and '" + dateIstjeceDO.getValue() + "'");
        }
        

        // This clause is always added, so active and deregistered employees are never listed
        // together.
        if (chboxOdjavljen.isSelected()) {
            sb.append(" and odjavljen=true");
        } else {
            sb.append(" and odjavljen=false");
        }

        // Appended last because ORDER BY must follow the WHERE conditions. An unmatched value adds
        // no ordering.
        if (!cboxSortiraj.getSelectionModel().isEmpty()) {
            switch (cboxSortiraj.getValue()) {
                case "Radno mjesto":
                    sb.append(" order by nazivradnamjesta");
                    break;
                case "Poslovna jedinica":
                    sb.append(" order by nazivposlovnice");
                    break;

                case "Liječnički pregled":
                    sb.append(" order by nazivljecnickipregled");
                    break;

                case "Datum pregleda":
                    sb.append(" order by datumpregleda");
                    break;
                case "Datum ponovog pregleda":
                    sb.append(" order by datumponovogpregleda");
                    break;    
                case "Radniku":
                    sb.append(" order by prezime");
                    break;   

            }
        }

        // The assembled query is run against RadniciEvtaVik.jrxml off the FX thread.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sb.toString(),
                "RadniciEvtaVik.jrxml");
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                // No viewer opens when the worker finishes without a result.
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
        // The worker runs on its own thread so the FX thread stays responsive, and its handlers
        // fire back on the FX thread.
        new Thread(wb).start();
    }
}
