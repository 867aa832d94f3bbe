/*
 * Backs a form for entering or editing a Proizvodjac with naziv and tip fields. initialize
 * publishes the controller through getInstance and wires the save button to unosProizvodjaca.
 * izmjenaProizvodjaca loads an existing record and switches to update mode. On save only the naziv
 * is validated, and no lookup query runs before the record is passed to BazaProizvodjac. A
 * successful save refreshes the manufacturer list and closes the tab; a failed save shows an error
 * notification.
 */
package pelsario;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;

import zastitanaradu.GlavniPanelController;

public class UnosProizvodjacaController implements Initializable {

    @FXML  private Button btnSpremi;
    @FXML  private TextField txtNaziv;
    @FXML  private TextField txtTip;

    /**
     * Set on every initialize, so it points at the most recently loaded form and is null before
     * any load.
     */
    private static UnosProizvodjacaController instance;
     /**
      * Selects the update path in unosProizvodjaca. It is only set to true by izmjenaProizvodjaca,
      * which also stores p, so p.getId() is read only after a record has been supplied.
      */
     private boolean izmjenaProizvodjaca = false;
    private Proizvodjac p;
    public static UnosProizvodjacaController getInstance(){
        return instance;
    }
    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtTip);
        btnSpremi.setOnAction((e)->unosProizvodjaca());   
    }
    /**
     * Returns a fresh object holding only the field text; its id stays 0, so updates identify the
     * row with p.getId() instead.
     */
    private Proizvodjac dajProizvodjaca(){
        Proizvodjac pr = new Proizvodjac();
        pr.setTip(txtTip.getText());
        pr.setNazivProizvodjaca(txtNaziv.getText());
        return pr;
    }
    /**
     * Must be called after initialize, because it fills the injected text fields.
     */
    public void izmjenaProizvodjaca(Proizvodjac p){
        izmjenaProizvodjaca = true;
        this.p = p;
        txtNaziv.setText(p.getNazivProizvodjaca());
        txtTip.setText(p.getTip());
    
    }
    private void unosProizvodjaca(){
        boolean bNazivProizvodjaca= FormValidation.textFieldValidationonlyText(txtNaziv);
        // The tip field is not validated, so an empty tip is saved as is.
        if(bNazivProizvodjaca==true){
         if(izmjenaProizvodjaca){
            if(BazaProizvodjac.izmjenaProizvodjaca(GlavniPanelController.getOdabranaMelrodex(),dajProizvodjaca(),p.getId()) == true){
                    PopisProizvodjacaController.getInstance().popuniTablicuProizvodjaci();
                    GlavniPanelController.getInstance().zatvoriTab("Unos Proizvodjaca");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješna izmjena Proizvodjaca",1,"Information graphic");
            }
            else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješna izmjena Proizvodjaca",2,"Error graphic");
            }
         }else{
            // poziva se baza za unos podataka
            if(BazaProizvodjac.unesiNoviProizvodjac(GlavniPanelController.getOdabranaMelrodex(),dajProizvodjaca()) == true){
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješno unesen Proizvodjac",1,"Information graphic");
                PopisProizvodjacaController.getInstance().popuniTablicuProizvodjaci();
                GlavniPanelController.getInstance().zatvoriTab("Unos Proizvodjaca");
               izmjenaProizvodjaca = false;
            }
            else{
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješno unesen Proizvodjac",2,"Error graphic");
            }
        }
            
         
        }else{
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION,"Upozorenje","Morate unjeti naziv proizvodjaca");    
            alert.showAndWait();
        }   
    }
}
