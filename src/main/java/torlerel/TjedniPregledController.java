/*
 * Shows a Monday-to-Sunday week as a grid with one column per day, where each scheduled item
 * becomes a colored button that opens a popup or an entry form for the item it refers to. On
 * initialize a TjedniPregledService is started behind a darkened veil and progress indicator, and
 * when it succeeds postaviTjedniRaspored builds a header row of day labels and a scrollable body
 * grid from listaDatuma, whose entries pair an item with the date it falls on. The next-week and
 * previous-week buttons rebuild both grids from the same map. They move through the shared fields
 * startOfWeek, endOfWeek and dateMarker, so a first render must have set endOfWeek before either
 * can run. The nested TimeSlot picks the kind of button from the first word of an entry's key.
 */
package torlerel;

import java.io.IOException;
import java.net.URL;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;
import javafx.util.Pair;

import solrovex.UnosDjelatnikaController;

import talrorio.MjerniInstrumentPodaci;
import talrorio.UnosMjernogInstrumentaController;

import monitoring.DjelatnikPregled;
import monitoring.MonitoringController;
import monitoring.ObjektNadzor;

import org.controlsfx.control.PopOver;

import calmelio.StrojEvidencija;
import calmelio.UnosStrojevaController;

import selnonia.MjernoMjestoFRO;
import selnonia.UnosFROController;

import zastitanaradu.GlavniPanelController;

/**
 * FXML Controller class
 *
 */
public class TjedniPregledController implements Initializable {

    /**
     * Holds the veil and progress indicator that initialize adds, so the mask covers the view
     * while the service runs.
     */
    @FXML
    private StackPane stackPaneMask;
    @FXML
    private BorderPane borderPane;
    @FXML
    private Button btnOduzmi;
    @FXML
    private Label lblGodina;
    @FXML
    private Button btnNadodaj;
    /**
     * Each TimeSlot built here starts at midnight of its date; slotLength is only stored in the
     * slot as its duration.
     */
    private final LocalTime firstSlotStart = LocalTime.of(0, 0);
    private final Duration slotLength = Duration.ofMinutes(15);
    private final LocalTime lastSlotStart = LocalTime.of(23, 59);
    private final List<MonitoringController.TimeSlot> timeSlots = new ArrayList<>();
    private GridPane calendarView = null;
    private GridPane calendarDays = null;
    private LocalDate today = LocalDate.now();;
    private LocalDate startOfWeek;
    private LocalDate endOfWeek;
    private ScrollPane scrollPane = null;
    private ScrollPane scroller;
    /**
     * Keyed by a string whose first whitespace-separated word selects the button type; the pair
     * holds the item and the date it is shown on. Entries with a null date are never placed in the
     * grid.
     */
    private Map<String, Pair<Object, LocalDate>> listaDatuma = new HashMap<>();
    /**
     * Uses the default locale, so the label is the short day name on one line and the day number
     * and short month on the next.
     */
    private DateTimeFormatter dayFormatter = DateTimeFormatter.ofPattern("E\nd MMM ");
    /**
     * These four are fields, not locals, because the forEach lambdas below reassign them, and a
     * lambda may only read effectively final locals.
     */
    private TimeSlot timeSlot = null;
    private LocalDate date = null;
    private StackPane p = null;
    /**
     * Next free row in the current day's column; row 0 of the body grid stays empty and filling
     * starts at 1.
     */
    private int slotIndex = 1;
    /**
     * Null until a week step; once set, postaviTjedniRaspored anchors its week on this date
     * instead of today.
     */
    private LocalDate dateMarker = null;
    private TjedniPregledService tpservice;
    private Region veil = new Region();
    private ProgressIndicator pmask = new ProgressIndicator();
    private VBox vb = new VBox();
    /**
     * Set to true in initialize; nothing in this class sets it back.
     */
    private boolean isShowing = false;
    /**
     * Holds the most recently initialized controller so other classes can reach it through
     * getInstance.
     */
    private static TjedniPregledController instance;

    public TjedniPregledService getTpservice() {
        return tpservice;
    }

    public void setTpservice(TjedniPregledService tpservice) {
        this.tpservice = tpservice;
    }

    public boolean isIsShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    /**
     * Returns null until initialize has run at least once.
     */
    public static TjedniPregledController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published first so the instance is reachable before the service starts its work.
        instance = this;
        setIsShowing(true);
        // The service is created before the bindings below, since they read its progress and
        // running properties.
        tpservice = new TjedniPregledService(this);

        veil.setStyle("-fx-background-color: rgba(0, 0, 0, 0.4)");
        pmask.setMaxSize(150, 150);
        stackPaneMask.getChildren().addAll(veil, pmask);

        // While bound, the indicator's progress and the visibility of both mask nodes follow the
        // service; setting them directly would throw because bound properties reject set calls.
        pmask.progressProperty().bind(tpservice.progressProperty());
        veil.visibleProperty().bind(tpservice.runningProperty());
        pmask.visibleProperty().bind(tpservice.runningProperty());

        // The rebuild is queued with runLater rather than run inside the click handler, so it
        // happens after the current event finishes.
        btnNadodaj.setOnAction((e) -> {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    nadodajTjedan();
                }
            });
        });
        btnOduzmi.setOnAction((e) -> {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    oduzmiTjedan();
                }
            });
        });
        // Starts the first load; the week grid appears only when the service succeeds.
        popuniTjedniPregled();
    }

    /**
     * Replaces the map used by all three render methods. The old map is cleared first, so passing
     * the same instance that is already held leaves an empty map.
     */
    void setListaTjedniRaspored(
            Map<String, Pair<Object, LocalDate>> raspored) {
        listaDatuma.clear();
        listaDatuma = raspored;
    }

    private void popuniTjedniPregled() {

        // The success handler is set before start so a fast completion is not missed; JavaFX
        // already calls it on the application thread, and runLater defers the render one more
        // pulse.
        tpservice.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        postaviTjedniRaspored();
                    }
                });
            }
        });
        // A JavaFX Service can only be started from its READY state, so calling this method a
        // second time without reset would throw IllegalStateException.
        tpservice.start();
    }

    /**
     * Renders the week containing dateMarker, or today's week if no step has been taken, into
     * fresh grids, and replaces the center of borderPane with them.
     */
    private void postaviTjedniRaspored() {

        // Old grids are dropped and new ones created on every render, so nothing from the previous
        // week remains.
        vb.getChildren().clear();
        calendarView = new GridPane();
        calendarDays = new GridPane();
        // Only the body grid scrolls; the header grid sits above it in the VBox, so the day names
        // stay in view while rows scroll.
        scrollPane = new ScrollPane(calendarView);
        vb.getChildren().addAll(calendarDays, scrollPane);
        // Keeps the header and body grids the same preferred width as the scroll pane, so their
        // day columns line up.
        scrollPane.widthProperty().addListener((observable, oldValue, newValue) -> {
            calendarView.setPrefWidth(scrollPane.getWidth());
            calendarDays.setPrefWidth(scrollPane.getWidth());
        });
        calendarView.getStyleClass().add("game-grid");
        calendarDays.getStyleClass().add("game-grid");

        if (dateMarker != null) {
            // getValue runs from Monday 1 to Sunday 7, so subtracting value - 1 days lands on
            // Monday; a Wednesday (3) goes back 2 days and a Sunday (7) goes back 6.
            startOfWeek = dateMarker.minusDays(dateMarker.getDayOfWeek().getValue() - 1);
        } else {
            startOfWeek = today.minusDays(today.getDayOfWeek().getValue() - 1);
        }

        // endOfWeek is the Sunday of the shown week; the week steps below depend on this.
        endOfWeek = startOfWeek.plusDays(6);
        date = startOfWeek;

        while (!date.isAfter(endOfWeek)) {
            // Each day's column starts filling again from row 1.
            slotIndex = 1;
            listaDatuma.forEach((k, v) -> {
                // A TimeSlot, and with it a button, is built for every entry on every day, not
                // only for entries that match, so an entry's object must suit its key's type even
                // on days it is not shown.
                timeSlot = new TimeSlot(date.atTime(firstSlotStart), slotLength, v.getKey(), k
                );
                // isEqual compares only the date, and the null check skips undated entries.
                if (v.getValue() != null && date.isEqual(v.getValue())) {
                    p = new StackPane();
                    p.setPrefSize(250.0, 55.0);

                    DayOfWeek day1 = date.getDayOfWeek();
                    if (day1 == DayOfWeek.SATURDAY
                            || day1 == DayOfWeek.SUNDAY) {
                        p.setStyle("-fx-background-color: lightgray ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                    } else {
                        p.setStyle("-fx-background-color: whitesmoke ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                    }
                    // An unknown key word leaves the slot without a view, and the cell is then
                    // added empty.
                    if (timeSlot.getView() != null) {
                        p.getChildren().add(timeSlot.getView());
                    }

                    StackPane.setAlignment(p, Pos.CENTER_LEFT);
                    // The column is the day-of-week value, Monday 1 to Sunday 7, so column 0 is
                    // never used and lines up with the header grid, which uses the same columns.
                    calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);
                    slotIndex++;
                }
            });
            // Pads the column with empty cells up to row size - 1. With 4 entries of which 1 falls
            // on this day, that one takes row 1, and the padding adds rows 2 and 3, stopping when
            // slotIndex reaches 4; if all 4 fall on this day, no padding is added.
            while (slotIndex < listaDatuma.size()) {

                p = new StackPane();
                p.setPrefSize(250.0, 55.0);

                DayOfWeek day = date.getDayOfWeek();
                if (day == DayOfWeek.SATURDAY
                        || day == DayOfWeek.SUNDAY) {
                    p.setStyle("-fx-background-color: lightgray    ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                } else {
                    p.setStyle("-fx-background-color: whitesmoke ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                }

                StackPane.setAlignment(p, Pos.CENTER_LEFT);
                // timeSlot is the last one built in the forEach for this same date, so its day of
                // week still names the current column; with an empty map this loop does not run.
                calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);
                slotIndex++;
            }
            // After the loop the field date is left one day past endOfWeek.
            date = date.plusDays(1);

        }
        // The loop variable and the local p shadow the fields of the same names, so this header
        // loop leaves those fields untouched.
        for (LocalDate date = startOfWeek; !date.isAfter(endOfWeek); date = date.plusDays(1)) {
            Label label = new Label(date.format(dayFormatter));
            label.setPadding(new Insets(1));
            label.setStyle("-fx-font-weight: bold;-fx-font-size: 1.5em;  -fx-font-family:Arial");
            label.setTextAlignment(TextAlignment.CENTER);
            GridPane.setHalignment(label, HPos.CENTER);
            StackPane p = new StackPane();
            p.setPrefWidth(250);
            p.setMinHeight(60);
            StackPane.setAlignment(p, Pos.CENTER);

            DayOfWeek day = date.getDayOfWeek();
            if (day == DayOfWeek.SATURDAY
                    || day == DayOfWeek.SUNDAY) {
                label.setTextFill(Color.RED);
                p.setStyle("-fx-background-color: lightgray ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            } else {

                p.setStyle("-fx-background-color: white ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            }
            // The today style replaces the weekend or weekday style completely, but a weekend
            // label keeps its red text.
            if (date.equals(today)) {
                p.setStyle("-fx-background-color: lightsteelblue;-fx-border-color: red;-fx-border-width: 2; ");
            }
            p.getChildren().add(label);
            // Written on every pass, so the label ends up with Sunday's year; a week running from
            // December into January shows the new year.
            lblGodina.setText(String.valueOf(date.getYear()));
            // Row 0 of the header grid, at the same column index the body grid uses for that day.
            calendarDays.add(p, date.getDayOfWeek().getValue(), 0);
        }

        StackPane.setAlignment(calendarDays, Pos.CENTER);
        // Swaps the whole new view in; the earlier VBox contents were already cleared above.
        borderPane.setCenter(vb);
    }

    /**
     * Shows the week after the current one. Relies on endOfWeek holding the Sunday of the shown
     * week, which a prior render or week step sets.
     */
    private void nadodajTjedan() {

        vb.getChildren().clear();
        calendarView = new GridPane();
        calendarDays = new GridPane();
        scrollPane = new ScrollPane(calendarView);
        vb.getChildren().addAll(calendarDays, scrollPane);

        calendarView.getStyleClass().add("game-grid");
        calendarDays.getStyleClass().add("game-grid");
        // Only the body grid follows the scroll pane width here; the header grid keeps the
        // preferred width its columns give it.
        scrollPane.widthProperty().addListener((observable, oldValue, newValue) -> {
            calendarView.setPrefWidth(scrollPane.getWidth());
        });

        // With the shown week running Monday the 8th to Sunday the 14th, startOfWeek becomes the
        // 14th and endOfWeek the 21st, and dateMarker keeps the 21st so a later full render lands
        // on that same week.
        startOfWeek = endOfWeek;
        endOfWeek = startOfWeek.plusDays(7);
        dateMarker = endOfWeek;
        // Starts one day after the old Sunday, so the loop covers Monday the 15th to Sunday the
        // 21st.
        date = startOfWeek.plusDays(1);
        while (!date.isAfter(endOfWeek)) {
            slotIndex = 1;
            listaDatuma.forEach((k, v) -> {

                timeSlot = new TimeSlot(date.atTime(firstSlotStart), slotLength, v.getKey(), k
                );
                if (v.getValue() != null && date.isEqual(v.getValue())) {
                    p = new StackPane();
                    p.setPrefSize(250.0, 55.0);
                    DayOfWeek day1 = date.getDayOfWeek();
                    if (day1 == DayOfWeek.SATURDAY
                            || day1 == DayOfWeek.SUNDAY) {
                        p.setStyle("-fx-background-color: lightgray    ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                    } else {
                        p.setStyle("-fx-background-color: whitesmoke ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                    }
                    if (timeSlot.getView() != null) {
                        p.getChildren().add(timeSlot.getView());
                    }

                    StackPane.setAlignment(p, Pos.CENTER_LEFT);
                    calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);
                    slotIndex++;
                }
            });
            while (slotIndex < listaDatuma.size()) {

                p = new StackPane();
                p.setPrefSize(250.0, 55.0);

                DayOfWeek day = date.getDayOfWeek();
                if (day == DayOfWeek.SATURDAY
                        || day == DayOfWeek.SUNDAY) {
                    p.setStyle("-fx-background-color: lightgray    ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                } else {
                    p.setStyle("-fx-background-color: whitesmoke ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                }

                StackPane.setAlignment(p, Pos.CENTER_LEFT);
                calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);
                slotIndex++;
            }
            date = date.plusDays(1);
        }
        // Begins on the Monday as well, because startOfWeek here is the previous Sunday.
        for (LocalDate date = startOfWeek.plusDays(1); !date.isAfter(endOfWeek); date = date.plusDays(1)) {
            Label label = new Label(date.format(dayFormatter));
            label.setPadding(new Insets(1));
            label.setStyle("-fx-font-weight: bold;-fx-font-size: 1.5em;  -fx-font-family:Arial");
            label.setTextAlignment(TextAlignment.CENTER);
            GridPane.setHalignment(label, HPos.CENTER);
            StackPane p = new StackPane();
            p.setPrefWidth(250);
            p.setMinHeight(60);
            StackPane.setAlignment(p, Pos.CENTER_LEFT);
            DayOfWeek day = date.getDayOfWeek();
            if (day == DayOfWeek.SATURDAY
                    || day == DayOfWeek.SUNDAY) {
                label.setTextFill(Color.RED);
                p.setStyle("-fx-background-color: lightgray ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            } else {

                p.setStyle("-fx-background-color: white ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            }

            if (date.equals(today)) {
                p.setStyle("-fx-background-color: lightsteelblue  ;-fx-border-color: red;-fx-border-width: 2; ");
            }
            p.getChildren().add(label);
            lblGodina.setText(String.valueOf(date.getYear()));
            calendarDays.add(p, date.getDayOfWeek().getValue(), 0);

        }
        StackPane.setAlignment(calendarDays, Pos.CENTER);
        borderPane.setCenter(vb);

    }

    /**
     * Shows the week before the current one, under the same precondition on endOfWeek as
     * nadodajTjedan.
     */
    private void oduzmiTjedan() {
        vb.getChildren().clear();
        calendarView = new GridPane();
        calendarDays = new GridPane();
        scrollPane = new ScrollPane(calendarView);
        vb.getChildren().addAll(calendarDays, scrollPane);

        calendarView.getStyleClass().add("game-grid");
        calendarDays.getStyleClass().add("game-grid");
        scrollPane.widthProperty().addListener((observable, oldValue, newValue) -> {
            calendarView.setPrefWidth(scrollPane.getWidth());
        });
        // The fields swap roles here. startOfWeek becomes the Sunday seven days before the one
        // shown and endOfWeek the Sunday seven days earlier still, and the loop walks backwards
        // over the seven days from startOfWeek down to endOfWeek + 1.
        startOfWeek = endOfWeek.minusDays(7);
        endOfWeek = startOfWeek.minusDays(7);
        // dateMarker keeps the new Sunday, which a later full render turns back into that same
        // week's Monday.
        dateMarker = startOfWeek;
        date = startOfWeek;
        // Runs while date is at or after the Monday just past endOfWeek, which gives seven days.
        // The grid position comes from the day of week, not the visiting order, so walking
        // backwards still puts Monday in column 1.
        while (!date.isBefore(endOfWeek.plusDays(1))) {
            slotIndex = 1;
            listaDatuma.forEach((k, v) -> {
                timeSlot = new TimeSlot(date.atTime(firstSlotStart), slotLength, v.getKey(), k
                );
                if (v.getValue() != null && date.isEqual(v.getValue())) {
                    p = new StackPane();
                    p.setPrefSize(250.0, 55.0);
                    DayOfWeek day1 = date.getDayOfWeek();
                    if (day1 == DayOfWeek.SATURDAY
                            || day1 == DayOfWeek.SUNDAY) {
                        p.setStyle("-fx-background-color: lightgray    ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                    } else {
                        p.setStyle("-fx-background-color: whitesmoke ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                    }
                    if (timeSlot.getView() != null) {
                        p.getChildren().add(timeSlot.getView());
                    }
                    StackPane.setAlignment(p, Pos.CENTER_LEFT);
                    calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);
                    slotIndex++;
                }
            });
            while (slotIndex < listaDatuma.size()) {

                p = new StackPane();
                p.setPrefSize(250.0, 55.0);
                DayOfWeek day = date.getDayOfWeek();
                if (day == DayOfWeek.SATURDAY
                        || day == DayOfWeek.SUNDAY) {
                    p.setStyle("-fx-background-color: lightgray    ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                } else {
                    p.setStyle("-fx-background-color: whitesmoke ;-fx-border-color: gray;-fx-border-width: 0.5; ");
                }
                StackPane.setAlignment(p, Pos.CENTER_LEFT);
                calendarView.add(p, timeSlot.getDayOfWeek().getValue(), slotIndex);
                slotIndex++;
            }
            // Steps backwards, mirroring the plusDays in the forward methods.
            date = date.minusDays(1);
        }
        // Walks the same seven days backwards for the header row.
        for (LocalDate date = startOfWeek; !date.isBefore(endOfWeek.plusDays(1)); date = date.minusDays(1)) {
            Label label = new Label(date.format(dayFormatter));
            label.setPadding(new Insets(1));
            label.setTextAlignment(TextAlignment.CENTER);
            GridPane.setHalignment(label, HPos.CENTER);
            label.setStyle("-fx-font-weight: bold;-fx-font-size: 1.5em;  -fx-font-family:Arial");
            StackPane p = new StackPane();
            p.setPrefWidth(250);
            p.setMinHeight(60);
            StackPane.setAlignment(p, Pos.CENTER_LEFT);

            DayOfWeek day = date.getDayOfWeek();
            if (day == DayOfWeek.SATURDAY
                    || day == DayOfWeek.SUNDAY) {
                label.setTextFill(Color.RED);
                p.setStyle("-fx-background-color: lightgray ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            } else {
                p.setStyle("-fx-background-color: white ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            }
            if (date.equals(today)) {
                p.setStyle("-fx-background-color: lightsteelblue  ;-fx-border-color: red;-fx-border-width: 2; ");
            }
            p.getChildren().add(label);
            calendarDays.add(p, date.getDayOfWeek().getValue(), 0);
            // The label takes the Sunday's year, as in the forward loops.
            lblGodina.setText(String.valueOf(startOfWeek.getYear()));
        }
        // Moves endOfWeek back to the Sunday now shown, so the next step in either direction
        // starts from the displayed week. With the week shown from the 8th to the 14th, the view
        // moves to the 1st to the 7th, and endOfWeek ends as the 7th.
        endOfWeek = startOfWeek;
        StackPane.setAlignment(calendarDays, Pos.CENTER);
        borderPane.setCenter(vb);
    }
    /**
     * One scheduled entry for one day: its start time, its duration and the button it shows. The
     * button kind and click action come from the first word of the entry key.
     */
    public static class TimeSlot {

        private final LocalDateTime start;
        private Duration duration = null;
        private Button b = null;
        /**
         * One popover per slot, reused by every click on that slot's popup-type button.
         */
        PopOver item = new PopOver();

        /**
         * o must be of the type that the chosen builder casts to, such as DjelatnikPregled for
         * LIJEČNIČKI, OZO, OSPOSOBLJAVANJA and PREGLED; another type throws ClassCastException.
         */
        public TimeSlot(LocalDateTime start, Duration duration, Object o, String d) {
            this.start = start;
            this.duration = duration;

            StringTokenizer st = new StringTokenizer(d);
            // Only the first whitespace-separated word counts, so a key such as "FRO x" selects
            // the FRO button. An empty or blank key throws NoSuchElementException.
            String poruka = st.nextToken();

            // Matching ignores case; a word that matches none of these branches leaves b null, and
            // getView then returns null.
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

        /**
         * May return null when the key word matched no button type.
         */
        public Node getView() {
            return b;
        }

        /**
         * Opens the employee entry form for this employee and selects its third tab. Both branches
         * add the panel, load the employee and pick the tab; the only difference is that
         * zatvoriTab runs first when getTabByIdifExist returns false.
         */
        private Button dajButtonLjecnicki(String poruka, Object o) {
            Button b = null;
            DjelatnikPregled dj = (DjelatnikPregled) o;
            b = new Button(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
            b.setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));
            b.setPrefWidth(200.0);
            b.setStyle("-fx-background-color: cornflowerblue    ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {
                if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Djelatnika")) {
                    GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
                    GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                    UnosDjelatnikaController.getInstance().izmjenaDjelatnikaPopup(dj);
                    UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                } else {
                    GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                    UnosDjelatnikaController.getInstance().izmjenaDjelatnikaPopup(dj);
                    UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
                }
            });
            return b;
        }

        /**
         * Unlike the other builders, this one assigns the field b directly instead of a local; the
         * constructor then stores the same button again.
         */
        private Button dajButtonOZO(String poruka, Object o) {

            DjelatnikPregled dj = (DjelatnikPregled) o;
            b = new Button(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
            b.setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));
            b.setPrefWidth(200.0);
            b.setStyle("-fx-background-color: red  ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {

                // The popup content is loaded again from FXML on every click.
                FXMLLoader loader = new FXMLLoader(getClass().getResource("DjlatnikOZOPopup.fxml"));

                Parent root = null;
                try {
                    root = loader.load();
                } catch (IOException ex) {
                    // A load failure is only logged, and the handler carries on with a null root.
                    Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                }

                item.setContentNode(root);
                DjlatnikOZOPopupController.getInstance().prikaziDjelatnika(dj, item);
                item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                item.setCornerRadius(4);
                item.setTitle(poruka);
                // Anchored to the button's parent, the grid cell, and placed at the pointer's
                // screen position.
                item.show(getView().getParent(), e.getScreenX(), e.getScreenY());

            });
            return b;
        }

        /**
         * Opens the measurement-point form for this item and selects its second tab (index 1),
         * using the same branch pattern as the employee button.
         */
        private Button dajButtonFRO(String poruka, Object o) {
            Button b = null;
            MjernoMjestoFRO mm = (MjernoMjestoFRO) o;
            b = new Button(mm.getNazivMjernogMjesta() + "\n " + poruka);
            b.setTooltip(new Tooltip(mm.getNazivMjernogMjesta() + "\n " + poruka));
            b.setPrefWidth(200.0);

            b.setStyle("-fx-background-color:olivedrab     ;-fx-border-color: gray;-fx-border-width: 0.5; ");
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
         * Shows a popup for the ObjektNadzor item, built from ObjektNoviPopup.fxml, the same way
         * as the OZO button.
         */
        private Button dajButtonOBJEKAT(String poruka, Object o) {
            Button b = null;
            ObjektNadzor on = (ObjektNadzor) o;
            b = new Button(on.getNazivObjekta() + "\n " + poruka);
            b.setTooltip(new Tooltip(on.getNazivObjekta() + " " + poruka));
            b.setPrefWidth(200.0);
            b.setStyle("-fx-background-color: midnightblue    ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {

                FXMLLoader loader = new FXMLLoader(getClass().getResource("ObjektNoviPopup.fxml"));

                Parent root = null;
                try {
                    root = loader.load();
                } catch (IOException ex) {
                    Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                }

                item.setContentNode(root);
                ObjektNoviPopupController.getInstance().prikaziObjekt(on, item);
                item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                item.setCornerRadius(4);
                item.setTitle(poruka);
                item.show(getView().getParent(), e.getScreenX(), e.getScreenY());

            });

            return b;
        }

        /**
         * Opens the machine entry form for this StrojEvidencija and selects its third tab, using
         * the same branch pattern as the employee button.
         */
        private Button dajButtonSTROJ(String poruka, Object o) {
            Button b = null;

            StrojEvidencija se = (StrojEvidencija) o;
            b = new Button(se.getNazivstroja() + "\n " + poruka);
            b.setTooltip(new Tooltip(se.getNazivstroja() + "\n " + poruka));
            b.setPrefWidth(200.0);

            b.setStyle("-fx-background-color: olivedrab    ;-fx-border-color: gray;-fx-border-width: 0.5; ");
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
         * Same as the OZO popup, but with DjelatnikGarterelPopup.fxml and its controller.
         */
        private Button dajButtonOsposobljavanja(String poruka, Object o) {

            Button b = null;
            DjelatnikPregled dj = (DjelatnikPregled) o;
            b = new Button(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
            b.setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));
            b.setPrefWidth(200.0);
            b.setStyle("-fx-background-color: coral  ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {

                FXMLLoader loader = new FXMLLoader(getClass().getResource("DjelatnikGarterelPopup.fxml"));

                Parent root = null;
                try {
                    root = loader.load();
                } catch (IOException ex) {
                    Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                }

                item.setContentNode(root);
                DjelatnikGarterelPopupController.getInstance().prikaziDjelatnika(dj, item);
                item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                item.setCornerRadius(4);
                item.setTitle(poruka);
                item.show(getView().getParent(), e.getScreenX(), e.getScreenY());

            });
            return b;
        }

        private Button dajButtonSjednicaOdbora(String poruka, Object o) {
            Button b = null;
            // Only the null check comes from this call: a null o throws NullPointerException, and
            // the button text does not depend on o.
            o.toString();
            b = new Button("SELBENIA\n " + poruka);
            b.setTooltip(new Tooltip(poruka + " ODBORA"));
            b.setPrefWidth(200.0);
            b.setStyle("-fx-background-color: steelblue    ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {
                // Adds the panel without any item-specific setup.
                GlavniPanelController.getInstance().nadodajPanel("Selbenia zaštite na radu", "/selbenia/Selbenia.fxml");
            });
            return b;
        }

        /**
         * Opens the device entry form for this MjerniInstrumentPodaci and selects its third tab,
         * using the same branch pattern as the other form buttons.
         */
        private Button dajButtonTalroRio(String poruka, Object o) {
            Button b = null;

            MjerniInstrumentPodaci mi = (MjerniInstrumentPodaci) o;
            b = new Button(mi.getNazivstroja() + "\n " + poruka);
            b.setTooltip(new Tooltip(mi.getNazivstroja() + "\n " + poruka));
            b.setPrefWidth(200.0);

            b.setStyle("-fx-background-color: chocolate   ;-fx-border-color: gray;-fx-border-width: 0.5; ");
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
         * Same as the OZO popup, but with DjelatnikSolveFenPopup.fxml and its controller.
         */
        private Button dajButtonDrugiPregled(String poruka, Object o) {
            Button b = null;
            DjelatnikPregled dj = (DjelatnikPregled) o;
            b = new Button(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
            b.setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));
            b.setPrefWidth(200.0);

            b.setStyle("-fx-background-color: orchid   ;-fx-border-color: gray;-fx-border-width: 0.5; ");
            b.setOnMouseClicked(e -> {

                FXMLLoader loader = new FXMLLoader(getClass().getResource("DjelatnikSolveFenPopup.fxml"));

                Parent root = null;
                try {
                    root = loader.load();
                } catch (IOException ex) {
                    Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
                }

                item.setContentNode(root);
                DjelatnikSolveFenPopupController.getInstance().prikaziDjelatnika(dj, item);
                item.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
                item.setCornerRadius(4);
                item.setTitle(poruka);
                item.show(getView().getParent(), e.getScreenX(), e.getScreenY());
            });
            return b;
        }
    }

}
