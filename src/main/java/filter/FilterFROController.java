/*
 * Builds a report query over fropopis from the filter controls and prints it in the background.
 * initialize fills the combo boxes and wires the print button. ispis reads each control at click
 * time and appends one condition per set filter, then an optional ordering. It hands the SQL and
 * the PopisPRO.jrxml template to an AlvaVoButtonSaSubreportom worker on a new thread, whose
 * success handler opens the result in a JasperViewerFX window.
 */
package filter;

import Utill.FxDialogs;
import alvaVo.AlvaVoButtonSaSubreportom;
import alvaVo.JasperViewerFX;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;

import tordaren.Odjel;

import mitebex.MiteBex;

import selnonia.MjernoMjestoFRO;

import zastitanaradu.GlavniPanelController;

public class FilterFROController implements Initializable{

	@FXML
	private ComboBox<MiteBex> cboxPoslovnaJedinica;
	@FXML
	private ComboBox<Odjel> cboxOdjel;
	@FXML
	private ComboBox<MjernoMjestoFRO> cboxNazivMM;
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
	private ComboBox<String>cboxIspunjavaUvjete;
	@FXML
	private Button btnIspis;
	@FXML
	private CheckBox chBoxZatvoren;
	
	/**
	 * Fixed answers for the conditions filter; the chosen string is quoted into the query as it
	 * stands, so it must match the values stored in ispunjavaliuvjete.
	 */
	final private ObservableList<String> listaDANE=FXCollections.observableArrayList("Da","Ne");
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Each ComboBoxUtill helper returns a combo box that is stored back into the injected
		// field, so ispis reads the instance the helper hands back.
		cboxPoslovnaJedinica=ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
		cboxOdjel=ComboBoxUtill.getCBoxOdjele(cboxOdjel);
		cboxNazivMM=ComboBoxUtill.getCBoxNazivMM(cboxNazivMM);
		// ispis matches these labels word for word; a label changed here without its case there
		// leaves the query with no order by.
		cboxSortiraj=ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList(
                "Poslovna jedinica",
                "Naziv odjela",
                "Naziv mjernog mjesta",
                "Datum obavljenog lanlalix",
                "Datum ponovog lanlalix"),cboxSortiraj);
		
		ComboBoxUtill.makeDatePickerDelete(dateIstjeceDO,dateIstjeceOD, dateLanlalixDO, dateLanlalixOD);
		
		cboxIspunjavaUvjete.setItems(listaDANE);
		 // Delete clears the choice, and ispis treats an empty selection as no filter on
		 // conditions.
		 cboxIspunjavaUvjete.setOnKeyPressed(e->{if(e.getCode()==KeyCode.DELETE){
	      		cboxIspunjavaUvjete.setValue(null);
	      	}});
	      
		btnIspis.setOnAction(e->ispis());

	}
	
	private void ispis(){
		// Every query is limited to the company chosen in GlavniPanelController. With company 7,
		// unit 3, nothing else set and the box unchecked, it becomes " select * from fropopis
		// where idtvrtka=7 and poslovnajedinica=3 and zatvoren=false".
		String sql=" select * from fropopis where idtvrtka="+GlavniPanelController.getOdabranaMelrodex().getId();
		StringBuilder sb=new StringBuilder(sql);
		if(!cboxPoslovnaJedinica.getSelectionModel().isEmpty()){
			sb.append(" and poslovnajedinica="+cboxPoslovnaJedinica.getValue().getId());
		}
		if(!cboxOdjel.getSelectionModel().isEmpty()){
			sb.append(" and odjel="+cboxOdjel.getValue().getId());
		}
		if(!cboxNazivMM.getSelectionModel().isEmpty()){
			sb.append(" and idmjernomjesto="+cboxNazivMM.getValue().getId());
		}
		if(!cboxIspunjavaUvjete.getSelectionModel().isEmpty()){
			sb.append(" and ispunjavaliuvjete='"+cboxIspunjavaUvjete.getValue()+"'");
		}
		// A range counts only when both pickers are set; one filled picker adds nothing. Each
		// LocalDate is written as ISO year-month-day text inside the between clause, which
		// includes both ends.
		if((dateLanlalixOD.getValue()!=null)&(dateLanlalixDO.getValue()!=null)){
			sb.append(" and datumispitivanja  between '"+dateLanlalixOD.getValue()+"' and '"
					+dateLanlalixDO.getValue()+"'");
		}
		if((dateIstjeceOD.getValue()!=null)&(dateIstjeceDO.getValue()!=null)){
			sb.append(" and datumponovogispitivanja  between '"+dateIstjeceOD.getValue()+"' and '"
					+dateIstjeceDO.getValue()+"'");
		}
		// The closed flag is always filtered, so open and closed records never appear together.
		if(chBoxZatvoren.isSelected()){
			sb.append(" and zatvoren=true");
		}else{
			sb.append(" and zatvoren=false");
		}
		if(!cboxSortiraj.getSelectionModel().isEmpty()){
			switch(cboxSortiraj.getValue()){
			case "Poslovna jedinica":
				sb.append(" order by nazivposlovnice");
				break;
			case "Naziv odjela":
				sb.append(" order by odjelnaziv");
				break;
			case "Naziv mjernog mjesta":
				sb.append(" order by nazivmjernogmjrsta");
				break;
			case "Datum obavljenog lanlalix":
				sb.append(" order by datumispitivanja");
				break;
			case "Datum ponovog lanlalix":
				sb.append(" order by datumponovogispitivanja");
				break;
			}
		
		}
		
		AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis,sb.toString(),
				"PopisPRO.jrxml");
		
		// Both handlers are attached before the thread starts, so completion is always seen; a
		// null result opens no window.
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
