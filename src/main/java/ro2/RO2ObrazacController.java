/*
 * Drives the JavaFX form for one RO2 record. initialize wires the controls, loads the
 * qualification choices and registers the search and save actions. Picking an employee loads their
 * row through BazaRO2, and popuniObrazac copies it into the controls and computes the periods of
 * service. izmjenaBrirobex instead fills the controls from an existing record and switches saving
 * to update mode. On save, three fields are validated, dajRO2 builds a new RO2 from the controls,
 * and it is inserted or updated, after which the list table is reloaded and the tab is closed.
 */
package ro2;

import Utill.DateUtil;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.AnchorPane;

import solrovex.Djelatnik;
import solrovex.UnosDjelatnikaController;

import brirobex.RA1Controller;

import zastitanaradu.GlavniPanelController;

public class RO2ObrazacController implements Initializable {

    @FXML
    private AnchorPane anchorPanel;
    @FXML
    private AnchorPane root;
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtOIB;
    @FXML
    private TextField txtIme;
    @FXML
    private TextField txtPrezime;
    @FXML
    private TextField txtImeOca;
    @FXML
    private Button btnPretragaDjelatnika;
    @FXML
    private DatePicker dateDatumRodjenja;
    @FXML
    private TextField txtBrojOI;
    @FXML
    private TextField txtZanimanje;
    @FXML
    private ComboBox<String> cboxSkolskaSprema;
    @FXML
    private DatePicker dateDatumKreiranja;
    @FXML
    private TextField txtRadniStazRM;
    @FXML
    private TextField txtUkupniStaz;
    @FXML
    private TextField txtNazivRM;
    @FXML
    private Button btnTPPregledRadnihMjesta;
    @FXML
    private TextField txtTocke;
    @FXML
    private DatePicker datePosljednjaOcjena;

    @FXML
    private RadioButton rbDA;
    @FXML
    private RadioButton rbNE;
    
    //===================== STATIC instanca================================
    private static RO2ObrazacController instance;

    /**
     * Makes rbDA and rbNE mutually exclusive; both are joined to it in initialize.
     */
    private ToggleGroup toggleGroup = new ToggleGroup();
    
    /**
     * True only after izmjenaBrirobex. It makes saving update the record held in ro instead of
     * inserting a new one.
     */
    private Boolean izmjenaRO2=false;
    /**
     * Record under edit, null until izmjenaBrirobex. It is read only when izmjenaRO2 is true, and
     * the && in dajRO2 keeps it from being dereferenced in insert mode.
     */
    RO2 ro= null;
    /**
     * Overwritten by each search, including with null when the dialog returns no employee.
     */
    Djelatnik d;

    /**
     * Returns the controller whose initialize ran most recently, or null before any has run.
     */
    public static RO2ObrazacController getInstance() {
        return instance;
    }
    
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Published first so that other controllers can reach this form, for example to call
        // izmjenaBrirobex.
        instance = this;

        ResizeComponent.makeTextFieldResize(txtZanimanje, txtNazivRM);
        
        popuniCBoxStrucnaSprema();

        rbDA.setToggleGroup(toggleGroup);
        rbNE.setToggleGroup(toggleGroup);

        // The creation date defaults to today; izmjenaBrirobex does not change it.
        dateDatumKreiranja.setValue(LocalDate.now());

        btnPretragaDjelatnika.setOnAction((e) -> {
            
            d = FxDialogs.getDjelatnikDijalog();
            
            // Only a non-null choice refills the form, so cancelling the dialog leaves the
            // controls as they were.
            if (d != null) {
               popuniOsobu(d);
            }
        });
        
        btnSpremi.setOnAction((e)-> spremiRO2uputnicu());
       

    }

    /**
     * Appends the "naziv" value of each row in result order and closes the result set in finally.
     * It is called once from initialize, so the items are not duplicated.
     */
    private void popuniCBoxStrucnaSprema() {

        ResultSet rs = BazaRO2.dajStrucnuSpremu();

        try {
            while (rs.next()) {
                cboxSkolskaSprema.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(RA1Controller.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(RO2ObrazacController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Passes the chosen employee and the value of getOdabranaMelrodex to dajDjelatnika. If no row
     * comes back, r stays null and the form is left unchanged.
     */
    private void popuniOsobu(Djelatnik d) {
        
        ResultSet rs = BazaRO2.dajDjelatnika(d, GlavniPanelController.getOdabranaMelrodex());
        
        RO2 r = null;

        try {
            while (rs.next()) {
                
                 // A new object is made for each row, so with several rows only the last one
                 // reaches the form.
                 r = new RO2();
                
                r.setIddjelatnika(rs.getInt("id"));
                r.setIme(rs.getString("ime"));
                r.setPrezime(rs.getString("prezime"));
                r.setDatumZaposlenja(DateUtil.getLocalDate(rs.getDate("datumzaposlenja")));
                r.setRadniStazUtvrtci(rs.getString("stazutvrtci"));
                r.setRadnoMjesto(rs.getString("radnomjesto"));
                r.setTocka(rs.getString("tockepregleda"));
                r.setStrucnaSprema(rs.getString("sprema"));
                r.setOib(rs.getString("oib"));
                r.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
                r.setZanimianje(rs.getString("zanimanje"));
                r.setImeOca(rs.getString("imeoca"));
                r.setStazIzvanTvrtke(rs.getString("stazizvantvrtke"));
                r.setImeMajke(rs.getString("imemajke"));
                r.setBrojOsobne(rs.getString("brojosobne"));
                r.setDatumPosljednjegPregleda(DateUtil.getLocalDate(rs.getDate("datumpregleda")));
               
                
            }
        } catch (SQLException ex) {
            Logger.getLogger(RO2ObrazacController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(RO2ObrazacController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        if (r != null) {
            popuniObrazac(r);
        }
        
    }
    /**
     * Copies the values into the controls. The employment date is not shown anywhere and is used
     * only to compute service, and the radio buttons are left untouched.
     */
    public void popuniObrazac(RO2 r){
        txtOIB.setText(r.getOib());
        txtIme.setText(r.getIme());
        txtPrezime.setText(r.getPrezime());
        // without the father's name the mother's name is shown
        if(r.getImeOca() == null || r.getImeOca().equals("")){
            txtImeOca.setText(r.getImeMajke());
        }else{
            txtImeOca.setText(r.getImeOca());
        }
        dateDatumRodjenja.setValue(r.getDatumRodjenja());
        txtZanimanje.setText(r.getZanimianje());
        cboxSkolskaSprema.setValue(r.getStrucnaSprema());
        txtBrojOI.setText(r.getBrojOsobne());
        // The stored text stays only if izracunajStaz skips its calculation; otherwise it is
        // replaced with the computed period.
        txtRadniStazRM.setText(r.getRadniStazUtvrtci());
        txtNazivRM.setText(r.getRadnoMjesto());
        txtTocke.setText(r.getTocka());
        datePosljednjaOcjena.setValue(r.getDatumPosljednjegPregleda());
        
       izracunajStaz(r.getDatumZaposlenja(),r.getStazIzvanTvrtke());  
         
        
        
    }
   /**
    * Writes service in the company (employment to today) into txtRadniStazRM and total service
    * into txtUkupniStaz. For example, someone employed exactly two years ago with outside service
    * "1 3" gets y=1, m=3, d=0, an end date of today plus 1y3m, and a total of "3g 3m 0d ". If
    * either argument is null, the total becomes "0g 0m 0d" and txtRadniStazRM keeps its earlier
    * text.
    */
   private void izracunajStaz(LocalDate datumZaposlenja,String stazIzvanTvrtke){
       
         if(datumZaposlenja!=null && stazIzvanTvrtke!=null ){ 
       LocalDate dateEnd = LocalDate.now();
      Period p1 = Period.between(datumZaposlenja, dateEnd);
      txtRadniStazRM.setText(p1.getYears()+"g"+" "+
              p1.getMonths()+"m"+" "+p1.getDays()+"d"+" ");
      
      
      
      
       // service outside the company is read as years, months and days
        // The reduced text gives numeric tokens in groups of three (years, months, days); months
        // and days missing at the end count as zero. A number too large for an int makes parseInt
        // throw. With several groups, only the last one counts.
        StringTokenizer stringTokenizer = new StringTokenizer(UnosDjelatnikaController.reduceToNumerics(stazIzvanTvrtke));
        // If the reduced text has no tokens, y, m and d stay 0, so the total equals service in the
        // company.
        int y=0;
        int m=0;
        int d=0;
        while(stringTokenizer.hasMoreElements()){
            y = Integer.parseInt(stringTokenizer.nextElement().toString());
           m=stringTokenizer.hasMoreElements() ? Integer.parseInt(stringTokenizer.nextElement().toString()) : 0;
            d = stringTokenizer.hasMoreElements() ? Integer.parseInt(stringTokenizer.nextElement().toString()) : 0;
        }
      
         // Outside service is added to the end date rather than subtracted from the start, so
         // Period.between gives the sum already split into years, months and days.
         dateEnd = dateEnd.plus(Period.of(y,m,d));
      Period p = Period.between(datumZaposlenja, dateEnd);
      
      txtUkupniStaz.setText(p.getYears()+"g"+" "+
              p.getMonths()+"m"+" "+p.getDays()+"d"+" ");
      
     
        }else{
            txtUkupniStaz.setText("0g"+" "+"0m"+" "+"0d");
        }
        
   
      
      
   }
   
   /**
    * The non-short-circuit & lets all three validation calls run even after one fails. Edit mode
    * is chosen by izmjenaRO2, set only by izmjenaBrirobex.
    */
   private void spremiRO2uputnicu(){
       
       boolean bOib= FormValidation.textFieldValidationonlyText(txtOIB);
       boolean bime= FormValidation.textFieldValidationonlyText(txtIme);
       boolean bprezime= FormValidation.textFieldValidationonlyText(txtPrezime);
       
       if(bOib& bime & bprezime){
           
           
            if (izmjenaRO2) {

                // Update mode uses the id of the record passed to izmjenaBrirobex. The id of the
                // new RO2 from dajRO2 is left at 0.
                if (BazaRO2.izmjenaRo2(GlavniPanelController.getOdabranaMelrodex(), dajRO2(),ro.getId())) {
                  
                    // PregledRO2Controller.getInstance() is dereferenced, so the list view must
                    // already be initialized. The list is reloaded with argument 1 and the tab
                    // titled "Unos RO brirobex" is closed.
                    PregledRO2Controller.getInstance().popuniTablicuPopisRO2Uputnica(1);
                    GlavniPanelController.getInstance().zatvoriTab("Unos RO brirobex");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,
                            "Uspješna izmjena obrasca", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER,
                            " Neuspješna izmjena obrasca", 2, "Error graphic");
                }

            }else{
                if (BazaRO2.unesiNoviRo2(GlavniPanelController.getOdabranaMelrodex(), dajRO2())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,
                            "Uspješno unesen obrasc", 1, "Information graphic");

                    PregledRO2Controller.getInstance().popuniTablicuPopisRO2Uputnica(1);
                    GlavniPanelController.getInstance().zatvoriTab("Unos RO brirobex");
                    izmjenaRO2=false;

                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER,
                            " Neuspješno unesen obrasc", 2, "Error graphic");
                }
            }
           
           
           
       }else{
           
            // Shown when any of the three validations returns false; nothing is saved.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
            alert.showAndWait();
       }
      
   }
   
    /**
     * Builds a new RO2 on each call, leaving id and iddjelatnika at 0. pregledObavljen is kept
     * from the edited record only in edit mode. The father's-name field goes into imeOca_Majke,
     * and if neither radio button is selected mjenjanoMjesto stays false.
     */
    public RO2 dajRO2(){
       
        RO2 r = new RO2();
        r.setPregledObavljen(izmjenaRO2 && ro.isPregledObavljen());
        
        r.setDatumKreiranja(dateDatumKreiranja.getValue());
        r.setOib(txtOIB.getText());
        r.setIme(txtIme.getText());
        r.setPrezime(txtPrezime.getText()); 
        r.setImeOca_Majke(txtImeOca.getText());
        r.setDatumRodjenja(dateDatumRodjenja.getValue());
        r.setBrojOsobne(txtBrojOI.getText());
        r.setStrucnaSprema(cboxSkolskaSprema.getValue());
        r.setZanimianje(txtZanimanje.getText());
        r.setRadniStazUtvrtci(txtRadniStazRM.getText());
        r.setUkupanStaz(txtUkupniStaz.getText());
        r.setRadnoMjesto(txtNazivRM.getText());
        r.setTocka(txtTocke.getText());
        r.setDatumPosljednjegPregleda(datePosljednjaOcjena.getValue());
        if(rbDA.isSelected()){
            r.setMjenjanoMjesto(true);
        }
        if(rbNE.isSelected()){
            r.setMjenjanoMjesto(false);
        }   
        // Writes back the texts just read from these fields, so they end with the text they
        // already had.
        txtRadniStazRM.setText(r.getRadniStazUtvrtci());
        txtUkupniStaz.setText(r.getUkupanStaz());
        
        
       return r;
   }


    /**
     * Sets edit mode and the record before filling the controls, so the next save updates ro
     * instead of inserting. Unlike popuniObrazac, it takes total service from the record as stored
     * instead of recomputing it, and the father's-name field from imeOca_Majke.
     */
    void izmjenaBrirobex(RO2 r) {
        
        izmjenaRO2=true;
        ro=r;
        
        txtOIB.setText(r.getOib());
        txtIme.setText(r.getIme());
        txtPrezime.setText(r.getPrezime());
        txtImeOca.setText(r.getImeOca_Majke());
        dateDatumRodjenja.setValue(r.getDatumRodjenja());
        txtZanimanje.setText(r.getZanimianje());
        cboxSkolskaSprema.setValue(r.getStrucnaSprema());
        txtBrojOI.setText(r.getBrojOsobne());
        txtRadniStazRM.setText(r.getRadniStazUtvrtci());
        txtNazivRM.setText(r.getRadnoMjesto());
        txtTocke.setText(r.getTocka());
        datePosljednjaOcjena.setValue(r.getDatumPosljednjegPregleda());
        txtUkupniStaz.setText(r.getUkupanStaz());
        
        // Selecting through the group leaves exactly one button selected, so a later dajRO2 always
        // gets an explicit yes or no.
        if(r.isMjenjanoMjesto()){ toggleGroup.selectToggle(rbDA);
        }else{
            toggleGroup.selectToggle(rbNE);
        }
    }
}
