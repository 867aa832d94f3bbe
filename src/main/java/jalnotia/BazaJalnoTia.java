/*
 * Builds SQL text for the jalnotia table and runs it. Each jalnotia row describes a RadnoMjesto
 * filed under a Melrodex id, and the class also queries the strucnasprema, osposobljavanja, ozs
 * and djelatnik tables. Each method creates its own Konekcija, concatenates one statement and
 * passes its text to KlasaKorisneMetode.ispisiSql. It then returns either the ResultSet from
 * getResultSet or the boolean from executeUpdate. Text values pass through sqlTekst before being
 * quoted, and boolean flags are written as 'true' or 'false' literals. Two id-list columns are
 * stored as brace array literals and later expanded with unnest by the lookup queries.
 */
package jalnotia;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

/**
 * Has only static methods and no fields, so calls need no instance, share no state and can run in
 * any order.
 */
public class BazaJalnoTia {
    
    /**
     * Turns any value into the content of a SQL string literal: it takes String.valueOf and
     * doubles each single quote, so it's becomes it''s and stays inside the surrounding quotes. A
     * null value becomes the four letters null, not SQL NULL.
     */
    private static String sqlTekst(Object vrijednost) {
        return String.valueOf(vrijednost).replace("'", "''");
    }

    /**
     * Returns the jalnotia rows whose nazivtvrtke column equals the Melrodex id as text; for
     * example, id 12 gives where nazivtvrtke='12'. Here ispisiSql is called only after
     * getResultSet has run.
     */
    public static ResultSet dajJalnoTia(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from jalnotia where nazivtvrtke='" + sqlTekst(odabranaMelrodex.getId()) + "'";
        ResultSet rs = k.getResultSet(sql, true);
         KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }

   
    /**
     * Overwrites every listed column of the row whose id equals the id argument, not rm.getId(),
     * so the caller picks which row receives rm's values. nazivtvrtke is also reset to the
     * Melrodex id, which can move the row to another Melrodex. Returns whatever executeUpdate
     * reports.
     */
    static boolean izmjenaRM(Melrodex odabranaMelrodex, RadnoMjesto rm, int id) {
     Konekcija k = new Konekcija();
        // Text getters go through sqlTekst, while is-getters are concatenated directly and so land
        // as 'true' or 'false'. The osposobljavanjaid and ozoid values are wrapped in braces to
        // form array literals, so a value of 3,7 becomes '{3,7}'. The kg columns are quoted text
        // like the rest, and the row id in the where clause is quoted too, e.g. where id='5'.
        String sql = "UPDATE jalnotia SET pur='" + sqlTekst(rm.getPur()) + "', naziv='" + sqlTekst(rm.getNaziv()) + "',nazivtvrtke='" + sqlTekst(odabranaMelrodex.getId()) + "', opasnosti='" + sqlTekst(rm.getOpasnostiRM()) + "'"
                + " , clanak='" + sqlTekst(rm.getClanak()) + "'"
                + ",  dobzivota='" + sqlTekst(rm.getDobZivota()) + "'"
                + ",  spol='" + sqlTekst(rm.getSpol()) + "'"
                + ",  strucnasprema='" + sqlTekst(rm.getStrucnaSprema()) + "'"
                + ",  zdrastvenostanje='" + sqlTekst(rm.getZdrastvenoStanje()) + "'"
                + ",  psihosposobnost='" + sqlTekst(rm.getPsihoSposobnost()) + "'"
                + ",  osposobljavanjaid='{" + sqlTekst(rm.getOsposobljavanjeid()) + "}'"
                + ",  ozoid='{" + sqlTekst(rm.getOzoid()) + "}'"
                + ",  tockepregleda='" + sqlTekst(rm.getTockePregleda()) + "' "
                + ",  opisposla='" + sqlTekst(rm.getOpisPosla()) + "' "
                + ",  pelsario='" + sqlTekst(rm.getPelsario()) + "'  "
                + ",  predmeti='" + sqlTekst(rm.getPredmeti()) + "'  "
                + ",  mruzatvorenom='" + rm.isMRuZatvorenom() + "'  "
                + ",  mrnaotvorenom ='" + rm.isMRnaOtvorenom() + "' "
                + ",  mrnavisini='" + rm.isMRnaVisini() + "'  "
                + ",  mrujami='" + rm.isMRuJami() + "'  "
                + ",  mruvodi='" + rm.isMRuVodi() + "'  "
                + ",  mrpodvodom='" + rm.isMRpodVodom() + "'  "
                + ",  mrumokrom='" + rm.isMRuMokrom() + "'  "
                + ",  orusmjenama='" + rm.isORuSmjenama() + "' "
                + ",  ornocnorad ='" + rm.isORnocniRad() + "' "
                + ",  orterenskirad='" + rm.isORterenskiRad() + "'  "
                + ",  orradisam='" + rm.isORradiSam() + "'  "
                + ",  orradugrupama='" + rm.isORradUGrupama() + "'  "
                + ",  orradsastrankama='" + rm.isORradSaStrankama() + "'  "
                + ",  orradnatraci='" + rm.isORradNaTraci() + "'  "
                + ",  orbrzitemporada='" + rm.isORbrziTempoRada() + "'  "
                + ",  orritamodredjen='" + rm.isORritamOdredjen() + "'  "
                + ",  ormonotomija='" + rm.isORmonotonija() + "'  "
                + ",  ptradstojeci='" + rm.isPTradStojeci() + "'  "
                + ",  ptradsjedeci='" + rm.isPTradSjedeci() + "'  "
                + ",  ptradupokretu='" + rm.isPTradUPokretu() + "'  "
                + ",  ptkombinirano='" + rm.isPTKombinirano() + "'  "
                + ",  ptdizanjetereta='" + rm.isPTdizanjeTereta() + "'  "
                + ",  ptdizanjeteretakg='" + sqlTekst(rm.getPTDizanjeTeretaKg()) + "'  "
                + ",  ptucestalosagibanje='" + rm.isPTUcestaloSagibanje() + "'  "
                + ",  ptzakretanjetrupa='" + rm.isPTzakretanjeTrupa() + "'  "
                + ",  ptklecanje='" + rm.isPTklecanje() + "'  "
                + ",  ptcucanje='" + rm.isPTcucanje() + "'  "
                + ",  ptprenostereta='" + rm.isPTprenosTereta() + "'  "
                + ",  ptprenosteretakg='" + sqlTekst(rm.getPTprenosTeretaKg()) + "'  "
                + ",  ptpodvlacenje='" + rm.isPTpodvlacenje() + "'  "
                + ",  ptbalansiranje='" + rm.isPTbalansiranje() + "'  "
                + ",  ptuspinjanjeljestvama ='" + rm.isPTuspinjanjeLjestvama() + "' "
                + ",  ptuspinjanjestepenicama='" + rm.isPTuspinjanjeStepenicama() + "'  "
                + ",  ptguranjetereta='" + rm.isPTguranjeTereta() + "'  "
                + ",  ptguranjeteretakg ='" + sqlTekst(rm.getPTguranjeTeretaKg()) + "' "
                + ",  vidnadaljinu='" + rm.isVidNaDaljinu() + "'  "
                + ",  vidnablizinu ='" + rm.isVidNaBlizinu() + "' "
                + ",  raspoznavanjeboja='" + rm.isRaspoznavanjeBoja() + "'  "
                + ",  dobarsluh='" + rm.isDobarSluh() + "'  "
                + ",  jasangovor='" + rm.isJasanGovor() + "'  "
                + ",  visokatemperatura='" + rm.isVisokaTemperatura() + "'  "
                + ",  visokavlaznost='" + rm.isVisokaVlaznost() + "'  "
                + ",  niskatemperatura ='" + rm.isNiskaTemperatura() + "' "
                + ",  buka ='" + rm.isBuka() + "' "
                + ",  vibracijastroja='" + rm.isVibracijeStroja() + "'  "
                + ",  vibracijapoda='" + rm.isVibracijePoda() + "'  "
                + ",  povisenattlak ='" + rm.isPovisenATTlak() + "' "
                + ",  povecanaizlozenostozljedama='" + rm.isPovecanaIzloOzljedama() + "'  "
                + ",  ionizaciskozracenje='" + rm.isIonizaciskoZracenje() + "'  "
                + ",  neionizaciskozracenje='" + rm.isNeionizaciskoZracenje() + "' "
                + ",  prasina='" + rm.isPrasina() + "'  "
                + ",  kemisketveri='" + sqlTekst(rm.getKemiskeTvari()) + "'  "
                + ",  bioloskestetnosti='" + sqlTekst(rm.getBioloskeStetnosti()) + "'"
                + " ,   pracunalo='"+sqlTekst(rm.getpRacunalo()) +"'"
                + " ,   gasenjepozara='"+sqlTekst(rm.getGasenjePozara())+"'"
                + " ,   prvapomoc='"+sqlTekst(rm.getPrvaPomoc())+"'"
                + " ,   naznakasadrzaja='"+sqlTekst(rm.getNaznakaSadrzaja())+"'"
                + "  where id='" +id + "'";
     // ispisiSql runs before executeUpdate here, while the query methods call it after
     // getResultSet.
     KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo=k.executeUpdate(sql, true);
        return uspjelo;

    }
    /**
     * Inserts a new jalnotia row built from rm under the Melrodex id and returns the executeUpdate
     * result. No id column is listed, so the new row's id is left to the database.
     */
    public static boolean unesiNovoRadnoMjesto(Melrodex odabranaMelrodex,RadnoMjesto rm){
         Konekcija k = new Konekcija();
      boolean uspjelo = false;
        // Columns and values are matched only by position. The column list puts tockepregleda
        // right after clanak, and the values follow that same order, which differs from the order
        // in izmjenaRM. Adding or moving a column means editing both lists at the same position,
        // or values land in the wrong columns. The array columns get the same brace wrapping as in
        // izmjenaRM.
        String sql = "INSERT INTO jalnotia(pur,naziv,nazivtvrtke,opasnosti,clanak,tockepregleda,dobzivota,spol,"
                + "strucnasprema,"
                + "zdrastvenostanje,psihosposobnost,osposobljavanjaid,ozoid," 
                + "  opisposla "
                + ",  pelsario "
                + ",  predmeti "
                + ",  mruzatvorenom "
                + ",  mrnaotvorenom "
                + ",  mrnavisini "
                + ",  mrujami "
                + ",  mruvodi "
                + ",  mrpodvodom "
                + ",  mrumokrom "
                + ",  orusmjenama"
                + ",  ornocnorad "
                + ",  orterenskirad "
                + ",  orradisam "
                + ",  orradugrupama "
                + ",  orradsastrankama "
                + ",  orradnatraci "
                + ",  orbrzitemporada "
                + ",  orritamodredjen "
                + ",  ormonotomija "
                + ",  ptradstojeci "
                + ",  ptradsjedeci "
                + ",  ptradupokretu "
                + ",  ptkombinirano "
                + ",  ptdizanjetereta "
                + ",  ptdizanjeteretakg "
                + ",  ptucestalosagibanje "
                + ",  ptzakretanjetrupa "
                + ",  ptklecanje "
                + ",  ptcucanje "
                + ",  ptprenostereta "
                + ",  ptprenosteretakg "
                + ",  ptpodvlacenje "
                + ",  ptbalansiranje "
                + ",  ptuspinjanjeljestvama "
                + ",  ptuspinjanjestepenicama "
                + ",  ptguranjetereta "
                + ",  ptguranjeteretakg "
                + ",  vidnadaljinu "
                + ",  vidnablizinu "
                + ",  raspoznavanjeboja "
                + ",  dobarsluh "
                + ",  jasangovor "
                + ",  visokatemperatura "
                + ",  visokavlaznost "
                + ",  niskatemperatura "
                + ",  buka "
                + ",  vibracijastroja "
                + ",  vibracijapoda "
                + ",  povisenattlak "
                + ",  povecanaizlozenostozljedama "
                + ",  ionizaciskozracenje "
                + ",  neionizaciskozracenje"
                + ",  prasina "
                + ",  kemisketveri "
                + ",  bioloskestetnosti"
                + ",pracunalo"
                + ",gasenjepozara"
                + ",prvapomoc"
                + ",naznakasadrzaja)"
                + "values( '" + sqlTekst(rm.getPur())+ "',"
                + " '" + sqlTekst(rm.getNaziv())+ "',"
                + "'" + sqlTekst(odabranaMelrodex.getId()) + "',"
                + "'" + sqlTekst(rm.getOpasnostiRM()) + "',"
                + "'" + sqlTekst(rm.getClanak()) + "',"
                      + "'" + sqlTekst(rm.getTockePregleda()) + "',"
                      + "'" + sqlTekst(rm.getDobZivota()) + "',"
                      + "'" + sqlTekst(rm.getSpol()) + "',"
                      + "'" + sqlTekst(rm.getStrucnaSprema()) + "',"
                      + "'" + sqlTekst(rm.getZdrastvenoStanje()) + "',"
                      + "'" + sqlTekst(rm.getPsihoSposobnost()) + "',"
                      + "'{" + sqlTekst(rm.getOsposobljavanjeid()) + "}',"
                      + "'{" + sqlTekst(rm.getOzoid()) + "}',"
                      
                      + "'" + sqlTekst(rm.getOpisPosla()) + "','" + sqlTekst(rm.getPelsario()) + "','" + sqlTekst(rm.getPredmeti()) + "','"
                      + "" + rm.isMRuZatvorenom() + "','" + rm.isMRnaOtvorenom() + "','" + rm.isMRnaVisini() + "','"
                      + "" + rm.isMRuJami() + "','" + rm.isMRuVodi() + "','" + rm.isMRpodVodom() + "','"
                      + "" + rm.isMRuMokrom() + "','" + rm.isORuSmjenama() + "','" + rm.isORnocniRad() + "','"
                      + "" + rm.isORterenskiRad() + "','" + rm.isORradiSam() + "','" + rm.isORradUGrupama() + "','"
                      + "" + rm.isORradSaStrankama() + "','" + rm.isORradNaTraci() + "','" + rm.isORbrziTempoRada() + "','"
                      + "" + rm.isORritamOdredjen() + "','" + rm.isORmonotonija() + "','" + rm.isPTradStojeci() + "','"
                      + "" + rm.isPTradSjedeci() + "','" + rm.isPTradUPokretu() + "','" + rm.isPTKombinirano() + "','"
                      + "" + rm.isPTdizanjeTereta() + "','" + sqlTekst(rm.getPTDizanjeTeretaKg()) + "','"
                      + "" + rm.isPTUcestaloSagibanje() + "','" + rm.isPTzakretanjeTrupa() + "','"
                      + "" + rm.isPTklecanje() + "','" + rm.isPTcucanje() + "','" + rm.isPTprenosTereta() + "','"
                      + "" + sqlTekst(rm.getPTprenosTeretaKg()) + "','" + rm.isPTpodvlacenje() + "','"
                      + "" + rm.isPTbalansiranje() + "','" + rm.isPTuspinjanjeLjestvama() + "','" + rm.isPTuspinjanjeStepenicama() + "','" 
                      + "" + rm.isPTguranjeTereta() + "','" + sqlTekst(rm.getPTguranjeTeretaKg()) + "','" 
                      + "" + rm.isVidNaDaljinu() + "','" + rm.isVidNaBlizinu() + "',"
                      + "'" + rm.isRaspoznavanjeBoja() + "','" + rm.isDobarSluh() + "','"
                      + "" + rm.isJasanGovor() + "','" + rm.isVisokaTemperatura() + "','" 
                      + "" + rm.isVisokaVlaznost() + "','" + rm.isNiskaTemperatura() + "','" + rm.isBuka() + "',"
                      + "'" + rm.isVibracijeStroja() + "','" + rm.isVibracijePoda() + "','" 
                      + "" + rm.isPovisenATTlak() + "','" + rm.isPovecanaIzloOzljedama() + "',"
                      + "'" + rm.isIonizaciskoZracenje() + "','" + rm.isNeionizaciskoZracenje() + "'"
                      + ",'" + rm.isPrasina() + "','" + sqlTekst(rm.getKemiskeTvari()) + "','" + sqlTekst(rm.getBioloskeStetnosti())+ "'"
                      + ",'" + sqlTekst(rm.getpRacunalo())+ "'"
                      + ",'" + sqlTekst(rm.getGasenjePozara())+ "'"
                      + ",'" + sqlTekst(rm.getPrvaPomoc())+ "'"
                      + ",'" + sqlTekst(rm.getNaznakaSadrzaja())+ "'"
                + ")";
      
        KlasaKorisneMetode.ispisiSql(sql);
        uspjelo=k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Deletes the jalnotia row with rm's id, quoted as text. djelatnik rows that still point at
     * this id are not changed here; moving them is done separately by
     * promjeniRadnoMjestoRadnicima.
     */
    static boolean obrisiRadnoMjesto(RadnoMjesto rm) {
          Konekcija k = new Konekcija();
        String sql="delete from jalnotia where id='"+rm.getId()+"'";
        KlasaKorisneMetode.ispisiSql(sql);
         boolean uspjelo =k.executeUpdate(sql, true);
         return uspjelo;
    }

    /**
     * Reads the whole strucnasprema table with no filter and no ordering, so row order is left to
     * the database.
     */
    static ResultSet dajStrucnuSpremu() {
        Konekcija k = new Konekcija();
        String sql=("select * from strucnasprema ");
        ResultSet rs=k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
        
    }

    /**
     * Lists the osposobljavanja rows for the ids stored in the osposobljavanjaid array of rm's
     * jalnotia row, selected by rm.getId() unquoted. unnest yields one row per array element, and
     * the right join keeps every element even when no osposobljavanja row has that id; every o.*
     * column is then null. For example, {3,7} with no row 7 gives the row for 3 plus an all-null
     * row. Duplicate ids give duplicate rows, and an empty array or a missing jalnotia row gives
     * none.
     */
    static ResultSet dajOsposobljavanja(Melrodex odabranaMelrodex,RadnoMjesto rm) {
         Konekcija k = new Konekcija();
        String sql="    select o.* from osposobljavanja o\n" +
"right join( \n" +
"select  unnest(osposobljavanjaid)as idosposobljavanja from jalnotia where id="+rm.getId()+" )rm on rm.idosposobljavanja=o.id";
        ResultSet rs=k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    
    }
     /**
      * Follows the same pattern as dajOsposobljavanja, expanding ozoid and joining it to ozs. Ids
      * with no ozs row again come back as rows whose o.* columns are all null.
      */
     static ResultSet dajOZO(Melrodex odabranaMelrodex, RadnoMjesto rm) {
         Konekcija k = new Konekcija();
        String sql="select o.* from ozs o right join( select  unnest(ozoid)as idozo from jalnotia where id="+rm.getId()+" )rm on rm.idozo=o.id ";
               ResultSet rs=k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Moves employees to another workplace: every djelatnik row of company t whose idradnomjesto
     * equals radnomjestoid gets r's id. For example, radnomjestoid 4, r id 9 and t id 2 change
     * only company 2's employees from 4 to 9; djelatnik rows with another idtvrtka keep 4. Numbers
     * are unquoted here, and the executeUpdate result is returned.
     */
    static boolean promjeniRadnoMjestoRadnicima(RadnoMjesto r,Melrodex t,int radnomjestoid) {
        Konekcija k = new Konekcija();
        String sql="UPDATE djelatnik  SET  idradnomjesto="+r.getId()+" WHERE idradnomjesto="+radnomjestoid+" and idtvrtka="+t.getId()+"";
        KlasaKorisneMetode.ispisiSql(sql);
         boolean uspjelo =k.executeUpdate(sql, true);
         return uspjelo;
        
    }

  

}
