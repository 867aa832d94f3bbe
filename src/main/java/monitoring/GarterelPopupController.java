/*
 * Shows a popover card for one employee: name, business unit and department labels, plus a table
 * of their trainings with issue and expiry dates. After FXML loading, initialize sets up the
 * columns and the two buttons and stores the controller in a static field. prikaziDjelatnika must
 * then be called with the employee and the PopOver, because both button handlers use them. Expiry
 * cells are coloured by the days from today, recounted on every cell update, and the detail button
 * loads the employee into the entry panel of the main window.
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

import solrovex.DjelatnikOsposobljavanja;
import solrovex.UnosDjelatnikaController;

import org.controlsfx.control.PopOver;

import zastitanaradu.GlavniPanelController;

/**
 * FXML Controller class
 *
 */
public class GarterelPopupController implements Initializable {

    @FXML
    private Label lblImePrezime;
    @FXML
    private Label lblOdjel;
    @FXML
    private Label lblPoslovnica;
    @FXML
    private TableView<DjelatnikOsposobljavanja> tablicaGarterel;
    @FXML
    private TableColumn<DjelatnikOsposobljavanja, String> kolNaziv;
    @FXML
    private TableColumn<DjelatnikOsposobljavanja, LocalDate> kolDatumIzdavanja;
    @FXML
    private TableColumn<DjelatnikOsposobljavanja, LocalDate> kolDatumIsteka;
    @FXML
    private Button btnCancel;
    @FXML
    private Button btnPrikaziDjelatnika;

    /**
     * Employee currently shown; it is handed to the entry form by the detail button.
     */
    private DjelatnikPregled dp;

    /**
     * Starts empty and is replaced, not filled, by prikaziDjelatnika.
     */
    private ObservableList<DjelatnikOsposobljavanja> listaDjelatnikGarterel = FXCollections.observableArrayList();

    /**
     * Refers to the controller whose initialize ran last; a later load of the same FXML overwrites
     * it.
     */
    private static GarterelPopupController instance;
    /**
     * Null until prikaziDjelatnika stores the popover that both buttons hide.
     */
    private PopOver p = null;

    public DjelatnikPregled getDjelatnikPregled() {
        return dp;
    }

    public void setDjelatnikPregled(DjelatnikPregled dp) {
        this.dp = dp;
    }

    public static GarterelPopupController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        urediTablicuGarterel();
        btnCancel.setOnAction((ActionEvent e) -> {
            p.hide();
        });
        btnPrikaziDjelatnika.setOnAction((ActionEvent e) -> {
            
                // Both branches open the panel with nadodajPanel and pass dp to izmjenaDjelatnika;
                // only the false branch calls zatvoriTab first.
                if(!GlavniPanelController.getInstance().getTabByIdifExist("Unos Djelatnika")){
                    GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
                    GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                    UnosDjelatnikaController.getInstance().izmjenaDjelatnika(dp);
                }
                else{
                    GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                    UnosDjelatnikaController.getInstance().izmjenaDjelatnika(dp);}
                    // Runs after either branch and selects the second tab (index 1) of the entry
                    // form's data tabs, then the popover is hidden.
                    UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(1);
                    p.hide(); 
           
        });
    }

    /**
     * Must run after initialize, since it writes to the injected labels and table; a null dp
     * throws NullPointerException at the first getter.
     */
    public void prikaziDjelatnika(DjelatnikPregled dp, PopOver p) {
        this.p = p;
        this.dp = dp;
        
        lblImePrezime.setText(dp.getIme()+" "+dp.getPrezime());
        lblPoslovnica.setText(dp.getPoslovnaJedinica());
        lblOdjel.setText(dp.getOdjel());

        // The table gets dp's own observable list, so later changes to that list show up in the
        // table.
        listaDjelatnikGarterel = dp.getListaGarterel();
        tablicaGarterel.setItems(listaDjelatnikGarterel);
    }

    private void urediTablicuGarterel() {
          // One factory serves both date columns and builds a new DatumValueCell for each cell the
          // table creates.
          Callback<TableColumn<DjelatnikOsposobljavanja, LocalDate>, TableCell<DjelatnikOsposobljavanja, LocalDate>> dateCellFactory
                = column -> new DatumValueCell();
      
        // set values for first column
        kolNaziv.setCellValueFactory(cellData -> cellData.getValue().nazivOsposobljavanjaProperty());
        // Dividing by 5/2 gives 40% of the table width; the date columns take 30% and 29%, so
        // together the columns fill 99% and follow resizing.
        kolNaziv.prefWidthProperty().bind(tablicaGarterel.widthProperty().divide(5. / 2));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        
        
        kolDatumIzdavanja.setCellValueFactory(cellData -> cellData.getValue().datumIzdavanjaProperty());
        kolDatumIzdavanja.prefWidthProperty().bind(tablicaGarterel.widthProperty().divide(100. / 30));
        kolDatumIzdavanja.setStyle("-fx-alignment: CENTER;");
        kolDatumIzdavanja.setCellFactory(dateCellFactory);
        
        
        kolDatumIsteka.setCellValueFactory(cellData -> cellData.getValue().datumIstekaProperty());
        kolDatumIsteka.prefWidthProperty().bind(tablicaGarterel.widthProperty().divide(100./29));
        kolDatumIsteka.setStyle("-fx-alignment: CENTER;");
        kolDatumIsteka.setCellFactory(dateCellFactory);
    }

           
      /**
       * Empty rows are cleared, a null date shows "---", the "Datum izdavanja" column shows the
       * date in the locale's medium style, and every other column goes to izracunaj for colouring.
       */
      class  DatumValueCell extends TableCell<DjelatnikOsposobljavanja,LocalDate>{
        @Override
        protected void updateItem(LocalDate item, boolean empty) {
       super.updateItem(item,empty);
       // Cells are reused while scrolling, so an empty one drops the text, style and tooltip a
       // previous row left.
       if(empty==true){
           setText(null);
           setGraphic(null);
           setStyle(null);
           setTooltip(null);
       }
       else{
     if(item==null) {
         setText("---");
         setStyle(null);
         setTooltip(null);
         setGraphic(null);
     }
        
        
         else if(item!=null){
           // The choice rests on the header text, so renaming the header in FXML moves that column
           // to the coloured branch.
           if(this.getTableColumn().getText().equals("Datum izdavanja")){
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
       * Period supplies the years, months and days for the tooltip, while ChronoUnit.DAYS gives
       * the total that picks the colour: past dates dark gray, 0 to 15 days red, 16 to 30
       * goldenrod, over 30 yellowgreen. Example: a date 20 days ahead gives 20, fails the first
       * test, passes 20 > 15 and 20 <= 30, so the cell turns goldenrod.
       */
      private  void izracunaj(LocalDate d){
                  Tooltip tip=new Tooltip();
                  tip.setStyle("-fx-font-size:12pt;-fx-text-fill:white");
             LocalDate datePocetni=LocalDate.now();
            LocalDate dateEnd =d;
            // Period.between keeps the sign, so a past date has negative parts that are negated
            // for the tooltip.
            Period p=Period.between(datePocetni, dateEnd);;
            long p2=ChronoUnit.DAYS.between(datePocetni, dateEnd);
            
          
              // A date 5 days back gives -5, a dark gray cell and a tooltip total of -(-5) = 5
              // days.
              if(p2<0){
                  setStyle("-fx-background-color:-fx-table-cell-border-color, darkgray ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                  
                  setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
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
                 
                      // Reached for totals from 0 to 15, so a date equal to today is red.
                      setStyle("-fx-background-color:-fx-table-cell-border-color, red ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                  
                  setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                  tip.setText("Preostalo još "+p.getYears()+" god. "+p.getMonths()+" mj.,\n i "+p.getDays()+"  dana do isteka. \n( ukupno  "+p2+"  dana )");
                  setTooltip(tip);
                  setGraphic(null);
                  }
                
       }        
    } 
    }
