/*
 * Backs a form for entering or editing a GrupaStrojeva. initialize publishes the controller
 * through getInstance and wires the save button to unosGrupe, and izmjenaGrupeStrojeva switches
 * the form into edit mode. On save the naziv is validated and a lookup query on grupastrojeva,
 * limited to the id from GlavniPanelController.getOdabranaMelrodex(), must pass before
 * BazaProizvodjac inserts or updates the record, after which the group list is refreshed and the
 * tab is closed.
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

public class UnosGrupeStrojevaController implements Initializable {

    @FXML  private Button btnSpremi;
    @FXML  private TextField txtOznaka;
    @FXML  private TextField txtNaziv;

    /**
     * Selects the update path in unosGrupe. It is set only by izmjenaGrupeStrojeva, which also
     * stores gs, so gs is never read while this is false.
     */
    private boolean izmjenaGrupe = false;
    private GrupaStrojeva gs;
    /**
     * Holds the controller from the most recent initialize call, so getInstance returns null until
     * this form's FXML has been loaded.
     */
    private static UnosGrupeStrojevaController instance;
    public static UnosGrupeStrojevaController getInstance(){
        return instance;
    }
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        btnSpremi.setOnAction((e)->unosGrupe());
    }
    private void unosGrupe(){
         boolean bNaziv= FormValidation.textFieldValidationonlyText(txtNaziv);
        if(bNaziv==true){
         if(izmjenaGrupe){
            // Each apostrophe in the naziv is doubled for the SQL literal, so a'b is sent as a''b.
            // The id filter leaves the edited group out of the lookup, so keeping its own name
            // does not count as a match. If provjeraUnosa returns false, the handler does nothing
            // further.
            if(UtillBaza.provjeraUnosa("select * from grupastrojeva where naziv='" + txtNaziv.getText().replace("'", "''")+"'and id !='"+gs.getId()+"' and nazivtvrtke='"+GlavniPanelController.getOdabranaMelrodex().getId()+"';",txtNaziv.getText()) == true){
            if(BazaProizvodjac.izmjenaGrupeStrojeva(GlavniPanelController.getOdabranaMelrodex(),dajGrupuStrojeva(),gs.getId()) == true){
                    PopisGrupaStrojevaController.getInstance().popuniTablicuGrupeStrojeva();
                    GlavniPanelController.getInstance().zatvoriTab("Unos grupe strojeva");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješna izmjena grupe",1,"Information graphic");
            }
            else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješna izmjena grupe",2,"Error graphic");
            }
               }
         }else{
//             provjera da li postoji na popisu
            if(UtillBaza.provjeraUnosa("select * from grupastrojeva where naziv='" + txtNaziv.getText().replace("'", "''")+"'and nazivtvrtke='"+GlavniPanelController.getOdabranaMelrodex().getId()+"';",txtNaziv.getText()) == true){
            // poziva se baza za unos podataka
            if(BazaProizvodjac.unesiNovuGrupuStrojeva(GlavniPanelController.getOdabranaMelrodex(),dajGrupuStrojeva()) == true){
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješno unesena grupa",1,"Information graphic");
                PopisGrupaStrojevaController.getInstance().popuniTablicuGrupeStrojeva();
                GlavniPanelController.getInstance().zatvoriTab("Unos grupe strojeva");
               izmjenaGrupe = false;
            }
            else{
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješno unesena grupa",2,"Error graphic");
                System.out.println("neuspješno izmjenjena  grupe");
            }
            }
            
        }
         
        }else{
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION,"Upozorenje","Morate unjeti naziv Grupe");    
            alert.showAndWait();
        }   
    }
    /**
     * Builds a new object from the current field text on each call; its id is left unset, which is
     * why the update passes gs.getId() separately.
     */
    private GrupaStrojeva dajGrupuStrojeva(){
        GrupaStrojeva g = new GrupaStrojeva();
        g.setSifra(txtOznaka.getText());
        g.setNaziv(txtNaziv.getText());
        return g;
    }
    /**
     * Must be called after initialize, because it writes into the injected text fields.
     */
    public void izmjenaGrupeStrojeva(GrupaStrojeva gs){
        izmjenaGrupe =true;
        this.gs = gs;
        txtNaziv.setText(gs.getNaziv());
        txtOznaka.setText(gs.getSifra());
    }
}
