/*
 * Backs the form that adds or edits one hzzo branch of the selected company. It opens in add mode,
 * and PopisHzzoController calls izmjenaHzzo to load an existing branch and switch to edit mode.
 * Saving validates the name and checks through UtillBaza.provjeraUnosa whether another branch of
 * the same company has it. If that check passes, it writes through BazaHzzo, reloads the list and
 * closes the Unos Hzzo tab.
 */
package hzzo;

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

public class UnosHzzoIspostavaController implements Initializable {

    @FXML
    private TextField txtNaziv, txtSifra, txtAdresa, txtMjesto, txtTelefon, txtFax;

    @FXML
    private Button btnSpremi;

   
     
   
    private static UnosHzzoIspostavaController instance;
    /**
     * Chooses between update and insert in unosHzzo; only izmjenaHzzo sets it to true.
     */
    private boolean izmjenaHzzo = false;
     /**
      * Branch being edited. Its id names the row to update and is excluded from the duplicate-name
      * check; it stays null in add mode.
      */
     private Hzzo hz;
    /**
     * *
     * vraca instancu ove klase
     */
    public static UnosHzzoIspostavaController getInstance() {
        return instance;
    }

    /**
     * *
     * funkcija se poziva na pokretanju ove forme
     */
    @Override
    public void initialize(URL fxmlFileLocation, ResourceBundle resources) {
        instance = this;

        
        
        ResizeComponent.makeTextFieldResize(txtNaziv);
      
      
        btnSpremi.setOnAction((e) -> {
           unosHzzo();
        });
      
    }

    /**
     * *
     *
     * @return - vraca objekt hzzo ispostave kupljen iz korisnickog sucelja s
     * formom
     */
    Hzzo dajHzzo() {
        // Builds a fresh object without an id; in edit mode the id is taken from the stored hz
        // instead.
        Hzzo hz = new Hzzo();
        hz.setNaziv(txtNaziv.getText());
        hz.setSifra(txtSifra.getText());
        hz.setAdresa(txtAdresa.getText());
        hz.setMjesto(txtMjesto.getText());
        hz.setTelefon(txtTelefon.getText());
        hz.setFax(txtFax.getText());
        
        return hz;
    }

    void izmjenaHzzo(Hzzo hz) {
        izmjenaHzzo = true;
         this.hz=hz;
        txtNaziv.setText(hz.getNaziv());
        txtSifra.setText(hz.getSifra());
        txtAdresa.setText(hz.getAdresa());
        txtMjesto.setText(hz.getMjesto());
        txtTelefon.setText(hz.getTelefon());
        txtFax.setText(hz.getFax());
    
    
    }
    /**
     * **
     * u slucaju ako je upisani naziv uredu sprema novu ili izmijenjenu hzzo
     * ispostavu u bazu, ako nije obavjestava korisnika da mora popuniti text
     */
    private void unosHzzo() {
        boolean bNazivHzzo = FormValidation.textFieldValidationonlyText(txtNaziv);
        
        
        if (bNazivHzzo) {
            
            if (izmjenaHzzo) {
                // The duplicate check skips the row being edited, so saving an unchanged name
                // passes. The name is escaped with BazaHzzo.esc inside the query, while
                // provjeraUnosa also receives the raw text.
                if (UtillBaza.provjeraUnosa("select * from hzzo where naziv='" + BazaHzzo.esc(txtNaziv.getText()) + "'and id !='" + hz.getId() + "' " +
                        "and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {

                  
                    if (BazaHzzo.izmjenaHzzo(GlavniPanelController.getOdabranaMelrodex(), dajHzzo(), hz.getId())) {

                        // Reloads the list before closing the tab, which needs PopisHzzoController
                        // to have been initialized already.
                        PopisHzzoController.getInstance().popuniTablicuHzzo();
                        GlavniPanelController.getInstance().zatvoriTab("Unos Hzzo");

                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena hzzo", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena hzzo", 2, "Error graphic");
                    }
                }
            } else {

                if (UtillBaza.provjeraUnosa("select * from hzzo where naziv='" + BazaHzzo.esc(txtNaziv.getText()) + "'and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "';", txtNaziv.getText())) {
                    if (BazaHzzo.unesiNoviHzzo(GlavniPanelController.getOdabranaMelrodex(), dajHzzo())) {

                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen hzzo", 1, "Information graphic");
                   PopisHzzoController.getInstance().popuniTablicuHzzo();
                             GlavniPanelController.getInstance().zatvoriTab("Unos Hzzo");
                        
                izmjenaHzzo = false;
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen hzzo", 2, "Error graphic");

                    }
                }
            }
        } else {
             // Shown when textFieldValidationonlyText rejects the name; nothing is saved.
             Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti text");
                                    
                alert.showAndWait();
        }

    }

}
