/*
 * Builds and saves a register of regular inspections for the devices of the company chosen in
 * GlavniPanelController. Devices are loaded either all at once or for one business unit, picked
 * from the MenuButton. Each load clears the table on the FX thread and runs the query in a
 * background Task; the popuni methods turn the ResultSet into rows and hand them back through
 * Platform.runLater into the shared listaAparata. The user sets four state columns with combo
 * cells and fills the form fields. spremiUpisnik then inserts a new register, or updates an
 * existing one if izmjenaUpisnika has switched the form into edit mode.
 */
package cylelin;

import Utill.DateCell;
import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.FxUtilTest;
import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.ComboBoxListCell;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;
import javafx.util.StringConverter;

import solrovex.BazaDjelatnik;

import mitebex.MiteBex;

import zastitanaradu.GlavniPanelController;

/**
 * One controller per loaded form; initialize publishes it through the static instance so other
 * controllers can call izmjenaUpisnika or read the form.
 */
public class UnosRedovnogPregledaController implements Initializable {

    @FXML
    private MenuButton btnUnosVA;
    @FXML
    private Button btnSpremi;
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<RedovniPregledAparati> tablicaPopisAparata;
    @FXML
    private TableColumn<RedovniPregledAparati, String> kolRedbr;
    @FXML
    private TableColumn<RedovniPregledAparati, String> kolPoslovnaJedinica;
    @FXML
    private TableColumn<RedovniPregledAparati, String> kolLokacija;
    @FXML
    private TableColumn<RedovniPregledAparati, String> kolVrstaAparata;
    @FXML
    private TableColumn<RedovniPregledAparati, LocalDate> kolDatumPregleda;
    @FXML
    private TableColumn<RedovniPregledAparati, String> kol1;
    @FXML
    private TableColumn<RedovniPregledAparati, String> kol2;
    @FXML
    private TableColumn<RedovniPregledAparati, String> kol3;
    @FXML
    private TableColumn<RedovniPregledAparati, String> kol4;
    @FXML
    private TextArea txtAreaNedostaci;
    @FXML
    private TextField txtOtklonioDjelatnik;
    @FXML
    private DatePicker dateNedostaci;
    @FXML
    private TextField txtSatNedostaci;
    @FXML
    private TextArea txtAreaNazivOvlasteneOsobe;
    @FXML
    private TextField txtNedostaciOdgovornaOsoba;
    @FXML
    private TextField txtU;
    @FXML
    private DatePicker dateDatumKreiranja;
    @FXML
    private TextField txtVoditeljUpisnika;
    /**
     * Chooses the save path: false inserts a new register, true updates the register held in
     * pregled. Only izmjenaUpisnika sets it to true.
     */
    private boolean izmjenaPregleda = false; 
      private RedovniPregled rp;

    /**
     * Stays null until the FXML has been loaded and initialize has run; each later load of the
     * form overwrites it with the newest controller.
     */
    private static UnosRedovnogPregledaController instance;
   
    /**
     * The two choices offered by every combo cell in the four state columns; all cells share this
     * one list.
     */
    ObservableList<String> listaStanja = FXCollections.observableArrayList("Zadovoljava", "Ne zadovoljava");
    /**
     * Backing list for the table. Loaders replace its content with setAll on the FX thread, and
     * the delete button removes from it by index.
     */
    private final ObservableList<RedovniPregledAparati> listaAparata = FXCollections.observableArrayList();

    /**
     * One indicator shared by both loaders: it becomes the table placeholder while a load runs,
     * and each load rebinds its progress to the new task.
     */
    private ProgressIndicator progressIndicator = new ProgressIndicator();

    /**
     * Returns null if no form has been initialized yet, so callers must open the form before using
     * it.
     */
    public static UnosRedovnogPregledaController getInstance() {

        return instance;
    }

    /**
     * Register being edited; set only by izmjenaUpisnika. Its id is read only on the update path,
     * where izmjenaPregleda is true.
     */
    private RedovniPregled pregled;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published first, so the static accessor is valid even if later setup steps throw.
        instance = this;

        // Columns and cell factories must exist before any load can put rows into the table.
        urediTablicuPopisAparata();
        urediMenuButtonUnos();
        
         
         // A new register defaults to today's creation date; izmjenaUpisnika overwrites it with
         // the stored date.
         dateDatumKreiranja.setValue(LocalDate.now());
        

        btnBrisanje.setOnAction(event -> {
            // Returns -1 when no row is selected, so the button then does nothing.
            int selectdIndex = tablicaPopisAparata.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati aparat");
                Optional<ButtonType> result = alert.showAndWait();
                // Only an explicit OK removes the row. After a load, the table's items list is
                // listaAparata itself, so the view index is also the index in listaAparata.
                if (result.get() == ButtonType.OK) {
                    listaAparata.remove(selectdIndex);
                }

            }
        });

        btnSpremi.setOnAction(event -> {

            spremiUpisnik();
        });

    }
//++++++++++++++++++++++++u r e d i   t a b l i c u    p o p i s   a p a r a t a +++++++++++++++++++++++++++++++

    private void urediTablicuPopisAparata() {

        // An event filter runs before the table's own key handling. Consuming ESCAPE here, while
        // no cell is being edited, keeps the table from also acting on it once the selection has
        // been cleared.
        tablicaPopisAparata.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            public void handle(KeyEvent e) {
                // Applies only when no cell is being edited. During an edit, ESCAPE reaches the
                // combo cell, whose own handler cancels the edit.
                if (e.getCode() == KeyCode.ESCAPE && tablicaPopisAparata.getEditingCell() == null) {
                    tablicaPopisAparata.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }

            }
        });

        // Row numbers come from popuniVA or popuniTablicuPopis as 1-based strings in query order.
        kolRedbr.setCellValueFactory((CellDataFeatures<RedovniPregledAparati, String> cellData) -> cellData.getValue().redBrojProperty());
        // Widths are fixed fractions of the table width: 1/25, 1/10, 1/5, 3/20 and six columns of
        // 1/10. For a 1000 px table that gives 40+100+200+150+100+4×100 = 990 px, leaving about 1%
        // slack.
        kolRedbr.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(25));
        kolRedbr.setStyle("-fx-alignment: CENTER;");
        // Compares the strings as numbers, so "10" sorts after "9" instead of before "2". A
        // non-numeric value would throw NumberFormatException, but the loaders only ever write
        // String.valueOf of a counter.
        kolRedbr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        kolPoslovnaJedinica.setCellValueFactory((CellDataFeatures<RedovniPregledAparati, String> cellData) -> cellData.getValue().poslovnajedinicaProperty());
        kolPoslovnaJedinica.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(10));
        kolPoslovnaJedinica.setStyle("-fx-alignment: CENTER;");
        kolLokacija.setCellValueFactory((CellDataFeatures<RedovniPregledAparati, String> cellData) -> cellData.getValue().poblizaLokacijaProperty());
        kolLokacija.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(5));
        kolLokacija.setStyle("-fx-alignment: CENTER;");
        kolVrstaAparata.setCellValueFactory((CellDataFeatures<RedovniPregledAparati, String> cellData) -> cellData.getValue().opisAparataProperty());
        // Dividing by 20/3 is multiplying by 0.15, giving this column 15% of the table width.
        kolVrstaAparata.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(20. / 3.));
        kolVrstaAparata.setStyle("-fx-alignment: CENTER;");
        Callback<TableColumn<RedovniPregledAparati, LocalDate>, TableCell<RedovniPregledAparati, LocalDate>> dateCellFactory
                 = (TableColumn<RedovniPregledAparati, LocalDate> column) -> new DateCell<>();
        kolDatumPregleda.setCellValueFactory((CellDataFeatures<RedovniPregledAparati, LocalDate> cellData) -> cellData.getValue().datumPregledaProperty());
        kolDatumPregleda.setCellFactory(dateCellFactory);
        kolDatumPregleda.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(10));
        kolDatumPregleda.setStyle("-fx-alignment: CENTER;");
        // First of four state columns. Each is edited through a ComboBoxTableCell that offers
        // listaStanja.
        kol1.setCellValueFactory((CellDataFeatures<RedovniPregledAparati, String> cellData) -> cellData.getValue().utvrdenoStanje1Property());
        kol1.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(10));
        kol1.setCellFactory((TableColumn<RedovniPregledAparati, String> column) -> {
            ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaStanja);
            // DELETE commits null, so the state becomes empty instead of one of the two choices;
            // ESCAPE drops the edit and keeps the old value.
            myComboBoxTableCell.setOnKeyPressed((KeyEvent e) -> {
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }

            });
            return myComboBoxTableCell;
        });

        kol1.setStyle("-fx-alignment: CENTER;");

        // Second state column, built the same way as the first: same choices, same DELETE and
        // ESCAPE keys.
        kol2.setCellValueFactory((CellDataFeatures<RedovniPregledAparati, String> cellData) -> cellData.getValue().utvrdenoStanje2Property());
        kol2.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(10));
        kol2.setCellFactory((TableColumn<RedovniPregledAparati, String> column) -> {
            ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaStanja);
            myComboBoxTableCell.setOnKeyPressed((KeyEvent e) -> {
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }

            });
            return myComboBoxTableCell;
        });

        kol2.setStyle("-fx-alignment: CENTER;");

        // Third state column, same cell setup and keys as the first.
        kol3.setCellValueFactory((CellDataFeatures<RedovniPregledAparati, String> cellData) -> cellData.getValue().utvrdenoStanje3Property());
        kol3.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(10));

        kol3.setCellFactory((TableColumn<RedovniPregledAparati, String> column) -> {
            ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaStanja);
            myComboBoxTableCell.setOnKeyPressed((KeyEvent e) -> {
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }

            });
            
            return myComboBoxTableCell;
        });

        kol3.setStyle("-fx-alignment: CENTER;");

        // Fourth state column, same cell setup and keys as the first.
        kol4.setCellValueFactory((CellDataFeatures<RedovniPregledAparati, String> cellData) -> cellData.getValue().utvrdenoStanje4Property());
        kol4.prefWidthProperty().bind(tablicaPopisAparata.widthProperty().divide(10));

        kol4.setCellFactory((TableColumn<RedovniPregledAparati, String> column) -> {
            ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaStanja);
            myComboBoxTableCell.setOnKeyPressed((KeyEvent e) -> {
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }

            });
            return myComboBoxTableCell;
        });

        kol4.setStyle("-fx-alignment: CENTER;");

    }
//+++++++++++++++++++++++++++++++p o p u n i   t a b l i c u    p o p i s   a p a r a t a+++++++++++++++++++++++++++

    private void popuniTablicuPopisAparata(String sql) {

        // A placeholder shows only while the table is empty, which the clearing below guarantees
        // for the duration of the load.
        tablicaPopisAparata.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTask(sql);
        // Each load starts its own thread, so the query and row building stay off the FX thread.
        new Thread(task).start();

        // The task first reports progress -1, so the indicator spins as indeterminate instead of
        // showing a fraction.
        progressIndicator.progressProperty().bind(task.progressProperty());

        // This runs on the FX thread before any runLater that the task posts can run, so the old
        // rows are always gone before setAll puts in the new ones.
        listaAparata.clear();
        tablicaPopisAparata.getItems().clear();
    }

    /**
     * Worker body for a device load. The query and ResultSet reading happen here, and popuniVA
     * posts the rows back to the FX thread. The finally hides the indicator even if the query
     * throws, and its runLater is queued after the one from popuniVA, so rows appear before the
     * spinner hides.
     */
    private Task createTask(String sql) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // -1 as the work done marks the progress as indeterminate.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // Waits a fixed half second before querying. An interrupt is only logged,
                        // and the query still runs.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UnosRedovnogPregledaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    // popuniVA takes ownership of the ResultSet and closes it.
                    ResultSet rs = BazaRedovniPregled.dajAparateZaPreglede(sql);
                    popuniVA(rs);
                } finally {
                    Platform.runLater(() -> {
                        UnosRedovnogPregledaController.this.progressIndicator.setVisible(false);
                    });

                }

                return null;
            }

        };
    }

    //++++++++++++++++++++++u r e d i   m e n u   b u t t o n  u n o s +++++++++++++++++++++++++++++++++++++++++++++
    private void urediMenuButtonUnos() {
        // Loads every device of the selected company, without regard to business unit.
        MenuItem m1 = new MenuItem("Unesi sve aparate");
        m1.setOnAction(event -> {

            // Joins the device table with its four lookup tables by their ids. It keeps only rows
            // of the selected company id with rashodovan false, and the id is placed into the text
            // as a quoted literal.
            String sql = "SELECT \n"
                    + "  nazivstroja.oznaka, \n"
                    + "  nazivstroja.naziv, \n"
                    + "  mitebex.nazivposlovnice, \n"
                    + "  tordaren.nazivodjela, \n"
                    + "  vrstavatrogasnihaparata.naziv as vrstaaparata, \n"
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
                    + "  melmedor.idtvrtka, \n"
                    + "  melmedor.id\n"
                    + "FROM \n"
                    + "  public.melmedor, \n"
                    + "  public.nazivstroja, \n"
                    + "  public.mitebex, \n"
                    + "  public.tordaren, \n"
                    + "  public.vrstavatrogasnihaparata\n"
                    + "WHERE \n"
                    + "  nazivstroja.id = melmedor.idstroja AND\n"
                    + "  mitebex.id = melmedor.poslovnajedinica AND\n"
                    + "  tordaren.id = melmedor.odjel AND\n"
                    + "  vrstavatrogasnihaparata.id = melmedor.vrstaaparata   and  idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' and rashodovan=false";
            
            popuniTablicuPopisAparata(sql);

        });
        // The business unit picker is a ComboBox set as the graphic of a text-less MenuItem, so it
        // appears inside the submenu.
        Menu men = new Menu("Unesi aparate iz poslovnoj jedinice");
        men.getItems().addAll(new MenuItem(null, getCBoxMiteBex()));
        btnUnosVA.getItems().addAll(m1,men);

    }

    //+++++++++++++++++++++++c o m b o x--p o s l o v n a j e d i n i c a+++++++++++++++++++++++++++++++++++++++++++++
    private ComboBox getCBoxMiteBex() {
        // Keyed by unit name: two units with the same name leave only the one read last, so that
        // name appears once in the box.
        ObservableMap<String, MiteBex> map = FXCollections.observableHashMap();
        ResultSet rs = BazaDjelatnik.dajPoslovnujednicu(GlavniPanelController.getOdabranaMelrodex());
        try {
            MiteBex pj;
            while (rs.next()) {
                pj = new MiteBex();
                pj.setId(rs.getInt("id"));
                pj.setNazivPoslovnice(rs.getString("nazivposlovnice"));
                pj.setAdresaPoslovnice(rs.getString("adresa"));
                pj.setMjesto(rs.getString("mjesto"));

                map.put(rs.getString("nazivposlovnice"), pj);
            }

        } catch (SQLException ex) {
            Logger.getLogger(UnosRedovnogPregledaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosRedovnogPregledaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        ComboBox<MiteBex> cBoxPoslovnaJedinica = new ComboBox();
        cBoxPoslovnaJedinica.setId("combopj");
        cBoxPoslovnaJedinica.setPromptText("Odaberi poslovnu jedinicu");
        // Items come from a hash map's values, so their order follows the map, not the query's
        // order.
        cBoxPoslovnaJedinica.getItems().addAll(map.values());
        // Filters the list as the user types, by case-insensitive prefix of the unit name; for
        // example, typing "ce" keeps a unit named "Centar".
        FxUtilTest.autoCompleteComboBoxPlus(cBoxPoslovnaJedinica, (typedText, itemToCompare) -> itemToCompare.getNazivPoslovnice().toLowerCase().startsWith(typedText.toLowerCase()));
        cBoxPoslovnaJedinica.setConverter(new StringConverter<MiteBex>() {
            // Name-to-unit cache filled by toString, which lets typed text be mapped back to a
            // unit object.
            private Map<String, MiteBex> map = new HashMap<>();

            @Override
            public String toString(MiteBex t) {
                if (t != null) {
                    String str = t.getNazivPoslovnice();
                    map.put(str, t);
                    return str;
                }

                return "";
            }

            @Override
            public MiteBex fromString(String string) {
                // Text never rendered by toString has no unit, so the box and its editor are
                // cleared and no unit is returned.
                if (!map.containsKey(string)) {
                    cBoxPoslovnaJedinica.setValue(null);
                    cBoxPoslovnaJedinica.getEditor().clear();
                    return null;
                }

                return map.get(string);
            }
        });

        cBoxPoslovnaJedinica.setCellFactory((ListView<MiteBex> listView) -> {
            final ListCell<MiteBex> cell = new ListCell<MiteBex>() {
                @Override
                protected void updateItem(MiteBex item, boolean empty) {
                    super.updateItem(item, empty);
                    if (empty) {
                        setText("");
                    } else {
                        setText(item.getNazivPoslovnice());
                        setAlignment(Pos.CENTER);
                        setPadding(new Insets(3, 3, 3, 0));
                    }
                }
            };

            return cell;
        });

        // When a unit is set, the button shows no text and uses the normal text color; otherwise
        // the dimmer prompt color applies.
        cBoxPoslovnaJedinica.setButtonCell(new ComboBoxListCell<MiteBex>() {
            @Override
            public void updateItem(MiteBex s, boolean empty) {
                super.updateItem(s, empty);
                if (!empty && s != null) {
                    setStyle("-fx-text-fill: -fx-text-inner-color");
                    setText(null);
                } else {
                    setStyle("-fx-text-fill: derive(-fx-control-inner-background,-30%)");

                }

            }
        });
        // Any new non-null choice is reset to the previous value on a later pulse. Picking a unit
        // therefore works as a one-off command that starts a load, not as a lasting selection.
        cBoxPoslovnaJedinica.getSelectionModel().selectedItemProperty().addListener((obs, oldVal, newVal) -> {
            if (newVal != null) {
                Platform.runLater(() -> cBoxPoslovnaJedinica.setValue(oldVal));
            }
        });
        // Runs when the value changes. Both the value and the selected item must be non-null, so
        // the reset to an empty previous value starts no query.
        cBoxPoslovnaJedinica.setOnAction((event) -> {
            if (cBoxPoslovnaJedinica.getValue() != null) {
                MiteBex rmr = cBoxPoslovnaJedinica.getSelectionModel().getSelectedItem();

                if (rmr != null) {
                    // The same query as the all-devices item, narrowed to the chosen unit's id.
                    String sql = "SELECT \n"
                            + "  nazivstroja.oznaka, \n"
                            + "  nazivstroja.naziv, \n"
                            + "  mitebex.nazivposlovnice, \n"
                            + "  tordaren.nazivodjela, \n"
                            + "  vrstavatrogasnihaparata.naziv as vrstaaparata, \n"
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
                            + "  melmedor.idtvrtka, \n"
                            + "  melmedor.id\n"
                            + "FROM \n"
                            + "  public.melmedor, \n"
                            + "  public.nazivstroja, \n"
                            + "  public.mitebex, \n"
                            + "  public.tordaren, \n"
                            + "  public.vrstavatrogasnihaparata\n"
                            + "WHERE \n"
                            + "  nazivstroja.id = melmedor.idstroja AND\n"
                            + "  mitebex.id = melmedor.poslovnajedinica AND\n"
                            + "  tordaren.id = melmedor.odjel AND\n"
                            + "  vrstavatrogasnihaparata.id = melmedor.vrstaaparata   and  idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' and rashodovan=false and poslovnajedinica='" + rmr.getId() + "'";

                    popuniTablicuPopisAparata(sql);
                }
            }
        });

        return cBoxPoslovnaJedinica;

    }

    //+++++++++++++++++++++++++++++++p o p i s  v a t r o g a s n i h  a p a r a t a+++++++++++++++++++++++++++
    private void popuniVA(ResultSet rs) {
        // Runs on the worker thread. Rows are built in a fresh local list, and only the finished
        // list is handed to the FX thread.
        RedovniPregledAparati va = null;
        int br = 1;
        ObservableList<RedovniPregledAparati> ucitano = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                va = new RedovniPregledAparati();
                va.setId(rs.getInt("id"));

                // Row numbers count up from 1 in the order the query returns rows.
                va.setRedBroj(String.valueOf(br));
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
                 // Multi-line text shown in the type column. A null column value shows as the text
                 // "null" because of string concatenation.
                 va.setOpisAparata(rs.getString("vrstaaparata") + "\n inv.br: " + rs.getString("inventurnibroj") + " \n tv.br: " + rs.getString("tvornickibroj") + " - god. " + rs.getString("godinaproizvodnje")+"\n ser.br.na: "+rs.getString("servisnanaljepnica"));

                ucitano.add(va);
                br++;
            }

        } catch (SQLException ex) {
            // On a read error, rows built so far are dropped, so the table ends up empty and a
            // notification is shown on the FX thread.
            Logger.getLogger(UnosRedovnogPregledaController.class.getName()).log(Level.SEVERE, null, ex);
            ucitano.clear();
            Platform.runLater(() -> KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitavanje aparata", 2, "Error graphic"));
        } finally {
            try {
                // The ResultSet is closed here whether reading succeeded or not.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosRedovnogPregledaController.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        // listaAparata is displayed by the table, so it is changed only on the FX thread. setItems
        // makes sure the table shows listaAparata and not whatever list it held before.
        Platform.runLater(() -> {
            listaAparata.setAll(ucitano);
            tablicaPopisAparata.setItems(listaAparata);
        });
    }
//+++++++++++++++++++++++++++++s p r e m i   o b r a s c a+++++++++++++++++++++++
     private void spremiUpisnik() {
        // Saving needs at least one row; with an empty table the table gets a red border and an
        // alert instead.
        if (tablicaPopisAparata.getItems().size()> 0) {
            if (izmjenaPregleda) {
                // Sends the table rows, the selected company, a fresh form snapshot from
                // dajUpisnik and the edited register's id. The tab is closed only when the update
                // reports success.
                if (BazaRedovniPregled.izmjenaUpisnika(tablicaPopisAparata.getItems(), GlavniPanelController.getOdabranaMelrodex(), dajUpisnik(), pregled.getId())) {
                   // The register list is reloaded through its controller only when
                   // getTabByIdifExist returns false for this tab title. After that, the tab with
                   // this title is closed.
                   if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos redovnog pregleda vatrogasnih aparata")) {
                 PopisRedovnogPregledaController.getInstance().popuniTablicuPopisUpisnika();
            }
                   
           GlavniPanelController.getInstance().zatvoriTab("Unos redovnog pregleda vatrogasnih aparata");
                    
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena upisnika", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena upisnika", 2, "Error graphic");
                }

            } else {
                // Insert path: the same rows, company and form snapshot, but no register id.
                if (BazaRedovniPregled.unesiNoviUpisnik(tablicaPopisAparata.getItems(), GlavniPanelController.getOdabranaMelrodex(), dajUpisnik())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen upisnik", 1, "Information graphic");
                    
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos redovnog pregleda vatrogasnih aparata")) {
                 PopisRedovnogPregledaController.getInstance().popuniTablicuPopisUpisnika();
            }
           GlavniPanelController.getInstance().zatvoriTab("Unos redovnog pregleda vatrogasnih aparata");
           // Sets edit mode back to false after a successful insert, matching the insert path it
           // just took.
           izmjenaPregleda=false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen upisnik", 2, "Error graphic");
                }

            }
        } else {
            tablicaPopisAparata.setStyle("-fx-border-width: 2;\n" +"    -fx-border-color: red");
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate  unjeti vatrogasne aparate");
            alert.showAndWait();
        }
    }

    /**
     * Builds a new RedovniPregled from the nine form fields as they stand. Nothing is validated,
     * so empty text and a null date go through unchanged, and no id is set because the update gets
     * it separately.
     */
    public RedovniPregled dajUpisnik() {
        RedovniPregled rp = new RedovniPregled();
        rp.setOpisNedostataka(txtAreaNedostaci.getText());
        rp.setNedostatkeOtklonio(txtOtklonioDjelatnik.getText());
        rp.setNedostaciDatum(dateNedostaci.getValue());
        rp.setNedostaciSat(txtSatNedostaci.getText());
       rp.setNedostaciOdgovornaOsoba(txtNedostaciOdgovornaOsoba.getText());
       rp.setNazivPravneOsobe(txtAreaNazivOvlasteneOsobe.getText());
       rp.setMjestoPregleda(txtU.getText());
       rp.setDatumKreiranja(dateDatumKreiranja.getValue());
       rp.setVoditelj(txtVoditeljUpisnika.getText());
       
       return rp;
    }
     /**
      * Switches the form into edit mode for rp, copies its fields into the controls and starts
      * loading its stored rows. The FXML fields must already be injected, so this must run after
      * initialize.
      */
     public void izmjenaUpisnika(RedovniPregled rp) {
         izmjenaPregleda=true;
         pregled=rp;
       
         txtAreaNedostaci.setText(rp.getOpisNedostataka());
        txtOtklonioDjelatnik.setText(rp.getNedostatkeOtklonio());
        dateNedostaci.setValue(rp.getNedostaciDatum());
        txtSatNedostaci.setText(rp.getNedostaciSat());
       txtNedostaciOdgovornaOsoba.setText(rp.getNedostaciOdgovornaOsoba());
       txtAreaNazivOvlasteneOsobe.setText(rp.getNazivPravneOsobe());
       txtU.setText(rp.getMjestoPregleda());
       dateDatumKreiranja.setValue(rp.getDatumKreiranja());
       txtVoditeljUpisnika.setText(rp.getVoditelj());
       // Loads the register's rows by its id, replacing whatever is in the table.
       popuniTablicuPopisAparataIzmjena(rp.getId()); 
        
    }
     
     
      //+++++++++++++++++++++++++ p o p u n i  t a b l i c u--p o p i s+++++++++++++++++++++++++++++++++++
    private void popuniTablicuPopis(ResultSet rs) {
        // Counterpart of popuniVA for rows already saved in a register. The id comes from
        // idvatrogasnogaparata, and the location and business unit come from their own columns.
        // The four states and the inspection date are read back so the cells show the saved
        // values.
        RedovniPregledAparati va = null;
        int br = 1;
        ObservableList<RedovniPregledAparati> ucitano = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                va = new RedovniPregledAparati();
                // The device id comes from idvatrogasnogaparata here, where popuniVA reads id.
                va.setId(rs.getInt("idvatrogasnogaparata"));

                va.setRedBroj(String.valueOf(br));
                va.setProizvodjac(rs.getString("proizvodjac"));
                va.setModel(rs.getString("model"));
                va.setTvornickibroj(rs.getString("tvornickibroj"));
                va.setInventurnibroj(rs.getString("inventurnibroj"));
                va.setGodinaProizvodnje(rs.getString("godinaproizvodnje"));
                va.setVrstaAparata(rs.getString("vrstaaparata"));
                va.setPoblizaLokacija(rs.getString("mjestoaparata"));
                va.setServisnaNaljepnica(rs.getString("servisnanaljepnica"));
                va.setPoslovnajedinica(rs.getString("poslovnajedinica"));
                va.setOpisAparata(rs.getString("vrstaaparata") + "\n inv.br: " + rs.getString("inventurnibroj") + " \n tv.br: " + rs.getString("tvornickibroj") + " - god. " + rs.getString("godinaproizvodnje")+"\n ser.br.na: "+rs.getString("servisnanaljepnica"));
                // Saved states are restored, so the combo cells open with the stored choice.
                va.setUtvrdenoStanje1(rs.getString("utvrdenostanje1"));
                va.setUtvrdenoStanje2(rs.getString("utvrdenostanje2"));
                va.setUtvrdenoStanje3(rs.getString("utvrdenostanje3"));
                va.setUtvrdenoStanje4(rs.getString("utvrdenostanje4"));
                va.setDatumPregleda(DateUtil.getLocalDate(rs.getDate("datumpregleda")));

                ucitano.add(va);
                br++;
            }

        } catch (SQLException ex) {
            // On a read error, partial rows are dropped, leaving an empty table, and a
            // notification is shown.
            Logger.getLogger(UnosRedovnogPregledaController.class.getName()).log(Level.SEVERE, null, ex);
            ucitano.clear();
            Platform.runLater(() -> KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitavanje aparata", 2, "Error graphic"));
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosRedovnogPregledaController.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        // The loaded rows are put into the table on the FX thread, in the same way as in popuniVA.
        Platform.runLater(() -> {
            listaAparata.setAll(ucitano);
            tablicaPopisAparata.setItems(listaAparata);
        });

    }
    //+++++++++++++++++++++++++++++++p o p u n i   t a b l i c u    p o p i s   a p a r a t a zaprogres
    private void popuniTablicuPopisAparataIzmjena(int idUpisnika) {

        // Same placeholder and clearing sequence as the device-list load, so old rows are gone
        // before the register rows arrive.
        tablicaPopisAparata.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTaskIzmjena(idUpisnika);
        new Thread(task).start();

        progressIndicator.progressProperty().bind(task.progressProperty());

        listaAparata.clear();
        tablicaPopisAparata.getItems().clear();
    }

    /**
     * Mirrors createTask, but queries the rows stored under one register id and hands them to
     * popuniTablicuPopis.
     */
    private Task createTaskIzmjena(int idUpisnika) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UnosRedovnogPregledaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    // popuniTablicuPopis reads and closes this ResultSet.
                    ResultSet rs = BazaRedovniPregled.dajAparateIzUpisnika(idUpisnika);
                    popuniTablicuPopis(rs);
                } finally {
                    Platform.runLater(() -> {
                        UnosRedovnogPregledaController.this.progressIndicator.setVisible(false);
                    });

                }

                return null;
            }

        };
    }
}
