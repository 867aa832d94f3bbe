/*
 * JavaFX controller for a table of professional disease reports belonging to the melrodex chosen
 * in the main panel. initialize builds a filter toolbar in a column header and configures the
 * columns. It then starts a background Task that queries BazaFenlaRel, maps each row to a FenlaRel
 * and publishes the batch to listaBolesti on the FX thread. listaBolesti feeds a FilteredList and
 * a SortedList shown in the table, so reloads, filtering and header sorting all act on the same
 * source list. The toolbar buttons open the entry panel, delete with confirmation and then reload,
 * or print the selected rows through a report. A static instance lets other controllers reach this
 * one.
 */
package fenlarel;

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
import javafx.scene.effect.GaussianBlur;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

import zastitanaradu.GlavniPanelController;

/**
 * Lists the professional disease reports of the chosen melrodex. Records can be filtered by name or
 * OIB and opened, changed, deleted or printed from here.
 */
public class PregledProfesionalnihBolestiController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private Button btnIspis;
    @FXML
    private TableView<FenlaRel> tablicaPopisProfBolesti;
    @FXML
    private TableColumn<FenlaRel, String> kolPretraga;
    @FXML
    private TableColumn<FenlaRel, String> kolRedBr;
    @FXML
    private TableColumn<FenlaRel, LocalDate> kolDatumIzdavanja;
    @FXML
    private TableColumn<FenlaRel, String> kolOib;
    @FXML
    private TableColumn<FenlaRel, String> kolNaziv;
    /**
     * Set in initialize, so getInstance returns null until the FXML has been loaded, and after a
     * second load it returns the newest controller.
     */
    private static PregledProfesionalnihBolestiController instance;
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    /**
     * Source list behind the table's FilteredList/SortedList chain; it is only refilled with
     * setAll and never replaced, so the filter and sort stay attached across reloads.
     */
    private final ObservableList<FenlaRel> listaBolesti = FXCollections.observableArrayList();
    /**
     * Shown as the table placeholder while a load is running; the Task's finally block hides it.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    public static PregledProfesionalnihBolestiController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Assigned first so code reached from the calls below can already use getInstance.
        instance = this;
        // Order matters: the toolbar must exist before urediTablicuPopisBolesti puts it into a
        // column header, and before urediFilter attaches a listener to tfilter.
        kreirajToolBarFilter();
        urediTablicuPopisBolesti();
        // Rows reach listaBolesti through Platform.runLater, so they land after initialize returns
        // and after urediFilter has wrapped the list.
        popuniTablicuPopisBolesti();

        urediFilter(tablicaPopisProfBolesti);
        btnUnos.setOnAction((e) -> {
             // Both branches open the entry panel; when getTabByIdifExist returns false, the tab
             // with that title is first closed with zatvoriTab.
             if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos profesionalne bolesti")) {
               GlavniPanelController.getInstance().zatvoriTab("Unos profesionalne bolesti");
                GlavniPanelController.getInstance().nadodajPanel("Unos profesionalne bolesti", "/fenlarel/UnosProfesionalneBolesti.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos profesionalne bolesti", "/fenlarel/UnosProfesionalneBolesti.fxml");

            }
        });
        btnPromjena.setOnAction((event) -> {
            // -1 means no row is selected. With multiple selection, getSelectedItem gives a single
            // item, so only one report is opened for editing.
            int selectdIndex = tablicaPopisProfBolesti.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                FenlaRel pb = tablicaPopisProfBolesti.getSelectionModel().getSelectedItem();
                if (pb != null) {
                     if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos profesionalne bolesti")) {             
                           GlavniPanelController.getInstance().zatvoriTab("Unos profesionalne bolesti");
                GlavniPanelController.getInstance().nadodajPanel("Unos profesionalne bolesti", "/fenlarel/UnosProfesionalneBolesti.fxml");
                          // Must follow nadodajPanel, because
                          // UnosProfesionalneBolestiController.getInstance has to refer to the
                          // panel just loaded before izmjenaPrijave fills it with pb.
                          UnosProfesionalneBolestiController.getInstance().izmjenaPrijave(pb);
                           tablicaPopisProfBolesti.getSelectionModel().clearSelection();
                        } else {
                             GlavniPanelController.getInstance().nadodajPanel("Unos profesionalne bolesti", "/fenlarel/UnosProfesionalneBolesti.fxml");
                            UnosProfesionalneBolestiController.getInstance().izmjenaPrijave(pb);
                           tablicaPopisProfBolesti.getSelectionModel().clearSelection(); 
                        }                
                    }
            }
        });
         btnBrisanje.setOnAction((e) -> {
            int selectdIndex = tablicaPopisProfBolesti.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati prijavu");
                Optional<ButtonType> result = alert.showAndWait();
                // Any answer other than OK leaves the report untouched.
                if (result.get() == ButtonType.OK) {
                    // Only the single item from getSelectedItem is deleted, even when several rows
                    // are selected. On success the whole list is reloaded from the database, so
                    // the row numbers in redBroj are recomputed with no gaps.
                    if (BazaFenlaRel.obrisiPrijavu(tablicaPopisProfBolesti.getSelectionModel().getSelectedItem())) {
                        popuniTablicuPopisBolesti();
                         KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana prijava", 1, "Information graphic");
                    } else {
                         KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana prijava", 2, "Error graphic");
                    }

                }
            }
        });
       btnIspis.setOnAction(e -> {
            int selectdIndex = tablicaPopisProfBolesti.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                // Unlike edit and delete, printing passes every selected row, so several reports
                // can go into one report run.
                ispis(tablicaPopisProfBolesti.getSelectionModel().getSelectedItems());
            }
        });
    }

    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        // These two strings are also compared literally in the urediFilter predicate; renaming one
        // here means changing it there too.
        ObservableList<String> filter = FXCollections.observableArrayList("Naziv", "OIB");
        cbFilter.getItems().addAll(filter);
        //podrazumijevana vrijednost je prvi element iz liste 
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        // The toolbar becomes the header graphic of kolPretraga, so the filter sits inside the
        // table header.
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    private void urediTablicuPopisBolesti() {
        // Multiple selection is what lets btnIspis print several reports at once.
        tablicaPopisProfBolesti.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // An event filter runs before the table's own key handling; consuming Escape after
        // clearing the selection stops the table from also acting on it.
        tablicaPopisProfBolesti.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisProfBolesti.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }
        });
        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        // Width shares add up to the full table: 1/10 + 1/5 + 0.3 + 0.3 (the 3.333… divisors) +
        // 1/10 for Pregled = 1.0.
        kolRedBr.prefWidthProperty().bind(tablicaPopisProfBolesti.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // redBroj is stored as text, so it is compared as a number: "10" vs "9" would sort first
        // as strings, but Integer.compare(10, 9) puts it after. Parsing works because
        // popuniTablicuBolesti always fills it with String.valueOf(br).
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        // DateCell renders the LocalDate values of the submission date column.
        Callback<TableColumn<FenlaRel, LocalDate>, TableCell<FenlaRel, LocalDate>> dateCellFactory = (TableColumn<FenlaRel, LocalDate> param) -> new DateCell<>();
        kolDatumIzdavanja.setCellValueFactory(cellData -> cellData.getValue().datumPodnosenjaPrijaveProperty());
        kolDatumIzdavanja.setCellFactory(dateCellFactory);
        kolDatumIzdavanja.prefWidthProperty().bind(tablicaPopisProfBolesti.widthProperty().divide(5));
        kolDatumIzdavanja.setStyle("-fx-alignment: CENTER;");
        kolDatumIzdavanja.setEditable(false);

        // OIB shows txt12 and Naziv shows txt9, the same two fields that the filter predicate
        // checks.
        kolOib.setCellValueFactory(cellData -> cellData.getValue().txt12Property());
        kolOib.prefWidthProperty().bind(tablicaPopisProfBolesti.widthProperty().divide(3.3333333333333335));
        kolOib.setStyle("-fx-alignment: CENTER;");

        kolNaziv.setCellValueFactory(cellData -> cellData.getValue().txt9Property());
        kolNaziv.prefWidthProperty().bind(tablicaPopisProfBolesti.widthProperty().divide(3.3333333333333335));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        //kreiranje stupca pregled
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
        kolPregled.prefWidthProperty().bind(tablicaPopisProfBolesti.widthProperty().divide(10));
        kolPregled.setStyle("-fx-alignment: CENTER;");
      kolPregled.setCellFactory(new Callback<TableColumn<FenlaRel, Boolean>, TableCell<FenlaRel, Boolean>>() {
              @Override
              public TableCell<FenlaRel, Boolean> call(TableColumn<FenlaRel, Boolean> param) {
                  return new ButtonCell();
              }
          });
        kolPretraga.setGraphic(tbFilter);

        // Pregled becomes a nested column under the header that holds the filter toolbar.
        kolPretraga.getColumns().add(kolPregled);

    }

    private void urediFilter(TableView tablicaPregleda) {

        //kreiranje filtera
        //Filtered lista iz list+predikat
        //početno se u listu postavljaju svi podaci iz ObservaebleListe
        FilteredList<FenlaRel> filteredData = new FilteredList<>(listaBolesti, p -> true);

        // A new predicate is set on every text change; the combo box value is read when the
        // predicate runs, not when it is created.
        tfilter.textProperty().addListener((observable, oldValue, newText) -> {
            filteredData.setPredicate((pregled) -> {
                // ako je tekst filtera prazan prikazuju se sve prijave
                if (newText == null || newText.isEmpty()) {
                    return true;
                }
                // provjerava po filteru

                String lowerCaseFilter = newText.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getTxt9() != null && pregled.getTxt9().toLowerCase().contains(lowerCaseFilter)) {
                        return true;
                    }
                } else {
                    if (cbFilter.getSelectionModel().getSelectedItem().equals("OIB")) {
                        if (pregled.getTxt12() != null && pregled.getTxt12().toLowerCase().startsWith(lowerCaseFilter)) {
                            return true;
                        }
                    }
                }

                return false; // sve ostalo je false
            });
        });

        // The SortedList follows the table's comparator, so clicking a header reorders this view
        // while listaBolesti keeps database order.
        SortedList<FenlaRel> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);

    }

    /**
     * Runs on the worker thread. It builds a separate list and hands it to listaBolesti in one
     * setAll on the FX thread, so the table's backing list is only changed from the FX thread.
     * Rows are numbered from 1 in result-set order.
     */
    private void popuniTablicuBolesti(ResultSet rs) {
        FenlaRel pb = null;
        int br = 1;
        ObservableList<FenlaRel> ucitano = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                pb = new FenlaRel();
                pb.setId(rs.getInt("id"));
                pb.setIdHzzo(rs.getInt("idhzzo"));
                pb.setRedBroj(String.valueOf(br));
                pb.setTxt1(rs.getString("a1"));
                pb.setTxt2(rs.getString("a2"));
                pb.setTxt3(rs.getString("a3"));
                pb.setTxt4(rs.getString("a4"));
                pb.setTxt5(rs.getString("a5"));
                pb.setTxt6(rs.getString("a6"));
                pb.setTxt7(rs.getString("a7"));
                pb.setTxt8(rs.getString("a8"));
                pb.setTxt9(rs.getString("b9"));
                pb.setDatum10(DateUtil.getLocalDate(rs.getDate("b10")));
                pb.setTxt11Ulica(rs.getString("b11ulica"));
                pb.setTxt11KCbr(rs.getString("b11kcbr"));
                pb.setTxt11Mjesto(rs.getString("b11mjesto"));
                pb.setTxt11PBr(rs.getString("b11pbr"));
                pb.setTxt11Tel(rs.getString("b11tel"));
                pb.setTxt11Email(rs.getString("b11email"));
                pb.setTxt12(rs.getString("b12"));
                pb.setTxt13(rs.getString("b13"));
                pb.setTxt14(rs.getString("b14"));
                pb.setTxt15(rs.getString("b15"));
                pb.setTxt15Nazivdrzavljanstva(rs.getString("b15drzavljanstvo"));
                pb.setTxt16(rs.getString("b16"));
                pb.setTxt17(rs.getString("b17"));
                pb.setTxt18(rs.getString("b18"));
                pb.setTxt19Zanimanje(rs.getString("b19zanimanje"));
                pb.setTxt19OD(rs.getString("b19od"));
                pb.setTxt19DO(rs.getString("b19do"));
                pb.setTxt20a(rs.getString("b20a"));
                pb.setTxt20b(rs.getString("b20b"));
                pb.setTxt20c(rs.getString("b20c"));
                pb.setTxt21Sifra(rs.getString("b21sifra"));
                pb.setTxt21(rs.getString("b21pregledi"));
                pb.setTxt22(rs.getString("b22"));
                pb.setTxt23(rs.getString("b23"));
                pb.setTxt24(rs.getString("b24"));
                pb.setTxt25(rs.getString("b25"));
                pb.setTxt26(rs.getString("b26"));
                pb.setTxt27Ime(rs.getString("c27ime"));
                pb.setTxt27Tel(rs.getString("c27tel"));
                pb.setTxt28Adresa(rs.getString("c28adresa"));
                pb.setTxt28Email(rs.getString("c28email"));
                pb.setDatumPodnosenjaPrijave(DateUtil.getLocalDate(rs.getDate("datumpodnosenjaprijave")));
                pb.setOdgovornaOsoba(rs.getString("imeprezimeodgovorneosobe"));
                ucitano.add(pb);
                br++;
            }

        } catch (SQLException ex) {
            // On an SQL error the rows read so far are still published below, so the table can
            // show a partial list.
            Logger.getLogger(PregledProfesionalnihBolestiController.class.getName()).log(Level.SEVERE, null, ex);

        } finally {
            try {
                // The result set is closed here, after the last row has been read.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledProfesionalnihBolestiController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // setAll replaces the contents in one change, so the filter and sort are recomputed once
        // per load.
        Platform.runLater(() -> listaBolesti.setAll(ucitano));
    }

    public void popuniTablicuPopisBolesti() {
        // The progress indicator is only visible while the table has no rows, which the clear
        // calls below bring about.
        tablicaPopisProfBolesti.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        // The query runs on a plain new thread so the FX thread stays responsive; the Task reports
        // progress back through its properties.
        final Task task = createTask();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaBolesti.clear();
        tablicaPopisProfBolesti.getItems().clear();
    }

    private Task createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the indicator spin without a percentage; the 500 ms
                    // sleep keeps it visible before the query starts.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PregledProfesionalnihBolestiController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    // Only records of the melrodex chosen in the main panel are loaded.
                    ResultSet rs = BazaFenlaRel.dajBolesti(GlavniPanelController.getOdabranaMelrodex());
                    popuniTablicuBolesti(rs);
                } finally {
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

    /**
     * The parameter shadows the field and holds only the selected rows. Ids are joined with
     * commas, e.g. ids 4, 7 and 9 give "4,7,9", which becomes ARRAY [4,7,9] and is unnested into
     * the IN list.
     */
    private void ispis(ObservableList<FenlaRel> listaBolesti) {
        String idArray = "";
        for (int i = 0; i < listaBolesti.size(); i++) {
            if (i == 0) {
                idArray = idArray + String.valueOf(listaBolesti.get(i).getId());
            } else {
                idArray = idArray + "," + String.valueOf(listaBolesti.get(i).getId());
            }
        }

        // Only the selected records that also belong to the currently chosen melrodex are printed,
        // each joined to its hzzo row through idhzzo.
        String sql = "SELECT \n"
                + "  hzzo.naziv, \n"
                + "  hzzo.sifra, \n"
                + "  hzzo.adresa, \n"
                + "  hzzo.mjesto, \n"
                + "  hzzo.telefon, \n"
                + "  hzzo.fax,\n"
                + "  fenlarel.*\n"
                + "FROM \n"
                + "  public.fenlarel, \n"
                + "  public.hzzo\n"
                + "WHERE \n"
                + "  fenlarel.idhzzo = hzzo.id "
                + " and fenlarel.id IN (select(unnest(ARRAY [" + idArray + "]))"
                + ")"
                + "and fenlarel.idtvrtka='"+GlavniPanelController.getOdabranaMelrodex().getId()+"'";
        // The built query, the print button and the jrxml template name go to IspisReporta, which
        // produces the report with its subreport.
        IspisReporta.ispisButtonSaSubreportom(sql, btnIspis, "PrijavaOProfesionalnojBolesti.jrxml");

    }
    
    /**
     * Per-row Pregled button that opens the selected report as an overlay over a blurred main
     * panel instead of in a tab.
     */
    private class ButtonCell extends TableCell<FenlaRel, Boolean> {

        /**
         * One button per cell instance; cells are reused for different rows as the table scrolls.
         */
        Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            cellButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    // The button acts on the table selection, not on its own row; the binding in
                    // updateItem means only the selected row's button is enabled, so both refer to
                    // the same report.
                    int selectdIndex = tablicaPopisProfBolesti.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        FenlaRel ra = tablicaPopisProfBolesti.getSelectionModel().getSelectedItem();
                        if (ra != null) {
                            // The main panel is blurred before the template is shown, and
                            // izmjenaPrijave is called after showTemplate so the entry controller
                            // instance already exists.
                            GlavniPanelController.getInstance().setBlurEfekt(new GaussianBlur(10));
                            Template.getTamplate().showTemplate("fenlarel/UnosProfesionalneBolesti.fxml", "anchorPanel");
                            UnosProfesionalneBolestiController.getInstance().izmjenaPrijave(ra);
                           tablicaPopisProfBolesti.getSelectionModel().clearSelection();
                        }

                    }

                }
            });
        }

        @Override
        protected void updateItem(Boolean t, boolean empty) {
            super.updateItem(t, empty);
            if (!empty) {
                setGraphic(cellButton);
                // The row index is captured as a fixed number when bind is called, so the binding
                // is redone on each update; a new bind replaces the previous one when a reused
                // cell moves to another row.
                cellButton.disableProperty().bind(tablicaPopisProfBolesti.getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));

            } else {
                // Empty rows show no button.
                setGraphic(null);
            }
        }
    }


}
