/*
 * Builds a report query over radnicipopisozo from the filter controls and prints it through
 * RadniciOZO.jrxml. initialize fills the combo boxes, puts the three radio buttons in one
 * ToggleGroup and wires the print button. ispis reads the controls at click time, turns the radio
 * choice and each set filter into SQL conditions and picks an ordering. It then runs an
 * AlvaVoButtonSaSubreportom worker on a new thread, whose success handler opens a JasperViewerFX
 * window.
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

import ozs.Ozs;

import mitebex.MiteBex;

import jalnotia.RadnoMjesto;

import zastitanaradu.GlavniPanelController;

public class FilterRadniciOZOController implements Initializable{

	@FXML
	private ComboBox<MiteBex> cboxPoslovnaJedinica;
	@FXML
	private ComboBox<Odjel> cboxOdjel;
	@FXML
	private ComboBox<RadnoMjesto> cboxRadnoMjesto;
	@FXML
	private ComboBox<Djelatnik> cboxRadnik;
	@FXML
	private ComboBox<String>cboxSortiraj;
	@FXML
	private ComboBox<Ozs>cboxOZO;
	@FXML
	private DatePicker dateZaduzenjaOD;
	@FXML
	private DatePicker dateZaduzenjaDO;
	@FXML
	private DatePicker dateIstjeceOD;
	@FXML
	private DatePicker dateIstjeceDO;
	@FXML
	private CheckBox chboxOdjavljen;
	@FXML
	private Button btnIspis;
	@FXML
	private RadioButton rbImaju;
	@FXML
	private RadioButton rbNemaju;
	@FXML
	private RadioButton rbSvi;
	/**
	 * Sharing this group makes the three radio buttons exclusive; ispis reads the text of the
	 * selected one.
	 */
	private ToggleGroup radioGroup = new ToggleGroup();
	
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		cboxPoslovnaJedinica=ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
		cboxOdjel=ComboBoxUtill.getCBoxOdjele(cboxOdjel);
		cboxRadnoMjesto=ComboBoxUtill.getCBoxRadnoMjesto(cboxRadnoMjesto);
		cboxOZO=ComboBoxUtill.getCBoxZastitnaSrestva(cboxOZO);
		cboxRadnik=ComboBoxUtill.getCBoxRadnik(cboxRadnik);
		// The switch in ispis matches these labels exactly; a label changed here without its case
		// there leaves the query ordered by nothing.
		cboxSortiraj=ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList(
                "Radno mjesto",
                "Poslovna jedinica",
                "Zastitno srestvo",
                "Datum zaduzenja",
                "Datum isteka",
                "Radniku"),cboxSortiraj);
		
		ComboBoxUtill.makeDatePickerDelete(dateIstjeceDO,dateIstjeceOD, dateZaduzenjaDO, dateZaduzenjaOD);
		rbImaju.setToggleGroup(radioGroup);
		rbNemaju.setToggleGroup(radioGroup);
		rbSvi.setToggleGroup(radioGroup);
		btnIspis.setOnAction(e->ispis());

	}

	private void ispis(){
		String sql=" select * from radnicipopisozo where idtvrtka="+GlavniPanelController.getOdabranaMelrodex().getId();
		StringBuilder sb=new StringBuilder(sql);
		//radio buttoni
		RadioButton selectedRadioButton = (RadioButton) radioGroup.getSelectedToggle();
		// The button's shown text chooses the filter, so the case strings must match the labels
		// exactly. "Imaju ozo" keeps rows with an idsrestva, "Nemaju ozo" keeps rows without one,
		// and "Svi" adds no condition.
		String toogleGroupValue = selectedRadioButton.getText();
		switch(toogleGroupValue){
		case "Imaju ozo":
			sb.append(" and  idsrestva is not null ");
			break;
		case "Nemaju ozo":
			sb.append(" and  idsrestva is  null ");
			break;
		case "Svi":
			//do nothing
			break;
		}
		
		// Each combo box adds its condition only when something is selected, and the conditions
		// are joined with "and".
		if(!cboxPoslovnaJedinica.getSelectionModel().isEmpty()){
			sb.append(" and idposlovnajedinica="+cboxPoslovnaJedinica.getValue().getId());
		}
		if(!cboxOdjel.getSelectionModel().isEmpty()){
			sb.append(" and idodjela="+cboxOdjel.getValue().getId());
		}
		if(!cboxRadnoMjesto.getSelectionModel().isEmpty()){
			sb.append(" and idradnomjesto="+cboxRadnoMjesto.getValue().getId());
		}
		if(!cboxOZO.getSelectionModel().isEmpty()){
			sb.append(" and idsrestva="+cboxOZO.getValue().getId());
		}
		if(!cboxRadnik.getSelectionModel().isEmpty()){
			sb.append(" and iddjelatnik="+cboxRadnik.getValue().getId());
		}
		// A date range applies only when both ends are set; one filled picker is ignored. Dates
		// are written as ISO year-month-day text.
		if((dateZaduzenjaOD.getValue()!=null)&(dateZaduzenjaDO.getValue()!=null)){
			sb.append(" and datumzaduzenja  between '"+dateZaduzenjaOD.getValue()+"' and '"
					+dateZaduzenjaDO.getValue()+"'");
		}
		if((dateIstjeceOD.getValue()!=null)&(dateIstjeceDO.getValue()!=null)){
			sb.append(" and datumisteka  between '"+dateIstjeceOD.getValue()+"' and '"
					+dateIstjeceDO.getValue()+"'");
		}
		// Unchecked lists only rows with odjavljen=false, so both states never appear together.
		if(chboxOdjavljen.isSelected()){
			sb.append(" and odjavljen=true");
		}else{
			sb.append(" and odjavljen=false");
		}
		// "Radniku" sorts by prezime. With no sort chosen, rows fall back to iddjelatnik. For
		// company 7 with "Svi" and nothing else set, the query ends "idtvrtka=7 and
		// odjavljen=false order by iddjelatnik".
		if(!cboxSortiraj.getSelectionModel().isEmpty()){
			switch(cboxSortiraj.getValue()){
			case "Radno mjesto":
				sb.append(" order by nazivradnamjesta");
				break;
			case "Poslovna jedinica":
				sb.append(" order by nazivposlovnice");
				break;
			case "Zastitno srestvo":
				sb.append(" order by nazivozo");
				break;
			case "Datum zaduzenja":
				sb.append(" order by datumzaduzenja");
				break;
			case "Datum isteka":
				sb.append(" order by datumisteka");
				break;
			case "Radniku":
				sb.append(" order by prezime");
				break;
			}
		}else{
			sb.append(" order by iddjelatnik");
		}
		
		AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis,sb.toString(),
				"RadniciOZO.jrxml");
		
		// Handlers are set before the thread starts so the outcome is not missed; a null value
		// opens no viewer.
		wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			public void handle(WorkerStateEvent t) {
				if(wb.getValue()!=null){
					JasperViewerFX viewer=new JasperViewerFX(new Stage(),wb.getValue().getName(),wb.getValue());
					viewer.show();
				}
			}
		});
		// A failure is printed to the console and shown to the user with its cause.
		wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
			public void handle(WorkerStateEvent t) {
				System.out.println("Connection error.");
				FxDialogs.showException("Greška", "Ispis nije uspio", wb.getException());
			}
		});
		new Thread(wb).start();
	}
}
