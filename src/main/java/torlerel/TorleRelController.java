/*
 * Monitors expiry dates of periodic checks: initialize builds one JavaFX background service per
 * kind of record, each given this controller, and starts them. The public setLista methods wire
 * returned lists into filtered, sorted tables, and some post message cards into the shared root
 * pane. The filter fields and columns must exist before the services start, because the setters
 * hand those fields to urediFilter. Date cells colour themselves by the days remaining, and a
 * double-click opens a popup or an editor tab chosen by the column's header text.
 */
package torlerel;

import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import talrorio.UnosMjernogInstrumentaController;

import monitoring.DjelatnikPregled;
import monitoring.FROPregled;
import monitoring.NadzorMjerniInstrumentPregled;
import monitoring.NadzorStrojPregled;
import monitoring.ObjektNadzor;

import org.controlsfx.control.PopOver;

import calmelio.UnosStrojevaController;

import selnonia.UnosFROController;

import zastitanaradu.GlavniPanelController;

/**
 * FXML Controller class of the expiry monitor "Nadzor isteka periodika": one table per kind of
 * record, each fed by its service, and a pane of messages.
 */
public class TorleRelController implements Initializable {

    /**
     * Each table is paired with a kolPretraga column: its header graphic becomes the filter field,
     * and the real data columns are nested under it by the urediKolone methods.
     */
    @FXML
    private TableView<DjelatnikPregled> tablicaDjelatnik;
    @FXML
    private TableColumn kolPretragaDjelatnik;
    @FXML
    private TableView<NadzorStrojPregled> tablicaPelsario;
    @FXML
    private TableColumn kolPretragaPelsario;
    @FXML
    private TableView<FROPregled> tablicaFRO;
    @FXML
    private TableColumn kolPretragaFRO;
    @FXML
    private TableView<ObjektNadzor> tablicaObjekti;
    @FXML
    private TableColumn kolPretragaObjekti;
    @FXML
    private TableView<NadzorMjerniInstrumentPregled> tablicaMjerniInstrumenti;
    @FXML
    private TableColumn kolPretragaMjerniInstrumenti;
    @FXML
    private TableView<NadzorVAtrogasniAparat> tablicaVatrogasniAparati;
    @FXML
    private TableColumn kolPretragaVatrogasniAparati;
    /**
     * Toggles the message pane's visibility and shows the current card count as its text.
     */
    @FXML
    private ToggleButton btnPoruka;
    @FXML
    private ScrollPane scrollPoruka;
    /**
     * Services are created in initialize, each holding a reference back to this controller; the
     * getters below expose them to other classes.
     */
    private DjelatniciNadzorServiceNovi dservice;
    private StrojNadzorService sservice;
    private FRONadzorService fservice;
    private ObjektNadzorNoviService oservice;
    private TalroRioService miservice;
    private SjednicaOdboraService soservice;
    private VatrogasniAparatNadzorService vaservice;
    private DjelatnikPotrebnaOsposobljavanjaService poservice;
    /**
     * Null until initialize runs kreirajFilter; urediFilter adds a listener to the given field, so
     * the setters need these set first.
     */
    private TextField tfilterDjelatnik;
    private TextField tfilterStroj;
    private TextField tfilterFRO;
    private TextField tfilterObjekt;
    private TextField tfilterMjerniInstrument;
    private TextField tfilterVatrogasniAparat;
    /**
     * Created with the controller itself, so cards can be appended at any time; every count update
     * on the message button comes from its children list.
     */
    private CustomPane root = new CustomPane();
    /**
     * Only initialize sets this, to true.
     */
    private boolean isShowing = false;
    /**
     * Holds the last controller whose initialize ran; getInstance returns null before that.
     */
    private static TorleRelController instance;

    public static TorleRelController getInstance() {
        return instance;
    }

    public boolean isIsShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public DjelatniciNadzorServiceNovi getDservice() {
        return dservice;
    }

    public StrojNadzorService getSservice() {
        return sservice;
    }

    public SjednicaOdboraService getSoservice() {
        return soservice;
    }

    public ObjektNadzorNoviService getOservice() {
        return oservice;
    }

    public FRONadzorService getFservice() {
        return fservice;
    }

    public TalroRioService getMiservice() {
        return miservice;
    }

    public VatrogasniAparatNadzorService getVaservice() {
        return vaservice;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Assigned before any service is built or started, so anything reaching the controller
        // through getInstance from here on gets this one.
        instance = this;
        setIsShowing(true);

        dservice = new DjelatniciNadzorServiceNovi(this);
        sservice = new StrojNadzorService(this);
        fservice = new FRONadzorService(this);
        oservice = new ObjektNadzorNoviService(this);
        miservice = new TalroRioService(this);
        soservice = new SjednicaOdboraService(this);
        vaservice = new VatrogasniAparatNadzorService(this);
        poservice = new DjelatnikPotrebnaOsposobljavanjaService(this);

        // Filters come before pokreni starts the services, so that when the setters run,
        // urediFilter has a field to attach its listener to.
        tfilterDjelatnik = kreirajFilter(kolPretragaDjelatnik);
        tfilterStroj = kreirajFilter(kolPretragaPelsario);
        tfilterFRO = kreirajFilter(kolPretragaFRO);
        tfilterObjekt = kreirajFilter(kolPretragaObjekti);
        tfilterMjerniInstrument = kreirajFilter(kolPretragaMjerniInstrumenti);
        tfilterVatrogasniAparat = kreirajFilter(kolPretragaVatrogasniAparati);

        // The nested columns are built before any data arrives, so rows render with all their
        // cells at once.
        urediKoloneDjelatnik();
        urediKolonePelsario();
        urediKoloneFRO();
        urediKoloneObjekti();
        urediKoloneMjerniInstrumenti();
        urediKoloneVatrogasniAparati();

        // The pane and its count listener are wired before any service starts, so every card added
        // later is counted on the button.
        kreirajPanelPoruke();

        pokreni(tablicaDjelatnik, dservice);
        pokreni(tablicaPelsario, sservice);
        pokreni(tablicaFRO, fservice);
        pokreni(tablicaObjekti, oservice);
        pokreni(tablicaMjerniInstrumenti, miservice);
        pokreni(tablicaVatrogasniAparati, vaservice);
        // These two services feed no table, so they are started directly, without a placeholder.
        soservice.start();
        poservice.start();
    }

    /**
     * The progress indicator is the table's placeholder, shown only while its service runs.
     */
    private void pokreni(TableView t, javafx.concurrent.Service s) {
        // The placeholder appears only while the table has no items, and the indicator inside it
        // is visible only while the service runs. After the run finishes, an empty table therefore
        // shows a blank area. Progress is bound, so the indicator is determinate if the service
        // reports progress and spins otherwise.
        ProgressIndicator pi = new ProgressIndicator();
        pi.setMaxSize(200, 200);
        pi.progressProperty().bind(s.progressProperty());
        pi.visibleProperty().bind(s.runningProperty());
        t.setPlaceholder(pi);
        // Service.start requires the READY state, which is why each service is started just once,
        // from initialize.
        s.start();
    }

    public void setListaDjelatnika(ObservableList<DjelatnikPregled> listaDjelatnika) {
        // Searches OIB, name, surname and unit joined by spaces, so the query "ivan hor" matches a
        // row for Ivan Horvat across two fields.
        urediFilter(tablicaDjelatnik, tfilterDjelatnik, listaDjelatnika,
                d -> d.getOIB() + " " + d.getIme() + " " + d.getPrezime() + " " + d.getPoslovnaJedinica());
    }

    public void setListaStrojeva(ObservableList<NadzorStrojPregled> listaStrojeva) {
        urediFilter(tablicaPelsario, tfilterStroj, listaStrojeva,
                s -> s.getNazivstroja() + " " + s.getInventurnibroj() + " " + s.getTvornickibroj() + " " + s.getPoslovnajedinica());
    }

    public void setListaFRO(ObservableList<FROPregled> listaFRO) {
        urediFilter(tablicaFRO, tfilterFRO, listaFRO,
                f -> f.getNazivMjernogMjesta() + " " + f.getPoslovnaJedinica());
    }

    public void setListaObjekti(ObservableList<ObjektNadzor> listaObjekti) {
        urediFilter(tablicaObjekti, tfilterObjekt, listaObjekti,
                o -> o.getNazivObjekta() + " " + o.getPoslovnaJedinica());
    }

    /**
     * Fills the instrument table and posts a message for each instrument due within 0–14 days or
     * already overdue.
     */
    public void setListaTalroRio(ObservableList<NadzorMjerniInstrumentPregled> listaTalroRio) {
        urediFilter(tablicaMjerniInstrumenti, tfilterMjerniInstrument, listaTalroRio,
                m -> m.getNazivstroja() + " " + m.getInventurnibroj() + " " + m.getPoslovnajedinica());
        // Rows without an expiry date are skipped; each other row can add one card.
        for (NadzorMjerniInstrumentPregled mi : listaTalroRio) {
            if (mi.getdatumIstekaPregleda() == null) {
                continue;
            }
            // The count is positive for a future date. An expiry 9 days ahead gives 9, which is
            // below 15, so the card says 9 days remain. An expiry 9 days ago gives -9, and the
            // card says 9 days have passed. At 15 days or more, no card is added.
            long p2 = ChronoUnit.DAYS.between(LocalDate.now(), mi.getdatumIstekaPregleda());
            if ((p2 < 15) && (p2 >= 0)) {
                nadodajPoruku(new Poruka("MJERNI-INSTRUMENT \n" + mi.getNazivstroja() + "\n preostalo je još ukupno " + p2 + "  dana "));
            } else if (p2 < 0) {
                nadodajPoruku(new Poruka("MJERNI-INSTRUMENT \n" + mi.getNazivstroja() + " \n prošlo je ukupno " + (p2 * -1) + "  dana "));
            }
        }
    }

    public void setListaVatrogasnihAparata(ObservableList<NadzorVAtrogasniAparat> listaVA) {
        urediFilter(tablicaVatrogasniAparati, tfilterVatrogasniAparat, listaVA,
                v -> v.getNazivAparata() + " " + v.getInventurnibroj() + " " + v.getPoslovnajedinica());
    }

    /**
     * The next board session is due three months after the last one; a message is posted when it
     * is due within 0–9 days or overdue.
     */
    public void setListaSelbenia(LocalDate ld) {
        if (ld != null) {
            // plusMonths clamps to the month's end, so the 31st plus three months can land on the
            // 30th. With the due date 5 days ahead, p2 is 5 and a card is posted. With 10 days or
            // more left, no card is posted; a null date posts none.
            LocalDate datumSjedniceOdbora = ld.plusMonths(3);
            long p2 = ChronoUnit.DAYS.between(LocalDate.now(), datumSjedniceOdbora);
            if ((p2 < 10) && (p2 >= 0)) {
                nadodajPoruku(new Poruka("SJEDNICA-ODBORA \n preostalo je još ukupno " + p2 + "  dana "));
            } else if (p2 < 0) {
                nadodajPoruku(new Poruka("SJEDNICA-ODBORA \n prošlo je ukupno " + (p2 * -1) + "  dana "));
            }
        }
    }

    public void setListaDjelatniciPotrebnaOsposobljavanja(ObservableList<DjelatniciPotrebnaOsposobljavanja> lista) {
        // One card per entry, with no date check; the entry itself goes to the card along with its
        // text.
        for (DjelatniciPotrebnaOsposobljavanja d : lista) {
            nadodajPoruku(new Poruka("DJELATNIK-GARTEREL \n" + d.getDjelatnikOpis() + "\nOsposobljavanje: " + d.getNazivOsposobljavanja(), d));
        }
    }

    private void nadodajPoruku(Poruka p) {
        // Each append fires the listener set up in kreirajPanelPoruke, which refreshes the count,
        // the tooltip and the button's CSS id.
        root.getChildren().add(p);
    }

    /**
     * The field is placed as the column header's graphic; the id "textField" lets stylesheets
     * target it.
     */
    private TextField kreirajFilter(TableColumn kol) {
        TextField tf = new TextField();
        tf.setPromptText("Filter");
        tf.setId("textField");
        kol.setGraphic(tf);
        return tf;
    }

    /**
     * Case-insensitive search in the text the function gives for each row.
     */
    private <S> void urediFilter(TableView<S> t, TextField tf, ObservableList<S> lista, Function<S, String> tekst) {
        // The source list stays untouched. The FilteredList hides rows, and the SortedList on top
        // follows the table's comparator, so clicking a header sorts only the view. The list
        // starts with every row shown, and the field's current text is applied only after its next
        // change.
        FilteredList<S> filteredData = new FilteredList<>(lista, p -> true);
        tf.textProperty().addListener((observable, oldValue, newValue) -> {
            // The predicate is rebuilt on every change. Null or empty text shows all rows;
            // otherwise the match is case-insensitive in the default locale. A null field in the
            // row text becomes the word "null" through string concatenation, and that word can
            // then match.
            filteredData.setPredicate(s -> newValue == null || newValue.isEmpty()
                    || tekst.apply(s).toLowerCase().contains(newValue.toLowerCase()));
        });
        SortedList<S> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(t.comparatorProperty());
        t.setItems(sortedData);
    }

    /**
     * Builds a centred text column whose cell value is the property the function picks from the
     * row.
     */
    private <S> TableColumn<S, String> kolona(String naslov, Function<S, javafx.beans.value.ObservableValue<String>> f) {
        TableColumn<S, String> k = new TableColumn<>(naslov);
        k.setCellValueFactory(cellData -> f.apply(cellData.getValue()));
        k.setStyle("-fx-alignment: CENTER;");
        return k;
    }

    /**
     * Same as kolona, but the cells are DatumValueCell, which gives every date column its
     * colouring, tooltip and double-click action.
     */
    private <S> TableColumn<S, LocalDate> kolonaDatum(String naslov, Function<S, javafx.beans.value.ObservableValue<LocalDate>> f) {
        TableColumn<S, LocalDate> k = new TableColumn<>(naslov);
        k.setCellValueFactory(cellData -> f.apply(cellData.getValue()));
        Callback<TableColumn<S, LocalDate>, TableCell<S, LocalDate>> cf = (final TableColumn<S, LocalDate> param) -> new DatumValueCell<>();
        k.setCellFactory(cf);
        k.setStyle("-fx-alignment: CENTER;");
        return k;
    }

    /**
     * The header texts here are also keys for DatumValueCell.otvori, so renaming a header changes
     * or removes what a double-click on that column does.
     */
    private void urediKoloneDjelatnik() {
        kolPretragaDjelatnik.getColumns().addAll(
                kolona("OIB", (DjelatnikPregled d) -> d.OIBProperty()),
                kolona("IME", (DjelatnikPregled d) -> d.imeProperty()),
                kolona("PREZIME", (DjelatnikPregled d) -> d.prezimeProperty()),
                kolonaDatum("IZDANA UPUTNICA RA-1", (DjelatnikPregled d) -> d.datumIzdavanjaBrirobexProperty()),
                kolonaDatum("IZDANA UPUTNICA NR-1", (DjelatnikPregled d) -> d.datumIzdavanjaNr1BrirobexProperty()),
                kolonaDatum("LJEČNIČKI PREGLED", (DjelatnikPregled d) -> new javafx.beans.property.SimpleObjectProperty<>(d.getDatumIstekaLJPregleda())),
                kolonaDatum("OZO", (DjelatnikPregled d) -> d.ozoProperty()),
                kolonaDatum("GARTEREL", (DjelatnikPregled d) -> d.garterelProperty()),
                kolonaDatum("OSTALI PREGLEDI", (DjelatnikPregled d) -> d.ostaliPregledProperty()),
                kolona("POSLOVNA JEDINICA", (DjelatnikPregled d) -> d.poslovnaJedinicaProperty()));
    }

    private void urediKolonePelsario() {
        kolPretragaPelsario.getColumns().addAll(
                kolona("INV. BROJ", (NadzorStrojPregled s) -> s.inventurnibrojProperty()),
                kolona("TV. BROJ", (NadzorStrojPregled s) -> s.tvornickibrojProperty()),
                kolona("NAZIV", (NadzorStrojPregled s) -> s.nazivstrojaProperty()),
                kolonaDatum("DATUM LANLALIX", (NadzorStrojPregled s) -> s.datumIstekaPregledaProperty()),
                kolona("POSLOVNA JEDINICA", (NadzorStrojPregled s) -> s.poslovnajedinicaProperty()));
    }

    private void urediKoloneFRO() {
        kolPretragaFRO.getColumns().addAll(
                kolona("POSLOVNA JEDINICA", (FROPregled f) -> f.poslovnaJedinicaProperty()),
                kolona("MJERNO MJESTO", (FROPregled f) -> f.nazivMjernogMjestaProperty()),
                kolonaDatum("DATUM LANLALIX M.M", (FROPregled f) -> f.datumIstekaPregledaProperty()));
    }

    private void urediKoloneObjekti() {
        kolPretragaObjekti.getColumns().addAll(
                kolona("POSLOVNA JEDINICA", (ObjektNadzor o) -> o.poslovnaJedinicaProperty()),
                kolona("NAZIV OBJEKTA", (ObjektNadzor o) -> o.nazivObjektaProperty()),
                kolonaDatum("DATUM LANLALIX OBJEKTA", (ObjektNadzor o) -> o.datumPonovogLanlalixProperty()));
    }

    private void urediKoloneMjerniInstrumenti() {
        kolPretragaMjerniInstrumenti.getColumns().addAll(
                kolona("INV. BROJ", (NadzorMjerniInstrumentPregled m) -> m.inventurnibrojProperty()),
                kolona("NAZIV", (NadzorMjerniInstrumentPregled m) -> m.nazivstrojaProperty()),
                kolonaDatum("DATUM PREGLEDA UREĐAJA", (NadzorMjerniInstrumentPregled m) -> m.datumIstekaPregledaProperty()),
                kolona("POSLOVNA JEDINICA", (NadzorMjerniInstrumentPregled m) -> m.poslovnajedinicaProperty()));
    }

    private void urediKoloneVatrogasniAparati() {
        kolPretragaVatrogasniAparati.getColumns().addAll(
                kolona("INV. BROJ", (NadzorVAtrogasniAparat v) -> v.inventurnibrojProperty()),
                kolona("NAZIV", (NadzorVAtrogasniAparat v) -> v.nazivAparataProperty()),
                kolona("SERVISNA NALJEPNICA", (NadzorVAtrogasniAparat v) -> v.servisnaNaljepnicaProperty()),
                kolonaDatum("DATUM PREGLEDA APARATA", (NadzorVAtrogasniAparat v) -> v.datumIstekaPregledaProperty()),
                kolona("POSLOVNA JEDINICA", (NadzorVAtrogasniAparat v) -> v.poslovnajedinicaProperty()));
    }

    /**
     * The tooltip is created once and kept; only its text changes as cards come and go.
     */
    private void kreirajPanelPoruke() {
        Tooltip to = new Tooltip("Nema poruka");
        root.setPadding(new Insets(1));
        btnPoruka.setTooltip(to);
        btnPoruka.setId("btnPoruka");
        // Recounts the cards on any change. With zero, the button text is blank and its id is
        // btnPoruka; otherwise the text is the count, for example "3", and the id becomes
        // btnPorukaIma, which switches its CSS rule.
        root.getChildren().addListener((ListChangeListener.Change<? extends Node> change) -> {
            int n = root.getChildren().size();
            btnPoruka.setText(n < 1 ? "" : String.valueOf(n));
            to.setText(n < 1 ? "Nema poruka" : "Imate  " + n + "   poruka ");
            btnPoruka.setId(n < 1 ? "btnPoruka" : "btnPorukaIma");
        });
        // Keeps the card column 10 px narrower than the scroll pane as the pane resizes.
        scrollPoruka.widthProperty().addListener((observable, oldValue, newValue) -> {
            root.setPrefWidth(scrollPoruka.getWidth() - 10);
        });
        scrollPoruka.setContent(root);
        // Binding managed as well as visible makes the hidden pane take no layout space.
        scrollPoruka.visibleProperty().bind(btnPoruka.selectedProperty());
        scrollPoruka.managedProperty().bind(btnPoruka.selectedProperty());
    }

    /**
     * Loads a popup from this package and shows it at the mouse.
     */
    private Object otvoriPopup(String fxml, PopOver item, String naslov) {
        // The FXML path is resolved relative to this class's package. Each call reloads the file,
        // so the popup gets a fresh controller every time.
        FXMLLoader loader = new FXMLLoader(getClass().getResource(fxml));
        Parent p = null;
        try {
            p = loader.load();
        } catch (IOException ex) {
            Logger.getLogger(TorleRelController.class.getName()).log(Level.SEVERE, null, ex);
        }
        item.setContentNode(p);
        item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
        item.setCornerRadius(4);
        item.setTitle(naslov);
        return loader.getController();
    }

    private void otvoriPanel(String naslov, String fxml) {
        // Calls zatvoriTab only when getTabByIdifExist returns false for this title, and then
        // always calls nadodajPanel.
        if (!GlavniPanelController.getInstance().getTabByIdifExist(naslov)) {
            GlavniPanelController.getInstance().zatvoriTab(naslov);
        }
        GlavniPanelController.getInstance().nadodajPanel(naslov, fxml);
    }

    /**
     * Date cell of every table: coloured by the days left until the date (below 0 darkgray, 0–15
     * red, 16–30 goldenrod, above 30 yellowgreen); a double-click acts on the column's header.
     */
    class DatumValueCell<S> extends TableCell<S, LocalDate> {

        /**
         * One PopOver per cell. Cells are recycled across rows, so the same popup is reused with
         * new content on each double-click.
         */
        PopOver item = new PopOver();

        public DatumValueCell() {
            // An event filter sees the click before the cell's children. The cell must be
            // non-empty and its row must hold an item, so a cell showing "---" for a null date
            // still responds.
            addEventFilter(MouseEvent.MOUSE_CLICKED, event -> {
                if (event.getClickCount() > 1 && !isEmpty() && getTableRow() != null && getTableRow().getItem() != null) {
                    otvori(getTableColumn().getText(), getTableRow().getItem(), event);
                }
            });
        }

        private void otvori(String kolona, Object o, MouseEvent event) {
            // The first six headers load a popup for the row; the rest open an editor tab instead.
            // A header matching neither list does nothing. The cast to the row type depends on
            // each header text belonging to a single table.
            boolean popup = true;
            if (kolona.equalsIgnoreCase("LJEČNIČKI PREGLED")) {
                ((DjelatnikLjecnickiPregledPopupController) otvoriPopup("DjelatnikLjecnickiPregledPopup.fxml", item, kolona)).prikaziDjelatnika((DjelatnikPregled) o, item);
            } else if (kolona.equalsIgnoreCase("OZO")) {
                ((DjlatnikOZOPopupController) otvoriPopup("DjlatnikOZOPopup.fxml", item, kolona)).prikaziDjelatnika((DjelatnikPregled) o, item);
            } else if (kolona.equalsIgnoreCase("GARTEREL")) {
                ((DjelatnikGarterelPopupController) otvoriPopup("DjelatnikGarterelPopup.fxml", item, kolona)).prikaziDjelatnika((DjelatnikPregled) o, item);
            } else if (kolona.equalsIgnoreCase("OSTALI PREGLEDI")) {
                ((DjelatnikSolveFenPopupController) otvoriPopup("DjelatnikSolveFenPopup.fxml", item, kolona)).prikaziDjelatnika((DjelatnikPregled) o, item);
            } else if (kolona.equalsIgnoreCase("DATUM LANLALIX OBJEKTA")) {
                ((ObjektNoviPopupController) otvoriPopup("ObjektNoviPopup.fxml", item, kolona)).prikaziObjekt((ObjektNadzor) o, item);
            } else if (kolona.equalsIgnoreCase("DATUM PREGLEDA APARATA")) {
                ((VatrogasniAparatPopupController) otvoriPopup("VatrogasniAparatPopup.fxml", item, kolona)).prikaziVAtrogasniAparat((NadzorVAtrogasniAparat) o, item);
            } else {
                popup = false;
                if (kolona.equalsIgnoreCase("IZDANA UPUTNICA RA-1")) {
                    otvoriPanel("Popis RA-1 uputnica", "/brirobex/PregledRA1.fxml");
                } else if (kolona.equalsIgnoreCase("IZDANA UPUTNICA NR-1")) {
                    otvoriPanel("Popis NR-1 uputnica", "/nr1/PregledNR1.fxml");
                } else if (kolona.equalsIgnoreCase("DATUM LANLALIX")) {
                    // The panel is added first; the record is then handed to the editor through
                    // its static instance, and that editor's tab at index 2 is selected.
                    otvoriPanel("Unos Stroja", "/calmelio/UnosStrojeva.fxml");
                    UnosStrojevaController.getInstance().izmjenaStroja((NadzorStrojPregled) o);
                    UnosStrojevaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                } else if (kolona.equalsIgnoreCase("DATUM LANLALIX M.M")) {
                    otvoriPanel("Unos mjernog mjesta", "/selnonia/UnosFRO.fxml");
                    UnosFROController.getInstance().izmjenaFRO((FROPregled) o);
                    UnosFROController.getInstance().getTabPanePodaci().getSelectionModel().select(1);
                } else if (kolona.equalsIgnoreCase("DATUM PREGLEDA UREĐAJA")) {
                    otvoriPanel("Unos uređaja", "/talrorio/UnosMjernogInstrumenta.fxml");
                    UnosMjernogInstrumentaController.getInstance().izmjenaUredjaja((NadzorMjerniInstrumentPregled) o);
                    UnosMjernogInstrumentaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                }
            }
            if (popup) {
                // The popup is anchored to the table's parent and placed at the click's screen
                // position.
                item.show(getTableView().getParent(), event.getScreenX(), event.getScreenY());
            }
        }

        @Override
        protected void updateItem(LocalDate item, boolean empty) {
            // Cells are reused, so every branch resets style and tooltip; otherwise a recycled
            // cell would keep the previous row's colour.
            super.updateItem(item, empty);
            setGraphic(null);
            if (empty) {
                setText(null);
                setStyle(null);
                setTooltip(null);
            } else if (item == null) {
                // A missing date shows "---" with no colour and no tooltip.
                setText("---");
                setStyle(null);
                setTooltip(null);
            } else {
                setCursor(Cursor.HAND);
                izracunaj(item);
            }
        }

        private void izracunaj(LocalDate d) {
            Tooltip tip = new Tooltip();
            tip.setStyle("-fx-font-size:12pt;-fx-text-fill:white");
            // The Period gives the years, months and days for the tooltip; the total day count
            // drives the colour.
            Period p = Period.between(LocalDate.now(), d);
            long p2 = ChronoUnit.DAYS.between(LocalDate.now(), d);
            String boja;
            // For example, -1 day gives darkgray, 0 or 15 gives red, 16 or 30 gives goldenrod, and
            // 31 gives yellowgreen. A past date's Period is negated, so its parts read as positive
            // numbers.
            if (p2 < 0) {
                boja = "darkgray";
                tip.setText("Prošlo je više od " + p.negated().getYears() + " god. " + p.negated().getMonths() + " mj. ,\n i  " + p.negated().getDays() + " dana od potrebnog pregleda .\n ( ukupno  " + (-p2) + "  dana )");
            } else {
                boja = p2 <= 15 ? "red" : (p2 <= 30 ? "goldenrod" : "yellowgreen");
                tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i " + p.getDays() + "  dana do sljedećeg pregleda. \n( ukupno  " + p2 + "  dana )");
            }
            // Two background layers: the border colour underneath, and the chosen colour inset 1
            // px at the bottom, leaving a thin line under each cell.
            setStyle("-fx-background-color:-fx-table-cell-border-color, " + boja + " ;"
                    + "-fx-background-insets: 0, 0 0 1 0; "
                    + "-fx-padding: 0.0em; "
                    + "-fx-alignment: CENTER;");
            // The date is shown in the default locale's medium format.
            setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
            setTooltip(tip);
        }
    }

    /**
     * Transparent VBox holding the message cards (torlerel.Poruka casts its parent to it).
     */
    public class CustomPane extends VBox {

        public CustomPane() {
            // Transparent so the scroll pane's background shows behind the cards.
            setStyle("-fx-background-color:transparent;");
        }
    }
}
