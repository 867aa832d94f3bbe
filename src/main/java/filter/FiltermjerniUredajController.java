/*
 * Builds a SQL query over mjerniuredjajpopis from the filter form's current choices, then hands it
 * with the MjerniUredjajPopis.jrxml template to a background worker and opens the worker's result
 * in a new report viewer window. initialize fills the combo boxes once and wires the print button;
 * ispis runs on every click and reads the controls at that moment, so each print reflects the form
 * as it is then. The worker's success handler opens the viewer, and its failure handler reports
 * the exception in a dialog.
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
import javafx.stage.Stage;

import tordaren.Odjel;

import mitebex.MiteBex;

import pelsario.Pelsario;

import zastitanaradu.GlavniPanelController;

public class FiltermjerniUredajController implements Initializable {

    @FXML
    private ComboBox<MiteBex> cboxPoslovnaJedinica;

    @FXML
    private ComboBox<Odjel> cboxOdjel;

    @FXML
    private ComboBox<Pelsario> cboxNazivStroja;

    /**
     * The first pair bounds datumispitivanja and the second pair bounds datumponovogpregleda; a
     * range is applied only when both of its ends are set.
     */
    @FXML
    private DatePicker dateLanlalixOD, dateLanlalixDO, dateIstjeceOD, dateIstjeceDO;

    /**
     * The flag is written into every query, so there is no mode that lists both kinds: unchecked
     * lists only rows with rashodovan=false.
     */
    @FXML
    private CheckBox chboxOdjavljen;

    /**
     * Its items are the five label strings given in initialize, and ispis matches them as exact
     * text, so a label changed in one place and not the other silently drops the order by clause.
     */
    @FXML
    private ComboBox<String> cboxSortiraj;

    @FXML
    private Button btnIspis;

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // The helpers return a combo box that is assigned back to the field, so ispis reads
        // whatever they return rather than the box injected from FXML.
        cboxPoslovnaJedinica = ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
        cboxOdjel = ComboBoxUtill.getCBoxOdjele(cboxOdjel);
        cboxNazivStroja = ComboBoxUtill.getCBoxNazivStrojeva(cboxNazivStroja);

        // The list order sets the order shown to the user; the strings must stay identical to the
        // case labels in ispis.
        cboxSortiraj = ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList("Poslovna jedinica",
                "Naziv mjernog uređaja", "Odjel",
                "Datum obavljenog umjeravanja", "Datum ponovog umjeravanja"), cboxSortiraj);

        ComboBoxUtill.makeDatePickerDelete(dateIstjeceDO, dateIstjeceOD, dateLanlalixDO, dateLanlalixOD);

        // Each click builds a fresh query and starts a new worker, so repeated clicks can start
        // several workers.
        btnIspis.setOnAction(event -> {
            ispis();

        });

    }

    private void ispis() {

        // The company filter is added with no condition, so every optional clause after it can
        // begin with " and ".
        String sql = " select * from mjerniuredjajpopis where idtvrtka="
                + GlavniPanelController.getOdabranaMelrodex().getId();

        StringBuilder sb = new StringBuilder(sql);
        // An empty selection means that column is not filtered; a selected item adds its getId,
        // for example id 7 gives " and idposlovnajedinica=7".
        if (!cboxPoslovnaJedinica.getSelectionModel().isEmpty()) {
            sb.append(" and idposlovnajedinica=" + cboxPoslovnaJedinica.getValue().getId());

        }

        if (!cboxOdjel.getSelectionModel().isEmpty()) {
            sb.append(" and idodjela=" + cboxOdjel.getValue().getId());

        }
        if (!cboxNazivStroja.getSelectionModel().isEmpty()) {
            sb.append(" and idnazivstroja=" + cboxNazivStroja.getValue().getId());

        }
        // A single filled date is ignored; LocalDate prints in ISO year-month-day form inside the
        // quotes, giving a between clause over the two dates.
        if (dateLanlalixOD.getValue() != null & dateLanlalixDO.getValue() != null) {
            sb.append(" and datumispitivanja "
                    + " between '" + dateLanlalixOD.getValue() + "' "
                    + "and '" + dateLanlalixDO.getValue() + "'");
        }

        if (dateIstjeceOD.getValue() != null & dateIstjeceDO.getValue() != null) {
            sb.append(" and datumponovogpregleda "
                    + " between '" + dateIstjeceOD.getValue() + "' "
                    + "and '" + dateIstjeceDO.getValue() + "'");
        }

        // Either branch appends a clause, so the rashodovan condition is always the last filter
        // before any ordering.
        if (chboxOdjavljen.isSelected()) {
            sb.append(" and rashodovan=true");
        } else {
            sb.append(" and rashodovan=false");
        }

        // With no sort chosen no order by is added; the switch has no default, so an unmatched
        // string also adds nothing.
        if (!cboxSortiraj.getSelectionModel().isEmpty()) {

            switch (cboxSortiraj.getValue()) {
                case "Naziv mjernog uređaja":
                    sb.append(" order by naziv");
                    break;

                case "Poslovna jedinica":
                    sb.append(" order by poslovnajedinica");
                    break;

                case "Odjel":
                    sb.append(" order by nazivodjela");
                    break;
                case "Datum obavljenog umjeravanja":
                    sb.append(" order by datumobavljenogispitivanja");
                    break;

                case "Datum ponovog umjeravanja":
                    sb.append(" order by datumponovogpregleda");
                    break;
            }
        }

        // The worker receives the print button, the finished SQL and the template name.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis,
                sb.toString(), "MjerniUredjajPopis.jrxml");
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // A null result opens no window, and the user is not told.
                if (wb.getValue() != null) {
                    // The viewer title comes from the result's getName, and the viewer gets its
                    // own new Stage.
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                    viewer.show();

                }
            }
        });
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // The console line is printed before the dialog, which shows the worker's stored
                // exception.
                System.out.println("Connection error.");
                FxDialogs.showException("Greška", "Ispis nije uspio", wb.getException());
            }
        });
        // Both handlers are registered before the thread starts, so they are in place before the
        // worker can finish.
        new Thread(wb).start();

    }
}
