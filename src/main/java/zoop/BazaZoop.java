/*
 * Data access for ZOOP records in the zoop table and for the city list. Each method opens a new
 * Konekcija, builds an SQL string and returns either the ResultSet from getResultSet or the
 * success flag from executeUpdate. Inserts and updates bind most Zoop fields as positional
 * parameters, but the poslovi and osobe values are concatenated into ARRAY[...]::text[]
 * expressions. The read methods unpack those two-column arrays back into rows. Records belong to a
 * company through idtvrtka, which comes from the Melrodex passed in.
 */
package zoop;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

class BazaZoop {

    /**
     * Returns every city name in ascending order and depends on no company or record.
     */
    public static ResultSet dajMjesta() {
        Konekcija k = new Konekcija();
        String SQL = "select nazivgrada  from gradovi order by nazivgrada asc  ";
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * The values passed to executeUpdate must follow the column order exactly, leaving out poslovi
     * and osobe, whose text goes into the statement itself. That makes 33 bound values; the last
     * two are the company id from t and the full name of the user logged into the main panel,
     * stored in podatkeupisao.
     */
    static boolean unesiNoviZOOP(Melrodex t, Zoop z) {
        Konekcija k = new Konekcija();
        String sql = "INSERT INTO zoop(garterel , brojzapisnika ,  nazivradnika ,\n"
                + "  oib ,\n"
                + "  poslovi ,\n"
                + "tmjesto ,\n"
                + " tdatumosposobljavanja ,\n"
                + " osobe ,\n"
                + "   tstrucnjakznr ,\n"
                + "   tosposobljeniradnik ,\n"
                + "p1 ,\n"
                + "p2 ,\n"
                + "p3 ,\n"
                + "p4 ,\n"
                + "p5 ,\n"
                + "p6 ,\n"
                + "p7 ,\n"
                + " uzaglavlje ,\n"
                + "  ubrojuvjerenja ,\n"
                + "  upolaznik ,\n"
                + "  urodjen ,\n"
                + "  umjestorodjenja ,\n"
                + "  upcina ,\n"
                + "  uzaposlenu ,\n"
                + "  uradnomjesto ,\n"
                + "  udatumosposobljavanja ,\n"
                + "  uprogram ,\n"
                + "  uuvjerenjevrijediu ,\n"
                + "  uopisuvjerenja ,\n"
                + "  umjestouvjerenja ,\n"
                + "  udatumuvjernja ,\n"
                + "  uovlastenipotpisnik ,\n"
                + "  upodnozje ,  "
                + "idtvrtka ,\n"
                + "  podatkeupisao  )values(?, ?, ?, ?, "
                + "ARRAY[" + z.getPoslovi() + "]::text[], "
                + "?, ?, "
                + "ARRAY[" + z.getOsobe() + "]::text[], "
                + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true, z.getGarterel(), z.getBrojZapisnika(), z.getNazivRadnika(), z.getOibRadnika(),
                z.getTeorijaMjestoOsposobljavanja(), z.getDatumTOsposobljavanja(),
                z.gettStrucnjakZNR(), z.gettOsposobljeniRadnik(),
                z.isP1(), z.isP2(), z.isP3(), z.isP4(), z.isP5(), z.isP6(), z.isP7(),
                z.getuZaglavlje(), z.getuBrojUvjerenja(), z.getuPolaznik(), z.getuRodjen(), z.getuMjesto(), z.getuOpcina(),
                z.getuZaposlenU(), z.getuRadnoMjesto(), z.getDatumUOsposobljavanja(), z.getuProgramOsposobljavanja(),
                z.getuUvjerenjeVrijediU(), z.getuUvjerenjeOpis(), z.getuMjestoUvjerenja(), z.getDatumUUvjerenja(),
                z.getuOvlasteniPotpisnik(), z.getUpodnozje(), t.getId(),
                GlavniPanelController.getInstance().getKorisnik().punoIme());
        return uspjelo;
    }

    /**
     * Binds the same values in the same order as the insert, but ends with idzoop for the where
     * clause. idtvrtka and podatkeupisao are not in the set list, so the owning company and the
     * original author stay as inserted.
     */
    static boolean izmjenaZOOP(Melrodex t, Zoop z, int idzoop) {
        Konekcija k = new Konekcija();
        String sql = "update  zoop set  "
                + "garterel= ? , "
                + "brojzapisnika= ? , "
                + "nazivradnika= ? ,  "
                + "oib= ?,\n"
                + "  poslovi= ARRAY[" + z.getPoslovi() + "]::text[],\n"
                + "tmjesto= ?,\n"
                + " tdatumosposobljavanja= ? ,\n"
                + " osobe=ARRAY[" + z.getOsobe() + "]::text[] ,\n"
                + "   tstrucnjakznr= ? ,\n"
                + "   tosposobljeniradnik= ? ,\n"
                + "p1= ?,\n"
                + "p2= ? ,\n"
                + "p3= ? ,\n"
                + "p4= ? ,\n"
                + "p5= ? ,\n"
                + "p6= ? ,\n"
                + "p7= ? ,\n"
                + " uzaglavlje= ? ,\n"
                + "  ubrojuvjerenja= ? ,\n"
                + "  upolaznik= ? ,\n"
                + "  urodjen= ? ,\n"
                + "  umjestorodjenja= ? ,\n"
                + "  upcina= ? ,\n"
                + "  uzaposlenu= ? ,\n"
                + "  uradnomjesto= ? ,\n"
                + "  udatumosposobljavanja= ?,\n"
                + "  uprogram= ? ,\n"
                + "  uuvjerenjevrijediu= ? ,\n"
                + "  uopisuvjerenja= ? ,\n"
                + "  umjestouvjerenja= ? ,\n"
                + "  udatumuvjernja= ?,\n"
                + "  uovlastenipotpisnik= ? ,\n"
                + "  upodnozje= ? "
                + "where id= ?";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true, z.getGarterel(), z.getBrojZapisnika(), z.getNazivRadnika(), z.getOibRadnika(),
                z.getTeorijaMjestoOsposobljavanja(), z.getDatumTOsposobljavanja(),
                z.gettStrucnjakZNR(), z.gettOsposobljeniRadnik(),
                z.isP1(), z.isP2(), z.isP3(), z.isP4(), z.isP5(), z.isP6(), z.isP7(),
                z.getuZaglavlje(), z.getuBrojUvjerenja(), z.getuPolaznik(), z.getuRodjen(), z.getuMjesto(), z.getuOpcina(),
                z.getuZaposlenU(), z.getuRadnoMjesto(), z.getDatumUOsposobljavanja(), z.getuProgramOsposobljavanja(),
                z.getuUvjerenjeVrijediU(), z.getuUvjerenjeOpis(), z.getuMjestoUvjerenja(), z.getDatumUUvjerenja(),
                z.getuOvlasteniPotpisnik(), z.getUpodnozje(), idzoop);
        return uspjelo;
    }

    static ResultSet dajPoslove(Melrodex t, Zoop z) {
        Konekcija k = new Konekcija();
        // Because one subscript is a slice, poslovi[1:n][1] and poslovi[1:n][2:2] take the first
        // and second columns of the two-dimensional array. The two unnest calls are paired row by
        // row, so {{A,X},{B,Y}} yields rows (A,X) and (B,Y) under posao and mjestoposla.
        String sql = "select unnest(poslovi[1:array_length( poslovi ,1)][1]) as posao,\n"
                + " unnest(poslovi[1:array_length( poslovi ,1)][2:2])as mjestoposla "
                + " from zoop where id='" + z.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static ResultSet dajOsobe(Melrodex t, Zoop z) {
        Konekcija k = new Konekcija();
        // Unpacks osobe the same way dajPoslove unpacks poslovi: the first column becomes osoba
        // and the second becomes oib.
        String sql = "select unnest(osobe[1:array_length( osobe ,1)][1]) as osoba,\n"
                + " unnest(osobe[1:array_length( osobe ,1)][2:2])as oib "
                + " from zoop where id='" + z.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static ResultSet dajObrasceZoop(Melrodex t) {
        Konekcija k = new Konekcija();
        // Lists all records of company t, ordered by the theory-training date.
        String sql = "SELECT *  FROM   zoop where   idtvrtka='" + t.getId() + "' order by tdatumosposobljavanja";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }

    static boolean obrisiZOOP(Zoop z) {
        Konekcija k = new Konekcija();
        // Removes the row whose id matches z and returns executeUpdate's success flag.
        String sql = "delete from zoop where id='" + z.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

}
