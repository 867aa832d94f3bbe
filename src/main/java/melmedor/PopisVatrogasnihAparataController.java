/*
 * Shows VatrogasniAparat records in a sortable, filterable JavaFX table and drives the entry form,
 * deletion and report printing for them. Loading runs on a background Task that queries
 * BazaMelmeDor, builds a local list off the FX thread and then swaps it into listaVA through
 * Platform.runLater. The table never shows listaVA directly: urediFilter wraps it in a
 * FilteredList and a SortedList, and the toolbar text field and combo box choose the predicate.
 * The static instance lets other code reach the controller and reload it, and the toolbar must
 * exist before the table header and the filter listener are set up.
 */
package melmedor;

import MileRa.Template;

import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import filter.MenuButtonReporti;

import alvaVo.IspisReporta;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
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
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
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

public class PopisVatrogasnihAparataController implements Initializable {

    @FXML
    private Button btnUnos, btnPromjena, btnBrisanje, btnIspis;
    @FXML
    private TableView<VatrogasniAparat> tablicaPopisAparata;
    @FXML
    private TableColumn<VatrogasniAparat, String> kolPretraga;
    @FXML
    private TableColumn<VatrogasniAparat, String> kolRedBr;
    @FXML
    private TableColumn<VatrogasniAparat, String> kolInvBroj;
    @FXML
    private TableColumn<VatrogasniAparat, String> kolTvBroj;
    @FXML
    private TableColumn<VatrogasniAparat, String> kolSifraAparata;
    @FXML
    private TableColumn<VatrogasniAparat, String> kolNazivAparata;
    @FXML
    private TableColumn<VatrogasniAparat, String> kolVrstaAparata;
    @FXML
    private TableColumn<VatrogasniAparat, String> kolPoslovnica;
    /**
     * Set in initialize, so getInstance returns null until the FXML has been loaded, and after
     * that it returns the most recently initialized controller.
     */
    private static PopisVatrogasnihAparataController instance;
    private ToolBar tbFilter;
    private TextField tfilter;
    /**
     * Raw ComboBox of column labels; the filter predicate compares its selected item to these
     * exact strings, so a renamed label needs the same change in urediFilter.
     */
    private ComboBox cbFilter;
    /**
     * Master list of loaded records, replaced in one setAll call on the FX thread; the table
     * displays a filtered and sorted view built over it.
     */
    private final ObservableList<VatrogasniAparat> listaVA = FXCollections.observableArrayList();
    /**
     * One indicator shared by every load; each load rebinds its progress to the newest task and
     * reuses it as the table placeholder.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    public static PopisVatrogasnihAparataController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Order matters: the toolbar is built first because urediTablicuPopisAparata puts tbFilter
        // in a column header and urediFilter listens on tfilter. Loaded rows arrive later through
        // Platform.runLater, after the filtered view has been attached here.
        instance = this;
        kreirajToolBarFIlter();
        urediTablicuPopisAparata();
        popuniTablicuPopisAparata(BazaMelmeDor.Opcije.aparate_u_uporabi);
        urediFilter(tablicaPopisAparata);

        // If getTabByIdifExist returns false for the title, the tab of that title is closed first;
        // in both branches nadodajPanel is then called with the entry form's FXML.
        btnUnos.setOnAction((ActionEvent e) -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos vatrogasnog aparata")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos vatrogasnog aparata");
                GlavniPanelController.getInstance().nadodajPanel("Unos vatrogasnog aparata", "/melmedor/UnosVatrogasnogAparata.fxml");

            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos vatrogasnog aparata", "/melmedor/UnosVatrogasnogAparata.fxml");
            }
        });

        // Opens the same form as btnUnos and hands it the selected record through izmjenaAparata.
        // The panel is added before UnosVatrogasnogAparataController.getInstance() is called, so
        // the form's controller has been initialized; the selection is cleared afterwards.
        btnPromjena.setOnAction((ActionEvent e) -> {
            int selectdIndex = tablicaPopisAparata.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                VatrogasniAparat va = tablicaPopisAparata.getSelectionModel().getSelectedItem();
                if (va != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos vatrogasnog aparata")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos vatrogasnog aparata");
                        GlavniPanelController.getInstance().nadodajPanel("Unos vatrogasnog aparata", "/melmedor/UnosVatrogasnogAparata.fxml");
                        UnosVatrogasnogAparataController.getInstance().izmjenaAparata(va);
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos vatrogasnog aparata", "/melmedor/UnosVatrogasnogAparata.fxml");
                        UnosVatrogasnogAparataController.getInstance().izmjenaAparata(va);
                    }
                    tablicaPopisAparata.getSelectionModel().clearSelection();
                }
            }
        });

        // Asks for confirmation, deletes the selected record for the company returned by
        // getOdabranaMelrodex, and on success reloads with the no-argument overload, which shows
        // the in-use list (aparate_u_uporabi) whatever view was chosen before.
        btnBrisanje.setOnAction((ActionEvent e) -> {
            int selectdIndex = tablicaPopisAparata.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati aparat");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    boolean uspjelo = BazaMelmeDor.obrisiAparat(tablicaPopisAparata.getSelectionModel().getSelectedItem(), GlavniPanelController.getOdabranaMelrodex());
                    if (uspjelo == true) {
                        popuniTablicuPopisAparata();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan aparat", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan aparat", 2, "Error graphic");
                    }
                }
            }
        });

        // Selection mode is MULTIPLE, so every selected record goes to the report, not just the
        // one at the selected index.
        btnIspis.setOnAction((ActionEvent e) -> {
            int selectdIndex = tablicaPopisAparata.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ispis(tablicaPopisAparata.getSelectionModel().getSelectedItems());
            }
        });
    }

    /**
     * Starts with a predicate that accepts every row. The predicate is rebuilt only when the text
     * changes, so picking another column in the combo box takes effect on the next keystroke.
     * Example: with "Naziv VA" chosen and text "ab", a record named "ABC Plus" passes because "abc
     * plus" starts with "ab", while a record with a null name is rejected.
     */
    private void urediFilter(TableView<VatrogasniAparat> tablicaPregleda) {
        FilteredList<VatrogasniAparat> filteredData = new FilteredList<>(listaVA, (p) -> true);

        // Set the filter Predicate whenever the filter changes.
        tfilter.textProperty().addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
            filteredData.setPredicate((VatrogasniAparat pregled) -> {
                // If filter text is empty, display all extinguishers.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the column chosen in the combo box with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilter.getSelectionModel().getSelectedItem().equals("Šifra VA") && pregled.getSifraAparata() != null && pregled.getSifraAparata().toLowerCase().startsWith(tfilter.getText().toLowerCase())) {
                    return true;
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv VA") && pregled.getNazivAparata() != null && pregled.getNazivAparata().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Poslovna jedinica") && pregled.getPoslovnajedinica() != null && pregled.getPoslovnajedinica().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Inv. broj") && pregled.getInventurnibroj() != null && pregled.getInventurnibroj().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Tv. broj") && pregled.getTvornickibroj() != null && pregled.getTvornickibroj().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Vrsta VA") && pregled.getVrstaAparata() != null && pregled.getVrstaAparata().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else {
                    // Rows fail when the chosen column's value is null or does not start with the
                    // typed text, and also when the combo box holds a label not handled above.
                    return false; // Does not match.
                }
            });
        });

        // Wrap the FilteredList in a SortedList. 
        SortedList<VatrogasniAparat> sortedData = new SortedList<>(filteredData);

        // Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

        // Add sorted (and filtered) data to the table.
        tablicaPregleda.setItems(sortedData);
    }

    /**
     * Builds the filter toolbar that urediTablicuPopisAparata later places in the kolPretraga
     * header. The combo box starts on "Inv. broj", so the predicate has a selected item to compare
     * on the first keystroke.
     */
    private void kreirajToolBarFIlter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter1 = FXCollections.observableArrayList("Inv. broj", "Tv. broj", "Šifra VA", "Naziv VA", "Vrsta VA", "Poslovna jedinica");
        cbFilter.getItems().addAll(filter1);
        cbFilter.setValue("Inv. broj");
        cbFilter.setPrefWidth(200);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter, getMenuButton(),
                MenuButtonReporti.getMenuButtonMelmeDorIspis());
    }

    /**
     * Each of the three items reloads the table with its own Opcije value. The chosen option is
     * not stored, so a later call of the no-argument reload goes back to aparate_u_uporabi.
     */
    private MenuButton getMenuButton() {
        MenuItem m1 = new MenuItem("Prikazi sve aparate");

        m1.setOnAction(e -> {
            popuniTablicuPopisAparata(BazaMelmeDor.Opcije.sve_aparate);
        });

        MenuItem m2 = new MenuItem("Prikazi aparate u uporabi");

        m2.setOnAction(e -> {
            popuniTablicuPopisAparata(BazaMelmeDor.Opcije.aparate_u_uporabi);
        });

        MenuItem m3 = new MenuItem("Prikazi rashodovane aparate");

        m3.setOnAction(e -> {
            popuniTablicuPopisAparata(BazaMelmeDor.Opcije.rashodovane_aparate);
        });

        MenuButton mb = new MenuButton("Pregled aparata", null, m1, m2, m3);

        return mb;
    }

    private void urediTablicuPopisAparata() {
        // Multiple selection lets btnIspis print several records at once. Escape is caught in an
        // event filter and consumed, so it clears the selection before the table handles the key.
        tablicaPopisAparata.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        tablicaPopisAparata.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisAparata.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });
        kolRedBr.setCellValueFactory((param) -> {
            return param.getValue().redBrojProperty();
        });
        // Widths follow the table width: the divisors 20, 10, 10, 10, 4, 10, 5 and 11.11 give 5%,
        // 10%, 10%, 10%, 25%, 10%, 20% and 9%. For a 1000 px table that is
        // 50+100+100+100+250+100+200+90 = 990 px.
        kolRedBr.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(20));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Row numbers are stored as strings, so they are compared as integers; this sorts "10"
        // after "9" instead of before "2".
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolInvBroj.setCellValueFactory((param) -> {
            return param.getValue().inventurnibrojProperty();
        });
        kolInvBroj.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(10));
        kolInvBroj.setStyle("-fx-alignment: CENTER;");

        kolTvBroj.setCellValueFactory((param) -> {
            return param.getValue().tvornickibrojProperty();
        });

        kolTvBroj.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(10));
        kolTvBroj.setStyle("-fx-alignment: CENTER;");

        kolSifraAparata.setCellValueFactory((param) -> {
            return param.getValue().sifraAparataProperty();
        });

        kolSifraAparata.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(10));
        kolSifraAparata.setStyle("-fx-alignment: CENTER;");

        kolNazivAparata.setCellValueFactory((param) -> {
            return param.getValue().nazivAparataProperty();
        });

        kolNazivAparata.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(4));
        kolNazivAparata.setStyle("-fx-alignment: CENTER;");

        kolVrstaAparata.setCellValueFactory((param) -> {
            return param.getValue().vrstaAparataProperty();
        });

        kolVrstaAparata.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(10));
        kolVrstaAparata.setStyle("-fx-alignment: CENTER;");

        kolPoslovnica.setCellValueFactory((param) -> {
            return param.getValue().poslovnajedinicaProperty();
        });

        kolPoslovnica.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(5));
        kolPoslovnica.setStyle("-fx-alignment: CENTER;");

        // Has no cell value factory; its cells exist only to show the ButtonCell button. It is
        // nested under kolPretraga, whose header graphic is the filter toolbar.
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
        kolPregled.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(11.11111111111111));
        kolPregled.setStyle("-fx-alignment: CENTER;");
        kolPregled.setCellFactory(new Callback<TableColumn<VatrogasniAparat, Boolean>, TableCell<VatrogasniAparat, Boolean>>() {
            @Override
            public TableCell<VatrogasniAparat, Boolean> call(TableColumn<VatrogasniAparat, Boolean> p) {
                return new ButtonCell();
            }
        });

        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().add(kolPregled);
    }

    /**
     * Each cell's button works on the table's selected row, not on the row it is drawn in. The
     * disable binding set in updateItem leaves the button enabled only in the selected row, so a
     * click there opens that same record.
     */
    private class ButtonCell extends TableCell<VatrogasniAparat, Boolean> {

        final Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            cellButton.setOnAction((ActionEvent t) -> {
                int selectdIndex = tablicaPopisAparata.getSelectionModel().getSelectedIndex();
                if (selectdIndex != -1) {
                    VatrogasniAparat va = tablicaPopisAparata.getSelectionModel().getSelectedItem();
                    if (va != null) {
                        // Opens the entry form through Template instead of a main-panel tab, and
                        // then hands it the record as the edit button does.
                        Template.getTamplate().showTemplate("melmedor/UnosVatrogasnogAparata.fxml", "anchorPanelStroj");
                        UnosVatrogasnogAparataController.getInstance().izmjenaAparata(va);
                        tablicaPopisAparata.getSelectionModel().clearSelection();
                    }
                }
            });
        }

        @Override
        protected void updateItem(Boolean t, boolean empty) {
            super.updateItem(t, empty);
            if (!empty) {
                setGraphic(cellButton);
                // The row index is captured as a constant when the binding is made. Cells are
                // reused for other rows, so every non-empty update binds again, and the new
                // binding replaces the old one. Example: with index 3 selected, only row 3 has an
                // enabled button.
                cellButton.disableProperty().bind(tablicaPopisAparata.getSelectionModel().selectedIndexProperty().
                        isNotEqualTo(getTableRow().getIndex()));
            } else {
                setGraphic(null);
            }
        }
    }

    /**
     * Does the same as the overload below with aparate_u_uporabi; the delete handler uses this
     * form.
     */
    public void popuniTablicuPopisAparata() {
        tablicaPopisAparata.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask(BazaMelmeDor.Opcije.aparate_u_uporabi);
        // The thread starts before the progress binding and the clearing; the task sleeps 500 ms
        // first, and its results are posted through Platform.runLater, so they land after the
        // lists are cleared here.
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaVA.clear();
        tablicaPopisAparata.getItems().clear();
    }

    public void popuniTablicuPopisAparata(BazaMelmeDor.Opcije opcija) {
        tablicaPopisAparata.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask(opcija);
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaVA.clear();
        tablicaPopisAparata.getItems().clear();
    }

    /**
     * call runs on a background thread. Progress -1 makes the indicator indeterminate, the 500 ms
     * sleep keeps it visible briefly, and the finally block hides it on the FX thread even if the
     * query throws.
     */
    private Task createTask(BazaMelmeDor.Opcije opcija) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisVatrogasnihAparataController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");

                    ResultSet rs = BazaMelmeDor.dajAparate(GlavniPanelController.getOdabranaMelrodex(), opcija);
                    popuniTablicuAparata(rs);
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
     * Runs on the task thread and fills a local list, so the FX thread sees only the finished
     * result. An SQLException is logged and reported, but the rows read before it are still
     * published by the setAll at the end.
     */
    private void popuniTablicuAparata(ResultSet rs) {
        VatrogasniAparat va = null;
        ObservableList<VatrogasniAparat> ucitani = FXCollections.observableArrayList();
        int br = 1;
        try {
            while (rs.next()) {
                va = new VatrogasniAparat();
                va.setId(rs.getInt("id"));
                // The running number reflects the record's position in the result set. For three
                // rows it gives "1", "2" and "3", and it stays with the record when the view is
                // filtered or sorted.
                va.setRedBroj("" + br);
                va.setSifraAparata(rs.getString("oznaka"));
                va.setNazivAparata(rs.getString("naziv"));
                va.setProizvodjac(rs.getString("proizvodjac"));
                va.setModel(rs.getString("model"));
                va.setTvornickibroj(rs.getString("tvornickibroj"));
                va.setInventurnibroj(rs.getString("inventurnibroj"));
                va.setGodinaProizvodnje(rs.getString("godinaproizvodnje"));
                va.setDatumStavljanjauPogon(DateUtil.getLocalDate(rs.getDate("datumstavljanjauuporabu")));
                va.setVrstaAparata(rs.getString("vrstaaparata"));
                va.setMjestoIAdresa(rs.getString("mjestoadresa"));
                va.setPoblizaLokacija(rs.getString("oznakalokacije"));
                va.setAparatUVozilu(rs.getBoolean("aparatuvozilu"));
                va.setRegistracijaVozila(rs.getString("registracijavozila"));
                va.setServisnaNaljepnica(rs.getString("servisnanaljepnica"));
                va.setDatumServisneNaljepnice(DateUtil.getLocalDate(rs.getDate("datumservisnenaljepnice")));
                va.setNapomena(rs.getString("napomena"));

                va.setPoslovnajedinica(rs.getString("nazivposlovnice"));
                va.setOdjel(rs.getString("nazivodjela"));
                va.setRashodovan(rs.getBoolean("rashodovan"));
                ucitani.add(va);
                br++;
            }

        } catch (SQLException ex) {
            Logger.getLogger(PopisVatrogasnihAparataController.class.getName()).log(Level.SEVERE, null, ex);
            Platform.runLater(() -> {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitani aparati", 2, "Error graphic");
            });
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisVatrogasnihAparataController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // listaVA backs the table view, so it is changed only on the FX thread, and setAll swaps
        // the whole content in a single change.
        Platform.runLater(() -> listaVA.setAll(ucitani));
    }

    /**
     * The parameter holds the selected records and hides the field of the same name. Their ids are
     * joined with commas: ids 5, 9 and 12 give "5,9,12". btnIspis calls this only when a row is
     * selected, so the list is not empty there.
     */
    private void ispis(ObservableList<VatrogasniAparat> listaVA) {
        String idArray = "";

        for (int i = 0; i < listaVA.size(); i++) {
            if (i == 0) {
                idArray += String.valueOf(listaVA.get(i).getId());
            } else {
                idArray += "," + String.valueOf(listaVA.get(i).getId());
            }
        }

        // The id list is written straight into a PostgreSQL array literal; unnest turns it into a
        // set for the IN clause, which limits the joined rows to the selected records.
        String sql = "SELECT \n"
                + "melrodex.id as idtvrtka,\n"
                + "  melrodex.naziv_tvrtke, \n"
                + "  melrodex.oib, \n"
                + "  melrodex.adresa, \n"
                + "  melrodex.mjesto, \n"
                + "  melrodex.pbr, \n"
                + "  nazivstroja.naziv, \n"
                + "  nazivstroja.oznaka, \n"
                + "  mitebex.nazivposlovnice, \n"
                + "  tordaren.nazivodjela, \n"
                + "  melmedor.id, \n"
                + "  melmedor.sifraaparata, \n"
                + "  melmedor.mjestoadresa, \n"
                + "  melmedor.oznakalokacije, \n"
                + "  melmedor.proizvodjac, \n"
                + "  melmedor.model, \n"
                + "  melmedor.tvornickibroj, \n"
                + "  melmedor.inventurnibroj, \n"
                + "  melmedor.godinaproizvodnje, \n"
                + "  melmedor.datumstavljanjauuporabu, \n"
                + "  melmedor.aparatuvozilu, \n"
                + "  melmedor.registracijavozila, \n"
                + "  melmedor.servisnanaljepnica, \n"
                + "  melmedor.datumservisnenaljepnice, \n"
                + "  melmedor.rashodovan, \n"
                + "  melmedor.napomena, \n"
                + "  vrstavatrogasnihaparata.naziv AS vrstavatrogasnogaparata\n"
                + "FROM \n"
                + "  public.melmedor, \n"
                + "  public.melrodex, \n"
                + "  public.nazivstroja, \n"
                + "  public.mitebex, \n"
                + "  public.tordaren, \n"
                + "  public.vrstavatrogasnihaparata\n"
                + "WHERE \n"
                + "  melmedor.idstroja = nazivstroja.id AND\n"
                + "  melmedor.poslovnajedinica = mitebex.id AND\n"
                + "  melmedor.odjel = tordaren.id AND\n"
                + "  melrodex.id = melmedor.idtvrtka AND\n"
                + "  vrstavatrogasnihaparata.id = melmedor.vrstaaparata   AND melmedor.idtvrtka =melrodex.id   and melmedor.id  IN (select(unnest(ARRAY [" + idArray + "])))";

        // Passes the query, the print button and the report file name to
        // IspisReporta.ispisButtonSaSubreportom.
        IspisReporta.ispisButtonSaSubreportom(sql, btnIspis, "EK-VA.jrxml");
    }
}
