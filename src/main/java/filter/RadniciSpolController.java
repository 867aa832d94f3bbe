/*
 * Prints an employee list from the ispisradnika view for the company selected in
 * GlavniPanelController, grouped by sex. initialize fills the unit, department, work-place and
 * sort combo boxes through ComboBoxUtill and joins three radio buttons into one ToggleGroup. On
 * each click, ispis adds the selected filters, the odjavljen flag and the sex choice to the SQL.
 * It then always orders by spol, adds any chosen secondary sort, and runs an
 * AlvaVoButtonSaSubreportom task for RadniciSpol.jrxml on a new thread.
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
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.stage.Stage;

import tordaren.Odjel;

import mitebex.MiteBex;

import jalnotia.RadnoMjesto;

import zastitanaradu.GlavniPanelController;

public class RadniciSpolController implements Initializable {

    @FXML
    private ComboBox<MiteBex> cboxPoslovnaJedinica;
    @FXML
    private ComboBox<Odjel> cboxOdjel;
    @FXML
    private ComboBox<RadnoMjesto> cboxRadnoMjesto;
    @FXML
    private CheckBox chboxOdjavljen;
    @FXML
    private ComboBox<String> cboxSortiraj;
    @FXML
    private Button btnIspis;
    @FXML
    private RadioButton rbM;
    @FXML
    private RadioButton rbZ;
    @FXML
    private RadioButton rbSvi;
    /**
     * The group ensures at most one of rbM, rbZ and rbSvi is selected; ispis reads the selection
     * from here.
     */
    private ToggleGroup radioGroup = new ToggleGroup();

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        cboxPoslovnaJedinica = ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
        cboxOdjel = ComboBoxUtill.getCBoxOdjele(cboxOdjel);
        cboxRadnoMjesto = ComboBoxUtill.getCBoxRadnoMjesto(cboxRadnoMjesto);
        // The labels here must match the case strings in the sort switch in ispis.
        cboxSortiraj = ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList(new String[]{"Radno mjesto", "Poslovna jedinica"}), cboxSortiraj);
        rbM.setToggleGroup(radioGroup);
        rbZ.setToggleGroup(radioGroup);
        rbSvi.setToggleGroup(radioGroup);
        btnIspis.setOnAction(event -> ispis());
    }

    private void ispis() {
        // The company condition always comes first, so each optional filter can start with " and".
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
        // odjavljen is always filtered, so an unchecked box shows only active employees rather
        // than all of them.
        if (chboxOdjavljen.isSelected()) {
            sb.append(" and odjavljen=true");
        } else {
            sb.append(" and odjavljen=false");
        }
        RadioButton selectedRadioButton = (RadioButton) radioGroup.getSelectedToggle();
        // Matching uses the button text: "Muški" and "Ženski" add an equality on spol with the
        // same text, while any other label adds nothing and keeps both.
        switch (selectedRadioButton.getText()) {
            case "Muški":
                sb.append(" and spol='Muški'");
                break;
            case "Ženski":
                sb.append(" and spol='Ženski'");
                break;
        }
        // spol is always the first sort key, so the sort box only adds a secondary key; choosing
        // "Radno mjesto" gives " order by spol , nazivradnogmjesta".
        sb.append(" order by spol");

        // With no sort chosen, the ORDER BY stays on spol alone.
        if (!cboxSortiraj.getSelectionModel().isEmpty()) {
            switch (cboxSortiraj.getValue()) {
                case "Radno mjesto":
                    sb.append(" , nazivradnogmjesta");
                    break;
                case "Poslovna jedinica":
                    sb.append(" , nazivposlovnice");
                    break;
                case "Radniku":
                    sb.append(" , prezime");
                    break;

            }
        }
        // The button, the SQL and the RadniciSpol.jrxml template name go to the task.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sb.toString(), "RadniciSpol.jrxml");
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // A successful task that returns no value opens no viewer.
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                    viewer.show();
                }
            }
        });
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                System.out.println("Connection error.");
                FxDialogs.showException("Greška", "Ispis nije uspio", wb.getException());
            }
        });
        // The report is built on a separate thread, and its handlers were set before start so
        // neither outcome is lost.
        new Thread(wb).start();
    }
}
