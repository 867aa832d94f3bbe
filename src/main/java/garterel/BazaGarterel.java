/*
 * Runs the SQL for training records (osposobljavanja) and training types (vrstaosposobljavanja)
 * that belong to one company. The company is identified by the id of the Melrodex passed in, which
 * is stored in the nazivtvrtke column. Each method opens a new Konekcija, builds the statement as
 * a string, passes it to KlasaKorisneMetode.ispisiSql and runs it. A method returns either a
 * ResultSet for the caller to read or the boolean from executeUpdate. Text taken from the model
 * objects goes through esc before it is placed inside quotes.
 */
package garterel;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

public class BazaGarterel {

    /**
     * Uses an inner join, so a training whose idvrstaosposobljavanja is null or points to no type
     * row is not returned. The type's fields come back under aliases such as
     * nazivvrsteosposobljavanja, which popuniTablicu reads.
     */
    public static ResultSet dajOsposobljavanja(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();

        String sql = "SELECT "
                + "  osposobljavanja.*, "
                + "  vrstaosposobljavanja.oznaka as oznakavrsteosposobljavanja, "
                + "  vrstaosposobljavanja.naziv as nazivvrsteosposobljavanja "
                + "FROM "
                + "  public.osposobljavanja, "
                + "  public.vrstaosposobljavanja "
                + "WHERE "
                + "  osposobljavanja.idvrstaosposobljavanja = vrstaosposobljavanja.id "
                + " and osposobljavanja.nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static boolean obrisiGarterel(Garterel o) {
        Konekcija k = new Konekcija();
        String sql = "delete from osposobljavanja where id='" + o.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * The type is stored twice: its name as text, and its id found by a scalar subquery on name
     * and company. If no type matches, the id column gets NULL. If two types of the company share
     * the name, the subquery returns two rows and the statement fails. Each flag is written as the
     * quoted text 'true' or 'false'.
     */
    static boolean unesiNovoGarterel(Melrodex odabranaMelrodex, Garterel o) {
        Konekcija k = new Konekcija();
        String sql = "INSERT INTO osposobljavanja("
                + "oznaka, nazivosposobljavanja,vrstaosposobljavanja,idvrstaosposobljavanja,"
                + "nazivtvrtke,ek1a,ek1b,ek2,ljecnickipregled,"
                + "ekzop,ekpp,nocnirad)"
                + "values( '" + esc(o.getOznaka()) + "', '" + esc(o.getNazivOsposobljavanja()) + "', '"
                + esc(o.getVrstaOsposobljavanja()) + "', "
                + "(select id from vrstaosposobljavanja where naziv='" + esc(o.getVrstaOsposobljavanja()) + "' and nazivtvrtke='" + odabranaMelrodex.getId() + "')"
                + ",'" + odabranaMelrodex.getId() + "','"
                + (o.isEk1a()) + "','"
                + (o.isEk1b()) + "','"
                + (o.isEk2()) + "','"
                + (o.isLjecnickiPregled()) + "','"
                + (o.isEkZop()) + "','"
                + (o.isEkPP()) + "','"
                + (o.isNocniRad()) + "')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Overwrites every column of the row with the given id, which is passed separately and not
     * read from o. The type id is resolved from the name the same way as on insert.
     */
    static boolean izmjenaOsposobljavanja(Melrodex odabranaMelrodex, Garterel o, int id) {
        Konekcija k = new Konekcija();
        String sql = "UPDATE osposobljavanja SET oznaka='" + esc(o.getOznaka()) + "', "
                + " nazivosposobljavanja='" + esc(o.getNazivOsposobljavanja()) + "', "
                + " vrstaosposobljavanja='" + esc(o.getVrstaOsposobljavanja()) + "', "
                + " idvrstaosposobljavanja=(select id from vrstaosposobljavanja where naziv='" + esc(o.getVrstaOsposobljavanja()) + "' and nazivtvrtke='" + odabranaMelrodex.getId() + "')"
                + ",nazivtvrtke='" + odabranaMelrodex.getId()
                + "',ek1a='" + (o.isEk1a())
                + "',ek1b='" + (o.isEk1b())
                + "',ek2='" + (o.isEk2())
                + "',ljecnickipregled='" + (o.isLjecnickiPregled())
                + "',ekzop='" + (o.isEkZop())
                + "',ekpp='" + (o.isEkPP())
                + "',nocnirad='" + (o.isNocniRad())
                + "' where id='" + id + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static ResultSet dajVrsteOsposobljavanja(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from vrstaosposobljavanja where nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static boolean izmjenaVrsteOsposobljavanja(Melrodex odabranaMelrodex, VrstaOsposobljavanja vo, int id) {
        Konekcija k = new Konekcija();
        String sql = "UPDATE vrstaosposobljavanja SET oznaka='" + esc(vo.getOznaka()) + "', "
                + "naziv='" + esc(vo.getNaziv()) + "'"
                + ",nazivtvrtke='" + odabranaMelrodex.getId() + "'"
                + " where id='" + id + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean unesiNovuVrstuOsposobljavanja(Melrodex odabranaMelrodex, VrstaOsposobljavanja vo) {
        Konekcija k = new Konekcija();
        String sql = "INSERT INTO vrstaosposobljavanja("
                + "oznaka,naziv,nazivtvrtke)"
                + "values( '" + esc(vo.getOznaka()) + "', '" + esc(vo.getNaziv()) + "','" + odabranaMelrodex.getId() + "')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean obrisiVrstuOsposobljavanja(VrstaOsposobljavanja vo) {
        Konekcija k = new Konekcija();
        String sql = "delete from vrstaosposobljavanja where id='" + vo.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Converts with String.valueOf, so a null value becomes the text null. It then doubles each
     * single quote so the value stays inside one SQL literal, e.g. it's becomes it''s.
     */
    static String esc(Object v) {
        return String.valueOf(v).replace("'", "''");
    }
}
