/*
 * Lists the lanlalix rows of the chosen Melrodex in a table that can be filtered, sorted, edited
 * and deleted. initialize builds the filter toolbar first, because the table setup places it in a
 * column header; it then configures the columns, starts loading, and wraps the list in filtered
 * and sorted views. Loading runs on a background thread: popuniTablicuLanlalix shows a progress
 * placeholder, and the task reads rows through BazaLanlalix and hands them to the FX thread, where
 * listaLanlalix is replaced. Edits open the entry panel of the main window, and a successful
 * database delete reloads the list.
 */
package lanlalix;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.UtillBaza;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import zastitanaradu.GlavniPanelController;

public class PopisLanlalixController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Ispitivanje> tablicaPopisLanlalix;
    @FXML
    private TableColumn<Ispitivanje, String> kolPretraga;
    @FXML
    private TableColumn<Ispitivanje, String> kolRedBr;
    @FXML
    private TableColumn<Ispitivanje, String> kolOznaka;
    @FXML
    private TableColumn<Ispitivanje, String> kolNaziv;
    @FXML
    private TableColumn<Ispitivanje, String> kolPeriodika;
    
    /**
     * Set in initialize so that other code can reach this controller, for example to call
     * popuniTablicuLanlalix.
     */
    private static PopisLanlalixController instance;
  
    public static  PopisLanlalixController getInstance() {
        return instance;
    }
    
    /**
     * Backing list for the table, which shows it through the filtered and sorted views built in
     * urediFilter.
     */
    private final ObservableList<Ispitivanje> listaLanlalix = FXCollections.observableArrayList();
     ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance=this;
        // Must run before urediTablicuPopisLanlalix, which places tbFilter in the kolPretraga
        // header, and before urediFilter, which listens to tfilter.
        kreirajToolBarFilter();
        urediTablicuPopisLanlalix();
        popuniTablicuLanlalix();
        urediFilter(tablicaPopisLanlalix);
        btnUnos.setOnAction(e -> {
          //ako ne postoji tab za unos pregleda otvori ga
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos lanlalix")) {
               
                // Both branches add the entry panel under the same title; zatvoriTab is called
                // first only when getTabByIdifExist returns false.
                GlavniPanelController.getInstance().zatvoriTab("Unos lanlalix");
                GlavniPanelController.getInstance().nadodajPanel("Unos lanlalix", "/lanlalix/UnosLanlalix.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos lanlalix", "/lanlalix/UnosLanlalix.fxml");
            }
        });
       
        btnPromjena.setOnAction(e -> {
            //odaberi indeks kliknutog reda
            int selectdIndex = tablicaPopisLanlalix.getSelectionModel().getSelectedIndex();
            // -1 means no row is selected, in which case the button does nothing.
            if (selectdIndex != -1) {
                //daj pregled za indeks kliknutog reda
                Ispitivanje p = tablicaPopisLanlalix.getSelectionModel().getSelectedItem();
                if (p != null) {
                    //ako ne postoji tab za unos pregleda otvori ga
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos lanlalix")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos lanlalix");
                        GlavniPanelController.getInstance().nadodajPanel("Unos lanlalix", "/lanlalix/UnosLanlalix.fxml");
                        //pozovi izmjenu pregleda
                        UnosLanlalixController.getInstance().izmjenaLanlalix(p);
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos lanlalix", "/lanlalix/UnosLanlalix.fxml");
                        // In either branch, the row is handed to the entry controller only after
                        // its panel has been added.
                        UnosLanlalixController.getInstance().izmjenaLanlalix(p);
                    }
                    // Clearing the selection means the next click needs a fresh choice of row.
                    tablicaPopisLanlalix.getSelectionModel().clearSelection();
                }
            }

        });
       
        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisLanlalix.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati lanlalix");
                Optional<ButtonType> result = alert.showAndWait();
                // A delete runs only after OK and only when provjeraLanlalix returns false; when
                // it returns true, nothing is deleted and no message is shown here.
                if (result.get() == ButtonType.OK) {
                    if (!UtillBaza.provjeraLanlalix(tablicaPopisLanlalix.getSelectionModel().getSelectedItem())) {
                        if (BazaLanlalix.obrisiLanlalix(tablicaPopisLanlalix.getSelectionModel().getSelectedItem())) {
                            // Reloads from the database instead of removing the row locally, so
                            // the row numbers are recomputed.
                            popuniTablicuLanlalix();
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan lanlalix", 1, "Information graphic");
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan lanlalix", 2, "Error graphic");
                        }
                    }
                }

            }
        });
    }

    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        // These two entries are the exact strings the predicate in urediFilter compares against,
        // and "Naziv" is preselected.
        ObservableList<String> filter = FXCollections.observableArrayList("Oznaka", "Naziv");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250.0);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200.0);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * The predicate is replaced only when the filter text changes, and it reads the combo box each
     * time it runs. Matching is a case-insensitive prefix test: with "ab" and Naziv chosen, "Abcd"
     * passes and "Xab" does not. Empty or null text lets every row through.
     */
    private void urediFilter(TableView tablicaPregleda) {
        //listu wrapirajmo u Filtered Listu
        FilteredList<Ispitivanje> filteredData = new FilteredList<>(listaLanlalix, p -> true);
        //Postavljamo filter kad god se nešto promjeni u text filed
        tfilter.textProperty().addListener((ChangeListener<String>) (observable, oldValue, newValue) -> {

            filteredData.setPredicate(pregled -> {
                //Ako je filter text prazan
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                //compari sve tekstove filtera
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
                    if (pregled.getOznaka() != null && (pregled.getOznaka().toLowerCase().startsWith(lowerCaseFilter))) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNaziv() != null && (pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter))) {
                        return true;
                    }
                }
                return false;
            });

        });
        //wrapiraj FilteredListu u SorteredListu 
        SortedList<Ispitivanje> sortedData = new SortedList<>(filteredData);
        //Bind Sorted na Table 
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        //dodaj sortirane (i filtrirane) podatke u Tablicu
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);

    }

    private void urediTablicuPopisLanlalix() {
        //            Deselect na escape
        tablicaPopisLanlalix.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisLanlalix.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });
       kolRedBr.setCellValueFactory(cell -> cell.getValue().redBrojProperty());
        kolRedBr.prefWidthProperty().bind(tablicaPopisLanlalix.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Row numbers are strings, so they are compared as integers; as text, "10" would sort
        // before "2".
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
       kolOznaka.setCellValueFactory(cell -> cell.getValue().oznakaProperty());
        kolOznaka.prefWidthProperty().bind(tablicaPopisLanlalix.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(cell -> cell.getValue().nazivProperty());
        // The divisors 10, 5, 1.6949... and 10 give 10%, 20%, 59% and 10% of the table width,
        // about 99% in total.
        kolNaziv.prefWidthProperty().bind(tablicaPopisLanlalix.widthProperty().divide(1.694915254237288));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolPeriodika.setCellValueFactory(cell -> cell.getValue().periodikaProperty());
        kolPeriodika.prefWidthProperty().bind(tablicaPopisLanlalix.widthProperty().divide(10));
        kolPeriodika.setStyle("-fx-alignment: CENTER;");
        // kolPretraga carries the filter toolbar as its header graphic in place of a text title.
        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Runs on the task's worker thread. A null result from dajLanlalix, which comes after
     * BazaLanlalix has already shown its error, leaves listaLanlalix as it was cleared.
     */
    private void popuniTablicu() {
        ResultSet rs = BazaLanlalix.dajLanlalix(GlavniPanelController.getOdabranaMelrodex());
        if (rs == null) {
            return;
        }
        List<Ispitivanje> ucitani = new ArrayList<>();
        Ispitivanje p = null;
        // Counter for redBroj: rows are numbered 1, 2, 3... in the order the query returns them,
        // which is by id.
        int br = 1;
        try {
            while (rs.next()) {
                p = new Ispitivanje();
                p.setId(rs.getInt("id"));
                p.setRedBroj(String.valueOf(br));
                p.setOznaka(rs.getString("oznaka"));
                p.setNaziv(rs.getString("nazivpregleda"));
                p.setPeriodika(rs.getString("periodika"));
                ucitani.add(p);
                br++;
            }
        } catch (SQLException ex) {
            // After a read error, the rows read so far are still shown.
            Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // listaLanlalix backs a live table, so it is replaced on the FX thread with one setAll
        // rather than row by row from this thread.
        Platform.runLater(() -> listaLanlalix.setAll(ucitani));
    }
    /**
     * Public so a reload can be triggered from outside; each call starts a new task and thread.
     */
    public void popuniTablicuLanlalix() {
        tablicaPopisLanlalix.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();//TASK za bazu
        new Thread(task).start();
        // The indicator follows the task's progress, which the task sets to indeterminate.
        progressIndicator.progressProperty().bind(task.progressProperty());
        // When this is called on the FX thread, these clears run before the loaded rows arrive,
        // since those come through Platform.runLater after the task's 500 ms pause.
        listaLanlalix.clear();
        tablicaPopisLanlalix.getItems().clear();
    }

    /*
     TASK za bazu
     */
    private Task createTask() {

        return new Task<Void>() {

            @Override
            public Void call() {
                try {
                    // A value of -1 marks the progress as indeterminate, so the indicator spins
                    // instead of showing a fraction.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // Waits 500 ms before reading, which keeps the spinner visible for at
                        // least that long.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    // The finally block hides the indicator even when popuniTablicu throws, and
                    // runLater is needed because this code runs off the FX thread.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }

}
