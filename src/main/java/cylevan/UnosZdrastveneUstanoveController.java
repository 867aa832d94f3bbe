/*
 * Drives a JavaFX form for entering or editing a health institution. initialize fills the combo
 * boxes from BazaZdrastvenaUstanova queries, builds the document link box, and then wires three
 * handlers. Choosing a county refills the place and municipality lists, choosing a place looks up
 * its postal code, and the save button validates the form and stores it. popuniUstanovu puts the
 * form into edit mode by keeping the record and setting izmjenaUstanove, which spremiUstanovuUBazu
 * reads to choose between update and insert. hl is created in initialize, and both popuniUstanovu
 * and dajUstanovu dereference it, so they must not run before initialize.
 */
package cylevan;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.FxUtil;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.ScanDokument;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

import zastitanaradu.GlavniPanelController;

public class UnosZdrastveneUstanoveController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private Pane paneOpis;
    @FXML
    private TextField txtEmail;
    @FXML
    private TextField txtPBR;
    @FXML
    private TextField txtAdresa;
    @FXML
    private TextField txtNazivUstanove;
    @FXML
    private TextField txtNazivLijecnika;
    @FXML
    private TextField txtMedSestra;
    @FXML
    private TextField txtOib;
    @FXML
    private ComboBox<String> cboxMjesto;
    @FXML
    private ComboBox<String> cboxZupanija;
    @FXML
    private ComboBox<String> cboxDrzava;
    @FXML
    private TextField txtTelefon;
    @FXML
    private TextField txtFax;
    @FXML
    private TextField txtMobitel;
    @FXML
    private TextField txtIBAN;
    @FXML
    private TextField txtBankaIban;
    @FXML
    private TextField txtSifraLijecnika;
    @FXML
    private ComboBox<String> cboxOpcina;
    @FXML
    private TextArea textAreaNapomena;
    @FXML
    private DatePicker dateDatumSklapanjaUgovora;
    @FXML
    private HBox hBoxDokument;
    
    /**
     * Overwritten by each initialize, so getInstance returns the most recently loaded form, or
     * null before any form has loaded.
     */
    private static UnosZdrastveneUstanoveController instance;
    private ProgressIndicator progressPane = new ProgressIndicator();

    /**
     * Created in getHiperLink during initialize; its text holds the chosen document name and is
     * saved with the record.
     */
    private HiperLink hl;
    /**
     * False makes save insert a new row; popuniUstanovu sets it true, and then save updates the
     * row whose id is in zu.
     */
    private Boolean izmjenaUstanove = false;
    /**
     * Holds the record under edit; save reads only its id, and only in edit mode.
     */
    private ZdrastvenaUstanova zu = null;

    public static UnosZdrastveneUstanoveController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Assigned first so other controllers calling getInstance already reach this form.
        instance = this;

        ResizeComponent.makeTextFieldResize(txtNazivUstanove);

        // The lists are filled and the first county selected before the county handler is
        // attached, so that initial selection does not filter places; the place list starts with
        // every place from dajMjesta plus the "Sva mjesta" entry.
        popuniComboBoxove();
        // Must run here because popuniUstanovu and dajUstanovu both use hl.
        urediHBoxDokument();
        
        // Akcija za popunjavanje cboxa mjesta za odabranu županiju
        cboxZupanija.setOnAction(event -> {
            // ComboBox onAction also fires when the value changes programmatically, as in
            // popuniUstanovu, so selecting a county there refills the place lists too.
            String zupanija = cboxZupanija.getValue();
            popuniMjestaZaOdabranuZupaniju(zupanija);
        });
        // Akcija za postavljanje pbr za odabrano mjesto
        cboxMjesto.setOnAction(event -> {
            String mjesto = cboxMjesto.getValue();
             // Fires on programmatic place changes as well, so any code that selects a place also
             // overwrites txtPBR with the looked-up postal code.
             txtPBR.setText(dohvatiPBRzaOdabranoMjesto(mjesto));
        });        
        // Akcija za spremanje ustanove u bazu
         btnSpremi.setOnAction(event -> {
            spremiUstanovuUBazu();       
        });
    }

    /**
     * Popuni cbox mjesta
     */
    private void popuniCboxMjesta() {
        
           // Rows are read by the "nazivgrada" column; the result set is closed in finally even
           // when reading fails, and rows read before an error stay in the list.
           ResultSet rs = BazaZdrastvenaUstanova.dajMjesta();

        try {
            while (rs.next()) {
                String naziv = rs.getString("nazivgrada");
                cboxMjesto.getItems().add(naziv);

            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Popuni cbox županija
     */
    private void popuniCboxZupanije() {
        
           // Same pattern as the place list, using the "nazivzupanije" column.
           ResultSet rs = BazaZdrastvenaUstanova.dajZupanije();
        try {
            while (rs.next()) {
                String naziv = rs.getString("nazivzupanije");
                cboxZupanija.getItems().add(naziv);

            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Popuni cbox država
     */
    private void popuniCboxDrzave() {
        
          // Country names come from the "naziv_ispis" column; "Hrvatska" is later selected from
          // this list as the default.
          ResultSet rs = BazaZdrastvenaUstanova.dajDrzave();
        
        try {
            while (rs.next()) {
                String naziv = rs.getString("naziv_ispis");
                cboxDrzava.getItems().add(naziv);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Postavlja sva mjesta u ovisnosti o odabranoj županiji
     */
    private void popuniMjestaZaOdabranuZupaniju(String nazivZupanije) {
        // Cleared first so that both lists hold only the places of the new county; they get
        // identical items, so the municipality choice is limited to the same names.
        cboxMjesto.getItems().clear();
        cboxOpcina.getItems().clear();

        ResultSet rs = BazaZdrastvenaUstanova.dohvatiGradove(nazivZupanije);

        try {
            while (rs.next()) {
                String naziv = rs.getString("nazivgrada");
                cboxMjesto.getItems().add(naziv);
                cboxOpcina.getItems().add(naziv);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Selecting the first place fires the place handler, which fills txtPBR for that place; an
        // empty county leaves both lists empty.
        cboxMjesto.getSelectionModel().selectFirst();
        cboxOpcina.getSelectionModel().selectFirst();
        
       dohvatiPBRzaOdabranoMjesto(cboxMjesto.getValue());
        
    }

    /**
     * The loop keeps the last row's "postbroj", so rows "10000" then "10010" yield "10010"; with
     * no rows or on an SQL error it returns the empty string.
     */
    private String dohvatiPBRzaOdabranoMjesto(String mjesto) {
        String pbr ="";
          ResultSet rs = BazaZdrastvenaUstanova.dohvatiPbr(mjesto);
        
        try {
            while (rs.next()) {
                pbr = rs.getString("postbroj");
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
         return pbr;
    }

    private void popuniCboxOpcine() {
         // Uses the same dajMjesta query as the place list, so the municipality list starts as the
         // full place list.
         ResultSet rs = BazaZdrastvenaUstanova.dajMjesta();

        try {
            while (rs.next()) {
                String naziv = rs.getString("nazivgrada");
                cboxOpcina.getItems().add(naziv);

            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    /**
     * Lists are filled first, then autocompletion is attached, then "Sva mjesta" is appended and
     * selected. The defaults become country "Hrvatska", postal code "00000" and the first county.
     */
    private void popuniComboBoxove() {
        popuniCboxDrzave();
        popuniCboxMjesta();
        popuniCboxZupanije();
        popuniCboxOpcine();
        
        FxUtil.autoCompleteComboBox(cboxMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);
        FxUtil.autoCompleteComboBox(cboxZupanija, FxUtil.AutoCompleteMode.STARTS_WITH);
        FxUtil.autoCompleteComboBox(cboxDrzava, FxUtil.AutoCompleteMode.STARTS_WITH);
        FxUtil.autoCompleteComboBox(cboxOpcina, FxUtil.AutoCompleteMode.STARTS_WITH);

        // Added after the query rows, so it is the last item, and it is the value used when a
        // record has no place.
        cboxMjesto.getItems().add("Sva mjesta");
        cboxMjesto.getSelectionModel().select("Sva mjesta");
        
        cboxOpcina.getItems().add("Sva mjesta");
        cboxOpcina.getSelectionModel().select("Sva mjesta");

        cboxDrzava.getSelectionModel().select("Hrvatska");
        
        txtPBR.setText("00000");

        cboxZupanija.getSelectionModel().selectFirst();
    }
    
    /**
     * Loads the institution for the entity selected in GlavniPanelController, keeping only the
     * last row returned; nothing happens when no row matches.
     */
    private void dohvatiUstanovu(){
         ResultSet rs = BazaZdrastvenaUstanova.dajUstanovu(GlavniPanelController.getOdabranaMelrodex());
         
         // This local zu shadows the field; the field is set only inside popuniUstanovu.
         ZdrastvenaUstanova zu = null;
        try {
            while (rs.next()) {
               zu = new ZdrastvenaUstanova();
               zu.setId(rs.getInt("id"));
               zu.setNazivUstanove(rs.getString("nazivustanove"));
               zu.setOib(rs.getString("oib"));
               zu.setAdresa(rs.getString("adresa"));
               zu.setZupanija(rs.getString("zupanija"));
               zu.setPbr(rs.getString("pbr"));
               zu.setMjesto(rs.getString("mjesto"));
               zu.setOpcina(rs.getString("opcina"));
               zu.setDrzava(rs.getString("drzava"));
               zu.setNazivLijecnika(rs.getString("nazivlijecnika"));
               zu.setSifraLijecnika(rs.getString("sifralijecnika"));
               zu.setMedSestra(rs.getString("medsestra"));
               zu.setTelefon(rs.getString("telefon"));
               zu.setFax(rs.getString("fax"));
               zu.setMobitel(rs.getString("mobitel"));
               zu.setIban(rs.getString("iban"));
               zu.setNazivBanke(rs.getString("nazivbanke"));
               zu.setEmail(rs.getString("email"));
               zu.setNapomena(rs.getString("napomena"));
              
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosZdrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
         
         if(zu != null)
             popuniUstanovu(zu);
         
    }
    
    /**
     * Public entry into edit mode: it records the institution, then copies its values into the
     * controls. Null county, postal code, place, municipality or country fall back to the same
     * defaults as a fresh form.
     */
    public void popuniUstanovu(ZdrastvenaUstanova zu) {
        izmjenaUstanove = true;
        this.zu = zu;
        
        txtNazivUstanove.setText(zu.getNazivUstanove());
        txtOib.setText(zu.getOib());
        txtAdresa.setText(zu.getAdresa());
        // The county is set before the place because its handler clears and refills the place
        // lists, which would discard an earlier place selection.
        if (zu.getZupanija() != null) {
            cboxZupanija.getSelectionModel().select(zu.getZupanija());
        }else{
            cboxZupanija.getSelectionModel().selectFirst();
        }
           
        if (zu.getPbr() != null) {
            txtPBR.setText(zu.getPbr());
        }else{
            txtPBR.setText("00000");
        }
           
        // If this changes the place, the place handler replaces the postal code just set with the
        // one looked up for that place.
        if (zu.getMjesto() != null) {
            cboxMjesto.getSelectionModel().select(zu.getMjesto());
        }else{
            cboxMjesto.getSelectionModel().select("Sva mjesta");
        }
        if (zu.getOpcina()!= null) {
            cboxOpcina.getSelectionModel().select(zu.getOpcina());
        }else{
            cboxOpcina.getSelectionModel().select("Sva mjesta");
        }
        
        if (zu.getDrzava()!= null) {
            cboxDrzava.getSelectionModel().select(zu.getDrzava());
        }
        else{
            cboxDrzava.getSelectionModel().select("Hrvatska");
        }
        txtNazivLijecnika.setText(zu.getNazivLijecnika());
        txtTelefon.setText(zu.getTelefon());
        txtFax.setText(zu.getFax());
        txtMobitel.setText(zu.getMobitel());
        txtIBAN.setText(zu.getIban());
        txtBankaIban.setText(zu.getNazivBanke());
        txtSifraLijecnika.setText(zu.getSifraLijecnika());
        txtMedSestra.setText(zu.getMedSestra());
        txtEmail.setText(zu.getEmail());
        textAreaNapomena.setText(zu.getNapomena());
        hl.setText(zu.getNazivDokumenta());
        dateDatumSklapanjaUgovora.setValue(zu.getDatumSklapanjaUgovora());
        
    } 
    
    /**
     * Builds a new institution from the current controls without an id; for updates the id comes
     * from the field zu. The date is null when the picker is empty.
     */
    private ZdrastvenaUstanova dajUstanovu(){
        ZdrastvenaUstanova zu = new ZdrastvenaUstanova();
        zu.setNazivUstanove(txtNazivUstanove.getText());
        zu.setOib(txtOib.getText());
        zu.setAdresa(txtAdresa.getText());
        zu.setZupanija(cboxZupanija.getValue());
        zu.setPbr(txtPBR.getText());
        zu.setMjesto(cboxMjesto.getValue());
        zu.setOpcina(cboxOpcina.getValue());
        zu.setDrzava(cboxDrzava.getValue());
        zu.setNazivLijecnika(txtNazivLijecnika.getText());
        zu.setSifraLijecnika(txtSifraLijecnika.getText());
        zu.setMedSestra(txtMedSestra.getText());
        zu.setTelefon(txtTelefon.getText());
        zu.setFax(txtFax.getText());
        zu.setMobitel(txtMobitel.getText());
        zu.setIban(txtIBAN.getText());
        zu.setNazivBanke(txtBankaIban.getText());
        zu.setEmail(txtEmail.getText());
        zu.setNapomena(textAreaNapomena.getText());
        zu.setDatumSklapanjaUgovora(dateDatumSklapanjaUgovora.getValue());
        
        // Saves the link text as the document name, whether it came from a loaded record or from
        // the documents dialog.
        zu.setNazivDokumenta(hl.getText());
        return zu;
    }
    
    /**
     * Draws a 2-pixel border around the document box and adds the icon and link row to it.
     */
    private void urediHBoxDokument(){
        hBoxDokument.setStyle("-fx-border-width: 2;\n" +
"    -fx-border-color: #046272");
        hBoxDokument.getChildren().addAll(getHiperLink());
    }
    /**
     * Pairs a clickable icon with the link. Clicking the icon opens the shared documents dialog,
     * and the chosen document's description becomes the link text; when the dialog returns null
     * the text stays unchanged.
     */
    private HBox getHiperLink() {
        hl = new HiperLink();
        HBox hb = new HBox();

        Image img = new Image("/resorces/icon/15/dokumentPlus24.png");
        ImageView imgView = new ImageView(img);
        Tooltip t = new Tooltip("Odaberite dokument iz zajedničkih dokumenata");
        Tooltip.install(imgView, t);

        hb.getChildren().addAll(imgView, hl);

        imgView.setOnMouseClicked(e -> {
            ScanDokument sd = FxDialogs.getDokumentiDijalog();
            if (sd != null) {
                hl.setText(sd.getOpisDokumenta());
            }
        });

        // Shows a hand cursor over the icon to mark it as clickable.
        imgView.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent arg0) {
                imgView.setStyle(" -fx-cursor: hand;");

            }

        });

        return hb;
    }
    
    /**
     * Only the institution name is validated; the other fields are saved as they are.
     */
    private void spremiUstanovuUBazu(){
        boolean bNazivUstanove = FormValidation.textFieldValidationonlyText(txtNazivUstanove);
        
        if(bNazivUstanove){
            // The update passes the selected entity, the form data and the stored record id, while
            // the insert passes only the selected entity's id and the form data.
            if (izmjenaUstanove) {
                    if (BazaZdrastvenaUstanova.unesiIzmjenjenuUstanovu(
                            GlavniPanelController.getOdabranaMelrodex(),
                            dajUstanovu(),
                            zu.getId()
                    )) {
                        // The list table is refreshed only when getTabByIdifExist returns false
                        // for this tab's id; the tab is then closed and a success notification is
                        // shown.
                        if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos zrastvene ustanove")) {
                            PopisZrastveneUstanoveController.getInstance().popuniTablicuPopisZrastvenihUstanova();
                        }
                        GlavniPanelController.getInstance().zatvoriTab("Unos zrastvene ustanove");
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena ustanove", 1, "Information graphic");

                    } else {
                        // On failure the tab stays open with the entered data, so the user can
                        // retry.
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena ustanove", 2, "Error graphic");
                    }
                } else {
                    if (BazaZdrastvenaUstanova.unesiNovuUstanovu(
                            GlavniPanelController.getOdabranaMelrodex().getId(),
                            dajUstanovu()
                    )) {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena ustanova", 1, "Information graphic");
                        // The insert path always refreshes the list through
                        // PopisZrastveneUstanoveController.getInstance(), which therefore must
                        // already be loaded.
                        PopisZrastveneUstanoveController.getInstance().popuniTablicuPopisZrastvenihUstanova();
                        GlavniPanelController.getInstance().zatvoriTab("Unos zrastvene ustanove");
                        izmjenaUstanove = false;
                    }else{
                         KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena ustanova", 2, "Error graphic");
                    }
                }        
        }else{
          // Shown modally with showAndWait, so the handler blocks until the user dismisses the
          // alert, and nothing is saved.
          Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Ustanove");
                alert.showAndWait();  
        }
    }
    
}
