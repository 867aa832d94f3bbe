/*
 * Adds to Melrodex a LocalDate held in an ObjectProperty that is created lazily. The first call to
 * the getter, setter or property accessor creates it, and get returns null until a date is set.
 */
package melrodex;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

/**
 * Melrodex with an extra observable date, which can be bound to table columns.
 */
public class MelrodexPopis extends Melrodex
{
    private  SimpleObjectProperty<LocalDate> datumLanlalix;

    public LocalDate getDatumLanlalix()
    {
        return datumLanlalixProperty().get();
    }
    
    public ObjectProperty<LocalDate> datumLanlalixProperty()
    {
        if(datumLanlalix == null)
        {
            datumLanlalix = new SimpleObjectProperty<> (this, "datumLanlalix");
        }
        return datumLanlalix;
    }
    public void setDatumLanlalix (LocalDate datumObavljenogLanlalix)
    {
        datumLanlalixProperty().set(datumObavljenogLanlalix);
    }
}
