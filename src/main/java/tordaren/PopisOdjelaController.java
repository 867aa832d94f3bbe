/*
 * Shows the company's departments in a table that can be filtered and sorted, and opens the entry
 * form tab to add or edit a row. A background thread reads rows through BazaTordaren.dajOdjel into
 * listaOdjela. The table shows that list through a FilteredList, driven by the filter text field
 * and combo box, and then a SortedList bound to the table's comparator. initialize stores the
 * controller in a static field, so UnosOdjelaController can call popuniTablicuTordaren after a
 * save. That field refers to whichever instance was initialized last.
 */
package tordaren;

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
import javafx.beans.value.ObservableValue;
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

import mitebex.PregledPoslovnihJedinicaController;

import zastitanaradu.GlavniPanelController;

public class PopisOdjelaController implements Initializable {

   @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Odjel> tablicaPopisOdjela;
    @FXML
    private TableColumn<Odjel, String> kolPretraga;
    @FXML
    private TableColumn<Odjel, String> kolRedBr;
    @FXML
    private TableColumn<Odjel, String> kolOznaka;
    @FXML
    private TableColumn<Odjel, String> kolNaziv;
    private static PopisOdjelaController  instance;
    /**
     * This is the only source list. The table shows it only through the wrappers built in
     * urediFilter, so a reload replaces its contents with setAll instead of setting new table
     * items.
     */
    private final ObservableList<Odjel> listaOdjela = FXCollections.observableArrayList();
      ProgressIndicator progressIndicator = new ProgressIndicator();
   private ToolBar tbFilter;
  private TextField tfilter;
  private ComboBox cbFilter;
    public static PopisOdjelaController getInstance(){
       return instance;
   }
    @Override
    public void initialize(URL url, ResourceBundle rb) {
      instance=this;
      // tbFilter and tfilter must exist before the column setup puts the toolbar in the header and
      // before urediFilter listens to the text. Loaded rows reach listaOdjela later, through
      // Platform.runLater, after urediFilter has already wrapped it.
      kreirajToolBarFilter();
        urediKoloneUTabliciTordaren();
        popuniTablicuTordaren();
        urediFilter(tablicaPopisOdjela);
      // Both branches call nadodajPanel. When getTabByIdifExist returns false, any tab named "Unos
      // odjela" is closed first.
      btnUnos.setOnAction(e->{
             if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos odjela")) {
            GlavniPanelController.getInstance().zatvoriTab("Unos odjela");
            GlavniPanelController.getInstance().nadodajPanel("Unos odjela", "/tordaren/UnosOdjela.fxml");
               }else{
            GlavniPanelController.getInstance().nadodajPanel("Unos odjela", "/tordaren/UnosOdjela.fxml");
                 }
      });
      
      // The selected Odjel is handed to the form through UnosOdjelaController.getInstance() after
      // nadodajPanel, so the instance current at that moment receives it. The selection is then
      // cleared.
      btnPromjena.setOnAction(e->{
          int selectdIndex = tablicaPopisOdjela.getSelectionModel().getSelectedIndex();
        if (selectdIndex != -1) {
           Odjel o=tablicaPopisOdjela.getSelectionModel().getSelectedItem();
            if(o!=null){
              if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos odjela")) {
            GlavniPanelController.getInstance().zatvoriTab("Unos odjela");
            GlavniPanelController.getInstance().nadodajPanel("Unos odjela", "/tordaren/UnosOdjela.fxml");
            UnosOdjelaController.getInstance().izmjenaOdjela(o);
            tablicaPopisOdjela.getSelectionModel().clearSelection();
               }else{
            GlavniPanelController.getInstance().nadodajPanel("Unos odjela", "/tordaren/UnosOdjela.fxml");
            UnosOdjelaController.getInstance().izmjenaOdjela(o);
            tablicaPopisOdjela.getSelectionModel().clearSelection();
                 }
            }
      }
      });
      
       // Deletion runs only after the user confirms with OK and only when UtillBaza.provjeraOdjela
       // returns false for the selected row. After a delete the whole table reloads from the
       // database, which also renumbers redBroj.
       btnBrisanje.setOnAction(e -> {
          int selectdIndex = tablicaPopisOdjela.getSelectionModel().getSelectedIndex();
        if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati odjel");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK){
                      if(!UtillBaza.provjeraOdjela(tablicaPopisOdjela.getSelectionModel().getSelectedItem())){
                          if ((BazaTordaren.obrisiOdjel(tablicaPopisOdjela.getSelectionModel().getSelectedItem()))){
                       popuniTablicuTordaren();
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan odjel", 1, "Information graphic");
                }else {
                 KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan odjel", 2, "Error graphic");
                }
                      }  
                }        
            }
      });
    }    
    
    /**
     * Builds the controls shown in the kolPretraga header: a text field and a combo box that picks
     * the column to match, either Oznaka or Naziv, with Naziv as the default.
     */
    private void kreirajToolBarFilter(){
        
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter=new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList(
                "Oznaka","Naziv");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250.0);
        cbFilter.setPrefHeight(25.0);
        tfilter.setPrefWidth(200.0);
        tfilter.setPrefHeight(25.0);
        tbFilter.getItems().addAll(tfilter,cbFilter);
    }
    
    private void urediFilter(TableView tablicaPregleda){
        FilteredList<Odjel> filteredData = new FilteredList<>(listaOdjela , p -> true);
        // The predicate is replaced only when the text changes, so it uses the combo box value
        // from the moment of the last edit.
        tfilter.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(final ObservableValue<? extends String> observable, final String oldValue, final String newValue) {
                filteredData.setPredicate(pregled -> {
        	    // If filter text is empty, display all departments.
                        
            if (newValue == null || newValue.isEmpty()) {
                return true;
            }
            // Matching is a case-insensitive prefix test on the chosen column. For example, the
            // filter "sk" keeps "Skladište" but hides "Glavno skladište".
            String lowerCaseFilter = newValue.toLowerCase();
            if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
            if (pregled.getOznakaOdjela() != null &&  pregled.getOznakaOdjela().toLowerCase().startsWith(lowerCaseFilter) ) {
                return true;
            }
            }else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")){ 
            if (pregled.getNazivOdjela() != null && pregled.getNazivOdjela().toLowerCase().startsWith(lowerCaseFilter)) {
                return true;
            }
            }    
            // While any text is entered, a row is hidden if its chosen field is null or if the
            // combo value is neither option.
            return false;
                });
            }
        });
         SortedList<Odjel> sortedData = new SortedList<>(filteredData);
         // Binding to the table's comparator makes a click on a header reorder the sorted view,
         // while listaOdjela keeps its load order.
         sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
         tablicaPregleda.refresh();
         tablicaPregleda.setItems(sortedData);
     }
    
    
    
    
    private void urediKoloneUTabliciTordaren(){
       
        // The filter runs before the table's own key handling. Consuming Escape stops the table
        // from acting on it after the selection is cleared.
        tablicaPopisOdjela.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisOdjela.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }
        });
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
       // Column widths are fractions of the table width: 1/10, 1/5, and dividing by
       // 1.4705882352941178, which gives 0.68. Together they take 0.98 of the width.
       kolRedBr.prefWidthProperty().bind(tablicaPopisOdjela.widthProperty().divide(10)); 
       kolRedBr.setStyle( "-fx-alignment: CENTER;");
       // Row numbers are stored as strings, so they are parsed before comparing. This puts "10"
       // after "9", whereas string order would put it before "2".
       kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
       kolOznaka.setCellValueFactory(new PropertyValueFactory<>("oznakaOdjela"));
       kolOznaka.prefWidthProperty().bind(tablicaPopisOdjela.widthProperty().divide(5));
       kolOznaka.setStyle( "-fx-alignment: CENTER;");
       kolNaziv.setCellValueFactory(new PropertyValueFactory<>("nazivOdjela"));
       kolNaziv.prefWidthProperty().bind(tablicaPopisOdjela.widthProperty().divide(1.4705882352941178)); 
       kolNaziv.setStyle( "-fx-alignment: CENTER;");
       kolPretraga.setGraphic(tbFilter);
    }
    
    /**
     * Runs on the task's background thread. It fills a local list, numbering redBroj from 1 in
     * result order, and passes only the final setAll to the FX thread, because listaOdjela backs
     * the visible table. If an SQLException occurs, the rows read before it are still published.
     */
    private void popuniTablicu() {
        ResultSet rs=BazaTordaren.dajOdjel(GlavniPanelController.getOdabranaMelrodex());
        Odjel o=null;
        int br=1;
        ObservableList<Odjel> ucitani=FXCollections.observableArrayList();
         try {
            while(rs.next()){
              o=new Odjel();
              o.setId(rs.getInt("id"));
              o.setRedBroj(String.valueOf(br));
              o.setOznakaOdjela(rs.getString("oznakaodjela"));
              o.setNazivOdjela(rs.getString("nazivodjela"));
              o.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
              ucitani.add(o);
              br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisOdjelaController.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
          try {
              rs.close();
          } catch (SQLException ex) {
              Logger.getLogger(PopisOdjelaController.class.getName()).log(Level.SEVERE, null, ex);
          }  
        }
         Platform.runLater(() -> listaOdjela.setAll(ucitani));
    }
  /**
   * Puts a progress indicator in the placeholder and starts a new thread to load the data. The
   * order of the two clears matters: emptying listaOdjela first already empties the sorted view
   * the table holds, so the placeholder shows until the task posts the new rows.
   */
  public void popuniTablicuTordaren(){
      tablicaPopisOdjela.setPlaceholder(progressIndicator);
      progressIndicator.setMaxSize(200, 200);
      progressIndicator.setVisible(true);
      Task task = createTask();
      Thread th = new Thread(task);
      th.start();
      progressIndicator.progressProperty().bind(task.progressProperty());
       listaOdjela.clear();
        tablicaPopisOdjela.getItems().clear();
      
    }
  
  
  
  
  
    /**
     * The task sets indeterminate progress with -1, waits 500 ms, and then loads the rows.
     */
    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PregledPoslovnihJedinicaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    // Runs whether or not the load threw. Platform.runLater executes tasks in the
                    // order they were posted, so the indicator hides after the list update queued
                    // by popuniTablicu.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
           
        };
    }
}
