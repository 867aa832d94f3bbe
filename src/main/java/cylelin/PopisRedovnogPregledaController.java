/*
 * Shows the rows returned by BazaRedovniPregled.dajUpisnike in a table and lets the user filter
 * them by a prefix of brojUpisnika, then open, delete or print the selected rows. initialize works
 * in a fixed order: the filter toolbar is built first, then placed in the kolPretraga header, then
 * its text is observed by urediFilter. Rows load on a background thread that posts each record to
 * the FX thread, into listaUpisnika. The table sees that list only through a FilteredList and
 * SortedList chain built once. The last initialized controller is stored in a static field
 * returned by getInstance, and the edit and preview actions pass the chosen RedovniPregled to
 * UnosRedovnogPregledaController after showing its panel.
 */
package cylelin;

import MileRa.Template;

import Utill.DateCell;
import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import alvaVo.IspisReporta;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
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
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

import zastitanaradu.GlavniPanelController;

public class PopisRedovnogPregledaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;

    @FXML
    private Button btnBrisanje;
    @FXML
    private Button btnIspis;

    @FXML
    private TableView<RedovniPregled> tablicaPopisPregledaAparata;

    /**
     * Raw-typed parent column whose header shows the filter toolbar; the Pregled button column is
     * nested under it in urediTablicuPopisUpisnika.
     */
    @FXML
    private TableColumn kolPretraga;
    @FXML
    private TableColumn<RedovniPregled, String> kolRedBr;
    @FXML
    private TableColumn<RedovniPregled,LocalDate> kolDatumPregleda;
    @FXML
    private TableColumn<RedovniPregled, String> kolBrojUpisnika;
    /**
     * Assigned in initialize, so it is null until this view has been loaded and is replaced by
     * each later load.
     */
    private static PopisRedovnogPregledaController instance;

    private ToolBar tbFilter;

    private TextField tfilter;

    private ComboBox cbFilter;

    public static PopisRedovnogPregledaController getInstance() {
        return instance;
    }

    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        kreirajToolBarFIlter();
        urediTablicuPopisUpisnika();
          // Loading starts before urediFilter sets the table items, but rows reach listaUpisnika
          // only through Platform.runLater, after initialize has returned. They pass through the
          // filter chain because that chain wraps the same list.
          popuniTablicuPopisUpisnika();
        // tfilter filtrira podatke tablice po broju upisnika (search)
        urediFilter(tablicaPopisPregledaAparata);
          // Both branches open the same panel; only when getTabByIdifExist returns false is
          // zatvoriTab called first with the same title.
          btnUnos.setOnAction(e -> {
              if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos redovnog pregleda vatrogasnih aparata")) {
                  GlavniPanelController.getInstance().zatvoriTab("Unos redovnog pregleda vatrogasnih aparata");
                  GlavniPanelController.getInstance().nadodajPanel("Unos redovnog pregleda vatrogasnih aparata", "/cylelin/UnosRedovnogPregleda.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos redovnog pregleda vatrogasnih aparata", "/cylelin/UnosRedovnogPregleda.fxml");
            }
          });
          
         btnPromjena.setOnAction(event -> {
            int selectdIndex
                    = tablicaPopisPregledaAparata.getSelectionModel().getSelectedIndex();
            // A selected index of -1 means no row is selected, and then the button does nothing.
            if (selectdIndex != -1) {
               RedovniPregled rp = tablicaPopisPregledaAparata.getSelectionModel().getSelectedItem();
               if (rp!=null) {
                      if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos redovnog pregleda vatrogasnih aparata")) {
                          GlavniPanelController.getInstance().zatvoriTab("Unos redovnog pregleda vatrogasnih aparata");
                          GlavniPanelController.getInstance().nadodajPanel("Unos redovnog pregleda vatrogasnih aparata", "/cylelin/UnosRedovnogPregleda.fxml");
                          // The panel is added first, then the selected record is handed to
                          // izmjenaUpisnika, then the selection is cleared. Clearing sets the
                          // selected index to -1, so every Pregled cell button becomes disabled
                          // through its binding.
                          UnosRedovnogPregledaController.getInstance().izmjenaUpisnika(rp);
                          tablicaPopisPregledaAparata.getSelectionModel().clearSelection();
                          
                      } else {
                          GlavniPanelController.getInstance().nadodajPanel("Unos redovnog pregleda vatrogasnih aparata", "/cylelin/UnosRedovnogPregleda.fxml");
                          UnosRedovnogPregledaController.getInstance().izmjenaUpisnika(rp);

                          tablicaPopisPregledaAparata.getSelectionModel().clearSelection();
                      }
               }
              
                
            }
        });
          // Deletion passes only getSelectedItem, a single record, to obrisiUpisnik, even when
          // MULTIPLE selection has several rows chosen; printing uses all selected items.
          btnBrisanje.setOnAction(e ->
        {
            int selectdIndex
                    = tablicaPopisPregledaAparata.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati upisnik");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    
                    boolean uspjelo = BazaRedovniPregled.obrisiUpisnik(tablicaPopisPregledaAparata.getSelectionModel().getSelectedItem(), GlavniPanelController.getOdabranaMelrodex());
                    if (uspjelo) {
                        
                    // After a successful delete the whole list is reloaded from the database
                    // instead of removing one row locally, so redBroj is renumbered. With five
                    // rows, deleting the second leaves positions 1 to 4.
                    popuniTablicuPopisUpisnika();
                     KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješno obrisan upisnik", 1, "Information graphic");
                    } else {
                           KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješno obrisan upisnik", 2, "Error graphic");
                    }
                }
            }

        });
           
           
          btnIspis.setOnAction(e ->
        {
            int selectdIndex
                    = tablicaPopisPregledaAparata.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
               
                    // Every selected row is printed, not just the focused one.
                    ispis(tablicaPopisPregledaAparata.getSelectionModel().getSelectedItems());
          
            }
        }); 

    }
    
     /**
      * The combo box holds the single choice "Broj upisnika" and starts with it selected. The
      * predicate in urediFilter compares against that exact string, so a new choice here needs a
      * matching branch there.
      */
     private void kreirajToolBarFIlter(){
         tbFilter = new ToolBar();
          tfilter  = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
         cbFilter = new ComboBox();
         ObservableList<String> filter = FXCollections.observableArrayList("Broj upisnika");
        cbFilter.getItems().addAll(filter);
         cbFilter.setValue("Broj upisnika");
         cbFilter.setPrefWidth(200);
         cbFilter.setPrefHeight(25);
          tfilter.setPrefWidth(200);
          tfilter.setPrefHeight(25);
          tbFilter.getItems().addAll(tfilter, cbFilter);
          
    }
     
    
    private void urediFilter(TableView tablicaPregleda) {
            // The filtered view wraps listaUpisnika itself, so records loaded later by the background
            // task appear without rebuilding this chain. The predicate p -> true shows every row
            // until something is typed.
            FilteredList<RedovniPregled> filteredData = new FilteredList<>(listaUpisnika, p -> true);
    
            // Each text change installs a new predicate, and the FilteredList re-evaluates every
            // row. The combo value is read when the predicate runs, not when it is created.
            tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
                filteredData.setPredicate(pregled -> {
                    // ako je filter praznin pokazuju se svi podatci
                    if (newValue == null || newValue.isEmpty()) {
                        return true;
                    }
                    // usporedba filtera i podatke tablice
                    String lowerCaseFilter = newValue.toLowerCase();
                    // Matching is a case-insensitive prefix test. Typing "12" keeps "123" and
                    // "12-a" but hides "312". A row whose brojUpisnika is null never matches a
                    // non-empty filter.
                    if (cbFilter.getSelectionModel().getSelectedItem().equals("Broj upisnika") && pregled.getBrojUpisnika() != null && pregled.getBrojUpisnika().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                   
                    return false; // Does not match.
                });
            });
        // 3. Wrap the FilteredList in a SortedList. 
        SortedList<RedovniPregled> sortedData = new SortedList<>(filteredData);
        // 4. Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        // 5. Add sorted (and filtered) data to the table.
         tablicaPregleda.refresh();
         // The table is given the sorted view rather than listaUpisnika. Clicking a column header sorts
         // through the bound comparator and does not reorder listaUpisnika.
         tablicaPregleda.setItems(sortedData);
    }
    
    
    private void urediTablicuPopisUpisnika(){
         tablicaPopisPregledaAparata.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // An event filter runs before the table's own key handling, and consuming the Escape press
        // stops it from being handled further.
        tablicaPopisPregledaAparata.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                switch (e.getCode()) {
                    // resetiraj selekcije prilikom pritiska na Esc tipku
                    case ESCAPE:
                        tablicaPopisPregledaAparata.getSelectionModel().clearSelection();
                        e.consume();
                        break;
                }
            }
        });
        
        
        
        kolRedBr.setCellValueFactory(cell -> cell.getValue().redBrojProperty());
        // Each of the four columns bound here takes one fifth of the table width.
        kolRedBr.prefWidthProperty().bind(tablicaPopisPregledaAparata.widthProperty().divide(5));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // redBroj is a String, so the default order would be lexical, with "10" before "2".
        // Parsing gives 2 before 10. This depends on every redBroj being numeric, which
        // popuniTablicuUpisnika guarantees by writing the running counter.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        
          // DateCell renders the LocalDate values of kolDatumPregleda.
          Callback<TableColumn<RedovniPregled, LocalDate>, TableCell<RedovniPregled, LocalDate>> dateCellFactory
                = (TableColumn<RedovniPregled, LocalDate> param) -> new DateCell<RedovniPregled>();
        
          kolDatumPregleda.setCellValueFactory(cellData ->
                 cellData.getValue().datumKreiranjaProperty());
        kolDatumPregleda.setCellFactory(dateCellFactory);
        kolDatumPregleda.prefWidthProperty().bind(tablicaPopisPregledaAparata.widthProperty().divide(5));
        kolDatumPregleda.setStyle("-fx-alignment: CENTER;");
         kolDatumPregleda.setEditable(false);
         
        kolBrojUpisnika.setCellValueFactory(cell -> cell.getValue().brojUpisnikaProperty());
         kolBrojUpisnika.prefWidthProperty().bind(tablicaPopisPregledaAparata.widthProperty().divide(5));
          kolBrojUpisnika.setStyle("-fx-alignment: CENTER;");
         
        // Created in code with no cell value factory, so its Boolean item is always null;
        // ButtonCell decides what to show only from the empty flag.
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
         kolPregled.prefWidthProperty().bind(tablicaPopisPregledaAparata.widthProperty().divide(5));
         kolPregled.setStyle("-fx-alignment: CENTER;");

        
         kolPregled.setCellFactory(new Callback<TableColumn<RedovniPregled,Boolean>,TableCell<RedovniPregled,Boolean>>(){
    
            @Override 
            public TableCell<RedovniPregled,Boolean> call(TableColumn<RedovniPregled,Boolean> param){
                ButtonCell buttonCell = new ButtonCell();
                return buttonCell;
            }
        
        });
        
         // Puts the filter toolbar in the parent header and hangs the button column under it.
         kolPretraga.setGraphic(tbFilter);
          kolPretraga.getColumns().add(kolPregled);
        
        
    }

    //    popunjavanje tablice
    private final ObservableList<RedovniPregled> listaUpisnika = FXCollections.observableArrayList();
   /**
    * Used as the table placeholder, which shows only while the table has no rows; its progress
    * follows the loading task.
    */
   ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * Clears listaUpisnika on the FX thread before starting the loader, so a reload never appends
     * to old rows. Each call starts a new thread. After loading the indicator is hidden, so an
     * empty result leaves the placeholder area blank.
     */
    public void popuniTablicuPopisUpisnika(){
        tablicaPopisPregledaAparata.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
          progressIndicator.setVisible(true);
        // tablica prikazuje listaUpisnika kroz filtriranu i sortiranu listu
        listaUpisnika.clear();
        Task task = createTask();
        Thread thread = new Thread(task);
        thread.start();
        progressIndicator.progressProperty().bind(task.progressProperty());
       
    }

         
          /**
           * The task runs off the FX thread, so UI changes go through Platform.runLater.
           * updateProgress(-1, 1) makes the bound indicator indeterminate, and the task waits 500
           * ms before querying. The finally block hides the indicator even if the query throws.
           * Because runLater keeps submission order, the hide runs after every row posted by
           * popuniTablicuUpisnika.
           */
          private Task createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisRedovnogPregledaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");

                    // Rows are requested for the value returned by
                    // GlavniPanelController.getOdabranaMelrodex, the same value used when
                    // deleting.
                    ResultSet rs = BazaRedovniPregled.dajUpisnike(GlavniPanelController.getOdabranaMelrodex());
                    popuniTablicuUpisnika(rs);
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
     * redBroj is a 1-based running position in result order, not the database id, so the third row
     * read gets "3". If an SQLException occurs, rows already read stay in listaUpisnika. The result set
     * is closed in every case.
     */
    private void popuniTablicuUpisnika(ResultSet rs) {
        RedovniPregled rp = null;
        int br = 1;
        try {
            while (rs.next()) {
                rp = new RedovniPregled();
                rp.setId(rs.getInt("id"));
                rp.setRedBroj(String.valueOf(br));

               rp.setBrojUpisnika(rs.getString("brojupisnika"));

                rp.setOpisNedostataka(rs.getString("nedostaci"));
                rp.setNedostatkeOtklonio(rs.getString("nedostatkeotklonio"));
                rp.setNedostaciDatum(DateUtil.getLocalDate(rs.getDate("nedostacidatum")));
                rp.setNedostaciSat(rs.getString("nedostacisat"));
                rp.setNedostaciOdgovornaOsoba(rs.getString("nedostaciodgovornaosoba"));
                rp.setNazivPravneOsobe(rs.getString("pravnaosoba"));
                rp.setMjestoPregleda(rs.getString("mjesto"));
                  rp.setVoditelj(rs.getString("voditelj"));
                rp.setDatumKreiranja(DateUtil.getLocalDate(rs.getDate("datumkreiranjaupisnika")));
                // A final copy is needed for the lambda. Each row is added through runLater
                // because listaUpisnika backs the table and must change only on the FX thread.
                final RedovniPregled noviPregled = rp;
                Platform.runLater(() -> listaUpisnika.add(noviPregled));
//                            uvecaj varijablu brojaca za jedan
                br++;
            }

        } catch (SQLException ex) {
            Logger.getLogger(PopisRedovnogPregledaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisRedovnogPregledaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    
       // AKCIJA ZA BUTTON U ĆELIJI
    private class ButtonCell extends TableCell<RedovniPregled, Boolean> {

        /**
         * One button per cell, created once and shown again whenever the cell is reused for a
         * non-empty row.
         */
        final Button cellButton = new Button("Pregled");
       
        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
          
            cellButton.setOnAction(new EventHandler<javafx.event.ActionEvent>() {
                
                                           
                
                @Override
                public void handle(ActionEvent event) {
                    int selectdIndex
                            = tablicaPopisPregledaAparata.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        // The handler acts on the table's selected item, not directly on this
                        // cell's row. The disable binding in updateItem enables the button only on
                        // the selected row, so the two match.
                        RedovniPregled rp = tablicaPopisPregledaAparata.getSelectionModel().getSelectedItem();
                        if (rp!=null) {
                                // Unlike btnPromjena, this opens the edit layout through
                                // Template.showTemplate rather than a tab in
                                // GlavniPanelController. It then hands over the record and clears
                                // the selection.
                                Template.getTamplate().showTemplate("cylelin/UnosRedovnogPregleda.fxml", "anchorPanel", "/ro2/ro2.css");
                            UnosRedovnogPregledaController.getInstance().izmjenaUpisnika(rp);
                
                    tablicaPopisPregledaAparata.getSelectionModel().clearSelection();
                    }
                       
                    }

                }
            });
        }

        //Display button if the row is not empty         
        @Override
        protected void updateItem(Boolean t, boolean empty) {
            super.updateItem(t, empty);
            if (!empty) {
                setGraphic(cellButton);
                // The row index is read when the cell is updated, and bind replaces any earlier
                // binding, so a reused cell follows its current row. The button stays disabled
                // unless its row is the selected index.
                cellButton.disableProperty()
                    .bind(
                        tablicaPopisPregledaAparata.getSelectionModel().selectedIndexProperty()
                            .isNotEqualTo(getTableRow().getIndex()));
            } else {
                // Empty rows below the data show no button.
                setGraphic(null);
            }
        }
    }
    
    
    /**
     * Joins the ids of the given rows with commas, for example ids 4, 7 and 9 become "4,7,9".
     * Callers pass a non-empty selection.
     */
    private void ispis(ObservableList<RedovniPregled> lista ) {
    String idArray = "";    
    for (int i = 0; i < lista.size(); i++) {
            if (i == 0) {
           idArray += String.valueOf(lista.get(i).getId());
            } else {
           idArray += "," + String.valueOf(lista.get(i).getId());
            }
          }
    // The ids fill a PostgreSQL ARRAY that unnest turns into rows for IN. melrodex is joined on
    // idtvrtka, and melrodex.mjesto is renamed tvrtkamjesto to keep it apart from any mjesto
    // column brought in by redovnipregledvatrogasnogaparata.*.
    String sql = "SELECT \n" +
"redovnipregledvatrogasnogaparata.*,\n" +
"  melrodex.naziv_tvrtke, \n" +
"  melrodex.adresa, \n" +
"  melrodex.pbr, \n" +
"  melrodex.mjesto as tvrtkamjesto\n" +
"\n" +
 "FROM \n" +
 "  public.redovnipregledvatrogasnogaparata, \n" +
 "  public.melrodex\n" +
 "WHERE \n" +
 "  melrodex.id = redovnipregledvatrogasnogaparata.idtvrtka    and redovnipregledvatrogasnogaparata.id  IN (select(unnest(ARRAY ["+idArray+"])))";  
 // The query, the print button and the report template name are all handed to IspisReporta, which
 // produces the report.
 IspisReporta.ispisButtonSaSubreportom(sql,btnIspis,"UpisnikRedovnogPregledaVA.jrxml");
    
    }
    
    
   
}
