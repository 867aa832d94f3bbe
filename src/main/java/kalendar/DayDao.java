package kalendar;

import java.time.LocalDate;
import java.util.ArrayList;

public interface DayDao {

    /**
     * Returns list of Day for the whole week specified by specified day
     *
     * @param startWeek a day within the week
     * @return
     */
    public ArrayList<Day> getDays(LocalDate startWeek);


    /**
     * Returns list of Day for the whole week in which today falls
     * @return
     */
    public ArrayList<Day> getDaysWithToday();
}
