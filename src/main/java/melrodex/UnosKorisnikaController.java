/*
 * Manages application users in a JavaFX form. It lists users in a filterable, sortable table,
 * shows the companies linked to the selected user, and saves, edits or deletes users. initialize
 * must run first: it builds the filter toolbar, sets up both tables and their context menus, fills
 * the group combo box and attaches every button handler. Table data is loaded on background
 * threads by Task objects, and their results reach the shared observable lists only through
 * Platform.runLater; a shared progress indicator is the placeholder while loading. The flag
 * promjena, set by setKorisnik or setKorisnikAdmin and cleared by clearForme or a save, decides
 * whether saving updates the user with the stored id or inserts a new one. One form serves two
 * button sets: btnSpremi and btnCancel close the window after acting, while the Admin buttons keep
 * it open and refresh the table.
 */
package melrodex;

import Utill.DateUtil;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;
import javafx.util.StringConverter;

import solrovex.UnosDjelatnikaController;

import login.LoginControler;
import login.LoginManager;

import zastitanaradu.GlavniPanelController;

public class UnosKorisnikaController implements Initializable {
    
    @FXML
    private AnchorPane rootPane;
    @FXML
    private TableView<Korisnik> tablicaKorisnici;
    @FXML
    private TableColumn<Korisnik, String> kolPretraga;
    @FXML
    private TableColumn<Korisnik, String> kolRedBroj;
    @FXML
    private TableColumn<Korisnik, String> kolIme;
    @FXML
    private TableColumn<Korisnik, String> kolMelrodex;
    @FXML
    private AnchorPane panelUnos;
    @FXML
    private TableView<Melrodex> tablicaTvrtke;
    @FXML
    private TableColumn<Melrodex, String> kolRedBrTvrrtka;
    @FXML
    private TableColumn<Melrodex, String> kolNazivTvrtke;
    @FXML
    private TableColumn<Melrodex, String> kolSjedisteTvrtke;
    @FXML
    private TableColumn<Melrodex, String> kolOIBTvrtke;
    @FXML
    private TextField txtIme;
    @FXML
    private Button btnCancel;
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtPrezime;
    @FXML
    private TextField txtUsername;
    @FXML
    private PasswordField txtPassword;
    @FXML
    private ComboBox<String> cboxGrupaKorisnika;
    @FXML
    private ComboBox<String> cBoxMelrodex;
    @FXML
    private ButtonBar buttonBarAdmin;
    @FXML
    private Button btnCancelAdmin;
    @FXML
    private Button btnSpremiAdmin;
    @FXML
    private Button btnRefreshAdmin;
    @FXML
    private Button btnBrisanjeAdmin;
    @FXML
    private HBox hBoxLicenca;
    @FXML
    private DatePicker dateLicenca;
    @FXML
    private TextField txtMelrodex;
    @FXML
    private Spinner<Integer> spinerBrojTvrtki;
    
    /**
     * Parsed with Integer.parseInt in initialize to give the company-count spinner its starting
     * value of 1.
     */
    protected static final String INITAL_VALUE = "1";
    
   
    /**
     * Assigned only in initialize, so getInstance returns null until an FXML load has run, and
     * afterwards returns the most recently initialized controller.
     */
    private static UnosKorisnikaController instance;
    private Stage stage;
    /**
     * Used only by the insert branch of btnSpremi, which calls logout on it; only the two-argument
     * setStage sets it.
     */
    private LoginManager lm;
    /**
     * True while the form holds an existing user, so saving updates the row with id instead of
     * inserting; clearForme and the save handlers set it back to false.
     */
    private boolean promjena = false;
    /**
     * Database id of the user being edited, copied from the Korisnik given to setKorisnik or
     * setKorisnikAdmin; getKorisnik puts it on the built user only while promjena is true.
     */
    private int id;
    /**
     * Last user built by getKorisnik; after a successful self-edit, btnSpremi copies the old
     * session token onto this same object and makes it the logged-in user.
     */
    private Korisnik k;
    /**
     * Companies of the selected user, replaced on the FX thread by popuniTablicuMelrodex together
     * with the company table's own items.
     */
    final ObservableList<Melrodex> listaTvrtke = FXCollections.observableArrayList();
   /**
    * Source of the user table; urediFilter wraps it in a FilteredList and a SortedList, so the
    * table shows it through that view, and popuniTablicuKorisnici replaces its contents via
    * Platform.runLater.
    */
   private final ObservableList<Korisnik> listaKorisnici = FXCollections.observableArrayList();
   /**
    * Placeholder of both tables while loading; each load binds its progress to the running task,
    * and the task hides it when it finishes.
    */
   private ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * Toolbar holding tfilter and cbFilter; it becomes the header graphic of kolPretraga.
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    /**
     * Raw-typed; its value, "Naziv korisnika" or "Melrodex", selects which Korisnik property the
     * filter text is matched against.
     */
    private ComboBox cbFilter;
    public static UnosKorisnikaController getInstance(){
        return instance;
    }
    
    
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Must come first: urediKoloneUTabliciKorisnik puts tbFilter in a column header and
        // urediFilter listens on tfilter, and both would meet null fields otherwise.
        kreirajToolBarFilter();
        
        urediKoloneUTabliciKorisnik();
      
       
       
       
        // Starts the background load; its rows arrive later in listaKorisnici, so they still
        // appear even though urediFilter attaches the filtered view only afterwards.
        popuniTablicuKorisnik();
        urediFilter(tablicaKorisnici);
       
        
        
        urediKOloneUtabliciTvrtke();
        urediContextMenuMelrodex();
        urediContextMenuKorisnik();
     
            popuniComboBox();
            dateLicenca.setValue(LocalDate.now());
            // The delete button stays disabled while no user row is selected (index -1);
            // obrisiTablicuMelrodex clears the selection and so disables it again.
            btnBrisanjeAdmin.disableProperty().bind(Bindings.equal(tablicaKorisnici.getSelectionModel().selectedIndexProperty(), -1));
        
        
        // Allows 0 to 10000 companies and starts at 1.
        spinerBrojTvrtki.setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(0, 10000, Integer.parseInt(INITAL_VALUE)));
        
        
        
        btnSpremi.setOnAction((ActionEvent event) -> {
            // The single & in the condition below evaluates all five validations, so every field
            // is checked even after one fails, which && would skip.
            boolean bime = FormValidation.textFieldValidationonlyText(txtIme);
            boolean bprezime = FormValidation.textFieldValidationonlyText(txtPrezime);
            boolean busername = FormValidation.textFieldValidationonlyText(txtUsername);
            boolean  bpassword = FormValidation.textFieldValidationonlyText(txtPassword);
            boolean btvrtka = FormValidation.textFieldValidationonlyText(txtMelrodex);
            
            if (bime & bprezime & busername & bpassword & btvrtka) {
                // Edit of an existing user, reached through setKorisnik: on success the built
                // Korisnik keeps the previous session token, replaces the logged-in user, and the
                // main panel is refreshed to show it.
                if(promjena){
                    if(BazaKorisnik.unesiIzmjenaKorisnika(getKorisnik(), id)){
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna promjena korisnika", 1, "Information graphic");
                        k.setToken(LoginControler.getLoginUser().getToken());
                        LoginControler.setLoginUser(k);
                        GlavniPanelController.getInstance().postaviKorisnika(LoginControler.getLoginUser(),GlavniPanelController.getOdabranaMelrodex());
                    }else{
                      KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno promjena korisnika", 2, "Error graphic");  
                    }
                    
                    // Runs whether or not the update succeeded, so the window closes and the blur
                    // on the main panel is cleared in both cases.
                    promjena = false;
                    GlavniPanelController.getInstance().setBlurEfekt(null);
                   stage.hide();
                }else{
                 // New user: the login manager is logged out and the window closes whether or not
                 // the insert succeeded; only the notification differs.
                 if(BazaKorisnik.unesiNovogKorisnika(getKorisnik())){
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen korisnik", 1, "Information graphic");
                    }else{
                      KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen korisnik", 2, "Error graphic");  
                    }
                 lm.logout();
                stage.hide();   
                }
               
                        
                
               
            } else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva polja");
               alert.showAndWait();
            }

        });
        
        // The blur on the main panel is cleared only in edit mode; the window hides in both cases.
        btnCancel.setOnAction(event->{
            if (promjena) {
              GlavniPanelController.getInstance().setBlurEfekt(null);  
            }
            stage.hide();
        });
        
        // Hides the window without clearing the form, so its contents remain if the window is
        // shown again.
        btnCancelAdmin.setOnAction(event->stage.hide());
        
        // Admin save: same validation and insert-or-update choice as btnSpremi, but the window
        // stays open. On success the user table reloads and the form and company table are
        // cleared; on failure the input stays so it can be corrected.
        btnSpremiAdmin.setOnAction((ActionEvent event) -> {
           boolean bime = FormValidation.textFieldValidationonlyText(txtIme);
            boolean bprezime = FormValidation.textFieldValidationonlyText(txtPrezime);
            boolean busername = FormValidation.textFieldValidationonlyText(txtUsername);
            boolean  bpassword = FormValidation.textFieldValidationonlyText(txtPassword);
            boolean btvrtka = FormValidation.textFieldValidationonlyText(txtMelrodex);
            
            if(bime & bprezime & busername & bpassword & btvrtka ) {
               if(promjena){
                    if(BazaKorisnik.unesiIzmjenaKorisnika(getKorisnik(), id)){
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna promjena korisnika", 1, "Information graphic");
                        // promjena is reset only on success, so after a failed update another
                        // click on save retries the update for the same id.
                        promjena = false;
                        popuniTablicuKorisnik();
                          clearForme();
                          obrisiTablicuMelrodex();
                    }else{
                      KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno promjena korisnika", 2, "Error graphic");  
                    }
                    
                    
                    
                    
                }else{
                 if(BazaKorisnik.unesiNovogKorisnika(getKorisnik())){
                      
                      popuniTablicuKorisnik();
                       clearForme();
                       obrisiTablicuMelrodex();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen korisnik", 1, "Information graphic");
                    }else{
                      KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen korisnik", 2, "Error graphic");  
                    }
               
               }
               
               
                
            } else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva polja");
                alert.showAndWait();
            }

        });
        
        // Deletes the selected user after confirmation, then removes that user from the company
        // link table; only when both calls succeed are the user table, company table and form
        // refreshed, otherwise an error notification is shown.
        btnBrisanjeAdmin.setOnAction(event->{
              int selectdIndex = tablicaKorisnici.getSelectionModel().getSelectedIndex();
              if(selectdIndex != -1){
                   Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati korisnika");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK){
                    if (BazaKorisnik.obrisiKorisnika(tablicaKorisnici.getSelectionModel().getSelectedItem())) {
                     // The selection is read again here; it still names the same user because
                     // nothing has reloaded the table since the first call.
                     if (BazaMelrodex.ukloniKorisnikaIzTabliceMelrodexDjelatnici(tablicaKorisnici.getSelectionModel().getSelectedItem())) {
                        popuniTablicuKorisnik();
                        obrisiTablicuMelrodex();
                        clearForme();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan korisnik", 1, "Information graphic");
                    } else{
                         KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan korisnik", 2, "Error graphic");  
                    }   
                    }else{
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan korisnik", 2, "Error graphic");                 
                    }
                 
                }
             
              }
            
        });
        
        // Reloads nothing from the database; it empties the form, the company table and the user
        // selection, which also ends edit mode and disables the delete button.
        btnRefreshAdmin.setOnAction(event->{
             clearForme();
               obrisiTablicuMelrodex();
           
        });
               
               
    }
    
    
    /**
     * Chains listaKorisnici through a FilteredList, whose predicate is replaced on every change of
     * tfilter, and a SortedList bound to the table's comparator, so header sorting still works on
     * the filtered rows; the table's items become the sorted view.
     */
    private void urediFilter(TableView tablicaPregleda) {
         FilteredList<Korisnik> filteredData = new  FilteredList<>(listaKorisnici, p -> true);
        tfilter.textProperty().addListener((final ObservableValue<? extends String> observable, final String oldValue
                , final String newValue) -> {
                    filteredData.setPredicate(pregled -> {
                        // Ako je textfield  prazan prikazati sve zapise
                        if (newValue == null || newValue.isEmpty()) {
                            return true;
                        }

                        // Usporedi zapise sa textom filtera
                        String lowerCaseFilter = newValue.toLowerCase();

                        // Names match anywhere, companies only at the start: text "ab" keeps a
                        // user named "xaby", but keeps a company only if its name begins with
                        // "ab".
                        if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv korisnika")) {       //filtririj korisnike po nazivu i vrati true za one koji se preklapaju
                            if (pregled.getImePrezime() != null && pregled.getImePrezime().toLowerCase().contains(lowerCaseFilter)) {
                                return true; // Filder odgovara ime Korisnika

                            }
                        } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Melrodex")) {    //filtririj Korisnike po tvrtki i vrati true za one koji se preklapaju               
                           if (pregled.getMelrodex() != null && pregled.getMelrodex().toLowerCase().startsWith(lowerCaseFilter)) {
                                return true; // Filder odgovara melrodex.

                            }
                        }
                        return false; // Nemau preklapanja.
                    });
                });

        SortedList<Korisnik> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.setItems(sortedData);
    }
    
    /**
     * Builds the filter controls in code rather than FXML; the combo box starts on "Naziv
     * korisnika", so filtering is by name until the user switches it.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();

        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter
                = FXCollections.observableArrayList(
                        "Naziv korisnika",
                        "Melrodex"
                      
                );

        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv korisnika");

        cbFilter.setPrefWidth(250.0);
        cbFilter.setPrefHeight(25.0);
        tfilter.setPrefWidth(200.0);
        tfilter.setPrefHeight(25.0);
        tbFilter.getItems().addAll(tfilter, cbFilter);

    }
    
    /**
     * Builds a new Korisnik from the form on each call and stores it in k as a side effect; the id
     * is assigned only in edit mode, so a new user goes out without one.
     */
    private Korisnik getKorisnik(){
       k = new Korisnik();
       k.setIme(txtIme.getText());
       k.setPrezime(txtPrezime.getText());
       k.setUsername(txtUsername.getText());
       k.setPassword(txtPassword.getText());
       k.setKorisnik(cboxGrupaKorisnika.getValue());
       k.setBrojTvrtki(spinerBrojTvrtki.getValue());
       if(promjena)
       k.setId(id);
       k.setDatumLicence(dateLicenca.getValue());
       k.setMelrodex(txtMelrodex.getText());
        return k;
    }
    
    /**
     * Stores the window and the login manager, which the insert branch of btnSpremi needs.
     */
    public void setStage(Stage s, LoginManager lm){
        this.stage = s;
        this.lm = lm;
    }
    
    /**
     * Stores only the window and leaves lm unchanged.
     */
    public void setStage(Stage s){
        this.stage = s;
    }
    
    
    /**
     * Puts the form in edit mode with only the password editable: name, surname, username, group,
     * company count and company are filled but disabled, and the licence date is kept while its
     * row is hidden, so getKorisnik sends back the same values plus possibly a new password.
     */
    public void setKorisnik(Korisnik k){
        promjena = true;
        btnCancel.setVisible(true);
        btnSpremi.setVisible(true);
        btnSpremi.setGraphic(null);
        this.id = k.getId();
        this.txtIme.setText(k.getIme());
        this.txtIme.setDisable(true);
        this.txtPrezime.setText(k.getPrezime());
        this.txtPrezime.setDisable(true);
        this.txtUsername.setText(k.getUsername());
        this.txtUsername.setDisable(true);
        this.txtPassword.setText(k.getPassword());
        this.cboxGrupaKorisnika.getSelectionModel().select(k.getKorisnik());
        this.cboxGrupaKorisnika.setDisable(true);
        this.spinerBrojTvrtki.getValueFactory().setValue(k.getBrojTvrtki());
        this.spinerBrojTvrtki.setDisable(true);
        this.hBoxLicenca.setVisible(false);
        this.dateLicenca.setValue(k.getDatumLicence());
        this.txtMelrodex.setText(k.getMelrodex());
        this.txtMelrodex.setDisable(true);
        
    }
    
    /**
     * Admin counterpart of setKorisnik: fills every field for editing without disabling or hiding
     * anything and leaves button visibility as it is.
     */
    private void setKorisnikAdmin(Korisnik k){
        promjena = true;
        this.id = k.getId();
        this.txtIme.setText(k.getIme());
        this.txtPrezime.setText(k.getPrezime());
        this.txtUsername.setText(k.getUsername());
        this.txtPassword.setText(k.getPassword());
        this.txtMelrodex.setText(k.getMelrodex());
        this.cboxGrupaKorisnika.getSelectionModel().select(k.getKorisnik());
        this.spinerBrojTvrtki.getValueFactory().setValue(k.getBrojTvrtki());
        this.dateLicenca.setValue(k.getDatumLicence());
    
    }
    
    /**
     * Adds each naziv_grupe value to the group combo box and closes the ResultSet in finally; an
     * SQLException stops the loop with the groups read so far, and "Korisnik" is then preselected
     * as the default.
     */
    private void popuniComboBox() {
        ResultSet rs = BazaKorisnik.getGrupaKorisnika();
        try {
            while (rs.next()) {
                cboxGrupaKorisnika.getItems().add(rs.getString("naziv_grupe"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosKorisnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosKorisnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
       cboxGrupaKorisnika.getSelectionModel().select("Korisnik");
    }
    
    private void urediKoloneUTabliciKorisnik() {
        kolRedBroj.setCellValueFactory((CellDataFeatures<Korisnik, String> cellData)
                -> cellData.getValue().redBrojProperty());
        // Widths are fractions of the table width: dividing by 6.666..., 1.85185... and 3.333...
        // gives 15%, 54% and 30%, e.g. 90, 324 and 180 pixels for a 600-pixel table.
        kolRedBroj.prefWidthProperty().bind(tablicaKorisnici.widthProperty().divide(6.666666666666667));
        kolRedBroj.setStyle("-fx-alignment: CENTER;");
        // Row numbers are strings, so they are compared as integers: "9" sorts before "10", where
        // text comparison would put it after.
        kolRedBroj.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolIme.setCellValueFactory((CellDataFeatures<Korisnik, String> cellData)
                -> cellData.getValue().imePrezimeProperty());
        kolIme.prefWidthProperty().bind(tablicaKorisnici.widthProperty().divide(1.8518518518518519));
        kolIme.setStyle("-fx-alignment: CENTER;");

        kolMelrodex.setCellValueFactory((CellDataFeatures<Korisnik, String> cellData)
                -> cellData.getValue().melrodexProperty());
        kolMelrodex.prefWidthProperty().bind(tablicaKorisnici.widthProperty().divide(3.3333333333333335));
        kolMelrodex.setStyle("-fx-alignment: CENTER;");

        // This is why tbFilter must exist before this method runs.
        kolPretraga.setGraphic(tbFilter);
    
    }
    
    private void urediKOloneUtabliciTvrtke(){
        kolRedBrTvrrtka.setCellValueFactory((CellDataFeatures<Melrodex, String> cellData)
                -> cellData.getValue().redBrojProperty());
        // Company columns take 10%, 30%, 30% and 28% of the width (divisors 10, 3.333..., 3.333...
        // and 3.5714...), e.g. 60, 180, 180 and 168 pixels at 600.
        kolRedBrTvrrtka.prefWidthProperty().bind(tablicaTvrtke.widthProperty().divide(10.0));
       kolRedBrTvrrtka.setStyle( "-fx-alignment: CENTER;");
        kolRedBrTvrrtka.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        
        kolNazivTvrtke.setCellValueFactory((CellDataFeatures<Melrodex, String> cellData)
                -> cellData.getValue().nazivTvrtkeProperty());
        kolNazivTvrtke.prefWidthProperty().bind(tablicaTvrtke.widthProperty().divide(3.3333333333333335));
        kolNazivTvrtke.setStyle( "-fx-alignment: CENTER;");
        
        kolSjedisteTvrtke.setCellValueFactory((CellDataFeatures<Melrodex, String> cellData)
                -> cellData.getValue().sjedisteProperty());
        kolSjedisteTvrtke.prefWidthProperty().bind(tablicaTvrtke.widthProperty().divide(3.3333333333333335));
        kolSjedisteTvrtke.setStyle( "-fx-alignment: CENTER;");
        
        kolOIBTvrtke.setCellValueFactory((CellDataFeatures<Melrodex, String> cellData)
                -> cellData.getValue().oibProperty());
        kolOIBTvrtke.prefWidthProperty().bind(tablicaTvrtke.widthProperty().divide(3.5714285714285716));
        kolOIBTvrtke.setStyle( "-fx-alignment: CENTER;");
    
    }

 /**
  * Called on the worker thread of createTaskTvrtke: reads the companies of the given user, numbers
  * them from 1 in read order and builds the seat text as adresa, a comma and line break, then pbr
  * and mjesto. Only the finished list goes to the FX thread through Platform.runLater, which
  * replaces both listaTvrtke and the table's items.
  */
 public void popuniTablicuMelrodex(int idKorisnika) {
        int br = 1;
        ObservableList<Melrodex> lista = FXCollections.observableArrayList();
        ResultSet rs = BazaMelrodex.dajSveTvrtke(idKorisnika);
        try {
            while (rs.next()) {
                Melrodex tv = new Melrodex();
                tv.setId(rs.getInt("ID"));
                tv.setRedBroj(String.valueOf(br));
                tv.setNazivTvrtke(rs.getString("naziv_tvrtke"));
                tv.setOib(rs.getString("oib"));
                tv.setAdresa(rs.getString("adresa"));
                tv.setMjesto(rs.getString("mjesto"));
                tv.setPostbroj(rs.getString("pbr"));
                tv.setSjediste(rs.getString("adresa") + ",\n" + rs.getString("pbr")
                        + " " + rs.getString("mjesto"));

                lista.add(tv);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(MelrodexController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(MelrodexController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Handing over the whole list at once keeps worker-thread code away from the UI; if
        // reading failed midway, the rows read so far are still shown.
        Platform.runLater(() -> {
            listaTvrtke.setAll(lista);
            tablicaTvrtke.getItems().setAll(lista);
        });
    }
 
 
 /**
  * Shows the placeholder and starts a new thread for the load. Clearing after the start is
  * harmless: the task delivers its rows with Platform.runLater, which cannot run before this
  * FX-thread method returns, so the clear always comes before the refill.
  */
 private void popuniTablicuMelrodexPodaci(int idKorisnika) {
        tablicaTvrtke.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTaskTvrtke(idKorisnika);
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaTvrtke.clear();   
        tablicaTvrtke.getItems().clear();

    }

    /**
     * Sets indeterminate progress (-1), loads on the worker thread, and hides the shared indicator
     * in finally, even if the load throws.
     */
    private Task createTaskTvrtke(int id) {

        return new Task<Void>() {
            @Override
            public Void call() {
                try {

                    updateProgress(-1, 1.0f);
                    popuniTablicuMelrodex(id);

                } finally {
                    Platform.runLater(
                            () -> {
                                progressIndicator.setVisible(false);

                            }
                    );
                }
                return null;
            }

        };

    }
    
   /**
    * Same pattern as popuniTablicuMelrodexPodaci for the user table; the rows reach listaKorisnici
    * through Platform.runLater, after the clears below have run.
    */
   private void popuniTablicuKorisnik() {
        tablicaKorisnici.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaKorisnici.clear();
        tablicaKorisnici.getItems().clear();
    }
    
    /**
     * Worker-thread part of the user load: maps each row to a Korisnik, numbering from 1 and
     * joining ime and prezime with a space for the name column and the filter; on SQLException the
     * rows read so far are still published.
     */
    private void popuniTablicuKorisnici(){
         ResultSet rs = BazaKorisnik.getKorisnik();
       Korisnik k = null;
       int br=1;
       ObservableList<Korisnik> lista = FXCollections.observableArrayList();
        try {
            while(rs.next()){
                k = new Korisnik();
                k.setId(rs.getInt("id"));
                k.setRedBroj(String.valueOf(br));
                k.setIme(rs.getString("ime"));
                k.setPrezime(rs.getString("prezime"));
                k.setUsername(rs.getString("username"));
                k.setPassword(rs.getString("lozinka"));
                k.setMelrodex(rs.getString("melrodex"));
                k.setKorisnik(rs.getString("naziv_grupe"));
                k.setBrojTvrtki(rs.getInt("brojtvrtki"));
                // datumlicence goes through DateUtil.getLocalDate to become the LocalDate that the
                // date picker uses.
                k.setDatumLicence(DateUtil.getLocalDate(rs.getDate("datumlicence")));
                k.setImePrezime(rs.getString("ime") + " " + rs.getString("prezime"));
                
                lista.add(k);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(LoginControler.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(LoginControler.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
     Platform.runLater(() -> listaKorisnici.setAll(lista));
             
    } 


     /**
      * Like createTaskTvrtke, but it pauses 500 ms before loading and posts status messages; an
      * interrupt during the pause is only logged, and the load still runs.
      */
     private Task<Void> createTask() {

        return new Task<Void>() {
            @Override
            public Void call() {
                try {

                    updateProgress(-1, 1.0f);
                    updateMessage("Waiting...");
                    try {
                      
                        Thread.sleep(500);
                   } catch (InterruptedException ex) {
                       Logger.getLogger(UnosKorisnikaController.class.getName()).log(Level.SEVERE, null, ex);
                   }
                    updateMessage("Running...");
                    popuniTablicuKorisnici();

                   
                } finally {
                    Platform.runLater(
                            () -> {
                                progressIndicator.setVisible(false);

                            }
                    );
                }
                return null;
            }

        };

    }

    
    /**
     * Resets the form to the defaults set in initialize and popuniComboBox (group "Korisnik", one
     * company, today's licence date) and ends edit mode, so the next save inserts.
     */
    private void clearForme(){
      txtIme.clear();
      txtPrezime.clear();
      txtPassword.clear();
      txtUsername.clear();
      txtMelrodex.clear();
      cboxGrupaKorisnika.getSelectionModel().select("Korisnik");
      spinerBrojTvrtki.getValueFactory().setValue(1);
      dateLicenca.setValue(LocalDate.now());
      promjena = false;
    }
    
    /**
     * Besides emptying the company table, it clears the user selection, which disables the delete
     * button through its binding.
     */
    private void obrisiTablicuMelrodex(){
      listaTvrtke.clear();
      tablicaTvrtke.getItems().clear();
        tablicaKorisnici.getSelectionModel().clearSelection();
    
    }
    
    /**
     * Context menu of the company table with two actions: remove the company from the selected
     * user's list, or delete the company itself; on success both reload the selected user's
     * companies.
     */
    private void urediContextMenuMelrodex() {
        
        Node image2 = new ImageView(this.getClass().getResource("/resorces/icon/brisanje26.png").toString());
        MenuItem obrisiRed = new MenuItem("Obriši Tvrtku", image2);
        obrisiRed.setOnAction(event -> {
            int selectdIndex = tablicaTvrtke.getSelectionModel().getSelectedIndex();
            // The confirmation is shown before the selection is checked; the index captured first
            // decides whether anything is deleted after OK.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje Tvrtke", "Želite li obrisati tvrtku ?\nMelrodex će biti potpuno obrisana! ");
            Optional<ButtonType> result = alert.showAndWait();
            if (selectdIndex != -1 && result.get() == ButtonType.OK) {
                if (BazaMelrodex.obrisiTvrtkuSve( tablicaTvrtke.getSelectionModel().getSelectedItem())) {
                    // The reload reads the id of the selected user, so a user row must still be
                    // selected when this runs.
                    popuniTablicuMelrodexPodaci(tablicaKorisnici.getSelectionModel().getSelectedItem().getId());
                } else {
                    Alert error = FxDialogs.getDialog(Alert.AlertType.ERROR, "Brisanje Tvrtke", "Neuspjelo brisanje Tvrtku");
                    error.showAndWait();
                }
            }
        });
        
         Node image1 = new ImageView(this.getClass().getResource("/resorces/icon/brisanje26.png").toString());
        MenuItem obrisiTvrtkuSaPopisa = new MenuItem("Ukloni tvrtku sa popisa", image1);
        obrisiTvrtkuSaPopisa.setOnAction(event -> {
            int selectdIndex = tablicaTvrtke.getSelectionModel().getSelectedIndex();
            Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje Tvrtke", "Želite li ukloniti tvrtku sa popisa?");
            Optional<ButtonType> result = alert.showAndWait();
            if (selectdIndex != -1 && result.get() == ButtonType.OK) {
                // Removes only the link between this company and the selected user, identified by
                // the user's id.
                if (BazaMelrodex.ukloniTvrtkuUTabliciTvetkaDjelatnici(tablicaTvrtke.getSelectionModel().getSelectedItem(),tablicaKorisnici.getSelectionModel().getSelectedItem().getId())) {
                    popuniTablicuMelrodexPodaci(tablicaKorisnici.getSelectionModel().getSelectedItem().getId());
                } else {
                    Alert error = FxDialogs.getDialog(Alert.AlertType.ERROR, "Brisanje Tvrtke", "Neuspjelo brisanje Tvrtku");
                    error.showAndWait();
                }
            }
        });

       
        ContextMenu men = new ContextMenu(obrisiTvrtkuSaPopisa, obrisiRed);
        
        // The menu opens only on a secondary press while a company row is selected; any other
        // press hides it.
        tablicaTvrtke.setOnMousePressed(event -> {

            if (event.isSecondaryButtonDown() & tablicaTvrtke.getSelectionModel().getSelectedIndex() != -1) {

                men.show(tablicaTvrtke, event.getScreenX(), event.getScreenY());
            } else {
                men.hide();
            }

        });


    }
    
    /**
     * Context menu of the user table: edit loads the selected user into the admin form, and add
     * opens nadodajTvrtku for the selected user.
     */
    private void urediContextMenuKorisnik() {

        
  Node image2=new ImageView(this.getClass().getResource("/resorces/icon/promjena26.png").toString());
         MenuItem editKorisnika = new MenuItem("Uredi korisnika",image2);
        editKorisnika.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                
             int   selectdIndex= tablicaKorisnici.getSelectionModel().getSelectedIndex();
              //UREDIVANJE KORISNIKA  
                        if(selectdIndex !=-1){
                            setKorisnikAdmin(tablicaKorisnici.getSelectionModel().getSelectedItem());
                            
                        }
                
            }
        });
        
         Node image1=new ImageView(this.getClass().getResource("/resorces/icon/unos26.png").toString());
        MenuItem nadodajTvrtku =new MenuItem("Nadodaj Tvrtku",image1);
        nadodajTvrtku.setOnAction(event ->{
         int index=  tablicaKorisnici.getSelectionModel().getSelectedIndex();
         if (index != -1) {
            nadodajTvrtku(tablicaKorisnici.getSelectionModel().getSelectedItem().getId());
     
              }
        });

        ContextMenu men = new ContextMenu(editKorisnika,nadodajTvrtku);

        // A primary press on a selected user resets the form and loads that user's companies; a
        // secondary press on a selected row opens the menu; any press without a secondary button
        // down hides it.
        tablicaKorisnici.setOnMousePressed(event -> {
          
            if (event.isPrimaryButtonDown() & tablicaKorisnici.getSelectionModel().getSelectedIndex() != -1) {
                // clearForme ends any edit in progress, so choosing another user never leaves
                // promjena set for the previous one.
                clearForme();
                popuniTablicuMelrodexPodaci(tablicaKorisnici.getSelectionModel().getSelectedItem().getId());
                
            } 
            if (event.isSecondaryButtonDown() & tablicaKorisnici.getSelectionModel().getSelectedIndex() != -1) {

                men.show(tablicaKorisnici, event.getScreenX(), event.getScreenY());
            } else {
                men.hide();
            }

        });
           
        
        
        
     
    }

    /**
     * Links a company to the user: loads every company synchronously on the FX thread, offers them
     * in a combo box inside a dialog, and on OK saves the link through BazaMelrodex and reloads
     * that user's company table.
     */
    private void nadodajTvrtku(int idKorisnika) {
         ObservableList<Melrodex> listaT = FXCollections.observableArrayList();
     ResultSet rs = BazaMelrodex.dajSveTvrtke();
     
    
        try{
            while(rs.next()){
                Melrodex tv = new Melrodex();
                tv.setId(rs.getInt("ID"));               
                tv.setNazivTvrtke(rs.getString("naziv_tvrtke"));
                tv.setOib(rs.getString("oib"));
                tv.setAdresa(rs.getString("adresa"));
                tv.setMjesto(rs.getString("mjesto"));
                tv.setPostbroj(rs.getString("pbr"));
                tv.setSjediste(rs.getString("adresa") + ",\n" + rs.getString("pbr")
                        + " " + rs.getString("mjesto"));
               
                listaT.add(tv);
                
            }
        }catch (SQLException ex) {
            Logger.getLogger(MelrodexController.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(MelrodexController.class.getName()).log(Level.SEVERE, null, ex);
            }
        } 
        
        
       
                    Dialog<Melrodex> dialog = new Dialog<>();
                    ComboBox<Melrodex> comboBox = new ComboBox<>(listaT);
                    comboBox.setPromptText("Izaberite tvrtku");

                 
                    // Each entry shows the company name, a line break, then mjesto and adresa
                    // joined by a comma; the combo box is left non-editable, so fromString is not
                    // used for input and returns null.
                    comboBox.setConverter(new StringConverter<Melrodex>() {
                        @Override
                        public String toString(Melrodex melrodex1) {
                            if (melrodex1 == null) {
                                return null;
                            } else {
                                return melrodex1.getNazivMelrodex() + "\n" + melrodex1.getMjesto() + "," + melrodex1.getAdresa();
                            }
                        }

                        @Override
                        public Melrodex fromString(String userId) {
                            return null;
                        }
                    });
                    dialog.setHeaderText("Izaberite Tvrtku:");
                     dialog.initStyle(StageStyle.TRANSPARENT);
                    dialog.getDialogPane().setContent(new VBox(comboBox));
                    DialogPane dialogPane = dialog.getDialogPane();
                    dialogPane.getStylesheets().add(UnosDjelatnikaController.class.getResource("/Utill/Dialog.css").toExternalForm());

                    dialogPane.getStyleClass().add("myDialog");

                    ButtonType buttonTypeOk = new ButtonType("Ok", ButtonBar.ButtonData.OK_DONE);
                    ButtonType buttonTypeCancel = new ButtonType("Cancel", ButtonBar.ButtonData.CANCEL_CLOSE);
                    dialog.getDialogPane().getButtonTypes().addAll(buttonTypeOk, buttonTypeCancel);

                    // Only OK returns the chosen company; Cancel, closing the dialog, or OK with
                    // nothing chosen yields null, which showAndWait turns into an empty Optional,
                    // so nothing is saved.
                    dialog.setResultConverter(new Callback<ButtonType, Melrodex>() {
                        @Override
                        public Melrodex call(ButtonType b) {
                            if (b == buttonTypeOk) {
                                return comboBox.getSelectionModel().getSelectedItem();
                            }
                            return null;
                        }
                    });

                    Optional<Melrodex> result = dialog.showAndWait();
                    if (result.isPresent()) {
                        // Prints the chosen company name to standard output before saving.
                        System.out.println("Your choice: " + result.get().getNazivMelrodex());
                        // On success the company table is reloaded for this user; on failure only
                        // an error notification appears and the table stays as it was.
                        if (BazaMelrodex.spremiUTablicuMelrodexDjelatnici(idKorisnika, result.get().getId())) {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena melrodex", 1, "Information graphic");
                        popuniTablicuMelrodexPodaci(idKorisnika);
                            dialog.hide();
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena melrodex", 2, "Error graphic");
                        }
                    }

    
    }

    
   
}
