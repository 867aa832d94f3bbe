/*
 * Shows the hzzo branches of the company from GlavniPanelController.getOdabranaMelrodex in a
 * filterable, sortable table, and opens the entry form for adding or editing. initialize must
 * build the toolbar before urediKoloneUTabliciHzzo places it in a column header and before
 * urediFilter attaches to its text field. Loading runs as a background Task: popuniTablicu reads
 * rows through BazaHzzo.dajHzzo off the FX thread and publishes them with Platform.runLater into
 * listaHzzo. A FilteredList and a SortedList wrap listaHzzo for the table. The static instance
 * lets UnosHzzoIspostavaController ask for a reload after saving.
 */
package hzzo;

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
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import zastitanaradu.GlavniPanelController;

public class PopisHzzoController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena, btnBrisanje;

    @FXML
    private TableView<Hzzo> tablicaPopisHzzo;
    @FXML
    private TableColumn<Hzzo, String> kolPretraga, kolRedBr, kolNaziv, kolAdresa, kolMjesto;


    private static PopisHzzoController instance;
    /**
     * Source list for the FilteredList built in urediFilter; loading replaces its contents with
     * setAll, and the table sees the change through the wrappers.
     */
    private final ObservableList< Hzzo> listaHzzo = FXCollections.observableArrayList();
    /**
     * Shown as the table placeholder while loading; popuniTablicuHzzo binds its progress to each
     * new Task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
  /**
   * These three are built in code by kreirajToolBarFilter rather than injected from FXML, so they
   * are null until that method runs.
   */
  private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    
    /**
     * *
     * vraca instancu ove klase
     */
    public static PopisHzzoController getInstance() {
        return instance;
    }

    /**
     * *
     * funkcija se poziva na pokretanju ove forme
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Set first, so any controller calling getInstance reaches this form, including from the
        // handlers registered below.
        instance = this;
          
        // Must run before urediKoloneUTabliciHzzo and urediFilter, which use tbFilter and tfilter.
        kreirajToolBarFilter();
        urediKoloneUTabliciHzzo();

        popuniTablicuHzzo();

        urediFilter(tablicaPopisHzzo);
        
        // Both branches open the form in the tab named Unos Hzzo; when getTabByIdifExist returns
        // false, zatvoriTab for that name is called first.
        btnUnos.setOnAction((e) -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Hzzo")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos Hzzo");
                GlavniPanelController.getInstance().nadodajPanel("Unos Hzzo", "/hzzo/UnosHzzoIspostava.fxml");

            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos Hzzo", "/hzzo/UnosHzzoIspostava.fxml");
            }

        });
        
        btnPromjena.setOnAction((e) -> {
            int selectdIndex = tablicaPopisHzzo.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Hzzo hz = tablicaPopisHzzo.getSelectionModel().getSelectedItem();
                if (hz != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Hzzo")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos Hzzo");
                        GlavniPanelController.getInstance().nadodajPanel("Unos Hzzo", "/hzzo/UnosHzzoIspostava.fxml");
                   // getInstance returns the form controller whose initialize last set the static
                   // instance, so this call has to follow nadodajPanel. It fills the fields from
                   // hz and switches the form to edit mode.
                   UnosHzzoIspostavaController.getInstance().izmjenaHzzo(hz);

                        tablicaPopisHzzo.getSelectionModel().clearSelection();

                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos Hzzo", "/hzzo/UnosHzzoIspostava.fxml");
                      UnosHzzoIspostavaController.getInstance().izmjenaHzzo(hz);
                          tablicaPopisHzzo.getSelectionModel().clearSelection();
                    }
                }

            }
        });
        
        btnBrisanje.setOnAction((e) -> {
            int selectdIndex = tablicaPopisHzzo.getSelectionModel().getSelectedIndex();

            if (selectdIndex != -1) {
                // Runs only with a selected row, and nothing is deleted unless the confirmation
                // returns OK.
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati hzzo ispostavu");

                Optional< ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {

                    // Deletes only when UtillBaza.provjeraHzzo returns false for the selected
                    // branch. On success the table is reloaded from the database rather than
                    // having the row removed locally.
                    if (!UtillBaza.provjeraHzzo(tablicaPopisHzzo.getSelectionModel().getSelectedItem())) {
                        if (BazaHzzo.obrisiHzzo(tablicaPopisHzzo.getSelectionModel().getSelectedItem())) {
                            popuniTablicuHzzo();

                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana hzzop ispostava", 1, "Information graphic");

                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana hhzo ispostava", 2, "Error graphic");
                        }
                    }
                }
            }
        });

        
    }

    /**
     * **
     * funkcija koa kreira toolbar sa filterom Mjesto, Naziv
     */
    private void kreirajToolBarFilter() {
         tbFilter = new ToolBar();
        tfilter = new TextField();
          tfilter.setPromptText("Filter");
           tfilter.setId("textField");
             cbFilter = new ComboBox();
         // These two strings are compared literally in urediFilter, so renaming one here needs the
         // same change there.
         ObservableList<String> filter = FXCollections.observableArrayList("Mjesto", "Naziv");
         cbFilter.getItems().addAll(filter);
         cbFilter.setValue("Naziv");
             cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
       tfilter.setPrefWidth(200);
       tfilter.setPrefHeight(25);
       
       tbFilter.getItems().addAll(tfilter,cbFilter);
    }

      
    private void urediFilter(TableView tablicaPregleda){
    
    
// Starts with a predicate that accepts every row, so the full list shows until text is typed.
FilteredList<Hzzo> filteredData = new FilteredList<>(listaHzzo, p -> true);

// 2. Set the filter Predicate whenever the filter changes.
tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
    // A new predicate is set on each text change. It reads the combo box value whenever it is
    // evaluated and matches by case-insensitive prefix. For example, za with Mjesto selected keeps
    // Zagreb but not Novi Zagreb.
    filteredData.setPredicate(pregled -> {
        // If filter text is empty, display all entries.
        if (newValue == null || newValue.isEmpty()) {
            return true;
        }

        // Compare the field chosen in the combo box with filter text.
        String lowerCaseFilter = newValue.toLowerCase();

     if (cbFilter.getSelectionModel().getSelectedItem().equals("Mjesto")) { // Filter matches mjesto.
            if (pregled.getMjesto() != null && pregled.getMjesto().toLowerCase().startsWith(lowerCaseFilter) ) {
                return true;
            } 
        } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
            if (pregled.getNaziv() != null && pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter) ) {
                return true;
            } 
        } 
        return false; // Does not match.
    });
});

// 3. Wrap the FilteredList in a SortedList. 
SortedList<Hzzo> sortedData = new SortedList<>(filteredData);

// 4. Bind the SortedList comparator to the TableView comparator.
sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

// 5. Add sorted (and filtered) data to the table.
tablicaPregleda.refresh();
// The table shows the sorted view, and binding the comparator lets header clicks sort it without
// reordering listaHzzo; new rows reach the table by changing listaHzzo.
tablicaPregleda.setItems(sortedData);

    
    }
    
  
    private void urediKoloneUTabliciHzzo( ) {
        // Escape clears the selection and is consumed, so the table does not handle the key
        // further.
        tablicaPopisHzzo.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(final KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisHzzo.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });

        // redBroj holds text, so this column compares parsed integers: 9 sorts before 10, whereas
        // string comparison would put 10 first.
        kolRedBr.setCellValueFactory(new PropertyValueFactory("redBroj"));
        // Widths follow the table width: this column takes a tenth, and adresa and mjesto take a
        // fifth each.
        kolRedBr.prefWidthProperty().bind(tablicaPopisHzzo.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolNaziv.setCellValueFactory(cell -> cell.getValue().nazivProperty());
        kolNaziv.prefWidthProperty().bind(tablicaPopisHzzo.widthProperty().divide(2.0408163265306123));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        
         kolAdresa.setCellValueFactory(cell -> cell.getValue().adresaProperty());
        kolAdresa.prefWidthProperty().bind(tablicaPopisHzzo.widthProperty().divide(5));
        kolAdresa.setStyle("-fx-alignment: CENTER;");
        
        kolMjesto.setCellValueFactory(cell -> cell.getValue().mjestoProperty());
        kolMjesto.prefWidthProperty().bind(tablicaPopisHzzo.widthProperty().divide(5));
        kolMjesto.setStyle("-fx-alignment: CENTER;");
        
        
      // The filter toolbar sits in the header of kolPretraga, which has no cell value factory.
      kolPretraga.setGraphic(tbFilter);
        
    }

    /**
     * ***
     * funkcija koja popunjava tablicu s hzzo ispostavama odabrane tvrtke,
     * indirektno poziva funkciju popuniTablicu() u pozadinskoj dretvi
     */
    public void popuniTablicuHzzo() {
        // The placeholder is what the table shows while it is empty, so the indicator becomes
        // visible once the list is cleared below.
        tablicaPopisHzzo.setPlaceholder(progressIndicator);

        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);


        // create a task to load the table content
        Task task = createTask();

        // create a background thread and start it
        Thread th = new Thread(task);

        // The thread starts before the bind and clear below. The Task publishes rows only through
        // Platform.runLater, which cannot run until this method returns when it is called on the
        // FX thread, as from the handlers here, so the clear comes before the new rows.
        th.start();

        // bind the progress property to the task progress
        progressIndicator.progressProperty().bind(task.progressProperty());

        listaHzzo.clear();
        tablicaPopisHzzo.getItems().clear();
    }

    /**
     * **
     * postavljanje taska koji ce dohvatiti sve hzzo ispostave iz baze
     *
     * @return - task koji puni tablicu
     */
    private Task createTask() {
        // updateProgress(-1, 1) makes the indicator indeterminate, and the rows are read after a
        // 500 ms pause. The finally block hides the indicator through Platform.runLater whether
        // loading succeeded or not, because the Task runs off the FX thread.
        return new Task() {
            @Override
            protected Void call() {
                try {

                    //setup the progress indicator
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");

                    try {
                        // do the dummy work here (sleep for half a second)
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        // An interrupted pause is only logged, and loading continues.
                        Logger.getLogger(PopisHzzoController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");

                    popuniTablicu();

                } finally {
                    // remove the progress indicator
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }

    /**
     * ***
     * funkcija koja dohvaca sve hzzo ispostave odabrane tvrtke iz baze,
     * dohvaca stavke iz resultseta i postavlja ih u tablicu
     */
    private void popuniTablicu() {
        ResultSet rs = BazaHzzo.dajHzzo(GlavniPanelController.getOdabranaMelrodex());

        // Counter for redBroj, so rows are numbered 1, 2, 3 in result-set order, independent of
        // the database id.
        int br = 1;
        // Rows are collected here off the FX thread and handed over in one setAll, so listaHzzo is
        // modified on the FX thread.
        List<Hzzo> ucitano = new ArrayList<>();
        try {
            while (rs.next()) {
                
                Hzzo hz = new Hzzo();
                hz.setId(rs.getInt("id"));
                hz.setRedBroj(String.valueOf(br));
                hz.setNaziv(rs.getString("naziv"));
                hz.setSifra(rs.getString("sifra"));
                hz.setAdresa(rs.getString("adresa"));
                    hz.setMjesto(rs.getString("mjesto"));
                    hz.setTelefon(rs.getString("telefon"));
                             hz.setFax(rs.getString("fax"));  
             
                
                ucitano.add(hz);

                br++;
            }
        } catch (SQLException ex) {
            // A read error is logged, and any rows read before it are still published.
            Logger.getLogger(PopisHzzoController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisHzzoController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        Platform.runLater(() -> listaHzzo.setAll(ucitano));
    }
    
    
}
