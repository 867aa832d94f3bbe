/*
 * Runs existence checks against the database before a record is inserted or deleted. Each static
 * method opens a new Konekcija, creates a Statement, passes the SQL text to
 * KlasaKorisneMetode.ispisiSql, runs one query and turns the returned row into a boolean.
 * provjeraUnosa returns true when the caller's query yields no rows, and shows a blocking
 * information dialog otherwise. The other methods return true when some row in another table
 * refers to the given object's id. Every one of them except provjera also shows a centered
 * notification in that case. Nothing is shared between calls, and an SQLException is logged at
 * SEVERE and leaves the result false.
 */
package Utill;

import galnedex.GrupaOZS;

import hzzo.Hzzo;

import lanlalix.Ispitivanje;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.geometry.Pos;
import javafx.scene.control.Alert;

import evtavik.LjecnickiPregled;

import tordaren.Odjel;

import garterel.Garterel;
import garterel.VrstaOsposobljavanja;

import solvefen.Pregled;

import mitebex.MiteBex;

import norrelio.PregledVA;

import jalnotia.RadnoMjesto;

import pelsario.GrupaStrojeva;
import pelsario.Pelsario;

import melmedor.VrstaVatrogasnihAparata;

public class UtillBaza {
    /**
     * The caller supplies the complete query, and naziv is used only in the dialog text. The
     * method returns true only when the query produces zero rows. For example, a query matching
     * nothing returns true silently, while a query matching one or more rows shows the dialog and
     * returns false.
     */
    public static boolean provjeraUnosa(String sql,String naziv){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
         // The query text is handed to ispisiSql before execution, so it is passed along even when
         // executeQuery then throws.
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            // isBeforeFirst is false both for an empty result set and for a cursor already moved,
            // so on a freshly executed query its negation means "no rows".
            if(!result.isBeforeFirst()){
                uspjelo=true;
            }    
            else {
                 // showAndWait blocks until the user closes the dialog, and JavaFX requires that
                 // call to be made on the FX application thread. The dialog appears only on the
                 // row-found path.
                 Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", naziv+" naziv je kreiran ");
                 alert.showAndWait();
                uspjelo=false;
            }
                         
          
             } catch (SQLException ex) {
                // A failed query leaves uspjelo at false, so the caller sees the same value as the
                // row-found case but without any dialog.
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    /**
     * Returns true when at least one djelatnik row has idradnomjesto equal to the RadnoMjesto id.
     * Unlike the other deletion checks, it shows no notification and leaves any user feedback to
     * the caller.
     */
    public static boolean provjera(RadnoMjesto rm){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
        // The EXISTS subquery always returns exactly one row with one boolean column. Because the
        // column is not aliased, it is read below by the label "exists".
        String sql="select exists(select 1 from djelatnik where idradnomjesto='"+rm.getId()+"')";
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            // The loop body runs once, for the single EXISTS row, so uspjelo ends up equal to that
            // boolean.
            while(result.next()){
                if(result.getBoolean("exists")){
                uspjelo=true;
            }    
            else {
               uspjelo=false;
            }
                 }        
          
             } catch (SQLException ex) {
                // On failure the result stays false, which is the same value as "no djelatnik
                // references this id".
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    /**
     * Checks six tables in one round trip and returns true when any of them holds a row pointing
     * at the Odjel id.
     */
    public static boolean provjeraOdjela(Odjel o){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
        // Each parenthesised subquery yields one row with one named boolean column. Cross joining
        // six one-row tables gives exactly one row with six columns: djelatnik, pelsario,
        // mjernomjesto, objekti, uredjaj and melmedor. The aliases a to f are needed because
        // PostgreSQL-style derived tables must be named.
        String sql="SELECT * FROM \n" +
                            "(select exists(select 1 from djelatnik where odjel='"+o.getId()+"') as djelatnik)a\n" +
                                "CROSS join\n" +
                                    "(select exists(select 1 from pelsario where odjel='"+o.getId()+"') as pelsario)b\n" +
                                "\n" +
                                "CROSS join\n" +
                                        "(select exists(select 1 from mjernomjesto where odjel='"+o.getId()+"') as mjernomjesto)c\n" +
                                "\n" +
                                "CROSS join\n" +
                                        "(select exists(select 1 from objektispitivanje where nazivobjekta='"+o.getId()+"') as objekti)d\n" +
                                "\n" +
                                        "CROSS join\n" +
                                        "(select exists(select 1 from uredjaj where odjel='"+o.getId()+"') as uredjaj)e\n" +
                                        "CROSS join\n" +
                                        "(select exists(select 1 from melmedor where odjel='"+o.getId()+"') as melmedor)f";
        KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                // The non-short-circuit | reads all six columns, but the outcome matches ||. For
                // example, if only pelsario is true, the whole expression is true and the
                // notification is shown.
                if(result.getBoolean("djelatnik") | result.getBoolean("pelsario") | result.getBoolean("mjernomjesto") |
                   result.getBoolean("objekti") | result.getBoolean("uredjaj") | result.getBoolean("melmedor")){
                    uspjelo=true;
                    // The notification is raised here, inside the check, so callers need only test
                    // the return value before skipping the delete.
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                           + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
            }    
            else {
               // When all six flags are false, the Odjel has no referencing rows and false is
               // returned with no notification.
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                // If any of the six subqueries fails, the whole statement fails and false is
                // returned, the same as "no references".
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    /**
     * Same pattern as provjeraOdjela, but it matches the MiteBex id against the poslovnajedinica
     * column of six tables, plus tordaren through idposlovnejedinice.
     */
    public static boolean provjeraMiteBex(MiteBex pj){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
        // The seven one-row subqueries are cross joined into a single row whose column names,
        // djelatnik through tordaren, must match the getBoolean labels below exactly.
        String sql="SELECT * FROM \n" +
                            "(select exists(select 1 from djelatnik where poslovnajedinica='"+pj.getId()+"') as djelatnik)a\n" +
                                "CROSS join\n" +
                                    "(select exists(select 1 from pelsario where poslovnajedinica='"+pj.getId()+"') as pelsario)b\n" +
                                "\n" +
                                "CROSS join\n" +
                                        "(select exists(select 1 from mjernomjesto where poslovnajedinica='"+pj.getId()+"') as mjernomjesto)c\n" +
                                "\n" +
                                "CROSS join\n" +
                                        "(select exists(select 1 from objektispitivanje where poslovnajedinica='"+pj.getId()+"') as objekti)d\n" +
                                "\n" +
                                        "CROSS join\n" +
                                        "(select exists(select 1 from uredjaj where poslovnajedinica='"+pj.getId()+"') as uredjaj)e\n" +
                                        "CROSS join\n" +
                                        "(select exists(select 1 from melmedor where poslovnajedinica='"+pj.getId()+"') as melmedor)f\n" +
                                "\n" +
                                "CROSS join\n" +
                                "(select exists(select 1 from tordaren where idposlovnejedinice='"+pj.getId()+"') as tordaren)g";

        KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                // Any single true among the seven columns blocks the delete. All seven must be
                // false to return false.
                if(result.getBoolean("djelatnik") | result.getBoolean("pelsario") | result.getBoolean("mjernomjesto") |
                   result.getBoolean("objekti") | result.getBoolean("uredjaj") | result.getBoolean("melmedor") | result.getBoolean("tordaren") ){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                           + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    /**
     * Returns true and notifies when any ozs row carries the GrupaOZS id in idgrupaozo.
     */
    public static boolean provjeraGalneDex(GrupaOZS gozs){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
        // The id is embedded as a quoted literal, so the comparison relies on the database
        // converting the text to the column's type.
        String sql="select exists(select 1 from ozs where idgrupaozo='"+gozs.getId()+"')";
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                if(result.getBoolean("exists")){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                           + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    /**
     * Returns true and notifies when an objektevidencijapregleda row references the Ispitivanje id
     * through idispitivanja.
     */
    public static boolean provjeraLanlalix(Ispitivanje i){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
        String sql="select exists(select 1 from objektevidencijapregleda where idispitivanja='"+i.getId()+"')";
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                if(result.getBoolean("exists")){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                           + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    /**
     * Returns true and notifies when an osposobljavanja row uses this VrstaOsposobljavanja id in
     * idvrstaosposobljavanja.
     */
    public static boolean provjeraVrsteOsposobljavanja(VrstaOsposobljavanja vo){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
        String sql="select exists(select 1 from osposobljavanja where idvrstaosposobljavanja='"+vo.getId()+"')";
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                if(result.getBoolean("exists")){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                           + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    /**
     * Returns true and notifies when a djelatnikosposobljavanja row links to the Garterel id
     * through idosposobljavanja.
     */
    public static boolean provjeraOsposobljavanja(Garterel o){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
        String sql="select exists(select 1 from djelatnikosposobljavanja where idosposobljavanja='"+o.getId()+"')";
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                if(result.getBoolean("exists")){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                           + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    /**
     * Returns true and notifies when a melmedor row has vrstaaparata equal to the
     * VrstaVatrogasnihAparata id.
     */
    public static boolean provjeraVrstaVA(VrstaVatrogasnihAparata va){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
        String sql="select exists(select 1 from melmedor where vrstaaparata='"+va.getId()+"')";
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                if(result.getBoolean("exists")){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                           + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    /**
     * Three-table variant that matches the Pelsario id against pelsario.idstroja,
     * uredjaj.iduredjaj and melmedor.idstroja.
     */
    public static boolean provjeraStroja(Pelsario s){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
        // Only the aliases b, e and f are used here. The labels that getBoolean reads are the
        // column aliases pelsario, uredjaj and melmedor, not these table aliases.
        String sql="SELECT * FROM \n" +
                                    "(select exists(select 1 from pelsario where idstroja='"+s.getId()+"') as pelsario)b\n" +
                                "\n" +

                                        "CROSS join\n" +
                                        "(select exists(select 1 from uredjaj where iduredjaj='"+s.getId()+"') as uredjaj)e\n" +
                                        "CROSS join\n" +
                                        "(select exists(select 1 from melmedor where idstroja='"+s.getId()+"') as melmedor)f ";

        KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                // True when any of the three columns is true. For example, pelsario=false,
                // uredjaj=true and melmedor=false leads to the notification and a result of true.
                if(result.getBoolean("pelsario") | result.getBoolean("uredjaj") | result.getBoolean("melmedor")){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                           + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    /**
     * Two-table variant that checks the grupastrojeva column in both pelsario and uredjaj for the
     * GrupaStrojeva id.
     */
    public static boolean provjeraGrupaStroja(GrupaStrojeva gs){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
        // Cross joining the two one-row subqueries still yields one row, with the columns pelsario
        // and uredjaj.
        String sql="SELECT * FROM \n" +
                                    "(select exists(select 1 from pelsario where grupastrojeva='"+gs.getId()+"') as pelsario)b\n" +
                                "\n" +
                                        "CROSS join\n" +
                                        "(select exists(select 1 from uredjaj where grupastrojeva='"+gs.getId()+"') as uredjaj)e\n" ;

        
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                // Both columns must be false for the group to count as unreferenced.
                if(result.getBoolean("pelsario") | result.getBoolean("uredjaj") ){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                           + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    //provjera pregleda vatrogasnih aparata
    public static boolean provjeraPregledaVA(PregledVA pva){
        // Returns true and notifies when a vatrogasniaparatipregled row has pregled equal to the
        // PregledVA id.
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;
        
        String sql="select exists(select 1 from vatrogasniaparatipregled where pregled='"+pva.getId()+"')";
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                // The single EXISTS row decides the result. The else branch only restates the
                // initial false.
                if(result.getBoolean("exists")){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                            + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }

    /**
     * Returns true and notifies when a djelatnikljpregled row references the LjecnickiPregled id
     * through idljecnickipregled.
     */
    public static boolean provjeraNazivaLjecnickogPregleda(LjecnickiPregled lp){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;
        
        String sql="select exists(select 1 from djelatnikljpregled where idljecnickipregled='"+lp.getId()+"')";
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                if(result.getBoolean("exists")){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                            + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    
     /**
      * Returns true and notifies when a djelatnikostalipregled row references the Pregled id
      * through idostalipregled.
      */
     public static boolean provjeraNazivaOstalogPregleda(Pregled p){
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;
        
        String sql="select exists(select 1 from djelatnikostalipregled where idostalipregled='"+p.getId()+"')";
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                if(result.getBoolean("exists")){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                            + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            return uspjelo;	
    }
    
    //provjera hzzo
   public static boolean provjeraHzzo(Hzzo hzzo){
        // Three-table check for the Hzzo id against the idhzzo column of melrelia, fenlarel and
        // weltetix.
        Konekcija k=new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;	
        
       // The one-row subqueries are cross joined into one row. Its column aliases melrelia,
       // fenlarel and weltetix are exactly the labels read below.
       String sql="SELECT * FROM \n" +
                "(select exists(select 1 from melrelia where idhzzo='"+hzzo.getId()+"') as melrelia)b\n" +
                                "\n" +
                                        "CROSS join\n" +
                                        "(select exists(select 1 from fenlarel where idhzzo='"+hzzo.getId()+"') as fenlarel)e\n" +
                                        "CROSS join\n" +
                                        "(select exists(select 1 from weltetix where idhzzo='"+hzzo.getId()+"') as weltetix)f ";
        
         KlasaKorisneMetode.ispisiSql(sql);
        try {
            stmt = k.getConnection().createStatement();
            ResultSet result = null;
            result = stmt.executeQuery(sql);
            while(result.next()){
                // Any true column means the Hzzo id is still in use, so the notification is shown
                // and true is returned.
                if(result.getBoolean("melrelia") | result.getBoolean("fenlarel") | result.getBoolean("weltetix")){
                    uspjelo=true;
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani "
                           + "sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    
                    
            }    
            else {
               uspjelo=false;
               
            }
                 }        
          
             } catch (SQLException ex) {
                Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The result is false either when all three tables are free of the id or when the
            // query threw.
            return uspjelo;	
    }
    
}
