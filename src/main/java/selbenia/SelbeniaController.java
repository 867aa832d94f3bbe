/*
 * Runs a screen of three editable tables for the selected company: committee members, meetings and
 * stored documents. Each table is reloaded the same way: a fresh ProgressIndicator becomes the
 * placeholder, the table is cleared, and a background Task waits 500 ms, reads a ResultSet from
 * SelbeniaBaza, numbers the rows from 1 and hands the list back to the FX thread with
 * Platform.runLater. Cell edits write the new value into the row object and then save that row.
 * Insert buttons store an empty record and reload. listaDokumenti is shared with the document
 * cells of the other two tables, so they offer the documents loaded last.
 */
package selbenia;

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
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.FileChooser;
import javafx.util.Callback;

import torlerel.ServiceRestart;

import zastitanaradu.GlavniPanelController;

/**
 * Controller for the committee screen with three tables: committee members, meetings, and the
 * company's documents. Every load and insert is scoped to the company returned by
 * GlavniPanelController.getOdabranaMelrodex().
 */
public class SelbeniaController implements Initializable {

    @FXML
    private Tab tabEvidencijaPregleda;
    @FXML
    private Button btnUnosSelbenia;
    @FXML
    private Button btnBrisanjeSelbenia;
    @FXML
    private Button btnIspisSelbenia;
    @FXML
    private TableView<Selbenia> tablicaSelbenia;

    @FXML
    private TableColumn<Selbenia, String> kolRedBr;
    @FXML
    private TableColumn<Selbenia, String> kolIme;
    @FXML
    private TableColumn<Selbenia, String> kolPrezime;
    @FXML
    private TableColumn<Selbenia, String> kolTel;
    @FXML
    private TableColumn<Selbenia, String> kolEmail;
    @FXML
    private TableColumn<Selbenia, String> kolFunkcija;
    @FXML
    private TableColumn<Selbenia, LocalDate> kolDatumImenovanja;
    @FXML
    private TableColumn<Selbenia, String> kolDokumentImenovanja;
    /////Sjednica
    @FXML
    private Button btnUnosSjednice;
    @FXML
    private Button btnBrisanjeSjednice;
    @FXML
    private Button btnIspisSjednice;
    @FXML
    private TableView<Sjednica> tablicaEvidencijaSjednica;
    @FXML
    private TableColumn<Sjednica, String> kolRedBrSjednice;
    @FXML
    private TableColumn<Sjednica, LocalDate> kolDatumSjednice;
    @FXML
    private TableColumn<Sjednica, String> kolNazivSjednice;
    @FXML
    private TableColumn<Sjednica, String> kolDokumentSjednice;
    ///////////Dokumenti
    @FXML
    private Tab tabDokumenti;
    @FXML
    private TextField txtOpis;
    @FXML
    private TableView<ScanDokument> tablicaDokumenti;
    @FXML
    private TableColumn<ScanDokument, String> kolRedBrDokument;
    @FXML
    private TableColumn<ScanDokument, String> kolNazivDokumenta;
    @FXML
    private Button btnSpremiDokument;
    @FXML
    private Button btnBrisanjeDokument;

    /**
     * Set in initialize, so getInstance returns null until the FXML for this screen has been
     * loaded, and afterwards returns the most recently loaded controller.
     */
    private static SelbeniaController instance;
    /**
     * Fixed choices shown by the combo-box cells of kolFunkcija; the chosen string is stored as
     * the member's function.
     */
    private final ObservableList<String> listaFunkcija = FXCollections.observableArrayList("Direktor", "Ovlaštenik", "Povjerenik", "Stručnjak zaštite na radu",
            "Specijalist medicine rada", "Poslodavac", "Ovlaštenik poslodavca", "Povjerenik radnika", "Stručnjak zaštite na radu I", "Stručnjak zaštite na radu II");
    /**
     * Refilled by popuniTablicuDokumentiizBaze on the FX thread. The same list object is given to
     * DokumentHiperlinkCell and to every ComboBoxCellDokument, so those cells see each new load
     * without being recreated.
     */
    private ObservableList<ScanDokument> listaDokumenti = FXCollections.observableArrayList();
    /**
     * Kept in step with tablicaSelbenia's items: cleared when a reload starts and set to the
     * loaded rows when it ends.
     */
    private ObservableList<Selbenia> listaSelbenia = FXCollections.observableArrayList();
    /**
     * Same role for the meetings table: cleared on reload start, set to the loaded meetings on the
     * FX thread when the task finishes.
     */
    private ObservableList<Sjednica> listaSjednica = FXCollections.observableArrayList();
    /**
     * Members table indicator; replaced with a new instance on each popuniTablicuSelbenia call and
     * hidden by that load's task.
     */
    private ProgressIndicator progressIndicator;
    /**
     * Meetings table indicator, created in popuniTablicuSjednice and hidden in
     * createTaskSjednica's finally block.
     */
    private ProgressIndicator progressIndicator1;
    private ProgressIndicator progressIndicatorDokumenti;
    /**
     * Read and written only through getSjednica and setSjednica; nothing else in this controller
     * uses it.
     */
    private Sjednica sjednica;

    public static SelbeniaController getInstance() {
        return instance;
    }

    public Sjednica getSjednica() {
        return sjednica;
    }

    /**
     * Plain setter; the value is kept until the next call and is not tied to the selection in
     * tablicaEvidencijaSjednica.
     */
    public void setSjednica(Sjednica s) {
        this.sjednica = s;
    }

    /**
     * The static instance is set before anything else. Each table's columns are configured before
     * its first load, so cell factories and edit handlers are in place when rows arrive. The
     * documents load starts last but runs on its own thread, so the order of the three loads is
     * not guaranteed.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Each table load creates its own progress indicator for its placeholder.
        instance = this;
        ResizeComponent.makeTextFieldResize(txtOpis);
        urediTablicuSelbenia();
        popuniTablicuSelbenia();
        urediTablicuSjednice();
        popuniTablicuSjednice();
        urediKoloneUTabliciDokumenti();
        popuniTablicuDokumenti();

        ///////////////DOKUMENTI
        // BRISANJE DOKUMENATA
        btnBrisanjeDokument.disableProperty().bind(Bindings.equal(tablicaDokumenti.getSelectionModel().selectedIndexProperty(), (-1)));
        // The binding above keeps this button disabled while no row is selected, so the handler
        // normally runs with a row. The selected index and item are read before the dialog opens,
        // so the choice made then is what gets deleted.
        btnBrisanjeDokument.setOnAction((ActionEvent event) -> {
            int selectedIdx = tablicaDokumenti.getSelectionModel().getSelectedIndex();
            ScanDokument sc = tablicaDokumenti.getSelectionModel().getSelectedItem();
            Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje Dokumenta", "Želite li obrisati dokument ?");
            Optional<ButtonType> result = alert.showAndWait();

            // On OK the document is deleted; any other answer clears the selection, which through
            // the binding disables the button again.
            if (selectedIdx != -1) {
                if (result.get() == ButtonType.OK) {
                    if (BazaDokumenti.deleteDokument(sc)) {
                        // After a successful delete the whole list is reloaded, so the remaining
                        // rows are renumbered from 1.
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
        // UNOS DOKUMENATA
        btnSpremiDokument.setOnAction(e -> {

            // Only when this check on txtOpis passes is a file asked for; otherwise the info
            // dialog below is shown and nothing is stored.
            boolean bopis = FormValidation.textFieldValidationonlyText(txtOpis);

            if (bopis) {
                FileChooser fileChooser = new FileChooser();
                // No owner window is given. A cancelled dialog returns null, and then nothing
                // happens and the description stays in the field.
                File selectedFile = fileChooser.showOpenDialog(null);
                if (selectedFile != null) {
                    try {
                        // The whole file is read into memory as one byte array and passed to the
                        // insert as the stored content.
                        byte[] byteImage = KlasaKorisneMetode.ImageToByte(new File(selectedFile.getAbsolutePath()));
                        // The stored name is the description, the localized medium date in
                        // parentheses, then the file's extension. For example, description
                        // "Zapisnik" and a .pdf file give "Zapisnik (<medium date>).pdf". The
                        // value 1 passed here must match the one used by getDokumentiSelbenia in
                        // popuniTablicuDokumentiizBaze, or saved documents will not show in this
                        // table.
                        if (SelbeniaBaza.addDokumentSjednica(txtOpis.getText()+ " ("+LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))+")" +"."+KlasaKorisneMetode.getExtension(selectedFile), GlavniPanelController.getOdabranaMelrodex(), 1, byteImage, GlavniPanelController.getInstance().getKorisnik().punoIme())) {
                            // The number argument selects the notice kind here: 1 is used with the
                            // success text, 2 with the error text.
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen dokument", 1, "Information graphic");
                            // The field is cleared only after a successful insert, so a failed
                            // attempt can be retried with the same description.
                            txtOpis.clear();
                            popuniTablicuDokumenti();

                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");

                        }
                    } catch (Exception e1) {
                        // A read or insert failure is printed and the user is notified; the
                        // description stays in the field.
                        e1.printStackTrace();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");
                    }
                }
            } else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Dokumenta");
                alert.showAndWait();
            }
        });
        ////////////////////////////////////
        ///////////////// SELBENIA //////////////////////////////////
        // UNOS 
        btnUnosSelbenia.setOnAction(e -> {
            // A new member is inserted as an empty Selbenia, then the table is reloaded so the row
            // can be filled in by cell editing.
            Selbenia selbenia1 = new Selbenia();
            // Only the id of the selected company is passed; the new member row holds no other
            // data until it is edited.
            if (SelbeniaBaza.unesiNovogClana(selbenia1, GlavniPanelController.getOdabranaMelrodex().getId())) {

                // The reload replaces every row object, so a row still being edited in the old
                // list is discarded.
                popuniTablicuSelbenia();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos ");

            }
        });
        // BRISANJE 
        btnBrisanjeSelbenia.setOnAction(e -> {
            // The table allows several selected rows, but only the object from getSelectedItem,
            // which is the last selected row, is passed to obrisiClana.
            int selectdIndex = tablicaSelbenia.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati člana odbora");
                Optional<ButtonType> result = alert.showAndWait();
                // Only OK deletes; closing or cancelling the dialog leaves the row and its
                // selection as they are.
                if (result.get() == ButtonType.OK) {
                    if (SelbeniaBaza.obrisiClana(tablicaSelbenia.getSelectionModel().getSelectedItem())) {
                        // Reloading renumbers the remaining members from 1 in the order the query
                        // returns them.
                        popuniTablicuSelbenia();

                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno brisanje ", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno brisanje", 2, "Error graphic");

                    }
                }

            }
        });
        /////// SJEDNICA /////////////////////////////////
        // UNOS 
        btnUnosSjednice.setOnAction(e -> {
            // A meeting is inserted empty, like a member, and its date, name and record document
            // are filled in by editing cells after the reload.
            Sjednica s = new Sjednica();
            if (SelbeniaBaza.unesiNovuSjednicu(s, GlavniPanelController.getOdabranaMelrodex().getId())) {

                popuniTablicuSjednice();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos ");

            }
        });
        // BRISANJE SJEDNICE
        btnBrisanjeSjednice.setOnAction(e -> {
            // The meetings table keeps the default single selection, so exactly one meeting is
            // affected.
            int selectdIndex = tablicaEvidencijaSjednica.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati sjednicu");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    // On success the meetings list is reloaded and a bottom-right notice is shown;
                    // on failure a centred error notice is shown.
                    if (SelbeniaBaza.obrisiSjednicu(tablicaEvidencijaSjednica.getSelectionModel().getSelectedItem())) {
                        popuniTablicuSjednice();

                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno brisanje ", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno brisanje", 2, "Error graphic");

                    }
                }

            }
        });
        /////// ISPIS POZIVNICE ZNR
        btnIspisSelbenia.setOnAction(e -> {
            // At least one member must be selected. ispisPozivnice then prints every selected
            // member, not only the focused one.
            int selectdIndex = tablicaSelbenia.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {

                ispisPozivnice();

            }

        });
        btnIspisSjednice.setOnAction(e -> {
            // Prints the meeting record for the selected company, whatever rows are selected in
            // either table.
            ispisZapisnika();
        });

    }

    private void urediKoloneUTabliciDokumenti() {

        // Row numbers are strings. The comparator parses them so "10" sorts after "9"; compared as
        // text, "10" would come before "9".
        kolRedBrDokument.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        kolRedBrDokument.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide(10));
        kolRedBrDokument.setStyle("-fx-alignment: CENTER;");
        kolRedBrDokument.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolNazivDokumenta.setCellValueFactory(new PropertyValueFactory<>("opisDokumenta"));
        // Dividing by 1.1235955056179776 gives 89% of the table width, which with the 10% number
        // column leaves 1% spare.
        kolNazivDokumenta.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide(1.1235955056179776));
        kolNazivDokumenta.setStyle("-fx-alignment: CENTER;");
        // Each cell gets the shared listaDokumenti, so a name link can be matched to a loaded
        // document.
        Callback<TableColumn<ScanDokument, String>, TableCell<ScanDokument, String>> cellScanDokument = (param) -> new DokumentHiperlinkCell(listaDokumenti);
        kolNazivDokumenta.setCellFactory(cellScanDokument);

    }

    /**
     * Creates its own progress indicator, separate from the one used by the members table.
     */
    private void popuniTablicuDokumenti() {
        progressIndicatorDokumenti = new ProgressIndicator();
        tablicaDokumenti.setPlaceholder(progressIndicatorDokumenti);
        progressIndicatorDokumenti.setMaxSize(200, 200);
        progressIndicatorDokumenti.setVisible(true);

        // The task is started before the lists are cleared. This is still ordered correctly: the
        // clear runs now on the FX thread, while the results arrive through runLater after at
        // least the 500 ms wait.
        Task task = createTaskDokumenti();
        new Thread(task).start();
        // The task reports -1 progress at once, so the bound indicator shows an indeterminate
        // spinner until it is hidden.
        progressIndicatorDokumenti.progressProperty().bind(task.progressProperty());
        listaDokumenti.clear();
        tablicaDokumenti.getItems().clear();

    }

    /**
     * call runs on the background thread started by popuniTablicuDokumenti. All table changes it
     * causes go through Platform.runLater.
     */
    private Task createTaskDokumenti() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // The fixed 500 ms pause keeps the spinner on screen for at least that
                        // long before the query runs. An interrupt is only logged, and loading
                        // continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(SelbeniaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuDokumentiizBaze();

                } finally {
                    // The finally block hides the indicator even when loading throws, so the
                    // placeholder does not spin forever.
                    Platform.runLater(() -> progressIndicatorDokumenti.setVisible(false));
                }
                return null;
            }

        };
    }

    /**
     * Runs off the FX thread. Only id and naziv are read; the file bytes are not loaded here. Row
     * numbers come from the counter, so three rows become "1", "2" and "3", whatever ids they
     * have.
     */
    private void popuniTablicuDokumentiizBaze() {
        int br = 1;
        ResultSet rs = SelbeniaBaza.getDokumentiSelbenia(GlavniPanelController.getOdabranaMelrodex().getId(), 1);
        ObservableList<ScanDokument> lista = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                ScanDokument cd = new ScanDokument();
                cd.setId(rs.getInt("id"));
                cd.setRedBroj(String.valueOf(br));
                cd.setOpisDokumenta(rs.getString("naziv"));
                lista.add(cd);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(SelbeniaController.class.getName()).log(Level.SEVERE, null, ex);
            // After a read error the notice is posted, and the rows read before the error are
            // still shown below.
            Platform.runLater(() -> KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitavanje dokumenata", 2, "Error graphic"));
        }
        // Both the shared list and the table items are set on the FX thread to the same row
        // objects.
        Platform.runLater(() -> {
            listaDokumenti.setAll(lista);
            tablicaDokumenti.getItems().setAll(lista);
        });

    }

    private void urediTablicuSelbenia() {

        // Multiple selection lets ispisPozivnice print invitations for several members at once.
        tablicaSelbenia.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // An event filter sees the key before the cells do. Escape outside editing clears the
        // selection and is consumed; during an edit it passes to the cell so the edit can be
        // cancelled.
        tablicaSelbenia.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    if (tablicaSelbenia.getEditingCell() == null) {  //check if Esc pressed outside a cell editing
                        tablicaSelbenia.getSelectionModel().clearSelection();
                        e.consume();
                    }
                }
            }
        });
        kolRedBr.setCellValueFactory(
                cellData -> cellData.getValue().redBrojProperty());
        // The divisors give column widths of 6%, 15%, 15%, 8%, 14%, 15%, 10% and 17% of the table
        // width, which sums to 100%.
        kolRedBr.prefWidthProperty().bind(tablicaSelbenia.widthProperty().divide(16.666666666666668));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolIme.setCellValueFactory(
                cellData -> cellData.getValue().imeProperty());
        // TextFieldTableCell enters edit mode on a cell and fires the commit handler below when
        // the text is confirmed.
        kolIme.setCellFactory(TextFieldTableCell.<Selbenia>forTableColumn());
        kolIme.prefWidthProperty().bind(tablicaSelbenia.widthProperty().divide(6.666666666666667));
        kolIme.setStyle("-fx-alignment: CENTER;");
        // Each commit writes the new value into the model first, then saves the whole row. The
        // order matters because unesiPromjenuSelbenia reads the updated object.
        kolIme.setOnEditCommit(t -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).setIme(t.getNewValue());
            
            SelbeniaBaza.unesiPromjenuSelbenia(t.getTableView().getItems().get(t.getTablePosition().getRow()));
            
            
        });

        kolPrezime.setCellValueFactory(
                cellData -> cellData.getValue().prezimeProperty());
        kolPrezime.setCellFactory(TextFieldTableCell.<Selbenia>forTableColumn());
        kolPrezime.prefWidthProperty().bind(tablicaSelbenia.widthProperty().divide(6.666666666666667));
        kolPrezime.setStyle("-fx-alignment: CENTER;");
        kolPrezime.setOnEditCommit(t -> {
            // Surname uses the same pattern: the value is set first, then the full row is saved.
            t.getTableView().getItems().get(t.getTablePosition().getRow()).setPrezime(t.getNewValue());
            SelbeniaBaza.unesiPromjenuSelbenia(t.getTableView().getItems().get(t.getTablePosition().getRow()));
            
            
        });

        kolTel.setCellValueFactory(
                cellData -> cellData.getValue().telefonProperty());
        kolTel.setCellFactory(TextFieldTableCell.<Selbenia>forTableColumn());
        kolTel.prefWidthProperty().bind(tablicaSelbenia.widthProperty().divide(12.5));
        kolTel.setStyle("-fx-alignment: CENTER;");
        // Phone and email are free text; nothing here checks their format before saving.
        kolTel.setOnEditCommit(t -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).setTelefon(t.getNewValue());
            SelbeniaBaza.unesiPromjenuSelbenia(t.getTableView().getItems().get(t.getTablePosition().getRow()));
            
      
            
        });

        kolEmail.setCellValueFactory(
                cellData -> cellData.getValue().emailProperty());
        kolEmail.setCellFactory(TextFieldTableCell.<Selbenia>forTableColumn());
        kolEmail.prefWidthProperty().bind(tablicaSelbenia.widthProperty().divide(7.142857142857143));
        kolEmail.setStyle("-fx-alignment: CENTER;");
        kolEmail.setOnEditCommit(t -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).setEmail(t.getNewValue());
            SelbeniaBaza.unesiPromjenuSelbenia(t.getTableView().getItems().get(t.getTablePosition().getRow()));
            
           
       
        });

        kolFunkcija.setCellValueFactory(
                cellData -> cellData.getValue().funkcijaProperty());
        kolFunkcija.setCellFactory(t -> {

            // A new combo-box cell is built for each table cell from the shared function list,
            // with key handling added to it.
            ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaFunkcija);

            myComboBoxTableCell.setOnKeyPressed(e -> {
                // Delete commits null, so the edit handler below sets the function to null and
                // saves the row, which clears it.
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                // Escape leaves edit mode without committing, so the stored function is kept.
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }

            });
            return myComboBoxTableCell;
        });
        kolFunkcija.prefWidthProperty().bind(tablicaSelbenia.widthProperty().divide(6.666666666666667));
        kolFunkcija.setStyle("-fx-alignment: CENTER;");
        kolFunkcija.setOnEditCommit(t -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).setFunkcija(t.getNewValue());
            SelbeniaBaza.unesiPromjenuSelbenia(t.getTableView().getItems().get(t.getTablePosition().getRow()));
           
            
    
        });
        // A DateCell from Utill is used for the appointment date; its commit goes through the
        // handler below like the text columns.
        Callback<TableColumn<Selbenia, LocalDate>, TableCell<Selbenia, LocalDate>> dateCellFactory = (param) -> new DateCell();
        kolDatumImenovanja.setCellValueFactory(cellData -> cellData.getValue().datumImenovanjaProperty());
        kolDatumImenovanja.setCellFactory(dateCellFactory);
        kolDatumImenovanja.prefWidthProperty().bind(tablicaSelbenia.widthProperty().divide(10));
        kolDatumImenovanja.setStyle("-fx-alignment: CENTER;");
        kolDatumImenovanja.setOnEditCommit(t -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).setDatumImenovanja(t.getNewValue());
            SelbeniaBaza.unesiPromjenuSelbenia(t.getTableView().getItems().get(t.getTablePosition().getRow()));

        });
        kolDokumentImenovanja.setCellValueFactory(cell -> cell.getValue().dokumentImenovanjaProperty());
        // The appointment document is chosen from the loaded documents, and the chosen string is
        // stored on the member.
        Callback<TableColumn<Selbenia, String>, TableCell<Selbenia, String>> cellDokument = (param) -> new ComboBoxCellDokument(listaDokumenti);
        kolDokumentImenovanja.setCellFactory(cellDokument);
        // This column is sized from the members table width; the divisor 5.882352941176471 gives
        // 17% of that table's width.
        kolDokumentImenovanja.prefWidthProperty().bind(tablicaSelbenia.widthProperty().divide(5.882352941176471));
        kolDokumentImenovanja.setStyle("-fx-alignment: CENTER;");
        kolDokumentImenovanja.setOnEditCommit(t -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).setDokumentImenovanja(t.getNewValue());
            SelbeniaBaza.unesiPromjenuSelbenia(t.getTableView().getItems().get(t.getTablePosition().getRow()));

        });
    }

    // Popunjavanje tablice selbenia
    private void popuniTablicuSelbenia() {

        // A new indicator is created on every reload and replaces the table placeholder.
        // popuniTablicuDokumenti uses its own indicator.
        progressIndicator = new ProgressIndicator();
        tablicaSelbenia.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        // The same start-then-clear order is used here. The rows from the load arrive later
        // through runLater, after the clear has run.
        Task task = createTaskSelbenia();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaSelbenia.clear();
        tablicaSelbenia.getItems().clear();

    }

    /**
     * Runs on the background thread. The appointment date goes through DateUtil.getLocalDate
     * before it is set. A SQLException is only logged; no notice is shown, and the rows read so
     * far are still posted.
     */
    private void popuniTablicuOdborizBaze() {
        int br = 1;
        ResultSet rs = SelbeniaBaza.getSelbenia(GlavniPanelController.getOdabranaMelrodex().getId());
        ObservableList<Selbenia> lista = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                Selbenia o = new Selbenia();
                o.setId(rs.getInt("id"));
                o.setRedBroj(String.valueOf(br));
                o.setIme(rs.getString("ime"));
                o.setPrezime(rs.getString("prezime"));
                o.setTelefon(rs.getString("telefon"));
                o.setEmail(rs.getString("email"));
                o.setFunkcija(rs.getString("funkcija"));
                o.setDatumImenovanja(DateUtil.getLocalDate(rs.getDate("datumimenovanja")));
                o.setDokumentImenovanja(rs.getString("dokumentimenovanja"));
                lista.add(o);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(SelbeniaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Both lists are set on the FX thread, as the table may only be changed there.
        Platform.runLater(() -> {
            listaSelbenia.setAll(lista);
            tablicaSelbenia.getItems().setAll(lista);
        });

    }

    /**
     * Same structure as createTaskDokumenti: indeterminate progress, a 500 ms pause, the query,
     * and progressIndicator hidden in finally.
     */
    private Task createTaskSelbenia() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(SelbeniaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuOdborizBaze();

                } finally {
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }

        };
    }

    // -------------- SJEDNICa
    private void popuniTablicuSjednicaizBaze() {
        int br = 1;
        ResultSet rs = SelbeniaBaza.getSjednice(GlavniPanelController.getOdabranaMelrodex().getId());
        ObservableList<Sjednica> lista = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                Sjednica s = new Sjednica();
                s.setId(rs.getInt("id"));
                s.setRedBroj(String.valueOf(br));
                s.setNazivSjednice(rs.getString("nazivsjednice"));
                s.setDatumSjednice(DateUtil.getLocalDate(rs.getDate("datum")));
                s.setNazivDokumenta(rs.getString("zapisnik"));
                lista.add(s);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(SelbeniaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        // As in the other loaders, the UI update is posted to the FX thread once the whole result
        // has been read.
        Platform.runLater(() -> {
            listaSjednica.setAll(lista);
            tablicaEvidencijaSjednica.getItems().setAll(lista);
        });

    }

    /**
     * call runs on the thread started by popuniTablicuSjednice and loads meetings through
     * popuniTablicuSjednicaizBaze.
     */
    private Task createTaskSjednica() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(SelbeniaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuSjednicaizBaze();

                } finally {
                    // Hides progressIndicator1, the meetings indicator.
                    Platform.runLater(() -> progressIndicator1.setVisible(false));
                }
                return null;
            }

        };
    }

    /**
     * A new indicator is made on every call and placed as the placeholder before the task starts,
     * so createTaskSjednica hides this one.
     */
    private void popuniTablicuSjednice() {

        progressIndicator1 = new ProgressIndicator();
        tablicaEvidencijaSjednica.setPlaceholder(progressIndicator1);
        progressIndicator1.setMaxSize(200, 200);
        progressIndicator1.setVisible(true);

        Task task = createTaskSjednica();
        new Thread(task).start();
        progressIndicator1.progressProperty().bind(task.progressProperty());
        listaSjednica.clear();
        tablicaEvidencijaSjednica.getItems().clear();

    }

    private void urediTablicuSjednice() {

        // Same Escape handling as the members table: selection is cleared only when no cell is
        // being edited.
        tablicaEvidencijaSjednica.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    if (tablicaEvidencijaSjednica.getEditingCell() == null) {  //check if Esc pressed outside a cell editing
                        tablicaEvidencijaSjednica.getSelectionModel().clearSelection();
                        e.consume();
                    }
                }
            }
        });
        kolRedBrSjednice.setCellValueFactory(
                cellData -> cellData.getValue().redBrojProperty());
        // The meeting columns take 10%, 20%, 30% and 30% of tablicaEvidencijaSjednica's width.
        kolRedBrSjednice.prefWidthProperty().bind(tablicaEvidencijaSjednica.widthProperty().divide(10));
        kolRedBrSjednice.setStyle("-fx-alignment: CENTER;");
        // Numeric comparison, so row "12" sorts after row "2".
        kolRedBrSjednice.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        Callback<TableColumn<Sjednica, LocalDate>, TableCell<Sjednica, LocalDate>> dateCellFactory = (param) -> new DateCell();
        kolDatumSjednice.setCellValueFactory(cellData -> cellData.getValue().datumSjedniceProperty());
        kolDatumSjednice.setCellFactory(dateCellFactory);
        // 100/5 gives 20% of the meetings table width.
        kolDatumSjednice.prefWidthProperty().bind(tablicaEvidencijaSjednica.widthProperty().divide(5));
        kolDatumSjednice.setStyle("-fx-alignment: CENTER;");
        kolDatumSjednice.setOnEditCommit(t -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).setDatumSjednice(t.getNewValue());
            SelbeniaBaza.unesiPromjenuSjednica(t.getTableView().getItems().get(t.getTablePosition().getRow()));
           // Only a date commit restarts the sjednica service; name and document edits save the
           // row without it.
           ServiceRestart.restartService(ServiceRestart.RService.sjednica);

        });

        kolNazivSjednice.setCellValueFactory(
                cellData -> cellData.getValue().nazivSjedniceProperty());
        kolNazivSjednice.setCellFactory(TextFieldTableCell.<Sjednica>forTableColumn());
        kolNazivSjednice.prefWidthProperty().bind(tablicaEvidencijaSjednica.widthProperty().divide(3.3333333333333335));
        kolNazivSjednice.setStyle("-fx-alignment: CENTER;");
        // A name edit is written into the meeting object first and then saved; there is no restart
        // here.
        kolNazivSjednice.setOnEditCommit(t -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).setNazivSjednice(t.getNewValue());
            SelbeniaBaza.unesiPromjenuSjednica(t.getTableView().getItems().get(t.getTablePosition().getRow()));

        });

        // Meeting records are chosen from the same shared document list as members' appointment
        // documents.
        Callback<TableColumn<Sjednica, String>, TableCell<Sjednica, String>> cellDokument = (param) -> new ComboBoxCellDokument(listaDokumenti);
        kolDokumentSjednice.setCellValueFactory(cellData -> cellData.getValue().nazivDokumentaProperty());

        kolDokumentSjednice.setCellFactory(cellDokument);
        kolDokumentSjednice.prefWidthProperty().bind(tablicaEvidencijaSjednica.widthProperty().divide(3.3333333333333335));
        kolDokumentSjednice.setStyle("-fx-alignment: CENTER;");
        kolDokumentSjednice.setOnEditCommit(t -> {
            t.getTableView().getItems().get(t.getTablePosition().getRow()).setNazivDokumenta(t.getNewValue());
            SelbeniaBaza.unesiPromjenuSjednica(t.getTableView().getItems().get(t.getTablePosition().getRow()));

        });
    }

    /**
     * Builds a comma list of the selected members' ids; ids 4, 9 and 12 give "4,9,12". The
     * ARRAY/unnest subquery limits the result to those rows of odborznr for the current company.
     */
    private void ispisPozivnice() {
        ObservableList<Selbenia> listaSelbenia;

        listaSelbenia = tablicaSelbenia.getSelectionModel().getSelectedItems();
        String idArray = "";
        for (int i = 0; i < listaSelbenia.size(); i++) {
            
            if( i == 0) {
                 idArray = idArray  + String.valueOf(listaSelbenia.get(i).getId());
            } else {
                 idArray = idArray +"," + String.valueOf(listaSelbenia.get(i).getId());
            }
        }

        String sql = "select * from odborznr where  idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' and id IN (select(unnest(ARRAY [" + idArray + "])))";
        // The final query text is printed to standard output before the report runs.
        System.out.println(sql);
        // The query, the button and the report template PozivnicaSelbeniaZNR.jrxml are handed to
        // IspisReporta.
        IspisReporta.ispisButtonSaSubreportom(sql, btnIspisSelbenia, "PozivnicaSelbeniaZNR.jrxml");

    }

    /**
     * Selects the single melrodex row of the selected company and passes it to the Zapisnik.jrxml
     * report. No meeting or selection is part of the query.
     */
    private void ispisZapisnika() {

        String sql = "select * from melrodex where  id='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' ";
        IspisReporta.ispisButtonSaSubreportom(sql, btnIspisSjednice, "Zapisnik.jrxml");

    }

}
