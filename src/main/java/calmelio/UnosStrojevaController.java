/*
 * Backs a form for creating or editing a machine record, plus three tabs that list the machine's
 * inspections, assigned employees and scanned documents. Setup runs in initialize: the combo boxes
 * are filled from the database, listeners chain branch to department and manufacturer to model,
 * and the table columns get their cell factories and commit handlers. Each table loads on its own
 * background thread, which builds a list and hands it to the FX thread through Platform.runLater.
 * The field se holds the machine being edited and bp enables the tabs. Both are set by
 * izmjenaStroja, which has to run before any tab action that reads se.getId().
 */
package calmelio;

import Utill.ComboBoxCellDokument;
import Utill.DateCell;
import Utill.DateUtil;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.ScanDokument;

import calnoTra.BazaDokumenti;
import calnoTra.DokumentHiperlinkCell;

import alvaVo.IspisReporta;

import lanlalix.PopisLanlalixController;

import java.io.File;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.FileChooser;
import javafx.util.Callback;
import javafx.util.StringConverter;

import solrovex.BazaDjelatnik;
import solrovex.Djelatnik;
import solrovex.UnosDjelatnikaController;

import torlerel.ServiceRestart;

import tordaren.BazaTordaren;

import mitebex.MiteBex;

import pelsario.Pelsario;

import zastitanaradu.GlavniPanelController;

/**
 * FXML controller. Its injected controls are only usable once initialize has run.
 */
public class UnosStrojevaController implements Initializable {

    @FXML
    private Button btnPretragaStroja;
    @FXML
    private TextField txtGodinaProizvodnje;
    @FXML
    private TabPane tabPanePodaci;
    @FXML
    private CheckBox chBoxRazduzen;
    @FXML
    private Tab tabZaduzeneOsobe;
    @FXML
    private Tab tabEvidencijaPregleda;
    @FXML
    private Tab tabDokumenti;
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtSifraStroja;
    @FXML
    private TextField txtNazivStroja;
    @FXML
    private ComboBox<MiteBex> cBoxPoslovnaJedinica;
    @FXML
    private ComboBox<String> cBoxOdjel;
    @FXML
    private ComboBox<String> cboxProizvodjac;
    @FXML
    private ComboBox<String> cboxModel;
    @FXML
    private ComboBox<String> cboxGrupaStroja;
    @FXML
    private ComboBox<String> cBoxVrstaStroja;
    @FXML
    private TextField txtInventurniBroj;
    @FXML
    private TextField txtTvornickiBroj;
    @FXML
    private TextArea txtAreaNapomena;
    @FXML
    private DatePicker dateStavljanjeUPogon;
    @FXML
    private TableView<StrojZaduzeneOsobe> tablicaZaduzeneOsobe;
    @FXML
    private TableColumn<StrojZaduzeneOsobe, String> kolRedBrZO;
    @FXML
    private TableColumn<StrojZaduzeneOsobe, String> kolNaziv;
    @FXML
    private TableColumn<StrojZaduzeneOsobe, String> kolSifra;
    @FXML
    private Button btnUnosZOsobe;
    @FXML
    private Button btnBrisanjeZOsobe;
    @FXML
    private Button btnIspisZOsobe;
    @FXML
    private Button btnUnosPStroja;
    @FXML
    private Button btnBrisanjePStroja;
    @FXML
    private Button btnIspisEK24PStroja;
    @FXML
    private TextField txtOpis;
    @FXML
    private TableView<ScanDokument> tablicaDokumenti;
    @FXML
    private TableColumn<ScanDokument, String> kolNazivDokumenta;
    @FXML
    private TableColumn<ScanDokument, String> kolRedBr;
    @FXML
    private TableView<StrojPregled> tablicaEvidencijaPregleda;
    @FXML
    private TableColumn<StrojPregled, String> kolRedBrPregledStroja;
    @FXML
    private TableColumn<StrojPregled, LocalDate> kolDatumObavljenogLanlalix;
    @FXML
    private TableColumn<StrojPregled, String> kolOrganizacija;
    @FXML
    private TableColumn<StrojPregled, LocalDate> kolDatumIzdavanja;
    @FXML
    private TableColumn<StrojPregled, String> kolBrojIsprave;
    @FXML
    private TableColumn<StrojPregled, String> kolUvjeti;
    @FXML
    private TableColumn<StrojPregled, LocalDate> kolDatumPonovogLanlalix;
    @FXML
    private TableColumn<StrojPregled, String> kolDokument;
    @FXML
    private TableColumn<StrojPregled, String> kolPodatkeUpisao;
    @FXML
    private Button btnSpremiDokument;
    @FXML
    private Button btnBrisanjeDokument;
    
    /**
     * Set to this in initialize, so it refers to the most recently initialized controller. Stays
     * null until the first load.
     */
    private static UnosStrojevaController instance;
    /**
     * Fixed choices for the machine-type combo. It is final, and its items are copied into the
     * combo once in initialize.
     */
    private final ObservableList<String> listaVrstaStroja = FXCollections.observableArrayList("Fiksni", "Mobilni");
    /**
     * Document rows for this machine. The same list is passed to the hyperlink cells and to the
     * document combo cells in the inspection table, so replacing its contents updates both places.
     */
    private ObservableList<ScanDokument> listaDokumenti = FXCollections.observableArrayList(); 
    private ObservableList<StrojPregled> listaStrojPregled = FXCollections.observableArrayList();
    private ObservableList<StrojZaduzeneOsobe> listaStrojZaduzeneOsobe = FXCollections.observableArrayList();
    
    /**
     * A single indicator serves as placeholder for all three tables. Each loader binds its
     * progress and makes it visible, and each loader hides it again when it finishes.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * True only after izmjenaStroja has loaded an existing machine. spremiStroj uses it to choose
     * between an update and an insert.
     */
    private Boolean izmjenaStroja = false;

    /**
     * Starts false, which keeps the three tabs disabled through the bindings in initialize.
     * izmjenaStroja sets it to true.
     */
    BooleanProperty bp = new SimpleBooleanProperty(false);
    /**
     * The machine being edited. Its id scopes every inspection, assigned-person and document query
     * and insert in this class. It is null until izmjenaStroja or setStrojEvidencija assigns it.
     */
    private StrojEvidencija se = null;

    public TabPane getTabPanePodaci() {
        return tabPanePodaci;
    }
    
    /**
     * Returns the controller registered in initialize, or null if no view has been loaded yet.
     */
    public static UnosStrojevaController getInstance() {
        return instance;
    }

    public StrojEvidencija getStrojEvidencija() {
        return se;
    }

    public void setStrojEvidencija(StrojEvidencija se) {
        this.se = se;
    }

    /**
     * Called by FXMLLoader after injection. It fills the lookup combos, wires the dependent
     * listeners, prepares the three tables and starts their loaders, then attaches the button
     * handlers.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Registered first so other controllers can reach this instance through getInstance as
        // soon as the view is built.
        instance=this;
        ResizeComponent.makeTextFieldResize(txtOpis);
        cBoxVrstaStroja.getItems().addAll(listaVrstaStroja);
        // The branch combo is filled and its converter installed before the listener is added, so
        // the initial fill does not trigger a department query.
        popuniCBoxPoslovnice();       
        // Each new branch selection clears and reloads the department list for that branch id. A
        // null selection leaves the department list as it is.
        cBoxPoslovnaJedinica.valueProperty().addListener((o, ov, nv) -> {
            if (nv != null) {
                popuniOdjeleMiteBex(nv.getId());
            }
        });
        // Unlike the branch listener, this one also fires with a null value, and passes it
        // straight to popuniCBoxModel. That method clears the model list before querying.
        cboxProizvodjac.valueProperty().addListener((o, ov, nv) -> {
            popuniCBoxModel(nv);
        });
        popuniCBoxProizvodjac();
        popuniCBoxGrupaStrojeva();

        ResizeComponent.makeComboBoxDeleteItem(cboxProizvodjac, cboxModel, cboxGrupaStroja, cBoxVrstaStroja);
        
        // All three tabs are disabled while bp is false. The handlers inside them call se.getId(),
        // so they can only be reached after izmjenaStroja has set se and bp.
        tabDokumenti.disableProperty().bind(bp.not());
        tabEvidencijaPregleda.disableProperty().bind(bp.not());
        tabZaduzeneOsobe.disableProperty().bind(bp.not());

        // Each table's columns are set up before its loader starts, so rows that arrive later
        // render with the right cells.
        urediZablicuZaduzeneOsobe();
        popuniTablicuZaduzeneOsobe();
        urediTblicuEvidencijaPregleda();
        popuniTablicuEvidencijaPregleda();
        urediKoloneUTabliciDokumenti();
        popuniTablicuDokumenti();
        
        // selectedIndex is -1 when no row is selected, and the binding keeps the delete button
        // disabled in that state.
        btnBrisanjeDokument.disableProperty().bind(Bindings.equal(tablicaDokumenti.getSelectionModel().selectedIndexProperty(), -1));
        btnBrisanjeDokument.setOnAction(event -> {
            int selectedIdx = tablicaDokumenti.getSelectionModel().getSelectedIndex();
            ScanDokument sc = tablicaDokumenti.getSelectionModel().getSelectedItem();
            // The confirmation is shown before the index is checked. Choosing anything other than
            // OK just clears the table selection.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION , "Brisanje Dokumenta", "Želite li obrisati dokument ?");
            Optional<ButtonType> result = alert.showAndWait();
            if (selectedIdx != -1) {
                if(result.get()==ButtonType.OK){
                    // After a successful delete the whole document list is reloaded, and the row
                    // numbers are recounted from 1.
                    if (BazaDokumenti.deleteDokument(sc)) {
                        popuniTablicuDokumenti();
                    } else {
                        Alert error = FxDialogs.getDialog(Alert.AlertType.ERROR , "Brisanje dokumenta", "Neuspjelo brisanje dokumenta");
                        error.showAndWait();
                    }
                }else{
                    tablicaDokumenti.getSelectionModel().clearSelection();
                }
            }
        });
        
        // Uploads a file as a new document for the current machine. A description in txtOpis is
        // required first, otherwise an information dialog is shown and no file chooser opens.
        btnSpremiDokument.setOnAction(event -> {
            boolean bopis = FormValidation.textFieldValidationonlyText(txtOpis);
            if(bopis){
                FileChooser fileChooser = new FileChooser();
                // A null owner gives the chooser no parent window. Cancelling returns null, and
                // then nothing is stored.
                File selectedFile = fileChooser.showOpenDialog(null);
                if (selectedFile != null){  
                      try{ 
                          // The whole file is read into memory as bytes and sent with the insert.
                          byte[] byteImage = KlasaKorisneMetode.ImageToByte(new File(selectedFile.getAbsolutePath()));      
                          // The stored name is built from the typed description, then the current
                          // date in parentheses in the default locale's MEDIUM style, then a dot
                          // and the file's extension. It is saved under the selected melrodex and
                          // se's id, together with the logged-in user's full name.
                          if (BazaDokumenti.addDokumentStroj(txtOpis.getText()+" ("+LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))+")."+KlasaKorisneMetode.getExtension(selectedFile),
                                GlavniPanelController.getOdabranaMelrodex(),se.getId(),byteImage,GlavniPanelController.getInstance().getKorisnik().punoIme())){                           
                              KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen dokument", 1, "Information graphic");
                              txtOpis.clear();
                              popuniTablicuDokumenti();                        
                          } else {
                              KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");
                          } 
                      } catch (Exception e1) {
                            e1.printStackTrace();
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");
                      }   
                }          
            }else{
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION , "Upozorenje", "Morate unjeti naziv Dokumenta");
                alert.showAndWait();
            }    
        });
        
        // Inserts an empty inspection row that only has the current user's full name filled in.
        // The other fields are then completed by editing cells in the table, and each commit
        // writes the change back.
        btnUnosPStroja.setOnAction(event -> {
            StrojPregled st = new StrojPregled();
            st.setPodatkeUpisao(GlavniPanelController.getInstance().getKorisnik().punoIme());
            if (BazaStroj.unesiNoviStrojPregled(st, GlavniPanelController.getOdabranaMelrodex().getId(), se.getId())) {
                popuniTablicuEvidencijaPregleda();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos pregleda");
            }
        });

        // When no inspection row is selected this does nothing. Otherwise it asks for confirmation
        // before deleting.
        btnBrisanjePStroja.setOnAction(event -> {
            int selectdIndex = tablicaEvidencijaPregleda.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION , "Brisanje", "Želite li obrisati  pregled");
                Optional<ButtonType> result = alert.showAndWait();
                if(result.get()==ButtonType.OK){
                    if (BazaStroj.obrisiStrojPregled(tablicaEvidencijaPregleda.getSelectionModel().getSelectedItem())) {
                        popuniTablicuEvidencijaPregleda();
                        // Deleting an inspection restarts the pelsario service, as does changing
                        // the next-inspection date below.
                        ServiceRestart.restartService(ServiceRestart.RService.pelsario);
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno brisanje ", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno brisanje", 2, "Error graphic");
                    }
                }
            }
        });

        // Inserts a blank assigned-person row for this machine and reloads the table. The person
        // is then chosen through the combo cells.
        btnUnosZOsobe.setOnAction(event -> {
            StrojZaduzeneOsobe zo = new StrojZaduzeneOsobe();
            if (BazaStroj.unesiNovuZaduzenuOsobu(zo, GlavniPanelController.getOdabranaMelrodex().getId(), se.getId())) {
                popuniTablicuZaduzeneOsobe();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos osobe");
            }
        });

        // Same confirm-then-delete flow as for inspections, but no service restart follows.
        btnBrisanjeZOsobe.setOnAction(event -> {
            int selectdIndex = tablicaZaduzeneOsobe.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION , "Brisanje", "Želite li obrisati djelatnika");
                Optional<ButtonType> result = alert.showAndWait();
                if(result.get()==ButtonType.OK){
                    if (BazaStroj.obrisiZaduzenuOsobu(tablicaZaduzeneOsobe.getSelectionModel().getSelectedItem())) {
                    popuniTablicuZaduzeneOsobe();
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno brisanje ", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno brisanje", 2, "Error graphic");
                    }
                }
            }
        });

        // All saving goes through spremiStroj, which validates the form and then decides between
        // insert and update.
        btnSpremi.setOnAction(event -> {
            spremiStroj();
        });
        
        // Prints the EK-4 report. The query selects from ek4 by the current machine id and the
        // selected melrodex id, and IspisReporta is given the query, the button and the report
        // template name.
        btnIspisEK24PStroja.setOnAction(event -> {
            String sql = "Select * from ek4 where id='"+se.getId()+"'and melrodex_id='"+GlavniPanelController.getOdabranaMelrodex().getId()+"'";
            IspisReporta.ispisButtonSaSubreportom(sql, btnIspisEK24PStroja,"EK-4.jrxml"); 
        });
        
        // The lookup dialog returns null when nothing is picked. Otherwise the picked entry's name
        // and mark fill the machine name and code fields.
        btnPretragaStroja.setOnAction(event -> {
            Pelsario st = FxDialogs.getDialogNazivStrojeva();
            if (st != null) {
                txtNazivStroja.setText(st.getNaziv());
                txtSifraStroja.setText(st.getOznaka());
            }
        });
    }
    
    /**
     * Sets up the inspection table. Every editable column follows the same pattern: on commit it
     * writes the new value into the row object and saves that object with
     * unesiPromjenuStrojPregled.
     */
    private void urediTblicuEvidencijaPregleda() {
        // This is an event filter rather than a handler, so it sees ESC before the cells do. It
        // skips the key while a cell is being edited, so ESC can still cancel that edit.
        tablicaEvidencijaPregleda.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(final KeyEvent e) {
                //Esc will clear the table selection
                if (e.getCode() == KeyCode.ESCAPE && tablicaEvidencijaPregleda.getEditingCell() == null) {
                    tablicaEvidencijaPregleda.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });
        kolRedBrPregledStroja.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        // Column widths are bound as fractions of the table width. Dividing by 20 gives 5%, by 10
        // gives 10%, by 5 gives 20%, by 12.5 gives 8% and by 6.666666666666667 gives 15%.
        kolRedBrPregledStroja.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(20));
        kolRedBrPregledStroja.setStyle("-fx-alignment: CENTER;");
        // Row numbers are stored as strings, so they are compared as ints. That keeps "10" after
        // "9" instead of after "1".
        kolRedBrPregledStroja.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        // One factory instance is shared by the three date columns, and each call creates a new
        // DateCell.
        Callback<TableColumn<StrojPregled, LocalDate>, TableCell<StrojPregled, LocalDate>> dateCellFactory = (TableColumn<StrojPregled, LocalDate> column) -> new DateCell<>();
        Label l1 = new Label("Datum \n obavljenog \n lanlalix");
        kolDatumObavljenogLanlalix.setGraphic(l1);
        kolDatumObavljenogLanlalix.setCellValueFactory(cellData -> cellData.getValue().datumObavljenogLanlalixProperty());
        kolDatumObavljenogLanlalix.setCellFactory(dateCellFactory);
        kolDatumObavljenogLanlalix.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolDatumObavljenogLanlalix.setStyle("-fx-alignment: CENTER;");
        // The row object is looked up through the table's items at the edited row index, then
        // persisted with the new date.
        kolDatumObavljenogLanlalix.setOnEditCommit((TableColumn.CellEditEvent<StrojPregled, LocalDate> editEvent) -> {
            editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()).setDatumObavljenogLanlalix(editEvent.getNewValue());
            BazaStroj.unesiPromjenuStrojPregled(editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()));
        });

        Label l2 = new Label("Naziv \n organizacije koja \n je obavila \n ispitivanje");
        kolOrganizacija.setGraphic(l2);
        kolOrganizacija.setCellValueFactory(cellData -> cellData.getValue().nazivOrganizacijeLanlalixProperty());
        kolOrganizacija.setCellFactory(TextFieldTableCell.forTableColumn());
        kolOrganizacija.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(5));
        kolOrganizacija.setStyle("-fx-alignment: CENTER;");
        kolOrganizacija.setOnEditCommit((TableColumn.CellEditEvent<StrojPregled, String> editEvent) -> {
            editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()).setNazivOrganizacijeLanlalix(editEvent.getNewValue());
            BazaStroj.unesiPromjenuStrojPregled(editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()));
        });

        Label l3 = new Label("Broj isprave \n lanlalix");
        kolBrojIsprave.setGraphic(l3);
        kolBrojIsprave.setCellValueFactory(cellData -> cellData.getValue().brojIspraveProperty());
        kolBrojIsprave.setCellFactory(TextFieldTableCell.forTableColumn());
        kolBrojIsprave.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(12.5));
        kolBrojIsprave.setStyle("-fx-alignment: CENTER;");
        kolBrojIsprave.setOnEditCommit((TableColumn.CellEditEvent<StrojPregled, String> editEvent) -> {
            editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()).setBrojIsprave(editEvent.getNewValue());
            BazaStroj.unesiPromjenuStrojPregled(editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()));
        });

        Label l3a = new Label("Datum \n izdavanja isprave \n o ispitivanju");
        kolDatumIzdavanja.setGraphic(l3a);
        kolDatumIzdavanja.setCellValueFactory(cellData -> cellData.getValue().datumIzdavanjaIspraveProperty());
        kolDatumIzdavanja.setCellFactory(dateCellFactory);
        kolDatumIzdavanja.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolDatumIzdavanja.setStyle("-fx-alignment: CENTER;");
        kolDatumIzdavanja.setOnEditCommit((TableColumn.CellEditEvent<StrojPregled, LocalDate> editEvent) -> {
            editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()).setDatumIzdavanjaIsprave(editEvent.getNewValue());
            BazaStroj.unesiPromjenuStrojPregled(editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()));
        });

        // These are the only two values offered in the "meets conditions" column.
        ObservableList<String> listaDaNe = FXCollections.observableArrayList("Da", "Ne");
        Label l4 = new Label("Da li stroj i \n uređaj ispunjava \n propisane uvjete \n za upotrebu");
        kolUvjeti.setGraphic(l4);
        kolUvjeti.setCellValueFactory(cellData -> cellData.getValue().ispunjavaUvjeteProperty());
        // A raw ComboBoxTableCell is used so key handling can be added. DELETE commits null, which
        // clears the stored value, and ESC cancels the edit without saving.
        kolUvjeti.setCellFactory((TableColumn<StrojPregled, String> param) -> {
            ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaDaNe);
            myComboBoxTableCell.setOnKeyPressed(e -> {
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }
            });
            return myComboBoxTableCell;
        });
        kolUvjeti.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolUvjeti.setStyle("-fx-alignment: CENTER;");
        kolUvjeti.setOnEditCommit((TableColumn.CellEditEvent<StrojPregled, String> editEvent) -> {
            editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()).setIspunjavaUvjete(editEvent.getNewValue());
            BazaStroj.unesiPromjenuStrojPregled(editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()));
        });

        Label l5 = new Label("Datum \n ponovog \n lanlalix");
        kolDatumPonovogLanlalix.setGraphic(l5);
        kolDatumPonovogLanlalix.setCellValueFactory(cellData -> cellData.getValue().datumPonovogLanlalixProperty());
        kolDatumPonovogLanlalix.setCellFactory(dateCellFactory);
        kolDatumPonovogLanlalix.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolDatumPonovogLanlalix.setStyle("-fx-alignment: CENTER;");
        // Saves the next-inspection date like the other columns do, then restarts the service.
        kolDatumPonovogLanlalix.setOnEditCommit((TableColumn.CellEditEvent<StrojPregled, LocalDate> editEvent) -> {
            editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()).setDatumPonovogLanlalix(editEvent.getNewValue());
            BazaStroj.unesiPromjenuStrojPregled(editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()));
            // Only this date column also restarts the pelsario service after saving, unlike the
            // other inspection columns.
            ServiceRestart.restartService(ServiceRestart.RService.pelsario);
        });
        
        // The document column offers the names currently in listaDokumenti, the same list the
        // document tab shows.
        Callback<TableColumn<StrojPregled, String>, TableCell<StrojPregled, String>> cellDokument = (TableColumn<StrojPregled, String> column) -> new ComboBoxCellDokument<>(listaDokumenti);
        Label l6 = new Label("Dokument");
        kolDokument.setGraphic(l6);
        kolDokument.setCellValueFactory(cellData -> cellData.getValue().nazivDokumentaProperty());
        kolDokument.setCellFactory(cellDokument);
        kolDokument.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(6.666666666666667));
        kolDokument.setStyle("-fx-alignment: CENTER;");
        kolDokument.setOnEditCommit((TableColumn.CellEditEvent<StrojPregled, String> editEvent) -> {
            editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()).setNazivDokumenta(editEvent.getNewValue());
            BazaStroj.unesiPromjenuStrojPregled(editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()));
        });
        
        // Read-only column, so it has no cell factory or commit handler. It shows the name saved
        // when the inspection was created.
        Label l7 = new Label("Prezime i ime \n radnika koji je \n upisao podatke u \n evidenciju");
        kolPodatkeUpisao.setGraphic(l7);
        kolPodatkeUpisao.setCellValueFactory(cellData -> cellData.getValue().podatkeUpisaoProperty());
        kolPodatkeUpisao.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(6.666666666666667));
        kolPodatkeUpisao.setStyle("-fx-alignment: CENTER;"); 
    }

    /**
     * Sets up the document table. The name column renders as hyperlink cells backed by
     * listaDokumenti.
     */
    private void urediKoloneUTabliciDokumenti() {
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        kolRedBr.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide(10)); // w * 1/10
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Numeric sort of the string row numbers, as in the inspection table.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        
        kolNazivDokumenta.setCellValueFactory(new PropertyValueFactory<>("opisDokumenta"));
        // Dividing by 1.1235955056179776 makes the name column 89% of the table width. Together
        // with the 10% number column, that fills 99%.
        kolNazivDokumenta.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide(1.1235955056179776));
        kolNazivDokumenta.setStyle("-fx-alignment: CENTER;");
        
        Callback<TableColumn<ScanDokument, String>, TableCell<ScanDokument, String>> cellScanDokument = (TableColumn<ScanDokument, String> column) -> new DokumentHiperlinkCell(listaDokumenti);
        kolNazivDokumenta.setCellFactory(cellScanDokument);
    }
    
    /**
     * Starts an asynchronous reload of the documents.
     */
    private void popuniTablicuDokumenti() {
        tablicaDokumenti.setPlaceholder(progressIndicator); // kada je radio zadatak vidjet ce se indicator
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        // A plain Thread runs the Task, and the indicator's progress is bound to the task's
        // progress.
        Task task = createTaskDokumenti();
        Thread th = new Thread(task);
        th.start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // Clears both the backing list and the table. The loader later replaces the contents of
        // both on the FX thread.
        listaDokumenti.clear();
        tablicaDokumenti.getItems().clear();
    }

    /**
     * The task's result is always null. Its only purpose is to load the rows, and the finally
     * block hides the indicator whether loading succeeds or throws.
     */
    private Task createTaskDokumenti() {
        return new Task() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the indicator indeterminate, so it spins instead of
                    // showing a percentage.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    // A fixed 500 ms pause before querying. If the thread is interrupted, the
                    // pause is cut short, logged, and loading carries on.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuDokumentiizBaze();
                } finally {
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

    /**
     * Runs on the worker thread. It reads this machine's documents into a local list, so the
     * observable list is only touched later on the FX thread.
     */
    private void popuniTablicuDokumentiizBaze() {
        // Row numbers start at 1 and follow the order of the result set. For three rows they
        // become "1", "2" and "3".
        int br = 1;
        ObservableList<ScanDokument> ucitani = FXCollections.observableArrayList();
        ResultSet rs = BazaDokumenti.getDokumentiStroj(GlavniPanelController.getOdabranaMelrodex().getId(), se.getId());
        try {
            while (rs.next()) {
                ScanDokument cd = new ScanDokument();
                cd.setId(rs.getInt("id"));
                cd.setRedBroj(String.valueOf(br));
                cd.setOpisDokumenta(rs.getString("naziv"));
                ucitani.add(cd);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Both the shared list and the table's own item list are replaced on the FX thread. The
        // table gets a copy, not listaDokumenti itself.
        Platform.runLater(() -> {
            listaDokumenti.setAll(ucitani);
            tablicaDokumenti.getItems().setAll(listaDokumenti);
        });
    }

    /**
     * Replaces the department choices with the departments of the given branch id, using the
     * column nazivodjela.
     */
    private void popuniOdjeleMiteBex(int idMiteBex) {
        // The old departments are removed first, so switching branch never mixes the lists of two
        // branches.
        cBoxOdjel.getItems().clear();
        ResultSet rs = BazaTordaren.dajOdjel(GlavniPanelController.getOdabranaMelrodex(), idMiteBex);
        try {
            while (rs.next()) {
                cBoxOdjel.getItems().add(rs.getString("nazivodjela"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Selects a branch by its display name through the converter installed in
     * popuniCBoxPoslovnice. Because of that it only works after initialize. An unknown name clears
     * the selection.
     */
    public void postaviPoslovnicu(String naziv) {
        cBoxPoslovnaJedinica.setValue(cBoxPoslovnaJedinica.getConverter().fromString(naziv));
    }

    /**
     * Loads the branches and installs the converter and cell factory that show them by name.
     */
    private void popuniCBoxPoslovnice() {
        // Branches are keyed by name. If two rows share a name, the later one replaces the earlier
        // one, so only one branch per name shows up.
        ObservableMap<String, MiteBex> map = FXCollections.observableHashMap();
        ResultSet rs = BazaDjelatnik.dajPoslovnujednicu(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                MiteBex pj = new MiteBex();
                pj.setId(rs.getInt("id"));
                pj.setNazivPoslovnice(rs.getString("nazivposlovnice"));
                pj.setAdresaPoslovnice(rs.getString("adresa"));
                pj.setMjesto(rs.getString("mjesto"));
                map.put(rs.getString("nazivposlovnice"), pj);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The items come from the map's values, so they follow hash order rather than the order of
        // the result set.
        cBoxPoslovnaJedinica.getItems().addAll(map.values());

        cBoxPoslovnaJedinica.setConverter(new StringConverter<MiteBex>() {
            @Override
            public String toString(MiteBex t) {
                if (t != null) {
                    String str = t.getNazivPoslovnice();
                    // Each time a branch is displayed, it is also registered under its name. That
                    // lets fromString resolve a name even for a branch that was set directly.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public MiteBex fromString(String string) {
                // An unknown name clears both the value and the editor text and returns null, so
                // free text that is not a branch never stays selected.
                if (!map.containsKey(string)) {
                    cBoxPoslovnaJedinica.setValue(null);
                    cBoxPoslovnaJedinica.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });

        cBoxPoslovnaJedinica.setCellFactory(new Callback<ListView<MiteBex>, ListCell<MiteBex>>() {
            @Override
            public ListCell<MiteBex> call(ListView<MiteBex> p) {
                ListCell cell = new ListCell<MiteBex>() {
                    @Override
                    protected void updateItem(MiteBex item, boolean empty) {
                        super.updateItem(item, empty);
                        // Empty cells are given blank text, which stops a reused cell from showing
                        // a stale name.
                        if (empty) {
                            setText("");
                        } else {
                            setText(item.getNazivPoslovnice());
                            setAlignment(Pos.CENTER);
                            setPadding(new Insets(3, 3, 3, 0));
                        }
                    }
                };
                return cell;
            }
        });
    }

    /**
     * Appends all manufacturer names for the selected melrodex. It runs once from initialize and
     * does not clear the list first.
     */
    private void popuniCBoxProizvodjac() {
        ResultSet rs = BazaStroj.dajProizvodjace(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                cboxProizvodjac.getItems().add(rs.getString("nazivproizvodjaca"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Lists the types (column tip) for the given manufacturer, using the overload of
     * dajProizvodjace that takes a manufacturer name.
     */
    private void popuniCBoxModel(String proizvodjac) {
        // Clears first, so changing the manufacturer replaces the models instead of adding to
        // them.
        cboxModel.getItems().clear();
        ResultSet rs = BazaStroj.dajProizvodjace(GlavniPanelController.getOdabranaMelrodex(), proizvodjac);
        try {
            while (rs.next()) {
                cboxModel.getItems().add(rs.getString("tip"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Appends the machine group names once, when the form is set up.
     */
    private void popuniCBoxGrupaStrojeva() {
        ResultSet rs = BazaStroj.dajGrupeStrojeva(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                cboxGrupaStroja.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Public, so other code can refresh the inspection tab. It works the same way as
     * popuniTablicuDokumenti.
     */
    public void popuniTablicuEvidencijaPregleda() {
        tablicaEvidencijaPregleda.setPlaceholder(progressIndicator); // kada je radio zadatak vidjet ce se indicator
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTaskStrojPregled();
        Thread th = new Thread(task);
        th.start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaStrojPregled.clear();
        tablicaEvidencijaPregleda.getItems().clear();
    }

    /**
     * Runs on the worker thread. It maps each inspection row to a StrojPregled, converting the
     * three SQL dates to LocalDate through DateUtil and numbering the rows from 1.
     */
    private void popuniTablicuPodatkeEvidencijaPregleda() {
        ResultSet rs = BazaStroj.dajStrojPreglede(GlavniPanelController.getOdabranaMelrodex().getId(), se.getId());
        StrojPregled st = null;
        ObservableList<StrojPregled> ucitani = FXCollections.observableArrayList();
        int br = 1;
        try {
            while (rs.next()) {
                st = new StrojPregled();
                st.setId(rs.getInt("id"));
                st.setRedBroj(String.valueOf(br));
                st.setDatumObavljenogLanlalix(DateUtil.getLocalDate(rs.getDate("datumobavljenogispitivanja")));
                st.setNazivOrganizacijeLanlalix(rs.getString("nazivorganizacije"));
                st.setBrojIsprave(rs.getString("brojispitivanja"));
                st.setDatumIzdavanjaIsprave(DateUtil.getLocalDate(rs.getDate("datumispitivanja")));
                st.setIspunjavaUvjete(rs.getString("ispunjavauvjete"));
                st.setDatumPonovogLanlalix(DateUtil.getLocalDate(rs.getDate("datumponovogpregleda")));
                st.setNazivDokumenta(rs.getString("dokument")); 
                st.setPodatkeUpisao(rs.getString("podatkeupisao"));
                ucitani.add(st);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The table is given listaStrojPregled itself, so later changes to that list show up in
        // the table directly.
        Platform.runLater(() -> {
            listaStrojPregled.setAll(ucitani);
            tablicaEvidencijaPregleda.setItems(listaStrojPregled);
        });
    }

    /**
     * Same shape as createTaskDokumenti: an indeterminate spinner, a 500 ms pause, the load, and
     * the indicator hidden in finally.
     */
    private Task createTaskStrojPregled() {
        return new Task() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuPodatkeEvidencijaPregleda();
                } finally {
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }
    
    /**
     * Sets up the assigned-persons table. Both person columns choose from the employees currently
     * employed under the selected melrodex.
     */
    private void urediZablicuZaduzeneOsobe() {
        kolRedBrZO.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        kolRedBrZO.prefWidthProperty().bind(tablicaZaduzeneOsobe.widthProperty().divide(10));
        kolRedBrZO.setStyle("-fx-alignment: CENTER;");
        kolRedBrZO.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        // The employee list is read once, synchronously on the FX thread. Rows loaded later all
        // share this same list.
        ObservableList<Djelatnik> listaDjelatnika = FXCollections.observableArrayList();
        ResultSet rs = BazaDjelatnik.dajDjelatnike(GlavniPanelController.getOdabranaMelrodex(), BazaDjelatnik.Opcije.zaposlene_djelatnike);
        try {
            while (rs.next()) {
                Djelatnik d = new Djelatnik();
                d.setId(rs.getInt("id"));
                d.setSifraDjelatnika(rs.getString("sifradjelatnika"));
                d.setIme(rs.getString("ime"));
                d.setPrezime(rs.getString("prezime"));
                listaDjelatnika.add(d);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Both factories use the same employee list. The second argument selects which employee
        // field a cell shows and edits: "prezime" or "sifra".
        Callback<TableColumn<StrojZaduzeneOsobe, String>, TableCell<StrojZaduzeneOsobe, String>> comboCellFactoryPrezime
                = (TableColumn<StrojZaduzeneOsobe, String> column) -> new ComboBoxCellDjelatnici(listaDjelatnika, "prezime");

        Callback<TableColumn<StrojZaduzeneOsobe, String>, TableCell<StrojZaduzeneOsobe, String>> comboCellFactorySifra
                = (TableColumn<StrojZaduzeneOsobe, String> column) -> new ComboBoxCellDjelatnici(listaDjelatnika, "sifra");

        kolSifra.setCellValueFactory(cellData -> cellData.getValue().sifraOsobeProperty());
        kolSifra.prefWidthProperty().bind(tablicaZaduzeneOsobe.widthProperty().divide(5));
        kolSifra.setStyle("-fx-alignment: CENTER;");
        kolSifra.setCellFactory(comboCellFactorySifra);
        // The commit only updates the row object. This handler calls no BazaStroj method.
        kolSifra.setOnEditCommit((TableColumn.CellEditEvent<StrojZaduzeneOsobe, String> editEvent) -> {
            editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()).setSifraOsobe(editEvent.getNewValue());
        });

        kolNaziv.setCellValueFactory(cellData -> cellData.getValue().nazivOsobeProperty());
        // Dividing by 1.4285714285714286 gives 70% of the width. With the 10% number column and
        // the 20% code column, the columns add up to 100%.
        kolNaziv.prefWidthProperty().bind(tablicaZaduzeneOsobe.widthProperty().divide(1.4285714285714286));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellFactory(comboCellFactoryPrezime);
        kolNaziv.setOnEditCommit((TableColumn.CellEditEvent<StrojZaduzeneOsobe, String> editEvent) -> {
            editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow()).setNazivOsobe(editEvent.getNewValue());
        });
    }

    /**
     * Runs on the worker thread. It reads each assigned person's name and code into a local list,
     * with row numbers starting at 1.
     */
    private void popuniTablicuZaduzeneOsobePodaci() {
        ResultSet rs = BazaStroj.dajStrojZaduzeneOsobe(GlavniPanelController.getOdabranaMelrodex().getId(), se.getId());
        StrojZaduzeneOsobe zo = null;
        ObservableList<StrojZaduzeneOsobe> ucitani = FXCollections.observableArrayList();
        int br = 1;
        try {
            while (rs.next()) {
                zo = new StrojZaduzeneOsobe();
                zo.setId(rs.getInt("id"));
                zo.setRedBroj(String.valueOf(br));
                zo.setNazivOsobe(rs.getString("nazivosobe"));
                zo.setSifraOsobe(rs.getString("sifraosobe"));
                ucitani.add(zo);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // As with inspections, the table shares listaStrojZaduzeneOsobe instead of receiving a
        // copy.
        Platform.runLater(() -> {
            listaStrojZaduzeneOsobe.setAll(ucitani);
            tablicaZaduzeneOsobe.setItems(listaStrojZaduzeneOsobe);
        });
    }

    /**
     * Asynchronous reload of the assigned persons, using the same clear-then-fill order as the
     * other two tables.
     */
    private void popuniTablicuZaduzeneOsobe() {
        tablicaZaduzeneOsobe.setPlaceholder(progressIndicator); // kada je radio zadatak vidjet ce se indicator
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTaskStrojZO();
        Thread th = new Thread(task);
        th.start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaStrojZaduzeneOsobe.clear();
        tablicaZaduzeneOsobe.getItems().clear();
    }

    /**
     * Identical to the other two task builders apart from the loader it calls.
     */
    private Task createTaskStrojZO() {
        return new Task() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuZaduzeneOsobePodaci();
                } finally {
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }
    
    /**
     * Validates the required fields, then inserts a new machine or updates se, depending on
     * izmjenaStroja. On success it refreshes the machine list and closes the "Unos Stroja" tab.
     */
    private void spremiStroj() {
        boolean bSifraStroja = FormValidation.textFieldValidationonlyText(txtSifraStroja);
        boolean bNazivStroja = FormValidation.textFieldValidationonlyText(txtNazivStroja);
        boolean bPoslovnica = FormValidation.comboBoxValidationText(cBoxPoslovnaJedinica);
        boolean bOdjel = FormValidation.comboBoxValidationText(cBoxOdjel);
        boolean bGrupaStroja = FormValidation.comboBoxValidationText(cboxGrupaStroja);
        // The non-short-circuit & makes every one of the five validations run. For example, with
        // both the code and the name empty, both fields are marked, not only the first one.
        if (bSifraStroja & bNazivStroja & bGrupaStroja & bPoslovnica & bOdjel) {
            if (izmjenaStroja) {
                // The update uses the id of se, so the record being edited keeps its id while
                // every form field is rewritten from dajStroj.
                if (BazaStroj.izmjenaStroja(GlavniPanelController.getOdabranaMelrodex(),dajStroj(), se.getId())) {
                    // The machine list is refreshed only when getTabByIdifExist returns false for
                    // "Pregled strojeva".
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Pregled strojeva")) {
                        PopisEvidencijeStrojaController.getInstance().popuniTablicuPopisStrojeva();
                    }
                    GlavniPanelController.getInstance().zatvoriTab("Unos Stroja");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena stroja", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena stroja", 2, "Error graphic");
                }
            } else {
                if (BazaStroj.unesiNoviStroj(GlavniPanelController.getOdabranaMelrodex(),dajStroj())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen stroja", 1, "Information graphic");
                    PopisEvidencijeStrojaController.getInstance().popuniTablicuPopisStrojeva();
                    GlavniPanelController.getInstance().zatvoriTab("Unos Stroja");
                    // Resets the mode flag after a successful insert, even though the tab has
                    // already been asked to close.
                    izmjenaStroja = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen stroja", 2, "Error graphic");
                }
            }
        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION , "Upozorenje", "Morate popuniti sva oznacena polja");
            alert.showAndWait();
        }
    }

    /**
     * Builds a new StrojEvidencija from the current field values. The local se shadows the field,
     * so the machine being edited is left untouched.
     */
    private StrojEvidencija dajStroj() {
        StrojEvidencija se = new StrojEvidencija();
        se.setSifrastroja(txtSifraStroja.getText());
        se.setNazivstroja(txtNazivStroja.getText());
        // The branch is stored by its name. This dereferences the selected MiteBex, so it depends
        // on spremiStroj having validated the branch combo first.
        se.setPoslovnajedinica(cBoxPoslovnaJedinica.getValue().getNazivPoslovnice());
        se.setOdjel(cBoxOdjel.getValue());
        se.setProizvodjac(cboxProizvodjac.getValue());
        se.setModel(cboxModel.getValue());
        se.setInventurnibroj(txtInventurniBroj.getText());
        se.setTvornickibroj(txtTvornickiBroj.getText());
        se.setGodinaProizvodnje(txtGodinaProizvodnje.getText());
        se.setDatumStavljanjauPogon(dateStavljanjeUPogon.getValue());
        se.setGrupaStroja(cboxGrupaStroja.getValue());
        se.setVrstaStroja(cBoxVrstaStroja.getValue());
        se.setNapomena(txtAreaNapomena.getText());
        se.setRashodovan(chBoxRazduzen.isSelected());
        return se;
    }

    /**
     * Switches the form into edit mode for the given machine and fills every field from it.
     * Setting bp enables the three tabs through the bindings made in initialize.
     */
    public void izmjenaStroja(StrojEvidencija se) {
        izmjenaStroja = true;
        bp.set(true);
        this.se = se;
        txtSifraStroja.setText(se.getSifrastroja());
        txtNazivStroja.setText(se.getNazivstroja());
        // Setting the branch fires its listener, which clears and reloads the departments. That is
        // why the department is set on the next line, after the reload.
        postaviPoslovnicu(se.getPoslovnajedinica());
        cBoxOdjel.setValue(se.getOdjel());
        // In the same way, setting the manufacturer refills the models, so the model value is set
        // after it.
        cboxProizvodjac.setValue(se.getProizvodjac());
        cboxModel.setValue(se.getModel());
        txtInventurniBroj.setText(se.getInventurnibroj());
        txtTvornickiBroj.setText(se.getTvornickibroj());
        txtGodinaProizvodnje.setText(se.getGodinaProizvodnje());
        dateStavljanjeUPogon.setValue(se.getDatumStavljanjauPogon());
        cboxGrupaStroja.setValue(se.getGrupaStroja());
        cBoxVrstaStroja.setValue(se.getVrstaStroja());
        txtAreaNapomena.setText(se.getNapomena());
        chBoxRazduzen.setSelected(se.isRashodovan());
    }

}
