/*
 * Shows a popover for one NadzorVAtrogasniAparat: labels from its odjel, poslovnajedinica,
 * mjesto/adresa and pobliza lokacija values, and a table of its inspection entries read through
 * BazaTorleRel. initialize runs during FXML loading: it stores the controller in a static
 * instance, sets up the table columns and wires two buttons. prikaziVAtrogasniAparat must then be
 * called with the apparatus and its PopOver, because both buttons use the stored p and the open
 * button uses the stored va. Next-due date cells are coloured by the days remaining until that
 * date and carry a tooltip with the remaining or elapsed time.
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
import java.util.Comparator;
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
import javafx.util.Callback;

import org.controlsfx.control.PopOver;

import melmedor.VatrogasniAparatPregled;

public class VatrogasniAparatPopupController implements Initializable {

    @FXML
    private Label lblLokacija;
    @FXML
    private Label lblNazivObjekta;
    @FXML
    private Label lblPoslovnaJedinica;
    @FXML
    private Label lblAdresa;

    @FXML
    private TableView<VatrogasniAparatPregled> tablicaPregleda;

    @FXML
    private TableColumn<VatrogasniAparatPregled, String> kolNazivPregleda;

    @FXML
    private TableColumn<VatrogasniAparatPregled, LocalDate> kolDatumPregleda;

    @FXML
    private TableColumn<VatrogasniAparatPregled, LocalDate> kolDatumPonovogPegleda;
 
    @FXML
    private Button btnCancel;
    
    @FXML
    private Button btnPrikaziVA;
    
    private NadzorVAtrogasniAparat va ;
    ObservableList<VatrogasniAparatPregled> listaPregleda = FXCollections.observableArrayList();
    /**
     * Set in initialize, so getInstance returns the controller loaded most recently, or null
     * before any load.
     */
    private static VatrogasniAparatPopupController instance;
    
    /**
     * Null until prikaziVAtrogasniAparat runs, yet both button handlers call hide on it.
     */
    private org.controlsfx.control.PopOver p = null;

    public static VatrogasniAparatPopupController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
         instance = this;
       urediTablicuPregleda();
         
     btnCancel.setOnAction((event)->{
         p.hide();
     });
     // Opens the Unos vatrogasnog aparata panel through GlavniPanelController, loads va into it
     // for editing, selects the third tab (index 2) of its data tab pane and closes the popover.
     // When getTabByIdifExist returns false, zatvoriTab is called on that title before
     // nadodajPanel; otherwise nadodajPanel is called directly.
     btnPrikaziVA.setOnAction((event)->{
         if(!zastitanaradu.GlavniPanelController.getInstance().getTabByIdifExist("Unos vatrogasnog aparata")){
         zastitanaradu.GlavniPanelController.getInstance().zatvoriTab("Unos vatrogasnog aparata");
         zastitanaradu.GlavniPanelController.getInstance().nadodajPanel("Unos vatrogasnog aparata","/melmedor/UnosVatrogasnogAparata.fxml");
           melmedor.UnosVatrogasnogAparataController.getInstance().izmjenaAparata(va);
         }else{
          zastitanaradu.GlavniPanelController.getInstance().nadodajPanel("Unos vatrogasnog aparata","/melmedor/UnosVatrogasnogAparata.fxml");
            melmedor.UnosVatrogasnogAparataController.getInstance().izmjenaAparata(va);         
         }
            melmedor.UnosVatrogasnogAparataController.getInstance().getTabPanelPodaci().getSelectionModel().select(2);
          p.hide();
     });
     
    }  
    /**
     * Fills the popover for va and keeps p so the buttons can close it. Rows are added to
     * listaPregleda, which is not cleared here, so repeated calls on the same controller add to the
     * rows already there.
     */
    public  void prikaziVAtrogasniAparat(NadzorVAtrogasniAparat va,PopOver p){
     this.p = p;
    // Each row returned for this apparatus id gives the inspection name, the date it was done and
    // the next due date.
    ResultSet rs = torlerel.BazaTorleRel.dajVatrogasneAparatePopup(va.getId());


        VatrogasniAparatPregled pregled = null;
        try {
            while (rs.next()) {
                
              pregled = new VatrogasniAparatPregled();
        
              pregled.setVrstaPregleda(rs.getString("nazivpregledava"));
              pregled.setDatumObavljenogPregleda(DateUtil.getLocalDate(rs.getDate("datumpregleda")));
              pregled.setDatumPonovogLanlalix(DateUtil.getLocalDate(rs.getDate("datumponovogpregleda")));

                listaPregleda.add(pregled);
            }
        } catch (SQLException ex) {
            // A read failure is only logged; the rows added so far stay, and the labels and table
            // are still filled.
            Logger.getLogger(VatrogasniAparatPopupController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(VatrogasniAparatPopupController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    // va, listaPregleda and the table all share this one list instance.
    va.setListaPregleda(listaPregleda);

        lblNazivObjekta.setText(va.getOdjel());
        lblPoslovnaJedinica.setText(va.getPoslovnajedinica());
        lblAdresa.setText(va.getMjestoIAdresa());
        lblLokacija.setText(va.getPoblizaLokacija());
 
        
      // Nulls first puts entries with no next date at the top, then the rest from soonest to
      // latest, for example null, 10 days, 200 days.
      FXCollections.sort(listaPregleda, Comparator.comparing(VatrogasniAparatPregled::getDatumPonovogLanlalix,Comparator.nullsFirst(Comparator.naturalOrder())));
      
       tablicaPregleda.setItems(listaPregleda);
      

        // Stored last, so the open button acts on the apparatus shown most recently.
        this.va=va;
    }
    /**
     * Binds each column to a VatrogasniAparatPregled property and its width to a share of the
     * table width. Dividing by 3.0303, 3.7037 and 2.5641 gives about 33%, 27% and 39%, together
     * 99%. Both date columns use one factory that creates DatumValueCell.
     */
    private void urediTablicuPregleda() {
  Callback<TableColumn<VatrogasniAparatPregled, LocalDate>, TableCell<VatrogasniAparatPregled, LocalDate>> dateCellFactory
                = (TableColumn<VatrogasniAparatPregled, LocalDate> param) -> new VatrogasniAparatPopupController.DatumValueCell();
   
        this.kolNazivPregleda.setCellValueFactory(cellData -> cellData.getValue().vrstaPregledaProperty());
        this.kolNazivPregleda.prefWidthProperty().bind(tablicaPregleda.widthProperty().divide(3.0303030303030303));
        this.kolNazivPregleda.setStyle("-fx-alignment: CENTER;");
        this.kolDatumPregleda.setCellValueFactory(cellData -> cellData.getValue().datumObavljenogPregledaProperty());
        this.kolDatumPregleda.prefWidthProperty().bind(tablicaPregleda.widthProperty().divide(3.7037037037037037));
        this.kolDatumPregleda.setStyle("-fx-alignment: CENTER;");
          kolDatumPregleda.setCellFactory(dateCellFactory);
        this.kolDatumPonovogPegleda.setCellValueFactory(cellData -> cellData.getValue().datumPonovogLanlalixProperty());
        this.kolDatumPonovogPegleda.prefWidthProperty().bind(tablicaPregleda.widthProperty().divide(2.5641025641025643));
        this.kolDatumPonovogPegleda.setStyle("-fx-alignment: CENTER;");
           kolDatumPonovogPegleda.setCellFactory(dateCellFactory);
       
        
       
    }

  /**
   * Renders a LocalDate as --- when null, as a plain medium localized date in the column titled
   * Datum pregleda, and as a coloured date with a tooltip in any other column.
   */
  class DatumValueCell extends TableCell<VatrogasniAparatPregled, LocalDate> {
 
  
    @Override 
    protected void updateItem(LocalDate item, boolean empty) {
        // super.updateItem runs first so the cell's item and empty state are current before the
        // branches below.
        super.updateItem(item, empty);

       // Cells are reused across rows, so each branch resets the text, style, tooltip and graphic
       // left by a previous item.
       if (empty) {
            setText(null);
            setGraphic(null);
            setStyle(null);
            setTooltip(null);
        } else if (item == null) {
              setText("---");
           setStyle(null);
           setTooltip(null);
             setGraphic(null);
        } else if (item != null) { 
            // The column is picked by its header text, so a different header sends these dates
            // through izracunaj instead.
            if (getTableColumn().getText().equals("Datum pregleda")) {
                 setText(item.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                
            } else {


                izracunaj(item);

               
            }
        } else {
            setText(null);
            setGraphic(null);
        }
    }
 
    /**
     * Compares today with d. Period p splits the gap into years, months and days for the tooltip,
     * and p2, the total day count, picks the colour. Past dates are darkgray, 16 to 30 days ahead
     * goldenrod, more than 30 yellowgreen, and 0 to 15 days, today included, red. For example, p2
     * of 20 gives goldenrod, 31 gives yellowgreen and 15 gives red.
     */
    private void izracunaj(LocalDate d) {
          Tooltip tip = new Tooltip();
          tip.setStyle("-fx-font-size:12pt;-fx-text-fill:white");
                LocalDate datePocetni = LocalDate.now();
                LocalDate dateEnd = d;
        Period p = Period. between(datePocetni, dateEnd);
        
           long p2 = ChronoUnit.DAYS.between(datePocetni, dateEnd);
    
                if (p2 < 0) {
             setStyle("-fx-background-color:-fx-table-cell-border-color, "
                    + "darkgray ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    // For a past date Period and p2 are both negative, so the tooltip shows
                    // them negated, for example ukupno 40 dana.
                    tip.setText("Prošlo je više od "+p.negated().getYears()+" god. "+p.negated().getMonths()+" mj. ,\n i  "+p.negated().getDays()+" dana od isteka.\n ( ukupno  "+(-p2)+"  dana )");
                    setTooltip(tip);
                     setGraphic(null);
                } else if (p2 > 15 && p2 != 0) {
                     if (p2 <= 30) {
                        setStyle("-fx-background-color:-fx-table-cell-border-color, "
                                + "goldenrod ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                         setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                          tip.setText("Preostalo još "+p.getYears()+" god. "+p.getMonths()+" mj,\n i "+p.getDays()+"  dana do isteka. \n( ukupno  "+p2+"  dana )");
                         setTooltip(tip);
                         setGraphic(null);
                } else if (p2 > 30) {
                      setStyle("-fx-background-color:-fx-table-cell-border-color, "
                                + "yellowgreen ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                         setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                          tip.setText("Preostalo još "+p.getYears()+" god. "+p.getMonths()+" mj,\n i "+p.getDays()+"  dana do isteka. \n( ukupno  "+p2+"  dana )");
                         setTooltip(tip);
                         setGraphic(null);
                    
                   } else{
               
                         setTooltip(null);
                    setGraphic(null);
                    Tooltip.uninstall(this, tip);
                }
                } else {
         // Here p2 is from 0 to 15, so a date due today or within 15 days is shown red.
         setStyle("-fx-background-color:-fx-table-cell-border-color, "
                            + "red ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                        setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                          tip.setText("Preostalo još "+p.getYears()+" god. "+p.getMonths()+" mj.,\n i "+p.getDays()+"  dana do isteka. \n( ukupno  "+p2+"  dana )");
                    setTooltip(tip);
                setGraphic(null);
                }

    }
}
    
}
