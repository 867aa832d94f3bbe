package Utill;

import java.time.LocalDate;

/** Conversions between java.sql.Date and LocalDate that pass null through. */
public class DateUtil {

    public static LocalDate getLocalDate(java.sql.Date datum) {
        return datum == null ? null : datum.toLocalDate();
    }

    public static java.sql.Date asSqlDate(LocalDate datum) {
        return datum == null ? null : java.sql.Date.valueOf(datum);
    }
}
