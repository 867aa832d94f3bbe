/*
 * Backs a form for entering or editing a Pelsario record with oznaka and naziv fields. initialize
 * publishes the controller through getInstance and wires the save button to unosStroja.
 * izmjenaStroja loads an existing record and switches to update mode. On save the naziv is
 * validated, and a lookup query on nazivstroja, limited to the id from
 * GlavniPanelController.getOdabranaMelrodex(), must return true before BazaProizvodjac inserts or
 * updates the record. Success then refreshes the machine list and closes the tab.
 */
package pelsario;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.UtillBaza;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;

import zastitanaradu.GlavniPanelController;

public class UnosStrojaController implements Initializable {

    @FXML  private Button btnSpremi;
    @FXML  private TextField txtOznaka;
    @FXML  private TextField txtNaziv;
    
    /**
     * Assigned on every initialize, so getInstance returns the latest loaded form, or null before
     * any load.
     */
    private static UnosStrojaController instance;
    public static UnosStrojaController getInstance(){
        return instance;
    }
    /**
     * Selects the update path in unosStroja. It is set only together with s, so s is non-null
     * whenever this is true.
     */
    private boolean izmjenaStroja = false;
    private Pelsario s;
    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        btnSpremi.setOnAction((e)->unosStroja());
    }
    /**
     * Builds a new record from the field text; its id stays 0, so the update passes s.getId()
     * separately.
     */
    private Pelsario dajStroj(){
        Pelsario st = new Pelsario();
        st.setOznaka(txtOznaka.getText());
        st.setNaziv(txtNaziv.getText());
        return st;
    }
    /**
     * Must be called after initialize, since it writes into the injected text fields.
     */
    public void izmjenaStroja(Pelsario s){
        izmjenaStroja = true;
        this.s = s;
        txtNaziv.setText(s.getNaziv());
        txtOznaka.setText(s.getOznaka());
    }
    private void unosStroja(){
        boolean bNazivStroja= FormValidation.textFieldValidationonlyText(txtNaziv);
        if(bNazivStroja==true){
         if(izmjenaStroja){
             // Apostrophes are doubled, so a'b is sent as a''b, and the id filter leaves out the
             // machine being edited so its unchanged name is not counted. When provjeraUnosa
             // returns false, the handler ends without a notification.
             if(UtillBaza.provjeraUnosa("select naziv from nazivstroja where naziv='" + txtNaziv.getText().replace("'", "''")+"'and id !='"+s.getId()+"'and nazivtvrtke='"+GlavniPanelController.getOdabranaMelrodex().getId()+"';",txtNaziv.getText()) == true){
            if(BazaProizvodjac.izmjenaStroja(GlavniPanelController.getOdabranaMelrodex(),dajStroj(),s.getId()) == true){
                    // Refreshes the machine list before the tab closes, so the list shows the
                    // changed name.
                    PopisStrojevaController.getInstance().popuniTablicuPelsario();
                    GlavniPanelController.getInstance().zatvoriTab("Unos naziva stroja");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješna izmjena Stroja",1,"Information graphic");
            }
            else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješna izmjena  Stroja",2,"Error graphic");
            }
               }
         }else{
//             provjera da li postoji na popisu
            if(UtillBaza.provjeraUnosa("select naziv from nazivstroja where naziv='" + txtNaziv.getText().replace("'", "''")+"'and nazivtvrtke='"+GlavniPanelController.getOdabranaMelrodex().getId()+"';",txtNaziv.getText()) == true){
            // poziva se baza za unos podataka
            if(BazaProizvodjac.unesiNoviStroj(GlavniPanelController.getOdabranaMelrodex(),dajStroj()) == true){
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješno unesen Stroj",1,"Information graphic");
                PopisStrojevaController.getInstance().popuniTablicuPelsario();
                GlavniPanelController.getInstance().zatvoriTab("Unos naziva stroja");
               izmjenaStroja = false;
            }
            else{
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješno unesen Stroj",2,"Error graphic");
            }
            }
            
        }
         
        }else{
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION,"Upozorenje","Morate unjeti naziv Stroja");    
            alert.showAndWait();
        }   
    }
}
