/*
 * Shows the machine groups of the company from GlavniPanelController.getOdabranaMelrodex() in a
 * table with a text filter in a column header. Its buttons open the UnosGrupeStrojeva.fxml tab for
 * a new or selected group, or delete a group after confirmation. Loading starts in
 * popuniTablicuGrupeStrojeva, which shows a progress indicator and runs a Task on a new thread.
 * The Task calls popuniTablicu, which reads the ResultSet on that thread and posts the rows to
 * listagrupaStrojeva on the FX thread. That list feeds a FilteredList and a SortedList set as the
 * table's items, so reloads and filtering reach the table without replacing its items.
 */
package pelsario;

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
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import zastitanaradu.GlavniPanelController;

public class PopisGrupaStrojevaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML private TableView<GrupaStrojeva> tablicaPopisGrupaStrojeva ;
    @FXML private TableColumn<GrupaStrojeva,String> kolPretraga;
    @FXML private TableColumn<GrupaStrojeva,String> kolRedBr;
    @FXML private TableColumn<GrupaStrojeva,String> kolOznaka;
    @FXML private TableColumn<GrupaStrojeva,String> kolNaziv;
    /**
     * Holds the most recently initialized controller and is null until initialize has run.
     */
    private static  PopisGrupaStrojevaController instance;
     /**
      * Single source list for the table. It is filled only by the setAll posted from popuniTablicu
      * and emptied in popuniTablicuGrupeStrojeva.
      */
     private final ObservableList<GrupaStrojeva> listagrupaStrojeva =FXCollections.observableArrayList();
    /**
     * Shared by the table placeholder and the loading Task, which hides it when it finishes.
     */
    ProgressIndicator progressIndicator=new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static  PopisGrupaStrojevaController getInstance(){
    return instance;
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Order matters here. The toolbar must exist before the columns take it as a header
        // graphic and before urediFilter listens on tfilter. Loading is started before urediFilter
        // replaces the table items with the sorted view.
        instance=this;
    kreirajToolBarFilter();
    urediKoloneUTabliciGrupeStrojeva();
    popuniTablicuGrupeStrojeva();
    urediFilter(tablicaPopisGrupaStrojeva);
     
      // Both branches end by adding the entry panel. Only when getTabByIdifExist returns false is
      // zatvoriTab called first for the same title.
      btnUnos.setOnAction(e->{
           if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos grupe strojeva")){
               
                GlavniPanelController.getInstance().zatvoriTab("Unos grupe strojeva");
                    GlavniPanelController.getInstance().nadodajPanel("Unos grupe strojeva","/pelsario/UnosGrupeStrojeva.fxml");
           }
                else{
                GlavniPanelController.getInstance().nadodajPanel("Unos grupe strojeva","/pelsario/UnosGrupeStrojeva.fxml");
                        } 
      });
      
        btnPromjena.setOnAction(e->{
              // Nothing happens without a selection, which is also the state after Escape or after
              // a previous edit cleared it.
              int selectdIndex = tablicaPopisGrupaStrojeva.getSelectionModel().getSelectedIndex();
              if( selectdIndex !=-1){
                  GrupaStrojeva g=tablicaPopisGrupaStrojeva.getSelectionModel().getSelectedItem();
                  if(g!=null){
                      if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos grupe strojeva")){
                            GlavniPanelController.getInstance().zatvoriTab("Unos grupe strojeva");
                              GlavniPanelController.getInstance().nadodajPanel("Unos grupe strojeva","/pelsario/UnosGrupeStrojeva.fxml");
                           // This call must follow nadodajPanel. The selected group is passed to
                           // UnosGrupeStrojevaController for editing, then the selection is
                           // cleared so the next click needs a new choice.
                           UnosGrupeStrojevaController.getInstance().izmjenaGrupeStrojeva(g);
                           tablicaPopisGrupaStrojeva.getSelectionModel().clearSelection();
                      }
                      else{
                       
                           GlavniPanelController.getInstance().nadodajPanel("Unos grupe strojeva","/pelsario/UnosGrupeStrojeva.fxml");
                           UnosGrupeStrojevaController.getInstance().izmjenaGrupeStrojeva(g);
                           tablicaPopisGrupaStrojeva.getSelectionModel().clearSelection();
                      }     
                  }
              }
      });
      
        btnBrisanje.setOnAction(e->{
             int selectdIndex = tablicaPopisGrupaStrojeva.getSelectionModel().getSelectedIndex();
                 if( selectdIndex !=-1){
              
               
                 
                 Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION,"Brisanje", "Želite li obrisati grupu" );
                 Optional<ButtonType> result = alert.showAndWait();
                   // Deletion needs OK in the dialog and a false result from
                   // UtillBaza.provjeraGrupaStroja for the selected group. When that check returns
                   // true, the button does nothing further and shows no notification.
                   if (result.get() == ButtonType.OK){
                 if (!UtillBaza.provjeraGrupaStroja(tablicaPopisGrupaStrojeva.getSelectionModel().getSelectedItem())){
                if(BazaProizvodjac.obrisiGrupuStrojeva(tablicaPopisGrupaStrojeva.getSelectionModel().getSelectedItem()))
                {popuniTablicuGrupeStrojeva();
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješno obrisana grupa",1,"Information graphic");
                }
                else{KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješno obrisana grupa",2,"Error graphic");}
                               
              }
              
              }
              
           
                 } 
        });
      

        
    }    
       /**
        * Builds the filter controls placed in the kolPretraga header: a text field, and a combo
        * that picks which field to match and starts on Naziv.
        */
       private void kreirajToolBarFilter(){
       
       tbFilter = new ToolBar();
        tfilter=new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
      
        cbFilter=new ComboBox();
   
        ObservableList<String> filter = FXCollections.observableArrayList(
        "Oznaka",
        "Naziv");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter,cbFilter);
       
      
   }
      
        private void urediFilter(TableView tablicaPregleda){
        FilteredList<GrupaStrojeva> filteredData = new FilteredList<>(listagrupaStrojeva, p ->true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // The predicate is rebuilt only when the text changes, reading the combo choice at
            // that moment. Changing the combo alone keeps the current filter until the text is
            // edited. Matching is a case-insensitive prefix test, so typing ab keeps Abc but not
            // Cab.
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all groups.

                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Compare the field chosen in the combo box with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
                    if (((pregled.getSifra() != null) && (pregled.getSifra().toLowerCase().startsWith(lowerCaseFilter)))) {
                        return true; // Filter matches oznaka.
                     }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if ((pregled.getNaziv() != null) && (pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter))) {
                        return true; // Filter matches naziv.

                    }

                }

                return false; // Does not match.
            })

            ;
        });

        SortedList<GrupaStrojeva> sortedData = new SortedList<>(filteredData);

        // Binding to the table's comparator makes header-click sorting reorder the SortedList, not
        // the source list.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

        tablicaPregleda.refresh();

        tablicaPregleda.setItems(sortedData);
    
        }
    
     private void urediKoloneUTabliciGrupeStrojeva() {
      // An event filter sees Escape before the table's own handlers. It clears the selection and
      // consumes the key so the table does not also act on it.
      tablicaPopisGrupaStrojeva.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
          @Override
          public void handle(KeyEvent e) {
            
              if (e.getCode() == KeyCode.ESCAPE) {
                   // da saznam kada je escape kliknut u tablici
                  
                  tablicaPopisGrupaStrojeva.getSelectionModel().clearSelection();
                   
                  e.consume();
                  return;
              }
              
          }
      });
      
        kolRedBr.setCellValueFactory(new PropertyValueFactory<GrupaStrojeva,String>("redBroj"));
      // Widths are bound to the table width so they resize with it: redBroj takes a tenth and
      // oznaka a fifth.
      kolRedBr.prefWidthProperty().bind(tablicaPopisGrupaStrojeva.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // redBroj holds numbers as text, so the comparator parses them. As strings, 10 would sort
        // before 9; as ints, 9 comes first. popuniTablicu always sets digits here, which parseInt
        // needs.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        kolOznaka.setCellValueFactory(new PropertyValueFactory<GrupaStrojeva,String>("sifra"));
      
         kolOznaka.prefWidthProperty().bind(tablicaPopisGrupaStrojeva.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(new PropertyValueFactory<GrupaStrojeva,String>("naziv"));
        kolNaziv.prefWidthProperty().bind(tablicaPopisGrupaStrojeva.widthProperty().divide(1.4492753623188406));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolPretraga.setGraphic(tbFilter);
    
    }

     /**
      * Runs on the Task's thread, so it fills only a local list and hands it to the FX thread with
      * Platform.runLater. Rows are numbered in the order the ResultSet returns them: three rows
      * get redBroj 1, 2 and 3.
      */
     private void popuniTablicu() {
        ResultSet rs=BazaProizvodjac.dajGrupeStrojeva(GlavniPanelController.getOdabranaMelrodex());
        GrupaStrojeva  g=null;
        int br=1;
        ObservableList<GrupaStrojeva> ucitaneGrupe = FXCollections.observableArrayList();
        try {
            while(rs.next()){
                 g=new  GrupaStrojeva ();
                g.setId(rs.getInt("id"));
                 g.setRedBroj(String.valueOf(br));
                 g.setSifra(rs.getString("oznaka"));
                 g.setNaziv(rs.getString("naziv"));
                 ucitaneGrupe.add(g);
                 br++;
            }
            
        } catch (SQLException ex) {
            Logger.getLogger(PopisGrupaStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
            // After an SQLException, the rows read so far are still posted by the setAll below, so
            // the table can show a partial list beside the error notification.
            Platform.runLater(() -> KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješno učitane grupe",2,"Error graphic"));
        }finally{
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisGrupaStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // setAll replaces the whole list in a single change, so the filtered and sorted views
        // refresh together.
        Platform.runLater(() -> listagrupaStrojeva.setAll(ucitaneGrupe));
     
    }   
public void popuniTablicuGrupeStrojeva(){
// The placeholder shows only while the table is empty, which the clears below ensure until the
// posted rows arrive.
tablicaPopisGrupaStrojeva.setPlaceholder(progressIndicator);

        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());   
         listagrupaStrojeva.clear();
       tablicaPopisGrupaStrojeva.getItems().clear();
          }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 marks the work as indeterminate, so the bound indicator
                    // spins without a percentage.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                    
                        // A half-second pause before loading. An interrupt is logged and loading
                        // still goes on.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisGrupaStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    // Placed in finally so the indicator is hidden on the FX thread even if
                    // popuniTablicu throws.
                    Platform.runLater(() -> progressIndicator.setVisible(false));

                }
                return null;
            }
        };
    }
    
}
