/*
 * Drives the form that adds or edits one VA pregled for the selected Melrodex. The form starts in
 * insert mode, and izmjenaVAPregled(PregledVA) switches it to edit mode and fills the fields from
 * the chosen row. Saving validates both text fields and rejects a naziv already used by another
 * row with the same idtvrtke. It then writes through BazaVAPregled, reloads the list controller
 * and closes the Unos VA pregled tab.
 */
package norrelio;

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
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

import zastitanaradu.GlavniPanelController;

public class UnosPregledaVAController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtOznaka;
    @FXML
    private CheckBox chboxEKVA;

    private static UnosPregledaVAController instance;
    /**
     * False means a save inserts a row; only izmjenaVAPregled(PregledVA) sets it to true.
     */
    private boolean izmjenaVAPregled=false;
    /**
     * The row being edited; only its id is read when saving.
     */
    private PregledVA pva;

    public static UnosPregledaVAController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance=this;
        ResizeComponent.makeTextFieldResize(txtNaziv,txtOznaka);       
         chboxEKVA.setTooltip(new Tooltip("Upis u EK-VA karton"));
         
        btnSpremi.setOnAction(e->{
            unosPregledVA();
        });
        
    }   
    private void unosPregledVA() {
        boolean bNaziv=FormValidation.textFieldValidationonlyText(txtNaziv);
        boolean bOznaka=FormValidation.textFieldValidationonlyText(txtOznaka);  
          // The single & makes both validators run even when the first one fails.
          if(bNaziv&bOznaka){
              if(izmjenaVAPregled){
                  // The id != condition keeps the edited row from counting as a duplicate of
                  // itself, and the name is escaped for the quoted literal. The update runs only
                  // when provjeraUnosa returns true.
                  if(UtillBaza.provjeraUnosa("select * from pregledvatrogasnihaparata where naziv='"+BazaVAPregled.escape(txtNaziv.getText())+"'and id !='"+pva.getId()+"' and idtvrtke='"+GlavniPanelController.getOdabranaMelrodex().getId()+"';", txtNaziv.getText())){
                    // The new values come from dajPregledVA, and the id comes from the row kept
                    // when editing began.
                    if(BazaVAPregled.izmjenaVAPregled(GlavniPanelController.getOdabranaMelrodex(),dajPregledVA(),pva.getId())){
                         PopisPregledaVAController.getInstance().popuniTablicuVAPregled();
                       GlavniPanelController.getInstance().zatvoriTab("Unos VA pregled");    
                      KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena pregleda", 1,"Information graphic");
                    }else{
                         KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena  pregleda", 2,"Error graphic");
                    }}
              }else{
               // The same duplicate check, but over all rows with this idtvrtke, since a new row
               // has no id to exclude.
               if(UtillBaza.provjeraUnosa("select * from pregledvatrogasnihaparata where naziv='"+BazaVAPregled.escape(txtNaziv.getText())+"'and idtvrtke='"+GlavniPanelController.getOdabranaMelrodex().getId()+"';", txtNaziv.getText())){
                if(BazaVAPregled.unesiNoviVAPregled(GlavniPanelController.getOdabranaMelrodex(),dajPregledVA())){
                      KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen pregled", 1,"Information graphic");
                      PopisPregledaVAController.getInstance().popuniTablicuVAPregled();
                       GlavniPanelController.getInstance().zatvoriTab("Unos VA pregled");
                       izmjenaVAPregled=false;
                }else{
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen  pregled", 2,"Error graphic");
                }
                 }}
          }else{
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti text");
            alert.showAndWait();
        }
    }

    /**
     * Builds a new PregledVA from the form; its id stays 0, which is why updates pass the id
     * separately.
     */
    PregledVA dajPregledVA() {
            PregledVA pva=new PregledVA();
        pva.setOznakaPregledaVA(txtOznaka.getText());      
        pva.setNazivPregledaVA(txtNaziv.getText());     
         pva.setEkva(chboxEKVA.isSelected())  ;
      return pva;   
    }

    /**
     * Called by PopisPregledaVAController right after it adds this panel; it keeps the row and
     * copies its naziv, oznaka and ekva into the form.
     */
    public void izmjenaVAPregled(PregledVA pva) {
            izmjenaVAPregled=true;
            this.pva=pva;
             txtNaziv.setText(pva.getNazivPregledaVA()); 
              txtOznaka.setText(pva.getOznakaPregledaVA()); 
            chboxEKVA.setSelected(pva.isEkva());
     
    }
    
}
