/*
 * Shows a company's employees in a JavaFX table and lets the user add, edit, delete and print
 * them. Rows are loaded from the database on background tasks in several views: employed (the
 * default), all, PUR, deregistered, or one RadnoMjesto. Each load clears one shared list,
 * listaDjelatnika, and refills it on the FX thread, but only if that load is still the newest one
 * in trenutniTask. The table shows that list through a filtered and sorted view, driven by a text
 * field and a combo that picks which field to match. In initialize the filter toolbar must be
 * built before the table setup and filter wiring that use its controls.
 */
package solrovex;

import MileRa.Template;

import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.FxUtilTest;
import Utill.KlasaKorisneMetode;

import filter.MenuButtonReporti;

import alvaVo.AlvaVoButtonSaSubreportom;
import alvaVo.IspisReporta;
import alvaVo.JasperViewerFX;

import java.io.IOException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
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
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ListCell;
import javafx.scene.control.Menu;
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
import javafx.scene.control.cell.ComboBoxListCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;
import javafx.util.StringConverter;


import jalnotia.BazaJalnoTia;
import jalnotia.RadnoMjesto;

import zastitanaradu.GlavniPanelController;

public class PopisDjelatnikaController implements Initializable {

    @FXML
    private AnchorPane anchorPanelDjelatnik;

    /**
     * Opens the modal print window set up in initialize.
     */
    @FXML
    private Button btnIspis;

    /**
     * Report menu; popuniButtonIspis fills it, and it stays disabled while no table row is
     * selected.
     */
    @FXML
    private MenuButton btnIspis1;
    @FXML
    private Button btnUnos;

    @FXML
    private Button btnPromjena;

    @FXML
    private Button btnBrisanje;
    /**
     * Raw parent column: its header graphic is the filter toolbar, and the Pregled button column
     * is nested under it.
     */
    @FXML
    private TableColumn kolPretraga;

    @FXML
    private TableView<Djelatnik> tablicaPopisDjelatnika;

    /**
     * Holds the 1-based row number given at load time, stored as a String but sorted as an int.
     */
    @FXML
    private TableColumn<Djelatnik, String> kolRedBr;

    @FXML
    private TableColumn<Djelatnik, String> kolSifra;

    @FXML
    private TableColumn<Djelatnik, String> kolOIB;

    @FXML
    private TableColumn<Djelatnik, String> kolIme;

    @FXML
    private TableColumn<Djelatnik, String> kolPrezime;

    @FXML
    private TableColumn<Djelatnik, String> kolPoslovnica;
    /**
     * Set in initialize, so getInstance returns null before any view has initialized, and the most
     * recently initialized controller after that.
     */
    private static PopisDjelatnikaController instance;
    /**
     * Filter bar with tfilter, cbFilter and the two menu buttons; it becomes kolPretraga's header
     * graphic.
     */
    private ToolBar tbFilter;

    /**
     * Its text changes rebuild the table's filter predicate in urediFilter.
     */
    private TextField tfilter;
    /**
     * Holds one of the four labels from kreirajToolBarFIlter, which the predicate compares by
     * exact string.
     */
    private ComboBox cbFilter;
    /**
     * The single backing list for the table; every loader clears and refills this same instance,
     * so the filtered and sorted wrappers built on it stay valid.
     */
    private final ObservableList<Djelatnik> listaDjelatnika = FXCollections.observableArrayList();
    /**
     * Shared placeholder spinner; each load rebinds its progress to the newest task and shows it
     * again.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * The most recently started load. Only its rows are added to listaDjelatnika.
     */
    private Task<?> trenutniTask;

    public PopisDjelatnikaController() {
    }

    /**
     * Returns the last controller stored by initialize, or null if none has run yet.
     */
    public static PopisDjelatnikaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Must run before urediTablicuPopisDjelatnika, which puts tbFilter into the kolPretraga
        // header, and before urediFilter, which listens to tfilter and reads cbFilter.
        kreirajToolBarFIlter();
 
        urediTablicuPopisDjelatnika();
        popuniButtonIspis();
         // Starts the default load of employed staff on a background thread.
         popuniTablicuPopisDjelatnika();
        // Replaces the items set in urediTablicuPopisDjelatnika with a filtered, sorted view over
        // the same listaDjelatnika.
        urediFilter(this.tablicaPopisDjelatnika);
        // When getTabByIdifExist returns false, zatvoriTab is called first; both branches then
        // open the entry form through nadodajPanel.
        btnUnos.setOnAction(e -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Djelatnika")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");

            }
        });
        // Edits the selected employee: the form panel is added first, then the selected row is
        // passed to the controller returned by UnosDjelatnikaController.getInstance.
        btnPromjena.setOnAction(e -> {
            int selectdIndex = tablicaPopisDjelatnika.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Djelatnik d = tablicaPopisDjelatnika.getSelectionModel().getSelectedItem();
                if (d != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Djelatnika")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
                        GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                        UnosDjelatnikaController.getInstance().izmjenaDjelatnika(d);
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                        System.out.println("popis djelatnika id  " + d.getId());
                        UnosDjelatnikaController.getInstance().izmjenaDjelatnika(d);

                    }
                    // Clearing the selection also disables btnIspis1 and every Pregled button,
                    // since both are bound to the selection.
                    tablicaPopisDjelatnika.getSelectionModel().clearSelection();
                }
            }

        });
        // Deletes only after the user confirms; nothing happens when no row is selected.
        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisDjelatnika.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati djelatnika");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    // On success the list is reloaded with the no-argument loader, so the table
                    // returns to the employed view, whatever view was shown before the delete.
                    if (BazaDjelatnik.obrisiDjelatnika(tablicaPopisDjelatnika.getSelectionModel().getSelectedItem(), GlavniPanelController.getOdabranaMelrodex())) {
                        popuniTablicuPopisDjelatnika();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan djelatnik", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan djelatnik", 2, "Error graphic");
                    }
                }
            }
        });

        // Loads TalvoVia.fxml into a modal utility window styled with the main panel's CSS.
        btnIspis.setOnAction((ActionEvent e) -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource("/talvovia/TalvoVia.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis Odluka za rad pod nadzorom");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            // showAndWait blocks this handler until the window is closed; APPLICATION_MODAL keeps
            // the other windows from taking input meanwhile.
            stage.showAndWait();

        });

    }

    /**
     * Builds the filter bar from a free-text field, a field chooser, the view menu and the shared
     * report menu from MenuButtonReporti.
     */
    private void kreirajToolBarFIlter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        // These labels must match, character for character, the strings compared in urediFilter's
        // predicate; renaming one here needs the same change there.
        ObservableList<String> filter1 = FXCollections.observableArrayList(
                "Šifra", "OIB", "Prezime", "Poslovna jedinica"
        );
        cbFilter.getItems().addAll(filter1);
        // Filtering starts on surname, so typed text is matched against prezime until the user
        // picks another field.
        cbFilter.setValue("Prezime");
        cbFilter.setPrefWidth(200);
        tfilter.setPrefWidth(200);
        tbFilter.getItems().addAll(tfilter, cbFilter, getMenuButton(), MenuButtonReporti.getMenuButtonIspisRadnika());
    }

    /**
     * Each of the four items reloads the table with its BazaDjelatnik.Opcije view; the submenu
     * selects staff by RadnoMjesto.
     */
    private MenuButton getMenuButton() {

        MenuButton mb = new MenuButton("Pregled radnika");
        MenuItem m1 = new MenuItem("Prikazi sve radnike");
        m1.setOnAction(event -> {
            popuniTablicuPopisDjelatnika(BazaDjelatnik.Opcije.sve_djelatnike);
        });
        MenuItem m2 = new MenuItem("Prikazi  PUR radnike");
        m2.setOnAction(event -> {
            popuniTablicuPopisDjelatnika(BazaDjelatnik.Opcije.PUR_djelatnike);
        });
        MenuItem m3 = new MenuItem("Prikazi odjavljene radnike ");
        m3.setOnAction(event -> {
            popuniTablicuPopisDjelatnika(BazaDjelatnik.Opcije.odjavljene_djelatnike);
        });
        MenuItem m4 = new MenuItem("Prikazi  zaposlene radnike ");
        m4.setOnAction(event -> {
            popuniTablicuPopisDjelatnika(BazaDjelatnik.Opcije.zaposlene_djelatnike);
        });

        Menu men = new Menu("Prikaži radnike po radnom mjestu");
        // MenuItem(null, graphic) embeds the combo as the item's content; it is built once here,
        // so the position list is read from the database only when this menu is created.
        men.getItems().addAll(new MenuItem(null, getCBoxRadnoMjesto()));
        mb.getItems().addAll(m1, m2, m3, m4, new SeparatorMenuItem(), men);

        return mb;
    }

    /**
     * Reads every RadnoMjesto row for the current Melrodex into an autocompleting combo whose pick
     * reloads the table with that position's employees.
     */
    private ComboBox getCBoxRadnoMjesto() {
        ObservableList<RadnoMjesto> jalnoTia = FXCollections.observableArrayList();
        ResultSet rs = BazaJalnoTia.dajJalnoTia(GlavniPanelController.getOdabranaMelrodex());
        try {
            // SQL errors are only logged, so a failure leaves the combo with the rows read up to
            // that point, possibly none.
            while (rs.next()) {
                RadnoMjesto rm = new RadnoMjesto();
                rm.setId(rs.getInt("id"));
                rm.setPur(rs.getString("pur"));
                rm.setNaziv(rs.getString("naziv"));
                rm.setOpasnostiRM(rs.getString("opasnosti"));
                rm.setClanak(rs.getString("clanak"));
                rm.setTockePregleda(rs.getString("tockepregleda"));
                jalnoTia.add(rm);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        ComboBox<RadnoMjesto> comboBox = new ComboBox(jalnoTia);
        comboBox.setPromptText("Odaberi radno mjesto");
        // Autocomplete keeps positions whose naziv starts with the typed text, ignoring case;
        // typing "sk" keeps a naziv beginning "Sk" or "sK".
        FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getNaziv().toLowerCase().startsWith(typedText.toLowerCase()));
        comboBox.setCellFactory(cb -> {
            return new ListCell<RadnoMjesto>() {
                @Override
                protected void updateItem(RadnoMjesto item, boolean empty) {
                    super.updateItem(item, empty);
                    if (item != null && !empty) {
                        setText(item.getNaziv());

                    } else {
                        setText(null);
                    }
                }
            };
        });
        // Maps between a RadnoMjesto and its naziv so that typed text in the editor can be turned
        // back into an item.
        comboBox.setConverter(new StringConverter() {
            // Filled by toString, so fromString can only resolve names that have already been
            // rendered; if two positions share a naziv, the one rendered last wins.
            private Map<String, Object> map = new HashMap<>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    RadnoMjesto rm = (RadnoMjesto) t;
                    String str = rm.getNaziv();
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {
                // Text that matches no rendered name clears both the value and the editor, so a
                // partial or mistyped entry never becomes a selection.
                if (!map.containsKey(string)) {
                    comboBox.setValue(null);
                    comboBox.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });

        // List rows show the position's naziv; null rows show no text.
        comboBox.setCellFactory(listView -> {

            ListCell<RadnoMjesto> cell = new ListCell<RadnoMjesto>() {
                @Override
                protected void updateItem(RadnoMjesto t, boolean bln) {
                    super.updateItem(t, bln);
                    if (t != null) {

                        setText(t.getNaziv());

                    } else {
                        setText(null);
                    }
                }
            };

            return cell;

        });
        // With a value present the button area shows no text in the normal colour; when empty it
        // uses a faded fill, which applies to the prompt text.
        comboBox.setButtonCell(new ComboBoxListCell<RadnoMjesto>() {
            @Override
            public void updateItem(RadnoMjesto s, boolean empty) {
                super.updateItem(s, empty);
                if (!empty && s != null) {
                    setStyle("-fx-text-fill: -fx-text-inner-color");
                    setText(null);
                } else {
                    setStyle("-fx-text-fill: derive(-fx-control-inner-background,-30%)");
                }
            }
        });
        // after a pick the previous value is restored; the pick itself is handled in setOnAction
        comboBox.getSelectionModel().selectedItemProperty().addListener((obs, oldVal, newVal) -> {
            if (newVal != null) {
                Platform.runLater(() -> comboBox.setValue(oldVal));
            }
        });
        // Reloads the table with the picked position's employees. The null check skips the action
        // event raised when the listener above restores a null value.
        comboBox.setOnAction(e -> {
            if (comboBox.getValue() != null) {
                RadnoMjesto rmr = comboBox.getSelectionModel().getSelectedItem();

                if (rmr != null) {
                    popuniTablicuPopisDjelatnika(rmr.getId());

                }

            }

        });
        return comboBox;
    }

    /**
     * Fills the report menu; every item prints the rows currently selected in the table, and
     * several rows can be selected at once.
     */
    void popuniButtonIspis() {
        btnIspis1.disableProperty().unbind();
        // Unbinding first lets this method run again without leaving an old binding; the menu is
        // disabled whenever selectedItem is null.
        btnIspis1.disableProperty().bind(tablicaPopisDjelatnika.getSelectionModel().selectedItemProperty().isNull());
        MenuItem kd = new MenuItem("Ispiši karton djelatnika");
        kd.setOnAction(event -> {
            int selectdIndex = tablicaPopisDjelatnika.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ObservableList<Djelatnik> listaDjelatnika = tablicaPopisDjelatnika.getSelectionModel().getSelectedItems();
                String idArray = "";
                // Joins the selected ids with commas in selection order; ids 4, 9 and 15 give
                // "4,9,15", which the query turns into an IN set through unnest(ARRAY[...]).
                for (int i = 0; i < listaDjelatnika.size(); i++) {
                    if (i == 0) {
                        idArray += String.valueOf(listaDjelatnika.get(i).getId());
                    } else {
                        idArray += "," + String.valueOf(listaDjelatnika.get(i).getId());
                    }
                }
                // Karton query: joins employee, education level, qualification, department and
                // business unit, and keeps only rows whose idtvrtka is the currently selected
                // Melrodex.
                String sql = "SELECT spremastupanj.naziv as spremastupanj ,\n"
                        + "\tstrucnasprema.naziv as strucnasprema ,\n"
                        + "\tdjelatnik.*,\t\n"
                        + "\tmitebex.nazivposlovnice as nazivposlovnice,\n"
                        + "\ttordaren.nazivodjela\n"
                        + "FROM djelatnik,\n"
                        + "\tspremastupanj,\n"
                        + "\tstrucnasprema,\n"
                        + "\ttordaren,\n"
                        + "\tmitebex\n"
                        + "  WHERE \n"
                        + "\t djelatnik.stupanjobrazovanja = spremastupanj.id \n"
                        + "\t AND djelatnik.strucnasprema = strucnasprema.id   AND djelatnik.odjel = tordaren.id  AND djelatnik.poslovnajedinica = mitebex.id  \n"
                        + "\t   and djelatnik.id IN (select(unnest(ARRAY [" + idArray + "])))   and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'";

                // Hands the query and the DjelatnikIspis.jrxml template to IspisReporta, with
                // btnIspis1 as the button it is tied to.
                IspisReporta.ispisMenuButtonSaSubReportom(sql, btnIspis1, "DjelatnikIspis.jrxml");
            }

        });
        MenuItem ek1 = new MenuItem("Ispiši EK-1");
        ek1.setOnAction(event -> {
            // There is no index check here; these EK items rely on btnIspis1 being disabled while
            // nothing is selected, so the id list has at least one entry.
            ObservableList<Djelatnik> listaDjelatnika = tablicaPopisDjelatnika.getSelectionModel().getSelectedItems();
            String idArray = "";
            for (int i = 0; i < listaDjelatnika.size(); i++) {
                if (i == 0) {
                    idArray += String.valueOf(listaDjelatnika.get(i).getId());
                } else {
                    idArray += "," + String.valueOf(listaDjelatnika.get(i).getId());
                }
            }
            // EK-1 query: selected employees with their company, RadnoMjesto hazards and
            // naznakasadrzaja, and qualification; the company comes from djelatnik.idtvrtka, not
            // the current Melrodex filter.
            String sql = "SELECT DISTINCT \n"
                    + "    djelatnik.id,\n"
                    + "    djelatnik.ime,\n"
                    + "    djelatnik.prezime,\n"
                    + "    djelatnik.mjestorodjenja,\n"
                    + "    djelatnik.datumrodjenja,\n"
                    + "    djelatnik.datumzaposlenja,\n"
                    + "    melrodex.id as idtvrtka,\n"
                    + "    melrodex.naziv_tvrtke,\n"
                    + "    melrodex.pbr,\n"
                    + "    melrodex.mjesto,\n"
                    + "    melrodex.adresa,\n"
                    + "    jalnotia.naziv,\n"
                    + "    jalnotia.opasnosti,\n"
                    + "    jalnotia.naznakasadrzaja,  \n"
                    + "    strucnasprema.naziv AS strucnaspremanaziv \n"
                    + "    FROM djelatnik,\n"
                    + "    melrodex,\n"
                    + "    jalnotia,\n"
                    + "    strucnasprema\n"
                    + "  WHERE djelatnik.idradnomjesto = jalnotia.id AND djelatnik.strucnasprema = strucnasprema.id  \n"
                    + "  AND djelatnik.idtvrtka =melrodex.id   and djelatnik.id  IN (select(unnest(ARRAY [" + idArray + "])))";
            IspisReporta.ispisMenuButtonSaSubReportom(sql, btnIspis1, "Ek-1.jrxml");

        });
        MenuItem ek2 = new MenuItem("Ispiši EK-2");
        ek2.setOnAction(event -> {
            ObservableList<Djelatnik> listaDjelatnika = tablicaPopisDjelatnika.getSelectionModel().getSelectedItems();
            String idArray = "";
            for (int i = 0; i < listaDjelatnika.size(); i++) {
                if (i == 0) {
                    idArray += String.valueOf(listaDjelatnika.get(i).getId());
                } else {
                    idArray += "," + String.valueOf(listaDjelatnika.get(i).getId());
                }
            }
            // EK-2 query: the widest column set, adding the position's age, sex, qualification,
            // health and psychological requirements and the employee's ID document and health
            // fields.
            String sql = "SELECT DISTINCT djelatnik.id,\n"
                    + "    djelatnik.ime,\n"
                    + "    djelatnik.prezime,\n"
                    + "    melrodex.id as idtvrtka,\n"
                    + "    melrodex.naziv_tvrtke,\n"
                    + "    melrodex.pbr,\n"
                    + "    melrodex.mjesto,\n"
                    + "    melrodex.adresa,\n"
                    + "    jalnotia.naziv,\n"
                    + "    jalnotia.opasnosti,\n"
                    + "    jalnotia.clanak,\n"
                    + "    jalnotia.tockepregleda AS radnamjestotockepregleda,\n"
                    + "     jalnotia.dobzivota ,\n"
                    + "  jalnotia.spol ,\n"
                    + "  jalnotia.strucnasprema ,\n"
                    + "  jalnotia.zdrastvenostanje ,\n"
                    + "  jalnotia.psihosposobnost,  \n"
                    + "    djelatnik.mjestorodjenja,\n"
                    + "    djelatnik.datumrodjenja,\n"
                    + "    djelatnik.zanimanje,\n"
                    + "    djelatnik.datumpocetkapur,\n"
                    + "    strucnasprema.naziv AS strucnaspremanaziv ,\n"
                    + "      djelatnik.nazivisprave ,\n"
                    + " djelatnik.zdrastvenostanje as djelatnikzdrastveno,\n"
                    + "  djelatnik.psiholoskostanje as djelatnikpsihološko,\n"
                    + "  djelatnik.datumizdavanjaoi,\n"
                    + "  djelatnik.brojosobne   FROM djelatnik,\n"
                    + "    melrodex,\n"
                    + "    jalnotia,\n"
                    + "    strucnasprema\n"
                    + "  WHERE djelatnik.idradnomjesto = jalnotia.id AND djelatnik.strucnasprema = strucnasprema.id \n"
                    + "  AND djelatnik.idtvrtka =melrodex.id and djelatnik.id  IN (select(unnest(ARRAY [" + idArray + "])))";
            IspisReporta.ispisMenuButtonSaSubReportom(sql, btnIspis1, "Ek-2.jrxml");

        });
        MenuItem ekpp = new MenuItem("Ispiši EK-PP");
        ekpp.setOnAction(event -> {
            ObservableList<Djelatnik> listaDjelatnika = tablicaPopisDjelatnika.getSelectionModel().getSelectedItems();
            String idArray = "";
            for (int i = 0; i < listaDjelatnika.size(); i++) {
                if (i == 0) {
                    idArray += String.valueOf(listaDjelatnika.get(i).getId());
                } else {
                    idArray += "," + String.valueOf(listaDjelatnika.get(i).getId());
                }
            }
            // Same shape as the EK-1 query, but it selects jalnotia.prvapomoc in place of
            // naznakasadrzaja.
            String sql = "SELECT DISTINCT \n"
                    + "    djelatnik.id,\n"
                    + "    djelatnik.ime,\n"
                    + "    djelatnik.prezime,\n"
                    + "    djelatnik.mjestorodjenja,\n"
                    + "    djelatnik.datumrodjenja,\n"
                    + "    djelatnik.datumzaposlenja,\n"
                    + "    melrodex.id as idtvrtka,\n"
                    + "    melrodex.naziv_tvrtke,\n"
                    + "    melrodex.pbr,\n"
                    + "    melrodex.mjesto,\n"
                    + "    melrodex.adresa,\n"
                    + "    jalnotia.naziv,\n"
                    + "    jalnotia.opasnosti,\n"
                    + "    jalnotia.prvapomoc,  \n"
                    + "    strucnasprema.naziv AS strucnaspremanaziv \n"
                    + "    FROM djelatnik,\n"
                    + "    melrodex,\n"
                    + "    jalnotia,\n"
                    + "    strucnasprema\n"
                    + "  WHERE djelatnik.idradnomjesto = jalnotia.id AND djelatnik.strucnasprema = strucnasprema.id  \n"
                    + "  AND djelatnik.idtvrtka =melrodex.id   and djelatnik.id  IN (select(unnest(ARRAY [" + idArray + "])))";

            IspisReporta.ispisMenuButtonSaSubReportom(sql, btnIspis1, "EK-PP.jrxml");

        });
        MenuItem ekzop = new MenuItem("Ispiši EK-ZOP");
        ekzop.setOnAction(event -> {
            ObservableList<Djelatnik> listaDjelatnika = tablicaPopisDjelatnika.getSelectionModel().getSelectedItems();
            String idArray = "";
            for (int i = 0; i < listaDjelatnika.size(); i++) {
                if (i == 0) {
                    idArray += String.valueOf(listaDjelatnika.get(i).getId());
                } else {
                    idArray += "," + String.valueOf(listaDjelatnika.get(i).getId());
                }
            }
            // Same shape as the EK-1 query, but it selects jalnotia.gasenjepozara in place of
            // naznakasadrzaja.
            String sql = "SELECT DISTINCT \n"
                    + "    djelatnik.id,\n"
                    + "    djelatnik.ime,\n"
                    + "    djelatnik.prezime,\n"
                    + "    djelatnik.mjestorodjenja,\n"
                    + "    djelatnik.datumrodjenja,\n"
                    + "    djelatnik.datumzaposlenja,\n"
                    + "    melrodex.id as idtvrtka,\n"
                    + "    melrodex.naziv_tvrtke,\n"
                    + "    melrodex.pbr,\n"
                    + "    melrodex.mjesto,\n"
                    + "    melrodex.adresa,\n"
                    + "    jalnotia.naziv,\n"
                    + "    jalnotia.opasnosti,\n"
                    + "    jalnotia.gasenjepozara,  \n"
                    + "    strucnasprema.naziv AS strucnaspremanaziv \n"
                    + "    FROM djelatnik,\n"
                    + "    melrodex,\n"
                    + "    jalnotia,\n"
                    + "    strucnasprema\n"
                    + "  WHERE djelatnik.idradnomjesto = jalnotia.id AND djelatnik.strucnasprema = strucnasprema.id  \n"
                    + "  AND djelatnik.idtvrtka =melrodex.id   and djelatnik.id  IN (select(unnest(ARRAY [" + idArray + "])))";

            IspisReporta.ispisMenuButtonSaSubReportom(sql, btnIspis1, "EK-ZOP.jrxml");

        });
        // Menu order: the karton first, a separator, then the four EK forms.
        btnIspis1.getItems().addAll(kd, new SeparatorMenuItem(), ek1, ek2, ekpp, ekzop);
    }

    /**
     * Wraps listaDjelatnika so that the text filter and the table's column sorting both apply to
     * what is shown, without changing the backing list.
     */
    private void urediFilter(TableView tablicaPregleda) {
        FilteredList<Djelatnik> filteredData = new FilteredList<>(listaDjelatnika, p -> true);

        // The predicate is rebuilt only when the text changes, so switching cbFilter takes effect
        // at the next keystroke.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate((Djelatnik pregled) -> {

                // If filter text is empty, display all employees.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                String lowerCaseFilter = newValue.toLowerCase();

                // Matching is a case-insensitive prefix test on the chosen field; with OIB chosen,
                // "123" keeps OIBs starting with 123 and drops ones that merely contain it.
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Šifra")) {
                    if (pregled.getSifraDjelatnika() != null && pregled.getSifraDjelatnika().toLowerCase().startsWith(tfilter.getText().toLowerCase())) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("OIB")) {
                    if (pregled.getOIB() != null && pregled.getOIB().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }

                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Prezime")) {
                    if (pregled.getPrezime() != null && pregled.getPrezime().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Poslovna jedinica")) {
                    if (pregled.getPoslovnaJedinica() != null && pregled.getPoslovnaJedinica().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }

                // Rows whose chosen field is null never match a non-empty filter.
                return false; // Does not match.
            });
        });

        // Wrap the FilteredList in a SortedList.
        SortedList<Djelatnik> sortedData = new SortedList<>(filteredData);

        // Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

        // Add sorted (and filtered) data to the table.
        tablicaPregleda.setItems(sortedData);
    }

    /**
     * Sets up selection, the Escape key, the column bindings and widths, and the nested Pregled
     * button column.
     */
    private void urediTablicuPopisDjelatnika() {
        // Multiple selection lets one report cover several employees, since the report queries
        // take every selected id.
        tablicaPopisDjelatnika.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // Escape clears the selection, which also disables the report menu and the Pregled
        // buttons; consuming it keeps the table from handling the key further.
        tablicaPopisDjelatnika.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(final KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisDjelatnika.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });

        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // Widths are fractions of the table width: with 1000 px the columns get 80, 100, 100, 200,
        // 200, 200 and the Pregled column 100, 980 px in all.
        kolRedBr.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().divide(12.5));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Compares row numbers as ints, so "10" sorts after "9" and not between "1" and "2"; each
        // value must parse as an int.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolSifra.setCellValueFactory(new PropertyValueFactory<>("sifraDjelatnika"));
        kolSifra.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().divide(10));
        kolSifra.setStyle("-fx-alignment: CENTER;");
        kolOIB.setCellValueFactory(new PropertyValueFactory<>("OIB"));
        kolOIB.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().divide(10));
        kolOIB.setStyle("-fx-alignment: CENTER;");
        kolIme.setCellValueFactory(new PropertyValueFactory<>("ime"));
        kolIme.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().divide(5));
        kolIme.setStyle("-fx-alignment: CENTER;");

        kolPrezime.setCellValueFactory(new PropertyValueFactory<>("prezime"));
        kolPrezime.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().divide(5));
        kolPrezime.setStyle("-fx-alignment: CENTER;");
        kolPoslovnica.setCellValueFactory(new PropertyValueFactory<>("poslovnaJedinica"));
        kolPoslovnica.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().divide(5));
        kolPoslovnica.setStyle("-fx-alignment: CENTER;");

        // column with a button that opens the selected employee for editing
        TableColumn kolPregledDjelatnika = new TableColumn("Pregled");
        kolPregledDjelatnika.setSortable(false);
        kolPregledDjelatnika.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().divide(10));
        kolPregledDjelatnika.setStyle("-fx-alignment: CENTER;");
        kolPregledDjelatnika.setCellFactory(new Callback<TableColumn<Djelatnik, Boolean>, TableCell<Djelatnik, Boolean>>() {

            @Override
            public TableCell<Djelatnik, Boolean> call(TableColumn<Djelatnik, Boolean> param) {
                return new ButtonCell();
            }
        });

        // The filter toolbar becomes the parent column's header, so it sits above the Pregled
        // column.
        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().addAll(kolPregledDjelatnika);

        // Temporary binding to the raw list; urediFilter later swaps in the filtered, sorted view.
        tablicaPopisDjelatnika.setItems(listaDjelatnika);
    }

    /**
     * Default reload, used at start and after a delete, showing employed staff.
     */
    public void popuniTablicuPopisDjelatnika() {
        tablicaPopisDjelatnika.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask(BazaDjelatnik.Opcije.zaposlene_djelatnike);
        // Recording the task before it starts lets popuniAkoNajnoviji discard results from any
        // earlier load that finishes later.
        trenutniTask = task;
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // The thread starts before this clear, but rows are added only in a Platform.runLater
        // callback, so when this method runs on the FX thread, as every call in this file does,
        // the clear always comes before the fill.
        listaDjelatnika.clear();
        // getItems() is the raw list before urediFilter and the sorted view afterwards; clearing
        // listaDjelatnika first leaves either one already empty.
        tablicaPopisDjelatnika.getItems().clear();
    }

    /**
     * Same flow as the default loader, for one of the views in the "Pregled radnika" menu.
     */
    public void popuniTablicuPopisDjelatnika(BazaDjelatnik.Opcije opcija) {
        tablicaPopisDjelatnika.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask(opcija);
        trenutniTask = task;
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaDjelatnika.clear();
        tablicaPopisDjelatnika.getItems().clear();
    }

    /**
     * Same flow, loading only the employees of the RadnoMjesto with this id.
     */
    public void popuniTablicuPopisDjelatnika(int idRadnoMjesto) {
        tablicaPopisDjelatnika.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask(idRadnoMjesto);
        trenutniTask = task;
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaDjelatnika.clear();
        tablicaPopisDjelatnika.getItems().clear();
    }

    /**
     * Turns each result row into a Djelatnik and appends it to listaDjelatnika; it runs on the FX
     * thread and always closes rs.
     */
    private void popuniTablicuDjelatnika(ResultSet rs) {
        Djelatnik d = null;
        // Row numbers follow the result-set order, starting at 1, and are not renumbered when the
        // table is sorted or filtered.
        int br = 1;
        try {
            while (rs.next()) {
                d = new Djelatnik();
                d.setId(rs.getInt("id"));
                d.setRedBroj(String.valueOf(br));
                d.setSifraDjelatnika(rs.getString("sifradjelatnika"));
                d.setOIB(rs.getString("oib"));
                d.setIme(rs.getString("ime"));
                d.setPrezime(rs.getString("prezime"));
                d.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                d.setOdjel(rs.getString("nazivodjela"));
                d.setNazivRukovoditelja(rs.getString("nazivrukovoditelja"));
                d.setRadnoMjesto(rs.getString("rmnaziv"));
                // The constant goes first so a null rmpur simply gives false; any value other than
                // exactly "PUR" counts as not PUR.
                if ("PUR".equals(rs.getString("rmpur"))) {
                    d.setPur(true);
                } else {
                    d.setPur(false);
                }

                // Date columns go through DateUtil.getLocalDate, so SQL dates become LocalDate
                // values on the model.
                d.setDatumPocetkaPUR(DateUtil.getLocalDate(rs.getDate("datumpocetkapur")));
                d.setDatumZaposlenja(DateUtil.getLocalDate(rs.getDate("datumzaposlenja")));
                d.setVrstaZaposlenja(rs.getString("vrstazaposlenja"));
                d.setRadnoVrijeme(rs.getString("radnovrijeme"));
                d.setStazUTvrtci(rs.getString("stazutvrtci"));
                d.setStazIzvanTvrtke(rs.getString("stazizvantvrtke"));
                d.setOdjavljen(rs.getBoolean("odjavljen"));
                d.setDatumOdjave(DateUtil.getLocalDate(rs.getDate("datumodjave")));
                d.setRazlogOdjave(rs.getString("razlogodjave"));
                d.setSpol(rs.getString("spol"));
                d.setStrucnaSprema(rs.getString("nazivss"));
                d.setStupanjObrazovanja(rs.getString("nazivso"));
                d.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
                d.setZanimianje(rs.getString("zanimanje"));
                d.setMjestoRodjenja(rs.getString("mjestorodjenja"));
                d.setOpcinaRodjenja(rs.getString("opcinarodjenja"));
                d.setDrzavaRodjenja(rs.getString("drzava"));
                d.setMjestoStanovanja(rs.getString("mjestostanovanja"));
                d.setAdresa(rs.getString("adresa"));
                d.setImeOca(rs.getString("imeoca"));
                d.setImeMajke(rs.getString("imemajke"));
                d.setBrOsobneIskaznice(rs.getString("brojosobne"));
                d.setBrOsiguraneOsobe(rs.getString("brojosiguraneosobe"));
                d.setKontaktTelefon(rs.getString("kontakttelefon"));
                d.setNapomena(rs.getString("napomena"));
                d.setVelicinaZastitneObuce(rs.getString("velicinaobuce"));
                d.setVelicinaZastitneOdjece(rs.getString("velicinaodjece"));
                d.setVelicinaZastiteZaGlavu(rs.getString("velicinazaglavu"));
                d.setVelicinaRukavica(rs.getString("velicinarukavica"));
                d.setDatumTrajanjaUgovora(DateUtil.getLocalDate(rs.getDate("datumtrajanjaugovora")));
                d.setEmail(rs.getString("email"));
                d.setPbr(rs.getString("pbr"));
                d.setKcbr(rs.getString("kcbr"));
                d.setOznakaNKZ(rs.getString("oznakankz"));
                d.setNazivIsprave(rs.getString("nazivisprave"));
                d.setZdrastvenoStanje(rs.getString("zdrastvenostanje"));
                d.setPsiholoskoStanje(rs.getString("psiholoskostanje"));
                d.setNocniRad(rs.getBoolean("nocnirad"));
                d.setDatumIzdavanjaOI(DateUtil.getLocalDate(rs.getDate("datumizdavanjaoi")));
                listaDjelatnika.add(d);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Background load for a BazaDjelatnik.Opcije view; the result set is handed to the FX thread
     * and never read on this worker thread.
     */
    private Task<Void> createTask(BazaDjelatnik.Opcije opcija) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // Progress -1 makes the bound indicator spin without a percentage.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // Waits half a second before querying; an interrupt is only logged, and
                        // the query still runs.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    ResultSet rs = BazaDjelatnik.dajDjelatnike(GlavniPanelController.getOdabranaMelrodex(), opcija);
                    // this is the anonymous Task itself, compared by identity with trenutniTask to
                    // decide whether its rows are shown.
                    Platform.runLater(() -> popuniAkoNajnoviji(this, rs));
                } finally {
                    // Runs even if dajDjelatnike throws, so the spinner is always hidden once this
                    // task ends.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

    /**
     * Fills the table from rs when task is still the newest load; an older load's rows are only
     * closed, so quick view changes show just the last one.
     */
    private void popuniAkoNajnoviji(Task<Void> task, ResultSet rs) {
        // Reference equality, so only the exact task object most recently stored by a loader fills
        // the table.
        if (trenutniTask == task) {
            popuniTablicuDjelatnika(rs);
        } else {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Same as the Opcije overload except that the query selects by RadnoMjesto id.
     */
    private Task<Void> createTask(int idRadnoMjesto) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    ResultSet rs = BazaDjelatnik.dajDjelatnike(GlavniPanelController.getOdabranaMelrodex(), idRadnoMjesto);
                    Platform.runLater(() -> popuniAkoNajnoviji(this, rs));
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
     * Cell for the Pregled column: its button opens the selected employee in the entry form. No
     * cell value factory is set, so the Boolean item is never read.
     */
    private class ButtonCell extends TableCell<Djelatnik, Boolean> {

        Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            cellButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    // Acts on the selected row, not on the cell's own row; the binding in
                    // updateItem makes these the same whenever the button is enabled.
                    int selectdIndex = tablicaPopisDjelatnika.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        Djelatnik d = tablicaPopisDjelatnika.getSelectionModel().getSelectedItem();
                        if (d != null) {
                            // The form is shown through Template before izmjenaDjelatnika is
                            // called on the controller that getInstance returns.
                            Template.getTamplate().showTemplate("solrovex/UnosDjelatnika.fxml", "anchorPanelDjelatnik");
                            UnosDjelatnikaController.getInstance().izmjenaDjelatnika(d);

                            tablicaPopisDjelatnika.getSelectionModel().clearSelection();
                        }
                    }
                }
            });
        }

        @Override
        protected void updateItem(Boolean t, boolean empty) {
            super.updateItem(t, empty);
            // Empty rows past the end of the data get no button; each non-empty row gets this
            // cell's one button.
            if (!empty) {

                setGraphic(cellButton);

                // Cells are reused for other rows and getIndex() is read only once here, so the
                // old binding is dropped and a new one is made on each update.
                cellButton.disableProperty().unbind();
                // Enabled only while this row is the selected index; with rows 0 to 5 and row 3
                // selected, only row 3's button is active.
                cellButton.disableProperty().bind(
                        tablicaPopisDjelatnika.getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));

            } else {
                setGraphic(null);

            }
        }
    }

    /**
     * Prints the karton for the given employees through AlvaVoButtonSaSubreportom tied to
     * btnIspis, using the same query as the karton menu item.
     */
    private void ispisKartonDjelatnika(ObservableList<Djelatnik> listaDjelatnika) {
        String idArray = "";
        for (int i = 0; i < listaDjelatnika.size(); i++) {
            if (i == 0) {
                idArray += String.valueOf(listaDjelatnika.get(i).getId());
            } else {
                idArray += "," + String.valueOf(listaDjelatnika.get(i).getId());
            }
        }
        String sql = "SELECT spremastupanj.naziv as spremastupanj ,\n"
                + "\tstrucnasprema.naziv as strucnasprema ,\n"
                + "\tdjelatnik.*,\t\n"
                + "\tmitebex.nazivposlovnice as nazivposlovnice,\n"
                + "\ttordaren.nazivodjela\n"
                + "FROM djelatnik,\n"
                + "\tspremastupanj,\n"
                + "\tstrucnasprema,\n"
                + "\ttordaren,\n"
                + "\tmitebex\n"
                + "WHERE \n"
                + "\t djelatnik.stupanjobrazovanja = spremastupanj.id \n"
                + "\t AND djelatnik.strucnasprema = strucnasprema.id   AND djelatnik.odjel = tordaren.id  AND djelatnik.poslovnajedinica = mitebex.id  \n"
                + "\t   and djelatnik.id IN (select(unnest(ARRAY [" + idArray + "])))   and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'";

        // The worker yields a report value that the success handler shows; it is tied to btnIspis.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sql, "DjelatnikIspis.jrxml");
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                // A null value opens no viewer; otherwise the report is shown in a new stage
                // titled with its name.
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(),
                            wb.getValue());
                    viewer.show();
                }
            }
        });
        // On failure the worker's exception is shown in an error dialog.
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent t) {
                System.out.println("Connection error.");
                FxDialogs.showException("Greška", "Ispis nije uspio", wb.getException());
            }
        });

        // Runs on its own thread; the success and failure handlers are Task events, delivered on
        // the FX thread.
        new Thread(wb).start();

    }
}
