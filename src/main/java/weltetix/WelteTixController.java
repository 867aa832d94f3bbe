/*
 * Backs a JavaFX form that edits one GodisniIzvjestaj record. initialize fills the Hzzo combo from
 * BazaHzzo, using the getOdabranaMelrodex value from GlavniPanelController, and binds the save
 * button. izmjenaIzvjestaja copies an existing record into the controls and switches the form into
 * update mode by setting izmjenaGI and keeping that record in gi. spremiWelteTix checks three
 * required controls and builds a fresh record with dajIzvjestaj. It passes that record to BazaGI
 * as an insert, or as an update keyed by gi's id, and on success refreshes
 * PregledWelteTixController's list and closes the "Unos GI" tab. The static instance lets other
 * classes reach the loaded form.
 */
package weltetix;

import Utill.ComboBoxUtill;
import Utill.FormValidation;
import Utill.FxDialogs;

import hzzo.BazaHzzo;
import hzzo.Hzzo;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ListCell;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.util.StringConverter;

import melrelia.UnosMelreLiaController;

import zastitanaradu.GlavniPanelController;

import static Utill.KlasaKorisneMetode.kreirajNotifikaciju;
import static javafx.scene.control.Alert.AlertType.INFORMATION;
import static zastitanaradu.GlavniPanelController.getOdabranaMelrodex;

public class WelteTixController implements Initializable {
    /**
     * No handler is set in FXML; initialize binds this button to spremiWelteTix.
     */
    @FXML
    private Button btnSpremi;
    /**
     * Organisation name, one of three values that spremiWelteTix checks before saving; an empty or
     * rejected value blocks the save and shows the warning dialog.
     */
    @FXML
    private TextField txtNazivOrganizacije;
    /**
     * Copied as typed into GodisniIzvjestaj.setAdresaOrganizacije; spremiWelteTix does not check
     * it.
     */
    @FXML
    private TextField txtAdresaOrganizacije;
    @FXML
    private TextField txtMjestoOrganizacije;
    /**
     * Year of the report, the second required control; it is stored as raw text, not parsed to a
     * number.
     */
    @FXML
    private  TextField txtGodina;

    /**
     * Holds Hzzo objects built by popuniCBoxHzzo. The selection is required, and only its id is
     * stored, through setIdHZZO.
     */
    @FXML
    private ComboBox<Hzzo> cBoxIspostava;
    /**
     * Free-text field copied without checks, like every field from here on except the combo and
     * the date.
     */
    @FXML
    private TextField txtBroj;
    @FXML
    private TextField txtU;
    /**
     * Defaults to today in initialize, and is replaced by the stored date when izmjenaIzvjestaja
     * loads a record.
     */
    @FXML
    private DatePicker dateDatumIzvjestaja;
    @FXML
    private TextField txtNazivDPZajednice;
    @FXML
    private TextField txtNazivInspekcije;
    @FXML
    private TextField txtMjestoInspekcije;
    /**
     * The txtI fields are copied one to one into the GodisniIzvjestaj properties with the same
     * suffix, as plain strings.
     */
    @FXML
    private TextField txtINazivOrganizacije;
    @FXML
    private TextField txtISjediste;
    @FXML
    private TextField txtIDjelatnost;
    @FXML
    private TextField txtIGodinaIzvještaja;
    @FXML
    private TextField txtIProsjecanBroj;
    /**
     * The txtII fields below map one to one to GodisniIzvjestaj properties of the same suffix.
     * Values are kept as text, so numbers are neither parsed nor range-checked anywhere in this
     * class.
     */
    @FXML
    private TextField txtII1;
    @FXML
    private TextField txtII2M;
    @FXML
    private TextField txtII2Z;
    @FXML
    private TextField txtII3;
    @FXML
    private TextField txtII4;
    @FXML
    private TextField txtII5;
    @FXML
    private TextField txtII6;
    @FXML
    private TextField txtII6a;
    @FXML
    private TextField txtII6b;
    @FXML
    private TextField txtII6c;
    /**
     * The II7PO group; its setters and setText calls appear in the same order in dajIzvjestaj and
     * izmjenaIzvjestaja, which makes a missing pair easy to spot.
     */
    @FXML
    private TextField txtII7PO10;
    @FXML
    private TextField txtII7PO20;
    @FXML
    private TextField txtII7PO25;
    @FXML
    private TextField txtII7PO30;
    @FXML
    private TextField txtII7PO40;
    @FXML
    private TextField txtII7PO41;
    @FXML
    private TextField txtII7PO50;
    @FXML
    private TextField txtII7PO55;
    @FXML
    private TextField txtII7PO60;
    @FXML
    private TextField txtII7PO70;
    @FXML
    private TextField txtII7PO80;
    @FXML
    private TextField txtII7PO81;
    @FXML
    private TextField txtII7PO82;
    @FXML
    private TextField txtII7PO83;
    @FXML
    private TextField txtII7PO84;
    @FXML
    private TextField txtII7PO90;
    @FXML
    private TextField txtII7PO95;
    @FXML
    private TextField txtII7PO99;
    /**
     * The II8ODT group; the suffixes skip values, so a new code needs its own field, setter call
     * and setText call rather than a loop.
     */
    @FXML
    private TextField txtII8ODT000;
    @FXML
    private TextField txtII8ODT010;
    @FXML
    private TextField txtII8ODT011;
    @FXML
    private TextField txtII8ODT012;
    @FXML
    private TextField txtII8ODT013;
    @FXML
    private TextField txtII8ODT014;
    @FXML
    private TextField txtII8ODT015;
    @FXML
    private TextField txtII8ODT018;
    @FXML
    private TextField txtII8ODT019;
    @FXML
    private TextField txtII8ODT020;
    @FXML
    private TextField txtII8ODT021;
    @FXML
    private TextField txtII8ODT029;
    @FXML
    private TextField txtII8ODT030;
    @FXML
    private TextField txtII8ODT031;
    @FXML
    private TextField txtII8ODT039;
    @FXML
    private TextField txtII8ODT040;
    @FXML
    private TextField txtII8ODT041;
    @FXML
    private TextField txtII8ODT042;
    @FXML
    private TextField txtII8ODT043;
    @FXML
    private TextField txtII8ODT048;
    @FXML
    private TextField txtII8ODT049;
    @FXML
    private TextField txtII8ODT050;
    @FXML
    private TextField txtII8ODT051;
    @FXML
    private TextField txtII8ODT052;
    @FXML
    private TextField txtII8ODT053;
    @FXML
    private TextField txtII8ODT054;
    @FXML
    private TextField txtII8ODT055;
    @FXML
    private TextField txtII8ODT058;
    @FXML
    private TextField txtII8ODT059;
    @FXML
    private TextField txtII8ODT060;
    @FXML
    private TextField txtII8ODT061;
    @FXML
    private TextField txtII8ODT062;
    @FXML
    private TextField txtII8ODT063;
    @FXML
    private TextField txtII8ODT064;
    @FXML
    private TextField txtII8ODT065;
    @FXML
    private TextField txtII8ODT068;
    @FXML
    private TextField txtII8ODT069;
    @FXML
    private TextField txtII8ODT070;
    @FXML
    private TextField txtII8ODT071;
    @FXML
    private TextField txtII8ODT078;
    @FXML
    private TextField txtII8ODT099;
    /**
     * The II9IO group, mapped field by field to the same-named GodisniIzvjestaj properties.
     */
    @FXML
    private TextField txtII9IO101;
    @FXML
    private TextField txtII9IO102;
    @FXML
    private TextField txtII9IO103;
    @FXML
    private TextField txtII9IO104;
    @FXML
    private TextField txtII9IO105;
    @FXML
    private TextField txtII9IO106;
    @FXML
    private TextField txtII9IO107;
    @FXML
    private TextField txtII9IO108;
    @FXML
    private TextField txtII9IO109;
    @FXML
    private TextField txtII9IO110;
    @FXML
    private TextField txtII9IO111;
    @FXML
    private TextField txtII9IO112;
    @FXML
    private TextField txtII9IO113;
    @FXML
    private TextField txtII9IO114;
    @FXML
    private TextField txtII9IO115;
    @FXML
    private TextField txtII9IO116;
    @FXML
    private TextField txtII9IO117;
    @FXML
    private TextField txtII9IO118;
    @FXML
    private TextField txtII9IO150;
    @FXML
    private TextField txtII9IO201;
    @FXML
    private TextField txtII9IO202;
    @FXML
    private TextField txtII9IO203;
    @FXML
    private TextField txtII9IO204;
    @FXML
    private TextField txtII9IO205;
    @FXML
    private TextField txtII9IO206;
    @FXML
    private TextField txtII9IO207;
    @FXML
    private TextField txtII9IO208;
    @FXML
    private TextField txtII9IO250;
    @FXML
    private TextField txtII9IO301;
    @FXML
    private TextField txtII9IO302;
    @FXML
    private TextField txtII9IO303;
    @FXML
    private TextField txtII9IO304;
    @FXML
    private TextField txtII9IO305;
    @FXML
    private TextField txtII9IO306;
    @FXML
    private TextField txtII9IO307;
    @FXML
    private TextField txtII9IO308;
    @FXML
    private TextField txtII9IO309;
    @FXML
    private TextField txtII9IO350;
    @FXML
    private TextField txtII9IO401;
    @FXML
    private TextField txtII9IO402;
    @FXML
    private TextField txtII9IO403;
    @FXML
    private TextField txtII9IO404;
    @FXML
    private TextField txtII9IO405;
    @FXML
    private TextField txtII9IO406;
    @FXML
    private TextField txtII9IO407;
    @FXML
    private TextField txtII9IO408;
    @FXML
    private TextField txtII9IO409;
    @FXML
    private TextField txtII9IO450;
    @FXML
    private TextField txtII9IO501;
    @FXML
    private TextField txtII9IO502;
    @FXML
    private TextField txtII9IO503;
    @FXML
    private TextField txtII9IO504;
    @FXML
    private TextField txtII9IO505;
    @FXML
    private TextField txtII9IO506;
    @FXML
    private TextField txtII9IO507;
    @FXML
    private TextField txtII9IO508;
    @FXML
    private TextField txtII9IO550;
    @FXML
    private TextField txtII9IO601;
    @FXML
    private TextField txtII9IO602;
    @FXML
    private TextField txtII9IO603;
    @FXML
    private TextField txtII9IO604;
    @FXML
    private TextField txtII9IO650;
    @FXML
    private TextField txtII9IO700;
    /**
     * The II10NNO group, copied as raw text like the others.
     */
    @FXML
    private TextField txtII10NNO1;
    @FXML
    private TextField txtII10NNO2;
    @FXML
    private TextField txtII10NNO3;
    @FXML
    private TextField txtII10NNO4;
    @FXML
    private TextField txtII10NNO5;
    @FXML
    private TextField txtII10NNO6;
    @FXML
    private TextField txtII10NNO7;
    @FXML
    private TextField txtII10NNO8;
    @FXML
    private TextField txtII10NNO9;
    /**
     * The II11OUO group, copied as raw text like the others.
     */
    @FXML
    private TextField txtII11OUO811;
    @FXML
    private TextField txtII11OUO812;
    @FXML
    private TextField txtII11OUO813;
    @FXML
    private TextField txtII11OUO814;
    @FXML
    private TextField txtII11OUO815;
    @FXML
    private TextField txtII11OUO816;
    @FXML
    private TextField txtII11OUO817;
    @FXML
    private TextField txtII11OUO818;
    @FXML
    private TextField txtII11OUO819;
    @FXML
    private TextField txtII11OUO820;
    @FXML
    private TextField txtII11OUO821;
    @FXML
    private TextField txtII11OUO822;
    @FXML
    private TextField txtII11OUO823;
    @FXML
    private TextField txtII11OUO824;
    @FXML
    private TextField txtII11OUO825;
    @FXML
    private TextField txtII11OUO826;
    @FXML
    private TextField txtII11OUO827;
    @FXML
    private TextField txtII11OUO828;
    @FXML
    private TextField txtII11OUO829;
    @FXML
    private TextField txtII11OUO830;
    @FXML
    private TextField txtII11OUO831;
    @FXML
    private TextField txtII11OUO832;
    @FXML
    private TextField txtII11OUO833;
    @FXML
    private TextField txtII11OUO850;
    @FXML
    private TextField txtII11OUO851;
    @FXML
    private TextField txtII11OUO852;
    @FXML
    private TextField txtII11OUO853;
    @FXML
    private TextField txtII11OUO854;
    @FXML
    private TextField txtII11OUO855;
    @FXML
    private TextField txtII11OUO856;
    @FXML
    private TextField txtII11OUO857;
    @FXML
    private TextField txtII11OUO858;
    @FXML
    private TextField txtII11OUO859;
    @FXML
    private TextField txtII11OUO860;
    @FXML
    private TextField txtII11OUO870;
    @FXML
    private TextField txtII11OUO880;
    @FXML
    private TextField txtII11OUO891;
    /**
     * The II12 values come in RS and RD pairs. The Ukupno pair is typed by the user: nothing in
     * this class sums the a to d rows into it.
     */
    @FXML
    private TextField txtII12aRS;
    @FXML
    private TextField txtII12aRD;
    @FXML
    private TextField txtII12bRS;
    @FXML
    private TextField txtII12bRD;
    @FXML
    private TextField txtII12cRS;
    @FXML
    private TextField txtII12cRD;
    @FXML
    private TextField txtII12dRS;
    @FXML
    private TextField txtII12dRD;
    @FXML
    private TextField txtII12UkupnoRS;
    @FXML
    private TextField txtII12UkupnoRD;
    /**
     * Section III single-line fields; txtIII2M and txtIII2Z pair up like txtII2M and txtII2Z.
     */
    @FXML
    private TextField txtIII1;
    @FXML
    private TextField txtIII2M;
    @FXML
    private TextField txtIII2Z;
    /**
     * The three text areas are stored through setIIILista1 to setIIILista3 and read back through
     * getIIILista1 to getIIILista3, not through III-named setters.
     */
    @FXML
    private TextArea txtAreaIII1;
    @FXML
    private TextArea txtAreaIII2;
    @FXML
    private TextArea txtAreaIII3;
    @FXML
    private TextField txtIII4;
    @FXML
    private TextField txtIII5;
    /**
     * Copied last by dajIzvjestaj and restored last by izmjenaIzvjestaja.
     */
    @FXML
    private TextField txtOvlastenaOsoba;

    /**
     * Set in initialize, so it always points to the most recently loaded form; a second load
     * replaces the earlier controller.
     */
    private static WelteTixController instance;
    
    /**
     * false means save inserts a new report, and true means it updates gi. It starts as false so
     * that unboxing it in spremiWelteTix never hits null.
     */
    private Boolean izmjenaGI=false;
    /**
     * The record being edited, set only by izmjenaIzvjestaja. spremiWelteTix reads its id in
     * update mode because dajIzvjestaj builds records without an id.
     */
    private GodisniIzvjestaj gi;
    /**
     * Returns null until some form has run initialize.
     */
    public static WelteTixController getInstance(){
        return instance;
    }
    
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published before the combo is filled, so other code can find the form as soon as it
        // exists.
        instance=this; 
        dateDatumIzvjestaja.setValue(LocalDate.now());
        // Must run before izmjenaIzvjestaja, because the auto-select there can only match items
        // already in the combo.
        popuniCBoxHzzo();
        // Bound in code rather than in FXML, so the save always goes through the validation in
        // spremiWelteTix.
        btnSpremi.setOnAction(e->spremiWelteTix());
        
    }

    /**
     * Reads the Hzzo rows once per form load and sets up how the combo shows them. The list is not
     * refreshed later in this class, so rows added elsewhere appear only in a newly loaded form.
     */
    private void popuniCBoxHzzo(){
       // The rows come from BazaHzzo.dajHzzo, called with the current getOdabranaMelrodex value.
       ResultSet rs= BazaHzzo.dajHzzo(getOdabranaMelrodex());
        ObservableList<Hzzo> listaHzzo= FXCollections.observableArrayList();
       Hzzo hz=null;
        try {
            while (rs.next()) {
                // A fresh Hzzo per row; the id read here is what dajIzvjestaj stores and what
                // izmjenaIzvjestaja matches on.
                hz= new Hzzo();
                hz.setId(rs.getInt("id"));
                hz.setNaziv(rs.getString("naziv"));
                hz.setSifra(rs.getString("sifra"));
                hz.setAdresa(rs.getString("adresa"));
                hz.setMjesto(rs.getString("mjesto"));
                hz.setTelefon(rs.getString("telefon"));
                hz.setFax(rs.getString("fax"));
                listaHzzo.add(hz);
            }
        } catch (SQLException ex) {
            // A read error is logged and ends the loop. Objects read before the failure stay in
            // listaHzzo and are still added to the combo.
            Logger.getLogger(UnosMelreLiaController.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            // Closing in finally releases the result set on both the normal and the error path; a
            // failed close is only logged.
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(WelteTixController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // addAll appends rather than replaces. That is harmless here because this method runs only
        // from initialize.
        cBoxIspostava.getItems().addAll(listaHzzo);
        //za prikazati samo ime u cmb a ne objekt
        cBoxIspostava.setCellFactory(cb -> new ListCell<Hzzo>(){
            @Override
            protected void updateItem(Hzzo item, boolean empty) {
                super.updateItem(item, empty);
                // Cells are reused while scrolling, so an empty or null cell must have its text
                // cleared, or it would keep a previous item's label.
                if (item != null && !empty) {
                    setText(item.getNaziv()+","+item.getAdresa());
                } else {
                    setText(null);
                }
            }
        
        });
                //refreshuje s promjenom comboboxa
        cBoxIspostava.setConverter(new StringConverter(){
            // Label-to-object lookup, filled only as toString renders items; fromString can
            // resolve only labels that have already been shown.
            private Map<String, Object> map = new HashMap<>();
            @Override
            public String toString(Object t) {
             // A null value, meaning no selection, renders as an empty string instead of
             // "null,null".
             if (t != null) {
                   Hzzo rm = (Hzzo) t;
                 String str=rm.getNaziv()+","+rm.getAdresa();
                // Two items with the same label share one key, so the one rendered last wins; for
                // example, two rows both labelled "A,B" resolve to whichever was shown most
                // recently.
                map.put(str, t);
                return str;
                }        
           return ""; 
            }

            
            @Override
            public Object fromString(String string) {
                // Text that matches no known label clears both the value and the editor and yields
                // null, so unmatched input never becomes a selection.
                if(!map.containsKey(string)){
                    cBoxIspostava.setValue(null);
                    cBoxIspostava.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
    }

    /**
     * Runs on the button. It validates the required controls, then inserts or updates depending on
     * izmjenaGI, and reports the outcome through a notification or a dialog.
     */
    private void spremiWelteTix() {
        // The same validator runs on both the name and the year fields.
        boolean btvrtka=FormValidation.textFieldValidationonlyText(txtNazivOrganizacije);
         boolean bgodina=FormValidation.textFieldValidationonlyText(txtGodina);
        boolean bhzzo=FormValidation.comboBoxValidationText(cBoxIspostava);
       
       
      // The single & operator evaluates all three checks even when an earlier one is false. With
      // an empty name and no combo selection, for example, both failing validators still run
      // before the dialog appears.
      if(btvrtka &bgodina& bhzzo ){
           if(izmjenaGI){
               // The id comes from the stored gi, because the object from dajIzvjestaj has none;
               // this branch is reachable only after izmjenaIzvjestaja has set gi.
               if(BazaGI.izmjenaIzvjestaja(getOdabranaMelrodex(), dajIzvjestaj(), gi.getId())){
                // Relies on PregledWelteTixController.getInstance() returning a loaded controller,
                // so the list reflects the change before this tab closes.
                PregledWelteTixController.getInstance().popuniTablicuPopisGI();
                // Closes the tab by its title, so the tab must be titled exactly "Unos GI" for it
                // to close.
                GlavniPanelController.getInstance().zatvoriTab("Unos GI");
                 kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena prijava", 1, "Information graphic");
           }else {
                    // On failure the form stays open and stays in update mode, so the user can
                    // correct the fields and save again.
                    kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena prijava", 2, "Error graphic");
                }    
           }else{
               // Insert mode; the database side is expected to assign the new record's identity,
               // since the object carries none.
               if( BazaGI.unesiNoviIzvjestaj(getOdabranaMelrodex(), dajIzvjestaj())){
               kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena prijava", 1, "Information graphic");
             PregledWelteTixController.getInstance().popuniTablicuPopisGI();
             GlavniPanelController.getInstance().zatvoriTab("Unos GI");
             // Returns the controller to insert mode after a successful insert.
             izmjenaGI=false;
           }else{
               // The entered data stays in the controls, so a retry needs no retyping.
               kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena prijava", 2, "Error graphic");
                }
          } 
        }else{
            // showAndWait blocks until the user dismisses the dialog; nothing is written to the
            // database on this path.
            Alert alert = FxDialogs.getDialog(INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
            alert.showAndWait();
             }
    }
     /**
      * Copies every control into a new GodisniIzvjestaj exactly as typed, with no trimming or
      * number parsing. Empty fields are stored as empty strings. The id is never set here. Callers
      * rely on the combo having a selection, and spremiWelteTix calls this only after
      * validating the combo.
      */
     GodisniIzvjestaj dajIzvjestaj(){
        // This local gi shadows the field gi, so building a record never changes the record that
        // update mode is editing.
        GodisniIzvjestaj gi=new GodisniIzvjestaj();
        gi.setNazivOrganizacije(txtNazivOrganizacije.getText());
        gi.setAdresaOrganizacije(txtAdresaOrganizacije.getText());
        gi.setMjestoOrganizacije(txtMjestoOrganizacije.getText());
        gi.setGodinaIzvjestaja(txtGodina.getText());
        // Stores only the selected Hzzo's id; the Hzzo object itself is not kept on the record.
        gi.setIdHZZO(cBoxIspostava.getValue().getId());
        gi.setBrojIzvjestaja(txtBroj.getText());
        gi.setU(txtU.getText());
        // Passes the picker's LocalDate through unchanged, which is null if the user cleared the
        // picker.
        gi.setDatumIzvjestaja(dateDatumIzvjestaja.getValue());
        gi.setNazivDPZajednice(txtNazivDPZajednice.getText() );
        gi.setNazivInspekcije(txtNazivInspekcije.getText() );
        gi.setMjestoInspekcije(txtMjestoInspekcije.getText() );
        gi.setINazivOrganizacije(txtINazivOrganizacije.getText());
        gi.setISjediste(txtISjediste.getText());
        gi.setIDjelatnost(txtIDjelatnost.getText());
        gi.setIGodinaIzvještaja(txtIGodinaIzvještaja.getText());
        gi.setIProsjecanBroj(txtIProsjecanBroj.getText());
        gi.setII1(txtII1.getText());
        gi.setII2M(txtII2M.getText());
        gi.setII2Z(txtII2Z.getText());   
        gi.setII3(txtII3.getText());   
        gi.setII4(txtII4.getText());   
        gi.setII5(txtII5.getText());   
        gi.setII6(txtII6.getText());   
        gi.setII6a(txtII6a.getText());   
        gi.setII6b(txtII6b.getText());   
        gi.setII6c(txtII6c.getText());   
        // The II7PO values follow in the order they are declared in the field list.
        gi.setII7PO10(txtII7PO10.getText());   
        gi.setII7PO20(txtII7PO20.getText() );  
        gi.setII7PO25(txtII7PO25.getText() );  
        gi.setII7PO30(txtII7PO30.getText() ); 
        gi.setII7PO40(txtII7PO40.getText() ); 
        gi.setII7PO41(txtII7PO41.getText() ); 
        gi.setII7PO50(txtII7PO50.getText() ); 
        gi.setII7PO55(txtII7PO55.getText() ); 
        gi.setII7PO60(txtII7PO60.getText() ); 
        gi.setII7PO70(txtII7PO70.getText() ); 
        gi.setII7PO80(txtII7PO80.getText() ); 
        gi.setII7PO81(txtII7PO81.getText() ); 
        gi.setII7PO82(txtII7PO82.getText() ); 
        gi.setII7PO83(txtII7PO83.getText() ); 
        gi.setII7PO84(txtII7PO84.getText() ); 
        gi.setII7PO90(txtII7PO90.getText() ); 
        gi.setII7PO95(txtII7PO95.getText() ); 
        gi.setII7PO99(txtII7PO99.getText() );
        // The II8ODT values, one setter per field with the same suffix.
        gi.setII8ODT000(txtII8ODT000.getText()); 
        gi.setII8ODT010(txtII8ODT010.getText()); 
        gi.setII8ODT011(txtII8ODT011.getText()); 
        gi.setII8ODT012(txtII8ODT012.getText()); 
        gi.setII8ODT013(txtII8ODT013.getText()); 
        gi.setII8ODT014(txtII8ODT014.getText()); 
        gi.setII8ODT015(txtII8ODT015.getText()); 
        gi.setII8ODT018(txtII8ODT018.getText()); 
        gi.setII8ODT019(txtII8ODT019.getText()); 
        gi.setII8ODT020(txtII8ODT020.getText()); 
        gi.setII8ODT021(txtII8ODT021.getText()); 
        gi.setII8ODT029(txtII8ODT029.getText()); 
        gi.setII8ODT030(txtII8ODT030.getText()); 
        gi.setII8ODT031(txtII8ODT031.getText()); 
        gi.setII8ODT039(txtII8ODT039.getText());
        gi.setII8ODT040(txtII8ODT040.getText()); 
        gi.setII8ODT041(txtII8ODT041.getText()); 
        gi.setII8ODT042(txtII8ODT042.getText()); 
        gi.setII8ODT043(txtII8ODT043.getText()); 
        gi.setII8ODT048(txtII8ODT048.getText()); 
        gi.setII8ODT049(txtII8ODT049.getText()); 
        gi.setII8ODT050(txtII8ODT050.getText()); 
        gi.setII8ODT051(txtII8ODT051.getText()); 
        gi.setII8ODT052(txtII8ODT052.getText());
        gi.setII8ODT053(txtII8ODT053.getText()); 
        gi.setII8ODT054(txtII8ODT054.getText()); 
        gi.setII8ODT055(txtII8ODT055.getText()); 
        gi.setII8ODT058(txtII8ODT058.getText());
        gi.setII8ODT059(txtII8ODT059.getText()); 
        gi.setII8ODT060(txtII8ODT060.getText()); 
        gi.setII8ODT061(txtII8ODT061.getText()); 
        gi.setII8ODT062(txtII8ODT062.getText());
        gi.setII8ODT063(txtII8ODT063.getText()); 
        gi.setII8ODT064(txtII8ODT064.getText()); 
        gi.setII8ODT065(txtII8ODT065.getText()); 
        gi.setII8ODT068(txtII8ODT068.getText());
        gi.setII8ODT069(txtII8ODT069.getText()); 
        gi.setII8ODT070(txtII8ODT070.getText()); 
        gi.setII8ODT071(txtII8ODT071.getText()); 
        gi.setII8ODT078(txtII8ODT078.getText());
        gi.setII8ODT099(txtII8ODT099.getText()); 

        // The II9IO values, one setter per field with the same suffix.
        gi.setII9IO101(txtII9IO101.getText());
        gi.setII9IO102(txtII9IO102.getText());
        gi.setII9IO103(txtII9IO103.getText());
        gi.setII9IO104(txtII9IO104.getText());
        gi.setII9IO105(txtII9IO105.getText());
        gi.setII9IO106(txtII9IO106.getText());
        gi.setII9IO107(txtII9IO107.getText());
        gi.setII9IO108(txtII9IO108.getText());
        gi.setII9IO109(txtII9IO109.getText());
        gi.setII9IO110(txtII9IO110.getText());
        gi.setII9IO111(txtII9IO111.getText());
        gi.setII9IO112(txtII9IO112.getText());
        gi.setII9IO113(txtII9IO113.getText());
        gi.setII9IO114(txtII9IO114.getText());
        gi.setII9IO115(txtII9IO115.getText());
        gi.setII9IO116(txtII9IO116.getText());
        gi.setII9IO117(txtII9IO117.getText());
        gi.setII9IO118(txtII9IO118.getText());
        gi.setII9IO150(txtII9IO150.getText());
        gi.setII9IO201(txtII9IO201.getText());
        gi.setII9IO202(txtII9IO202.getText());
        gi.setII9IO203(txtII9IO203.getText());
        gi.setII9IO204(txtII9IO204.getText());
        gi.setII9IO205(txtII9IO205.getText());
        gi.setII9IO206(txtII9IO206.getText());
        gi.setII9IO207(txtII9IO207.getText());
        gi.setII9IO208(txtII9IO208.getText());
        gi.setII9IO250(txtII9IO250.getText());
        gi.setII9IO301(txtII9IO301.getText());
        gi.setII9IO302(txtII9IO302.getText());
        gi.setII9IO303(txtII9IO303.getText());
        gi.setII9IO304(txtII9IO304.getText());
        gi.setII9IO305(txtII9IO305.getText());
        gi.setII9IO306(txtII9IO306.getText());       
        gi.setII9IO307(txtII9IO307.getText());
        gi.setII9IO308(txtII9IO308.getText());
        gi.setII9IO309(txtII9IO309.getText());
        gi.setII9IO350(txtII9IO350.getText());
        gi.setII9IO401(txtII9IO401.getText());
        gi.setII9IO402(txtII9IO402.getText());
        gi.setII9IO403(txtII9IO403.getText());
        gi.setII9IO404(txtII9IO404.getText());
        gi.setII9IO405(txtII9IO405.getText());
        gi.setII9IO406(txtII9IO406.getText());
        gi.setII9IO407(txtII9IO407.getText());
        gi.setII9IO408(txtII9IO408.getText());
        gi.setII9IO409(txtII9IO409.getText());
        gi.setII9IO450(txtII9IO450.getText());
        gi.setII9IO501(txtII9IO501.getText());
        gi.setII9IO502(txtII9IO502.getText());
        gi.setII9IO503(txtII9IO503.getText());
        gi.setII9IO504(txtII9IO504.getText());
        gi.setII9IO505(txtII9IO505.getText());
        gi.setII9IO506(txtII9IO506.getText());
        gi.setII9IO507(txtII9IO507.getText());
        gi.setII9IO508(txtII9IO508.getText());
        gi.setII9IO550(txtII9IO550.getText());
        gi.setII9IO601(txtII9IO601.getText());
        gi.setII9IO602(txtII9IO602.getText());
        gi.setII9IO603(txtII9IO603.getText());
        gi.setII9IO604(txtII9IO604.getText());
        gi.setII9IO650(txtII9IO650.getText());
        gi.setII9IO700(txtII9IO700.getText());
        // The II10NNO values, copied as raw text.
        gi.setII10NNO1(txtII10NNO1.getText());
        gi.setII10NNO2(txtII10NNO2.getText());
        gi.setII10NNO3(txtII10NNO3.getText());
        gi.setII10NNO4(txtII10NNO4.getText());
        gi.setII10NNO5(txtII10NNO5.getText());
        gi.setII10NNO6(txtII10NNO6.getText());
        gi.setII10NNO7(txtII10NNO7.getText());
        gi.setII10NNO8(txtII10NNO8.getText());
        gi.setII10NNO9(txtII10NNO9.getText());
        // The II11OUO values, copied as raw text.
        gi.setII11OUO811(txtII11OUO811.getText());
        gi.setII11OUO812(txtII11OUO812.getText());
        gi.setII11OUO813(txtII11OUO813.getText());
        gi.setII11OUO814(txtII11OUO814.getText());
        gi.setII11OUO815(txtII11OUO815.getText());
        gi.setII11OUO816(txtII11OUO816.getText());
        gi.setII11OUO817(txtII11OUO817.getText());
        gi.setII11OUO818(txtII11OUO818.getText());
        gi.setII11OUO819(txtII11OUO819.getText());
        gi.setII11OUO820(txtII11OUO820.getText());
        gi.setII11OUO821(txtII11OUO821.getText());
        gi.setII11OUO822(txtII11OUO822.getText());
        gi.setII11OUO823(txtII11OUO823.getText());
        gi.setII11OUO824(txtII11OUO824.getText());
        gi.setII11OUO825(txtII11OUO825.getText());
        gi.setII11OUO826(txtII11OUO826.getText());
        gi.setII11OUO827(txtII11OUO827.getText());
        gi.setII11OUO828(txtII11OUO828.getText());
        gi.setII11OUO829(txtII11OUO829.getText());
        gi.setII11OUO830(txtII11OUO830.getText());
        gi.setII11OUO831(txtII11OUO831.getText());
        gi.setII11OUO832(txtII11OUO832.getText());
        gi.setII11OUO833(txtII11OUO833.getText());
        gi.setII11OUO850(txtII11OUO850.getText());
        gi.setII11OUO851(txtII11OUO851.getText());
        gi.setII11OUO852(txtII11OUO852.getText());
        gi.setII11OUO853(txtII11OUO853.getText());
        gi.setII11OUO854(txtII11OUO854.getText());
        gi.setII11OUO855(txtII11OUO855.getText());
        gi.setII11OUO856(txtII11OUO856.getText());
        gi.setII11OUO857(txtII11OUO857.getText());
        gi.setII11OUO858(txtII11OUO858.getText());
        gi.setII11OUO859(txtII11OUO859.getText());
        gi.setII11OUO860(txtII11OUO860.getText());
        gi.setII11OUO870(txtII11OUO870.getText());
        gi.setII11OUO880(txtII11OUO880.getText());
        gi.setII11OUO891(txtII11OUO891.getText());
        // The RS and RD pairs, including both Ukupno fields, go in as typed and are not computed
        // or cross-checked.
        gi.setII12aRS(txtII12aRS.getText());
        gi.setII12aRD(txtII12aRD.getText());
        gi.setII12bRS(txtII12bRS.getText());
        gi.setII12bRD(txtII12bRD.getText());
        gi.setII12cRS(txtII12cRS.getText());
        gi.setII12cRD(txtII12cRD.getText());
        gi.setII12dRS(txtII12dRS.getText());
        gi.setII12dRD(txtII12dRD.getText());
        gi.setII12UkupnoRS(txtII12UkupnoRS.getText());
        gi.setII12UkupnoRD(txtII12UkupnoRD.getText());
        // Section III single-line fields, matched by suffix to the same-named setters.
        gi.setIII1(txtIII1.getText());
        gi.setIII2M(txtIII2M.getText());
        gi.setIII2Z(txtIII2Z.getText());
        // The text areas feed the IIILista properties, keeping any line breaks the user typed.
        gi.setIIILista1(txtAreaIII1.getText());
        gi.setIIILista2(txtAreaIII2.getText());
        gi.setIIILista3(txtAreaIII3.getText());
        gi.setIII4(txtIII4.getText());
        gi.setIII5(txtIII5.getText());
        gi.setOvlastenaOsoba(txtOvlastenaOsoba.getText());
        // Each call returns a new object, and spremiWelteTix calls this once per save attempt.
        return gi;
        
    }

     /**
      * Loads an existing record into the form and switches the save button to update mode. It
      * needs the FXML to be loaded first, so that the controls are injected and the combo is
      * already filled.
      */
     void izmjenaIzvjestaja(GodisniIzvjestaj gi) {
        // From here on, spremiWelteTix updates instead of inserting.
        izmjenaGI=true;
        // Kept only for its id, which spremiWelteTix passes to BazaGI.izmjenaIzvjestaja.
        this.gi=gi;
        txtNazivOrganizacije.setText(gi.getNazivOrganizacije());
        txtAdresaOrganizacije.setText(gi.getAdresaOrganizacije());
        txtMjestoOrganizacije.setText(gi.getMjestoOrganizacije());
        txtGodina.setText(gi.getGodinaIzvjestaja());
        // Selects the combo item whose id equals the stored id. The match is by id, not by object
        // identity, because the combo holds Hzzo objects built fresh from the database.
        ComboBoxUtill.autoSelectComboBoxValueInt(cBoxIspostava, gi.getIdHZZO(), (cmbProp, val) -> cmbProp.getId() == val);
        txtBroj.setText(gi.getBrojIzvjestaja());
        txtU.setText(gi.getU());
        // Replaces the default date that initialize set to today with the stored date.
        dateDatumIzvjestaja.setValue(gi.getDatumIzvjestaja());
        txtNazivDPZajednice.setText(gi.getNazivDPZajednice() );
        txtNazivInspekcije.setText(gi.getNazivInspekcije() );
        txtMjestoInspekcije.setText(gi.getMjestoInspekcije() );
        txtINazivOrganizacije.setText(gi.getINazivOrganizacije());
        txtISjediste.setText(gi.getISjediste());
        txtIDjelatnost.setText(gi.getIDjelatnost());
        txtIGodinaIzvještaja.setText(gi.getIGodinaIzvještaja());
        txtIProsjecanBroj.setText(gi.getIProsjecanBroj());
        // The II fields are restored in the same order dajIzvjestaj reads them, so each setText
        // here pairs with one setter there.
        txtII1.setText(gi.getII1());
        txtII2M.setText(gi.getII2M());
        txtII2Z.setText(gi.getII2Z());   
        txtII3.setText(gi.getII3());   
        txtII4.setText(gi.getII4());   
        txtII5.setText(gi.getII5());   
        txtII6.setText(gi.getII6());   
        txtII6a.setText(gi.getII6a());   
        txtII6b.setText(gi.getII6b());   
        txtII6c.setText(gi.getII6c());   
        txtII7PO10.setText(gi.getII7PO10());   
        txtII7PO20.setText(gi.getII7PO20() );  
        txtII7PO25.setText(gi.getII7PO25() );  
        txtII7PO30.setText(gi.getII7PO30() ); 
        txtII7PO40.setText(gi.getII7PO40() ); 
        txtII7PO41.setText(gi.getII7PO41() ); 
        txtII7PO50.setText(gi.getII7PO50() ); 
        txtII7PO55.setText(gi.getII7PO55() ); 
        txtII7PO60.setText(gi.getII7PO60() ); 
        txtII7PO70.setText(gi.getII7PO70() ); 
        txtII7PO80.setText(gi.getII7PO80() ); 
        txtII7PO81.setText(gi.getII7PO81() ); 
        txtII7PO82.setText(gi.getII7PO82() ); 
        txtII7PO83.setText(gi.getII7PO83() ); 
        txtII7PO84.setText(gi.getII7PO84() ); 
        txtII7PO90.setText(gi.getII7PO90() ); 
        txtII7PO95.setText(gi.getII7PO95() ); 
        txtII7PO99.setText(gi.getII7PO99() );
        // The II8ODT fields are restored, mirroring the II8ODT setters in dajIzvjestaj.
        txtII8ODT000.setText(gi.getII8ODT000()); 
        txtII8ODT010.setText(gi.getII8ODT010()); 
        txtII8ODT011.setText(gi.getII8ODT011()); 
        txtII8ODT012.setText(gi.getII8ODT012()); 
        txtII8ODT013.setText(gi.getII8ODT013()); 
        txtII8ODT014.setText(gi.getII8ODT014()); 
        txtII8ODT015.setText(gi.getII8ODT015()); 
        txtII8ODT018.setText(gi.getII8ODT018()); 
        txtII8ODT019.setText(gi.getII8ODT019()); 
        txtII8ODT020.setText(gi.getII8ODT020()); 
        txtII8ODT021.setText(gi.getII8ODT021()); 
        txtII8ODT029.setText(gi.getII8ODT029()); 
        txtII8ODT030.setText(gi.getII8ODT030()); 
        txtII8ODT031.setText(gi.getII8ODT031()); 
        txtII8ODT039.setText(gi.getII8ODT039());
        txtII8ODT040.setText(gi.getII8ODT040()); 
        txtII8ODT041.setText(gi.getII8ODT041()); 
        txtII8ODT042.setText(gi.getII8ODT042()); 
        txtII8ODT043.setText(gi.getII8ODT043()); 
        txtII8ODT048.setText(gi.getII8ODT048()); 
        txtII8ODT049.setText(gi.getII8ODT049()); 
        txtII8ODT050.setText(gi.getII8ODT050()); 
        txtII8ODT051.setText(gi.getII8ODT051()); 
        txtII8ODT052.setText(gi.getII8ODT052());
        txtII8ODT053.setText(gi.getII8ODT053()); 
        txtII8ODT054.setText(gi.getII8ODT054()); 
        txtII8ODT055.setText(gi.getII8ODT055()); 
        txtII8ODT058.setText(gi.getII8ODT058());
        txtII8ODT059.setText(gi.getII8ODT059()); 
        txtII8ODT060.setText(gi.getII8ODT060()); 
        txtII8ODT061.setText(gi.getII8ODT061()); 
        txtII8ODT062.setText(gi.getII8ODT062());
        txtII8ODT063.setText(gi.getII8ODT063()); 
        txtII8ODT064.setText(gi.getII8ODT064()); 
        txtII8ODT065.setText(gi.getII8ODT065()); 
        txtII8ODT068.setText(gi.getII8ODT068());
        txtII8ODT069.setText(gi.getII8ODT069()); 
        txtII8ODT070.setText(gi.getII8ODT070()); 
        txtII8ODT071.setText(gi.getII8ODT071()); 
        txtII8ODT078.setText(gi.getII8ODT078());
        txtII8ODT099.setText(gi.getII8ODT099()); 

        // The II9IO fields are restored, mirroring the II9IO setters in dajIzvjestaj.
        txtII9IO101.setText(gi.getII9IO101());
        txtII9IO102.setText(gi.getII9IO102());
        txtII9IO103.setText(gi.getII9IO103());
        txtII9IO104.setText(gi.getII9IO104());
        txtII9IO105.setText(gi.getII9IO105());
        txtII9IO106.setText(gi.getII9IO106());
        txtII9IO107.setText(gi.getII9IO107());
        txtII9IO108.setText(gi.getII9IO108());
        txtII9IO109.setText(gi.getII9IO109());
        txtII9IO110.setText(gi.getII9IO110());
        txtII9IO111.setText(gi.getII9IO111());
        txtII9IO112.setText(gi.getII9IO112());
        txtII9IO113.setText(gi.getII9IO113());
        txtII9IO114.setText(gi.getII9IO114());
        txtII9IO115.setText(gi.getII9IO115());
        txtII9IO116.setText(gi.getII9IO116());
        txtII9IO117.setText(gi.getII9IO117());
        txtII9IO118.setText(gi.getII9IO118());
        txtII9IO150.setText(gi.getII9IO150());
        txtII9IO201.setText(gi.getII9IO201());
        txtII9IO202.setText(gi.getII9IO202());
        txtII9IO203.setText(gi.getII9IO203());
        txtII9IO204.setText(gi.getII9IO204());
        txtII9IO205.setText(gi.getII9IO205());
        txtII9IO206.setText(gi.getII9IO206());
        txtII9IO207.setText(gi.getII9IO207());
        txtII9IO208.setText(gi.getII9IO208());
        txtII9IO250.setText(gi.getII9IO250());
        txtII9IO301.setText(gi.getII9IO301());
        txtII9IO302.setText(gi.getII9IO302());
        txtII9IO303.setText(gi.getII9IO303());
        txtII9IO304.setText(gi.getII9IO304());
        txtII9IO305.setText(gi.getII9IO305());
        txtII9IO306.setText(gi.getII9IO306());       
        txtII9IO307.setText(gi.getII9IO307());
        txtII9IO308.setText(gi.getII9IO308());
        txtII9IO309.setText(gi.getII9IO309());
        txtII9IO350.setText(gi.getII9IO350());
        txtII9IO401.setText(gi.getII9IO401());
        txtII9IO402.setText(gi.getII9IO402());
        txtII9IO403.setText(gi.getII9IO403());
        txtII9IO404.setText(gi.getII9IO404());
        txtII9IO405.setText(gi.getII9IO405());
        txtII9IO406.setText(gi.getII9IO406());
        txtII9IO407.setText(gi.getII9IO407());
        txtII9IO408.setText(gi.getII9IO408());
        txtII9IO409.setText(gi.getII9IO409());
        txtII9IO450.setText(gi.getII9IO450());
        txtII9IO501.setText(gi.getII9IO501());
        txtII9IO502.setText(gi.getII9IO502());
        txtII9IO503.setText(gi.getII9IO503());
        txtII9IO504.setText(gi.getII9IO504());
        txtII9IO505.setText(gi.getII9IO505());
        txtII9IO506.setText(gi.getII9IO506());
        txtII9IO507.setText(gi.getII9IO507());
        txtII9IO508.setText(gi.getII9IO508());
        txtII9IO550.setText(gi.getII9IO550());
        txtII9IO601.setText(gi.getII9IO601());
        txtII9IO602.setText(gi.getII9IO602());
        txtII9IO603.setText(gi.getII9IO603());
        txtII9IO604.setText(gi.getII9IO604());
        txtII9IO650.setText(gi.getII9IO650());
        txtII9IO700.setText(gi.getII9IO700());
        txtII10NNO1.setText(gi.getII10NNO1());
        txtII10NNO2.setText(gi.getII10NNO2());
        txtII10NNO3.setText(gi.getII10NNO3());
        txtII10NNO4.setText(gi.getII10NNO4());
        txtII10NNO5.setText(gi.getII10NNO5());
        txtII10NNO6.setText(gi.getII10NNO6());
        txtII10NNO7.setText(gi.getII10NNO7());
        txtII10NNO8.setText(gi.getII10NNO8());
        txtII10NNO9.setText(gi.getII10NNO9());
        // The II11OUO fields are restored, mirroring the II11OUO setters in dajIzvjestaj.
        txtII11OUO811.setText(gi.getII11OUO811());
        txtII11OUO812.setText(gi.getII11OUO812());
        txtII11OUO813.setText(gi.getII11OUO813());
        txtII11OUO814.setText(gi.getII11OUO814());
        txtII11OUO815.setText(gi.getII11OUO815());
        txtII11OUO816.setText(gi.getII11OUO816());
        txtII11OUO817.setText(gi.getII11OUO817());
        txtII11OUO818.setText(gi.getII11OUO818());
        txtII11OUO819.setText(gi.getII11OUO819());
        txtII11OUO820.setText(gi.getII11OUO820());
        txtII11OUO821.setText(gi.getII11OUO821());
        txtII11OUO822.setText(gi.getII11OUO822());
        txtII11OUO823.setText(gi.getII11OUO823());
        txtII11OUO824.setText(gi.getII11OUO824());
        txtII11OUO825.setText(gi.getII11OUO825());
        txtII11OUO826.setText(gi.getII11OUO826());
        txtII11OUO827.setText(gi.getII11OUO827());
        txtII11OUO828.setText(gi.getII11OUO828());
        txtII11OUO829.setText(gi.getII11OUO829());
        txtII11OUO830.setText(gi.getII11OUO830());
        txtII11OUO831.setText(gi.getII11OUO831());
        txtII11OUO832.setText(gi.getII11OUO832());
        txtII11OUO833.setText(gi.getII11OUO833());
        txtII11OUO850.setText(gi.getII11OUO850());
        txtII11OUO851.setText(gi.getII11OUO851());
        txtII11OUO852.setText(gi.getII11OUO852());
        txtII11OUO853.setText(gi.getII11OUO853());
        txtII11OUO854.setText(gi.getII11OUO854());
        txtII11OUO855.setText(gi.getII11OUO855());
        txtII11OUO856.setText(gi.getII11OUO856());
        txtII11OUO857.setText(gi.getII11OUO857());
        txtII11OUO858.setText(gi.getII11OUO858());
        txtII11OUO859.setText(gi.getII11OUO859());
        txtII11OUO860.setText(gi.getII11OUO860());
        txtII11OUO870.setText(gi.getII11OUO870());
        txtII11OUO880.setText(gi.getII11OUO880());
        txtII11OUO891.setText(gi.getII11OUO891());
        // The stored totals are shown as saved; they are not recomputed from the a to d rows.
        txtII12aRS.setText(gi.getII12aRS());
        txtII12aRD.setText(gi.getII12aRD());
        txtII12bRS.setText(gi.getII12bRS());
        txtII12bRD.setText(gi.getII12bRD());
        txtII12cRS.setText(gi.getII12cRS());
        txtII12cRD.setText(gi.getII12cRD());
        txtII12dRS.setText(gi.getII12dRS());
        txtII12dRD.setText(gi.getII12dRD());
        txtII12UkupnoRS.setText(gi.getII12UkupnoRS());
        txtII12UkupnoRD.setText(gi.getII12UkupnoRD());
        txtIII1.setText(gi.getIII1());
        txtIII2M.setText(gi.getIII2M());
        txtIII2Z.setText(gi.getIII2Z());
        // The IIILista values go back into the three text areas, the reverse of dajIzvjestaj.
        txtAreaIII1.setText(gi.getIIILista1());
        txtAreaIII2.setText(gi.getIIILista2());
        txtAreaIII3.setText(gi.getIIILista3());
        txtIII4.setText(gi.getIII4());
        txtIII5.setText(gi.getIII5());
        
        // The last field restored, matching the last setter in dajIzvjestaj.
        txtOvlastenaOsoba.setText(gi.getOvlastenaOsoba());
    }
    
    

}
