/*
 * A JavaFX controller that lists the machines for GlavniPanelController.getOdabranaMelrodex() in a
 * filterable, sortable table and lets the user open, delete and print them. initialize builds the
 * filter toolbar and print menu, sets up the columns, starts the first load and then wraps the
 * list in the filter. Loading follows one path: popuniTablicuPopisStrojeva starts a createTask
 * worker, which calls BazaStroj.dajStrojeve off the FX thread and hands the ResultSet back through
 * Platform.runLater to popuniTablicuStrojeva. That method fills listaStrojeva, which the table
 * sees through a FilteredList and a SortedList. The static instance and trenutniTask are state
 * shared between these steps.
 */
package calmelio;

import MileRa.Template;

import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import filter.MenuButtonReporti;

import alvaVo.AlvaVoButtonSaSubreportom;
import alvaVo.IspisReporta;
import alvaVo.JasperViewerFX;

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
import javafx.concurrent.WorkerStateEvent;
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
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.effect.GaussianBlur;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;
import javafx.util.Callback;


import zastitanaradu.GlavniPanelController;

/**
 * The table allows multiple selection, but the edit, view and EK-4 actions read only the single
 * selected item, while both karton prints send every selected id.
 */
public class PopisEvidencijeStrojaController implements Initializable {

    @FXML
    private AnchorPane anchorPanelStroj;
    @FXML
    private Button btnIspis;
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<StrojEvidencija> tablicaPopisStrojeva;
    @FXML
    private TableColumn<StrojEvidencija, String> kolPretraga;
    @FXML
    private TableColumn<StrojEvidencija, String> kolRedBr;
    @FXML
    private TableColumn<StrojEvidencija, String> kolSifraStroja;
    @FXML
    private TableColumn<StrojEvidencija, String> kolNazivStroja;
    @FXML
    private TableColumn<StrojEvidencija, String> kolPoslovnica;
    @FXML
    private TableColumn<StrojEvidencija, String> kolInvBroj;
    @FXML
    private TableColumn<StrojEvidencija, String> kolTvBroj;
    /**
     * Set in initialize, so getInstance returns null until a view has been loaded and the most
     * recently initialized controller after that.
     */
    private static PopisEvidencijeStrojaController instance;
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    /**
     * The backing list for the table. popuniTablicuPopisStrojeva clears it and
     * popuniTablicuStrojeva appends to it, and the FilteredList made in urediFilter wraps this
     * exact instance, which is why it is final.
     */
    private final ObservableList<StrojEvidencija> listaStrojeva = FXCollections.observableArrayList();
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * Holds the most recently started load. A finishing task compares itself with this field and
     * throws its result away if a newer load has started.
     */
    private Task<Void> trenutniTask;
    @FXML
    private MenuButton btnIspis1;

    public static PopisEvidencijeStrojaController getInstance() {
        return instance;
    }

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published first so that code reached from the steps below can already find this
        // controller through getInstance.
        instance = this;
        
        
        // Order matters: tbFilter must exist before urediTablicuPopisStrojeva puts it in the
        // header, and tfilter and cbFilter must exist before urediFilter adds its listener.
        kreirajToolBarFIlter();
        popuniButtonIspis();
        
        urediTablicuPopisStrojeva();
        popuniTablicuPopisStrojeva();
        // Runs last because it replaces the items set at the end of urediTablicuPopisStrojeva with
        // the sorted, filtered view over the same listaStrojeva.
        urediFilter(tablicaPopisStrojeva);

        // Both branches open the "Unos Stroja" panel. When getTabByIdifExist returns false, the
        // tab is closed first and then added again.
        btnUnos.setOnAction(e -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Stroja")) {
               
                GlavniPanelController.getInstance().zatvoriTab("Unos Stroja");
                GlavniPanelController.getInstance().nadodajPanel("Unos Stroja", "/calmelio/UnosStrojeva.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos Stroja","/calmelio/UnosStrojeva.fxml");
            }
        });

        // The selected machine is passed to UnosStrojevaController only after nadodajPanel has
        // opened the form, in both branches.
        btnPromjena.setOnAction(e -> {
            int selectdIndex = tablicaPopisStrojeva.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                StrojEvidencija se = tablicaPopisStrojeva.getSelectionModel().getSelectedItem();
            
            
                if (se != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Stroja")) {
                        
                        
                        GlavniPanelController.getInstance().zatvoriTab("Unos Stroja");
                        GlavniPanelController.getInstance().nadodajPanel("Unos Stroja", "/calmelio/UnosStrojeva.fxml");
                     
                         UnosStrojevaController.getInstance().izmjenaStroja(se);
                    } else {
                       
                     
                       
                         GlavniPanelController.getInstance().nadodajPanel("Unos Stroja", "/calmelio/UnosStrojeva.fxml");
                        UnosStrojevaController.getInstance().izmjenaStroja(se);
                       
                        
                       
                      

                    }
                      // Clearing the selection afterwards also disables btnIspis1, because its
                      // disable property is bound to an empty selection.
                      tablicaPopisStrojeva.getSelectionModel().clearSelection();
                }
            }

        });

        // Deletes only the single selected item. The OK check compares the dialog's result with
        // ButtonType.OK, so any other button leaves the data untouched.
        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisStrojeva.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati stroj");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    boolean uspjelo = BazaStroj.obrisiStroj(tablicaPopisStrojeva.getSelectionModel().getSelectedItem(),
                            GlavniPanelController.getOdabranaMelrodex());
                    System.out.println("uspjelo brisanje  "+uspjelo);
                    if (uspjelo) {
                        // The reload uses the parameterless overload, so after a delete the table
                        // shows strojeve_u_uporabi, whatever option was picked in the Pregled
                        // strojeva menu.
                        popuniTablicuPopisStrojeva();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan stroj", 1, "Information graphic");
                        
                    } else {
                          KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan stroj", 2, "Error graphic");

                    }
                }
            }

        });
         // Passes the whole selection, so with several rows chosen, every chosen machine goes into
         // one karton report.
         btnIspis.setOnAction(e -> {
            int selectdIndex = tablicaPopisStrojeva.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
            ispisKartonStroja(tablicaPopisStrojeva.getSelectionModel().getSelectedItems());
          
            }
        });
        

    }
    /**
     * Fills the btnIspis1 menu with two reports and binds the button to be disabled whenever
     * nothing is selected, so its actions never run with an empty selection.
     */
    void popuniButtonIspis(){
               btnIspis1.disableProperty().bind(tablicaPopisStrojeva.getSelectionModel().selectedItemProperty().isNull());
             
           
                         MenuItem kartonStroja=new MenuItem("Ispis karton stroja");
                       
              kartonStroja.setOnAction(e -> {
            int selectdIndex = tablicaPopisStrojeva.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                 // This local list shadows the listaStrojeva field and holds only the selected
                 // rows, not the loaded list.
                 ObservableList<StrojEvidencija> listaStrojeva=tablicaPopisStrojeva.getSelectionModel().getSelectedItems();
        // Joins the selected ids with commas and no trailing separator. For example, ids 4, 7 and
        // 12 give "4,7,12", which goes inside ARRAY[...] in the IN clause below.
        String idArray="";
        for(int i=0;i<listaStrojeva.size();i++){
            if(i==0){
               idArray+=String.valueOf(listaStrojeva.get(i).getId());
            }else{
            idArray+=","+String.valueOf(listaStrojeva.get(i).getId());
            }
        }
  // The same query text as in ispisKartonStroja: machine rows joined to their group, unit,
  // department and name tables, limited to the selected ids and to the id of
  // GlavniPanelController.getOdabranaMelrodex().
  String sql=  "SELECT DISTINCT  pelsario.id, pelsario.idtvrtka, " +
" pelsario.nazivstroja, pelsario.model,"
        + " pelsario.tvornickibroj, pelsario.inventurnibroj,"
        + " pelsario.godinaproizvodnje, pelsario.datumstavljanjaupogon, " +
               
        " pelsario.vrstastroja, "
              
        + " pelsario.napomena, "
              
        + " pelsario.proizvodjac, "
        + " pelsario.sifrastroja,"
        + " pelsario.rashodovan, "
        + " tordaren.nazivodjela  , "
       
        
    +" mitebex.nazivposlovnice , "
        
    +"  nazivstroja.naziv,"
      
    +"   nazivstroja.oznaka FROM \n"
    +"  public.pelsario,"
        
    +"   public.grupastrojeva, "
       
    +"  public.mitebex,"
      
    +"   public.tordaren,"
     
    +"   public.nazivstroja"
    
    +" WHERE   pelsario.grupastrojeva = grupastrojeva.id AND    pelsario.poslovnajedinica = mitebex.id AND "
    +"   pelsario.odjel = tordaren.id AND "
      
    + "   nazivstroja.id = pelsario.idstroja "
      
        + " and pelsario.id IN (select(unnest(ARRAY ["+idArray+"])))"
      
        + "  and idtvrtka='"+GlavniPanelController.getOdabranaMelrodex().getId()+"' ";
                // The report runs through IspisReporta with btnIspis1 as its control, unlike
                // ispisKartonStroja, which builds its own worker on btnIspis.
                IspisReporta.ispisMenuButtonSaSubReportom( sql, btnIspis1,"IspisStrojeva.jrxml");
                
            }
        });
                                       // Unlike the karton item, EK-4 uses getSelectedItem, so it
                                       // prints only one machine even when several rows are
                                       // selected.
                                       MenuItem ek4=new MenuItem("Ispis EK-4");
                       
              ek4.setOnAction(e -> {
            int selectdIndex = tablicaPopisStrojeva.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
       String     sql="Select  * from ek4 where id='"+tablicaPopisStrojeva.getSelectionModel().getSelectedItem().getId()+"'"
                + " and melrodex_id='"+GlavniPanelController.getOdabranaMelrodex().getId()+"'";
                 IspisReporta.ispisMenuButtonSaSubReportom( sql, btnIspis1,"EK-4.jrxml");
                
            }
        });
         
      
              
             // The separator sits between the two report entries in the menu.
             btnIspis1.getItems().addAll(kartonStroja,new SeparatorMenuItem(),ek4);
    }

    /**
     * Builds the controls that filter the table. Only the toolbar is attached to the view, as the
     * header graphic of kolPretraga. The text field and combo box are read later by the predicate
     * in urediFilter.
     */
    private void kreirajToolBarFIlter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
          tfilter.setId("textField");
          cbFilter = new ComboBox();
        ObservableList<String> filter1 = FXCollections.observableArrayList(
                "Inv. broj",
                "Tv. broj",
                "Šifra stroja",
                "Naziv stroja",
                "Poslovna jedinica");
        cbFilter.getItems().addAll(filter1);
        // The default must be one of the five strings above, because urediFilter matches the
        // selected item against these exact labels. A value outside them matches no branch and
        // hides every row.
        cbFilter.setValue("Inv. broj");
        cbFilter.setPrefWidth(200);
        cbFilter.setPrefHeight(25);
            tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter, getMenuButton(),MenuButtonReporti.getMenuButtonIspisStrojeva());
    }

    /**
     * Each entry reloads the table with its own BazaStroj.Opcije value through the overloaded
     * popuniTablicuPopisStrojeva.
     */
    private MenuButton getMenuButton() {
        MenuItem m1 = new MenuItem("Prikazi sve strojeve");
        m1.setOnAction(e -> {
            popuniTablicuPopisStrojeva(BazaStroj.Opcije.sve_strojeve);
        });
        MenuItem m2 = new MenuItem("Prikazi strojeve u uporabi");
        m2.setOnAction(e -> {
                popuniTablicuPopisStrojeva(BazaStroj.Opcije.strojeve_u_uporabi);
            });
        MenuItem m3 = new MenuItem("Prikazi rashodovane strojeve");
        m3.setOnAction(e -> {
            popuniTablicuPopisStrojeva(BazaStroj.Opcije.rashodovane_strojeve);
        });
        MenuButton mb = new MenuButton("Pregled strojeva", null, m1, m2, m3);
        return mb;
    }

    /**
     * Wires a case-insensitive prefix filter on one column chosen in cbFilter and puts the result
     * behind the table's sort order.
     */
    private void urediFilter(TableView tablicaPregleda) {
        // Starts with a predicate that accepts every row, so everything shows until the first
        // keystroke.
        FilteredList<StrojEvidencija> filteredData = new FilteredList<>(listaStrojeva, p -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // The predicate is rebuilt only when the text changes. Picking another column in
            // cbFilter therefore takes effect on the next edit of the filter text.
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all machines.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Compare the column chosen in the combo box with the filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                // Each branch is a null-safe prefix test. For example, "ab" matches "AB-100" but
                // not "XAB", and a row with a null value in the chosen column never matches.
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Šifra stroja")) {
                    if (pregled.getSifrastroja() != null && pregled.getSifrastroja().toLowerCase().startsWith(tfilter.getText().toLowerCase())) {
                        return true;
                    }

                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv stroja")) {
                    if (pregled.getNazivstroja() != null && pregled.getNazivstroja().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }

                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Poslovna jedinica")) {
                    if (pregled.getPoslovnajedinica() != null && pregled.getPoslovnajedinica().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Inv. broj")) {
                    if (pregled.getInventurnibroj() != null && pregled.getInventurnibroj().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Tv. broj")) {
                    if (pregled.getTvornickibroj() != null && pregled.getTvornickibroj().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }
                return false; // Does not match.
            });
        });
        // Wrap the FilteredList in a SortedList. 
        SortedList<StrojEvidencija> sortedData = new SortedList<>(filteredData);

        // Binding to the table's comparator makes clicks on a column header reorder the SortedList
        // instead of trying to sort the read-only view or the backing list.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

        // Add sorted (and filtered) data to the table.
        tablicaPregleda.setItems(sortedData);
    }

    /**
     * Sets the cell value factories and the width share of each column. The shares add up to the
     * full width: 5% + 10% + 10% + 10% + 35% + 20% + 10% = 100%.
     */
    private void urediTablicuPopisStrojeva() {
        tablicaPopisStrojeva.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Escape clears the selection.
         tablicaPopisStrojeva.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
        @Override
        public void handle(KeyEvent e) {
         // Handled in an event filter, so Escape clears the selection before the table processes
         // the key itself. Consuming the event stops it from going any further.
         if (e.getCode() == KeyCode.ESCAPE) {
         tablicaPopisStrojeva.getSelectionModel().clearSelection();
            e.consume();
            return;
         }
        }
       });
        kolRedBr.setCellValueFactory(new PropertyValueFactory("redBroj"));
        kolRedBr.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(20));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // redBroj holds the counter as text, so it is sorted by number. As strings "10" would come
        // before "9", but parsed it sorts 9 before 10.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolInvBroj.setCellValueFactory(cell -> cell.getValue().inventurnibrojProperty());
        kolInvBroj.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(10));
        kolInvBroj.setStyle("-fx-alignment: CENTER;");

        kolTvBroj.setCellValueFactory(cell -> cell.getValue().tvornickibrojProperty());
        kolTvBroj.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(10));
        kolTvBroj.setStyle("-fx-alignment: CENTER;");

        kolSifraStroja.setCellValueFactory(new PropertyValueFactory("sifrastroja"));
        kolSifraStroja.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(10));
        kolSifraStroja.setStyle("-fx-alignment: CENTER;");

        kolNazivStroja.setCellValueFactory(new PropertyValueFactory("nazivstroja"));
        // Dividing by 2.857142857142857 equals multiplying by 0.35, which gives this column 35% of
        // the table width.
        kolNazivStroja.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(2.857142857142857));
        kolNazivStroja.setStyle("-fx-alignment: CENTER;");

        kolPoslovnica.setCellValueFactory(new PropertyValueFactory("poslovnajedinica"));
        kolPoslovnica.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(5));
        kolPoslovnica.setStyle("-fx-alignment: CENTER;");

        // An extra column created in code with a button in every row. It is nested under
        // kolPretraga, whose header holds the filter toolbar.
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
        kolPregled.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(10));
        kolPregled.setStyle("-fx-alignment: CENTER;");
        kolPregled.setCellFactory(new Callback<TableColumn<StrojEvidencija, Boolean>, TableCell<StrojEvidencija, Boolean>>() {
            @Override
            public TableCell<StrojEvidencija, Boolean> call(TableColumn<StrojEvidencija, Boolean> param) {
                return new ButtonCell();
            }
        });
        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().add(kolPregled);
        // This temporary binding to the raw list is replaced by urediFilter, which initialize
        // calls after this method.
        tablicaPopisStrojeva.setItems(listaStrojeva);

    }

    /**
     * Turns each row of the ResultSet into a StrojEvidencija and appends it to listaStrojeva. It
     * must run on the FX thread because that list is shown by the table.
     */
    private void popuniTablicuStrojeva(ResultSet rs) {
    
        StrojEvidencija se=null ;
        // Row numbers start at 1 and follow the order the query returns. Sorting or filtering
        // later does not renumber them.
        int br=1;
          try  
         { 
              while ( rs.next() ){
                 se=new StrojEvidencija();
             
              se.setId(rs.getInt("id"));
              se.setRedBroj(String.valueOf(br));
              se.setSifrastroja(rs.getString("oznaka"));
              se.setNazivstroja(rs.getString("naziv"));
                se.setProizvodjac(rs.getString("proizvodjac"));
                se.setModel(rs.getString("model"));
                se.setTvornickibroj(rs.getString("tvornickibroj"));
                se.setInventurnibroj(rs.getString("inventurnibroj"));
                se.setGodinaProizvodnje(rs.getString("godinaproizvodnje"));
                se.setDatumStavljanjauPogon(DateUtil.getLocalDate(rs.getDate("datumstavljanjaupogon")));
                se.setGrupaStroja(rs.getString("grupastrojeva"));
                se.setVrstaStroja(rs.getString("vrstastroja"));
                se.setNapomena(rs.getString("napomena"));
                  se.setPoslovnajedinica(rs.getString("poslovnajedinica"));
                se.setOdjel(rs.getString("odjel"));
                 se.setRashodovan(rs.getBoolean("rashodovan"));
                
               // If an SQLException is thrown partway through, the rows added before it stay in
               // the list and the error is only logged.
               listaStrojeva.add(se); 
               br++; 
              } 
             
            
         }
         catch (SQLException ex) { 
          Logger.getLogger(PopisEvidencijeStrojaController.class.getName()).log(Level.SEVERE, null, ex); 
        }finally{
               // The ResultSet is closed here whether reading succeeded or not, so this method
               // owns it once createTask has handed it over.
               try{
                   rs.close();
               } catch (SQLException ex) { 
               Logger.getLogger(PopisEvidencijeStrojaController.class.getName()).log(Level.SEVERE, null, ex); 
           }
           }   
    }

    /**
     * Loads machines with the default option strojeve_u_uporabi. This is the same as the overload
     * below, which takes the option as a parameter.
     */
    public void popuniTablicuPopisStrojeva() {

        tablicaPopisStrojeva.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        // The new task becomes trenutniTask before it starts, so any task still running from an
        // earlier call sees it is stale when it finishes.
        Task task = createTask(BazaStroj.Opcije.strojeve_u_uporabi);
        trenutniTask = task;
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // The rows arrive through Platform.runLater, so when this runs on the FX thread the clear
        // happens before the new task can add anything.
        listaStrojeva.clear();
        tablicaPopisStrojeva.getItems().clear();

    }
      public void popuniTablicuPopisStrojeva(BazaStroj.Opcije opcija ) {

        tablicaPopisStrojeva.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask(opcija);
        trenutniTask = task;
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaStrojeva.clear();
        tablicaPopisStrojeva.getItems().clear();

    }

    // Loads the machines in the background and fills the table on the FX thread.
    private Task<Void> createTask(BazaStroj.Opcije opcija) {
        // The worker returns nothing. All of its output reaches the UI through Platform.runLater.
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A negative work value puts the bound ProgressIndicator in indeterminate mode
                    // for the whole load.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // Waits half a second before querying. If the sleep is interrupted, that
                        // is logged and the query still runs.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisEvidencijeStrojaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                  
                    // The query runs on the worker thread, but its ResultSet is read only later,
                    // on the FX thread.
                    final ResultSet rs =BazaStroj.dajStrojeve(GlavniPanelController.getOdabranaMelrodex(),
                            opcija);
                    Platform.runLater(() -> {
                        // Runs on the FX thread, where trenutniTask is also set. A task that is no
                        // longer the latest closes its ResultSet rather than filling the table, so
                        // fast option switches don't mix rows from two loads.
                        if (trenutniTask == this) {
                            popuniTablicuStrojeva(rs);
                        } else if (rs != null) {
                            try {
                                rs.close();
                            } catch (SQLException ex) {
                                Logger.getLogger(PopisEvidencijeStrojaController.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    });
					
                } finally {
                    // Placed in finally, so the indicator is hidden even if the query throws.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }
    /**
     * Builds the karton query for all given machines and runs it in a background worker. The
     * result then opens in a JasperViewerFX window.
     */
    private void ispisKartonStroja(ObservableList<StrojEvidencija> listaStrojeva) {
       // The same comma joining as in popuniButtonIspis. A single id 5 gives "5", with no leading
       // comma.
       String idArray="";
        for(int i=0;i<listaStrojeva.size();i++){
            if(i==0){
               idArray+=String.valueOf(listaStrojeva.get(i).getId());
            }else{
            idArray+=","+String.valueOf(listaStrojeva.get(i).getId());
            }
        }
  String sql=  "SELECT DISTINCT  pelsario.id, pelsario.idtvrtka, " +
" pelsario.nazivstroja, pelsario.model,"
        + " pelsario.tvornickibroj, pelsario.inventurnibroj,"
        + " pelsario.godinaproizvodnje, pelsario.datumstavljanjaupogon, " +
               
        " pelsario.vrstastroja, "
              
        + " pelsario.napomena, "
              
        + " pelsario.proizvodjac, "
        + " pelsario.sifrastroja,"
        + " pelsario.rashodovan, "
        + " tordaren.nazivodjela  , "
       
        
    +" mitebex.nazivposlovnice , "
        
    +"  nazivstroja.naziv,"
      
    +"   nazivstroja.oznaka FROM \n"
    +"  public.pelsario,"
        
    +"   public.grupastrojeva, "
       
    +"  public.mitebex,"
      
    +"   public.tordaren,"
     
    +"   public.nazivstroja"
    
    +" WHERE   pelsario.grupastrojeva = grupastrojeva.id AND    pelsario.poslovnajedinica = mitebex.id AND "
    +"   pelsario.odjel = tordaren.id AND "
      
    + "   nazivstroja.id = pelsario.idstroja "
      
        + " and pelsario.id IN (select(unnest(ARRAY ["+idArray+"])))"
      
        + "  and idtvrtka='"+GlavniPanelController.getOdabranaMelrodex().getId()+"' ";
        // The worker is tied to btnIspis and to the report file IspisStrojeva.jrxml. Its value is
        // read in the handlers below.
        AlvaVoButtonSaSubreportom wb=new AlvaVoButtonSaSubreportom(btnIspis,sql,"IspisStrojeva.jrxml");
           
       // The success handler runs on the FX thread, so a new Stage can be created here. A null
       // value opens no window.
       wb.setOnSucceeded( new EventHandler< WorkerStateEvent>()
       {
           @Override
           public void handle(WorkerStateEvent t) 
           {
               if(wb.getValue()!=null){
              
                 
                                JasperViewerFX viewer=new JasperViewerFX (new Stage(),wb.getValue().getName(),  wb.getValue());
                 viewer.show();
                 
               }
            
           }
      });
           
           // On failure, the worker's exception is logged and the user is shown an error dialog
           // instead of a viewer.
           wb.setOnFailed(new EventHandler<WorkerStateEvent>()
       {

           @Override
           public void handle(WorkerStateEvent t) {
               Logger.getLogger(PopisEvidencijeStrojaController.class.getName()).log(Level.SEVERE, null, wb.getException());
               FxDialogs.showError("Greška", "Ispis nije uspio.");
           }
       });
           
       
              // The worker runs on its own thread, so the UI stays responsive while the report is
              // being filled.
              new Thread(wb).start();

    }

    

  
    /**
     * A cell that shows a Pregled button in every non-empty row. Clicking it opens the selected
     * machine in the UnosStrojeva form through Template, instead of in a tab.
     */
    private class ButtonCell extends TableCell<StrojEvidencija, Boolean> {

        /**
         * One button per cell instance. TableView reuses cells, so the same button follows the
         * cell from row to row.
         */
        final Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            cellButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                  

                    // The action reads the table's selection, not this cell's row. The disable
                    // binding in updateItem makes those the same row, because the button is
                    // clickable only in the selected row.
                    int selectdIndex = tablicaPopisStrojeva.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        StrojEvidencija se = tablicaPopisStrojeva.getSelectionModel().getSelectedItem();


                        if (se != null) {
                             // The main panel is blurred while the template form is shown on top
                             // of it.
                             GlavniPanelController.getInstance().setBlurEfekt(new GaussianBlur(10));
                            Template.getTamplate().showTemplate("calmelio/UnosStrojeva.fxml", "anchorPanelStroj");
                           
                                // The selected machine is handed to UnosStrojevaController only
                                // after showTemplate has opened the form.
                                UnosStrojevaController.getInstance().izmjenaStroja(se);
                            
                               
                            tablicaPopisStrojeva.getSelectionModel().clearSelection();
                        }
                    }

                }
            });
        }

        @Override
       protected void updateItem(Boolean t, boolean empty) {
            super.updateItem(t, empty);
            if (!empty) {
               
                    // The binding is made again on every non-empty update, and
                    // getTableRow().getIndex() is read once each time. A reused cell therefore
                    // compares the selection with the row it holds now.
                    setGraphic(cellButton);
                    // The button is enabled only in the selected row.
                    cellButton.disableProperty().bind(tablicaPopisStrojeva.getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));
                
             

                
            } else {
                setGraphic(null);
            }
        }

    }

}
