/*
 * Backs the list of VA pregled rows for the currently selected Melrodex. It loads rows on a
 * background thread, shows them in a table that can be sorted and filtered, opens the entry panel
 * to add or edit a row, and deletes the selected row after confirmation. Rows flow from
 * BazaVAPregled.dajVAPregled through popuniTablicu into listaVAPregledi, which a FilteredList and
 * a SortedList wrap for display. The static instance lets UnosPregledaVAController ask for a
 * reload after it saves.
 */
package norrelio;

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

public class PopisPregledaVAController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<PregledVA> tablicaPopisVAPregleda;
    @FXML
    private TableColumn<PregledVA, String> kolPretraga;
    @FXML
    private TableColumn<PregledVA, String> kolRedBr;
    @FXML
    private TableColumn<PregledVA, String> kolOznaka;
    @FXML
    private TableColumn<PregledVA, String> kolNaziv;
    
    /**
     * Set to the most recently initialized controller; it is null until initialize runs.
     */
    private static PopisPregledaVAController instance;
   /**
    * The one list behind the table; it is changed only on the FX thread, while the loading task
    * builds a separate list.
    */
   private final ObservableList<PregledVA> listaVAPregledi= FXCollections.observableArrayList();
    /**
     * Shown as the table placeholder while loading; its progress is rebound to each new load task.
     */
    ProgressIndicator progressIndicator =new ProgressIndicator();    
private ToolBar tbFilter;
private TextField tfilter;
private ComboBox  cbFilter;

    public static  PopisPregledaVAController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Order matters: the toolbar controls must exist before urediKoloneUTabliciVAPregled puts
        // the toolbar in a column header and before urediFilter listens to tfilter. Loading starts
        // before the filter is attached, but rows arrive later through Platform.runLater, so they
        // land in the list that is already wrapped.
        instance=this;
        kreirajToolBarFilter();       
        urediKoloneUTabliciVAPregled();      
        popuniTablicuVAPregled();
        urediFilter(tablicaPopisVAPregleda);  
       
         btnUnos.setOnAction(e->{
        // When getTabByIdifExist returns false, the tab with this title is closed first; in both
        // branches the entry panel is then added.
        if(!GlavniPanelController.getInstance().getTabByIdifExist("Unos VA pregled")){
        GlavniPanelController.getInstance().zatvoriTab("Unos VA pregled");
        GlavniPanelController.getInstance().nadodajPanel("Unos VA pregled", "/norrelio/UnosPregledaVA.fxml");
           
        }else{
             GlavniPanelController.getInstance().nadodajPanel("Unos VA pregled", "/norrelio/UnosPregledaVA.fxml");
        }
        });
            
        btnPromjena.setOnAction(e->{
            int selectdIndex = tablicaPopisVAPregleda.getSelectionModel().getSelectedIndex();
            if(selectdIndex != -1){
                PregledVA lp=tablicaPopisVAPregleda.getSelectionModel().getSelectedItem();
                 if(lp!=null){
                   if(!GlavniPanelController.getInstance().getTabByIdifExist("Unos VA pregled")){
        GlavniPanelController.getInstance().zatvoriTab("Unos VA pregled");
        GlavniPanelController.getInstance().nadodajPanel("Unos VA pregled", "/norrelio/UnosPregledaVA.fxml");
         // Calls the controller instance that the newly added panel registered, which switches
         // that form to edit mode and copies lp's fields into it.
         UnosPregledaVAController.getInstance().izmjenaVAPregled(lp);
      // Clearing the selection means the next Promjena or Brisanje click needs a new selection.
      tablicaPopisVAPregleda.getSelectionModel().clearSelection();
        
        }else{
             GlavniPanelController.getInstance().nadodajPanel("Unos VA pregled", "/norrelio/UnosPregledaVA.fxml");
             UnosPregledaVAController.getInstance().izmjenaVAPregled(lp);
        tablicaPopisVAPregleda.getSelectionModel().clearSelection();
        }
                     
                 }
            }
            
        });
            
        
        
        btnBrisanje.setOnAction(e->{
            int selectdIndex = tablicaPopisVAPregleda.getSelectionModel().getSelectedIndex();
            if(selectdIndex != -1){
               Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati  pregled");
            Optional<ButtonType> result = alert.showAndWait();
            if (result.get() == ButtonType.OK) {
               // The row is deleted only when UtillBaza.provjeraPregledaVA returns false for it;
               // otherwise nothing is deleted and no message appears.
               if(!UtillBaza.provjeraPregledaVA(tablicaPopisVAPregleda.getSelectionModel().getSelectedItem())){
                if(BazaVAPregled.obrisiVAPregled(tablicaPopisVAPregleda.getSelectionModel().getSelectedItem())){
                    // Reloads the whole list from the database instead of removing the row
                    // locally, so the red numbers restart from 1 with no gaps.
                    popuniTablicuVAPregled();    
                   KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisano  pregled", 1,"Information graphic");
                }else{
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan  pregled", 2,"Error graphic");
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
       
       cbFilter=new ComboBox();
       // The predicate in urediFilter compares against these two strings literally, so they must
       // match it exactly; Naziv is preselected.
       ObservableList<String> filter=FXCollections.observableArrayList("Oznaka","Naziv"); 
       cbFilter.getItems().addAll(filter);
       cbFilter.setValue("Naziv");
       cbFilter.setPrefWidth(250);
       cbFilter.setPrefHeight(25);
       
        tfilter.setPrefWidth(200);
       tfilter.setPrefHeight(25);
      
          tbFilter.getItems().addAll(tfilter,cbFilter);
     } 

        private void  urediFilter(TableView tablicaPregleda) {
        // Every row is visible at first; the predicate is replaced each time the filter text
        // changes.
        FilteredList<PregledVA> filteredData = new FilteredList<>(listaVAPregledi, p -> true);
        
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // A row matches when the column chosen in cbFilter starts with the filter text,
                // ignoring case: the filter ab keeps Abc but not cab. A row whose field is null
                // never matches unless the filter is empty.
                String lowerCaseFilter = newValue.toLowerCase();
                if(cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")){
                    if (pregled.getOznakaPregledaVA()!= null && pregled.getOznakaPregledaVA().toLowerCase().startsWith(lowerCaseFilter)) { 
                    return true; 
                }}else if(cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")){
                    if (pregled.getNazivPregledaVA()!= null && pregled.getNazivPregledaVA().toLowerCase().startsWith(lowerCaseFilter)) { 
                    return true; 
               }                 
            }
                return false; // Does not match.
            });
        });                                     
        // Binding to the table's comparator lets header clicks sort the filtered rows without
        // reordering listaVAPregledi.
        SortedList<PregledVA> sortedData = new SortedList<>(filteredData);  
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
       tablicaPregleda.setItems(sortedData);
    }

    private void urediKoloneUTabliciVAPregled() {
         tablicaPopisVAPregleda.addEventFilter(KeyEvent.KEY_PRESSED,new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                // Escape clears the selection, and the event is consumed so it goes no further.
                if (e.getCode() == KeyCode.ESCAPE) {                 
                    tablicaPopisVAPregleda.getSelectionModel().clearSelection();                  
                    e.consume();
                    return ;
                }
            }
        });    
         
          kolRedBr.setCellValueFactory(cell -> cell.getValue().redBrojProperty()); 
         // Widths are fractions of the table width: 1/10, 1/5 and 1/1.6949…, which is 59/100.
         // Together they fill 10% + 20% + 59% = 89%.
         kolRedBr.prefWidthProperty().bind(tablicaPopisVAPregleda.widthProperty().divide(10));         
         kolRedBr.setStyle("-fx-alignment: CENTER;");   
         // Compares the values as numbers, so 9 sorts before 10; compared as strings, 10 would
         // come first. parseInt depends on redBroj always holding the counter set in
         // popuniTablicu.
         kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
         
          kolOznaka.setCellValueFactory(cell -> cell.getValue().oznakaPregledaVAProperty()); 
         kolOznaka.prefWidthProperty().bind(tablicaPopisVAPregleda.widthProperty().divide(5)); 
          
         kolOznaka.setStyle("-fx-alignment: CENTER;");
         
         kolNaziv.setCellValueFactory(cell -> cell.getValue().nazivPregledaVAProperty()); 
         kolNaziv.prefWidthProperty().bind(tablicaPopisVAPregleda.widthProperty().divide(1.694915254237288003)); 
      
         // kolPretraga has no cell value factory; its only role is to hold the filter toolbar in
         // its header.
         kolPretraga.setGraphic(tbFilter);
              
    }

    /**
     * Starts a reload without blocking: it shows the spinner as the placeholder, runs createTask's
     * task on a new thread and clears the current rows at once, so the spinner stays until the
     * task publishes new rows. It is called here after a delete and from UnosPregledaVAController
     * after a save.
     */
    public void popuniTablicuVAPregled() {
         tablicaPopisVAPregleda.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);       
       Task task = createTask();    
        new Thread(task).start();              
        progressIndicator.progressProperty().bind(task.progressProperty());  
        listaVAPregledi.clear();
    }
    
     private Task createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the bound indicator indeterminate.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // Waits 500 ms before the query; an interrupt is only logged, and loading
                        // continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisPregledaVAController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();

                } finally {
                    // Placed in finally so the spinner is hidden on the FX thread even when
                    // popuniTablicu throws.
                    Platform.runLater(()->progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }

    /**
     * Runs on the task's background thread. It reads every row for the selected Melrodex into a
     * fresh list and numbers the rows in result order, so three rows get redBroj 1, 2 and 3.
     */
    private void popuniTablicu() {
         ResultSet rs = BazaVAPregled.dajVAPregled(GlavniPanelController.getOdabranaMelrodex());
         ObservableList<PregledVA> ucitano = FXCollections.observableArrayList();
         int br=1;
      try{
             while(rs.next()){
                PregledVA pva=new PregledVA();
                pva.setId(rs.getInt("id"));
                pva.setRedBroj(String.valueOf(br));
                pva.setOznakaPregledaVA(rs.getString("oznaka"));
                pva.setNazivPregledaVA(rs.getString("naziv"));
                pva.setEkva(rs.getBoolean("ekva"));               
                ucitano.add(pva);   
                 br++;
            }
        } catch (SQLException ex) {
            // After an SQLException, the rows read before the error are still published below.
            Logger.getLogger(PopisPregledaVAController.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            try {
                // Closes the ResultSet that dajVAPregled returned open.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisPregledaVAController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
         // listaVAPregledi drives the table, so it is replaced in one step on the FX thread
         // instead of being filled from this thread.
         Platform.runLater(() -> listaVAPregledi.setAll(ucitano));
    }
}
