/*
 * Builds a SQL select over radnicipopisosposobljavanja for the company chosen in
 * GlavniPanelController from the form's filters, including a radio choice between workers with a
 * training record, without one, or all. The query runs with the IspisRadniciOsposobljavanja.jrxml
 * template in a background worker. initialize fills the combo boxes through ComboBoxUtill, puts
 * the three radio buttons in one ToggleGroup, and wires the print button to ispis. ispis reads the
 * selected toggle from that group and appends conditions and an order by clause. It then opens the
 * finished report in a new viewer window or shows the failure in a dialog.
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

import tordaren.Odjel;

import garterel.Garterel;

import mitebex.MiteBex;

import jalnotia.RadnoMjesto;

import zastitanaradu.GlavniPanelController;

public class FilterRadniciGarterelController implements Initializable {

    @FXML
    private ComboBox<MiteBex> cboxPoslovnaJedinica;
    @FXML
    private ComboBox<Odjel> cboxOdjel;
    @FXML
    private ComboBox<RadnoMjesto> cboxRadnoMjesto;
    @FXML
    private ComboBox<Garterel> cboxGarterel;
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
    private RadioButton rbImaju;
    @FXML
    private RadioButton rbNemaju;
    @FXML
    private RadioButton rbSvi;

    // ToggleGroup grupira RadioButton-e tako da je odabran najviše jedan
    private ToggleGroup radioGroup = new ToggleGroup();

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        cboxPoslovnaJedinica = ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
        cboxOdjel = ComboBoxUtill.getCBoxOdjele(cboxOdjel);
        cboxRadnoMjesto = ComboBoxUtill.getCBoxRadnoMjesto(cboxRadnoMjesto);
        cboxGarterel = ComboBoxUtill.getCBoxOsposobljavanja(cboxGarterel);

        cboxRadnik = ComboBoxUtill.getCBoxRadnik(cboxRadnik);
        // These labels must match the case labels in ispis exactly. Every matched choice ends with
        // iddjelatnik as the last key, so rows of the same worker stay together.
        cboxSortiraj = ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList("Radno mjesto", "Poslovna jedinica", "Garterel", "Datum izdavanja", "Datum isteka", "Radniku"), cboxSortiraj);

        ComboBoxUtill.makeDatePickerDelete(dateIstjeceDO, dateIstjeceOD, dateIzdanoDO, dateIzdanoOD);

        // Joining the three buttons to radioGroup is what lets ispis read the choice through
        // getSelectedToggle instead of checking each button.
        rbImaju.setToggleGroup(radioGroup);
        rbNemaju.setToggleGroup(radioGroup);
        rbSvi.setToggleGroup(radioGroup);

        btnIspis.setOnAction(e -> {
            ispis();
        });

    }

    private void ispis() {
        String sql = (" select * from radnicipopisosposobljavanja where idtvrtka=" + GlavniPanelController.getOdabranaMelrodex().getId());
        StringBuilder sb = new StringBuilder(sql);

        // The choice is matched by the button's displayed text, so a label that matches neither
        // case falls to the default like rbSvi and adds no condition.
        RadioButton selectedRadioButton = (RadioButton) radioGroup.getSelectedToggle();
        switch (selectedRadioButton.getText()) {
            case "Imaju osposobljavanja":
                // Splits rows by whether idosposobljavanja is set.
                sb.append(" and  idosposobljavanja is not null ");
                break;
            case "Nemaju osposobljavanja":
                sb.append(" and  idosposobljavanja is  null ");
                break;
            default:
            // Ako je odabran RadioButton "Svi", ne dodajem uvjet
        }

        // Each combo adds an equality on its id only when something is selected; an empty
        // selection leaves that column unfiltered.
        if (!cboxPoslovnaJedinica.getSelectionModel().isEmpty()) {
            sb.append(" and idposlovnajedinica=" + cboxPoslovnaJedinica.getValue().getId());
        }
        if (!cboxOdjel.getSelectionModel().isEmpty()) {
            sb.append(" and idodjela=" + cboxOdjel.getValue().getId());
        }
        if (!cboxRadnoMjesto.getSelectionModel().isEmpty()) {
            sb.append(" and idradnomjesto=" + cboxRadnoMjesto.getValue().getId());
        }
        // Picking a Garterel while Nemaju is selected yields both idosposobljavanja is null and
        // idosposobljavanja=n, which no row can satisfy, so the report comes out empty.
        if (!cboxGarterel.getSelectionModel().isEmpty()) {
            sb.append(" and idosposobljavanja=" + cboxGarterel.getValue().getId());
        }

        if (!cboxRadnik.getSelectionModel().isEmpty()) {
            sb.append(" and iddjelatnik=" + cboxRadnik.getValue().getId());
        }

        // A range applies only when both bounds are set. The dates are inserted in quoted ISO
        // form, and between includes both ends.
        if (dateIzdanoOD.getValue() != null & dateIzdanoDO.getValue() != null) {
            sb.append(" and datumizdavanja  between " + "'" + dateIzdanoOD.getValue() + "' " + "and " + "'" + dateIzdanoDO.getValue() + "'");
        }
        if (dateIstjeceOD.getValue() != null & dateIstjeceDO.getValue() != null) {
            sb.append(" and osdatumisteka  between " + "'" + dateIstjeceOD.getValue() + "' " + "and " + "'" + dateIstjeceDO.getValue() + "'");
        }

        // One of the two conditions is always added, so the report lists either only active or
        // only deregistered workers, never both.
        if (chboxOdjavljen.isSelected()) {
            sb.append(" and odjavljen=true");
        } else {
            sb.append(" and odjavljen=false");
        }

        // Without a sort choice, rows are ordered by iddjelatnik alone, and the empty-label case
        // below does the same.
        if (!cboxSortiraj.getSelectionModel().isEmpty()) {
            switch (cboxSortiraj.getValue()) {
                case "Radno mjesto":
                    sb.append(" order by nazivradnamjesta ,iddjelatnik");
                    break;
                case "Poslovna jedinica":
                    sb.append(" order by nazivposlovnice ,iddjelatnik");
                    break;
                case "Garterel":
                    sb.append(" order by nazivosposobljavanja ,iddjelatnik");
                    break;
                case "Datum izdavanja":
                    sb.append(" order by datumizdavanja ,iddjelatnik");
                    break;
                case "Datum isteka":
                    sb.append(" order by osdatumisteka ,iddjelatnik");
                    break;
                case "":
                    sb.append(" order by iddjelatnik");
                    break;
                case "Radniku":
                    sb.append(" order by prezime ,iddjelatnik");
                    break;
                // A label with no matching case adds no order by clause, leaving row order to the
                // database.
                default:
            }
        } else {
            sb.append(" order by iddjelatnik");
        }

        // Handlers are set before the thread starts. On success, a non-null result opens in a new
        // JasperViewerFX on a fresh Stage, and a null result opens nothing.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sb.toString(), "IspisRadniciOsposobljavanja.jrxml");
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                if (wb.getValue() != null) {
                    final JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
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

        // The worker runs on a separate thread so the form stays responsive while the report is
        // built.
        new Thread(wb).start();
    }

}
