/*
 * Builds a report query over objektipopis from the filter controls and prints it through
 * ObjektiIspis.jrxml. initialize fills the combo boxes and wires the button. ispis reads the
 * controls at click time, appends one condition per set filter and a fixed first sort key, and
 * runs an AlvaVoButtonSaSubreportom worker on a new thread. Its success handler opens the result
 * in JasperViewerFX.
 */
package filter;

import Utill.FxDialogs;
import alvaVo.AlvaVoButtonSaSubreportom;
import alvaVo.JasperViewerFX;

import lanlalix.Ispitivanje;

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

import zastitanaradu.GlavniPanelController;

public class FilterObjektiController implements Initializable{

	@FXML
	private ComboBox<MiteBex> cboxPoslovnaJedinica;
	@FXML
	private ComboBox<Ispitivanje> cboxIspitivanje;
	@FXML
	private ComboBox<Odjel> cboxNaziv;
	@FXML
	private DatePicker dateLanlalixOD;
	@FXML
	private DatePicker dateLanlalixDO;
	@FXML
	private DatePicker dateIstjeceOD;
	@FXML
	private DatePicker dateIstjeceDO;
	@FXML
	private ComboBox<String>cboxSortiraj;
	@FXML
	private Button btnIspis;
	@FXML
	private CheckBox chBoxZatvoren;
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		cboxPoslovnaJedinica=ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
		// The object list is filled from Odjel through getCBoxOdjele and relabelled only by its
		// prompt; ispis filters nazivobjekta by that Odjel's id.
		cboxNaziv=ComboBoxUtill.getCBoxOdjele(cboxNaziv);
		cboxNaziv.setPromptText("Naziv objekta");
		cboxIspitivanje=ComboBoxUtill.getCBoxLanlalix(cboxIspitivanje);
		cboxSortiraj=ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList(
                "Poslovna jedinica",
                "Naziv objekta",
                "Naziv lanlalix",
                "Datum obavljenog lanlalix",
                "Datum ponovog lanlalix"),cboxSortiraj);
		
		ComboBoxUtill.makeDatePickerDelete(dateIstjeceDO,dateIstjeceOD, dateLanlalixDO, dateLanlalixOD);
		
		btnIspis.setOnAction(e->ispis());

	}
	
	private void ispis(){
		// Every query starts with the company currently chosen in GlavniPanelController; each set
		// filter adds an " and ..." condition.
		String sql=" select * from objektipopis where idtvrtka="+ GlavniPanelController.getOdabranaMelrodex().getId();
		StringBuilder sb=new StringBuilder(sql);
		if(!cboxPoslovnaJedinica.getSelectionModel().isEmpty()){
			sb.append(" and idposlovnajedinica="+cboxPoslovnaJedinica.getValue().getId());
		}
		if(!cboxNaziv.getSelectionModel().isEmpty()){
			sb.append(" and nazivobjekta="+cboxNaziv.getValue().getId());
		}
		if(!cboxIspitivanje.getSelectionModel().isEmpty()){
			sb.append(" and idispitivanja="+cboxIspitivanje.getValue().getId());
		}
		// Both ends must be set for a date range to apply, and the range includes both dates.
		if((dateLanlalixOD.getValue()!=null)&(dateLanlalixDO.getValue()!=null)){
			sb.append(" and datumobavljenogispitivanja  between '"+dateLanlalixOD.getValue()+"' and '"
					+dateLanlalixDO.getValue()+"'");
		}
		if((dateIstjeceOD.getValue()!=null)&(dateIstjeceDO.getValue()!=null)){
			sb.append(" and datumponovogispitivanja  between '"+dateIstjeceOD.getValue()+"' and '"
					+dateIstjeceDO.getValue()+"'");
		}
		// Unchecked means only open objects are listed, never open and closed together.
		if(chBoxZatvoren.isSelected()){
			sb.append(" and zatvoren=true");
		}else{
			sb.append(" and zatvoren=false");
		}
		// objekatid is always the first sort key, so the chosen sort orders rows only within one
		// object; "Naziv lanlalix" yields " order by objekatid , nazivpregleda".
		sb.append(" order by objekatid");
		
		// Cases must match the labels given in initialize exactly, or no second key is added.
		if(!cboxSortiraj.getSelectionModel().isEmpty()){
			switch(cboxSortiraj.getValue()){
			case "Poslovna jedinica":
				sb.append(" , nazivposlovnice");
				break;
			// Sorts by nazivodjela, in line with the combo being filled from Odjel.
			case "Naziv objekta":
				sb.append(" , nazivodjela");
				break;
			case "Naziv lanlalix":
				sb.append(" , nazivpregleda");
				break;
			case "Datum obavljenog lanlalix":
				sb.append(" , datumobavljenogispitivanja");
				break;
			case "Datum ponovog lanlalix":
				sb.append(" , datumponovogispitivanja");
				break;
			}
		}
			
		AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis,sb.toString(),
				"ObjektiIspis.jrxml");
		
		// A null result shows nothing. On failure the handler prints to the console and opens an
		// exception dialog with the worker's cause.
		wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			public void handle(WorkerStateEvent t) {
				if(wb.getValue()!=null){
					JasperViewerFX viewer=new JasperViewerFX(new Stage(),wb.getValue().getName(),wb.getValue());
					viewer.show();
				}
			}
		});
		wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
			public void handle(WorkerStateEvent t) {
				System.out.println("Connection error.");
				FxDialogs.showException("Greška", "Ispis nije uspio", wb.getException());
			}
		});
		new Thread(wb).start();
	}

	
	 
}
