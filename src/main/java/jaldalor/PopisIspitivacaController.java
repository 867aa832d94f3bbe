/*
 * Shows the examiners of the Melrodex currently chosen in GlavniPanelController in a filterable,
 * sortable table. Its buttons open the entry panel for a new or selected examiner and delete the
 * selected one. Rows are loaded on a background Task into a local list, then appended on the FX
 * thread to listaIspitivaca, which the table sees through a FilteredList and a SortedList.
 * initialize must build the filter toolbar before the columns and the filter are set up, because
 * both use its controls. The last initialized controller is reachable through the static
 * getInstance.
 */
package jaldalor;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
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

public class PopisIspitivacaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Ispitivac> tablicaPopisIspitivaca;
    @FXML
    private TableColumn<Ispitivac, String> kolPretraga;
    @FXML
    private TableColumn<Ispitivac, String> kolRedBr;
    @FXML
    private TableColumn<Ispitivac, String> kolIme;
    @FXML
    private TableColumn<Ispitivac, String> kolOvlaštenaMelrodex;
    @FXML
    private TableColumn<Ispitivac, String> kolStrucnaSprema;
    @FXML
    private TableColumn<Ispitivac, String> kolFunkcija;

    /**
     * Set in initialize, so it refers to the most recently loaded instance and is null before any
     * has loaded.
     */
    private static PopisIspitivacaController instance;

    /**
     * Source list for all loaded rows; the table shows it only through the filtered and sorted
     * wrappers made in urediFilter, so rows are added here, not to the table.
     */
    private final ObservableList<Ispitivac> listaIspitivaca = FXCollections.observableArrayList();
ProgressIndicator progressIndicator = new ProgressIndicator();


    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static PopisIspitivacaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        // Must come first: urediKoloneUTabliciJaldalor places tbFilter into a column header and
        // urediFilter listens on tfilter, and both are null until this runs.
        kreirajToolBarFilter();
        urediKoloneUTabliciJaldalor();
        
        popuniTablicuJaldalor();
      
        urediFilter(tablicaPopisIspitivaca);

        btnUnos.setOnAction((e) -> {
                             // When the check returns false, the tab is closed before the panel is
                             // added again; either way nadodajPanel is called with the same title
                             // and FXML path.
                             if(!GlavniPanelController.getInstance().getTabByIdifExist("Unos Ispitivaca")){
                               GlavniPanelController.getInstance().zatvoriTab("Unos Ispitivaca");
                               GlavniPanelController.getInstance().nadodajPanel("Unos Ispitivaca", "/jaldalor/UnosIspitivaca.fxml");
                           }else GlavniPanelController.getInstance().nadodajPanel("Unos Ispitivaca", "/jaldalor/UnosIspitivaca.fxml");
        });

        btnPromjena.setOnAction((e) -> {
            int selectdIndex = tablicaPopisIspitivaca.getSelectionModel().getSelectedIndex();

            if (selectdIndex != -1) {
                Ispitivac is = tablicaPopisIspitivaca.getSelectionModel().getSelectedItem();
                if (is != null) {
                    if(!GlavniPanelController.getInstance().getTabByIdifExist("Unos Ispitivaca")){
                              GlavniPanelController.getInstance().zatvoriTab("Unos Ispitivaca");
                              GlavniPanelController.getInstance().nadodajPanel("Unos Ispitivaca", "/jaldalor/UnosIspitivaca.fxml");
                              // Relies on UnosIspitivacaController.getInstance() returning the
                              // controller of the panel added just above, and hands it the
                              // selected row to edit.
                              UnosIspitivacaController.getInstance().izmjenaIspitivaca(is);
                              tablicaPopisIspitivaca.getSelectionModel().clearSelection();
                    }else{GlavniPanelController.getInstance().nadodajPanel("Unos Ispitivaca", "/jaldalor/UnosIspitivaca.fxml");
                        UnosIspitivacaController.getInstance().izmjenaIspitivaca(is);
                              tablicaPopisIspitivaca.getSelectionModel().clearSelection();}
                    
                    
                    
                }
            }

        });

        btnBrisanje.setOnAction((e) -> {
            int selectdIndex = tablicaPopisIspitivaca.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                // Deletes only after the user confirms with OK; any other button leaves the row in
                // place.
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati ispitivsča");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaIspitivac.obrisiIspitivaca(tablicaPopisIspitivaca.getSelectionModel().getSelectedItem())) {
                        // Reloads the whole table rather than removing one row, so the remaining
                        // rows are renumbered from 1.
                        popuniTablicuJaldalor();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan ispitivač", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan ispitivač", 2, "Error graphic");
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
        // These three labels must match the strings compared in urediFilter exactly, or the
        // predicate falls through to no match.
        ObservableList<String> filter = FXCollections.observableArrayList(
                "Ime i prezime",
                "Ovlaštena melrodex",
                "Funkcija"               
        );
       cbFilter.getItems().addAll(filter);
       // A default choice keeps the selected item non-null when the predicate first reads it.
       cbFilter.setValue("Ime i prezime");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        
        tbFilter.getItems().addAll(tfilter,cbFilter);

    }

    private void urediFilter(TableView tablicaPregleda) {
        // Starts with a predicate that accepts every row, so all rows show before any text is
        // typed.
        FilteredList<Ispitivac> filteredData = new FilteredList(listaIspitivaca, p -> true);

        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // The predicate is rebuilt only when the text changes; switching the combo box alone
            // keeps the old predicate until the text is edited again.
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all rows.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the column chosen in the combo box with the filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                // Matching is a case-insensitive prefix test: the filter ma accepts Marko and MATE
                // but not Tamara, and a null field never matches.
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Ime i prezime")) {
                    if (pregled.getIme() != null) {
                        if (pregled.getIme().toLowerCase().startsWith(lowerCaseFilter)) {
                            return true; // Filter matches name.
                        }
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Ovlaštena melrodex")) {
                    if (pregled.getOvlastenaMelrodex() != null) {
                        if (pregled.getOvlastenaMelrodex().toLowerCase().startsWith(lowerCaseFilter)) {
                            return true; // Filter matches authorized company.
                        }
                    }
                }else if(cbFilter.getSelectionModel().getSelectedItem().equals("Funkcija")){
                    if(pregled.getFunkcija()!=null){
                        if(pregled.getFunkcija().toLowerCase().startsWith(lowerCaseFilter))return true;
                    }
                }
                return false; // Does not match.
            });
        });
        SortedList<Ispitivac> sortedData = new SortedList(filteredData);
        // Binding to the table's comparator lets header clicks sort the filtered view without
        // reordering listaIspitivaca.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);

    }

        private void urediKoloneUTabliciJaldalor() {
        // Esc clears the selection and is consumed so the table does not act on it further.
        tablicaPopisIspitivaca.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisIspitivaca.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }
        });

        kolRedBr.setCellValueFactory(cell -> {
            return cell.getValue().redBrojProperty();
        });
        // Column widths follow the table width. Divisors 11.11, 5, 4, 10 and 6.67 give 9, 20, 25,
        // 10 and 15 percent, so a 1000 px table gives 90, 200, 250, 100 and 150 px.
        kolRedBr.prefWidthProperty().bind(tablicaPopisIspitivaca.widthProperty().divide(11.11111111111111));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Compares numerically, so row 10 sorts after 9 instead of between 1 and 2 as text would.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolIme.setCellValueFactory(cell -> {
            return cell.getValue().imeProperty();
        });
        kolIme.prefWidthProperty().bind(tablicaPopisIspitivaca.widthProperty().divide(5.0));
        kolIme.setStyle("-fx-alignment: CENTER;");

        kolOvlaštenaMelrodex.setCellValueFactory(cell -> {
            return cell.getValue().ovlastenaMelrodexProperty();
        });
        kolOvlaštenaMelrodex.prefWidthProperty().bind(tablicaPopisIspitivaca.widthProperty().divide(4.0));
        kolOvlaštenaMelrodex.setStyle("-fx-alignment: CENTER;");

        kolStrucnaSprema.setCellValueFactory(cell -> {
            return cell.getValue().strucnaSpremaProperty();
        });
        kolStrucnaSprema.prefWidthProperty().bind(tablicaPopisIspitivaca.widthProperty().divide(10.0));
        kolStrucnaSprema.setStyle("-fx-alignment: CENTER;");
        
        kolFunkcija.setCellValueFactory(cell -> {
            return cell.getValue().funkcijaProperty();
        });
        kolFunkcija.prefWidthProperty().bind(tablicaPopisIspitivaca.widthProperty().divide(6.666666666666667));
        kolFunkcija.setStyle("-fx-alignment: CENTER;");

        // The search column carries the filter toolbar in its header instead of cell values.
        kolPretraga.setGraphic(tbFilter);

    }
        public void popuniTablicuJaldalor() {
        
            // The placeholder is what the table shows while it has no rows, so the indicator
            // appears during loading.
            tablicaPopisIspitivaca.setPlaceholder(progressIndicator);
            progressIndicator.setMaxSize(200, 200);
            progressIndicator.setVisible(true);
            Task task = createTask();

            new Thread(task).start();
        
            // Bound after the task starts; the task first sets progress to -1, which makes the
            // indicator indeterminate.
            progressIndicator.progressProperty().bind(task.progressProperty());
            // These clears run on the FX thread within this call, while loaded rows arrive later
            // through Platform.runLater, so new rows land in an emptied list instead of doubling
            // the old ones.
            listaIspitivaca.clear();
            tablicaPopisIspitivaca.getItems().clear();
    }

    private Task createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try{
                updateProgress(-1.0, 1.0);
                updateMessage("Waiting...");
                try {
                    // Waits half a second before querying; an interrupt is only logged, and
                    // loading continues.
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    Logger.getLogger(PopisIspitivacaController.class.getName()).log(Level.SEVERE, null, ex);
                }
                updateMessage("Running...");
                popuniTablicu();
                }finally{
                    // Runs in finally so the indicator is hidden even if loading throws; runLater
                    // moves the change onto the FX thread.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });

                }
                return null;
            }
        };
    }

    private void popuniTablicu() {
        // Runs on the task's background thread and queries by the Melrodex selected at that
        // moment.
        ResultSet rs = BazaIspitivac.dajIspitivace(GlavniPanelController.getOdabranaMelrodex());
        // A running 1-based counter: the third row read gets redBroj 3.
        int br = 1;
        // Rows are gathered in a local list off the FX thread, because listaIspitivaca backs the
        // table and may only change on the FX thread.
        ObservableList<Ispitivac> ucitani = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                Ispitivac is = new Ispitivac();
                is.setId(rs.getInt("id"));  
                is.setRedBroj(String.valueOf(br));
                is.setIme(rs.getString("ime"));
                is.setOib(rs.getString("oib"));
                is.setOvlastenaMelrodex(rs.getString("ovlastenatvrtka"));
                is.setStrucnaSprema(rs.getString("strucnasprema"));
                is.setFunkcija(rs.getString("funkcijauorganizaciji"));
                is.setEmail(rs.getString("email"));
                is.setTelefon(rs.getString("telefon"));
                ucitani.add(is);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisIspitivacaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closed in finally so the ResultSet is released whether reading succeeded or
                // failed partway.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisIspitivacaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Hands all rows to the table in one addAll on the FX thread; rows read before an
        // SQLException are still included.
        Platform.runLater(() -> listaIspitivaca.addAll(ucitani));
    }
   
}
