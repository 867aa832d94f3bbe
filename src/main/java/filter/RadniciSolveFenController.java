/*
 * Prints a report of employees and their "ostali pregled" records from the
 * radnicipopisostalipregledi view for the company selected in GlavniPanelController. initialize
 * prepares the combo boxes and date pickers through ComboBoxUtill and puts the three radio buttons
 * into one ToggleGroup. On each click, ispis combines the radio choice, the combo selections, two
 * optional date ranges, the odjavljen checkbox and a sort choice into one SQL string. That string
 * goes to an AlvaVoButtonSaSubreportom task for RadniciSolveFen.jrxml, which runs on its own
 * thread, and the result or the error is shown when it finishes.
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

import solvefen.Pregled;

import mitebex.MiteBex;

import jalnotia.RadnoMjesto;

import zastitanaradu.GlavniPanelController;

public class RadniciSolveFenController implements Initializable {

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
    private RadioButton rbImaju;
    @FXML
    private RadioButton rbNemaju;
    @FXML
    private RadioButton rbSvi;
   
    private ToggleGroup radioGroup = new ToggleGroup();
    @FXML
    private ComboBox<Pregled> cboxOstaliPregled;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        cboxPoslovnaJedinica = ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
        cboxOdjel = ComboBoxUtill.getCBoxOdjele(cboxOdjel);
        cboxRadnoMjesto = ComboBoxUtill.getCBoxRadnoMjesto(cboxRadnoMjesto);
        cboxOstaliPregled = ComboBoxUtill.getCBoxSolveFen(cboxOstaliPregled);
        cboxRadnik = ComboBoxUtill.getCBoxRadnik(cboxRadnik);
         // Each label here must equal one of the case strings in ispis, or the chosen sort adds
         // nothing.
         cboxSortiraj = ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList(new String[]{"Radno mjesto", "Poslovna jedinica", "Ostali pregled", "Datum pregleda", "Datum ponovog pregleda", "Radniku"}), cboxSortiraj);
        ComboBoxUtill.makeDatePickerDelete(dateIstjeceDO, dateIstjeceOD, dateIzdanoDO, dateIzdanoOD);
        // Sharing radioGroup means at most one of the three buttons is selected, and ispis reads
        // the choice from the group rather than from each button.
        rbImaju.setToggleGroup(radioGroup);
        rbNemaju.setToggleGroup(radioGroup);
        rbSvi.setToggleGroup(radioGroup); 
        btnIspis.setOnAction(event -> ispis());
    }

    private void ispis() {
        String sql = " select * from radnicipopisostalipregledi where idtvrtka=" + GlavniPanelController.getOdabranaMelrodex().getId();
        StringBuilder sb = new StringBuilder(sql);
        // The switch compares the button's visible text, so the FXML labels must read exactly
        // "Imaju pregled" or "Nemaju pregled". Any other text, such as rbSvi's, adds no condition
        // and keeps rows both with and without a pregled.
        RadioButton selectedRadioButton = (RadioButton) radioGroup.getSelectedToggle();
        switch (selectedRadioButton.getText()) {
            case "Imaju pregled":
                // "is not null" keeps rows that have a linked pregled, and the next case's "is
                // null" keeps only those without one.
                sb.append(" and "+" idostalogpregleda is not null ");
                break;
            case "Nemaju pregled":
                sb.append(" and "+" idostalogpregleda is "+" null ");
                break;
        }
        // Each combo filter applies only when something is selected; an empty selection leaves
        // that column unrestricted.
        if (!cboxPoslovnaJedinica.getSelectionModel().isEmpty()) {
            sb.append(" and idposlovnajedinica=" + cboxPoslovnaJedinica.getValue().getId());
        }
        if (!cboxOdjel.getSelectionModel().isEmpty()) {
            sb.append(" and idodjela=" + cboxOdjel.getValue().getId());
        }
        if (!cboxRadnoMjesto.getSelectionModel().isEmpty()) {
            sb.append(" and idradnomjesto=" + cboxRadnoMjesto.getValue().getId());
        }
         if (!cboxOstaliPregled.getSelectionModel().isEmpty()) {
            sb.append(" and idostalogpregleda=" + cboxOstaliPregled.getValue().getId());
        }
        if (!cboxRadnik.getSelectionModel().isEmpty()) {
            sb.append(" and iddjelatnik=" + cboxRadnik.getValue().getId());
        }
        // A range is applied only when both ends are set, so a single chosen date is ignored. The
        // pickers hold LocalDate values, whose toString gives the ISO year-month-day text placed
        // inside the quotes, and BETWEEN includes both end dates.
        if (dateIzdanoOD.getValue() != null & dateIzdanoDO.getValue() != null) {
            sb.append(" and datumpregleda  between '" + dateIzdanoOD.getValue() + "' and '" + dateIzdanoDO.getValue() + "'");
        }
        if (dateIstjeceOD.getValue() != null & dateIstjeceDO.getValue() != null) {
            sb.append(" and datumisteka  between '" + dateIstjeceOD.getValue() + "' and '" + dateIstjeceDO.getValue() + "'");
        }
        // Unlike the combo filters, odjavljen is always constrained: unchecked keeps only rows
        // where it is false, never both kinds.
        if (chboxOdjavljen.isSelected()) {
            sb.append(" and odjavljen=true");
        } else {
            sb.append(" and odjavljen=false");
        }
         // A chosen sort orders by that single column; otherwise rows fall back to iddjelatnik
         // order, which keeps each employee's rows together.
         if(!cboxSortiraj.getSelectionModel().isEmpty()){
            
           switch(cboxSortiraj.getValue()){
              case "Radno mjesto":
                  sb.append(" order by nazivradnamjesta");
                  break;
                case "Poslovna jedinica":
                  sb.append(" order by nazivposlovnice");
                  break;
                case "Ostali pregled":
                  sb.append(" order by naziv");
                  break; 
                case "Datum pregleda":
                  sb.append(" order by datumpregleda");
                  break;  
                case "Datum ponovog pregleda":
                  sb.append(" order by datumisteka");
                  break;   
                case "Radniku":
                  sb.append(" order by prezime");
                  break;
                 }                 
            }else{
            sb.append(" order by iddjelatnik");
        }    
        // The task receives the button, the full SQL text and the RadniciSolveFen.jrxml template.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sb.toString(), "RadniciSolveFen.jrxml");
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // A successful task with a null value shows nothing.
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
        // The handlers above are set before start, so the report is built off the UI thread and
        // its outcome still reaches the dialog or viewer.
        new Thread(wb).start();
    }

}
