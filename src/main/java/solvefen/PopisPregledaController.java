/*
 * Shows the examinations of the selected company in a table and offers add, edit and delete.
 * Loading runs on a background Task: it pauses, reads rows through BazaPregled.dajPreglede,
 * numbers them and posts them to listaPregleda on the FX thread. That list is wrapped in a
 * FilteredList driven by a text field and combo box placed in a column header, then in a
 * SortedList bound to the table's sort order. Add and edit open the UnosPregleda form in a tab of
 * GlavniPanelController; delete asks for confirmation and reloads the table after a successful
 * removal. initialize must build the filter toolbar before the table setup and the filter wiring,
 * since both use its controls.
 */
package solvefen;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.UtillBaza;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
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

public class PopisPregledaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Pregled> tablicaPopisPregleda;
    @FXML
    private TableColumn<Pregled, String> kolPretraga;
    @FXML
    private TableColumn<Pregled, String> kolRedBr;
    @FXML
    private TableColumn<Pregled, String> kolOznaka;
    @FXML
    private TableColumn<Pregled, String> kolNaziv;
    @FXML
    private TableColumn<Pregled, String> kolPeriodika;
    
    /**
     * Set in initialize so other controllers can reach this one, for example to call
     * popuniTablicuPregledi.
     */
    private static PopisPregledaController instance;
  
    public static  PopisPregledaController getInstance() {
        return instance;
    }
    
    /**
     * Source of everything the table shows; the table itself displays the sorted, filtered view
     * built over this list in urediFilter.
     */
    private final ObservableList<Pregled> listaPregleda = FXCollections.observableArrayList();
     /**
      * Serves as the table placeholder during loading; shown in popuniTablicuPregledi and hidden
      * by the Task when it finishes.
      */
     ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    /**
     * Picks the field the filter text is matched against; its item strings must match those
     * compared in urediFilter.
     */
    private ComboBox cbFilter;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance=this;
        // Must run first, because urediTablicuPopisPregleda puts tbFilter into a column header and
        // urediFilter attaches listeners to tfilter and reads cbFilter.
        kreirajToolBarFilter();
        urediTablicuPopisPregleda();
        popuniTablicuPregledi();
        urediFilter(tablicaPopisPregleda);
        // Both branches add the form tab through nadodajPanel; only when getTabByIdifExist reports
        // false is zatvoriTab called before it.
        btnUnos.setOnAction(e -> {
          //ako ne postoji tab za unos pregleda otvori ga
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos pregleda")) {
               
                GlavniPanelController.getInstance().zatvoriTab("Unos pregleda");
                GlavniPanelController.getInstance().nadodajPanel("Unos pregleda", "/solvefen/UnosPregleda.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos pregleda", "/solvefen/UnosPregleda.fxml");
            }
        });
       
        // izmjenaPregleda is called right after nadodajPanel, on the instance
        // UnosPregledaController.getInstance returns at that moment, so the form opens filled with
        // the selected row.
        btnPromjena.setOnAction(e -> {
            //odaberi indeks kliknutog reda
            int selectdIndex = tablicaPopisPregleda.getSelectionModel().getSelectedIndex();
            // Index -1 means no row is selected, so the click does nothing.
            if (selectdIndex != -1) {
                //daj pregled za indeks kliknutog reda
                Pregled p = tablicaPopisPregleda.getSelectionModel().getSelectedItem();
                if (p != null) {
                    //ako ne postoji tab za unos pregleda otvori ga
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos pregleda")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos pregleda");
                        GlavniPanelController.getInstance().nadodajPanel("Unos pregleda", "/solvefen/UnosPregleda.fxml");
                        //pozovi izmjenu pregleda
                        UnosPregledaController.getInstance().izmjenaPregleda(p);
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos pregleda", "/solvefen/UnosPregleda.fxml");
                        UnosPregledaController.getInstance().izmjenaPregleda(p);
                    }
                    // Clearing the selection means a further edit needs a fresh pick of a row.
                    tablicaPopisPregleda.getSelectionModel().clearSelection();
                }
            }

        });
       
        // Deletion needs a selected row, an OK in the confirmation dialog, and a false result from
        // UtillBaza.provjeraNazivaOstalogPregleda for that row; when that check returns true
        // nothing is removed.
        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisPregleda.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati pregled");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (!UtillBaza.provjeraNazivaOstalogPregleda(tablicaPopisPregleda.getSelectionModel().getSelectedItem())) {
                        if (BazaPregled.obrisiPregled(tablicaPopisPregleda.getSelectionModel().getSelectedItem())) {
                            // A full reload renumbers the remaining rows from 1.
                            popuniTablicuPregledi();
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan pregled", 1, "Information graphic");
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan pregled", 2, "Error graphic");
                        }
                    }
                }

            }
        });
    }

    /**
     * Built in code rather than FXML; the combo starts on Naziv, so a new filter matches names
     * until the user switches it to Oznaka.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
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
     * Replaces the predicate on every text change with a case-insensitive prefix match on the
     * field chosen in the combo. With Naziv selected, typing pr keeps Pregled vida, since pregled
     * vida starts with pr, but hides Opći pregled. The combo value is read inside the predicate,
     * so switching it takes effect on the next text change.
     */
    private void urediFilter(TableView tablicaPregleda) {
        //listu wrapirajmo u Filtered Listu
        FilteredList<Pregled> filteredData = new FilteredList<>(listaPregleda, p -> true);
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
                // A null field or a value that does not start with the filter text hides the row.
                return false;
            });

        });
        //wrapiraj FilteredListu u SorteredListu 
        SortedList<Pregled> sortedData = new SortedList<>(filteredData);
        //Bind Sorted na Table 
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        //dodaj sortirane (i filtrirane) podatke u Tablicu
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);

    }

    /**
     * Sets up key handling, cell bindings, proportional column widths and the filter header for
     * the table.
     */
    private void urediTablicuPopisPregleda() {
        //            Deselect na escape
        tablicaPopisPregleda.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisPregleda.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });
       kolRedBr.setCellValueFactory(cell -> cell.getValue().redBrojProperty());
        // Widths follow the table width: with an 800-pixel table this column gets 80, the code
        // column 160 and the periodicity column 80.
        kolRedBr.prefWidthProperty().bind(tablicaPopisPregleda.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Compares row numbers as integers, so 10 sorts after 9 instead of between 1 and 2 as
        // plain string order would put it; popuniTablicu only ever sets digit strings here.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
       kolOznaka.setCellValueFactory(cell -> cell.getValue().oznakaProperty());
        kolOznaka.prefWidthProperty().bind(tablicaPopisPregleda.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(cell -> cell.getValue().nazivProperty());
        kolNaziv.prefWidthProperty().bind(tablicaPopisPregleda.widthProperty().divide(1.694915254237288));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolPeriodika.setCellValueFactory(cell -> cell.getValue().periodikaProperty());
        kolPeriodika.prefWidthProperty().bind(tablicaPopisPregleda.widthProperty().divide(10));
        kolPeriodika.setStyle("-fx-alignment: CENTER;");
        // The filter toolbar is shown in place of this column's header text.
        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Runs on the Task's background thread and gathers rows into a separate list, publishing it to
     * listaPregleda only through Platform.runLater, because that list backs the table. Row numbers
     * follow ResultSet order from 1, so the third row read gets 3; the database id is kept for
     * edit and delete. If reading fails partway, the rows read so far are still published.
     */
    private void popuniTablicu() {
        ResultSet rs = BazaPregled.dajPreglede(GlavniPanelController.getOdabranaMelrodex());
        Pregled p = null;
        final ObservableList<Pregled> ucitaniPregledi = FXCollections.observableArrayList();
        int br = 1;
        try {
            while (rs.next()) {
                p = new Pregled();
                p.setId(rs.getInt("id"));
                p.setRedBroj(String.valueOf(br));
                p.setOznaka(rs.getString("oznaka"));
                p.setNaziv(rs.getString("naziv"));
                p.setPeriodika(rs.getString("periodika"));
                ucitaniPregledi.add(p);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisPregledaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisPregledaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        Platform.runLater(() -> listaPregleda.setAll(ucitaniPregledi));
    }
    /**
     * Shows the spinner as the table placeholder and starts the load on a new thread. The list is
     * cleared on the calling thread right after the start; the loaded rows arrive later through
     * Platform.runLater, after the 500 ms pause in the Task.
     */
    public void popuniTablicuPregledi() {
        tablicaPopisPregleda.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();//TASK za bazu
        new Thread(task).start();
        // The Task sets progress to -1, so the bound indicator shows as indeterminate instead of a
        // percentage.
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaPregleda.clear();
        tablicaPopisPregleda.getItems().clear();
    }

    /*
     TASK za bazu
     */
    private Task createTask() {

        // The finally block hides the indicator on the FX thread even when popuniTablicu throws,
        // so the spinner does not stay up after a failed load.
        return new Task<Void>() {

            @Override
            public Void call() {
                try {
                    // A work value of -1 marks the progress as indeterminate.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisPregledaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }

}
