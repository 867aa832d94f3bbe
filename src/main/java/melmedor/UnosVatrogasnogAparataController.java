/*
 * JavaFX controller for a form that creates a new apparatus record or edits an existing one, with
 * three tabs for that record's assigned employees, inspection log and scanned documents.
 * initialize fills the combo boxes synchronously from the database, sets up the three tables and
 * attaches the button handlers. An existing record is opened by calling izmjenaAparata, which
 * stores it in va and sets bp, and only bp enables the three tabs whose handlers need va.getId().
 * spremiAparat validates the form, builds a fresh object with dajAparat and either updates or
 * inserts depending on izmjenaAparata. Each table reloads through a background Task that waits 500
 * ms, reads a ResultSet and passes the rows to the FX thread with Platform.runLater.
 */
package melmedor;

import Utill.ComboBoxCellDokument;
import Utill.DateCell;
import Utill.DateUtil;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ScanDokument;
import Utill.TextAreaTableCell;

import calnoTra.BazaDokumenti;
import calnoTra.DokumentHiperlinkCell;

import alvaVo.IspisReporta;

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
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;
import javafx.util.Callback;
import javafx.util.StringConverter;

import solrovex.BazaDjelatnik;
import solrovex.Djelatnik;

import torlerel.ServiceRestart;

import tordaren.BazaTordaren;

import mitebex.MiteBex;

import pelsario.Pelsario;

import zastitanaradu.GlavniPanelController;

public class UnosVatrogasnogAparataController implements Initializable {

    @FXML
    private TabPane tabPanelPodaci;
    @FXML
    private Button btnSpremi;
    @FXML
    private AnchorPane anchorPanelStroj;
    @FXML
    private TextField txtSifraAparata;
    @FXML
    private TextField txtNazivAparata;
    @FXML
    private Button btnPretragaStroja;
    @FXML
    private TabPane tabPanePodaci;
    @FXML
    private ComboBox<MiteBex> cBoxPoslovnaJedinica;
    @FXML
    private ComboBox<String> cBoxOdjel;
    @FXML
    private TextField txtMjestoAdresa;
    @FXML
    private TextArea txtAreaOznakaLokacije;
    @FXML
    private ComboBox<String> cboxProizvodjac;
    @FXML
    private ComboBox<String> cboxModel;
    @FXML
    private TextField txtInventurniBroj;
    @FXML
    private TextField txtTvornickiBroj;
    @FXML
    private TextField txtGodinaProizvodnje;
    @FXML
    private DatePicker dateStavljanjeUPogon;
    @FXML
    private ComboBox<String> cBoxVrstaAparata;
    @FXML
    private CheckBox chboxAparatUVozilu;
    @FXML
    private TextField txtRegistracijaVozila;
    @FXML
    private CheckBox chBoxRazduzen;
    @FXML
    private TextArea txtAreaNapomena;
    @FXML
    private Tab tabZaduzeneOsobe;
    @FXML
    private TableView<VAZaduzeneOsobe> tablicaZaduzeneOsobe;
    @FXML
    private TableColumn<VAZaduzeneOsobe, String> kolRedBrZO;
    @FXML
    private TableColumn<VAZaduzeneOsobe, String> kolSifra;
    @FXML
    private TableColumn<VAZaduzeneOsobe, String> kolNaziv;
    @FXML
    private Button btnUnosZOsobe;
    @FXML
    private Button btnBrisanjeZOsobe;
    @FXML
    private Button btnIspisZOsobe;
    @FXML
    private Tab tabEvidencijaPregleda;
    @FXML
    private Button btnUnosPStroja;
    @FXML
    private Button btnBrisanjePStroja;
    @FXML
    private Button btnIspisEK24PStroja;
    @FXML
    private TableView<VatrogasniAparatPregled> tablicaEvidencijaPregleda;
    @FXML
    private TableColumn<VatrogasniAparatPregled, String> kolRedBrPregledStroja;
    @FXML
    private TableColumn<VatrogasniAparatPregled, LocalDate> kolDatumObavljenogPregleda;
    @FXML
    private TableColumn<VatrogasniAparatPregled, String> kolVrstaPregleda;
    @FXML
    private TableColumn<VatrogasniAparatPregled, String> kolOrganizacija;
    @FXML
    private TableColumn<VatrogasniAparatPregled, String> kolBrojIsprave;
    @FXML
    private TableColumn<VatrogasniAparatPregled, String> kolIzvrseniPopravci;
    @FXML
    private TableColumn<VatrogasniAparatPregled, String> kolBrojServisneNaljepnice;
    @FXML
    private TableColumn<VatrogasniAparatPregled, LocalDate> kolDatumServisneNaljepnica;
    @FXML
    private TableColumn<VatrogasniAparatPregled, LocalDate> kolDatumPonovogLanlalix;
    @FXML
    private TableColumn<VatrogasniAparatPregled, String> kolIspravno;
    @FXML
    private TableColumn<VatrogasniAparatPregled, String> kolDokument;
    @FXML
    private TableColumn<VatrogasniAparatPregled, String> kolPodatkeUpisao;
    @FXML
    private Tab tabDokumenti;
    @FXML
    private TextField txtOpis;
    @FXML
    private TableView<ScanDokument> tablicaDokumenti;
    @FXML
    private TableColumn<ScanDokument, String> kolRedBr;
    @FXML
    private TableColumn<ScanDokument, String> kolNazivDokumenta;
    @FXML
    private Button btnSpremiDokument;
    @FXML
    private Button btnBrisanjeDokument;
    @FXML
    private TextField txtServisnaNaljepnica;
    @FXML
    private DatePicker dateServisnaNaljepnica;

    /**
     * Set to the most recently initialized controller, so getInstance lets other screens reach the
     * open form. A second loaded form replaces the reference to the first.
     */
    private static UnosVatrogasnogAparataController instance;
    //OSTALE VARIJABLE
    private final ObservableList<String> listaVrstaAparata = FXCollections.observableArrayList();
    /**
     * listaDokumenti is filled by popuniTablicuDokumentiizBaze and is also given to the document
     * cells in both the documents table and the inspection table, so those cells offer the
     * documents loaded here.
     */
    private ObservableList<ScanDokument> listaDokumenti = FXCollections.observableArrayList();
    private ObservableList<VatrogasniAparatPregled> listaVAPregled = FXCollections.observableArrayList();
    private ObservableList<VAZaduzeneOsobe> listaZaduzeneOsobe = FXCollections.observableArrayList();
    /**
     * One indicator node serves as the loading placeholder for all three tables. Each reload
     * rebinds its progress to the newest task, and each finishing task hides it.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * False while entering a new record. izmjenaAparata sets it to true, and spremiAparat then
     * updates the record instead of inserting a new one.
     */
    private Boolean izmjenaAparata = false;
    /**
     * Stays false for a new record and becomes true only in izmjenaAparata. The documents,
     * inspection and assigned-person tabs are disabled while it is false, because their handlers
     * read va.getId().
     */
    BooleanProperty bp = new SimpleBooleanProperty(false);
    /**
     * Null until izmjenaAparata stores the record being edited. Its id is the key for the update,
     * the three child tables and the report query.
     */
    private VatrogasniAparat va = null;

    public TabPane getTabPanelPodaci() {
        return tabPanelPodaci;
    }

    /**
     * Returns the last controller stored by initialize, or null before any form has been loaded.
     */
    public static UnosVatrogasnogAparataController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Stored first so that other controllers calling getInstance during later setup already
        // reach this form.
        instance = this;
        //**CBOXOVI PRI INICIJALIZACIJI
        popuniCBoxPoslovnice();
        popuniCBoxProizvodjac();
        //Listener na cbox proizvodjac koji poziva metodu popuniCboxModel(newValue)
        cboxProizvodjac.valueProperty().addListener((observable, oldValue, newValue) -> {
            popuniCBoxModel(newValue);
        });
        popuniCBoxVrsteAparata();
        //ZADUZENE OSOBE NA APARATU
        urediTablicuZaduzeneOsobe();
        // The background task reads this.va only after its 500 ms pause. The rows it loads
        // therefore belong to the record that izmjenaAparata has stored by that time.
        popuniTablicuZaduzeneOsobe();

        //POSLOVNA JEDINICA-NO ITEM SELECTED ChangeListener- OVISNI DOHVACANJE ADRESE POSLOVNICE I PUNJENJE ODJELA NA TEMELJU POSLOVNICE
        cBoxPoslovnaJedinica.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null) {
                popuniOdjeleMiteBex(newValue.getId());
                // Joins address and place with " ," between them, so address "Street 5" and place
                // "Town" give "Street 5 ,Town".
                txtMjestoAdresa.setText(newValue.getAdresaPoslovnice() + " ," + newValue.getMjesto());
            }
        });

        //DOHVACAMO SIFRE STROJEVA IZ BAZE
        btnPretragaStroja.setOnAction((e) -> {
            // The dialog returns null when nothing is chosen, in which case both fields keep their
            // text.
            Pelsario st = FxDialogs.getDialogNazivStrojeva();
            if (st != null) {
                txtNazivAparata.setText(st.getNaziv());
                txtSifraAparata.setText(st.getOznaka());
            }
        });
        // The registration field is editable only while the "in vehicle" box is checked. Its text
        // is not cleared when the box is unchecked, so dajAparat still saves it.
        txtRegistracijaVozila.disableProperty().bind(chboxAparatUVozilu.selectedProperty().not());
        btnSpremi.setOnAction(e -> {
            spremiAparat();

        });
        //BINDING DA SE NE MOZE PROMJENITI AKO JE KREIRAN NOVI APARAT I MOZE IZMJENJIVATI AKO ZELI IZMJENITI
        tabDokumenti.disableProperty().bind(bp.not());
        tabEvidencijaPregleda.disableProperty().bind(bp.not());
        tabZaduzeneOsobe.disableProperty().bind(bp.not());
        btnUnosZOsobe.setOnAction(e -> {
            // An empty row is inserted for the current company and this record. The employee is
            // picked afterwards in the table's combo cells, and the table is reloaded so the new
            // row shows.
            VAZaduzeneOsobe zo = new VAZaduzeneOsobe();
            if (BazaMelmeDor.unesiNovuZaduzenuOsobu(zo, GlavniPanelController.getOdabranaMelrodex().getId(), va.getId())) {
                popuniTablicuZaduzeneOsobe();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos osobe");
            }
        });
        btnBrisanjeZOsobe.setOnAction((e) -> {
            // A selected index of -1 means no row is selected, and then no dialog is shown and
            // nothing is deleted.
            int selectdIndex = tablicaZaduzeneOsobe.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati djelatnika");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    // The selected object is passed, not the index, so the delete uses the row's
                    // id as loaded by popuniTablicuZaduzeneOsobePodaci.
                    if (BazaMelmeDor.obrisiZaduzenuOsobu(tablicaZaduzeneOsobe.getSelectionModel().getSelectedItem())) {
                        popuniTablicuZaduzeneOsobe();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno brisanje ", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno brisanje", 2, "Error graphic");
                    }
                }
            }
        });

        //DOKUMENTI TAB
        urediKoloneUTabliciDokumenti();
        popuniTablicuDokumenti();
        //POSTAVLJAMO BINDINGS - BUTTON BRISANJE DOKUMENTA JE ENABLED KADA JE ODABRANA LINIJA U TABLICI
        btnBrisanjeDokument.disableProperty().bind(Bindings.equal(tablicaDokumenti.getSelectionModel().selectedIndexProperty(), -1));
        btnBrisanjeDokument.setOnAction((event) -> {
            int selectedIdx = tablicaDokumenti.getSelectionModel().getSelectedIndex();
            ScanDokument sc = tablicaDokumenti.getSelectionModel().getSelectedItem();
            // The confirmation is shown before the index check. Cancelling it clears the table
            // selection, which disables the button again through the binding above.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje Dokumenta", "Želite li obrisati dokument ?");
            Optional<ButtonType> result = alert.showAndWait();
            if (selectedIdx != -1) {
                if (result.get() == ButtonType.OK) {
                    if (BazaDokumenti.deleteDokument(sc)) {
                        popuniTablicuDokumenti();
                    } else {
                        Alert error = FxDialogs.getDialog(Alert.AlertType.ERROR, "Brisanje dokumenta", "Neuspjelo brisanje dokumenta");
                        error.showAndWait();
                    }
                } else {
                    tablicaDokumenti.getSelectionModel().clearSelection();
                }
            }
        });
        btnSpremiDokument.setOnAction((e) -> {
            // A document needs a description first. Without one, the file chooser is never opened
            // and an information dialog explains why.
            boolean bopis = FormValidation.textFieldValidationonlyText(txtOpis);
            if (bopis) {
                FileChooser fileChooser = new FileChooser();
                File selectedFile = fileChooser.showOpenDialog(null);
                if (selectedFile != null) {
                    try {
                        // The whole chosen file is read into memory as bytes and stored with the
                        // document row.
                        byte[] byteImage = KlasaKorisneMetode.ImageToByte(new File(selectedFile.getAbsolutePath()));
                        // The stored name is the description, today's date in the locale's MEDIUM
                        // format in brackets, and the file's extension. For example, description
                        // "Report" and file x.pdf give "Report (<date>).pdf".
                        if (BazaDokumenti.addDokumentVatrogasniAparat(txtOpis.getText() + " (" + LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) + ")" + "." + KlasaKorisneMetode.getExtension(selectedFile), GlavniPanelController.getOdabranaMelrodex(), va.getId(),
                                byteImage, GlavniPanelController.getInstance().getKorisnik().punoIme())) {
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
            } else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Dokumenta");
                alert.showAndWait();
            }
        });
        //EVIDENCIJA PREGLEDA

        this.urediTblicuEvidencijaPregleda();
        popuniTablicuVAPregledi();
        btnUnosPStroja.setOnAction(e -> {
            // A new inspection starts empty apart from the author, which is the current user's
            // full name. The other columns are filled by editing the row, and each edit is saved
            // by its column's commit handler.
            VatrogasniAparatPregled pr = new VatrogasniAparatPregled();
            pr.setPodatkeUpisao(GlavniPanelController.getInstance().getKorisnik().punoIme());
            if (BazaMelmeDor.unesiNoviVAPregled(pr, GlavniPanelController.getOdabranaMelrodex().getId(), va.getId())) {
                popuniTablicuVAPregledi();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos pregleda");
            }
        });
        btnBrisanjePStroja.setOnAction((e) -> {
            int selectdIndex = tablicaEvidencijaPregleda.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati  pregled");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaMelmeDor.obrisiVAPregled(tablicaEvidencijaPregleda.getSelectionModel().getSelectedItem())) {
                        popuniTablicuVAPregledi();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno brisanje ", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno brisanje", 2, "Error graphic");
                    }
                }
            }
        });
        //IZVJESTAJ EK-VA
        btnIspisEK24PStroja.setOnAction((e) -> {
            // Joins the record with its company, machine name, business unit, department and type
            // tables, and keeps only the row whose id is va.getId(). That id is placed in the
            // WHERE clause as a quoted literal.
            String sql = "SELECT \n"
                    + "melrodex.id as idtvrtka,\n"
                    + "  melrodex.naziv_tvrtke, \n"
                    + "  melrodex.oib, \n"
                    + "  melrodex.adresa, \n"
                    + "  melrodex.mjesto, \n"
                    + "  melrodex.pbr, \n"
                    + "  nazivstroja.naziv, \n"
                    + "  nazivstroja.oznaka, \n"
                    + "  mitebex.nazivposlovnice, \n"
                    + "  tordaren.nazivodjela, \n"
                    + "  melmedor.id, \n"
                    + "  melmedor.sifraaparata, \n"
                    + "  melmedor.mjestoadresa, \n"
                    + "  melmedor.oznakalokacije, \n"
                    + "  melmedor.proizvodjac, \n"
                    + "  melmedor.model, \n"
                    + "  melmedor.tvornickibroj, \n"
                    + "  melmedor.inventurnibroj, \n"
                    + "  melmedor.godinaproizvodnje, \n"
                    + "  melmedor.datumstavljanjauuporabu, \n"
                    + "  melmedor.aparatuvozilu, \n"
                    + "  melmedor.registracijavozila, \n"
                    + "  melmedor.servisnanaljepnica, \n"
                    + "  melmedor.datumservisnenaljepnice, \n"
                    + "  melmedor.rashodovan, \n"
                    + "  melmedor.napomena, \n"
                    + "  vrstavatrogasnihaparata.naziv AS vrstavatrogasnogaparata\n"
                    + "FROM \n"
                    + "  public.melmedor, \n"
                    + "  public.melrodex, \n"
                    + "  public.nazivstroja, \n"
                    + "  public.mitebex, \n"
                    + "  public.tordaren, \n"
                    + "  public.vrstavatrogasnihaparata\n"
                    + "WHERE \n"
                    + "  melmedor.idstroja = nazivstroja.id AND\n"
                    + "  melmedor.poslovnajedinica = mitebex.id AND\n"
                    + "  melmedor.odjel = tordaren.id AND\n"
                    + "  melrodex.id = melmedor.idtvrtka AND\n"
                    + "  vrstavatrogasnihaparata.id = melmedor.vrstaaparata   AND melmedor.idtvrtka =melrodex.id   and"
                    + " melmedor.id ='" + va.getId() + "'";
            // The query and the EK-VA.jrxml template go to IspisReporta together with the button
            // that started the print.
            IspisReporta.ispisButtonSaSubreportom(sql, btnIspisEK24PStroja, "EK-VA.jrxml");

        });

    }

    /**
     * Sets up the inspection table. Most editable columns write the changed row back with
     * BazaMelmeDor.unesiPromjenuVAPregled as soon as an edit is committed.
     */
    private void urediTblicuEvidencijaPregleda() {
        tablicaEvidencijaPregleda.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                // ESC clears the selection only when no cell is being edited, so that during an
                // edit the key still reaches the cell and cancels it.
                if (e.getCode() == KeyCode.ESCAPE && tablicaEvidencijaPregleda.getEditingCell() == null) {
                    tablicaEvidencijaPregleda.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });
        kolRedBrPregledStroja.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        // Dividing the width by 33.33 gives 3%, so a 1000 px table makes this column 30 px. The
        // twelve column shares in this table add up to 99% of its width.
        kolRedBrPregledStroja.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(33.333333333333336));
        kolRedBrPregledStroja.setStyle("-fx-alignment: CENTER;");
        // Row numbers are strings, so they are compared as integers: "10" then sorts after "9"
        // instead of before "2" as plain text would.
        kolRedBrPregledStroja.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        //INICIJALIZACIJA DATUMA PA ZATIM POSTAVLJAMO U KOLONE 
        Callback<TableColumn<VatrogasniAparatPregled, LocalDate>, TableCell<VatrogasniAparatPregled, LocalDate>> dateCellFactory = (TableColumn<VatrogasniAparatPregled, LocalDate> column) -> new DateCell<>();
        kolDatumObavljenogPregleda.setCellValueFactory(cellData -> cellData.getValue().datumObavljenogPregledaProperty());
        kolDatumObavljenogPregleda.setCellFactory(dateCellFactory);
        kolDatumObavljenogPregleda.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(16.666666666666668));
        kolDatumObavljenogPregleda.setStyle("-fx-alignment: CENTER;");
        // The edited row is found by its position in the table's items, updated, and then saved as
        // a whole object.
        kolDatumObavljenogPregleda.setOnEditCommit(
                (TableColumn.CellEditEvent<VatrogasniAparatPregled, LocalDate> t) -> {
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setDatumObavljenogPregleda(t.getNewValue());
                    BazaMelmeDor.unesiPromjenuVAPregled(t.getTableView().getItems().get(t.getTablePosition().getRow()));

                });
        // These are the inspection types offered in the type column's combo cells, loaded once for
        // the company. Each object carries only an id and the type name from column "naziv".
        ObservableList<VatrogasniAparatPregled> listaVrstaPregleda = FXCollections.observableArrayList();
        ResultSet rs = BazaMelmeDor.dajVAPreglede(GlavniPanelController.getOdabranaMelrodex());
        VatrogasniAparatPregled op = null;
        try {
            while (rs.next()) {
                op = new VatrogasniAparatPregled();
                op.setId(rs.getInt("id"));
                op.setVrstaPregleda(rs.getString("naziv"));
                listaVrstaPregleda.add(op);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosVatrogasnogAparataController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
        //COMBOBOX ZA KOLONU VRSTA PREGLEDA
        Callback<TableColumn<VatrogasniAparatPregled, String>, TableCell<VatrogasniAparatPregled, String>> comboCellFactoryVrstaPregleda = (TableColumn<VatrogasniAparatPregled, String> column)
                -> new ComboBoxCellVAPregled(listaVrstaPregleda, "naziv");
        // The type combo cells are built from listaVrstaPregleda and keyed on "naziv". The table
        // is 10% of the width.
        kolVrstaPregleda.setCellValueFactory(cellData -> cellData.getValue().vrstaPregledaProperty());
        kolVrstaPregleda.setCellFactory(comboCellFactoryVrstaPregleda);
        kolVrstaPregleda.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolVrstaPregleda.setStyle("-fx-alignment: CENTER;");
        // This commit only sets the type on the row object and does not call BazaMelmeDor here.
        kolVrstaPregleda.setOnEditCommit(
                (TableColumn.CellEditEvent<VatrogasniAparatPregled, String> t) -> {
                    (t.getTableView().getItems().get(
                            t.getTablePosition().getRow())).setVrstaPregleda(t.getNewValue());
                });
        kolOrganizacija.setCellValueFactory(cellData -> cellData.getValue().nazivOrganizacijeLanlalixProperty());
        kolOrganizacija.setCellFactory(TextFieldTableCell.forTableColumn());
        // Dividing by 5 gives 20% of the table width, the widest column in this table.
        kolOrganizacija.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(5));
        kolOrganizacija.setStyle("-fx-alignment: CENTER;");
        kolOrganizacija.setOnEditCommit((TableColumn.CellEditEvent<VatrogasniAparatPregled, String> t) -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).
                    setNazivOrganizacijeLanlalix(t.getNewValue());
            BazaMelmeDor.unesiPromjenuVAPregled(t.getTableView().getItems().get(t.getTablePosition().getRow()));

        });
        kolBrojIsprave.setCellValueFactory(cellData -> cellData.getValue().brojIspraveProperty());
        kolBrojIsprave.setCellFactory(TextFieldTableCell.forTableColumn());
        // Dividing by 20 gives 5%. The same share is used for the sticker number, sticker date,
        // pass/fail and next-inspection date columns.
        kolBrojIsprave.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(20));
        kolBrojIsprave.setStyle("-fx-alignment: CENTER;");
        kolBrojIsprave.setOnEditCommit((TableColumn.CellEditEvent<VatrogasniAparatPregled, String> t) -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).
                    setBrojIsprave(t.getNewValue());
            BazaMelmeDor.unesiPromjenuVAPregled(t.getTableView().getItems().get(t.getTablePosition().getRow()));

        });
        kolIzvrseniPopravci.setCellValueFactory(cellData -> cellData.getValue().izvrseniPopravciProperty());
        kolIzvrseniPopravci.setCellFactory(TextAreaTableCell.forTableColumn());
        kolIzvrseniPopravci.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolIzvrseniPopravci.setStyle("-fx-alignment: CENTER;");
        kolIzvrseniPopravci.setOnEditCommit((TableColumn.CellEditEvent<VatrogasniAparatPregled, String> t) -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).
                    setIzvrseniPopravci(t.getNewValue());
            BazaMelmeDor.unesiPromjenuVAPregled(t.getTableView().getItems().get(t.getTablePosition().getRow()));

        });
        kolBrojServisneNaljepnice.setCellValueFactory(cellData -> cellData.getValue().brojServisneNaljepniceProperty());
        kolBrojServisneNaljepnice.setCellFactory(TextFieldTableCell.forTableColumn());
        kolBrojServisneNaljepnice.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(20));
        kolBrojServisneNaljepnice.setStyle("-fx-alignment: CENTER;");
        kolBrojServisneNaljepnice.setOnEditCommit((TableColumn.CellEditEvent<VatrogasniAparatPregled, String> t) -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).
                    setBrojServisneNaljepnice(t.getNewValue());
            BazaMelmeDor.unesiPromjenuVAPregled(t.getTableView().getItems().get(t.getTablePosition().getRow()));

        });
        kolDatumServisneNaljepnica.setCellValueFactory(cellData -> cellData.getValue().datumServisneNaljepniceProperty());
        kolDatumServisneNaljepnica.setCellFactory(dateCellFactory);
        kolDatumServisneNaljepnica.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(20));
        kolDatumServisneNaljepnica.setStyle("-fx-alignment: CENTER;");
        kolDatumServisneNaljepnica.setOnEditCommit((TableColumn.CellEditEvent<VatrogasniAparatPregled, LocalDate> t) -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).
                    setDatumServisneNaljepnice(t.getNewValue());
            BazaMelmeDor.unesiPromjenuVAPregled(t.getTableView().getItems().get(t.getTablePosition().getRow()));

        });
        // KOMBOBOX DA LI ISPUNJAVA USLOVE
        ObservableList<String> listaDaNe = FXCollections.observableArrayList("Da", "Ne");
        kolIspravno.setCellValueFactory(cellData -> cellData.getValue().ispunjavaUvjeteProperty());
        // The pass/fail column is edited by choosing "Da" or "Ne" from a fixed two-item list. The
        // chosen string is stored and saved as it is.
        kolIspravno.setCellFactory(ComboBoxTableCell.forTableColumn(listaDaNe));
        kolIspravno.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(20));
        kolIspravno.setStyle("-fx-alignment: CENTER;");
        kolIspravno.setOnEditCommit((TableColumn.CellEditEvent<VatrogasniAparatPregled, String> t) -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).
                    setIspunjavaUvjete(t.getNewValue());
            BazaMelmeDor.unesiPromjenuVAPregled(t.getTableView().getItems().get(t.getTablePosition().getRow()));

        });
        kolDatumPonovogLanlalix.setCellValueFactory(cellData -> cellData.getValue().datumPonovogLanlalixProperty());
        kolDatumPonovogLanlalix.setCellFactory(dateCellFactory);
        kolDatumPonovogLanlalix.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(20));
        kolDatumPonovogLanlalix.setStyle("-fx-alignment: CENTER;");
        // After the next-inspection date is saved, ServiceRestart.restartService is called for
        // vatrogasni_aparat. Of all the column commits, only this one does that.
        kolDatumPonovogLanlalix.setOnEditCommit((TableColumn.CellEditEvent<VatrogasniAparatPregled, LocalDate> t) -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).
                    setDatumPonovogLanlalix(t.getNewValue());
            BazaMelmeDor.unesiPromjenuVAPregled(t.getTableView().getItems().get(t.getTablePosition().getRow()));
            ServiceRestart.restartService(ServiceRestart.RService.vatrogasni_aparat);

        });
        // The document combo cells read listaDokumenti, so they offer the documents last loaded
        // for this record in the documents tab.
        Callback<TableColumn<VatrogasniAparatPregled, String>, TableCell<VatrogasniAparatPregled, String>> cellDokument =
                (TableColumn<VatrogasniAparatPregled, String> column) -> new ComboBoxCellDokument<>(listaDokumenti);
        kolDokument.setCellValueFactory(cellData -> cellData.getValue().nazivDokumentaProperty());
        kolDokument.setCellFactory(cellDokument);
        // Dividing by 20/3 gives 15% of the width: 3 parts in 20.
        kolDokument.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide((double) 20 / 3));
        kolDokument.setStyle("-fx-alignment: CENTER;");
        kolDokument.setOnEditCommit(
                (TableColumn.CellEditEvent<VatrogasniAparatPregled, String> t) -> {
                    (t.getTableView().getItems().get(t.getTablePosition().getRow())).setNazivDokumenta(t.getNewValue());
                    BazaMelmeDor.unesiPromjenuVAPregled(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });
        // This column has no cell factory and no commit handler, so it is read-only and shows the
        // author set when the row was created.
        kolPodatkeUpisao.setCellValueFactory(cellData -> cellData.getValue().podatkeUpisaoProperty());
        kolPodatkeUpisao.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolPodatkeUpisao.setStyle("-fx-alignment: CENTER;");
    }

    /**
     * Shows the indicator, starts the loader thread and then empties the table. The clears run
     * while the task is still in its 500 ms pause, and the new rows are added later through
     * Platform.runLater, so the table is emptied before they arrive.
     */
    private void popuniTablicuDokumenti() {
        tablicaDokumenti.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTaskDokumenti();
        new Thread(task).start();
        // The progress is bound after start. Task updates its progress on the FX thread, so the
        // indeterminate value set in call still reaches the indicator.
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaDokumenti.clear();
        tablicaDokumenti.getItems().clear();
    }

    /**
     * Builds a one-shot task for the documents table. Each reload needs a new one, because a Task
     * cannot be run twice.
     */
    private Task createTaskDokumenti() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A negative work-done value makes the task's progress indeterminate, so the
                    // indicator spins instead of showing a percentage.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuDokumentiizBaze();
                } finally {
                    // The hide is queued after the runLater that adds the rows. FX-thread order
                    // then shows the rows first and hides the indicator after them, even when
                    // reading the rows failed.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

    /**
     * Runs on the loader thread. It builds the rows in a local list and touches the table only
     * inside Platform.runLater.
     */
    private void popuniTablicuDokumentiizBaze() {
        int br = 1;
        final ObservableList<ScanDokument> ucitano = FXCollections.observableArrayList();
        // Documents are selected by the current company's id and this record's id, read from va
        // when the task reaches this point.
        ResultSet rs = BazaDokumenti.getDokumentiVatrogasniAparat(GlavniPanelController.getOdabranaMelrodex().getId(), this.va.getId());
        try {
            while (rs.next()) {
                ScanDokument cd = new ScanDokument();
                cd.setId(rs.getInt("id"));
                // The row number counts from 1 in result order, so the third document gets "3". It
                // is not a database value.
                cd.setRedBroj(String.valueOf(br));
                cd.setOpisDokumenta(rs.getString("naziv"));
                ucitano.add(cd);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The add is queued to the FX thread because JavaFX controls must only be changed there.
        Platform.runLater(() -> {
            listaDokumenti.addAll(ucitano);
            // The table gets a copy of the list's contents rather than the list itself, so
            // listaDokumenti and the table items are filled separately and both were cleared
            // before the load.
            tablicaDokumenti.getItems().addAll(listaDokumenti);
        });
    }

    private void urediKoloneUTabliciDokumenti() {
        tablicaDokumenti.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent e) { //DESELEKT NA ESC
                // ESC always clears the selection here, which also disables the delete button
                // through its binding.
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaDokumenti.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }
        });
        // PropertyValueFactory finds the value by reflection from the name "redBroj": first
        // redBrojProperty(), then getRedBroj().
        kolRedBr.setCellValueFactory(new PropertyValueFactory<ScanDokument, String>("redBroj"));
        kolRedBr.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        kolNazivDokumenta.setCellValueFactory(cell -> cell.getValue().opisDokumentaProperty());
        // Dividing by 100/89 gives 89% of the width. With the 10% row-number column this leaves 1%
        // free.
        kolNazivDokumenta.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide((double) 100 / 89));
        kolNazivDokumenta.setStyle("-fx-alignment: CENTER;");
        Callback<TableColumn<ScanDokument, String>, TableCell<ScanDokument, String>> cellScanDokument =
                (TableColumn<ScanDokument, String> column) -> new DokumentHiperlinkCell(listaDokumenti);
        // Names are drawn by DokumentHiperlinkCell, which also gets listaDokumenti.
        kolNazivDokumenta.setCellFactory(cellScanDokument);

    }

    /**
     * Adds one manufacturer name per row of column "nazivproizvodjaca" for the current company.
     * Items are only added, so calling this twice would list each name twice.
     */
    private void popuniCBoxProizvodjac() {
        ResultSet rs = BazaMelmeDor.dajProizvodjace(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                cboxProizvodjac.getItems().add(rs.getString("nazivproizvodjaca"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();

            } catch (SQLException ex) {
                Logger.getLogger(UnosVatrogasnogAparataController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Calls the two-argument overload of dajProizvodjace with the chosen manufacturer and lists
     * the "tip" column as models.
     */
    private void popuniCBoxModel(String proizvodjac) {
        // The list is cleared first so that switching manufacturer never mixes models of two
        // manufacturers.
        cboxModel.getItems().clear();
        ResultSet rs = BazaMelmeDor.dajProizvodjace(GlavniPanelController.getOdabranaMelrodex(), proizvodjac);
        try {
            while (rs.next()) {
                cboxModel.getItems().add(rs.getString("tip"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();

            } catch (SQLException ex) {
                Logger.getLogger(UnosVatrogasnogAparataController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Fills the department names for one business unit id and clears the list first.
     * izmjenaAparata therefore has to set the department after the business unit.
     */
    private void popuniOdjeleMiteBex(int idMiteBex) {
        cBoxOdjel.getItems().clear();
        ResultSet rs = BazaTordaren.dajOdjel(GlavniPanelController.getOdabranaMelrodex(), idMiteBex);
        try {
            while (rs.next()) {
                cBoxOdjel.getItems().add(rs.getString("nazivodjela"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();

            } catch (SQLException ex) {
                Logger.getLogger(UnosVatrogasnogAparataController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void popuniCBoxPoslovnice() {
        // The map keyed by name serves both as the source of the combo items and as the lookup
        // table for the converter's fromString.
        ObservableMap<String, MiteBex> map = FXCollections.observableHashMap();
        ResultSet rs = BazaDjelatnik.dajPoslovnujednicu(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                MiteBex pj = new MiteBex();
                pj.setId(rs.getInt("id"));
                pj.setNazivPoslovnice(rs.getString("nazivposlovnice"));
                pj.setAdresaPoslovnice(rs.getString("adresa"));
                pj.setMjesto(rs.getString("mjesto"));
                // Rows with the same business unit name overwrite each other, so each name appears
                // once and the last row read wins.
                map.put(rs.getString("nazivposlovnice"), pj);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();

            } catch (SQLException ex) {
                Logger.getLogger(UnosVatrogasnogAparataController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The items come from a hash map, so their order follows hashing and not the order of the
        // query results.
        cBoxPoslovnaJedinica.getItems().addAll(map.values());

        // The combo holds MiteBex objects but shows and parses names, so the converter links name
        // and object through the map.
        cBoxPoslovnaJedinica.setConverter(new StringConverter<MiteBex>() {
            @Override
            public String toString(MiteBex t) {
                if (t != null) {
                    String str = t.getNazivPoslovnice();
                    // Each object that gets displayed is also put in the map under its name, so
                    // fromString can find it again later.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public MiteBex fromString(String string) {
                // An unknown name clears both the value and the editor text and returns null, so
                // postaviPoslovnicu with a name that is not listed leaves the box empty.
                if (!map.containsKey(string)) {
                    cBoxPoslovnaJedinica.setValue(null);
                    cBoxPoslovnaJedinica.getEditor().clear();
                    return null;
                } else {
                    return map.get(string);
                }
            }
        });

        // The drop-down cells show only the business unit name, centered, with 3 px padding on
        // three sides.
        cBoxPoslovnaJedinica.setCellFactory(new Callback<ListView<MiteBex>, ListCell<MiteBex>>() {
            @Override
            public ListCell<MiteBex> call(ListView<MiteBex> p) {
                ListCell cell = new ListCell<MiteBex>() {
                    @Override
                    protected void updateItem(MiteBex item, boolean empty) {
                        super.updateItem(item, empty);
                        // Empty cells get blank text, so a reused cell never keeps an old name.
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
     * Adds the "naziv" of each apparatus type for the current company as a plain string option.
     */
    private void popuniCBoxVrsteAparata() {
        ResultSet rs = BazaMelmeDor.dajVrsteAparata(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                cBoxVrstaAparata.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Sets up the assigned-person table. The employee list for its combo cells is loaded once,
     * synchronously, when the form opens.
     */
    private void urediTablicuZaduzeneOsobe() {
        tablicaZaduzeneOsobe.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent e) { //DESELEKT NA ESC
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaZaduzeneOsobe.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }
        });
        kolRedBrZO.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        kolRedBrZO.prefWidthProperty().bind(tablicaZaduzeneOsobe.widthProperty().divide(10));
        kolRedBrZO.setStyle("-fx-alignment: CENTER;");
        kolRedBrZO.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        // Only employees returned for the zaposlene_djelatnike option are loaded, each with id,
        // code, first name and last name.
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
            Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        Callback<TableColumn<VAZaduzeneOsobe, String>, TableCell<VAZaduzeneOsobe, String>> comboCellFactoryPrezime = (TableColumn<VAZaduzeneOsobe, String> column)
                -> new ComboBoxCellDjelatniciVA(listaDjelatnika, "prezime");
        Callback<TableColumn<VAZaduzeneOsobe, String>, TableCell<VAZaduzeneOsobe, String>> comboCellFactorySifra = (TableColumn<VAZaduzeneOsobe, String> column)
                -> new ComboBoxCellDjelatniciVA(listaDjelatnika, "sifra");
        // Both editable columns use ComboBoxCellDjelatniciVA over the same employee list, the code
        // column keyed on "sifra" and the name column on "prezime".
        kolSifra.setCellValueFactory(cellData -> cellData.getValue().sifraOsobeProperty());
        kolSifra.prefWidthProperty().bind(tablicaZaduzeneOsobe.widthProperty().divide(5));
        kolSifra.setStyle("-fx-alignment: CENTER;");
        kolSifra.setCellFactory(comboCellFactorySifra);
        // Both commit handlers in this table only set the value on the row object and make no
        // BazaMelmeDor call themselves.
        kolSifra.setOnEditCommit(
                (TableColumn.CellEditEvent<VAZaduzeneOsobe, String> t) -> {
                    (t.getTableView().getItems().get(
                            t.getTablePosition().getRow())).setSifraOsobe(t.getNewValue());
                });
        kolNaziv.setCellValueFactory(cellData -> cellData.getValue().nazivOsobeProperty());
        // Dividing by 10/7 gives 70%. Together with 10% and 20% the columns fill the whole table
        // width.
        kolNaziv.prefWidthProperty().bind(tablicaZaduzeneOsobe.widthProperty().divide((double) 10 / 7));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellFactory(comboCellFactoryPrezime);
        kolNaziv.setOnEditCommit(
                (TableColumn.CellEditEvent<VAZaduzeneOsobe, String> t) -> {
                    (t.getTableView().getItems().get(
                            t.getTablePosition().getRow())).setNazivOsobe(t.getNewValue());
                });
    }

    /**
     * Validates five required fields, then updates the stored record or inserts a new one. On
     * success the form's tab is closed.
     */
    private void spremiAparat() {
        boolean bSifraAparata, bNazivAparata, bPoslovnica, bOdjel, bVrstaAparata;
        bSifraAparata = FormValidation.textFieldValidationonlyText(txtSifraAparata);
        bNazivAparata = FormValidation.textFieldValidationonlyText(txtNazivAparata);
        bPoslovnica = FormValidation.comboBoxValidationText(cBoxPoslovnaJedinica);
        bOdjel = FormValidation.comboBoxValidationText(cBoxOdjel);
        bVrstaAparata = FormValidation.comboBoxValidationText(cBoxVrstaAparata);
        // The single & does not short-circuit, so all five validations run and each one sees its
        // own field even when an earlier one has already failed.
        if (bSifraAparata & bNazivAparata & bPoslovnica & bOdjel & bVrstaAparata) {
            if (izmjenaAparata) {
                //PROMJENI APARATA POZOVI IZMJENAAPARATA SA NOVIM APARAT OBJEKTOM
                if (BazaMelmeDor.izmjenaAparata(GlavniPanelController.getOdabranaMelrodex(), dajAparat(), va.getId())) {
                    // The list screen is refreshed only when getTabByIdifExist returns false.
                    // After that the form's tab is closed either way.
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Popis vatrogasnih aparata")) {
                        PopisVatrogasnihAparataController.getInstance().popuniTablicuPopisAparata();
                    }
                    GlavniPanelController.getInstance().zatvoriTab("Unos vatrogasnog aparata");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena aparata", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena aparata", 2, "Error graphic");
                }
            } else {
                // A new record is inserted from the form's values alone, since va is null and no
                // id exists yet.
                if (BazaMelmeDor.unesiNoviAparat(GlavniPanelController.getOdabranaMelrodex(), dajAparat())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen aparata", 1, "Information graphic");
                    // This path always refreshes the list screen through its singleton before
                    // closing the tab.
                    PopisVatrogasnihAparataController.getInstance().popuniTablicuPopisAparata();
                    GlavniPanelController.getInstance().zatvoriTab("Unos vatrogasnog aparata");
                    izmjenaAparata = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen aparata", 2, "Error graphic");

                }

            }
        } else {
            // Shown when any of the five checks fails. Nothing is written in that case.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
            alert.showAndWait();
        }
    }

    /**
     * Builds a new object from the current field values. The local va shadows the field, so the
     * record being edited stays untouched and its id is passed separately to izmjenaAparata.
     */
    private VatrogasniAparat dajAparat() {
        VatrogasniAparat va = new VatrogasniAparat();
        va.setSifraAparata(txtSifraAparata.getText());
        va.setNazivAparata(txtNazivAparata.getText());
        // Only the business unit's name is stored, not its id. This needs a non-null combo value,
        // which spremiAparat checks before calling this method.
        va.setPoslovnajedinica(cBoxPoslovnaJedinica.getValue().getNazivPoslovnice());
        va.setOdjel(cBoxOdjel.getValue());
        va.setMjestoIAdresa(txtMjestoAdresa.getText());
        va.setPoblizaLokacija(txtAreaOznakaLokacije.getText());
        va.setProizvodjac(cboxProizvodjac.getValue());
        va.setModel(cboxModel.getValue());
        va.setInventurnibroj(txtInventurniBroj.getText());
        va.setTvornickibroj(txtTvornickiBroj.getText());
        va.setGodinaProizvodnje(txtGodinaProizvodnje.getText());
        va.setDatumStavljanjauPogon(dateStavljanjeUPogon.getValue());
        va.setVrstaAparata(cBoxVrstaAparata.getValue());
        va.setAparatUVozilu(chboxAparatUVozilu.isSelected());
        va.setRegistracijaVozila(txtRegistracijaVozila.getText());
        va.setServisnaNaljepnica(txtServisnaNaljepnica.getText());
        va.setDatumServisneNaljepnice(dateServisnaNaljepnica.getValue());
        va.setNapomena(txtAreaNapomena.getText());
        va.setRashodovan(chBoxRazduzen.isSelected());
        return va;
    }

    /**
     * Selects a business unit by name through the converter. Selecting it fires the listener that
     * fills the departments and the address field.
     */
    public void postaviPoslovnicu(String naziv) {
        cBoxPoslovnaJedinica.setValue(cBoxPoslovnaJedinica.getConverter().fromString(naziv));
    }

    /**
     * Loads an existing record into the form. It must be called after initialize, because it
     * relies on the listeners attached there.
     */
    public void izmjenaAparata(VatrogasniAparat va) {
        this.izmjenaAparata = true;
        // Setting bp enables the three child tabs, and va is stored right after, before any
        // handler on those tabs can run.
        this.bp.set(true);
        this.va = va;
        this.txtSifraAparata.setText(va.getSifraAparata());
        this.txtNazivAparata.setText(va.getNazivAparata());
        // The business unit must be set before the department, because its listener clears and
        // refills the department list.
        postaviPoslovnicu(va.getPoslovnajedinica());
        // The address is set after postaviPoslovnicu, so the stored address overwrites the one the
        // listener built from the business unit.
        this.cBoxOdjel.setValue(va.getOdjel());
        this.txtMjestoAdresa.setText(va.getMjestoIAdresa());
        this.txtAreaOznakaLokacije.setText(va.getPoblizaLokacija());
        // Setting the manufacturer reloads the model list, so the model is set after it and not
        // before.
        this.cboxProizvodjac.setValue(va.getProizvodjac());
        this.cboxModel.setValue(va.getModel());
        this.txtInventurniBroj.setText(va.getInventurnibroj());
        this.txtTvornickiBroj.setText(va.getTvornickibroj());
        this.txtGodinaProizvodnje.setText(va.getGodinaProizvodnje());
        this.dateStavljanjeUPogon.setValue(va.getDatumStavljanjauPogon());
        // Checking the box also enables the registration field through the binding made in
        // initialize.
        this.chboxAparatUVozilu.setSelected(va.isAparatUVozilu());
        this.txtRegistracijaVozila.setText(va.getRegistracijaVozila());
        this.txtServisnaNaljepnica.setText(va.getServisnaNaljepnica());
        this.dateServisnaNaljepnica.setValue(va.getDatumServisneNaljepnice());
        this.cBoxVrstaAparata.setValue(va.getVrstaAparata());
        this.txtAreaNapomena.setText(va.getNapomena());
        this.chBoxRazduzen.setSelected(va.isRashodovan());
    }

    /**
     * Same pattern as popuniTablicuDokumenti: start the task, bind the indicator, then clear the
     * list and the table while the task is still pausing.
     */
    private void popuniTablicuZaduzeneOsobe() {
        tablicaZaduzeneOsobe.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTaskZO();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaZaduzeneOsobe.clear();
        tablicaZaduzeneOsobe.getItems().clear();
    }

    /**
     * Builds a one-shot task for the assigned-person table. It waits 500 ms, loads the rows and
     * finally queues the hide of the indicator.
     */
    private Task createTaskZO() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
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
     * Runs on the loader thread and reads the rows for the current company and va.getId(),
     * numbered from 1.
     */
    private void popuniTablicuZaduzeneOsobePodaci() {
        ResultSet rs = BazaMelmeDor.dajVAZaduzeneOsobe(GlavniPanelController.getOdabranaMelrodex().getId(), this.va.getId());
        VAZaduzeneOsobe zo = null;
        final ObservableList<VAZaduzeneOsobe> ucitano = FXCollections.observableArrayList();
        int br = 1;
        try {
            while (rs.next()) {
                zo = new VAZaduzeneOsobe();
                zo.setId(rs.getInt("id"));
                zo.setRedBroj(String.valueOf(br));
                zo.setNazivOsobe(rs.getString("nazivosobe"));
                zo.setSifraOsobe(rs.getString("sifraosobe"));
                ucitano.add(zo);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The table is given listaZaduzeneOsobe itself, so later changes to that list show up in
        // the table directly.
        Platform.runLater(() -> {
            listaZaduzeneOsobe.addAll(ucitano);
            tablicaZaduzeneOsobe.setItems(listaZaduzeneOsobe);
        });
    }

    /**
     * Public so that other screens can reload the inspection log. It follows the same start, bind
     * and clear order as the other loaders.
     */
    public void popuniTablicuVAPregledi() {
        tablicaEvidencijaPregleda.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTaskVAPregled();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaVAPregled.clear();
        tablicaEvidencijaPregleda.getItems().clear();
    }

    /**
     * Builds a one-shot task for the inspection table in the same way as the other two task
     * builders.
     */
    private Task createTaskVAPregled() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuVAPregled();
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
     * Maps each inspection row to an object, numbering the rows from 1 in result order, and hands
     * the whole list to the FX thread at the end.
     */
    private void popuniTablicuVAPregled() {
        ResultSet rs = BazaMelmeDor.dajVAPreglede(GlavniPanelController.getOdabranaMelrodex().getId(), this.va.getId());
        VatrogasniAparatPregled vap = null;
        final ObservableList<VatrogasniAparatPregled> ucitano = FXCollections.observableArrayList();
        int br = 1;
        try {
            while (rs.next()) {
                vap = new VatrogasniAparatPregled();
                vap.setId(rs.getInt("id"));
                vap.setRedBroj(String.valueOf(br));
                // The three dates are read as java.sql.Date and converted by DateUtil.getLocalDate
                // to match the LocalDate columns.
                vap.setDatumObavljenogPregleda(DateUtil.getLocalDate(rs.getDate("datumpregleda")));
                vap.setVrstaPregleda(rs.getString("nazivpregledava"));
                vap.setNazivOrganizacijeLanlalix(rs.getString("nazivorganizacije"));
                vap.setBrojIsprave(rs.getString("brojisprave"));
                vap.setIzvrseniPopravci(rs.getString("popravci"));
                vap.setBrojServisneNaljepnice(rs.getString("brojservisnenaljepnice"));
                vap.setDatumServisneNaljepnice(DateUtil.getLocalDate(rs.getDate("datumservisnenaljepnice")));
                vap.setDatumPonovogLanlalix(DateUtil.getLocalDate(rs.getDate("datumponovogpregleda")));
                vap.setIspunjavaUvjete(rs.getString("ispravan"));
                vap.setNazivDokumenta(rs.getString("dokument"));
                vap.setPodatkeUpisao(rs.getString("podatkeupisao"));
                ucitano.add(vap);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosVatrogasnogAparataController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Like the assigned-person table, this table is given the backing list itself through
        // setItems.
        Platform.runLater(() -> {
            listaVAPregled.addAll(ucitano);
            tablicaEvidencijaPregleda.setItems(listaVAPregled);
        });
    }

}
