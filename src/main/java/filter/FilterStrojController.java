/*
 * Turns the form's filters into a SQL select over strojevipopis limited to the company chosen in
 * GlavniPanelController. It runs that query with the PelsarioPopis.jrxml template in a background
 * worker and opens the result in a new viewer window. initialize fills the combo boxes through
 * ComboBoxUtill and wires the print button to ispis. Each press builds a new query and starts a
 * new worker thread. A failed run is printed to the console and shown in an exception dialog.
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

import pelsario.GrupaStrojeva;
import pelsario.Pelsario;

import zastitanaradu.GlavniPanelController;

/**
 * Builds a query over strojevipopis from the form's choices and shows the result as the
 * PelsarioPopis report in a new window.
 */
public class FilterStrojController implements Initializable {

    @FXML
    private ComboBox<MiteBex> cboxPoslovnaJedinica;

    @FXML
    private ComboBox<Odjel> cboxOdjel;

    @FXML
    private ComboBox<Pelsario> cboxNazivStroja;

    @FXML
    private ComboBox<GrupaStrojeva> cboxGrupaStroja;

    @FXML
    private DatePicker dateLanlalixOD;

    @FXML
    private DatePicker dateLanlalixDO;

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

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        cboxPoslovnaJedinica = ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
        cboxOdjel = ComboBoxUtill.getCBoxOdjele(cboxOdjel);
        cboxGrupaStroja = ComboBoxUtill.getCBoxGrupeStrojeva(cboxGrupaStroja);
        cboxNazivStroja = ComboBoxUtill.getCBoxNazivStrojeva(cboxNazivStroja);
        // These labels must match the case labels in ispis character for character; an unmatched
        // label adds no ordering.
        cboxSortiraj = ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList("Poslovna jedinica", "Naziv stroja", "Grupa strojeva", "Datum obavljenog lanlalix",
                "Datum ponovog lanlalix"), cboxSortiraj);

        ComboBoxUtill.makeDatePickerDelete(dateIstjeceDO, dateIstjeceOD, dateLanlalixDO, dateLanlalixOD);

        btnIspis.setOnAction(e -> {
            ispis();
        });

    }

    private void ispis() {
        String sql = (" select * from strojevipopis where idtvrtka=" + GlavniPanelController.getOdabranaMelrodex().getId());
        StringBuilder sb = new StringBuilder(sql);

        // Each selected combo adds an equality on that entity's id. With nothing selected, only
        // the company, retired-flag and any date filters apply.
        if (!cboxPoslovnaJedinica.getSelectionModel().isEmpty()) {
            sb.append(" and idposlovnajedinica=" + cboxPoslovnaJedinica.getValue().getId());
        }
        if (!cboxOdjel.getSelectionModel().isEmpty()) {
            sb.append(" and idodjela=" + cboxOdjel.getValue().getId());
        }
        if (!cboxGrupaStroja.getSelectionModel().isEmpty()) {
            sb.append(" and idgrupastrojeva=" + cboxGrupaStroja.getValue().getId());
        }
        if (!cboxNazivStroja.getSelectionModel().isEmpty()) {
            sb.append(" and idnazivstroja=" + cboxNazivStroja.getValue().getId());
        }

        // Both bounds must be set for a range to apply, and one bound alone is dropped. The dates
        // go in quoted ISO form, and between includes both ends.
        if (dateLanlalixOD.getValue() != null & dateLanlalixDO.getValue() != null) {
            sb.append(" and datumispitivanja  between " + "'" + dateLanlalixOD.getValue() + "' " + "and " + "'" + dateLanlalixDO.getValue() + "'");
        }
        if (dateIstjeceOD.getValue() != null & dateIstjeceDO.getValue() != null) {
            sb.append(" and datumponovogpregleda  between " + "'" + dateIstjeceOD.getValue() + "' " + "and " + "'" + dateIstjeceDO.getValue() + "'");
        }

        // One of the two conditions is always added, so the list holds either only machines in use
        // or only retired ones.
        if (chboxOdjavljen.isSelected()) {
            sb.append(" and rashodovan=true");
        } else {
            sb.append(" and rashodovan=false");
        }

        // No tie-breaking column is added here, and without a sort choice there is no order by at
        // all, so the order of tied or unsorted rows is left to the database.
        if (!cboxSortiraj.getSelectionModel().isEmpty()) {
            switch (cboxSortiraj.getValue()) {
                case "Naziv stroja":
                    sb.append(" order by naziv");
                    break;
                case "Poslovna jedinica":
                    sb.append(" order by poslovnajedinicanaziv");
                    break;
                case "Datum obavljenog lanlalix":
                    sb.append(" order by datumispitivanja");
                    break;
                case "Datum ponovog lanlalix":
                    sb.append(" order by datumponovogpregleda");
                    break;
                case "Grupa strojeva":
                    sb.append(" order by grupastrojevanaziv");
                    break;
                default:
            }
        }

        // Handlers are attached before the thread starts. On success, a non-null result opens in a
        // new JasperViewerFX on a fresh Stage, and a null result opens nothing.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sb.toString(), "PelsarioPopis.jrxml");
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

        // The worker gets its own thread so building the report does not block the form.
        new Thread(wb).start();
    }

}
