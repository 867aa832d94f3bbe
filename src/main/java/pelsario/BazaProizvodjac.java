/*
 * Reads and writes three tables of a selected company (strojproizvodjac, nazivstroja and
 * grupastrojeva) by building SQL text and passing it to a new Konekcija on each call. Each table
 * has four operations. A select returns the raw ResultSet for rows whose nazivtvrtke equals the
 * company's getId(). An update and an insert write nazivtvrtke from that id. A delete is keyed by
 * row id alone. Text fields go through navodnici before being placed between quotes, and every
 * statement is handed to KlasaKorisneMetode.ispisiSql.
 */
package pelsario;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

public class BazaProizvodjac {

    /**
     * The ResultSet is returned open, and the caller must close it, as popuniTablicu does for the
     * group query.
     */
    static ResultSet dajProizvodjace(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from strojproizvodjac where nazivtvrtke='"+odabranaMelrodex.getId()+"'";
        ResultSet rs=k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * The row is chosen by the id argument, not by p.getId(). Because nazivtvrtke is rewritten
     * from the company passed in, an edit also assigns the row to that company. The result is
     * whatever executeUpdate reports.
     */
    static boolean izmjenaProizvodjaca(Melrodex odabranaMelrodex,  Proizvodjac p, int id) {
        Konekcija k = new Konekcija();
        String sql = "UPDATE strojproizvodjac SET tip='" + navodnici(p.getTip()) + "',  nazivproizvodjaca='"+navodnici(p.getNazivProizvodjaca())+"',nazivtvrtke='"+odabranaMelrodex.getId()+"' where id='" + id + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * No id column is listed, so the new row's id is left to the table.
     */
    static boolean unesiNoviProizvodjac(Melrodex odabranaMelrodex, Proizvodjac p) {
        Konekcija k = new Konekcija();
        String sql = "INSERT INTO strojproizvodjac(tip, nazivproizvodjaca,nazivtvrtke)values( '" +
                navodnici(p.getTip())+ "', '"+
                navodnici(p.getNazivProizvodjaca())+ "','"+odabranaMelrodex.getId()+"')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;

    }

  
    /**
     * Deletes by id only, with no nazivtvrtke condition.
     */
    static boolean obrisiProizvodjac(Proizvodjac p) {
        Konekcija k = new Konekcija();
        String sql = "delete from strojproizvodjac where id='" + p.getId() + "'";
    KlasaKorisneMetode.ispisiSql(sql);
    boolean uspjelo = k.executeUpdate(sql, true);
    
    return uspjelo;
        
    }

    /**
     * 
     * PELSARIO
     * 
     */
    public static ResultSet dajStrojeve(Melrodex odabranaMelrodex) {
   
            Konekcija k = new Konekcija();
        String sql = "select * from nazivstroja where nazivtvrtke='"+odabranaMelrodex.getId()+"'";
        ResultSet rs=k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static boolean izmjenaStroja(Melrodex odabranaMelrodex, Pelsario s, int id) {
         Konekcija k = new Konekcija();
        String sql = "UPDATE nazivstroja SET oznaka='" + navodnici(s.getOznaka()) + "',  naziv='"+navodnici(s.getNaziv())+"',nazivtvrtke='"+odabranaMelrodex.getId()+"' where id='" + id + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean unesiNoviStroj(Melrodex odabranaMelrodex, Pelsario s) {
         Konekcija k = new Konekcija();
        String sql = "INSERT INTO nazivstroja(oznaka, naziv,nazivtvrtke)values( '" +
                navodnici(s.getOznaka()) + "', '"+
                navodnici(s.getNaziv())+ "','"+odabranaMelrodex.getId()+"')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean obrisiStroj(Pelsario s) {
         Konekcija k = new Konekcija();
        String sql = "delete from nazivstroja where id='" + s.getId() + "'";
    KlasaKorisneMetode.ispisiSql(sql);
    boolean uspjelo = k.executeUpdate(sql, true);
    
    return uspjelo;
    }

    /**
     * 
     * GRUPE STROJEVA
     */
     public static ResultSet dajGrupeStrojeva(Melrodex odabranaMelrodex) {
   
            Konekcija k = new Konekcija();
        String sql = "select * from grupastrojeva where nazivtvrtke='"+odabranaMelrodex.getId()+"'";
        ResultSet rs=k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }
    
       static boolean obrisiGrupuStrojeva(GrupaStrojeva g) {
         Konekcija k = new Konekcija();
        String sql = "delete from grupastrojeva where id='" + g.getId() + "'";
    KlasaKorisneMetode.ispisiSql(sql);
    boolean uspjelo = k.executeUpdate(sql, true);
    
    return uspjelo;
    }

    /**
     * getSifra is the value stored in the oznaka column. popuniTablicu reads that column back into
     * setSifra, so the two names refer to the same value.
     */
    static boolean izmjenaGrupeStrojeva(Melrodex odabranaMelrodex, GrupaStrojeva g, int id) {
        Konekcija k = new Konekcija();
        String sql = "UPDATE grupastrojeva SET oznaka='" + navodnici(g.getSifra()) + "', naziv='"+navodnici(g.getNaziv())+"',nazivtvrtke='"+odabranaMelrodex.getId()+"' where id='" + id + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static  boolean unesiNovuGrupuStrojeva(Melrodex odabranaMelrodex, GrupaStrojeva g) {
        Konekcija k = new Konekcija();
        String sql = "INSERT INTO grupastrojeva(oznaka,naziv,nazivtvrtke)values( '" +
                navodnici(g.getSifra()) + "', '"+
                navodnici(g.getNaziv())+ "','"+odabranaMelrodex.getId()+"')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
      
    }

    /**
     * Turns the value into text with String.valueOf and doubles each single quote so it stays
     * inside the quoted SQL literal: a'b becomes a''b. A null value becomes the four letters null,
     * not SQL NULL.
     */
    private static String navodnici(Object o) {
        return String.valueOf(o).replace("'", "''");
    }
}
