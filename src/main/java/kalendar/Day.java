package kalendar;

import java.time.LocalDate;
import java.util.ArrayList;

import javafx.util.Pair;

/**
 * One day of the calendar week with the entries that fall due on it.
 */
public class Day {

    private final LocalDate date;
    private final ArrayList<Pair<Object, String>> appointments;

    public Day(LocalDate date) {
        this(date, new ArrayList<>());
    }

    public Day(LocalDate date, ArrayList<Pair<Object, String>> appointments) {
        this.date = date;
        this.appointments = appointments;
    }

    public LocalDate getDate() {
        return date;
    }

    public ArrayList<Pair<Object, String>> getAppointments() {
        return appointments;
    }
}
