/*
 * Builds a query on djelatnicipotrebnazastitnaoprema for the selected company, narrowed by the
 * chosen business unit, department, workplace, protective item and employee, and prints the result
 * through DjelatniciPotrebnaOZO.jrxml. initialize fills the combo boxes through ComboBoxUtill and
 * wires the print button. ispis assembles the SQL, passes it to an AlvaVoButtonSaSubreportom
 * worker and starts that worker on a new thread. The worker's handlers open a JasperViewerFX
 * window on success or show the exception on failure.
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

import ozs.Ozs;

import mitebex.MiteBex;

import jalnotia.RadnoMjesto;

import zastitanaradu.GlavniPanelController;

public class RadniciNedostajucaOZOController implements Initializable {

    @FXML
    private ComboBox<MiteBex> cboxPoslovnaJedinica;
    @FXML
    private ComboBox<Odjel> cboxOdjel;
    @FXML
    private ComboBox<RadnoMjesto> cboxRadnoMjesto;    
    @FXML
    private ComboBox<Ozs> cboxOZO;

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
        
        cboxPoslovnaJedinica= ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
        cboxOdjel= ComboBoxUtill.getCBoxOdjele(cboxOdjel);
        cboxRadnoMjesto=ComboBoxUtill.getCBoxRadnoMjesto(cboxRadnoMjesto);
        // As with the other boxes, the returned box replaces the injected field.
        cboxOZO=ComboBoxUtill.getCBoxZastitnaSrestva(cboxOZO);
        cboxRadnik=ComboBoxUtill.getCBoxRadnik(cboxRadnik);

        // These labels are the case strings that ispis compares to pick the sort column.
        cboxSortiraj=ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList("Radno mjesto",
                "Poslovna jedinica","Zastitno srestvo","Radniku"),cboxSortiraj);
       
        btnIspis.setOnAction(e -> ispis());
    }
    
    
        /**
         * Each non-empty box adds one AND condition after the company id. Example: company id 5,
         * protective item 3 and sort Zastitno srestvo gives " select * from
         * djelatnicipotrebnazastitnaoprema where idtvrtka=5 and idozo=3 order by nazivozo".
         */
        private void ispis() {
        String sql = " select * from djelatnicipotrebnazastitnaoprema where idtvrtka=" + GlavniPanelController.getOdabranaMelrodex().getId();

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
        if (!cboxOZO.getSelectionModel().isEmpty()) {
            sb.append(" and idozo=" + cboxOZO.getValue().getId());
        }
            
        // In this view the employee is matched on the id column.
        if (!cboxRadnik.getSelectionModel().isEmpty()) {
            sb.append(" and id=" + cboxRadnik.getValue().getId());
        }
       

        // With no sort chosen, no ORDER BY is added and the rows come back in whatever order the
        // database returns.
        if (!cboxSortiraj.getSelectionModel().isEmpty()) {
            switch (cboxSortiraj.getValue()) {
                case "Radno mjesto":
                    sb.append(" order by nazivradnamjesta");
                    break;
                case "Poslovna jedinica":
                    sb.append(" order by nazivposlovnice");
                    break;

                case "Zastitno srestvo":
                    sb.append(" order by nazivozo");
                    break;

                case "Radniku":
                    sb.append(" order by prezime");
                    break;    

            }
        }

        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sb.toString(),
                "DjelatniciPotrebnaOZO.jrxml");
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                // A null result opens no window.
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
        // The handlers are set before the thread starts and run on the FX thread once the worker
        // ends.
        new Thread(wb).start();
    }
    
}
