/*
 * Builds SQL text for the tallatix table and runs it through a fresh Konekcija per call: updating
 * a record, inserting a new one with a per-company running number, listing a company's records and
 * deleting one. Every statement except the delete is scoped by the Melrodex id in idtvrtka. Text
 * values pass through esc so single quotes inside them stay within the quoted literals. Each
 * statement is also printed through KlasaKorisneMetode.ispisiSql.
 */
package tallatix;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

class BazaTallatix {

    /**
     * Overwrites every data column of the row whose id is idTallatix and returns the executeUpdate
     * result. It leaves brojalkotesta untouched, so a record keeps its running number across
     * edits.
     */
    static boolean izmjenaAlkotestiranja(Melrodex t, Tallatix al, int idTallatix) {

        Konekcija k = new Konekcija();
        
        // The two flags are written as the text true or false inside quotes. If no djelatnik in
        // this company has the oib, the subquery gives NULL for iddjelatnik.
        String sql = "UPDATE tallatix SET  opis ='" + esc(al.getOpisProsudbe())
                + "' , datumprovjere ='" + esc(al.getDatumProvjere())
                + "' , oib ='" + esc(al.getOib())
                + "' , imeprezime ='" + esc(al.getImePrezime())
                + "' , mjestoprovjere ='" + esc(al.getMjestoProvjere())
                + "' , sat ='" + esc(al.getSati())
                + "' , promili ='" + esc(al.getPromili())
                + "' , prosudba ='" + al.isProsudbaJeNIje()
                + "', zakljucak ='" + al.isZakljucakJeNIje()
                + "' , od1 ='" + esc(al.getOvlasteniDjelatnik1())
                + "', od2 ='" + esc(al.getOvlasteniDjelatnik2())
                + "',od3 ='" + esc(al.getOvlasteniDjelatnik3())
                + "', nd1 ='" + esc(al.getNazocniDjelatnik1())
                + "', nd2 ='" + esc(al.getNazocniDjelatnik2())
                + "', nd3 ='" + esc(al.getNazocniDjelatnik3())
                + "',iddjelatnik =(select id from djelatnik where oib='"+esc(al.getOib())+"' and idtvrtka='" + t.getId() + "'),idtvrtka='" + t.getId() + "'"
                
                + "where id='" + idTallatix + "'";

        KlasaKorisneMetode.ispisiSql(sql);

        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Takes the last record's number plus one and inserts the new record with it. For example, a
     * last number of 7 gives 8. With no rows the loop never runs and the number stays 1, and on
     * SQLException the error is logged and 1 is also used.
     */
    static boolean unesiNoviAlkotest(Melrodex t, Tallatix al) {
        
        Konekcija k1 = new Konekcija();

        // The last row is chosen by highest id, not highest brojalkotesta. After the newest record
        // is deleted, its number is handed out again: with numbers 1, 2 and 3, deleting 3 makes
        // the next insert 3.
        String sql1 = " SELECT brojalkotesta FROM tallatix where idtvrtka='" + t.getId() + "' order by id desc limit 1";
        int brojAlkotesta = 1;

        ResultSet rs;
        try {
            rs = k1.getResultSet(sql1, true);
            KlasaKorisneMetode.ispisiSql(sql1);
            // Limit 1 means this body runs at most once.
            while (rs.next()) {

                brojAlkotesta = rs.getInt("brojalkotesta") + 1;

                System.out.println("broj brirobex " + brojAlkotesta);
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaTallatix.class.getName()).log(Level.SEVERE, null, ex);
        }
      

        Konekcija k = new Konekcija();
        // podatkeupisao is filled with the full name of the user held by GlavniPanelController, so
        // that user must be set before inserting.
        String sql = "INSERT INTO tallatix(opis, brojalkotesta, datumprovjere , oib , imeprezime , mjestoprovjere , sat , promili , prosudba , zakljucak , od1 , od2 ,od3 , nd1 , nd2 , nd3 ,idtvrtka ,iddjelatnik ,podatkeupisao)values( "
                + "'" + esc(al.getOpisProsudbe())
                + "', '" + Integer.toString(brojAlkotesta)
                + "', '" + esc(al.getDatumProvjere())
                + "', '" + esc(al.getOib())
                + "', '" + esc(al.getImePrezime())
                + "', '" + esc(al.getMjestoProvjere())
                + "', '" + esc(al.getSati())
                + "', '" + esc(al.getPromili())
                + "', '" + al.isProsudbaJeNIje()
                + "', '" + al.isZakljucakJeNIje()
                + "', '" + esc(al.getOvlasteniDjelatnik1())
                + "', '" + esc(al.getOvlasteniDjelatnik2())
                + "', '" + esc(al.getOvlasteniDjelatnik3())
                + "', '" + esc(al.getNazocniDjelatnik1())
                + "', '" + esc(al.getNazocniDjelatnik2())
                + "', '" + esc(al.getNazocniDjelatnik3())
                + "', '" + t.getId()
                + "', (select id from djelatnik where oib='"+esc(al.getOib())+"' and idtvrtka='" + t.getId() + "') , '"+esc(GlavniPanelController.getInstance().getKorisnik().punoIme())+"')";

        KlasaKorisneMetode.ispisiSql(sql);

        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Returns the open ResultSet, with the company's records ordered by running number. This
     * method does not close it; the caller reads it.
     */
    static ResultSet dajAlkotestiranja(Melrodex t) {

        Konekcija k = new Konekcija();
        String sql = "SELECT *  FROM   tallatix where   idtvrtka='" + t.getId() + "' order by brojalkotesta";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);

        return rs;
    }

    /**
     * Deletes only by the record's own id, with no company filter. Remaining numbers are not
     * renumbered, so gaps stay.
     */
    static boolean obrisiTallatix(Tallatix al) {

        Konekcija k = new Konekcija();
        String sql = "delete from tallatix where id='" + al.getId() + "'";

        KlasaKorisneMetode.ispisiSql(sql);

        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * String.valueOf turns null into the text "null", and a LocalDate becomes its ISO text such as
     * 2020-01-31. Quotes are doubled, so a'b becomes a''b.
     */
    private static String esc(Object o) {
        return String.valueOf(o).replace("'", "''");
    }
    
}
