/*
 * Groups appointment entries by date and serves them one week at a time as Day objects. The
 * constructor turns a map of key to (object, date) into a date-keyed index once. getDays then
 * looks up each of the seven days of the requested week in that index.
 */
package kalendar;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javafx.util.Pair;

import torlerel.TjedniPregledService;

public class FileStore extends Store {

    private final HashMap<LocalDate, ArrayList<Pair<Object, String>>> appointmentsMap = new HashMap<>();
    private TjedniPregledService tpservice;

    public FileStore(Map<String, Pair<Object, LocalDate>> listaDatuma) {

        listaDatuma.forEach((k, v) -> {
            LocalDate key = v.getValue();
            // getOrDefault does not store the new list, so the put is needed; entries that share a
            // date collect in one list, in the order listaDatuma iterates.
            ArrayList<Pair<Object, String>> list = appointmentsMap.getOrDefault(key, new ArrayList<>());
            list.add(new Pair(v.getKey(), k));
            appointmentsMap.put(key, list);
        });

    }

    public TjedniPregledService getTpservice() {
        return tpservice;
    }

    public void setTpservice(TjedniPregledService tpservice) {
        this.tpservice = tpservice;
    }

    @Override
    public ArrayList<Day> getDays(LocalDate startWeek) {
        // with(MONDAY) moves back to that week's Monday, so a Sunday goes back six days; the loop
        // then covers Monday to Sunday, with endDay excluded, and days without entries get an
        // empty Day.
        LocalDate startDay = startWeek.with(DayOfWeek.MONDAY);
        LocalDate endDay = startDay.plus(Period.ofWeeks(1));
        ArrayList<Day> days = new ArrayList<>();
        for (LocalDate date = startDay; date.isBefore(endDay); date = date.plusDays(1)) {
            ArrayList<Pair<Object, String>> appointments = appointmentsMap.get(date);
            Day day = (appointments != null) ? new Day(date, appointments) : new Day(date);
            days.add(day);
        }
        return days;
    }
}
