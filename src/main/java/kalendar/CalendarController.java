/*
 * Shows one week of calendar days side by side, each as a dated header over a list of its entries,
 * and moves the week forward or back with two buttons. initialize publishes the controller as the
 * static instance and binds a dimming veil and progress indicator to a background
 * TjedniPregledService. It then draws the week at once from an empty store and starts the service.
 * When the service succeeds, its value becomes the new store and the week is redrawn, so every
 * drawing goes through prikaziTjedan reading store at dateMarker.
 */
package kalendar;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

import torlerel.TjedniPregledService;

/**
 * FXML Controller class of fxcalendar.fxml: the week's days, each with its due entries.
 */
public class CalendarController implements Initializable {

    @FXML
    private StackPane stackPaneMask;
    @FXML
    private GridPane gridDani;
    @FXML
    private Button btnOduzmi;
    @FXML
    private Label lblGodina;
    @FXML
    private Button btnNadodaj;
    private DateTimeFormatter dayFormatter = DateTimeFormatter.ofPattern("E d MMM");
    /**
     * Any date inside the week to show; the buttons move it by whole weeks, and the week drawn is
     * whatever store.getDays returns for it.
     */
    private LocalDate dateMarker = LocalDate.now();
    /**
     * Starts over an empty map so the first drawing can run before the service has delivered its
     * data.
     */
    private Store store = new FileStore(new HashMap<>());
    private TjedniPregledService tpservice;
    private Region veil = new Region();
    private ProgressIndicator pmask = new ProgressIndicator();
    private boolean isShowing = false;
    private static CalendarController instance;

    public static CalendarController getInstance() {
        return instance;
    }

    public TjedniPregledService getTpservice() {
        return tpservice;
    }

    public boolean isIsShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        setIsShowing(true);
        tpservice = new TjedniPregledService();

        veil.setStyle("-fx-background-color: rgba(0, 0, 0, 0.4)");
        pmask.setMaxSize(150, 150);
        stackPaneMask.getChildren().addAll(veil, pmask);
        pmask.progressProperty().bind(tpservice.progressProperty());
        // The veil and the indicator appear only while the service is running.
        veil.visibleProperty().bind(tpservice.runningProperty());
        pmask.visibleProperty().bind(tpservice.runningProperty());

        btnNadodaj.setOnAction((e) -> {
            dateMarker = dateMarker.plusWeeks(1);
            prikaziTjedan();
        });
        btnOduzmi.setOnAction((e) -> {
            dateMarker = dateMarker.minusWeeks(1);
            prikaziTjedan();
        });
        // With no company chosen (the stand-alone FxCalendar) the service fails and the week
        // stays without entries.
        tpservice.setOnSucceeded((e) -> {
            store = new FileStore(tpservice.getValue());
            prikaziTjedan();
        });
        // Drawn before start so the week appears at once; onSucceeded redraws it with the loaded
        // entries.
        prikaziTjedan();
        tpservice.start();
    }

    private void prikaziTjedan() {
        // Removes the previous week's columns; without this the new ones would be added on top of
        // them.
        gridDani.getChildren().clear();
        ArrayList<Day> days = store.getDays(dateMarker);
        for (int i = 0; i < days.size(); i++) {
            Day day = days.get(i);
            Label naslov = new Label(day.getDate().format(dayFormatter));
            naslov.setMaxWidth(Double.MAX_VALUE);
            // Only the header of today's date is bold and tinted, so other weeks show no
            // highlighted day.
            if (day.getDate().equals(LocalDate.now())) {
                naslov.setStyle("-fx-font-weight: bold; -fx-background-color: lightsteelblue;");
            }
            ListView<Pair<Object, String>> lista = new ListView<>(FXCollections.observableArrayList(day.getAppointments()));
            lista.setCellFactory((lv) -> new AppointmentCell());
            VBox.setVgrow(lista, Priority.ALWAYS);
            VBox vb = new VBox(naslov, lista);
            GridPane.setHgrow(vb, Priority.ALWAYS);
            GridPane.setVgrow(vb, Priority.ALWAYS);
            // Day i goes to column i of row 0, so the columns keep the order that getDays returns.
            gridDani.add(vb, i, 0);
        }
        // Takes the year from dateMarker, so a week that spans New Year shows the marker's year.
        lblGodina.setText(String.valueOf(dateMarker.getYear()));
    }
}
