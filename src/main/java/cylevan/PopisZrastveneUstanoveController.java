/*
 * Lists health institutions in a JavaFX table and lets the user add, edit, view and delete them.
 * initialize builds the filter toolbar, sets up the columns, starts a background load and then
 * wraps listaUstanova in a filtered and sorted view that becomes the table's items. The load runs
 * a Task that queries BazaZdrastvenaUstanova for the value from
 * GlavniPanelController.getOdabranaMelrodex(), turns each result row into an object and hands the
 * finished list back to the FX thread. The static instance lets other screens reach this
 * controller, for example to call popuniTablicuPopisZrastvenihUstanova again after a change.
 */
package cylevan;

import MileRa.Template;

import Utill.DateCell;
import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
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
import javafx.scene.Node;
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

public class PopisZrastveneUstanoveController implements Initializable {
    
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private Button btnIspis;
    @FXML
    private TableView<ZdrastvenaUstanova> tablicaPopisZrastvenihUstanova;
    @FXML
    private TableColumn<ZdrastvenaUstanova, String> kolPretraga;
    @FXML
    private TableColumn<ZdrastvenaUstanova, String> kolRedBr;
    @FXML
    private TableColumn<ZdrastvenaUstanova, LocalDate> kolDatumUgovora;
    @FXML
    private TableColumn<ZdrastvenaUstanova, String> kolNazivUstanove;
    @FXML
    private TableColumn<ZdrastvenaUstanova, String> kolNazivLječnika;
    @FXML
    private TableColumn<ZdrastvenaUstanova, String> kolMjesto;
    
    /**
     * Set in initialize, so it is null until the FXML has been loaded, and it holds whichever
     * controller was loaded last.
     */
    private static PopisZrastveneUstanoveController instance;
    
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    /**
     * Backing list for the table, which only ever shows it through the FilteredList and SortedList
     * from urediFilter. It is changed only on the FX thread: cleared when a load starts and
     * replaced when rows arrive.
     */
    private final ObservableList<ZdrastvenaUstanova> listaUstanova = FXCollections.observableArrayList();
    
     /**
      * One indicator is reused across loads and set as the table placeholder, so it shows only
      * while the table has no rows.
      */
     ProgressIndicator progressIndicator = new ProgressIndicator();

    public static PopisZrastveneUstanoveController getInstance() {
        return instance;
    }

    /**
     * Initializes the controller class.
     *
     * @param url
     * @param rb
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Assigned first so getInstance already works for code triggered while the rest of setup
        // runs.
        instance = this;
        // Order matters: the toolbar and text field built here are used as a column header graphic
        // in urediTablicu and as the listener target in urediFilter.
        kreirajToolBarFilter();
        urediTablicuPopisZrastvenihUstanova();
        // The load fills listaUstanova later through Platform.runLater, after urediFilter below
        // has wrapped it, so the rows still reach the filtered view.
        popuniTablicuPopisZrastvenihUstanova();
        urediFilter(tablicaPopisZrastvenihUstanova);
                
        btnUnos.setOnAction((e)-> {
             // When getTabByIdifExist reports false for this title, the tab with that title is
             // closed first. Both branches then call nadodajPanel with the same title and FXML
             // path.
             if(!GlavniPanelController.getInstance().getTabByIdifExist("Unos zrastvene ustanove")){
                 GlavniPanelController.getInstance().zatvoriTab("Unos zrastvene ustanove");
                 GlavniPanelController.getInstance().nadodajPanel("Unos zrastvene ustanove", "/cylevan/UnosZdrastveneUstanove.fxml");
                }else{
                GlavniPanelController.getInstance().nadodajPanel("Unos zrastvene ustanove", "/cylevan/UnosZdrastveneUstanove.fxml");
            }
        });
        btnPromjena.setOnAction((e) -> {
            // Selection mode is MULTIPLE, but only the single selected index and item are used,
            // and -1 means nothing is selected.
            int selectdIndex = tablicaPopisZrastvenihUstanova.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ZdrastvenaUstanova se = tablicaPopisZrastvenihUstanova.getSelectionModel().getSelectedItem();
                if (se != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos zrastvene ustanove")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos zrastvene ustanove");
                        GlavniPanelController.getInstance().nadodajPanel("Unos zrastvene ustanove", "/cylevan/UnosZdrastveneUstanove.fxml");
                        // Called after nadodajPanel has loaded the form from the FXML path, so
                        // that getInstance refers to a controller before the selected institution
                        // is passed to it.
                        UnosZdrastveneUstanoveController.getInstance().popuniUstanovu(se);
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos zrastvene ustanove", "/cylevan/UnosZdrastveneUstanove.fxml");
                      UnosZdrastveneUstanoveController.getInstance().popuniUstanovu(se);
                    }
                    // Clearing the selection also disables every Pregled button, because their
                    // disable state is bound to the selected index.
                    tablicaPopisZrastvenihUstanova.getSelectionModel().clearSelection();
                }
            }
        });
        
        // Only the one selected item is deleted, and only after the user confirms with OK. On
        // success the whole list is reloaded from the database instead of removing one row. On
        // failure the list is left as it is and an error notification is shown.
        btnBrisanje.setOnAction((e) -> {
            int selectdIndex = tablicaPopisZrastvenihUstanova.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati ustanovu");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaZdrastvenaUstanova.obrisiUstanovu(tablicaPopisZrastvenihUstanova.getSelectionModel().getSelectedItem())) {
                        popuniTablicuPopisZrastvenihUstanova();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana ustanova", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana ustanova", 2, "Error graphic");
                    }
                }
            }
        });
    }

    /**
     * Builds the filter controls that urediTablicu places in the kolPretraga header. The combo
     * starts on "Naziv ustanove", so the filter works before the user picks a field.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        // These labels also serve as the keys the predicate in urediFilter compares against, so a
        // changed label must be changed in both places.
        ObservableList<String> filter = FXCollections.observableArrayList(new String[]{"Naziv ustanove", "Naziv liječnika", "Mjesto"});
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv ustanove");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(new Node[]{tfilter, cbFilter});
       
    }
    
    /**
     * The list starts with an accept-all predicate, and a new predicate is built only when the
     * text changes. A different combo choice therefore takes effect on the next edit of the text.
     */
    private void urediFilter(TableView tablicaPregleda) {
        FilteredList<ZdrastvenaUstanova> filteredData = new FilteredList<>(listaUstanova, p -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all.

                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the field chosen in the combo box with the filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                // Institution and doctor names match case-insensitively anywhere in the text. For
                // example, "zag" matches "Dom zdravlja Zagreb". A null field never matches a
                // non-empty filter.
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv ustanove")) {

                    if (pregled.getNazivUstanove() != null && pregled.getNazivUstanove().toLowerCase().contains(lowerCaseFilter)) {
                        return true; // Filter matches institution name.
                    }

                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv liječnika")) {
                    
                    if (pregled.getNazivLijecnika()!= null && pregled.getNazivLijecnika().toLowerCase().contains(lowerCaseFilter)) {
                        return true; // Filter matches doctor name.
                    }
                    
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Mjesto")) {
                    
                    // Place uses startsWith instead of contains: "zag" matches "Zagreb", but
                    // "greb" does not.
                    if (pregled.getMjesto()!= null && pregled.getMjesto().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true; // Filter matches place.
                    }
                  
                }
                
                return false; // Does not match.
            });
        });

        // Wrap the FilteredList in a SortedList.
        SortedList<ZdrastvenaUstanova> sortedData = new SortedList<>(filteredData);
        // The table sorts through the SortedList's comparator, so clicking a header sorts the
        // filtered view without changing listaUstanova.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);

    }
    
    @SuppressWarnings("AssignmentToCollectionOrArrayFieldFromParameter")
    private void urediTablicuPopisZrastvenihUstanova() {
        
        tablicaPopisZrastvenihUstanova.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // An event filter runs before the table's own key handling. Escape clears the selection,
        // and consume stops the key from going further.
        tablicaPopisZrastvenihUstanova.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisZrastvenihUstanova.getSelectionModel().clearSelection();
                    e.consume();
                    return;

                }
            }
        });
        //KOLONA RED BROJ
        kolRedBr.setCellValueFactory(
                (TableColumn.CellDataFeatures<ZdrastvenaUstanova, String> cellData) -> cellData.getValue().redBrojProperty());
        // Widths are fractions of the table width: 1/20 is 5%, 1/10 is 10%, 1/3.333 is 30% and
        // 1/7.1428 is 14%. The six columns together come to 5+10+30+30+14+10 = 99%.
        kolRedBr.prefWidthProperty().bind(tablicaPopisZrastvenihUstanova.widthProperty().divide(20));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // The values are numeric strings, so they are parsed to sort 2 before 10 instead of
        // placing "10" before "2" as text would. parseInt throws on non-numeric text, and
        // popuniTablicuUstanova always sets redBroj from a counter.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        //KOLONA DATUM UGOVORA
        Callback<TableColumn<ZdrastvenaUstanova, LocalDate>, TableCell<ZdrastvenaUstanova, LocalDate>> dateCellFactory = (TableColumn<ZdrastvenaUstanova, LocalDate> column) -> {
            DateCell<ZdrastvenaUstanova> cell = new DateCell<>();
            return cell;
        };

        kolDatumUgovora.setCellValueFactory(cellData -> cellData.getValue().datumSklapanjaUgovoraProperty());
        kolDatumUgovora.setCellFactory(dateCellFactory);
        kolDatumUgovora.prefWidthProperty().bind(tablicaPopisZrastvenihUstanova.widthProperty().divide(10));
        kolDatumUgovora.setStyle("-fx-alignment: CENTER;");
        kolDatumUgovora.setEditable(false);
        //KOLONA NAZIV USTANOVE
        kolNazivUstanove.setCellValueFactory((TableColumn.CellDataFeatures<ZdrastvenaUstanova, String> cellData) -> cellData.getValue().nazivUstanoveProperty());
        kolNazivUstanove.prefWidthProperty().bind(tablicaPopisZrastvenihUstanova.widthProperty().divide(3.3333333333333335));
        kolNazivUstanove.setStyle("-fx-alignment: CENTER;");
        //KOLONA NAZIV LIJEČNIKA
        kolNazivLječnika.setCellValueFactory((TableColumn.CellDataFeatures<ZdrastvenaUstanova, String> cellData) -> cellData.getValue().nazivLijecnikaProperty());
        kolNazivLječnika.prefWidthProperty().bind(tablicaPopisZrastvenihUstanova.widthProperty().divide(3.3333333333333335));
        kolNazivLječnika.setStyle("-fx-alignment: CENTER;");
        //KOLONA MJESTO
        kolMjesto.setCellValueFactory((TableColumn.CellDataFeatures<ZdrastvenaUstanova, String> cellData) -> cellData.getValue().mjestoProperty());
        kolMjesto.prefWidthProperty().bind(tablicaPopisZrastvenihUstanova.widthProperty().divide(7.142857142857143));
        kolMjesto.setStyle("-fx-alignment: CENTER;");
        //KOLONA PREGLED
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
        kolPregled.prefWidthProperty().bind(tablicaPopisZrastvenihUstanova.widthProperty().divide(10));
        kolPregled.setStyle("-fx-alignment: CENTER;");
        kolPregled.setCellFactory(new Callback< TableColumn<ZdrastvenaUstanova, Boolean>, TableCell< ZdrastvenaUstanova, Boolean>>() {

            @Override
            public TableCell<ZdrastvenaUstanova, Boolean> call(TableColumn<ZdrastvenaUstanova, Boolean> param) {
                return new ButtonCell();
            }
        });
        //FILTER U ZAGLAVLJE I KOLONA PREGLED ISPOD NJEGA
        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().add(kolPregled);
       
    }
    
    /**
     * Public reload entry, also used after a delete. Clearing listaUstanova empties the view so
     * the placeholder indicator shows while the worker runs. The clear runs now on the calling FX
     * thread, and the new rows arrive later via runLater, so they are not wiped out.
     */
    public void popuniTablicuPopisZrastvenihUstanova() {
        tablicaPopisZrastvenihUstanova.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaUstanova.clear();
        tablicaPopisZrastvenihUstanova.getItems().clear();
    }
    
    private Task createTask() {

        // call() runs on the worker thread, so every UI change inside it goes through
        // Platform.runLater.
        return new Task<Void>() {
            @SuppressWarnings("SleepWhileInLoop")
            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the bound indicator indeterminate, so it spins
                    // instead of showing a percentage.
                    updateProgress(-1.0, 1.0);
                    updateMessage("Waiting...");
                    try {
                        // Waits 500 ms before querying. An interrupt is only logged, and the query
                        // still runs.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisZrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    ResultSet rs;
                    // This loads only the rows for the value returned by
                    // GlavniPanelController.getOdabranaMelrodex().
                    rs = BazaZdrastvenaUstanova.dajUstanovu(GlavniPanelController.getOdabranaMelrodex());
                    //POPUNJAVAMO USTANOVE
                    popuniTablicuUstanova(rs);

                } finally {
                    //ZAUSTAVI PROGRESS ANIAMCIJU
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });

                }
                return null;
            }
        };

    }
    
     /**
      * Runs on the worker thread and builds the objects in a local list, so listaUstanova is never
      * touched off the FX thread. Row numbers follow result order starting at 1, so three rows
      * become "1", "2" and "3". These numbers stay attached to the rows after sorting or
      * filtering.
      */
     private void popuniTablicuUstanova(ResultSet rs){
        ZdrastvenaUstanova zu = null;
        int br = 1;
        ObservableList<ZdrastvenaUstanova> ucitaneUstanove = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                zu = new ZdrastvenaUstanova();
                zu.setRedBroj(String.valueOf(br));
                zu.setId(rs.getInt("id"));
                zu.setNazivUstanove(rs.getString("nazivustanove"));
                zu.setOib(rs.getString("oib"));
                zu.setAdresa(rs.getString("adresa"));
                zu.setZupanija(rs.getString("zupanija"));
                zu.setPbr(rs.getString("pbr"));
                zu.setMjesto(rs.getString("mjesto"));
                zu.setOpcina(rs.getString("opcina"));
                zu.setDrzava(rs.getString("drzava"));
                zu.setNazivLijecnika(rs.getString("nazivlijecnika"));
                zu.setSifraLijecnika(rs.getString("sifralijecnika"));
                zu.setMedSestra(rs.getString("medsestra"));
                zu.setTelefon(rs.getString("telefon"));
                zu.setFax(rs.getString("fax"));
                zu.setMobitel(rs.getString("mobitel"));
                zu.setIban(rs.getString("iban"));
                zu.setNazivBanke(rs.getString("nazivbanke"));
                zu.setEmail(rs.getString("email"));
                zu.setDatumSklapanjaUgovora(DateUtil.getLocalDate(rs.getDate("datumsklapanjaugovora")));
                zu.setNapomena(rs.getString("napomena"));
                zu.setNazivDokumenta(rs.getString("dokumentugovor"));
                ucitaneUstanove.add(zu);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisZrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closed in finally, so the result set is released whether reading succeeds or
                // fails.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisZrastveneUstanoveController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // setAll replaces the whole contents in one change, so the filtered and sorted views
        // update once per load.
        Platform.runLater(() -> listaUstanova.setAll(ucitaneUstanove));
    }
    

    /**
     * Each cell owns one button, and the table reuses cells for different rows as it scrolls,
     * which is why updateItem rebinds the button every time.
     */
    private class ButtonCell extends TableCell<ZdrastvenaUstanova, Boolean> {

        Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            cellButton.setOnAction(new EventHandler<ActionEvent>() {

                @Override
                public void handle(ActionEvent t) {
                    // Acts on the table's selected row, not on the row this cell belongs to. The
                    // binding in updateItem keeps the button disabled unless its own row is the
                    // selected one.
                    int selectdIndex = tablicaPopisZrastvenihUstanova.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        ZdrastvenaUstanova se = tablicaPopisZrastvenihUstanova.getSelectionModel().getSelectedItem();
                        if (se != null) {
                            // Opens the entry form through Template, unlike btnPromjena, which
                            // opens it as a tab, and then fills the form with the selected
                            // institution.
                            Template.getTamplate().showTemplate("cylevan/UnosZdrastveneUstanove.fxml", "anchorPanel");
                            UnosZdrastveneUstanoveController.getInstance().popuniUstanovu(se);
                            tablicaPopisZrastvenihUstanova.getSelectionModel().clearSelection();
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

                // The row index is read once for each updateItem call, and bind replaces any
                // earlier binding when the cell moves to another row. For example, with row 4
                // selected only row 4's button is enabled. Under multiple selection, the last
                // selected index decides which button is enabled.
                cellButton.disableProperty().bind(
                        tablicaPopisZrastvenihUstanova.getSelectionModel()
                                .selectedIndexProperty().isNotEqualTo(
                                        getTableRow().getIndex()));
            } else {
                // Empty rows show no button, and unbinding stops the reused button from following
                // an old row index.
                setGraphic(null);
                cellButton.disableProperty().unbind();
            }
        }
    }

}
