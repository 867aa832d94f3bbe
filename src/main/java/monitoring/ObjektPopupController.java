/*
 * Shows a popover card for one object: its name, business unit and address, plus a table of
 * ObjekatEvidencijaPregleda records with a name and two dates. initialize wires the columns and
 * both buttons and records the controller statically. prikaziObjekt must follow with the object
 * and its PopOver, because the buttons hide that popover and pass that object on. Date cells
 * outside the plain column are coloured by days left from today, and the detail button loads the
 * object into the object entry panel.
 */
package monitoring;

import java.net.URL;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.util.Callback;

import mitara.ObjekatEvidencijaPregleda;
import mitara.UnosObjektaController;

import org.controlsfx.control.PopOver;

import zastitanaradu.GlavniPanelController;

/**
 * FXML Controller class
 *
 */
public class ObjektPopupController implements Initializable {

    @FXML
    private Label lblNazivObjekta;
    @FXML
    private Label lblPoslovnaJedinica;
    @FXML
    private Label lblAdresa;
    @FXML
    private TableView<ObjekatEvidencijaPregleda> tablicaLanlalix;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, String> kolNazivLanlalix;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, LocalDate> kolDatumLanlalix;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, LocalDate> kolDatumPonovogLanlalix;
    @FXML
    private Button btnCancel;
    @FXML
    private Button btnPrikaziObjekt;

    /**
     * Object currently shown; the detail button passes it to izmjenaObjekta.
     */
    private ObjektNadzor on;

    /**
     * Empty until prikaziObjekt swaps in the object's own list.
     */
    private ObservableList<ObjekatEvidencijaPregleda> listaLanlalix = FXCollections.observableArrayList();

    /**
     * Set by the controller whose initialize ran last.
     */
    private static ObjektPopupController instance;
    /**
     * Stays null until prikaziObjekt, so the buttons depend on that call having happened.
     */
    private PopOver p = null;

    public ObjektNadzor getOn() {
        return on;
    }

    public void setOn(ObjektNadzor on) {
        this.on = on;
    }


    
    public static ObjektPopupController getInstance(){
    return instance;
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance=this;
        urediTablicuLanlalix();
       btnCancel.setOnAction((ActionEvent e)->{
          p.hide();
       });
       btnPrikaziObjekt.setOnAction((ActionEvent e)->{

            // Either way the panel is added with nadodajPanel and on is passed to izmjenaObjekta;
            // the false branch calls zatvoriTab beforehand.
            if(!GlavniPanelController.getInstance().getTabByIdifExist("Unos objekta")){
            GlavniPanelController.getInstance().zatvoriTab("Unos objekta");
            GlavniPanelController.getInstance().nadodajPanel("Unos objekta", "/mitara/UnosObjekta.fxml");
            UnosObjektaController.getInstance().izmjenaObjekta(on);
            }
            else{
            GlavniPanelController.getInstance().nadodajPanel("Unos objekta", "/mitara/UnosObjekta.fxml");
            UnosObjektaController.getInstance().izmjenaObjekta(on);
            }
            // Selects the first data tab (index 0), unlike the employee popup, then hides the
            // popover.
            UnosObjektaController.getInstance().getTabPanelPodaci().getSelectionModel().select(0);
            p.hide();
       });
       

      
    }    
  
    /**
     * Needs the injected controls from initialize; a null on fails at getNazivObjekta.
     */
    public void prikaziObjekt(ObjektNadzor on,PopOver p){
        this.p=p;
        this.on=on;
        lblNazivObjekta.setText(on.getNazivObjekta());
        lblPoslovnaJedinica.setText(on.getPoslovnaJedinica());
        lblAdresa.setText(on.getAdresa());
        
        // The table holds the object's list itself, so edits to it appear without calling setItems
        // again.
        listaLanlalix = on.getListaPregleda();
        tablicaLanlalix.setItems(listaLanlalix);
    }
    private void urediTablicuLanlalix() {
        
        
           // Both date columns share this factory; each call yields a fresh cell.
           Callback<TableColumn<ObjekatEvidencijaPregleda, LocalDate>, TableCell<ObjekatEvidencijaPregleda, LocalDate>> dateCellFactory
                = column -> new DatumValueCell();
        
        kolNazivLanlalix.setCellValueFactory(cellData -> cellData.getValue().nazivLanlalixProperty());
        // Width shares of 33%, 27% and 39% add to 99% of the table width and are rebound, so they
        // track resizing.
        kolNazivLanlalix.prefWidthProperty().bind(tablicaLanlalix.widthProperty().divide(100. / 33));
        kolNazivLanlalix.setStyle("-fx-alignment: CENTER;");
        
        
        kolDatumLanlalix.setCellValueFactory(cellData -> cellData.getValue().datumObavljenogLanlalixProperty());
        kolDatumLanlalix.prefWidthProperty().bind(tablicaLanlalix.widthProperty().divide(100. / 27 ));
        kolDatumLanlalix.setStyle("-fx-alignment: CENTER;");
        kolDatumLanlalix.setCellFactory(dateCellFactory);
        
        kolDatumPonovogLanlalix.setCellValueFactory(cellData -> cellData.getValue().datumPonovogLanlalixProperty());
        kolDatumPonovogLanlalix.prefWidthProperty().bind(tablicaLanlalix.widthProperty().divide(100. / 39 ));
        kolDatumPonovogLanlalix.setStyle("-fx-alignment: CENTER;");
        kolDatumPonovogLanlalix.setCellFactory(dateCellFactory);   

    }
   /**
    * The column titled "Datum lanlalix" shows the plain date. Any other column is coloured by
    * the number of days left until its date.
    */
   class  DatumValueCell extends TableCell<ObjekatEvidencijaPregleda,LocalDate>{
        @Override
        protected void updateItem(LocalDate item, boolean empty) {
       // The super call must run first so the item and empty flags are current before styling.
       super.updateItem(item,empty);
       // Reused cells must shed the style and tooltip of the row they showed before.
       if(empty==true){
           setText(null);
           setGraphic(null);
           setStyle(null);
           setTooltip(null);
       }
       else{
     // A record without a date shows "---" with no colour.
     if(item==null) {
         setText("---");
         setStyle(null);
         setTooltip(null);
         setGraphic(null);
     }
        
        
         else if(item!=null){
           // Matching is on the header string, so changing the FXML header text changes which
           // column is coloured.
           if(this.getTableColumn().getText().equals("Datum lanlalix")){
           setText(item.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
        } else { 
              
           izracunaj(item);
          
         }
       }else{
           setText(null);
           setGraphic(null);
       }
     }
       }
       
       
      /**
       * Colour follows the whole-day count from today: negative is dark gray, 0 to 15 red, 16 to
       * 30 goldenrod, above 30 yellowgreen. Example: 45 days ahead gives 45 > 30, so the cell is
       * yellowgreen and the tooltip shows 1 month and about two weeks with a total of 45.
       */
      private  void izracunaj(LocalDate d){
                  Tooltip tip=new Tooltip();
                  tip.setStyle("-fx-font-size:12pt;-fx-text-fill:white");
             LocalDate datePocetni=LocalDate.now();
            LocalDate dateEnd =d;
            Period p=Period.between(datePocetni, dateEnd);;
            // The total can run past one month, while the Period parts alone wrap at months and
            // years.
            long p2=ChronoUnit.DAYS.between(datePocetni, dateEnd);
            
          
              if(p2<0){
                  setStyle("-fx-background-color:-fx-table-cell-border-color, darkgray ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                  
                  setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                  // Period parts are negative for a past date; negating them keeps the tooltip
                  // figures positive.
                  tip.setText("Prošlo je više od "+p.negated().getYears()+" god. "+p.negated().getMonths()+""
                          + " mj. ,\n i  "+p.negated().getDays()+" dana od isteka.\n ( ukupno  "+(-p2)+"  dana )");
                  setTooltip(tip);
                  setGraphic(null);
              }
              else if(p2>15&&p2!=0){
              if(p2<=30){
                 
                    setStyle("-fx-background-color:-fx-table-cell-border-color, goldenrod ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                  
                      setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                  tip.setText("Preostalo još "+p.getYears()+" god. "+p.getMonths()+" mj,\n i "+p.getDays()+"  dana do isteka. \n( ukupno  "+p2+"  dana )");
                  setTooltip(tip);
                  setGraphic(null);
              } else if(p2>30){
                   
                  setStyle("-fx-background-color:-fx-table-cell-border-color, yellowgreen ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                  
                  setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                  tip.setText("Preostalo još "+p.getYears()+" god. "+p.getMonths()+" mj,\n i "+p.getDays()+"  dana do isteka. \n( ukupno  "+p2+"  dana )");
                  setTooltip(tip);
                  setGraphic(null);
                }
              else{
                 setTooltip(null); 
                 setGraphic(null);
                 Tooltip.uninstall(this, tip);
              }
              }
              else{
                 
                      // Covers totals of 0 through 15, the nearest upcoming dates.
                      setStyle("-fx-background-color:-fx-table-cell-border-color, red ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                  
                  setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                  tip.setText("Preostalo još "+p.getYears()+" god. "+p.getMonths()+" mj.,\n i "+p.getDays()+"  dana do isteka. \n( ukupno  "+p2+"  dana )");
                  setTooltip(tip);
                  setGraphic(null);
                  }
                
       }        
    } 
}
