/*
 * Controls the department form. On initialize it fills the business unit combo from the database.
 * On save it validates the fields, checks that no other department of the company has the same
 * name, and then either inserts or updates through BazaTordaren. The public izmjenaOdjela method,
 * called from the list screen, sets the flag and the stored Odjel that switch a save from insert
 * to update. After a successful save it asks PopisOdjelaController's static instance to reload and
 * closes the "Unos odjela" tab.
 */
package tordaren;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.UtillBaza;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import solrovex.BazaDjelatnik;

import zastitanaradu.GlavniPanelController;

public class UnosOdjelaController implements Initializable {
  @FXML
  private ComboBox<String> cboxPoslovnaJedinica;
  @FXML
  private Button btnSpremi;
  @FXML
  private TextField txtOznaka;
  @FXML
  private TextField txtNaziv;
  
  /**
   * Set in initialize so the list screen can reach the form that was opened last.
   */
  private static UnosOdjelaController instance;
  /**
   * false means a save inserts. It is reset only after a successful insert, so edit mode stays on
   * for this instance once set.
   */
  private boolean izmjenaOdjela=false;
  Odjel  odjelIzmjena;
    public static UnosOdjelaController getInstance(){
       return instance;
   }
    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance=this;
        ResizeComponent.makeTextFieldResize(txtNaziv,txtOznaka);
        ResizeComponent.makeComboBoxResize(cboxPoslovnaJedinica);
        btnSpremi.setOnAction(e->unosOdjela());
        popuniCBoxPoslovnice();
    }    

    /**
     * Builds an Odjel from the current field values. Its id is left at 0, because the update
     * passes odjelIzmjena's id separately.
     */
    private Odjel dajOdjel() {
        Odjel o = new Odjel();
        o.setOznakaOdjela(txtOznaka.getText());  // dobivanje oznake odjela
        o.setNazivOdjela(txtNaziv.getText());
       o.setPoslovnaJedinica(cboxPoslovnaJedinica.getValue());
        return o;
    }

 
    private void popuniCBoxPoslovnice() {
       ResultSet rs = BazaDjelatnik.dajPoslovnujednicu(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                // One item is added per row in result order, and repeated names are kept.
                cboxPoslovnaJedinica.getItems().add(rs.getString("nazivposlovnice"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosOdjelaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();  //mora se uvik zatvoriti resultset!
            } catch (SQLException ex) {
                Logger.getLogger(UnosOdjelaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        ResizeComponent.sizeComboBoxToText(cboxPoslovnaJedinica, cboxPoslovnaJedinica.getValue());
    }
    
    private void unosOdjela(){
    // Both validators always run, because & does not stop after the first false value.
    boolean bNazivOdjela = FormValidation.textFieldValidationonlyText(txtNaziv);
    boolean bPoslovnaJedinica=FormValidation.comboBoxValidationText(cboxPoslovnaJedinica);
     if (bNazivOdjela&bPoslovnaJedinica) {
           if(izmjenaOdjela){
                  // When editing, the name check leaves out the row being edited with id !=, so
                  // saving it under its own name is allowed. A name used by another department of
                  // the company is refused.
                  if(UtillBaza.provjeraUnosa("select nazivodjela from tordaren where nazivodjela='" + BazaTordaren.ocistiZaSql(txtNaziv.getText()) + "'"
                         +"and id !='" + odjelIzmjena.getId() + "'"+"and nazivtvrtke='" +  GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())){
                      if((BazaTordaren.izmjenaOdjela(GlavniPanelController.getOdabranaMelrodex(),dajOdjel(),odjelIzmjena.getId()))){
                       PopisOdjelaController.getInstance().popuniTablicuTordaren();
                       GlavniPanelController.getInstance().zatvoriTab("Unos odjela");
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena odjela", 1, "Information graphic");
                 }else{
                      KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena odjela", 2, "Error graphic");
                 }   
          }
           }else {
               // When inserting, the same name check covers every department of the company.
               if (UtillBaza.provjeraUnosa("select nazivodjela from tordaren where nazivodjela='" + BazaTordaren.ocistiZaSql(txtNaziv.getText()) + "'"
                   + "and nazivtvrtke='" +  GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {
                if (BazaTordaren.unesiNoviOdjel(GlavniPanelController.getOdabranaMelrodex(),dajOdjel())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena odjela", 1, "Information graphic");
                PopisOdjelaController.getInstance().popuniTablicuTordaren();
                GlavniPanelController.getInstance().zatvoriTab("Unos odjela");
                izmjenaOdjela=false;
                } else {
                 KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena odjel", 2, "Error graphic");
                System.out.println("neuspješno izmjenjena  djelatnika");
                }  
             }         
           }        
        }else {
            // Shown when either the name or the business unit fails validation.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Odjela");
            alert.showAndWait();
        }
     
  
    }
    
    /**
     * Switches the form to edit mode and copies the row into the fields. The combo item is
     * selected by the unit name.
     */
    public void izmjenaOdjela(Odjel o){
        izmjenaOdjela=true;
        odjelIzmjena=o;
        txtNaziv.setText(o.getNazivOdjela());
        txtOznaka.setText(o.getOznakaOdjela());
        cboxPoslovnaJedinica.getSelectionModel().select(o.getPoslovnaJedinica());
    }
    
}
