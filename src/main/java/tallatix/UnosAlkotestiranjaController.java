/*
 * Backs a JavaFX form for entering or editing a Tallatix record. initialize groups each radio
 * pair, defaults the date to today and wires the two buttons, and the Djelatnik search fills the
 * name and OIB fields. Other code reaches the live controller through the static instance and
 * calls izmjenaAlkotestiranja to load an existing record, which switches saving from insert to
 * update. On save, the fields are copied into a new Tallatix and written through BazaTallatix. On
 * success the Popis list is refreshed and the "Unos Alkotestiranja" tab is closed.
 */
package tallatix;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.time.LocalDate;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;

import solrovex.Djelatnik;

import zastitanaradu.GlavniPanelController;

public class UnosAlkotestiranjaController implements Initializable{
    @FXML
    private Button btnPretragaDjelatnika;
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtImePrezime; 
    @FXML
    private TextField txtOib;
    @FXML
    private TextField txtMjestoProvjere;
    @FXML
    private DatePicker dateDatumProvjere;
    @FXML
    private TextField txtSatProvjere;
    @FXML
    private TextField txtPromili;
    @FXML
    private RadioButton rbtnJeProsudba;
    @FXML
    private RadioButton rbtnNijeProsudba;
    @FXML
    private RadioButton rbtnJeZakljucak;
    @FXML
    private RadioButton rbtnNijeZakljucak;
    @FXML
    private TextField txtOvlasteniDjelatnici1;
     @FXML
    private TextField txtOvlasteniDjelatnici2;
      @FXML
    private TextField txtOvlasteniDjelatnici3;
       @FXML
    private TextField txtNazocni1;
    @FXML
    private TextField txtNazocni2;
     @FXML
    private TextField txtNazocni3;
     @FXML
    private TextArea txtAreaOpis;
    /**
     * Set by initialize to the most recently loaded controller, so getInstance returns null until
     * this form's FXML has been loaded.
     */
    private static UnosAlkotestiranjaController instance;
    private ToggleGroup toggleGroupProsudba = new ToggleGroup();
    private ToggleGroup toggleGroupZakljucak = new ToggleGroup();
    /**
     * Selects the save path: false inserts a new record and true updates the record held in al.
     * Only izmjenaAlkotestiranja sets it to true.
     */
    private Boolean izmjenaTallatix = false;
    /**
     * Record being edited. Its id picks the row to update, so it must be set whenever
     * izmjenaTallatix is true.
     */
    private Tallatix al = null;
    
    public static UnosAlkotestiranjaController getInstance() {
        return instance;
    }
    /**
     * Last value returned by the search dialog, which may be null when nothing was chosen.
     */
    private Djelatnik d;
@Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Putting each pair in its own ToggleGroup makes the two buttons exclusive.
        // izmjenaAlkotestiranja also selects buttons through these groups.
        rbtnJeProsudba.setToggleGroup(toggleGroupProsudba);
        rbtnNijeProsudba.setToggleGroup(toggleGroupProsudba);
        rbtnJeZakljucak.setToggleGroup(toggleGroupZakljucak);
        rbtnNijeZakljucak.setToggleGroup(toggleGroupZakljucak);
        dateDatumProvjere.setValue(LocalDate.now());
        btnPretragaDjelatnika.setOnAction(e->{
              d = FxDialogs.getDjelatnikDijalog();
              if (d != null) {
                popuniOsobu(d);
            }
        } );
        btnSpremi.setOnAction(e-> spremiAlkotest());
        
}
    private void popuniOsobu(Djelatnik d){
        String imeRoditelja;
        // Uses the father's name unless it is empty, and then the mother's. For example, ime A, an
        // empty imeOca, imeMajke M and prezime P give "A (M) P".
        if(d.getImeOca().equals("")){
            imeRoditelja=d.getImeMajke();
        }else{
            imeRoditelja=d.getImeOca();
        }
        txtImePrezime.setText(d.getIme()+" "+"("+imeRoditelja+")"+" "+d.getPrezime());
        txtOib.setText(d.getOIB());
    }
    
    private void spremiAlkotest(){
        boolean bOib = FormValidation.textFieldValidationonlyText(txtOib);
        boolean bimeprezime = FormValidation.textFieldValidationonlyText(txtImePrezime);
				
        // The non-short-circuit & runs both validations even when the first one fails.
        if(bOib & bimeprezime){
               if(izmjenaTallatix){
                // al is the record loaded by izmjenaAlkotestiranja, and its id selects the row
                // that is updated.
                boolean uspjesno = BazaTallatix.izmjenaAlkotestiranja(GlavniPanelController.getOdabranaMelrodex(),dajAlkotest(),al.getId());
                    if(uspjesno){
                        PopisAlkotestiranjaController.getInstance().popuniTablicuPopisAlkotestiranja();
                        GlavniPanelController.getInstance().zatvoriTab("Unos Alkotestiranja");	
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješna izmjena obrasca", 1, "Information graphic");
           }else{
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješna izmjena obrasca",2,"Error graphic");
           }
            }else {
                boolean uspjesno = BazaTallatix.unesiNoviAlkotest(GlavniPanelController.getOdabranaMelrodex(), dajAlkotest());
            if(uspjesno){
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen obrasc", 1, "Information graphic");
                       PopisAlkotestiranjaController.getInstance().popuniTablicuPopisAlkotestiranja();
                       GlavniPanelController.getInstance().zatvoriTab("Unos Alkotestiranja");
                       // The flag is already false on this path, so this keeps insert mode for the
                       // next save.
                       izmjenaTallatix=false;
           }else{
                       KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješno unesen obrasc", 2, "Error graphic");
           }   
            }
       
        }else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
                alert.showAndWait();
        }
        
    }
    /**
     * If neither button in a pair is selected, its setter is not
     * called and the value keeps Tallatix's default.
     */
    private Tallatix dajAlkotest(){
        Tallatix novi = new Tallatix();
        novi.setOpisProsudbe(txtAreaOpis.getText());
        novi.setImePrezime(txtImePrezime.getText());
        novi.setOib(txtOib.getText());
        novi.setMjestoProvjere(txtMjestoProvjere.getText());
        // DatePicker gives null when the user has cleared the date, and that null is stored as is.
        novi.setDatumProvjere(dateDatumProvjere.getValue());
        novi.setSati(txtSatProvjere.getText());
        novi.setPromili(txtPromili.getText());
        if(rbtnJeProsudba.isSelected()){
            novi.setProsudbaJeNIje(true);
        }if(rbtnNijeProsudba.isSelected()){
            novi.setProsudbaJeNIje(false);
        }
        if(rbtnJeZakljucak.isSelected()){
            novi.setZakljucakJeNIje(true);
        }
        if(rbtnNijeZakljucak.isSelected()){
            novi.setZakljucakJeNIje(false);
        }
        novi.setOvlasteniDjelatnik1(txtOvlasteniDjelatnici1.getText());
        novi.setOvlasteniDjelatnik2(txtOvlasteniDjelatnici2.getText());
        novi.setOvlasteniDjelatnik3(txtOvlasteniDjelatnici3.getText());
        novi.setNazocniDjelatnik1(txtNazocni1.getText());
        novi.setNazocniDjelatnik2(txtNazocni2.getText());
        novi.setNazocniDjelatnik3(txtNazocni3.getText());
        return novi;
         
    }
    public void izmjenaAlkotestiranja(Tallatix al){
         izmjenaTallatix=true;
         this.al=al;
         txtAreaOpis.setText(al.getOpisProsudbe());
         txtImePrezime.setText(al.getImePrezime());
         txtOib.setText(al.getOib());
         txtMjestoProvjere.setText(al.getMjestoProvjere());
         dateDatumProvjere.setValue(al.getDatumProvjere());
         txtSatProvjere.setText(al.getSati());
         txtPromili.setText(al.getPromili());
         // Loading always selects one button of each pair from the stored booleans, so an edited
         // record shows a definite choice in both groups.
         if(al.isProsudbaJeNIje()){
             toggleGroupProsudba.selectToggle(rbtnJeProsudba);
         }else {
             toggleGroupProsudba.selectToggle(rbtnNijeProsudba);
         }
         if(al.isZakljucakJeNIje()){
             toggleGroupZakljucak.selectToggle(rbtnJeZakljucak);
         }else {
             toggleGroupZakljucak.selectToggle(rbtnNijeZakljucak);
         }
         txtOvlasteniDjelatnici1.setText(al.getOvlasteniDjelatnik1());
         txtOvlasteniDjelatnici2.setText(al.getOvlasteniDjelatnik2());
         txtOvlasteniDjelatnici3.setText(al.getOvlasteniDjelatnik3());
         txtNazocni1.setText(al.getNazocniDjelatnik1());
         txtNazocni2.setText(al.getNazocniDjelatnik2());
         txtNazocni3.setText(al.getNazocniDjelatnik3());
         
     }
}
