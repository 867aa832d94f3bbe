package kalendar;

import java.time.LocalDate;
import java.util.ArrayList;

/**
 * Source of the calendar days; the week with today comes from getDays.
 */
public abstract class Store implements DayDao {

    @Override
    public ArrayList<Day> getDaysWithToday() {
        return getDays(LocalDate.now());
    }
}
