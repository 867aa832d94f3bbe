/*
 * Shows the scanned documents for the item returned by GlavniPanelController.getOdabranaMelrodex()
 * in a table, and lets the user attach a new file under a typed description or delete the selected
 * one. Loading runs on a background thread: a Task pauses briefly, reads rows from BazaDokumenti,
 * and hands the finished list to the FX thread, which refills listaDokumenti. The table shows a
 * filtered, sorted view of listaDokumenti rather than the list itself, driven by a text field
 * placed in the header of the kolPretraga column. Each successful add or delete reloads the whole
 * list, numbering rows again from 1.
 */
package calnoTra;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.ScanDokument;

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
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.FileChooser;
import javafx.util.Callback;

import zastitanaradu.GlavniPanelController;

public class CalnoTraController implements Initializable {

    @FXML
    private TableView<ScanDokument> tablicaDokumenti;
    @FXML
    private TableColumn<ScanDokument, String> kolPretraga;
    @FXML
    private TableColumn<ScanDokument, String> kolRedBr;
    @FXML
    private TableColumn<ScanDokument, String> kolNazivDokumenta;
    @FXML
    private TextField txtOpis;
    @FXML
    private Button btnSpremi;
    @FXML
    private Button btnBrisanje;

    /**
     * Set to the controller most recently initialized so other classes can reach it through
     * getInstance; null before any initialize runs.
     */
    private static CalnoTraController instance;

    /**
     * Source list for the table: each load replaces its contents, the filtered and sorted views
     * follow it, and every DokumentHiperlinkCell gets this same list for its edit combo box.
     */
    private ObservableList<ScanDokument> listaDokumenti = FXCollections.observableArrayList();

    ProgressIndicator progressIndicator = new ProgressIndicator();

    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static CalnoTraController getInstance() {
        return instance;
    }

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        ResizeComponent.makeTextFieldResize(txtOpis);

        // The toolbar must exist before urediKoloneUTabliciDokumenti puts it in the column header
        // and before urediFilter listens to its text field.
        kreirajToolBarFilter();
        urediKoloneUTabliciDokumenti();
        popuniTablicuDokumenti();
        // From here on the table's items are the sorted view, so the table sees listaDokumenti
        // only through the filter.
        urediFilter(tablicaDokumenti);
        // Delete is enabled only while a row is selected; Escape or a declined confirmation clears
        // the selection and disables it again.
        btnBrisanje.disableProperty().bind(Bindings.equal(tablicaDokumenti.getSelectionModel().selectedIndexProperty(), -1));
        btnBrisanje.setOnAction((ActionEvent event) -> {
            int selectedIdx = tablicaDokumenti.getSelectionModel().getSelectedIndex();
            ScanDokument sc = tablicaDokumenti.getSelectionModel().getSelectedItem();
            final Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje Dokumenta", "Želite li obrisati dokument ?");
            final Optional<ButtonType> result = alert.showAndWait();
            if (selectedIdx != -1) {
                if (result.get() == ButtonType.OK) {
                    // On success the whole list is reloaded rather than one row removed, so the
                    // row numbers stay consecutive.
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

        btnSpremi.setOnAction((ActionEvent event) -> {
            // The description must pass this check before a file chooser opens; otherwise only the
            // warning dialog is shown.
            boolean bopis = FormValidation.textFieldValidationonlyText(txtOpis);

            if (bopis) {

                FileChooser fileChooser = new FileChooser();
                File selectedFile = fileChooser.showOpenDialog(null);
                if (selectedFile != null) {
                    try {
                        byte[] byteImage = KlasaKorisneMetode.ImageToByte(new File(selectedFile.getAbsolutePath()));
                        // The stored name is the description, today's date in the locale's medium
                        // style in parentheses, a dot and the chosen file's extension, so
                        // description Ugovor with file scan.pdf gives Ugovor (…).pdf.
                        // DokumentHiperlinkCell later fetches the bytes by this name and reuses
                        // its extension for the temp file. The 0 matches the second argument of
                        // getDokumenti in popuniTablicuDokumentiIzBaze.
                        if (BazaDokumenti.addDokument(txtOpis.getText() + " (" + LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) + ")." + KlasaKorisneMetode.getExtension(selectedFile), GlavniPanelController.getOdabranaMelrodex(), 0, byteImage, GlavniPanelController.getInstance().getKorisnik().punoIme())) {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen dokument", 1, "Information graphic");
                            txtOpis.clear();
                            popuniTablicuDokumenti();
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");
                    }
                }
            } else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Dokumenta");
                alert.showAndWait();
            }
        });

    }

    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();

        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        // Only one filter choice exists, and urediFilter compares the selection against this exact
        // string.
        ObservableList<String> filter = FXCollections.observableArrayList("Naziv dokumenta");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv dokumenta");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter);

    }

    private void urediFilter(TableView tablicaPregleda) {

        FilteredList<ScanDokument> filteredData = new FilteredList<ScanDokument>(listaDokumenti, p -> true);

        // The predicate is rebuilt only when the filter text changes; changing the combo box
        // choice does not refilter.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {

            filteredData.setPredicate((ScanDokument pregled) -> {

                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                String lowerCaseFilter = newValue.toLowerCase();

                // Matching is a case-insensitive prefix test, so ug keeps Ugovor (…).pdf but not
                // Novi ugovor; documents without a description are hidden while any filter text is
                // set.
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv dokumenta") && pregled.getOpisDokumenta() != null && pregled.getOpisDokumenta().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                }
                return false;
            });
        });

        SortedList<ScanDokument> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator lets header clicks sort the filtered rows without
        // reordering listaDokumenti.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);

    }

    private void urediKoloneUTabliciDokumenti() {
        // Escape clears the selection, which disables the delete button and every document link,
        // and the event is consumed.
        tablicaDokumenti.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaDokumenti.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });

        kolRedBr.setCellValueFactory(new PropertyValueFactory("redBroj"));
        kolRedBr.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Row numbers are stored as strings, so they are parsed for sorting: 9 comes before 10
        // instead of after it.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolNazivDokumenta.setCellValueFactory(new PropertyValueFactory("opisDokumenta"));
        // With the row-number column at a tenth, the two columns fill 0.1 + 0.89 = 0.99 of the
        // table width.
        kolNazivDokumenta.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide(1.1235955056179776d));// 178/200
        kolNazivDokumenta.setStyle("-fx-alignment: CENTER;");

        Callback<TableColumn<ScanDokument, String>, TableCell<ScanDokument, String>> cellScanDokument = (TableColumn<ScanDokument, String> param) -> new DokumentHiperlinkCell(listaDokumenti);

        kolNazivDokumenta.setCellFactory(cellScanDokument);

        kolPretraga.setGraphic(tbFilter);

    }

    /**
     * Runs on the load Task's thread: the ResultSet is read there and only the finished list is
     * handed to the FX thread. Numbers follow result order from 1; after an SQLException the rows
     * read so far are still shown.
     */
    private void popuniTablicuDokumentiIzBaze() {

        ObservableList<ScanDokument> ucitaniDokumenti = FXCollections.observableArrayList();
        int br = 1;
        ResultSet rs = BazaDokumenti.getDokumenti(GlavniPanelController.getOdabranaMelrodex().getId(), 0);

        try {
            while (rs.next()) {
                ScanDokument cd = new ScanDokument();

                cd.setId(rs.getInt("id"));
                cd.setRedBroj(String.valueOf(br));
                cd.setOpisDokumenta(rs.getString("naziv"));
                ucitaniDokumenti.add(cd);
                br = br + 1;
            }

        } catch (SQLException ex) {
            Logger.getLogger(CalnoTraController.class.getName()).log(Level.SEVERE, null, ex);
        }
        Platform.runLater(() -> {
            listaDokumenti.clear();
            tablicaDokumenti.getItems().clear();
            listaDokumenti.addAll(ucitaniDokumenti);
        });
    }

    /**
     * Called on the FX thread: shows the spinner, starts the load on a new thread and empties the
     * table at once; the loaded rows arrive later through Platform.runLater.
     */
    private void popuniTablicuDokumenti() {
        tablicaDokumenti.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task2 = createTaskDokumenti();
        new Thread(task2).start();
        progressIndicator.progressProperty().bind(task2.progressProperty());
        listaDokumenti.clear();
        tablicaDokumenti.getItems().clear();

    }

    /**
     * Reports indeterminate progress, waits half a second, loads, and in its finally hides the
     * spinner on the FX thread even if loading throws.
     */
    private Task createTaskDokumenti() {
        return new Task<Void>() {

            @Override
            public Void call() {
                try {
                    updateProgress(-1.0f, 1.0f);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(CalnoTraController.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    updateMessage("Running...");
                    popuniTablicuDokumentiIzBaze();
                } finally {
                    Platform.runLater(() -> {

                        progressIndicator.setVisible(false);

                    });
                }
                return null;
            }
        };
    }

}
