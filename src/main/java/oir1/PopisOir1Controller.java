/*
 * Lists the OIR-1 records of the company chosen in GlavniPanelController in a table, and drives
 * their creation, editing, deletion and printing. initialize builds the filter toolbar and the
 * columns, starts the load, and then wraps listaOir1 in a filtered and sorted view that the table
 * shows. Loading runs in a background Task: it reads a ResultSet from BazaOir1, builds Oir1
 * objects off the FX thread and adds them to listaOir1 through Platform.runLater. A single record
 * is opened in its form through GlavniPanelController or Template and then handed over with
 * Oir1Controller.getInstance().izmjenaOir1. The static instance set in initialize lets other code
 * reach this controller and call the public popuniTablicuPopisOir1.
 */
package oir1;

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
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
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
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

import zastitanaradu.GlavniPanelController;

public class PopisOir1Controller implements Initializable {
    
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private Button btnIspis;
    
    
    @FXML
    private TableView<Oir1> tablicaPopisOir1;
    @FXML
    private TableColumn<Oir1, String> kolPretraga;
   
    
    @FXML
    private TableColumn<Oir1, String> kolRedBr;
    @FXML
    private TableColumn<Oir1, LocalDate> kolDatumIzdavanja;
    @FXML
    private TableColumn<Oir1, String> kolNadleznaInspekcija;
    @FXML
    private TableColumn<Oir1, String> kolDogadaj;
    
    /**
     * Holds the last controller whose initialize ran, and is null until then.
     */
    private static PopisOir1Controller instance;
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    /**
     * Backing list of all loaded records. The table sees it only through the FilteredList and
     * SortedList built in urediFilter, so records are added or removed here and not on the table.
     */
    private final ObservableList<Oir1> listaOir1 = FXCollections.observableArrayList();
    /**
     * Serves as the table placeholder while loading, and its progress is bound to the running
     * Task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    
    BooleanProperty bp =  new SimpleBooleanProperty(true);
        
    public static PopisOir1Controller getInstance(){
        return instance;
    }
        
  @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
   
      
    // The toolbar must exist first: urediTablicuPopisOir1 puts tbFilter into a column header, and
    // urediFilter listens on tfilter. The load can start before the filter view is built, because
    // that view wraps listaOir1 itself and the loaded rows arrive later through Platform.runLater.
    kreirajToolBarFilter();
    urediTablicuPopisOir1();
    popuniTablicuPopisOir1();
    urediFilter(tablicaPopisOir1);
  
    btnUnos.setOnAction((e) -> {
        // Both branches open the form with nadodajPanel. When getTabByIdifExist returns false, the
        // tab named "Obrazac OIR-1" is closed first.
        if(!GlavniPanelController.getInstance().getTabByIdifExist("Obrazac OIR-1")){
            GlavniPanelController.getInstance().zatvoriTab("Obrazac OIR-1");
            GlavniPanelController.getInstance().nadodajPanel("Obrazac OIR-1","/oir1/Oir1.fxml");
       
          }else{
            GlavniPanelController.getInstance().nadodajPanel("Obrazac OIR-1","/oir1/Oir1.fxml");
          }
    });
  
////////////////////////////////////////////////////////////////////////////////
//                     Promjena i pregled Oir1                                //                    
////////////////////////////////////////////////////////////////////////////////    
    btnPromjena.setOnAction((event)->{
   
     // Nothing happens without a selection. With several rows selected, getSelectedItem gives the
     // most recently selected one.
     int selectdIndex = tablicaPopisOir1.getSelectionModel().getSelectedIndex();
        if(selectdIndex!=-1){
            Oir1 ra = tablicaPopisOir1.getSelectionModel().getSelectedItem();
        
            if (ra != null) {
            
                if(!GlavniPanelController.getInstance().getTabByIdifExist("Obrazac OIR-1")){
                    GlavniPanelController.getInstance().zatvoriTab("Obrazac OIR-1");
                    GlavniPanelController.getInstance().nadodajPanel("Obrazac OIR-1","/oir1/Oir1.fxml");
                    Oir1Controller.getInstance().izmjenaOir1(ra);
                    // The selection is cleared after the hand-over, so the next action needs a new
                    // choice.
                    tablicaPopisOir1.getSelectionModel().clearSelection();
       
                }else{
                    GlavniPanelController.getInstance().nadodajPanel("Obrazac OIR-1","/oir1/Oir1.fxml");
                    Oir1Controller.getInstance().izmjenaOir1(ra);
                    tablicaPopisOir1.getSelectionModel().clearSelection();
                }
            }
         } 
  
    });   

////////////////////////////////////////////////////////////////////////////////
//                        Brisanje Oir1                                       //                    
////////////////////////////////////////////////////////////////////////////////       
    btnBrisanje.setOnAction((e)->{
    int selectdIndex = tablicaPopisOir1.getSelectionModel().getSelectedIndex();
    // Deletion is offered only when exactly one row is selected: index -1 means no selection, and
    // a size of two or more means a multi-selection.
    if(selectdIndex != -1 && tablicaPopisOir1.getSelectionModel().getSelectedItems().size()<2){
        Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION,"Brisanje","Želite li obrisati Oir1");
         Optional<ButtonType> result = alert.showAndWait();
         if (result.get() == ButtonType.OK){
                // On success the list is reloaded through popuniTablicuPopisOir1. On failure an
                // error notification appears in the centre and the table is left as it was.
                if(BazaOir1.obrisiOir1(tablicaPopisOir1.getSelectionModel().getSelectedItem())){
                    popuniTablicuPopisOir1();
                   KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješno obrisan Oir1",1,"Information graphic");
                }else{
                   KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan Oir1",2,"Error graphic");
                }   
          }
     }
           
   }); 
    
////////////////////////////////////////////////////////////////////////////////
//                      Ispis odabranih Oir1                                  //                    
////////////////////////////////////////////////////////////////////////////////    
   btnIspis.setOnAction((e)->{
       int selectdIndex = tablicaPopisOir1.getSelectionModel().getSelectedIndex();
       if(selectdIndex!=-1){
          // Unlike deletion, printing takes every selected row.
          ispis(tablicaPopisOir1.getSelectionModel().getSelectedItems());
         }
    });
}
  
    
 /**
  * Metoda koja kreira toolbar za filtriranje
  */   
  private void kreirajToolBarFilter(){
       tbFilter = new ToolBar();
       tfilter = new TextField();
       tfilter.setPromptText("Filter");
       tfilter.setId("textField");
       cbFilter = new ComboBox();
       // This is the only criterion. urediFilter compares the selected item with this same string,
       // so if one is renamed without the other, every non-empty filter hides all rows.
       ObservableList<String> filter = FXCollections.observableArrayList("Nadležna inspekcija");
       cbFilter.getItems().addAll(filter);
       cbFilter.setValue("Nadležna inspekcija");
       
       cbFilter.setPrefWidth(250);
       cbFilter.setPrefHeight(25);
       tfilter.setPrefWidth(200);
       tfilter.setPrefHeight(25);
       tbFilter.getItems().addAll(tfilter,cbFilter);
  }
  
  /**
  *Metoda filtrira po korisnikovom zadanom parametru (kriteriju) u textu
  ** i prikazuje podatke u tablici
  * @param tablicaPregleda 
  */
  private void urediFilter(TableView  tablicaPregleda){
       // The predicate starts out as always true, so all rows show until the user types.
       FilteredList<Oir1> filteredData = new FilteredList<>(listaOir1, p -> true);
       
       // The predicate is replaced only when the text changes; choosing another combo box item
       // alone does not re-filter.
       tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
           filteredData.setPredicate(pregled ->{
            if(newValue == null || newValue.isEmpty()){
                  return true;
             }   
            String lowerCaseFilter = newValue.toLowerCase();

            if(cbFilter.getSelectionModel().getSelectedItem().equals("Nadležna inspekcija")){
                // The match is a case-insensitive prefix test on the inspection text. That text
                // can hold two names on separate lines, and only the start of the whole text is
                // tested: for "Prva\nDruga", "pr" matches but "dr" does not. A row with a null
                // text never matches a non-empty filter.
                if(pregled.getNadleznaInspekcijaOpis() != null &&  pregled.getNadleznaInspekcijaOpis().toLowerCase().startsWith(lowerCaseFilter)){
                    return true;
                }
            }
            return false; 
         });
     });
   
    SortedList<Oir1> sortedData = new SortedList<>(filteredData);
    // Binding the sorted view to the table's comparator is what lets a click on a column header
    // reorder the shown rows.
    sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
    tablicaPregleda.refresh();
    tablicaPregleda.setItems(sortedData);
}
  
  
////////////////////////////////////////////////////////////////////////////////
//                          Uređivanje tablice                                //                    
////////////////////////////////////////////////////////////////////////////////
  private void urediTablicuPopisOir1(){  
      // Multiple selection serves printing. ESCAPE is caught in an event filter, before the
      // table's own key handling, and clears the selection.
      tablicaPopisOir1.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
      tablicaPopisOir1.addEventFilter(KeyEvent.KEY_PRESSED,new EventHandler<KeyEvent>() {
       @Override
       public void handle (KeyEvent e) {
           if(e.getCode() == KeyCode.ESCAPE) {
               tablicaPopisOir1.getSelectionModel().clearSelection();
               e.consume(); return;
             }
         }      
      });
     
       kolRedBr.setCellValueFactory(cellData ->  cellData.getValue().redBrojProperty());
       // Widths are fixed fractions of the table width: dividing by 12.5 gives 8 %, by 10 gives 10
       // % and by 3.333... gives 30 %, so the five leaf columns together take 88 %.
       kolRedBr.prefWidthProperty().bind(tablicaPopisOir1.widthProperty().divide(12.5));
       kolRedBr.setStyle( "-fx-alignment: CENTER;");
       // Row numbers are strings, so they are compared as integers. As text, "10" would sort
       // before "9"; parsed, it comes after.
       kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
       
      // DateCell renders the LocalDate values of this column, which shows datumPrijave.
      Callback<TableColumn<Oir1,LocalDate>, TableCell<Oir1,LocalDate>> dateCellFactory = (TableColumn<Oir1,LocalDate> param) -> new DateCell<>();      
       kolDatumIzdavanja.setCellValueFactory(cellData -> cellData.getValue().datumPrijaveProperty());
       kolDatumIzdavanja.setCellFactory(dateCellFactory);
       kolDatumIzdavanja.prefWidthProperty().bind(tablicaPopisOir1.widthProperty().divide(10));
       kolDatumIzdavanja.setStyle( "-fx-alignment: CENTER;");
       kolDatumIzdavanja.setEditable(false);

       kolNadleznaInspekcija.setCellValueFactory(cellData ->  cellData.getValue().nadleznaInspekcijaOpisProperty());
       kolNadleznaInspekcija.prefWidthProperty().bind(tablicaPopisOir1.widthProperty().divide(3.3333333333333335));
       kolNadleznaInspekcija.setStyle( "-fx-alignment: CENTER;");
       
       kolDogadaj.setCellValueFactory(cellData ->  cellData.getValue().dogadajOpisSaDatumomProperty());
       kolDogadaj.prefWidthProperty().bind(tablicaPopisOir1.widthProperty().divide(3.3333333333333335));
       kolDogadaj.setStyle( "-fx-alignment: CENTER;");
       
       //Pregled Oir1
       TableColumn kolPregled = new TableColumn("Pregled");
       // This column has no cell value factory: its cells show a button for each non-empty row
       // rather than data, so sorting is turned off.
       kolPregled.setSortable(false);
       kolPregled.prefWidthProperty().bind(tablicaPopisOir1.widthProperty().divide(10));
       kolPregled.setStyle( "-fx-alignment: CENTER;");
       kolPregled.setCellFactory(new Callback<TableColumn<Oir1, Boolean>,TableCell<Oir1, Boolean>>() {
       @Override public TableCell<Oir1, Boolean> call(TableColumn<Oir1, Boolean> param) {
        return new ButtonCell();
        }
     });
       // kolPretraga works as a header group, with the filter toolbar as its graphic and the
       // Pregled column nested beneath it.
       kolPretraga.setGraphic(tbFilter);       
       kolPretraga.getColumns().add(kolPregled);
} 
    
    
/**
 *  Metoda koristi Task da u background - u puni tablicu
 */ 
    public void popuniTablicuPopisOir1(){
          // The progress indicator is visible only while the table has no rows, because it is the
          // placeholder.
          tablicaPopisOir1.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();
        Thread th = new Thread(task);
        th.start();
        // Binding after start is enough, since Task progress updates reach this property on the FX
        // thread.
        progressIndicator.progressProperty().bind(task.progressProperty());
        // This method runs on the FX thread, and the new rows are added by Platform.runLater,
        // which runs only after the current code returns. So clearing here still happens before
        // the reloaded rows arrive.
        listaOir1.clear();
        tablicaPopisOir1.getItems().clear();  
    }
    
    
    /**
     * metoda stvara background Task i poziva metodu koja puni tablicu
     * 
     * @return 
     */
private Task createTask() {
    return new Task<Void>() {
        @Override 
        public Void call() {
            try{
                // indeterminate progress:
                updateProgress(-1, 1);
                updateMessage("Waiting...");
                try {
                    // A fixed half-second pause comes before the query. An interruption is only
                    // logged, and the load continues.
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    Logger.getLogger(Oir1Controller.class.getName()).log(Level.SEVERE, null, ex);
                }
                updateMessage("Running...");
                // Records are read for the company currently chosen in GlavniPanelController.
                ResultSet rs = BazaOir1.dajOir1(GlavniPanelController.getOdabranaMelrodex());
                popuniTablicuPopisOir1(rs);
            }finally{
                // The indicator is hidden on the FX thread inside finally, so it also disappears
                // when the query or the row reading throws.
                Platform.runLater(() -> {
                    progressIndicator.setVisible(false);
                });
              }
              return null;
           }
       };
    }

     /**
      * Turns each row into an Oir1 off the FX thread, numbering from 1 in query order. redBroj is
      * therefore a position, not the id: the third row read gets "3". Rows read before an
      * SQLException are still kept and shown.
      */
     public void popuniTablicuPopisOir1(ResultSet rs){
         Oir1 ra = null;
         int br=1;
         ObservableList<Oir1> ucitani = FXCollections.observableArrayList();
         try {
             while(rs.next()){
            
                 ra = new Oir1();
                 ra.setId(rs.getInt("id"));
                 ra.setRedBroj(String.valueOf(br));
                 ra.setInspekcijaRada1(rs.getString("nazivinspekcije1"));
                 ra.setInspekcijaRada2(rs.getString("nazivinspekcije2"));
                 ra.setDogadjajNastao(rs.getString("dogadjaj"));
                 ra.setDatumDogadjaja(DateUtil.getLocalDate(rs.getDate("datumdogadjaja")));
                 ra.setSati(rs.getString("sat"));
                 ra.setIdOzljeda(rs.getString("ozljedenizaposlenici"));
                 ra.setIdPoginuli(rs.getString("poginulizaposlenici"));
                 ra.setOpisDogadaja(rs.getString("opisdogadaja"));
                 ra.setRukovoditelj(rs.getString("rukovatelj"));
                 ra.setPrisutniZaposlenici(rs.getString("prisutnizaposlenici"));
                 ra.setPrimjenjeneMjere(rs.getString("primjenjenemjere"));
                 ra.setPodnositelj(rs.getString("podnositelj"));
                 ra.setMjestoPrijave(rs.getString("mjestoprijave"));
                 ra.setDatumPrijave(DateUtil.getLocalDate(rs.getDate("datumprijave")));
                 // Both inspection names go on separate lines of one cell. A missing name is
                 // left out instead of being shown as text.
                 String insp1 = rs.getString("nazivinspekcije1");
                 String insp2 = rs.getString("nazivinspekcije2");
                 ra.setNadleznaInspekcijaOpis(insp1 == null ? insp2 : (insp2 == null ? insp1 : insp1+"\n"+insp2));
                 // The event column shows the event date in the default locale's medium style,
                 // then two spaces, a dash and two spaces, then the hour text, with the event
                 // itself on a second line.
                 ra.setDogadajOpisSaDatumom(DateUtil.getLocalDate(rs.getDate("datumdogadjaja")).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))+"  -  "+rs.getString("sat")+"\n"+rs.getString("dogadjaj") );
                 
                 ucitani.add(ra);
                 System.out.println("usao u popuni"+br);
                 br+=1;
             }
         } catch (SQLException ex) {
             Logger.getLogger(Oir1Controller.class.getName()).log(Level.SEVERE, null, ex);
         }finally {
           try {
               // The ResultSet is closed here in every case, so the caller must not use it
               // afterwards.
               rs.close();
           } catch ( SQLException ex) {
               Logger.getLogger(Oir1Controller.class.getName()).log(Level.SEVERE, null, ex);
           }
        }
         ucitani.stream().forEach(s->System.out.println( s.getDatumPrijave()+" "+s.getInspekcijaRada1()+"  "+s.getDatumDogadjaja()));
         // listaOir1 backs the visible table, so it is changed only on the FX thread.
         Platform.runLater(() -> listaOir1.addAll(ucitani));
     }
 
     
/////////////////////////////////////////////////////////////////////////////////
//                               Ispis Oir1                                     /
/////////////////////////////////////////////////////////////////////////////////    
    private void ispis(ObservableList<Oir1> listaoir){
        // Builds a comma-separated id list in selection order; for example, ids 4, 7 and 9 give
        // "4,7,9".
        String idArray="";
        for(int i=0; i<listaoir.size();i++){
            if(i==0){
                 idArray+=String.valueOf(listaoir.get(i).getId());
             }else{
                 idArray+=","+String.valueOf(listaoir.get(i).getId());
             }
         }
            
        // The ids become a PostgreSQL ARRAY that unnest expands for the IN test. Rows are further
        // limited to the selected company, whose name and address columns are joined in for the
        // report.
        String sql=" SELECT \n" +
  "oir1.*,\n" +
  "  melrodex.naziv_tvrtke, \n" +
  "  melrodex.adresa, \n" +
  "  melrodex.pbr, \n" +
  "  melrodex.mjesto\n" +
"\n" +
"FROM \n" +
  "public.oir1, \n" +
  "public.melrodex\n" +
"WHERE \n" +
  "melrodex.id = oir1.idtvrtka and oir1.id IN (select(unnest(ARRAY ["+idArray+"])))and idtvrtka='"+GlavniPanelController.getOdabranaMelrodex().getId()+"'";
 // The query and the OIR.jrxml template go to IspisReporta together with btnIspis.
 IspisReporta.ispisButtonSaSubreportom(sql, btnIspis, "OIR.jrxml");
    };   
    
    
/**
 * 
 * klasa za gumb pregleda oir1 u retku tablice
 */    
    private class ButtonCell extends TableCell<Oir1, Boolean> {
    /**
     * One button per cell, reused for whichever rows the cell displays over time.
     */
    final Button cellButton = new Button("Pregled");
     
    ButtonCell(){
        cellButton.setId("btnPregled");
        cellButton.setContentDisplay(ContentDisplay.LEFT);
        cellButton.setOnAction( new EventHandler<ActionEvent>(){
        @Override 
        public void handle(ActionEvent t) {      
            // The button acts on the selected row, not on its own row. The binding in updateItem
            // keeps it enabled only in the selected row, so the two match.
            int selectdIndex = tablicaPopisOir1.getSelectionModel().getSelectedIndex();
            if(selectdIndex!=-1){
                Oir1 ra = tablicaPopisOir1.getSelectionModel().getSelectedItem(); 
                    if (ra != null) {
                        // The record is handed over only after the form is shown, so
                        // izmjenaOir1 acts on the controller of that form.
                        Template.getTamplate().showTemplate("oir1/Oir1.fxml", "anchorPanel", "/ro2/ro2.css");
                        Oir1Controller.getInstance().izmjenaOir1(ra);
                        tablicaPopisOir1.getSelectionModel().clearSelection();
                    }
                } 
           }
        });
    }
   //Display button if the row is not empty
     @Override
    protected void updateItem(Boolean t, boolean empty) {
        super.updateItem(t, empty);
        if(!empty){
            setGraphic(cellButton); 
            // This is re-bound on each update because a cell can move to another row. The button
            // is disabled unless its row index equals the selected index, so with nothing selected
            // (-1) every button is disabled.
            cellButton.disableProperty().bind(tablicaPopisOir1.getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex())); 
            }else{
            setGraphic(null);
          }
       }
    }     
    
}
