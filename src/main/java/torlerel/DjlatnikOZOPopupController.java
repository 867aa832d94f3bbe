/*
 * Fills a PopOver that shows one employee's protective equipment (DjelatnikOZS rows loaded by
 * employee id), with the name, branch and department labels above the table. prikaziDjelatnika
 * must be called after FXML loading and before either button is used, because it stores the
 * PopOver and the DjelatnikPregled that the button handlers rely on. The two date columns share
 * one cell class. It prints the assignment date plainly and colours the expiry date by days
 * remaining, with a tooltip giving the period. The "show employee" button opens or reuses the
 * "Unos Djelatnika" tab, loads the same employee for editing, switches to that panel's fourth tab
 * and closes the popover.
 */
package torlerel;

import Utill.DateUtil;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.util.Callback;

import solrovex.DjelatnikOZS;
import solrovex.UnosDjelatnikaController;

import monitoring.DjelatnikPregled;

import org.controlsfx.control.PopOver;

import zastitanaradu.GlavniPanelController;

/**
 * FXML Controller class
 */
public class DjlatnikOZOPopupController implements Initializable {

    @FXML
    private AnchorPane paneZaglavlje;
    @FXML
    private Label lblImePrezime;
    @FXML
    private Label lblOdjel;
    @FXML
    private Label lblPoslovnica;
    @FXML
    private TableView<DjelatnikOZS> tablicaOZO;
    @FXML
    private TableColumn<DjelatnikOZS, String> kolNaziv;
    @FXML
    private TableColumn<DjelatnikOZS, LocalDate> kolDatumZaduzenja;
    @FXML
    private TableColumn<DjelatnikOZS, LocalDate> kolDatumIsteka;
    @FXML
    private Button btnPrikaziDjelatnika;
    @FXML
    private Button btnCancel;
    private  ObservableList<DjelatnikOZS> listaDjelatnikOZS= FXCollections.observableArrayList();
    /**
     * Set in initialize, so it refers to the most recently loaded controller and is null until the
     * FXML has been loaded once.
     */
    private static DjlatnikOZOPopupController instance;
    /**
     * Stays null until prikaziDjelatnika runs; both button handlers call p.hide() and depend on it
     * having been set.
     */
    private  PopOver p=null;
    private DjelatnikPregled dp;
    
   
             /**
              * Rows from each prikaziDjelatnika call are appended here, and this same list becomes
              * the table items and dp's OZO list.
              */
             ObservableList<DjelatnikOZS> ozo=FXCollections.observableArrayList();
             DjelatnikOZS dozs=null;
   
    public static DjlatnikOZOPopupController getInstance(){
        return instance;
    }

  
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        urediTablicuOZO();
       
            
       
        btnCancel.setOnAction((e)->{
        
            p.hide();
        });
        
       btnPrikaziDjelatnika.setOnAction((e)->{
           
           
           // When the tab is not found, any tab with that name is closed before the panel is
           // added. In both branches, UnosDjelatnikaController.getInstance() is called only after
           // nadodajPanel, so it is read after the panel is added.
           if (GlavniPanelController.getInstance().getTabByIdifExist("Unos Djelatnika")==false){
               
                 
            GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
            GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
            UnosDjelatnikaController.getInstance().izmjenaDjelatnikaPopup(dp);
           
           }else {
          
            GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
            UnosDjelatnikaController.getInstance().izmjenaDjelatnikaPopup(dp);
           
        }
           
          // Index 3 selects the fourth tab of the employee entry form's data tab pane.
          UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(3);
        
           p.hide();
        });
        
    }

    
    public void prikaziDjelatnika(DjelatnikPregled dp, PopOver p){
        
        
        this.p=p;
         
         
        // Queries the equipment by the employee id. Each row becomes a DjelatnikOZS, with its SQL
        // dates converted to LocalDate through DateUtil.
        ResultSet rs = BazaTorleRel.dajDjelatnikOZO(dp.getId());
        try {
            
            while (rs.next()) {
                dozs = new DjelatnikOZS();
                dozs.setIddjelatnik(rs.getInt("iddjelatnik"));
                dozs.setOznakaOZS(rs.getString("oznaka"));
                dozs.setNazivOZS(rs.getString("naziv"));
                dozs.setDatumZaduzenja(DateUtil.getLocalDate(rs.getDate("datumzaduzenja")));
                dozs.setDatumIsteka(DateUtil.getLocalDate(rs.getDate("datumisteka")));
                ozo.add(dozs);
            }
        } catch (SQLException ex) {
            // A read error is only logged; the rows already read are still shown.
            Logger.getLogger(DjlatnikOZOPopupController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(DjlatnikOZOPopupController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

       
 // Gives the loaded equipment list to the DjelatnikPregled object as well.
 dp      .setListaOZO(ozo);
        lblImePrezime.setText(dp.getIme() + " " + dp.getPrezime());
        lblPoslovnica.setText(dp.getPoslovnaJedinica());
        lblOdjel.setText(dp.getOdjel());
        tablicaOZO.setItems(ozo);
        
        // Kept for the "show employee" handler, which passes it to izmjenaDjelatnikaPopup.
        this.dp=dp;
    }

     private void urediTablicuOZO() {

        
          // One factory serves both date columns. DatumValueCell then tells them apart by the
          // column's header text.
          Callback<TableColumn<DjelatnikOZS, LocalDate>, TableCell<DjelatnikOZS, LocalDate>> dateCellFactory = (TableColumn<DjelatnikOZS, LocalDate> col) -> new DatumValueCell();
          
     kolNaziv.setCellValueFactory(cellData -> cellData.getValue().NazivOZSProperty());
        // The widths are fractions of the table width: 1/2.5 = 40%, 1/3.3333… = 30% and 1/3.4483…
        // = 29%, which leaves 1% spare.
        kolNaziv.prefWidthProperty().bind(tablicaOZO.widthProperty().divide(2.5));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        
     kolDatumZaduzenja.setCellValueFactory(cellData -> cellData.getValue().datumZaduzenjaProperty());
        kolDatumZaduzenja.prefWidthProperty().bind(tablicaOZO.widthProperty().divide(3.3333333333333335d));
        kolDatumZaduzenja.setStyle("-fx-alignment: CENTER;");
        kolDatumZaduzenja.setCellFactory(dateCellFactory);
        
      kolDatumIsteka.setCellValueFactory(cellData -> cellData.getValue().datumIstekaProperty());
        kolDatumIsteka.prefWidthProperty().bind(tablicaOZO.widthProperty().divide(3.4482758620689653d));
        kolDatumIsteka.setStyle("-fx-alignment: CENTER;");
        kolDatumIsteka.setCellFactory(dateCellFactory);
        
    }
       /**
        * Renders a date cell. An empty row is cleared entirely, a missing date shows "---", and a
        * real date is formatted or coloured depending on the column.
        */
       class DatumValueCell extends TableCell<DjelatnikOZS, LocalDate> {

       @Override
        protected void updateItem(LocalDate item, boolean empty) {
 
          // super.updateItem must run first so the cell's own empty and item state is current
          // before it is restyled.
          super.updateItem(item, empty);
          
           

            if (empty) {
               
                 // Cells are reused while scrolling, so the style and tooltip must be reset as
                 // well as the text, or an earlier row's colour would remain.
                 this.setText(null);
                 this.setGraphic(null);
                 this.setStyle(null);
                 this.setTooltip(null);
            }else if(item == null){
                        this.setText("---");
                 this.setStyle(null);
                 this.setTooltip(null);
                 this.setGraphic(null);
            }
            else if (item != null){
                
                // Only the column whose header reads exactly "Datum zaduženja" gets the plain
                // localized date. Every other column using this factory goes through izracunaj, so
                // renaming that header changes which column is coloured.
                if(getTableColumn().getText().equals("Datum zaduženja")){
                   
                     this.setText(item.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                }else{
                
                    izracunaj(item);
                }

            } else {
                this.setText(null);
                this.setGraphic(null);
            }

        }
        
       /**
        * Colours the cell by the whole days from today to d and adds a tooltip showing the Period
        * split into years, months and days. Past dates are dark gray, 0 to 15 days are red, 16 to
        * 30 are goldenrod and more than 30 are yellow-green.
        */
       private void izracunaj(LocalDate d){
          
           Tooltip tip=new Tooltip();
  
  
    tip.setStyle("-fx-font-size:12pt;-fx-text-fill:white");
    
    LocalDate datePocetni=LocalDate.now();
    LocalDate dateEnd= d;
    
    // The Period supplies the years/months/days text, while p2 is the total day count that decides
    // the colour. For example, d 20 days ahead within the same month gives Period 0/0/20 and p2 =
    // 20, which is goldenrod.
    Period p=Period.between(datePocetni, dateEnd);
    long p2 = ChronoUnit.DAYS.between(datePocetni, dateEnd);
    
        if (p2 < 0) {//kada je prošlo vrijeme
            
            this.setStyle("-fx-background-color:-fx-table-cell-border-color, darkgray ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");

            this.setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));

            // For a past date the Period components are negative, so negated() turns them positive
            // for display, and -p2 gives the positive total.
            tip.setText("Prošlo je više od " + p.negated().getYears() + " god. " + p.negated().getMonths() + " mj. ,\n i  " + p.negated().getDays() + " dana od isteka.\n ( ukupno  " + (-p2) + "  dana )");
            this.setTooltip(tip);
            this.setGraphic(null);
            
        }    else if (p2 <= 15) {//kada je ispod 15 dan: kraj
            

            // This branch covers p2 from 0 to 15, so an item that expires today is shown in red,
            // not as expired.
            this.setStyle("-fx-background-color:-fx-table-cell-border-color, red ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");

            this.setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));

            tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj.,\n i " + p.getDays() + "  dana do isteka. \n( ukupno  " + p2 + "  dana )");
            this.setTooltip(tip);
            this.setGraphic(null);

        } else if (p2 > 15 && p2 != 0) {


            if (p2 > 15 && p2 <= 30) {
                
                this.setStyle("-fx-background-color:-fx-table-cell-border-color, goldenrod ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                this.setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
               tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i " + p.getDays() +"  dana do isteka. \n( ukupno  "+p2+"  dana )"); 
                this.setTooltip(tip);
                this.setGraphic(null);

                
            } else if (p2 > 30) {
                this.setStyle("-fx-background-color:-fx-table-cell-border-color, yellowgreen ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                this.setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
               tip.setText("Preostalo još " + p.getYears() +" god. " + p.getMonths() + " mj,\n i " + p.getDays() +"  dana do isteka. \n( ukupno  "+p2+"  dana )"); 
                this.setTooltip(tip);
                this.setGraphic(null);
                
            } else {

                this.setTooltip(null);
                this.setGraphic(null);
                Tooltip.uninstall(this, tip);

            }

        }
           
          
       }
       
        }
        
    
}
