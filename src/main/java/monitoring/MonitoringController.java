/*
 * Runs a JavaFX monitoring screen: four filterable tables of due dates for employees, objects,
 * Pelsario machines and FRO records, a weekly calendar built from the same dates, and a sliding
 * panel of Poruka messages. initialize registers the static instance, builds each table's filter
 * toolbar and columns, binds progress placeholders to four of the services and starts all six
 * services, each of which is given this controller. The setLista setters store the incoming data,
 * wrap table lists in filtered and sorted views, add messages for instrument and board-session
 * dates that are near or past, and end in popuniRestart. popuniRestart clears listaDatuma on the
 * FX thread, refills it through popuniDatume with one record and date pair per tracked date, and
 * redraws the current week. In that week, TimeSlot turns each entry dated on a shown day into a
 * coloured button that opens a form or a PopOver, and nadodajTjedan and oduzmiTjedan move the week
 * shown by startOfWeek and endOfWeek.
 */
package monitoring;

import Utill.KlasaKorisneMetode;
import Utill.SplitPaneDividerSlider;

import java.io.IOException;
import java.net.URL;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.animation.TranslateTransition;
import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToolBar;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;
import javafx.util.Callback;
import javafx.util.Pair;

import solrovex.DjelatnikOZS;
import solrovex.DjelatnikOsposobljavanja;
import solrovex.DjelatnikSolveFen;
import solrovex.UnosDjelatnikaController;

import talrorio.MjerniInstrumentPodaci;
import talrorio.UnosMjernogInstrumentaController;

import mitara.ObjekatEvidencijaPregleda;

import org.controlsfx.control.Notifications;
import org.controlsfx.control.PopOver;

import calmelio.StrojEvidencija;
import calmelio.UnosStrojevaController;

import selnonia.MjernoMjestoFRO;
import selnonia.UnosFROController;

import zastitanaradu.GlavniPanelController;

public class MonitoringController implements Initializable {

    /**
     * Hosts the message pane root. kreirajPanelPoruke sets root as its content and slides the
     * whole scroll pane sideways through translateX to show or hide the messages.
     */
    @FXML
    private ScrollPane scrollPoruka;
    @FXML
    private BorderPane glavniBorderPane;
    /**
     * Shows the message count as its text. Its CSS id switches between btnPoruka and btnPorukaIma,
     * and its style gets bound to a flashing colour each time a message arrives.
     */
    @FXML
    private ToggleButton btnPoruka;
    /**
     * Outer split whose divider 0 is moved by all four resize sliders: toward RIGHT for the
     * employee and object panes, toward LEFT for the Pelsario and FRO panes.
     */
    @FXML
    private SplitPane splitPaneD;
    @FXML
    private TabPane tabPaneMonitor;
    /**
     * The tab listener in initialize compares the newly selected tab against this one by identity
     * and hides the legend toolbar only while it is selected.
     */
    @FXML
    private Tab tabTjedniPregled;
    @FXML
    private ToolBar toolBarLegend;
    /**
     * Inner split used by the Pelsario slider (DOWN) and the FRO slider (UP).
     */
    @FXML
    private SplitPane splitPaneDesni;
    /**
     * Inner split used by the employee slider (DOWN) and the object slider (UP).
     */
    @FXML
    private SplitPane spliPaneLijevi;
    /**
     * Raw parent column: it carries the filter toolbar as its header graphic and all employee data
     * columns as nested children, so the toolbar spans the headers of those columns.
     */
    @FXML
    private TableColumn kolPretragaDjelatnik;
    @FXML
    private TitledPane titleObjekti;
    @FXML
    private TableView<ObjektNadzor> tablicaObjekti;
    @FXML
    private TableColumn kolPretragaObjekti;
    @FXML
    private TitledPane titlePelsario;
    @FXML
    private TableView<NadzorStrojPregled> tablicaPelsario;
    @FXML
    private TableColumn kolPretragaPelsario;
    @FXML
    private TitledPane titleFRO;
    @FXML
    private TableView<FROPregled> tablicaFRO;
    @FXML
    private TableColumn kolPretragaFRO;
    /**
     * The four legend swatches. A listener in initialize keeps each one square, with a side equal
     * to the height of lblLegenda.
     */
    @FXML
    private Region regProsaoRok;
    @FXML
    private Region reg15;
    @FXML
    private Region reg30;
    @FXML
    private Region regviseod30;
    @FXML
    private TitledPane titleDjelatnik;
    @FXML
    private TableView<DjelatnikPregled> tablicaDjelatnik;
    /**
     * Its center is replaced by a fresh VBox holding the day headers and the entry grid on every
     * weekly redraw, so the previous grids are simply dropped.
     */
    @FXML
    private BorderPane borderPane;
    @FXML
    private Button btnOduzmi;
    /**
     * Shows the year of the last day drawn by whichever drawing method ran most recently.
     */
    @FXML
    private Label lblGodina;
    @FXML
    private Button btnNadodaj;
    @FXML
    private Label lblLegenda;
    /**
     * Midnight. Every TimeSlot starts at this time on its day, since the calendar places entries
     * by date alone and never reads the time part.
     */
    private final LocalTime firstSlotStart = LocalTime.of(0, 0);
    private final Duration slotLength = Duration.ofMinutes(15);
    private final LocalTime lastSlotStart = LocalTime.of(23, 59);
    private final List<TimeSlot> timeSlots = new ArrayList<>();
    /**
     * Both grids are created anew by each of the three drawing methods. calendarView holds entry
     * cells in rows from 1 down, calendarDays holds the day headers in row 0, and both use the ISO
     * day number 1 to 7 as the column.
     */
    private GridPane calendarView = null;
    private GridPane calendarDays = null;
    /**
     * Captured once when the controller is constructed. The week drawn by postaviTjedniRaspored
     * and its today highlight use this value, while the table cells compute their day counts from
     * LocalDate.now() at every update.
     */
    private LocalDate today = LocalDate.now();
    private LocalDate startOfWeek;
    private LocalDate endOfWeek = today.plusDays(7 - today.getDayOfWeek().getValue());
    private ScrollPane scrollPane = null;
    private ScrollPane scroller;
    private List<LocalDate> lds = new ArrayList<>();
    private ObservableList<DjelatnikPregled> listaDjelatnika = FXCollections.observableArrayList();
    /**
     * The six services are built in initialize with this controller as argument; popuniRestart
     * polls their running state to decide whether the calendar can be redrawn.
     */
    private DjelatnikNadzorService dservice;
    private StrojNadzorService sservice;
    private FRONadzorService fservice;
    private ObjektNadzorService oservice;
    private TalroRioService miservice;
    private SjednicaOdboraService soservice;
    /**
     * Set to this in initialize, so getInstance returns the controller the FXMLLoader initialized
     * most recently.
     */
    private static MonitoringController instance;
    private ToolBar tbFilterDjelatnik;
    private ToolBar tbFilterStroj;
    private ToolBar tbFilterObjekt;
    private ToolBar tbFilterFRO;
    private TextField tfilterDjelatnik;
    private TextField tfilterStroj;
    private TextField tfilterObjekt;
    private TextField tfilterFRO;
    /**
     * Raw combo boxes whose String items must equal, character for character, the strings the
     * matching urediFilter method compares; an item with no branch there would make the predicate
     * reject every row.
     */
    private ComboBox cbFilterDjelatnik;
    private ComboBox cbFilterStroj;
    private ComboBox cbFilterObjekt;
    private ComboBox cbFilterFRO;
    /**
     * TalroRio records have no table on this screen; this list only feeds messages and
     * MJERNI-UREĐAJ calendar entries.
     */
    private ObservableList<NadzorMjerniInstrumentPregled> listaTalroRio = FXCollections.observableArrayList();
    private ObservableList<NadzorStrojPregled> listaStrojeva = FXCollections.observableArrayList();
    private ObservableList<FROPregled> listaFRO = FXCollections.observableArrayList();
    private ObservableList<ObjektNadzor> listaObjekti = FXCollections.observableArrayList();
    /**
     * Calendar source rebuilt by popuniDatume. Each key is a kind word plus a unique counter, and
     * each value pairs the record with its date. Being a HashMap, its iteration order, and with it
     * the row order inside a day column, is not the order in which entries were put.
     */
    private Map<String, Pair<Object, LocalDate>> listaDatuma = new HashMap<>();
    /**
     * E gives the short weekday name and d MMM the day of month and short month name, split over
     * two lines of the day header; the names follow the default locale.
     */
    private DateTimeFormatter dayFormatter = DateTimeFormatter.ofPattern("E\nd MMM ");
    /**
     * timeSlot, date, p and slotIndex are fields rather than locals because the forEach lambdas in
     * the drawing methods assign them, which Java allows for fields but not for local variables of
     * the enclosing method.
     */
    private TimeSlot timeSlot = null;
    private LocalDate date = null;
    private StackPane p = null;
    /**
     * Next free row in the day column being drawn; it is reset to 1 for each day, so row 0 of
     * calendarView always stays empty.
     */
    private int slotIndex = 1;
    /**
     * Next board session date, three months after the last one. It is package-private and null
     * until setListaSelbenia receives a date; popuniDatume adds a SJEDNICA entry only when it is
     * set.
     */
    LocalDate datumSjedniceOdbora = null;
    private ToggleButton btnResizeDjelatnik;
    private ToggleButton btnResizeObjekti;
    private ToggleButton btnResizePelsario;
    private ToggleButton btnResizeFro;

    ObservableList<Node> listaPoruka = FXCollections.observableArrayList();
    /**
     * Receives every Poruka. The size of its children list is the count shown on btnPoruka, and
     * the listener added in kreirajPanelPoruke reacts to each change of that list.
     */
    private CustomPane root = new CustomPane();
    private boolean isShowing = false;

    /**
     * Installs the employee list and runs the checks that depend on it. The field must be assigned
     * first, because urediFilterDjelatnik wraps the field, not the argument; its own setItems then
     * replaces the plain list set just below with the filtered and sorted view.
     */
    public void setListaDjelatnika(ObservableList<DjelatnikPregled> listaDjelatnika) {
        this.listaDjelatnika = listaDjelatnika;
        tablicaDjelatnik.setItems(this.listaDjelatnika);
        int i = listaDjelatnika.size();
        // With 50 or more employees the warning appears unless BazaMonitoring.provjeriUpozorenje
        // returns false for the value from getOdabranaMelrodex(). At 49 employees the database is
        // not asked at all.
        if (i >= 50) {
            if (BazaMonitoring.provjeriUpozorenje(GlavniPanelController.getOdabranaMelrodex())) {
                kreirajNotifikacijuSelbenia(Pos.CENTER, " Broj djelatnika je veći od 49 morate osnovati selbenia u tvrtci", 15);
            }
        }
        urediFilterDjelatnik(tablicaDjelatnik);
        // Triggers a calendar redraw with the new employees as soon as at least one service has
        // stopped running.
        popuniRestart();
    }

    /**
     * @return the dservice
     */
    public DjelatnikNadzorService getDservice() {
        return dservice;
    }

    /**
     * @return the sservice
     */
    public StrojNadzorService getSservice() {
        return sservice;
    }

    /**
     * @return the fservice
     */
    public FRONadzorService getFservice() {
        return fservice;
    }

    /**
     * @return the oservice
     */
    public ObjektNadzorService getOservice() {
        return oservice;
    }

    /**
     * @return the miservice
     */
    public TalroRioService getMjerniInstrumentiservice() {
        return miservice;
    }

    /**
     * @return the soservice
     */
    public SjednicaOdboraService getSjednicaOdboraService() {
        return soservice;
    }

    /**
     * @return the instance
     */
    public static MonitoringController getInstance() {
        return instance;
    }

    /**
     * Stores the instrument list and adds one message per instrument that is due within 14 days or
     * already overdue. Unlike the other list setters it sets no table and wires no filter.
     */
    public void setListaTalroRio(ObservableList<NadzorMjerniInstrumentPregled> listaTalroRio) {
        this.listaTalroRio = listaTalroRio;
        for (NadzorMjerniInstrumentPregled mi : listaTalroRio) {
            // Each instrument must have an expiry date, because the value goes straight into
            // ChronoUnit.DAYS.between, which rejects null.
            LocalDate datePocetni = LocalDate.now(), dateEnd = mi.getdatumIstekaPregleda();
            // Positive when the expiry lies ahead. For example, 10 days ahead gives 10 and a
            // preostalo message, 3 days past gives -3 and a prošlo message with 3 dana, and 15 or
            // more days ahead gives no message.
            long p2 = ChronoUnit.DAYS.between(datePocetni, dateEnd);
            if (((p2 < 15) && (p2 >= 0))) {
                nadodajPoruku(new Poruka(" MJERNI INSTRUMENT \n" + mi.getNazivstroja() + "\n preostalo je još ukupno " + p2 + "  dana "));

            } else {
                if (p2 < 0) {
                    nadodajPoruku(new Poruka(" MJERNI INSTRUMENT \n" + mi.getNazivstroja() + " \n prošlo je ukupno " + (p2 * -1) + "  dana "));
                }
            }
        }
        popuniRestart();
    }

    /**
     * Same order as the employee setter: field first, then the filter wrapper built on that field,
     * then a redraw request.
     */
    public void setListaStrojeva(ObservableList<NadzorStrojPregled> listaStrojeva) {
        this.listaStrojeva = listaStrojeva;
        tablicaPelsario.setItems(this.listaStrojeva);
        urediFilterStoj(tablicaPelsario);
        popuniRestart();
    }

    /**
     * Same order again: the FRO field is set before urediFiterFRO wraps it, then the calendar is
     * asked to redraw.
     */
    public void setListaFRO(ObservableList<FROPregled> listaFRO) {
        this.listaFRO = listaFRO;
        tablicaFRO.setItems(this.listaFRO);
        urediFiterFRO(tablicaFRO);
        popuniRestart();
    }

    /**
     * Same order for objects: field, filter wrapper on the field, redraw request.
     */
    public void setListaObjekti(ObservableList<ObjektNadzor> listaObjekti) {
        this.listaObjekti = listaObjekti;
        tablicaObjekti.setItems(this.listaObjekti);
        urediFiterObjekti(tablicaObjekti);
        popuniRestart();
    }

    /**
     * Takes the last board session date ld and keeps the next one as three months
     * later. A null ld leaves datumSjedniceOdbora null, so there is no message and no SJEDNICA
     * calendar entry.
     */
    void setListaSelbenia(LocalDate ld) {
        datumSjedniceOdbora = ld;
        if (datumSjedniceOdbora != null) {
            datumSjedniceOdbora = datumSjedniceOdbora.plusMonths(3);
            LocalDate datePocetni = LocalDate.now(), dateEnd = datumSjedniceOdbora;
            // The window here is 0 to 9 days, shorter than the 14 used for instruments. For
            // example, 9 days ahead still gives a message, 10 gives none, and any negative count
            // gives the overdue message.
            long p2 = ChronoUnit.DAYS.between(datePocetni, dateEnd);
            if (((p2 < 10) && (p2 >= 0))) {
                nadodajPoruku(new Poruka(" SJEDNICA ODBORA \n preostalo je još ukupno " + p2 + "  dana "));

            } else if (p2 < 0) {
                nadodajPoruku(new Poruka(" SJEDNICA ODBORA \n prošlo je ukupno " + (p2 * -1) + "  dana "));
            }
        }
        popuniRestart();
    }

    public boolean isIsShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    /**
     * One calendar entry: a start date-time and a Button whose text, colour and click action
     * depend on the kind word at the start of the listaDatuma key. Each slot owns one PopOver that
     * every click on its button reuses, and getView hands the button to the grid.
     */
    public static class TimeSlot {

        private final LocalDateTime start;
        private Duration duration = null;
        private Button b = null;
        PopOver item = new PopOver();

        /**
         * d is a listaDatuma key such as OZO 12. Its first whitespace-separated token picks the
         * factory, case-insensitively, and o must then be of the type that factory casts to. A
         * token with no branch leaves b null, which the drawing methods check before adding the
         * view.
         */
        public TimeSlot(LocalDateTime start, Duration duration, Object o, String d) {

            this.start = start;
            this.duration = duration;

            // nextToken would throw on an empty key; popuniDatume builds every key from a kind
            // word followed by a number, so a first token is always present.
            StringTokenizer st = new StringTokenizer(d);
            String poruka = st.nextToken();
            if (poruka.equalsIgnoreCase("LIJEČNIČKI")) {
                b = dajButtonLjecnicki(poruka, o);

            } else if (poruka.equalsIgnoreCase("ozo")) {
                b = dajButtonOZO(poruka, o);

            } else if (poruka.equalsIgnoreCase("FRO")) {
                b = dajButtonFRO(poruka, o);

            } else if (poruka.equalsIgnoreCase("OBJEKAT")) {
                b = dajButtonOBJEKAT(poruka, o);

            } else if (poruka.equalsIgnoreCase("STROJ")) {
                b = dajButtonSTROJ(poruka, o);

            } else if (poruka.equalsIgnoreCase("OSPOSOBLJAVANJA")) {
                b = dajButtonOsposobljavanja(poruka, o);

            } else if (poruka.equalsIgnoreCase("SJEDNICA")) {
                b = dajButtonSjednicaOdbora(poruka, o);
            } else if (poruka.equalsIgnoreCase("MJERNI-UREĐAJ")) {
                b = dajButtonTalroRio(poruka, o);
            } else if (poruka.equalsIgnoreCase("PREGLED")) {
                b = dajButtonDrugiPregled(poruka, o);

            }
        }

        public LocalDateTime getStart() {
            return start;
        }

        public LocalTime getTime() {
            return start.toLocalTime();
        }

        public DayOfWeek getDayOfWeek() {
            return start.getDayOfWeek();
        }

        public Duration getDuration() {
            return duration;
        }

        public Node getView() {
            return b;
        }

        /**
         * Button for a LIJEČNIČKI entry; unlike the other kinds it reacts through setOnAction, so
         * keyboard activation opens it too. When getTabByIdifExist returns false, zatvoriTab runs
         * first; both branches then call nadodajPanel, load the employee through izmjenaDjelatnika
         * and select the tab at index 2 of its data tab pane.
         */
        private Button dajButtonLjecnicki(String poruka, Object o) {
            Button b = null;
            DjelatnikPregled dj = (DjelatnikPregled) o;
            b = new Button(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
            b.setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));
            b.setPrefWidth(200);
            b.setStyle("-fx-background-color: cornflowerblue    ;"
                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            b.setOnAction(e -> {
                if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Djelatnika")) {
                    GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
                    GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                    // izmjenaDjelatnika and the tab selection run after nadodajPanel, through
                    // whatever instance UnosDjelatnikaController.getInstance() returns at that
                    // point.
                    UnosDjelatnikaController.getInstance().izmjenaDjelatnika(dj);
                    UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);

                } else {
                    GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                    UnosDjelatnikaController.getInstance().izmjenaDjelatnika(dj);
                    UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                }
            });
            return b;
        }

        /**
         * Button for an OZO entry. A click loads DatumPopup.fxml, resolved relative to this
         * class's package, into the slot's PopOver, lets DatumPopupController fill it for the
         * employee and shows it at the mouse position.
         */
        private Button dajButtonOZO(String poruka, Object o) {
            Button b = null;
            DjelatnikPregled dj = (DjelatnikPregled) o;
            b = new Button(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
            b.setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));
            b.setPrefWidth(200);
            b.setStyle("-fx-background-color: red  ;"
                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {
                FXMLLoader loader = new FXMLLoader(getClass().getResource("DatumPopup.fxml"));
                Parent root = null;
                try {
                    root = loader.load();
                } catch (IOException ex) {
                    Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                }
                item.setContentNode(root);
                DatumPopupController.getInstance().prikaziDjelatnika(dj, item);
                item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                item.setCornerRadius(4);
                item.setTitle(poruka);
                // The PopOver is anchored to the button's parent, the StackPane cell the calendar
                // placed it in, and positioned at the click's screen coordinates.
                item.show(getView().getParent(), e.getScreenX(), e.getScreenY());

            });
            return b;
        }

        /**
         * FRO entries open the Unos mjernog mjesta form with the same close-then-add rule as the
         * employee button, but select the data tab at index 1.
         */
        private Button dajButtonFRO(String poruka, Object o) {
            Button b = null;
            MjernoMjestoFRO mm = (MjernoMjestoFRO) o;
            b = new Button(mm.getNazivMjernogMjesta() + "\n " + poruka);
            b.setTooltip(new Tooltip(mm.getNazivMjernogMjesta() + "\n " + poruka));
            b.setPrefWidth(200);
            b.setStyle("-fx-background-color:olivedrab     ;"
                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {
                if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos mjernog mjesta")) {
                    GlavniPanelController.getInstance().zatvoriTab("Unos mjernog mjesta");
                    GlavniPanelController.getInstance().nadodajPanel("Unos mjernog mjesta", "/selnonia/UnosFRO.fxml");
                    UnosFROController.getInstance().izmjenaFRO(mm);
                    UnosFROController.getInstance().getTabPanePodaci().getSelectionModel().select(1);

                } else {
                    GlavniPanelController.getInstance().nadodajPanel("Unos mjernog mjesta", "/selnonia/UnosFRO.fxml");
                    UnosFROController.getInstance().izmjenaFRO(mm);
                    UnosFROController.getInstance().getTabPanePodaci().getSelectionModel().select(1);
                }
            });
            return b;
        }

        /**
         * OBJEKAT entries show ObjektPopup.fxml in the slot's PopOver, filled by
         * ObjektPopupController for this object.
         */
        private Button dajButtonOBJEKAT(String poruka, Object o) {
            Button b = null;
            ObjektNadzor on = (ObjektNadzor) o;
            b = new Button(on.getNazivObjekta() + "\n " + poruka);
            b.setTooltip(new Tooltip(on.getNazivObjekta() + " " + poruka));
            b.setPrefWidth(200);
            b.setStyle("-fx-background-color: midnightblue    ;"
                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {
                FXMLLoader loader = new FXMLLoader(getClass().getResource("ObjektPopup.fxml"));
                Parent root = null;
                try {
                    root = loader.load();
                } catch (IOException ex) {
                    Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                }
                item.setContentNode(root);
                ObjektPopupController.getInstance().prikaziObjekt(on, item);
                item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                item.setCornerRadius(4);
                item.setTitle(poruka);
                item.show(getView().getParent(), e.getScreenX(), e.getScreenY());
            });

            return b;
        }

        /**
         * STROJ entries open the Unos Stroja form for the machine and select tab index 2.
         * popuniDatume stores a NadzorStrojPregled here, which this cast accepts because that type
         * is a StrojEvidencija, as the assignment from tablicaPelsario's selection in
         * DatumValueCell shows.
         */
        private Button dajButtonSTROJ(String poruka, Object o) {
            Button b = null;
            StrojEvidencija se = (StrojEvidencija) o;
            b = new Button(se.getNazivstroja() + "\n " + poruka);
            b.setTooltip(new Tooltip(se.getNazivstroja() + "\n " + poruka));
            b.setPrefWidth(200);
            b.setStyle("-fx-background-color: olivedrab    ;"
                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {
                if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Stroja")) {
                    GlavniPanelController.getInstance().zatvoriTab("Unos Stroja");
                    GlavniPanelController.getInstance().nadodajPanel("Unos Stroja", "/calmelio/UnosStrojeva.fxml");
                    UnosStrojevaController.getInstance().izmjenaStroja(se);
                    UnosStrojevaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                } else {

                    GlavniPanelController.getInstance().nadodajPanel("Unos Stroja", "/calmelio/UnosStrojeva.fxml");
                    UnosStrojevaController.getInstance().izmjenaStroja(se);
                    UnosStrojevaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                }
            });
            return b;
        }

        /**
         * OSPOSOBLJAVANJA entries, which popuniDatume builds from getListaGarterel, show
         * GarterelPopup.fxml for the employee.
         */
        private Button dajButtonOsposobljavanja(String poruka, Object o) {
            Button b = null;
            DjelatnikPregled dj = (DjelatnikPregled) o;
            b = new Button(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
            b.setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));
            b.setPrefWidth(200);
            b.setStyle("-fx-background-color: coral  ;"
                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {

                FXMLLoader loader = new FXMLLoader(getClass().getResource("GarterelPopup.fxml"));
                Parent root = null;
                try {
                    root = loader.load();
                } catch (IOException ex) {
                    Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                }
                item.setContentNode(root);
                GarterelPopupController.getInstance().prikaziDjelatnika(dj, item);
                item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                item.setCornerRadius(4);
                item.setTitle(poruka);
                item.show(getView().getParent(), e.getScreenX(), e.getScreenY());

            });
            return b;
        }

        /**
         * The SJEDNICA button ignores o and always shows SELBENIA above the kind word. A click
         * adds the Selbenia zaštite na radu panel without the existence check the form buttons
         * make.
         */
        private Button dajButtonSjednicaOdbora(String poruka, Object o) {
            Button b = null;
            b = new Button("SELBENIA\n " + poruka);
            b.setTooltip(new Tooltip(poruka + " ODBORA"));
            b.setPrefWidth(200);
            b.setStyle("-fx-background-color: steelblue    ;"
                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {
                GlavniPanelController.getInstance().nadodajPanel("Selbenia zaštite na radu", "/selbenia/Selbenia.fxml");

            });

            return b;
        }

        /**
         * MJERNI-UREĐAJ entries open the Unos uređaja form for the instrument and select tab index
         * 2; o must be a MjerniInstrumentPodaci for the cast to succeed.
         */
        private Button dajButtonTalroRio(String poruka, Object o) {
            Button b = null;
            MjerniInstrumentPodaci mi = (MjerniInstrumentPodaci) o;
            b = new Button(mi.getNazivstroja() + "\n " + poruka);
            b.setTooltip(new Tooltip(mi.getNazivstroja() + "\n " + poruka));
            b.setPrefWidth(200);
            b.setStyle("-fx-background-color: chocolate   ;"
                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {
                if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos uređaja")) {
                    GlavniPanelController.getInstance().zatvoriTab("Unos uređaja");
                    GlavniPanelController.getInstance().nadodajPanel("Unos uređaja", "/talrorio/UnosMjernogInstrumenta.fxml");
                    UnosMjernogInstrumentaController.getInstance().izmjenaUredjaja(mi);
                    UnosMjernogInstrumentaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                } else {
                    GlavniPanelController.getInstance().nadodajPanel("Unos uređaja", "/talrorio/UnosMjernogInstrumenta.fxml");
                    UnosMjernogInstrumentaController.getInstance().izmjenaUredjaja(mi);
                    UnosMjernogInstrumentaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                }
            });
            return b;
        }

        /**
         * PREGLED entries, built from getListaSolveFen, show DjelatnikOstaliPregledPopup.fxml for
         * the employee.
         */
        private Button dajButtonDrugiPregled(String poruka, Object o) {
            Button b = null;
            DjelatnikPregled dj = (DjelatnikPregled) o;
            b = new Button(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
            b.setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));
            b.setPrefWidth(200);
            b.setStyle("-fx-background-color: orchid   ;"
                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {

                FXMLLoader loader = new FXMLLoader(getClass().getResource("DjelatnikOstaliPregledPopup.fxml"));
                Parent root = null;
                try {
                    root = loader.load();
                } catch (IOException ex) {
                    Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                }
                item.setContentNode(root);
                DjelatnikOstaliPregledPopupController.getInstance().prikaziDjelatnika(dj, item);
                item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                item.setCornerRadius(4);
                item.setTitle(poruka);
                item.show(getView().getParent(), e.getScreenX(), e.getScreenY());

            });
            return b;
        }
    }

    /**
     * Runs once after FXML injection, and the order matters. instance is set before anything else,
     * each popuni method builds its filter toolbar before the columns that use it as a header
     * graphic and before its service starts, and the resize toggles those toolbars create exist
     * before kreirajResize attaches sliders to them.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Set first, so any code reached from the service constructors through getInstance finds
        // this controller.
        instance = this;
        setIsShowing(true);

        // Each service receives this controller; their progress and running properties feed the
        // table placeholders and the check in popuniRestart.
        dservice = new DjelatnikNadzorService(this);
        sservice = new StrojNadzorService(this);
        fservice = new FRONadzorService(this);
        oservice = new ObjektNadzorService(this);
        miservice = new TalroRioService(this);
        soservice = new SjednicaOdboraService(this);

        // Deferred with runLater so the table's preferred height is changed after the current
        // height notification returns rather than inside it; the table then tracks the titled
        // pane's full height.
        titleDjelatnik.heightProperty().addListener((observable, oldValue, newValue) -> {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    tablicaDjelatnik.setPrefHeight(titleDjelatnik.getHeight());
                }
            });
        });
        titleObjekti.heightProperty().addListener((observable, oldValue, newValue) -> {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    tablicaObjekti.setPrefHeight(titleObjekti.getHeight());
                }
            });
        });
        titlePelsario.heightProperty().addListener((observable, oldValue, newValue) -> {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    tablicaPelsario.setPrefHeight(titlePelsario.getHeight());
                }
            });
        });
        titleFRO.heightProperty().addListener((observable, oldValue, newValue) -> {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    tablicaFRO.setPrefHeight(titleFRO.getHeight());
                }
            });
        });
        // Keeps the four legend swatches square, each side equal to the legend label's height; for
        // example, a 17 px label gives four 17 by 17 px swatches.
        lblLegenda.heightProperty().addListener((observable, oldValue, newValue) -> {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    regProsaoRok.setPrefSize(lblLegenda.getHeight(), lblLegenda.getHeight());
                    reg15.setPrefSize(lblLegenda.getHeight(), lblLegenda.getHeight());
                    reg30.setPrefSize(lblLegenda.getHeight(), lblLegenda.getHeight());
                    regviseod30.setPrefSize(lblLegenda.getHeight(), lblLegenda.getHeight());
                }
            });
        });

        // The legend toolbar is shown on every tab except the weekly view.
        tabPaneMonitor.getSelectionModel().selectedItemProperty().addListener((observable, oldTab, newTab) -> {
            if (newTab == tabTjedniPregled) {
                toolBarLegend.setVisible(false);
            } else {
                toolBarLegend.setVisible(true);
            }
        });

        // Order inside each call: toolbar, columns, placeholder bound to the service, then start.
        // The filter text fields therefore exist before any setter wires its filter to them.
        popuniDjelatnikNadzor();
        popuniStrojNadzor();
        popuniFRONadzor();
        popuniObjektNadzor();
        popuniTalroRioNadzor();
        popuniSjednicaOdboraNadzor();

        // endOfWeek starts on the Sunday of today's week and is reset by postaviTjedniRaspored,
        // which runs from popuniRestart.
        btnNadodaj.setOnAction(e -> {

            // Queued with runLater so the redraw runs after the button's event handling has
            // finished, the same way as for the previous-week button below.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    nadodajTjedan();
                }
            });
        });

        btnOduzmi.setOnAction(e -> {

            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    oduzmiTjedan();
                }
            });
        });

        // Must follow the popuni calls, which create the four resize toggle buttons these methods
        // attach listeners to.
        kreirajResizeDjelatnik();
        kreirajResizeObjekti();
        kreirajResizePelsario();
        kreirajResizeFRO();
        // Runs after the services start; if messages were already added to root by then, the
        // initial count branch in kreirajPanelPoruke shows them.
        kreirajPanelPoruke();

    }

    /**
     * The spinner is the table's placeholder, so it only shows while the table is empty. Its
     * progress and visibility follow the object service, so it disappears as soon as the service
     * stops running.
     */
    private void popuniObjektNadzor() {
        ProgressIndicator progressIndicator3 = new ProgressIndicator();
        kreirajToolBarFIlterObjekt();
        urediKoloneUTabliciObjekt();
        tablicaObjekti.setPlaceholder(progressIndicator3);
        progressIndicator3.setMaxSize(200, 200);
        progressIndicator3.progressProperty().bind(oservice.progressProperty());
        progressIndicator3.visibleProperty().bind(oservice.runningProperty());
        oservice.start();
    }

    private void popuniFRONadzor() {
        ProgressIndicator progressIndicator2 = new ProgressIndicator();
        kreirajToolBarFIlterFRO();
        urediKoloneUTabliciFRO();
        tablicaFRO.setPlaceholder(progressIndicator2);
        progressIndicator2.setMaxSize(200, 200);
        progressIndicator2.progressProperty().bind(fservice.progressProperty());
        progressIndicator2.visibleProperty().bind(fservice.runningProperty());
        fservice.start();
    }

    private void popuniStrojNadzor() {
        ProgressIndicator progressIndicator1 = new ProgressIndicator();
        kreirajToolBarFIlterStroj();
        urediKoloneUTabliciPelsario();
        tablicaPelsario.setPlaceholder(progressIndicator1);

        progressIndicator1.setMaxSize(200, 200);
        progressIndicator1.progressProperty().bind(sservice.progressProperty());
        progressIndicator1.visibleProperty().bind(sservice.runningProperty());
        sservice.start();

    }

    /**
     * The TalroRio service feeds no table, so no placeholder is bound to it.
     */
    private void popuniTalroRioNadzor() {
        miservice.start();

    }

    /**
     * The combo items are the exact strings urediFilterStoj compares, with Naziv as the starting
     * choice.
     */
    private void kreirajToolBarFIlterStroj() {
        tbFilterStroj = new ToolBar();

        tfilterStroj = new TextField();
        tfilterStroj.setPromptText("Filter");
        tfilterStroj.setId("textField");

        cbFilterStroj = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("Naziv", "Inventurni broj", "Poslovna jedinica", "Tv. Broj");
        cbFilterStroj.getItems().addAll(filter);
        cbFilterStroj.setValue("Naziv");
        cbFilterStroj.setPrefWidth(200);
        tfilterStroj.setPrefWidth(200);
        tfilterStroj.setPrefHeight(25);

        btnResizePelsario = new ToggleButton();
        btnResizePelsario.setId("btnResize");

        tbFilterStroj.getItems().addAll(tfilterStroj, cbFilterStroj, btnResizePelsario);
    }

    /**
     * Column widths are fractions of the table width: 1/5, 1/10, 1/10, 1/3.33 and 1/3.45, about
     * 0.99 together. At 1000 px that gives 200, 100, 100, 300 and about 290 px, leaving roughly 10
     * px unused.
     */
    private void urediKoloneUTabliciPelsario() {
        //kolumna POSLOVNA JEDINICA 
        TableColumn<NadzorStrojPregled, String> pj = new TableColumn<>("POSLOVNA JEDINICA");
        pj.setCellValueFactory(cellData -> cellData.getValue().poslovnajedinicaProperty());
        pj.prefWidthProperty().bind(tablicaPelsario.widthProperty().divide(5));
        pj.setStyle("-fx-alignment: CENTER;");

        //kolumna INV.BROJ   
        TableColumn<NadzorStrojPregled, String> invBroj = new TableColumn<>("INV. BROJ");
        invBroj.setCellValueFactory(cellData -> cellData.getValue().inventurnibrojProperty());
        invBroj.prefWidthProperty().bind(tablicaPelsario.widthProperty().divide(10));
        invBroj.setStyle("-fx-alignment: CENTER;");

        //kolumna TV. BROJ  
        TableColumn<NadzorStrojPregled, String> tvBroj = new TableColumn<>("TV. BROJ");
        tvBroj.setCellValueFactory(cellData -> cellData.getValue().tvornickibrojProperty());
        tvBroj.prefWidthProperty().bind(tablicaPelsario.widthProperty().divide(10));
        tvBroj.setStyle("-fx-alignment: CENTER;");

        //kolumna NAZIV   
        TableColumn<NadzorStrojPregled, String> naziv = new TableColumn<>("NAZIV");
        naziv.setCellValueFactory(cellData -> cellData.getValue().nazivstrojaProperty());
        naziv.prefWidthProperty().bind(tablicaPelsario.widthProperty().divide(3.333333333333333333333333333333333333));
        naziv.setStyle("-fx-alignment: CENTER;");

        //kolumna DATUM LANLALIX
        Callback<TableColumn<NadzorStrojPregled, LocalDate>, TableCell<NadzorStrojPregled, LocalDate>> dateCellFactory1
                = //cell lanlalix            
                (final TableColumn<NadzorStrojPregled, LocalDate> param) -> new DatumValueCell<>();

        // The header "DATUM LANLALIX" is also the text DatumValueCell's click handler matches
        // on, so renaming it changes what a double-click does.
        TableColumn<NadzorStrojPregled, LocalDate> datumLanlalix = new TableColumn<>("DATUM LANLALIX");
        // PropertyValueFactory finds the value by name, through datumIstekaPregledaProperty() if
        // present, else getDatumIstekaPregleda(). If neither is found, the cell receives null and
        // DatumValueCell shows ---.
        datumLanlalix.setCellValueFactory(new PropertyValueFactory("datumIstekaPregleda"));
        datumLanlalix.prefWidthProperty().bind(tablicaPelsario.widthProperty().divide(3.4482758620689653));
        datumLanlalix.setCellFactory(dateCellFactory1);
        datumLanlalix.setStyle("-fx-alignment: CENTER;");

        kolPretragaPelsario.setGraphic(tbFilterStroj);

        // Columns are added in display order, which differs from their creation order: inventory
        // number first, business unit last.
        kolPretragaPelsario.getColumns().addAll(invBroj, tvBroj, naziv, datumLanlalix, pj);

    }

    private void popuniDjelatnikNadzor() {
        ProgressIndicator progressIndicatorDjelatnik = new ProgressIndicator();
        kreirajToolBarFIlterDjelatnik();
        urediKoloneUTablicuDjeletnici();
        tablicaDjelatnik.setPlaceholder(progressIndicatorDjelatnik);
        progressIndicatorDjelatnik.setMaxSize(200, 200);
        progressIndicatorDjelatnik.progressProperty().bind(dservice.progressProperty());
        progressIndicatorDjelatnik.visibleProperty().bind(dservice.runningProperty());
        dservice.start();

    }

    /**
     * OIB is the starting filter field; the three items must equal the strings
     * urediFilterDjelatnik compares.
     */
    private void kreirajToolBarFIlterDjelatnik() {
        tbFilterDjelatnik = new ToolBar();

        tfilterDjelatnik = new TextField();
        tfilterDjelatnik.setPromptText("Filter");
        tfilterDjelatnik.setId("textField");

        cbFilterDjelatnik = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("OIB", "Prezime", "Poslovna jedinica");
        cbFilterDjelatnik.getItems().addAll(filter);
        cbFilterDjelatnik.setValue("OIB");
        cbFilterDjelatnik.setPrefWidth(200);
        tfilterDjelatnik.setPrefWidth(200);
        tfilterDjelatnik.setPrefHeight(25);

        btnResizeDjelatnik = new ToggleButton();
        btnResizeDjelatnik.setId("btnResize");

        tbFilterDjelatnik.getItems().addAll(tfilterDjelatnik, cbFilterDjelatnik, btnResizeDjelatnik);
    }

    /**
     * Wraps listaDjelatnika in a FilteredList and then a SortedList whose comparator follows the
     * table's, so clicking a header still sorts the filtered rows. The predicate is rebuilt only
     * when the filter text changes, so choosing another combo entry takes effect on the next
     * keystroke.
     */
    private void urediFilterDjelatnik(TableView tablicaPregleda) {
        //postavi filtered list (wrapper)
        FilteredList<DjelatnikPregled> filteredData = new FilteredList<>(listaDjelatnika, p -> true);
        //promjeni predikat
        //filterlista ovisi o tfbp vrijednosti    
        tfilterDjelatnik.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                //ako je tf filter text prazan prikazi sve djelatnike
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                //usporedba s svim eleementima pregleda
                String lowerCaseFilter = newValue.toLowerCase();

                // Each branch is a case-insensitive prefix test. For example, with OIB chosen,
                // typing 12 keeps only OIBs that start with 12, and a row whose chosen field is
                // null never matches.
                if (cbFilterDjelatnik.getSelectionModel().getSelectedItem().equals("OIB")) {
                    if (pregled.getOIB() != null && pregled.getOIB().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilterDjelatnik.getSelectionModel().getSelectedItem().equals("Prezime")) {
                    if (pregled.getPrezime() != null && pregled.getPrezime().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilterDjelatnik.getSelectionModel().getSelectedItem().equals("Poslovna jedinica")) {
                    if (pregled.getPoslovnaJedinica() != null && pregled.getPoslovnaJedinica().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }

                }

                return false; //ne uzmi u obzir spremljanje u listu
            });

        });
        //sortedList wrapper za filterlist 
        SortedList<DjelatnikPregled> sortedData = new SortedList<>(filteredData);
        //rebinding
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        //dodavnje u pregled tabliucu
        tablicaPregleda.setItems(sortedData);

    }

    /**
     * Builds the nine nested employee columns. Widths are 1/6.67 (0.15) for business unit, OIB,
     * referral and the LJEČNIČKI column, 1/5 for first and last name, and 1/10 for OZO, GARTEREL
     * and OSTALI PREGLEDI, 1.3 of the table width in total; a 1000 px table therefore needs 1300
     * px of columns.
     */
    private void urediKoloneUTablicuDjeletnici() {
        //cell formatter 
        Callback<TableColumn<DjelatnikPregled, LocalDate>, TableCell<DjelatnikPregled, LocalDate>> dateCellFactory1
                = //cell LJEČNIČKI PREGLED
                (final TableColumn<DjelatnikPregled, LocalDate> param) -> new DatumValueCell<>();

        //kolumna POSLOVNA JEDINICA
        TableColumn<DjelatnikPregled, String> poslovnaJedninica = new TableColumn<>("POSLOVNA JEDINICA");
        poslovnaJedninica.setCellValueFactory(cellData -> cellData.getValue().poslovnaJedinicaProperty());
        poslovnaJedninica.prefWidthProperty().bind(tablicaDjelatnik.widthProperty().divide(6.66666666666666666666666665555556));
        poslovnaJedninica.setStyle("-fx-alignment: CENTER;");

        //kolumna OIB
        TableColumn<DjelatnikPregled, String> oib = new TableColumn<>("OIB");
        oib.setCellValueFactory(cellData -> cellData.getValue().OIBProperty());
        oib.prefWidthProperty().bind(tablicaDjelatnik.widthProperty().divide(6.66666666666666666666666665555556));
        oib.setStyle("-fx-alignment: CENTER;");

        //kolumna IME
        TableColumn<DjelatnikPregled, String> ime = new TableColumn<>("IME");
        ime.setCellValueFactory(cellData -> cellData.getValue().imeProperty());
        ime.prefWidthProperty().bind(tablicaDjelatnik.widthProperty().divide(5));
        ime.setStyle("-fx-alignment: CENTER;");

        //kolumna PREZIME
        TableColumn<DjelatnikPregled, String> prezime = new TableColumn<>("PREZIME");
        prezime.setCellValueFactory(cellData -> cellData.getValue().prezimeProperty());
        prezime.prefWidthProperty().bind(tablicaDjelatnik.widthProperty().divide(5));
        prezime.setStyle("-fx-alignment: CENTER;");

        //kolumna IZDANA UPUTNICA
        TableColumn<DjelatnikPregled, LocalDate> kolIzdanaUputnica = new TableColumn<>("IZDANA UPUTNICA");
        kolIzdanaUputnica.setCellValueFactory(cellData -> cellData.getValue().datumIzdavanjaBrirobexProperty());
        kolIzdanaUputnica.prefWidthProperty().bind(tablicaDjelatnik.widthProperty().divide(6.66666666666666666666666665555556));
        kolIzdanaUputnica.setStyle("-fx-alignment: CENTER;");
        kolIzdanaUputnica.setEditable(false);
        // The referral column uses its own cell instead of DatumValueCell. It colours the issue
        // date by how far it lies before the employee's LJ expiry, not by today, and a double
        // click opens the RA-1 referral list.
        kolIzdanaUputnica.setCellFactory(new Callback<TableColumn<DjelatnikPregled, LocalDate>, TableCell<DjelatnikPregled, LocalDate>>() {

            @Override
            public TableCell<DjelatnikPregled, LocalDate> call(TableColumn<DjelatnikPregled, LocalDate> column) {

                return new TableCell<DjelatnikPregled, LocalDate>() {

                    @Override
                    protected void updateItem(LocalDate item, boolean empty) {
                        super.updateItem(item, empty);
                        // The row's employee is read on each update, because cells are reused for
                        // other rows while scrolling.
                        DjelatnikPregled d = getTableRow().getItem();
                        // The click handler is replaced on every update. It uses no row data and
                        // only opens the Popis RA-1 uputnica panel, with the same close-then-add
                        // rule as the form buttons.
                        setOnMouseClicked(new EventHandler<MouseEvent>() {

                            @Override
                            public void handle(MouseEvent event) {
                                if (event.getClickCount() > 1) {

                                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Popis RA-1 uputnica")) {
                                        GlavniPanelController.getInstance().zatvoriTab("Popis RA-1 uputnica");
                                        GlavniPanelController.getInstance().nadodajPanel("Popis RA-1 uputnica", "/brirobex/PregledRA1.fxml");
                                    } else {
                                        GlavniPanelController.getInstance().nadodajPanel("Popis RA-1 uputnica", "/brirobex/PregledRA1.fxml");
                                    }
                                }
                            }
                        });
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
                            setCursor(Cursor.HAND);
                            if (d != null) {
                                izracunaj(item, d);
                            }

                        } else {
                            setText(null);
                            setGraphic(null);
                        }
                    }

                    // Days run from the issue date d to the LJ expiry. Negative gives darkgray, 0
                    // to 15 red, 16 to 30 goldenrod and above 30 yellowgreen; for example, a
                    // referral issued 20 days before expiry gives goldenrod with a total of 20.
                    private void izracunaj(LocalDate d, DjelatnikPregled dj) {

                        Tooltip tip = new Tooltip();
                        tip.setStyle("-fx-font-size:12pt;-fx-text-fill:white");
                        LocalDate datePocetni = d, dateEnd = dj.getDatumIstekaLJPregleda();
                        // With no expiry date there is nothing to measure against, so the cell
                        // shows --- with no colour or tooltip.
                        if (dateEnd != null) {
                            // Period supplies the years, months and days in the tooltip, while
                            // DAYS.between gives the total that picks the band; 45 days, for
                            // example, shows as 1 mj. plus the remaining days, depending on the
                            // month lengths.
                            Period p = Period.between(datePocetni, dateEnd);
                            long p2 = ChronoUnit.DAYS.between(datePocetni, dateEnd);

                            if (p2 < 0) {
                                setStyle("-fx-background-color:-fx-table-cell-border-color, darkgray ;"
                                        + "-fx-background-insets: 0, 0 0 1 0; "
                                        + "-fx-padding: 0.0em; "
                                        + "-fx-alignment: CENTER;");
                                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                                // For a past expiry the negated Period yields positive parts, and
                                // -p2 gives the positive day total.
                                tip.setText("Prošlo je više od " + p.negated().getYears() + " god. " + p.negated().getMonths() + " mj. ,\n i  " + p.negated().getDays() + " dana od izdavanja brirobex za obavljanje pregleda .\n ( ukupno  " + (-p2) + "  dana )");
                                setTooltip(tip);
                                setGraphic(null);

                            } else if (p2 > 15L && p2 != 0) {
                                if (p2 <= 30) {
                                    setStyle("-fx-background-color:-fx-table-cell-border-color, goldenrod ;"
                                            + "-fx-background-insets: 0, 0 0 1 0; "
                                            + "-fx-padding: 0.0em; "
                                            + "-fx-alignment: CENTER;");
                                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i " + p.getDays() + "  dana do sljedećeg lječničkog pregleda. \n( ukupno  " + p2 + "  dana )");
                                    setTooltip(tip);
                                    setGraphic(null);

                                } else if (p2 > 30) {
                                    setStyle("-fx-background-color:-fx-table-cell-border-color, yellowgreen ;"
                                            + "-fx-background-insets: 0, 0 0 1 0; "
                                            + "-fx-padding: 0.0em; "
                                            + "-fx-alignment: CENTER;");
                                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i " + p.getDays() + "  dana sljedećeg lječničkog pregleda. \n( ukupno  " + p2 + "  dana )");
                                    setTooltip(tip);
                                    setGraphic(null);
                                } else {
                                    setTooltip(null);
                                    setGraphic(null);
                                    Tooltip.uninstall(this, tip);
                                }

                            } else {
                                setStyle("-fx-background-color:-fx-table-cell-border-color, red ;"
                                        + "-fx-background-insets: 0, 0 0 1 0; "
                                        + "-fx-padding: 0.0em; "
                                        + "-fx-alignment: CENTER;");
                                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                                tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj.,\n i " + p.getDays() + "  dana do sljedećeg lječničkog pregleda. \n( ukupno  " + p2 + "  dana )");
                                setTooltip(tip);
                                setGraphic(null);

                            }
                        } else {
                            setText("---");
                            setStyle(null);
                            setTooltip(null);
                            setGraphic(null);
                            Tooltip.uninstall(this, tip);
                        }
                    }

                };

            }
        });

        //kolumna LJEČNIČKI PREGLED
        TableColumn<DjelatnikPregled, LocalDate> kolLjecnickiPregled = new TableColumn<>("LJEČNIČKI PREGLED");
        // The header LJEČNIČKI PREGLED is matched case-insensitively by DatumValueCell's lječnički
        // pregled branch, which opens the employee form. Č and č are a case pair, so that match
        // holds.
        kolLjecnickiPregled.setCellValueFactory(new PropertyValueFactory("datumIstekaLJPregleda"));
        kolLjecnickiPregled.prefWidthProperty().bind(tablicaDjelatnik.widthProperty().divide(6.66666666666666666666666665555556));
        kolLjecnickiPregled.setCellFactory(dateCellFactory1);
        kolLjecnickiPregled.setStyle("-fx-alignment: CENTER;");

        //kolumna OZO
        Callback<TableColumn<DjelatnikPregled, LocalDate>, TableCell<DjelatnikPregled, LocalDate>> dateCellozo
                = //cell ozo                 
                (final TableColumn<DjelatnikPregled, LocalDate> param) -> new DatumValueCell<>();

        // The header OZO selects DatumValueCell's DatumPopup branch. GARTEREL and OSTALI PREGLEDI
        // below select their own popups by header text in the same way.
        TableColumn<DjelatnikPregled, LocalDate> ozo = new TableColumn<>("OZO");
        ozo.prefWidthProperty().bind(tablicaDjelatnik.widthProperty().divide(10));
        ozo.setCellValueFactory(cellData -> cellData.getValue().ozoProperty());
        ozo.setCellFactory(dateCellozo);
        ozo.setStyle("-fx-alignment: CENTER;");

        //kolumna GARTEREL  
        TableColumn<DjelatnikPregled, LocalDate> garterel = new TableColumn<>("GARTEREL");
        garterel.prefWidthProperty().bind(tablicaDjelatnik.widthProperty().divide(10));
        garterel.setCellValueFactory(cellData -> cellData.getValue().garterelProperty());
        garterel.setCellFactory(dateCellozo);
        garterel.setStyle("-fx-alignment: CENTER;");

        //kolumna OSTALI PREGLED
        TableColumn<DjelatnikPregled, LocalDate> ostaliPregled = new TableColumn<>("OSTALI PREGLEDI");
        ostaliPregled.prefWidthProperty().bind(tablicaDjelatnik.widthProperty().divide(10));
        ostaliPregled.setCellValueFactory(cellData -> cellData.getValue().ostaliPregledProperty());
        ostaliPregled.setCellFactory(dateCellozo);
        ostaliPregled.setStyle("-fx-alignment: CENTER;");

        //stavi filter button u col
        kolPretragaDjelatnik.setGraphic(tbFilterDjelatnik);

        //dodaj kolone u col 
        kolPretragaDjelatnik.getColumns().addAll(oib, ime, prezime, kolIzdanaUputnica, kolLjecnickiPregled, ozo, garterel, ostaliPregled, poslovnaJedninica);

    }

    /**
     * Draws the week containing today, Monday to Sunday. For each day it adds one button cell per
     * listaDatuma entry dated that day, in rows from 1 down in that day's ISO column, then pads
     * the column with empty cells up to row listaDatuma.size() - 1 so the columns line up. The day
     * header grid is built last, and both grids go into a new VBox in borderPane's center.
     */
    private void postaviTjedniRaspored() {
        VBox vb = new VBox();
        vb.getChildren().clear();
        calendarView = new GridPane();
        calendarDays = new GridPane();
        scrollPane = new ScrollPane(calendarView);
        vb.getChildren().addAll(calendarDays, scrollPane);
        // Adjust the width of the grid pane whenever the scroll pane width changes
        scrollPane.widthProperty().addListener((observable, oldValue, newValue) -> {
            calendarView.setPrefWidth(scrollPane.getWidth());
        });
        calendarView.getStyleClass().add("game-grid");
        calendarDays.getStyleClass().add("game-grid");
        // Determine the current week
        startOfWeek = today.minusDays(today.getDayOfWeek().getValue() - 1);
        // For example, on a Wednesday (ISO 3) startOfWeek is today minus 2, the Monday, and
        // endOfWeek is the Sunday six days later. This returns any week reached with the arrow
        // buttons to today's week.
        endOfWeek = startOfWeek.plusDays(6);
        date = startOfWeek;

        // Create time slots for each day of the week and add them to the grid pane
        while (!date.isAfter(endOfWeek)) {
            slotIndex = 1;
            // A TimeSlot, and with it a button, is built for every entry before its date is
            // compared, and only entries whose date equals the current day get a cell. Entries
            // with a null date never match but still count in listaDatuma.size().
            listaDatuma.forEach((k, v) -> {
                timeSlot = new TimeSlot(date.atTime(firstSlotStart), slotLength, v.getKey(), k);

                if (v.getValue() != null) {
                    if (date.isEqual(v.getValue())) {
                        p = new StackPane();

                        p.setPadding(new Insets(1, 0, 1, 0));
                        p.setPrefSize(250, 55);
                        // Weekend cells get a light gray background and weekday cells whitesmoke.
                        final DayOfWeek day1 = date.getDayOfWeek();
                        if (day1 == DayOfWeek.SATURDAY || day1 == DayOfWeek.SUNDAY) {
                            p.setStyle("-fx-background-color: lightgray ;"
                                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                        } else {
                            p.setStyle("-fx-background-color: whitesmoke ;"
                                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                        }

                        if (timeSlot.getView() != null) {

                            p.getChildren().add(timeSlot.getView());

                        }
                        StackPane.setAlignment(p, Pos.CENTER_LEFT);
                        // The column is the ISO day number, 1 for Monday to 7 for Sunday, so
                        // column 0 stays empty. The row is the day's running slot count.
                        calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);

                        slotIndex++;
                    }
                }

            });

            // Pads the day's column with empty cells. For example, with 5 entries in the map and 2
            // on this day, rows 1 and 2 hold buttons and rows 3 and 4 hold empty cells. With an
            // empty map this loop does not run, so the timeSlot it reads for the column is only
            // used when it was built for this same day.
            while (slotIndex < listaDatuma.size()) {
                p = new StackPane();
                p.setPrefSize(250, 55);
                final DayOfWeek day = date.getDayOfWeek();
                if (day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY) {
                    p.setStyle("-fx-background-color: lightgray    ;"
                            + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                } else {
                    p.setStyle("-fx-background-color: whitesmoke ;"
                            + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                }

                StackPane.setAlignment(p, Pos.CENTER_LEFT);
                calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);
                slotIndex++;
            }
            date = date.plusDays(1);
        }
        // add day labels to the labels grid pane for the current week
        for (LocalDate date = startOfWeek; !date.isAfter(endOfWeek); date = date.plusDays(1)) {
            // Day headers go in row 0 of calendarDays, in the same ISO column as the entries below
            // them.
            Label label = new Label(date.format(dayFormatter));
            label.setPadding(new Insets(1));
            label.setStyle("-fx-font-weight: bold;"
                    + "-fx-font-size: 1.5em; "
                    + " -fx-font-family:Arial");
            label.setTextAlignment(TextAlignment.CENTER);

            GridPane.setHalignment(label, HPos.CENTER);

            StackPane p = new StackPane();
            p.setPrefWidth(250);
            p.setMinHeight(60);
            StackPane.setAlignment(p, Pos.CENTER);
            final DayOfWeek day = date.getDayOfWeek();
            if (day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY) {
                label.setTextFill(Color.RED);
                p.setStyle("-fx-background-color: lightgray ;"
                        + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            } else {

                p.setStyle("-fx-background-color: white ;"
                        + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            }
            // Today's header overrides the weekend or weekday style with a steel-blue fill and a
            // red border.
            if (date.equals(today)) {
                p.setStyle("-fx-background-color: lightsteelblue;"
                        + "-fx-border-color: red;" + "-fx-border-width: 2; ");
            }

            p.getChildren().add(label);
            // Set on every pass, so the label ends with the Sunday's year; a week that crosses a
            // year boundary shows the later year.
            lblGodina.setText(String.valueOf(date.getYear()));
            calendarDays.add(p, date.getDayOfWeek().getValue(), 0);
        }
        StackPane.setAlignment(calendarDays, Pos.CENTER);
        borderPane.setCenter(vb);

    }

    /**
     * Draws the week after the one in view. It relies on endOfWeek holding the Sunday of the shown
     * week, as postaviTjedniRaspored and oduzmiTjedan leave it. startOfWeek then becomes that
     * Sunday and endOfWeek the next Sunday, and the days drawn run from the Monday after
     * startOfWeek through endOfWeek. Apart from those bounds, the cells, padding and headers work
     * as in postaviTjedniRaspored.
     */
    private void nadodajTjedan() {
        VBox vb = new VBox();
        vb.getChildren().clear();
        calendarView = new GridPane();
        calendarDays = new GridPane();
        scrollPane = new ScrollPane(calendarView);
        vb.getChildren().addAll(calendarDays, scrollPane);
        calendarView.getStyleClass().add("game-grid");
        calendarDays.getStyleClass().add("game-grid");
        // set the width of the grid pane to match the scrollpane whenever the width of the scrollpane changes
        scrollPane.widthProperty().addListener((observable, oldValue, newValue) -> {
            calendarView.setPrefWidth(scrollPane.getWidth());
        });

        // Determine the date of the next week
        startOfWeek = endOfWeek;
        // After this, startOfWeek holds a Sunday, not a Monday; for example, with Sunday S in
        // view, the new week runs from S + 1 to S + 7.
        endOfWeek = startOfWeek.plusDays(7);

        // Create time slots for each day of the next week and add them to the grid pane
        date = startOfWeek.plusDays(1);
        while (!date.isAfter(endOfWeek)) {
            slotIndex = 1;
            listaDatuma.forEach((k, v) -> {
                timeSlot = new TimeSlot(date.atTime(firstSlotStart), slotLength, v.getKey(), k);
                if (v.getValue() != null) {
                    if (date.isEqual(v.getValue())) {
                        p = new StackPane();
                        p.setPrefSize(250, 55);

                        final DayOfWeek day1 = date.getDayOfWeek();
                        if (day1 == DayOfWeek.SATURDAY || day1 == DayOfWeek.SUNDAY) {
                            p.setStyle("-fx-background-color: lightgray    ;"
                                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                        } else {
                            p.setStyle("-fx-background-color: whitesmoke ;"
                                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                        }

                        if (timeSlot.getView() != null) {

                            p.getChildren().add(timeSlot.getView());

                        }
                        StackPane.setAlignment(p, Pos.CENTER_LEFT);
                        calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);

                        slotIndex++;
                    }
                }

            });

            while (slotIndex < listaDatuma.size()) {
                StackPane p = new StackPane();
                p.setPrefSize(250, 55);
                final DayOfWeek day = date.getDayOfWeek();
                if (day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY) {
                    p.setStyle("-fx-background-color: lightgray    ;"
                            + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                } else {
                    p.setStyle("-fx-background-color: whitesmoke ;"
                            + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                }
                StackPane.setAlignment(p, Pos.CENTER_LEFT);
                calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);
                slotIndex++;
            }
            date = date.plusDays(1);
        }
        // add day labels to the labels grid pane for the next week
        for (LocalDate date = startOfWeek.plusDays(1); !date.isAfter(endOfWeek); date = date.plusDays(1)) {
            Label label = new Label(date.format(dayFormatter));
            label.setPadding(new Insets(1));
            label.setStyle("-fx-font-weight: bold;"
                    + "-fx-font-size: 1.5em; "
                    + " -fx-font-family:Arial");
            label.setTextAlignment(TextAlignment.CENTER);

            GridPane.setHalignment(label, HPos.CENTER);
            StackPane p = new StackPane();
            p.setPrefWidth(250);
            p.setMinHeight(60);
            StackPane.setAlignment(p, Pos.CENTER_LEFT);
            final DayOfWeek day = date.getDayOfWeek();
            if (day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY) {
                label.setTextFill(Color.RED);
                p.setStyle("-fx-background-color: lightgray ;"
                        + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            } else {
                p.setStyle("-fx-background-color: white ;"
                        + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            }
            if (date.equals(today)) {
                p.setStyle("-fx-background-color: lightsteelblue  ;"
                        + "-fx-border-color: red;" + "-fx-border-width: 2; ");
            }
            p.getChildren().add(label);
            // Ends as the year of endOfWeek, the last day drawn.
            lblGodina.setText(String.valueOf(date.getYear()));
            calendarDays.add(p, date.getDayOfWeek().getValue(), 0);
        }
        StackPane.setAlignment(calendarDays, Pos.CENTER);
        borderPane.setCenter(vb);
    }

    /**
     * startOfWeek moves 7 days before the old endOfWeek and endOfWeek 7 days further back. The
     * loop then walks from startOfWeek down to endOfWeek + 1. E.g. with endOfWeek on a Sunday, the
     * Sunday a week earlier and the six days before it are drawn. endOfWeek is then set to the
     * drawn Sunday, which the next press of either button starts from.
     */
    private void oduzmiTjedan() {
        VBox vb = new VBox();
        vb.getChildren().clear();
        calendarView = new GridPane();
        calendarDays = new GridPane();
        scrollPane = new ScrollPane(calendarView);
        vb.getChildren().addAll(calendarDays, scrollPane);
        calendarView.getStyleClass().add("game-grid");
        calendarDays.getStyleClass().add("game-grid");
        // set the width of the grid pane to match the scrollpane whenever the width of the scrollpane changes
        scrollPane.widthProperty().addListener((observable, oldValue, newValue) -> {
            calendarView.setPrefWidth(scrollPane.getWidth());
        });

        startOfWeek = endOfWeek.minusDays(7);
        endOfWeek = startOfWeek.minusDays(7);
        // Create time slots for each day of the week and add them to the grid pane
        date = startOfWeek;
        // The walk goes backwards in time, but each cell's column comes from its date's day of
        // week, so the grid still reads Monday to Sunday from left to right.
        while (!date.isBefore(endOfWeek.plusDays(1))) {
            slotIndex = 1;
            listaDatuma.forEach((k, v) -> {
                timeSlot = new TimeSlot(date.atTime(firstSlotStart), slotLength, v.getKey(), k);
                if (v.getValue() != null) {
                    if (date.isEqual(v.getValue())) {
                        p = new StackPane();
                        p.setPrefSize(250, 55);
                        final DayOfWeek day1 = date.getDayOfWeek();
                        if (day1 == DayOfWeek.SATURDAY || day1 == DayOfWeek.SUNDAY) {
                            p.setStyle("-fx-background-color: lightgray    ;"
                                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                        } else {
                            p.setStyle("-fx-background-color: whitesmoke ;"
                                    + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                        }

                        if (timeSlot.getView() != null) {

                            p.getChildren().add(timeSlot.getView());

                        }
                        StackPane.setAlignment(p, Pos.CENTER_LEFT);
                        calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);

                        slotIndex++;
                    }
                }

            });

            while (slotIndex < listaDatuma.size()) {
                StackPane p = new StackPane();
                p.setPrefSize(250, 55);
                final DayOfWeek day = date.getDayOfWeek();
                if (day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY) {
                    p.setStyle("-fx-background-color: lightgray    ;"
                            + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                } else {
                    p.setStyle("-fx-background-color: whitesmoke ;"
                            + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
                }
                StackPane.setAlignment(p, Pos.CENTER_LEFT);
                calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);
                slotIndex++;
            }
            date = date.minusDays(1);
        }
        // add day labels to the labels grid pane for the previous week
        for (LocalDate date = startOfWeek; !date.isBefore(endOfWeek.plusDays(1)); date = date.minusDays(1)) {
            Label label = new Label(date.format(dayFormatter));
            label.setPadding(new Insets(1));
            label.setTextAlignment(TextAlignment.CENTER);
            GridPane.setHalignment(label, HPos.CENTER);
            label.setStyle("-fx-font-weight: bold;"
                    + "-fx-font-size: 1.5em; "
                    + " -fx-font-family:Arial");
            StackPane p = new StackPane();
            p.setPrefWidth(250);
            p.setMinHeight(60);

            StackPane.setAlignment(p, Pos.CENTER_LEFT);
            final DayOfWeek day = date.getDayOfWeek();
            if (day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY) {
                label.setTextFill(Color.RED);
                p.setStyle("-fx-background-color: lightgray ;"
                        + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            } else {
                p.setStyle("-fx-background-color: white ;"
                        + "-fx-border-color: gray;" + "-fx-border-width: 0.5; ");
            }
            if (date.equals(today)) {
                p.setStyle("-fx-background-color: lightsteelblue  ;"
                        + "-fx-border-color: red;" + "-fx-border-width: 2; ");
            }
            p.getChildren().add(label);
            calendarDays.add(p, date.getDayOfWeek().getValue(), 0);
            // The label takes the Sunday's year, as in the forward loops.
            lblGodina.setText(String.valueOf(startOfWeek.getYear()));
        }
        endOfWeek = startOfWeek;
        StackPane.setAlignment(calendarDays, Pos.CENTER);
        borderPane.setCenter(vb);
    }

    /**
     * Date cell shared by the LJEČNIČKI, OZO, GARTEREL and OSTALI PREGLEDI employee columns and
     * the Pelsario, FRO and object date columns. It is an inner class so its click filter can read
     * the four tables' selections. On a double click it chooses the action from the column's
     * header text, so the wording of a header decides what opens.
     */
    class DatumValueCell<S> extends TableCell<S, LocalDate> {

        /**
         * One PopOver per cell, reused by every popup this cell opens; inside updateItem, the
         * parameter named item hides this field.
         */
        PopOver item = new PopOver();

        public DatumValueCell() {
            // An event filter runs in the capturing phase, before any handler on the cell itself.
            addEventFilter(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // The record comes from each table's current selection, not from this cell's
                    // row. All four selections are read whichever table was clicked, and the
                    // branch taken uses only the one that matches its column.
                    if (event.getClickCount() > 1) {
                        TableCell c = (TableCell) event.getSource();
                        DjelatnikPregled d = tablicaDjelatnik.getSelectionModel().getSelectedItem();
                        StrojEvidencija se = tablicaPelsario.getSelectionModel().getSelectedItem();
                        MjernoMjestoFRO mm = tablicaFRO.getSelectionModel().getSelectedItem();
                        ObjektNadzor on = tablicaObjekti.getSelectionModel().getSelectedItem();
                        // Form-opening branches such as this one do not check c.isEmpty(); only
                        // the popup branches skip showing for an empty cell.
                        if (c.getTableColumn().getText().equalsIgnoreCase("lječnički pregled")) {
                            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Djelatnika")) {
                                GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
                                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                                UnosDjelatnikaController.getInstance().izmjenaDjelatnika(d);
                                UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);

                            } else {
                                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                                UnosDjelatnikaController.getInstance().izmjenaDjelatnika(d);
                                UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                            }

                        } else if (c.getTableColumn().getText().equalsIgnoreCase("ozo")) {
                            // DatumPopup.fxml is loaded fresh on each double click; on an
                            // IOException only a log entry is made and the PopOver gets null
                            // content.
                            FXMLLoader loader = new FXMLLoader(getClass().getResource("DatumPopup.fxml"));
                            Parent root = null;
                            try {
                                root = loader.load();
                            } catch (IOException ex) {
                                Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            item.setContentNode(root);
                            DatumPopupController.getInstance().prikaziDjelatnika(d, item);
                            item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                            item.setCornerRadius(4);
                            item.setTitle(c.getTableColumn().getText());
                            if (!c.isEmpty()) {
                                // Shown against the employee table's parent at the click's screen
                                // position, and only when the cell holds an item.
                                item.show(tablicaDjelatnik.getParent(), event.getScreenX(), event.getScreenY());
                            }

                        } else if (c.getTableColumn().getText().equalsIgnoreCase("DATUM LANLALIX")) {
                            // DATUM LANLALIX opens the machine form for the Pelsario selection
                            // with the close-then-add rule and selects tab index 2.
                            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Stroja")) {
                                GlavniPanelController.getInstance().zatvoriTab("Unos Stroja");
                                GlavniPanelController.getInstance().nadodajPanel("Unos Stroja", "/calmelio/UnosStrojeva.fxml");
                                UnosStrojevaController.getInstance().izmjenaStroja(se);
                                UnosStrojevaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                            } else {
                                GlavniPanelController.getInstance().nadodajPanel("Unos Stroja", "/calmelio/UnosStrojeva.fxml");
                                UnosStrojevaController.getInstance().izmjenaStroja(se);
                                UnosStrojevaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                            }

                        } else if (c.getTableColumn().getText().equalsIgnoreCase("DATUM LANLALIX M.M")) {
                            // DATUM LANLALIX M.M opens the FRO form for the FRO table's selection
                            // and selects tab index 1.
                            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos mjernog mjesta")) {
                                GlavniPanelController.getInstance().zatvoriTab("Unos mjernog mjesta");
                                GlavniPanelController.getInstance().nadodajPanel("Unos mjernog mjesta", "/selnonia/UnosFRO.fxml");
                                UnosFROController.getInstance().izmjenaFRO(mm);
                                UnosFROController.getInstance().getTabPanePodaci().getSelectionModel().select(1);

                            } else {
                                GlavniPanelController.getInstance().nadodajPanel("Unos mjernog mjesta", "/selnonia/UnosFRO.fxml");
                                UnosFROController.getInstance().izmjenaFRO(mm);
                                UnosFROController.getInstance().getTabPanePodaci().getSelectionModel().select(1);
                            }

                        } else if (c.getTableColumn().getText().equalsIgnoreCase("DATUM LANLALIX OBJEKTA")) {
                            // DATUM LANLALIX OBJEKTA shows ObjektPopup for the selected object,
                            // anchored to the object table's parent.
                            FXMLLoader loader = new FXMLLoader(getClass().getResource("ObjektPopup.fxml"));
                            Parent root = null;
                            try {
                                root = loader.load();
                            } catch (IOException ex) {
                                Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            item.setContentNode(root);
                            ObjektPopupController.getInstance().prikaziObjekt(on, item);
                            item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                            item.setCornerRadius(4);
                            item.setTitle(c.getTableColumn().getText());
                            if (!c.isEmpty()) {
                                item.show(tablicaObjekti.getParent(), event.getScreenX(), event.getScreenY());
                            }

                        } else if (c.getTableColumn().getText().equalsIgnoreCase("IZDANA UPUTNICA")) {

                            if (!GlavniPanelController.getInstance().getTabByIdifExist("Popis RA-1 uputnica")) {
                                GlavniPanelController.getInstance().zatvoriTab("Popis RA-1 uputnica");
                                GlavniPanelController.getInstance().nadodajPanel("Popis RA-1 uputnica", "/brirobex/PregledRA1.fxml");
                            } else {
                                GlavniPanelController.getInstance().nadodajPanel("Popis RA-1 uputnica", "/brirobex/PregledRA1.fxml");
                            }

                        } else if (c.getTableColumn().getText().equalsIgnoreCase("GARTEREL")) {
                            // GARTEREL, and OSTALI PREGLEDI below, follow the OZO pattern with
                            // their own FXML file and controller, anchored to the employee table's
                            // parent.
                            FXMLLoader loader = new FXMLLoader(getClass().getResource("GarterelPopup.fxml"));
                            Parent root = null;
                            try {
                                root = loader.load();
                            } catch (IOException ex) {
                                Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            item.setContentNode(root);
                            GarterelPopupController.getInstance().prikaziDjelatnika(d, item);
                            item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                            item.setCornerRadius(4);
                            item.setTitle(c.getTableColumn().getText());
                            if (!c.isEmpty()) {
                                item.show(tablicaDjelatnik.getParent(), event.getScreenX(), event.getScreenY());
                            }

                        } else if (c.getTableColumn().getText().equalsIgnoreCase("OSTALI PREGLEDI")) {
                            FXMLLoader loader = new FXMLLoader(getClass().getResource("DjelatnikOstaliPregledPopup.fxml"));
                            Parent root = null;
                            try {
                                root = loader.load();
                            } catch (IOException ex) {
                                Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            item.setContentNode(root);
                            DjelatnikOstaliPregledPopupController.getInstance().prikaziDjelatnika(d, item);
                            item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                            item.setCornerRadius(4);
                            item.setTitle(c.getTableColumn().getText());
                            if (!c.isEmpty()) {
                                item.show(tablicaDjelatnik.getParent(), event.getScreenX(), event.getScreenY());
                            }
                        }

                    }
                }
            });

        }

        /**
         * Empty rows are cleared completely, including style and tooltip, because a reused cell
         * would otherwise keep the colour of its previous date. A row with no date shows --- and
         * no colour.
         */
        @Override
        protected void updateItem(LocalDate item, boolean empty) {
            super.updateItem(item, empty);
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
                setCursor(Cursor.HAND);
                izracunaj(item);
            } else {
                setText(null);
                setGraphic(null);
            }
        }

        /**
         * Bands on the days from today to d: below 0 darkgray (overdue), 0–15 red, 16–30
         * goldenrod, above 30 yellowgreen. E.g. 10 days left gives red, 20 goldenrod, 45
         * yellowgreen, and 3 days ago darkgray with a total of 3.
         */
        private void izracunaj(LocalDate d) {
            Tooltip tip = new Tooltip();
            tip.setStyle("-fx-font-size:12pt;-fx-text-fill:white");
            LocalDate datePocetni = LocalDate.now(), dateEnd = d;
            // Period gives the years, months and days shown in the tooltip, and DAYS.between gives
            // the total that picks the colour band and ends the tooltip text.
            Period p = Period.between(datePocetni, dateEnd);
            long p2 = ChronoUnit.DAYS.between(datePocetni, dateEnd);
            if (p2 < 0) {
                setStyle("-fx-background-color:-fx-table-cell-border-color, darkgray ;"
                        + "-fx-background-insets: 0, 0 0 1 0; "
                        + "-fx-padding: 0.0em; "
                        + "-fx-alignment: CENTER;");
                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                // For past dates the Period is negated so the tooltip parts read as positive
                // numbers; for example, 40 days ago shows 1 mj. plus the remaining days, with a
                // total of 40.
                tip.setText("Prošlo je više od " + p.negated().getYears() + " god. " + p.negated().getMonths() + " mj. ,\n i  " + p.negated().getDays() + " dana od potrebnog pregleda .\n ( ukupno  " + (-p2) + "  dana )");
                setTooltip(tip);
                setGraphic(null);

            } else if (p2 > 15L && p2 != 0) {
                if (p2 <= 30) {
                    setStyle("-fx-background-color:-fx-table-cell-border-color, goldenrod ;"
                            + "-fx-background-insets: 0, 0 0 1 0; "
                            + "-fx-padding: 0.0em; "
                            + "-fx-alignment: CENTER;");
                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i " + p.getDays() + "  dana do sljedećeg pregleda. \n( ukupno  " + p2 + "  dana )");
                    setTooltip(tip);
                    setGraphic(null);

                } else if (p2 > 30) {
                    setStyle("-fx-background-color:-fx-table-cell-border-color, yellowgreen ;"
                            + "-fx-background-insets: 0, 0 0 1 0; "
                            + "-fx-padding: 0.0em; "
                            + "-fx-alignment: CENTER;");
                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i " + p.getDays() + "  dana do sljedećeg pregleda. \n( ukupno  " + p2 + "  dana )");
                    setTooltip(tip);
                    setGraphic(null);
                } else {
                    setTooltip(null);
                    setGraphic(null);
                    Tooltip.uninstall(this, tip);
                }

            } else {
                setStyle("-fx-background-color:-fx-table-cell-border-color, red ;"
                        + "-fx-background-insets: 0, 0 0 1 0; "
                        + "-fx-padding: 0.0em; "
                        + "-fx-alignment: CENTER;");
                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj.,\n i " + p.getDays() + "  dana do sljedećeg pregleda. \n( ukupno  " + p2 + "  dana )");
                setTooltip(tip);
                setGraphic(null);

            }
        }

    }

    /**
     * Fills listaDatuma from the current lists. Each employee gives one LIJEČNIČKI entry plus one
     * OZO, OSPOSOBLJAVANJA or PREGLED entry per item of the matching sublist. Then come one entry
     * per FRO, per object inspection and per machine, one SJEDNICA entry when a session date is
     * set, and one per instrument. A single counter j numbers every key, so no put overwrites
     * another; for example, an employee with two OZO items gives LIJEČNIČKI 0, OZO 1 and OZO 2,
     * and the next employee starts at LIJEČNIČKI 3.
     */
    private void popuniDatume() {
        int j = 0;
        for (DjelatnikPregled dp : listaDjelatnika) {
            // The key's first word must match a branch of the TimeSlot constructor, and the Pair's
            // first element must be the type that branch casts to.
            listaDatuma.put("LIJEČNIČKI " + j++, new Pair<>(dp, dp.getDatumIstekaLJPregleda()));
            // The sublists must be non-null, since isEmpty is called on them directly.
            if (!dp.getListaOZO().isEmpty()) {
                for (DjelatnikOZS dz : dp.getListaOZO()) {
                    listaDatuma.put("OZO " + j++, new Pair<>(dp, dz.getDatumIsteka()));
                }
            }
            if (!dp.getListaGarterel().isEmpty()) {
                for (DjelatnikOsposobljavanja d : dp.getListaGarterel()) {
                    listaDatuma.put("OSPOSOBLJAVANJA " + j++, new Pair<>(dp, d.getDatumIsteka()));
                }

            }

            if (!dp.getListaSolveFen().isEmpty()) {
                for (DjelatnikSolveFen d : dp.getListaSolveFen()) {
                    listaDatuma.put("PREGLED " + j++, new Pair<>(dp, d.getDatumIsteka()));
                }
            }

        }

        // Entries whose date is null are stored as well; the calendar skips them, but they still
        // deepen every day column's padding.
        for (FROPregled fro : listaFRO) {
            listaDatuma.put("FRO " + j++, new Pair<>(fro, fro.getdatumIstekaPregleda()));
        }

        for (ObjektNadzor on : listaObjekti) {
            if (!on.getListaPregleda().isEmpty()) {
                for (ObjekatEvidencijaPregleda o : on.getListaPregleda()) {
                    // Object entries carry the object, not the single inspection, so several
                    // inspections of one object give several buttons that open the same object
                    // popup.
                    listaDatuma.put("OBJEKAT " + j++, new Pair<>(on, o.getDatumPonovogLanlalix()));
                }
            }
        }
        for (NadzorStrojPregled nsp : listaStrojeva) {
            listaDatuma.put("STROJ " + j++, new Pair<>(nsp, nsp.getdatumIstekaPregleda()));
        }
        if (datumSjedniceOdbora != null) {
            // For the board session, the session date itself is stored as the record. The SJEDNICA
            // button does not read it.
            listaDatuma.put("SJEDNICA " + j++, new Pair<>(datumSjedniceOdbora, datumSjedniceOdbora));
        }

        for (NadzorMjerniInstrumentPregled mi : listaTalroRio) {
            listaDatuma.put("MJERNI-UREĐAJ " + j++, new Pair<>(mi, mi.getdatumIstekaPregleda()));
        }

    }

    /**
     * Same FilteredList and SortedList chain as the employee filter, here on listaStrojeva with
     * four selectable fields. The parameter hides the field of the same name but is the same table
     * when called from setListaStrojeva.
     */
    private void urediFilterStoj(final TableView<NadzorStrojPregled> tablicaPelsario) {
        //postavi filtered list (wrapper)
        FilteredList<NadzorStrojPregled> filteredData = new FilteredList<>(listaStrojeva, p -> true);
        //promjeni predikat
        //filterlista ovisi o tfbp vrijednosti    
        tfilterStroj.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                //ako je tf filter text prazan prikazi sve
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                //usporedba s svim eleementima pregleda
                String lowerCaseFilter = newValue.toLowerCase();

                // Each branch is a case-insensitive prefix test; Tv. Broj filters on
                // getTvornickibroj, and a null field never matches.
                if (cbFilterStroj.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNazivstroja() != null && pregled.getNazivstroja().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilterStroj.getSelectionModel().getSelectedItem().equals("Inventurni broj")) {
                    if (pregled.getInventurnibroj() != null && pregled.getInventurnibroj().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilterStroj.getSelectionModel().getSelectedItem().equals("Poslovna jedinica")) {
                    if (pregled.getPoslovnajedinica() != null && pregled.getPoslovnajedinica().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilterStroj.getSelectionModel().getSelectedItem().equals("Tv. Broj")) {
                    if (pregled.getTvornickibroj() != null && pregled.getTvornickibroj().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }

                }

                return false; //ne uzmi u obzir spremljanje u listu
            });

        });
        //sortedList wrapper za filterlist 
        SortedList<NadzorStrojPregled> sortedData = new SortedList<>(filteredData);
        //rebinding
        sortedData.comparatorProperty().bind(tablicaPelsario.comparatorProperty());
        //dodavnje u pregled tabliucu
        tablicaPelsario.setItems(sortedData);

    }

    /**
     * Mjerno mjesto is the starting filter field; the two items must equal the strings
     * urediFiterFRO compares.
     */
    private void kreirajToolBarFIlterFRO() {
        tbFilterFRO = new ToolBar();

        tfilterFRO = new TextField();
        tfilterFRO.setPromptText("Filter");
        tfilterFRO.setId("textField");

        cbFilterFRO = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("Poslovna jedinica", "Mjerno mjesto");
        cbFilterFRO.getItems().addAll(filter);
        cbFilterFRO.setValue("Mjerno mjesto");
        cbFilterFRO.setPrefWidth(200);
        tfilterFRO.setPrefWidth(200);
        tfilterFRO.setPrefHeight(25);

        btnResizeFro = new ToggleButton();
        btnResizeFro.setId("btnResize");

        tbFilterFRO.getItems().addAll(tfilterFRO, cbFilterFRO, btnResizeFro);
    }

    /**
     * Widths are 1/3.33, 1/2.5 and 1/3.33 of the table, that is 0.3 + 0.4 + 0.3, so the three
     * columns fill the width; at 900 px they get 270, 360 and 270 px.
     */
    private void urediKoloneUTabliciFRO() {
        //kolumna POSLOVNA JEDINICA 
        TableColumn<FROPregled, String> pj = new TableColumn<>("POSLOVNA JEDINICA");
        pj.setCellValueFactory(cellData -> cellData.getValue().poslovnaJedinicaProperty());
        pj.prefWidthProperty().bind(tablicaFRO.widthProperty().divide(3.333333333333333333333333333333333333));
        pj.setStyle("-fx-alignment: CENTER;");

        //kolumna MJERNO MJESTO   
        TableColumn<FROPregled, String> mjernoMjesto = new TableColumn<>("MJERNO MJESTO");
        mjernoMjesto.setCellValueFactory(cellData -> cellData.getValue().nazivMjernogMjestaProperty());
        mjernoMjesto.prefWidthProperty().bind(tablicaFRO.widthProperty().divide(2.5));
        mjernoMjesto.setStyle("-fx-alignment: CENTER;");

        //kolumna DATUM LANLALIX FRO
        Callback<TableColumn<FROPregled, LocalDate>, TableCell<FROPregled, LocalDate>> dateCellFactory1
                = //cell lanlalix            
                (final TableColumn<FROPregled, LocalDate> param) -> new DatumValueCell<>();

        // The header "DATUM LANLALIX M.M" is the text DatumValueCell matches to open the FRO
        // form.
        TableColumn<FROPregled, LocalDate> datumLanlalix = new TableColumn<>("DATUM LANLALIX M.M");
        // Also read through PropertyValueFactory by name, so FROPregled needs a
        // datumIstekaPregleda property or getter, or the cells show ---.
        datumLanlalix.setCellValueFactory(new PropertyValueFactory("datumIstekaPregleda"));
        datumLanlalix.prefWidthProperty().bind(tablicaFRO.widthProperty().divide(3.333333333333333333333333333333333));
        datumLanlalix.setCellFactory(dateCellFactory1);
        datumLanlalix.setStyle("-fx-alignment: CENTER;");

        kolPretragaFRO.setGraphic(tbFilterFRO);

        kolPretragaFRO.getColumns().addAll(pj, mjernoMjesto, datumLanlalix);

    }

    /**
     * Same wrapper chain as the employee filter, here on listaFRO with a prefix test on business
     * unit or on getNazivMjernogMjesta.
     */
    private void urediFiterFRO(final TableView<FROPregled> tablicaFRO) {
        //postavi filtered list (wrapper)
        FilteredList<FROPregled> filteredData = new FilteredList<>(listaFRO, p -> true);
        //promjeni predikat
        //filterlista ovisi o tfbp vrijednosti    
        tfilterFRO.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                //ako je tf filter text prazan prikazi sve
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                //usporedba s svim eleementima pregleda
                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilterFRO.getSelectionModel().getSelectedItem().equals("Poslovna jedinica")) {
                    if (pregled.getPoslovnaJedinica() != null && pregled.getPoslovnaJedinica().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilterFRO.getSelectionModel().getSelectedItem().equals("Mjerno mjesto")) {
                    if (pregled.getNazivMjernogMjesta() != null && pregled.getNazivMjernogMjesta().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }

                }

                return false; //ne uzmi u obzir spremljanje u listu
            });

        });
        //sortedList wrapper za filterlist 
        SortedList<FROPregled> sortedData = new SortedList<>(filteredData);
        //rebinding
        sortedData.comparatorProperty().bind(tablicaFRO.comparatorProperty());
        //dodavnje u pregled tabliucu
        tablicaFRO.setItems(sortedData);
    }

    /**
     * Naziv objekta is the starting filter field; the two items must equal the strings
     * urediFiterObjekti compares.
     */
    private void kreirajToolBarFIlterObjekt() {
        tbFilterObjekt = new ToolBar();

        tfilterObjekt = new TextField();
        tfilterObjekt.setPromptText("Filter");
        tfilterObjekt.setId("textField");

        cbFilterObjekt = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("Poslovna jedinica", "Naziv objekta");
        cbFilterObjekt.getItems().addAll(filter);
        cbFilterObjekt.setValue("Naziv objekta");
        cbFilterObjekt.setPrefWidth(200);
        tfilterObjekt.setPrefWidth(200);
        tfilterObjekt.setPrefHeight(25);

        btnResizeObjekti = new ToggleButton();
        btnResizeObjekti.setId("btnResize");

        tbFilterObjekt.getItems().addAll(tfilterObjekt, cbFilterObjekt, btnResizeObjekti);
    }

    /**
     * Same width split as the FRO table, 0.3, 0.4 and 0.3 of the width; the middle column shows
     * nazivObjekta.
     */
    private void urediKoloneUTabliciObjekt() {
        //kolumna POSLOVNA JEDINICA 
        TableColumn<ObjektNadzor, String> pjo = new TableColumn<>("POSLOVNA JEDINICA");
        pjo.setCellValueFactory(cellData -> cellData.getValue().poslovnaJedinicaProperty());
        pjo.prefWidthProperty().bind(tablicaObjekti.widthProperty().divide(3.333333333333333333333333333333333333));
        pjo.setStyle("-fx-alignment: CENTER;");

        //kolumna NAZIV OBJEKTA   
        TableColumn<ObjektNadzor, String> objekt = new TableColumn<>("MJERNO MJESTO");
        objekt.setCellValueFactory(cellData -> cellData.getValue().nazivObjektaProperty());
        objekt.prefWidthProperty().bind(tablicaObjekti.widthProperty().divide(2.5));
        objekt.setStyle("-fx-alignment: CENTER;");

        //kolumna DATUM LANLALIX OBJEKTA
        Callback<TableColumn<ObjektNadzor, LocalDate>, TableCell<ObjektNadzor, LocalDate>> dateCellFactory1
                = //cell lanlalix            
                (final TableColumn<ObjektNadzor, LocalDate> param) -> new DatumValueCell<>();

        // The header "DATUM LANLALIX OBJEKTA" is the text DatumValueCell matches to open the
        // object popup.
        TableColumn<ObjektNadzor, LocalDate> datumPonovogLanlalix = new TableColumn<>("DATUM LANLALIX OBJEKTA");
        // Found by property name "datumPonovogLanlalix" on ObjektNadzor.
        datumPonovogLanlalix.setCellValueFactory(new PropertyValueFactory("datumPonovogLanlalix"));
        datumPonovogLanlalix.prefWidthProperty().bind(tablicaObjekti.widthProperty().divide(3.333333333333333333333333333333333));
        datumPonovogLanlalix.setCellFactory(dateCellFactory1);
        datumPonovogLanlalix.setStyle("-fx-alignment: CENTER;");

        kolPretragaObjekti.setGraphic(tbFilterObjekt);

        kolPretragaObjekti.getColumns().addAll(pjo, objekt, datumPonovogLanlalix);

    }

    /**
     * Same wrapper chain, here on listaObjekti; the Naziv objekta branch tests getNazivObjekta by
     * prefix.
     */
    private void urediFiterObjekti(final TableView<ObjektNadzor> tablicaObjekti) {
        //postavi filtered list (wrapper)
        FilteredList<ObjektNadzor> filteredData = new FilteredList<>(listaObjekti, p -> true);
        //promjeni predikat
        //filterlista ovisi o tfbp vrijednosti    
        tfilterObjekt.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                //ako je tf filter text prazan prikazi sve
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                //usporedba s svim eleementima pregleda
                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilterObjekt.getSelectionModel().getSelectedItem().equals("Poslovna jedinica")) {
                    if (pregled.getPoslovnaJedinica() != null && pregled.getPoslovnaJedinica().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilterObjekt.getSelectionModel().getSelectedItem().equals("Naziv objekta")) {
                    if (pregled.getNazivObjekta() != null && pregled.getNazivObjekta().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }

                }

                return false; //ne uzmi u obzir spremljanje u listu
            });

        });
        //sortedList wrapper za filterlist 
        SortedList<ObjektNadzor> sortedData = new SortedList<>(filteredData);
        //rebinding
        sortedData.comparatorProperty().bind(tablicaObjekti.comparatorProperty());
        //dodavnje u pregled tabliucu
        tablicaObjekti.setItems(sortedData);
    }

    /**
     * Pairs two SplitPaneDividerSlider instances on divider 0, the outer split toward RIGHT and
     * the left inner split DOWN, each over 1000 ms, and drives both from the employee toolbar's
     * toggle. The listener passes the old selected state, so selecting the toggle calls
     * setAimContentVisible(false) and deselecting it calls setAimContentVisible(true). The CSS id
     * is btnResize- while the toggle is selected and btnResize again once it is deselected.
     */
    private void kreirajResizeDjelatnik() {
        SplitPaneDividerSlider rightSplitPaneDividerSlider = new SplitPaneDividerSlider(splitPaneD, 0, SplitPaneDividerSlider.Direction.RIGHT, javafx.util.Duration.millis(1000));
        SplitPaneDividerSlider rightSplitPaneDividerSlider2 = new SplitPaneDividerSlider(spliPaneLijevi, 0, SplitPaneDividerSlider.Direction.DOWN, javafx.util.Duration.millis(1000));
        btnResizeDjelatnik.selectedProperty().addListener((ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue) -> {
            rightSplitPaneDividerSlider.setAimContentVisible(oldValue);
            rightSplitPaneDividerSlider2.setAimContentVisible(oldValue);
            if (oldValue) {
                btnResizeDjelatnik.setId("btnResize");
            } else {
                btnResizeDjelatnik.setId("btnResize-");
            }
        });
    }

    /**
     * Same pattern for the object pane: outer split toward RIGHT, left inner split toward UP.
     */
    private void kreirajResizeObjekti() {
        SplitPaneDividerSlider objekt1 = new SplitPaneDividerSlider(splitPaneD, 0, SplitPaneDividerSlider.Direction.RIGHT, javafx.util.Duration.millis(1000));
        SplitPaneDividerSlider objekt2 = new SplitPaneDividerSlider(spliPaneLijevi, 0, SplitPaneDividerSlider.Direction.UP, javafx.util.Duration.millis(1000));
        btnResizeObjekti.selectedProperty().addListener((ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue) -> {
            objekt1.setAimContentVisible(oldValue);
            objekt2.setAimContentVisible(oldValue);
            if (oldValue) {
                btnResizeObjekti.setId("btnResize");
            } else {
                btnResizeObjekti.setId("btnResize-");
            }
        });
    }

    private void kreirajResizePelsario() {
        // Pelsario and FRO slide the outer split LEFT and use splitPaneDesni as the inner split.
        SplitPaneDividerSlider stroj1 = new SplitPaneDividerSlider(splitPaneD, 0, SplitPaneDividerSlider.Direction.LEFT, javafx.util.Duration.millis(1000));
        SplitPaneDividerSlider stroj2 = new SplitPaneDividerSlider(splitPaneDesni, 0, SplitPaneDividerSlider.Direction.DOWN, javafx.util.Duration.millis(1000));
        btnResizePelsario.selectedProperty().addListener((ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue) -> {
            stroj1.setAimContentVisible(oldValue);
            stroj2.setAimContentVisible(oldValue);
            if (oldValue) {
                btnResizePelsario.setId("btnResize");
            } else {
                btnResizePelsario.setId("btnResize-");
            }
        });
    }

    /**
     * Same pattern for FRO: outer split toward LEFT, right inner split toward UP.
     */
    private void kreirajResizeFRO() {
        SplitPaneDividerSlider fro1 = new SplitPaneDividerSlider(splitPaneD, 0, SplitPaneDividerSlider.Direction.LEFT, javafx.util.Duration.millis(1000));
        SplitPaneDividerSlider fro2 = new SplitPaneDividerSlider(splitPaneDesni, 0, SplitPaneDividerSlider.Direction.UP, javafx.util.Duration.millis(1000));
        btnResizeFro.selectedProperty().addListener((ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue) -> {
            fro1.setAimContentVisible(oldValue);
            fro2.setAimContentVisible(oldValue);
            if (oldValue) {
                btnResizeFro.setId("btnResize");
            } else {
                btnResizeFro.setId("btnResize-");
            }
        });
    }

    /**
     * Adds a message to root. The list listener from kreirajPanelPoruke then updates the count,
     * flashes btnPoruka and raises a notification. Because root is part of the scene, callers must
     * be on the FX application thread.
     */
    void nadodajPoruku(Poruka p) {
        // Poruka.setFadeNode is applied before the node enters root.
        Poruka.setFadeNode(p);
        root.getChildren().add(p);

    }

    /**
     * Builds a CSS rgba string. Red, green and blue are scaled from the 0 to 1 range up to 0 to
     * 255 and truncated to int, while opacity stays between 0 and 1; Color.RED gives
     * rgba(255,0,0,1.0).
     */
    private void setColorStringFromColor(StringProperty colorStringProperty, ObjectProperty<Color> color) {
        colorStringProperty.set("rgba("
                + (int) (color.get().getRed() * 255)
                + "," + (int) (color.get().getGreen() * 255)
                + "," + (int) (color.get().getBlue() * 255)
                + "," + color.get().getOpacity()
                + ")");
    }

    /**
     * Returns a string property that follows warningColor: it is set once now and again on every
     * change, so a binding on it sees each animation step.
     */
    private StringProperty createWarningColorStringProperty(ObjectProperty<Color> warningColor) {
        StringProperty colorStringProperty = new SimpleStringProperty();

        setColorStringFromColor(colorStringProperty, warningColor);

        warningColor.addListener(new ChangeListener<Color>() {
            @Override
            public void changed(ObservableValue<? extends Color> observableValue, Color oldColor, Color newColor) {
                setColorStringFromColor(colorStringProperty, warningColor);
            }
        });

        return colorStringProperty;
    }

    /**
     * Binds the button's style to -fx-base with the animated colour, then plays a flash. The
     * keyframes hold grey from 0 to 0.25 s, blend to red by 1 s and hold red until 1.25 s. With
     * auto-reverse and 10 cycles the colour goes out and back five times over 12.5 s and ends
     * grey, after which the id becomes btnPorukaIma.
     */
    private void createWarningButton(ToggleButton warningButton) {

        ObjectProperty<Color> warningColor = new SimpleObjectProperty<>(Color.web("#ececec"));
        StringProperty colorStringProperty = createWarningColorStringProperty(warningColor);
        // While bound, the style cannot be changed with setStyle; a later call of this method
        // binds it to a new colour property, which replaces the previous binding.
        warningButton.styleProperty().bind(new SimpleStringProperty("-fx-base: ").concat(colorStringProperty).concat(";"));

        Timeline flash = new Timeline(
                new KeyFrame(javafx.util.Duration.seconds(0),
                        new KeyValue(warningColor, Color.web("#ececec"), Interpolator.LINEAR)
                ), new KeyFrame(javafx.util.Duration.seconds(0.25),
                        new KeyValue(warningColor, Color.web("#ececec"), Interpolator.LINEAR)
                ), new KeyFrame(javafx.util.Duration.seconds(1),
                        new KeyValue(warningColor, Color.RED, Interpolator.LINEAR)
                ), new KeyFrame(javafx.util.Duration.seconds(1.25),
                        new KeyValue(warningColor, Color.RED, Interpolator.LINEAR)
                ));
        flash.setCycleCount(10);
        flash.setAutoReverse(true);
        flash.setOnFinished(e -> {
            btnPoruka.setId("btnPorukaIma");
        }
        );
        flash.play();
    }

    /**
     * Sets up the message panel: the count on btnPoruka and its tooltip, a listener that keeps
     * both in step with root's children, root as the scroll pane content, and a toggle that slides
     * the scroll pane in and out.
     */
    private void kreirajPanelPoruke() {
        Tooltip to = new Tooltip();

        root.setPadding(new Insets(1));

        btnPoruka.setTooltip(to);
        btnPoruka.setId("btnPoruka");
        // Covers messages that were already in root before the listener below exists.
        if (root.getChildren().size() < 1) {
            btnPoruka.setText("");
            to.setText(" Nema poruka ");
            btnPoruka.setId("btnPoruka");
        } else {
            btnPoruka.setText(String.valueOf(root.getChildren().size()));
            to.setText("Imate  " + root.getChildren().size() + "   poruka ");

        }

        // This local hides the field of the same name; the listener is attached to root's own
        // children list.
        ObservableList<Node> listaPoruka = root.getChildren();
        listaPoruka.addListener((ListChangeListener.Change<? extends Node> change) -> {

            while (change.next()) {
                // Updates and permutations do not change the count, so they are skipped.
                if (change.wasUpdated() || change.wasPermutated()) {
                } else {
                    // Each removed and each added node reruns the same update from the current
                    // size, so a batch of three additions flashes the button and shows a
                    // notification three times.
                    for (Object remitem : change.getRemoved()) {

                        if (root.getChildren().size() < 1) {
                            btnPoruka.setText("");
                            to.setText("Nema poruka");
                            btnPoruka.setId("btnPoruka");
                        } else {
                            btnPoruka.setText(String.valueOf(root.getChildren().size()));
                            to.setText("Imate  " + root.getChildren().size() + "   poruka ");
                            // When messages remain after a removal, the id is set directly,
                            // without a flash.
                            btnPoruka.setId("btnPorukaIma");
                        }
                    }
                    for (Object additem : change.getAddedSubList()) {
                        if (root.getChildren().size() < 1) {
                            btnPoruka.setText("");
                            to.setText("Nema poruka");
                            btnPoruka.setId("btnPoruka");
                        } else {
                            btnPoruka.setText(String.valueOf(root.getChildren().size()));
                            to.setText("Imate  " + root.getChildren().size() + "   poruka ");
                            createWarningButton(btnPoruka);

                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Nova  poruka ", 2, "Information graphic");

                        }

                    }
                }

            }

        });

        // keep the message pane width in step with the scroll pane
        scrollPoruka.widthProperty().addListener((observable, oldValue, newValue) -> {
            // root is kept 10 px narrower than the scroll pane.
            root.setPrefWidth(scrollPoruka.getWidth() - 10);
        });

        // add the message pane to the scroll pane
        scrollPoruka.setContent(root);

        // Opening slides the scroll pane back to translateX 0 over 350 ms.
        TranslateTransition openNav = new TranslateTransition(new javafx.util.Duration(350), scrollPoruka);
        openNav.setToX(0);
        // Closing uses the pane's width at click time as its target, so the pane moves right by
        // its own width.
        TranslateTransition closeNav = new TranslateTransition(new javafx.util.Duration(350), scrollPoruka);
        btnPoruka.setOnAction((evt) -> {
            // Any non-zero offset counts as closed, so a click during a half-finished slide opens
            // the panel.
            if (scrollPoruka.getTranslateX() != 0) {
                openNav.play();
            } else {
                closeNav.setToX(scrollPoruka.getWidth());
                closeNav.play();
            }
        });

    }

    /**
     * Rebuilds the calendar from all current lists. The non-short-circuit | evaluates every
     * isRunning call, and the test passes as soon as any one of the six services is not running.
     * For example, with only the employee service finished, the week is redrawn from the employee
     * dates and the still-empty other lists. Every setter calls this, so each setter call can
     * trigger its own redraw.
     */
    private void popuniRestart() {
        if (!dservice.isRunning() | !oservice.isRunning() | !fservice.isRunning() | !sservice.isRunning() | !miservice.isRunning() | !soservice.isRunning()) {

            // runLater puts the clear, the refill and the redraw on the FX thread after the
            // calling setter has returned, and keeps them in one runnable so the drawing always
            // works on a fully refilled map.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {

                    listaDatuma.clear();
                    popuniDatume();
                    // postaviTjedniRaspored recalculates the week from today, so any week reached
                    // with the arrow buttons is replaced by the current one.
                    postaviTjedniRaspored();

                }
            });

        }

    }

    private void popuniSjednicaOdboraNadzor() {
        soservice.start();
    }

    /**
     * Shows a dark ControlsFX notification at pos for duration seconds, with a bold Poruka title,
     * the given text and a check box for suppressing the message.
     */
    public void kreirajNotifikacijuSelbenia(Pos pos, String text, int duration) {
        Notifications notificationBuilder = null;

        CheckBox cb = new CheckBox("Ne prikazuj ovu poruku");
        cb.setStyle("-fx-text-fill: white; -fx-font-size: 0.8em;");

        // Checking the box asks BazaMonitoring.potvrdiProvjeru to store the choice for the value
        // from getOdabranaMelrodex(); a false result shows an error notification. The box is
        // disabled either way, so the choice cannot be undone from this notification.
        cb.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> ov, Boolean old_val, Boolean new_val) {
                if (cb.isSelected()) {
                    if (!BazaMonitoring.potvrdiProvjeru(cb.isSelected(), GlavniPanelController.getOdabranaMelrodex())) {

                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješan unos", 2, "Error graphic");
                    }

                    cb.setDisable(true);
                }
            }
        });

        Label poruka = new Label(text);
        poruka.setAlignment(Pos.CENTER);
        poruka.setWrapText(true);
        poruka.setTextAlignment(TextAlignment.RIGHT);

        Label TitleLable = new Label("Poruka");
        TitleLable.setAlignment(Pos.TOP_LEFT);
        TitleLable.setStyle("-fx-font-weight: bold;"
                + "-fx-font-size: 1.2em;");

        BorderPane bp = new BorderPane();
        bp.setPadding(new Insets(5, 5, 5, 5));
        bp.setLeft(new VBox(TitleLable));

        cb.setAlignment(Pos.BOTTOM_LEFT);

        VBox vb = new VBox(poruka, cb);
        vb.setSpacing(10);

        bp.setBottom(vb);

        // hideAfter takes the duration as whole seconds; setListaDjelatnika passes 15.
        notificationBuilder = Notifications.create()
                .graphic(bp)
                .position(pos)
                .hideAfter(javafx.util.Duration.seconds(duration))
                .darkStyle();
        notificationBuilder.show();
    }

    /**
     * VBox with a transparent background, used as the message container; messages stack from top
     * to bottom in the order they were added.
     */
    public class CustomPane extends VBox {

        public CustomPane() {
            setStyle("-fx-background-color:transparent;");
        }

        public CustomPane getPane() {
            return this;
        }
    }

}
