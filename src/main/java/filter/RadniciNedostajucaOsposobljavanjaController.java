/*
 * Prints a report of employees who lack required trainings, taken from the
 * djelatnicipotrebnaosposobljavanja view and limited to the company selected in
 * GlavniPanelController. initialize fills the combo boxes through ComboBoxUtill and wires btnIspis
 * to ispis. On each click, ispis reads the current selections, builds the SQL text and hands it to
 * an AlvaVoButtonSaSubreportom task on a new thread. When that task succeeds it opens the result
 * in a JasperViewerFX window, and when it fails it shows an error dialog.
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
import javafx.stage.Stage;

import solrovex.Djelatnik;

import tordaren.Odjel;

import garterel.Garterel;

import mitebex.MiteBex;

import jalnotia.RadnoMjesto;

import zastitanaradu.GlavniPanelController;

public class RadniciNedostajucaOsposobljavanjaController implements Initializable {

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
    private CheckBox chboxOdjavljen;
    @FXML
    private ComboBox<String> cboxSortiraj;
    @FXML
    private Button btnIspis;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // ComboBoxUtill returns the box it sets up, and the field is reassigned to that result, so
        // ispis reads whatever instance comes back.
        cboxPoslovnaJedinica = ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
        cboxOdjel = ComboBoxUtill.getCBoxOdjele(cboxOdjel);
        cboxRadnoMjesto = ComboBoxUtill.getCBoxRadnoMjesto(cboxRadnoMjesto);
        cboxGarterel = ComboBoxUtill.getCBoxOsposobljavanja(cboxGarterel);
        cboxRadnik = ComboBoxUtill.getCBoxRadnik(cboxRadnik);
        // These labels must match the case strings in ispis exactly, because a label with no
        // matching case adds no ORDER BY.
        cboxSortiraj = ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList(new String[]{"Radno mjesto", "Poslovna jedinica", "Garterel", "Radniku"}), cboxSortiraj);
        btnIspis.setOnAction(event -> ispis());
    }

    private void ispis() {
        // The company condition is always present, which lets every later filter begin with "
        // and".
        String sql = " select * from djelatnicipotrebnaosposobljavanja where idtvrtka=" + GlavniPanelController.getOdabranaMelrodex().getId();
        StringBuilder sb = new StringBuilder(sql);

        // An empty selection skips a filter entirely; for example, choosing only a work place with
        // id 7 adds just " and idradnomjesto=7".
        if (!cboxPoslovnaJedinica.getSelectionModel().isEmpty()) {
            sb.append(" and idposlovnajedinica=" + cboxPoslovnaJedinica.getValue().getId());
        }
        if (!cboxOdjel.getSelectionModel().isEmpty()) {
            sb.append(" and idodjel=" + cboxOdjel.getValue().getId());
        }
        if (!cboxRadnoMjesto.getSelectionModel().isEmpty()) {
            sb.append(" and idradnomjesto=" + cboxRadnoMjesto.getValue().getId());
        }
        if (!cboxGarterel.getSelectionModel().isEmpty()) {
            sb.append(" and idosposobljavanja=" + cboxGarterel.getValue().getId());
        }
        if (!cboxRadnik.getSelectionModel().isEmpty()) {
            sb.append(" and id=" + cboxRadnik.getValue().getId());
        }
        // At most one sort column is added, and with no choice the rows come back in the view's
        // own order.
        if (!cboxSortiraj.getSelectionModel().isEmpty()) {           
            switch (cboxSortiraj.getValue()) {
                case "Radno mjesto":
                    sb.append(" order by nazivradnamjesta");
                    break;
                case "Poslovna jedinica":                   
                    sb.append(" order by nazivposlovnice");
                    break;
                case "Garterel":
                    sb.append(" order by nazivosposobljavanja");
                    break;
                case "Radniku":
                    sb.append(" order by prezime");
                    break;
            }

        }
      
        // The finished SQL, the print button and the report template name are all handed to the
        // task.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sb.toString(), "DjelatniciPotrebnaOsposbljavanja.jrxml");
        // The viewer opens in a new Stage only when the task produced a non-null value.
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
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
        // Both handlers are registered before the thread starts, so neither outcome can be missed
        // while the report is built off the UI thread.
        new Thread(wb).start();

    }

}
