/*
 * Builds PostgreSQL queries that read company-level and employee-level records and hands back the
 * open ResultSet of each. Every method follows the same steps: it creates a new Konekcija, splices
 * an id into the WHERE clause as a quoted literal, runs the text with getResultSet(sql, true),
 * passes the same text to KlasaKorisneMetode.ispisiSql, and returns the ResultSet without closing
 * it, so the caller owns it. The methods share no state and need no call order. Many queries keep
 * only the newest record for each pair of ids, using rank() with rnk = 1 or DISTINCT ON over a
 * descending date, and then sort by an expiry or next-check date.
 */
package torlerel;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

/**
 * Holds only static query methods with no fields; all are package-private except dajMjernaMjesta,
 * which is public.
 */
public class BazaTorleRel {

    /**
     * Returns every column of djelatniknadzor for the company given by t.getId(), skipping rows
     * where odjavljen is true. The six sort keys apply in sequence, so later columns only break
     * ties of earlier ones. Under ascending order PostgreSQL puts nulls last, so rows with no
     * ra1izdanauputnica come after all dated rows.
     */
    static ResultSet dajDjelatnike(Melrodex t) {
        Konekcija k = new Konekcija();
        // The id goes in as a quoted literal, and PostgreSQL resolves an untyped literal to the
        // type of idtvrtka before comparing.
        String sql = "SELECT *   FROM djelatniknadzor  where idtvrtka='" + t.getId()
                + "' and odjavljen=false  order by ra1izdanauputnica, nr1izdanauputnica,  ljecnickipregled, ozo, garterel, solvefen";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }
 
    /**
     * Returns, for one employee, the newest djelatnikozs record of each idozo, joined to its ozs
     * row. The rank runs over the whole table, but because iddjelatnik is a partition key,
     * filtering outside the subquery gives the same result as ranking that employee alone.
     */
    static ResultSet dajDjelatnikOZO(int idDjelatnik) {
        Konekcija k = new Konekcija();
        // Within a partition, the row with the latest datumisteka gets rank 1, and datumkreiranja
        // breaks a tie. For example, expiries at day 20 and day 10 leave only the day 20 row, and
        // a null expiry wins only if no row in the partition has a date. rank() gives rank 1 to
        // rows equal on both keys, so exact duplicates all come back, unlike DISTINCT ON. Because
        // of the LEFT JOIN, ozs columns are null when idozo has no ozs row.
        String sql = "select  *\n"
                + "from\n"
                + "  ( \n"
                + "\n"
                + "  select  djelatnikozs.id as iddjelatnikozs,\n"
                + " \n"
                + "  datumzaduzenja ,\n"
                + "  datumisteka ,\n"
                + "  brojdokumenta ,\n"
                + "  dokument ,\n"
                + "  podatkeupisao ,\n"
                + "  idtvrtka ,\n"
                + "  iddjelatnik ,\n"
                + "  datumkreiranja ,\n"
                + "  idozo,ozs.*,\n"
                + "           rank() over (partition by iddjelatnik,idozo\n"
                + "                        order by  datumisteka desc nulls last , datumkreiranja desc ) as rnk\n"
                + "   \n"
                + "        from djelatnikozs \n"
                + "  LEFT JOIN ozs ON djelatnikozs.idozo = ozs.id   \n"
                + "        \n"
                + "\n"
                + "\n"
                + "  ) as t \n"
                + "  \n"
                + "where rnk = 1 and  iddjelatnik='" + idDjelatnik + "' ORDER  BY  datumisteka";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }
    
        /**
         * Lists employees with the newest djelatnikozs record per (idozo, iddjelatnik), limited to
         * rows whose ozs.nazivtvrtke equals the given id. Unlike dajDjelatnike, it applies no
         * odjavljen filter.
         */
        static ResultSet dajSveDjelatnikOZO(int idMelrodex) {
        Konekcija k = new Konekcija();
        // DISTINCT ON keeps the first row of each (idozo, iddjelatnik) group in the ORDER BY,
        // which is the latest expiry, with nulls last and newest creation as the tiebreak.
        // Employees with no matched row get a null nazivtvrtke from the LEFT JOIN, and the WHERE
        // drops them, so only employees with at least one matching record appear. Each scalar
        // subquery yields null when no mitebex or tordaren row matches.
        String sql = "SELECT  ime, prezime,(SELECT  nazivposlovnice FROM mitebex where id=poslovnajedinica),(SELECT  nazivodjela FROM tordaren where id=odjel),ozo.*\n"
                + "from djelatnik d\n"
                + "LEFT JOIN\n"
                + "(\n"
                + "select ozo.* \n"
                + "from \n"
                + "(\n"
                + "select  DISTINCT ON (idozo,iddjelatnik)  djelatnikozs.id,  djelatnikozs.iddjelatnik,djelatnikozs.datumzaduzenja, djelatnikozs.datumisteka,ozs.* \n"
                + "from djelatnikozs  \n"
                + "LEFT JOIN ozs\n"
                + " ON djelatnikozs.idozo = ozs.id   ORDER  BY idozo, iddjelatnik, djelatnikozs.datumisteka desc nulls last, djelatnikozs.datumkreiranja desc  \n"
                + "  )ozo \n"
                + "  )ozo ON ozo.iddjelatnik=d.id\n"
                + "  where ozo.nazivtvrtke='" + idMelrodex + "' order by ozo.datumisteka";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }
    
        /**
         * Returns the newest djelatnikosposobljavanja record per training id for one employee,
         * joined to osposobljavanja, with the expiry exposed as osdatumisteka.
         */
        static ResultSet dajDjelatnikOsposobljavanja(int idDjelatnik) {
        Konekcija k = new Konekcija();
        // This ORDER BY uses DESC without NULLS LAST, and PostgreSQL sorts nulls first under DESC.
        // So a record with a null datumisteka is the one DISTINCT ON keeps for its pair. Rows with
        // the same expiry have no further tiebreak, so which one is kept is not fixed. The outer
        // ORDER BY names the subquery's datumisteka, not the osdatumisteka alias.
        String sql = "SELECT os_2.iddjelatnik,\n"
                + "            os_2.datumteorija,\n"
                + "            os_2.datumizdavanja,\n"
                + "            os_2.datumisteka AS osdatumisteka,\n"
                + "            os_2.id,\n"
                + "            os_2.oznaka,\n"
                + "            os_2.nazivosposobljavanja,\n"
                + "            os_2.nazivtvrtke,\n"
                + "            os_2.vrstaosposobljavanja,\n"
                + "            os_2.idvrstaosposobljavanja\n"
                + "           FROM ( SELECT DISTINCT ON (djelatnikosposobljavanja.idosposobljavanja, djelatnikosposobljavanja.iddjelatnik) djelatnikosposobljavanja.iddjelatnik,\n"
                + "                    djelatnikosposobljavanja.datumteorija,\n"
                + "                    djelatnikosposobljavanja.datumizdavanja,\n"
                + "                    djelatnikosposobljavanja.datumisteka,\n"
                + "                    osposobljavanja.id,\n"
                + "                    osposobljavanja.oznaka,\n"
                + "                    osposobljavanja.nazivosposobljavanja,\n"
                + "                    osposobljavanja.nazivtvrtke,\n"
                + "                    osposobljavanja.vrstaosposobljavanja,\n"
                + "                    osposobljavanja.idvrstaosposobljavanja\n"
                + "                   FROM djelatnikosposobljavanja\n"
                + "                     LEFT JOIN osposobljavanja ON djelatnikosposobljavanja.idosposobljavanja = osposobljavanja.id\n"
                + "                  ORDER BY djelatnikosposobljavanja.idosposobljavanja, djelatnikosposobljavanja.iddjelatnik, djelatnikosposobljavanja.datumisteka DESC)\n"
                + "\n"
                + "\n"
                + "                  os_2 where iddjelatnik='" + idDjelatnik + "' order by datumisteka ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Lists employees with their lookup names and their newest training record per training id,
     * limited to training rows whose nazivtvrtke equals the given id.
     */
    static ResultSet dajDjelatnikOsposobljavanjaTjedni(int idMelrodex) {
        Konekcija k = new Konekcija();
        // The comma join with WHERE equalities is an inner join, so an employee missing any of the
        // five lookup rows is left out entirely. djelatnik.* and os.* can share column names such
        // as id. JDBC lookup by label returns the first match, which is the djelatnik column.
        String sql = "select\n"
                + "djelatnik.*,os.*\n"
                + "from \n"
                + "(\n"
                + "  SELECT \n"
                + "djelatnik.*,\n"
                + "  jalnotia.naziv as rmnaziv, \n"
                + "  jalnotia.pur as rmpur, \n"
                + "  mitebex.nazivposlovnice, \n"
                + "  tordaren.nazivodjela, \n"
                + "  strucnasprema.naziv as nazivss, \n"
                + "  spremastupanj.naziv as nazivso\n"
                + "FROM \n"
                + "  public.djelatnik, \n"
                + "  public.mitebex, \n"
                + "  public.tordaren, \n"
                + "  public.jalnotia, \n"
                + "  public.strucnasprema, \n"
                + "  public.spremastupanj\n"
                + "WHERE \n"
                + "  djelatnik.odjel = tordaren.id AND\n"
                + "  djelatnik.poslovnajedinica = mitebex.id AND\n"
                + "  djelatnik.idradnomjesto = jalnotia.id AND\n"
                + "  djelatnik.strucnasprema = strucnasprema.id AND\n"
                + "  djelatnik.stupanjobrazovanja = spremastupanj.id\n"
                + ")djelatnik\n"
                + "LEFT JOIN\n"
                + "(\n"
                + "select os.* from (  select  DISTINCT ON (idosposobljavanja,iddjelatnik) iddjelatnik,datumteorija,datumizdavanja, datumisteka ,osposobljavanja.* \n"
                + " from djelatnikosposobljavanja  \n"
                + "LEFT JOIN \n"
                + "osposobljavanja ON djelatnikosposobljavanja.idosposobljavanja = osposobljavanja.id   \n"
                + "  ORDER BY idosposobljavanja, iddjelatnik, djelatnikosposobljavanja.datumisteka desc nulls last \n"
                + "   )os \n"
                + "  )os ON os.iddjelatnik=djelatnik.id\n"
                + "  where os.nazivtvrtke='" + idMelrodex + "' order by os.datumisteka";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Returns, for one employee, the newest djelatnikostalipregled record of each idostalipregled,
     * with the ostalipregled columns joined in. It uses the same rank()/rnk = 1 rule as
     * dajDjelatnikOZO, so exact ties on both sort keys all return.
     */
    static ResultSet dajDjelatnikSolveFen(int idDjelatnik) {
        Konekcija k = new Konekcija();
        String sql = "select op.* from \n"
                + "( \n"
                + "\n"
                + "\n"
                + "\n"
                + " select  \n"
                + " \n"
                + "  datumpregleda ,\n"
                + "  datumisteka ,\n"
                + "  ustanova ,\n"
                + "  brdokumenta ,\n"
                + "  dokument ,\n"
                + "  podatkeupisao ,\n"
                + " \n"
                + "  iddjelatnik ,\n"
                + "  datumkreiranja ,\n"
                + "  idostalipregled ,ostalipregled.*,\n"
                + "           rank() over (partition by iddjelatnik,idostalipregled\n"
                + "                        order by  datumisteka desc nulls last , datumkreiranja desc ) as rnk\n"
                + "   \n"
                + "        from djelatnikostalipregled \n"
                + " LEFT JOIN ostalipregled ON djelatnikostalipregled.idostalipregled = ostalipregled.id  \n"
                + "\n"
                + "  )op  \n"
                + "  where rnk = 1 and  iddjelatnik='" + idDjelatnik + "' order by datumisteka";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * For each open object of the company, finds the soonest of its per-test latest re-test dates.
     * The inner DISTINCT ON keeps the latest datumponovogispitivanja for each (idispitivanja,
     * idobjekta), and min() then takes the earliest of those. For example, test A latest at day 30
     * and test B latest at day 12 give day 12.
     */
    static ResultSet dajObjekte(Melrodex t) {
        Konekcija k = new Konekcija();
        // Null re-test dates are filtered out before DISTINCT ON, so an object with only undated
        // records gets no ev row. Its date columns then come back null and sort last. Grouping by
        // idtvrtka as well as idobjekta means one object can return more than one row if its
        // records carry different idtvrtka values.
        String sql = "  SELECT ob.id,\n"
                + "  (SELECT  nazivposlovnice FROM mitebex where id=ob.poslovnajedinica), \n"
                + "  (SELECT  nazivodjela FROM tordaren where id=ob.nazivobjekta),ob.adresa,ob.zatvoren,ev.* \n"
                + "  from objektispitivanje ob  \n"
                + "  left join  (\n"
                + "    select ev.idobjekta,ev.idtvrtka,min(datumponovogispitivanja)as datumponovogispitivanja  \n"
                + "    from (\n"
                + "    \n"
                + "    select  DISTINCT ON (idispitivanja,idobjekta)  idobjekta,datumponovogispitivanja ,idtvrtka \n"
                + "    from objektevidencijapregleda \n"
                + "    LEFT JOIN pregleditvrtke ON objektevidencijapregleda.idispitivanja = pregleditvrtke.id  where datumponovogispitivanja IS NOT NULL ORDER  BY idispitivanja,idobjekta,datumponovogispitivanja desc \n"
                + "\n"
                + "    )ev\n"
                + "     group by ev.idobjekta,ev.idtvrtka  \n"
                + "     )ev on (ev.idobjekta = ob.id )\n"
                + "     where ob.idtvrtka='" + t.getId() + "' and ob.zatvoren=false order by datumponovogispitivanja ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }
    
    /**
     * Returns, for one object, the newest objektevidencijapregleda record of each idispitivanja,
     * joined to pregleditvrtke, for a popup view. It prints a fixed marker line to standard output
     * before building the query.
     */
    static ResultSet dajObjektePopup(int idobjekta ) {
        Konekcija k = new Konekcija();
        System.out.println("OBJEKTI ******************************* ");
        // SELECT * returns the columns of both joined tables plus rnk. Rows equal on both the
        // re-test date and the creation date all keep rank 1.
        String sql = "select *\n"
                + "from\n"
                + "  ( select *,\n"
                + "           rank() over (partition by idobjekta,idispitivanja\n"
                + "                        order by  datumponovogispitivanja desc nulls last , datumkreiranja desc ) as rnk\n"
                + "    from \n"
                + "       objektevidencijapregleda  \n"
                + "        LEFT JOIN pregleditvrtke ON objektevidencijapregleda.idispitivanja = pregleditvrtke.id \n"
                + "  ) as t \n"
                + "where rnk = 1 and  idobjekta='" + idobjekta + "' ORDER  BY  datumponovogispitivanja ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }

    /**
     * Lists the company's open mjernomjesto rows with department and unit names, plus the latest
     * datumponovogispitivanja recorded for each as ispitivanje.
     */
    public static ResultSet dajMjernaMjesta(Melrodex t) {
        Konekcija k = new Konekcija();
        // max() runs over all froevidencijapregleda rows of a point, whatever the record type, so
        // ispitivanje is the furthest date, not the soonest. The di subquery exposes only
        // ispitivanje and idmjernomjesto, so the unqualified idtvrtka and zatvoren come from
        // mjernomjesto. Points with no records get a null ispitivanje and sort last.
        String sql = "select  di.ispitivanje,fro.* from ( "
                + "SELECT DISTINCT    mjernomjesto.*,   mitebex.nazivposlovnice ,tordaren.nazivodjela as odjelnaziv "
                + "FROM   public.mjernomjesto,   public.tordaren,   public.mitebex "
                + " WHERE   mjernomjesto.odjel = tordaren.id AND  mitebex.id = mjernomjesto.poslovnajedinica  "
                + ")fro "
                + "left join (select max (datumponovogispitivanja)as ispitivanje,idmjernomjesto from froevidencijapregleda group by idmjernomjesto )di on (di.idmjernomjesto = fro.id )  where  idtvrtka='" + t.getId() + "' and  zatvoren=false  order by ispitivanje  ";

        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    
        /**
         * Lists the company's employees who are not signed off, each with the latest
         * datumponovogpregleda across all of their djelatnikljpregled rows.
         */
        static ResultSet dajDjelatnikLjecnickiTjedni(int idMelrodex) {
        Konekcija k = new Konekcija();
        // GROUP BY iddjelatnik already gives one row per employee, so DISTINCT ON changes nothing
        // here. Employees without exams keep a null ljecnickipregled through the LEFT JOIN.
        // Unquoted ODJAVLJEN folds to lowercase, and PostgreSQL accepts the literal 'FALSE' as a
        // boolean. The query has no ORDER BY, so row order is not fixed.
        String sql = " SELECT d1.id,\n" +
"    d1.idtvrtka,\n" +
"    d1.ime,\n" +
"    d1.prezime,\n" +
"    d1.oib,\n" +
"    ( SELECT mitebex.nazivposlovnice\n" +
"           FROM mitebex\n" +
"          WHERE mitebex.id = d1.poslovnajedinica) AS nazivposlovnice,\n" +
"    ( SELECT tordaren.nazivodjela\n" +
"           FROM tordaren\n" +
"          WHERE tordaren.id = d1.odjel) AS nazivodjela,\n" +
"    lc.ljecnicki AS ljecnickipregled\n" +
"   \n" +
"   FROM djelatnik d1\n" +
"     LEFT JOIN ( SELECT DISTINCT ON (djelatnikljpregled.iddjelatnik) max(djelatnikljpregled.datumponovogpregleda) AS ljecnicki,\n" +
"            djelatnikljpregled.iddjelatnik\n" +
"           FROM djelatnikljpregled\n" +
"          GROUP BY djelatnikljpregled.iddjelatnik) lc ON lc.iddjelatnik = d1.id\n" +
"          where idtvrtka='"+idMelrodex+"' AND ODJAVLJEN='FALSE'";
        
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }


    /**
     * Same query as dajMjernaMjesta, taking the company id directly instead of a Melrodex.
     */
    static ResultSet dajMjernaMjestaTjedni(int idMelrodex) {
        Konekcija k = new Konekcija();
        // Because max() is taken over all records per idmjernomjesto, a point with records of
        // several types reports only the latest date among them.
        String sql = "select  di.ispitivanje,fro.* \n"
                + "from (\n"
                + " SELECT DISTINCT    mjernomjesto.*,   mitebex.nazivposlovnice ,tordaren.nazivodjela as odjelnaziv \n"
                + " FROM   public.mjernomjesto,   public.tordaren,   public.mitebex \n"
                + "  WHERE   mjernomjesto.odjel = tordaren.id \n"
                + "  AND  mitebex.id = mjernomjesto.poslovnajedinica \n"
                + "  )fro\n"
                + "   left join \n"
                + "   (select max (datumponovogispitivanja)as ispitivanje,idmjernomjesto from froevidencijapregleda group by idmjernomjesto\n"
                + "    )di on (di.idmjernomjesto = fro.id )  \n"
                + "    where  idtvrtka='" + idMelrodex + "' and  zatvoren=false order by ispitivanje ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    
    /**
     * Lists employees who are not signed off, with their lookup names, and one row per
     * (idostalipregled, employee) holding the newest expiry, limited to records whose idtvrtka
     * equals the given id.
     */
    static ResultSet dajOstalePreglede(int idMelrodex) {
        Konekcija k = new Konekcija();
        // The op subquery reads djelatnikostalipregled alone, with no join to ostalipregled, so
        // only ids and dates come back for each check. Employees with no record are dropped
        // because their null op.idtvrtka fails the WHERE. op.* comes first in the select list, so
        // a label shared with djelatnik.* resolves to the op column.
        String sql = "  select op.*,djelatnik.*\n"
                + "from \n"
                + "(\n"
                + "  SELECT \n"
                + "djelatnik.*,\n"
                + "  jalnotia.naziv as rmnaziv, \n"
                + "  jalnotia.pur as rmpur, \n"
                + "  mitebex.nazivposlovnice, \n"
                + "  tordaren.nazivodjela, \n"
                + "  strucnasprema.naziv as nazivss, \n"
                + "  spremastupanj.naziv as nazivso\n"
                + "FROM \n"
                + "  public.djelatnik, \n"
                + "  public.mitebex, \n"
                + "  public.tordaren, \n"
                + "  public.jalnotia, \n"
                + "  public.strucnasprema, \n"
                + "  public.spremastupanj\n"
                + "WHERE \n"
                + "  djelatnik.odjel = tordaren.id AND\n"
                + "  djelatnik.poslovnajedinica = mitebex.id AND\n"
                + "  djelatnik.idradnomjesto = jalnotia.id AND\n"
                + "  djelatnik.strucnasprema = strucnasprema.id AND\n"
                + "  djelatnik.stupanjobrazovanja = spremastupanj.id\n"
                + ")djelatnik\n"
                + "\n"
                + "LEFT JOIN\n"
                + "(\n"
                + "        SELECT DISTINCT ON (djelatnikostalipregled.idostalipregled, djelatnikostalipregled.iddjelatnik) djelatnikostalipregled.idostalipregled,\n"
                + "                    djelatnikostalipregled.iddjelatnik,\n"
                + "                    djelatnikostalipregled.datumisteka,\n"
                + "                    djelatnikostalipregled.idtvrtka\n"
                + "                   FROM djelatnikostalipregled\n"
                + "                     \n"
                + "                  ORDER BY djelatnikostalipregled.idostalipregled, djelatnikostalipregled.iddjelatnik, djelatnikostalipregled.datumisteka desc nulls last, djelatnikostalipregled.datumkreiranja desc\n"
                + "\n"
                + "    )  op ON op.iddjelatnik=djelatnik.id       \n"
                + "\n"
                + "     where op.idtvrtka='" + idMelrodex + "' AND ODJAVLJEN='FALSE' ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Returns every column of djelatniknadzortjedni for the company, with no ordering and no
     * odjavljen filter.
     */
    static ResultSet dajDjelatnikTjedni(int idMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "SELECT *  FROM djelatniknadzortjedni  where idtvrtka='" + idMelrodex + "' ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }

    /**
     * Like dajObjekte, but without min() and grouping, so each open object yields one row per test
     * type it has records for. An object with three test types gives three rows, and an object
     * with none gives one row with null ev columns.
     */
    static ResultSet dajObjekteTjedni(Melrodex t) {
        Konekcija k = new Konekcija();
        // Null re-test dates are not filtered out here, and DESC without NULLS LAST puts nulls
        // first. So a null-dated record is the one kept for its (idispitivanja, idobjekta) pair.
        String sql = " SELECT ob.id,\n"
                + "  (SELECT  nazivposlovnice FROM mitebex where id=ob.poslovnajedinica), \n"
                + "  (SELECT  nazivodjela FROM tordaren where id=ob.nazivobjekta),ob.adresa,ob.zatvoren,ev.* \n"
                + "  from objektispitivanje ob  \n"
                + "  left join  (\n"
                + "    select  DISTINCT ON (idispitivanja,idobjekta)  idobjekta,datumponovogispitivanja ,idtvrtka \n"
                + "    from objektevidencijapregleda \n"
                + "    LEFT JOIN pregleditvrtke ON objektevidencijapregleda.idispitivanja = pregleditvrtke.id   ORDER  BY idispitivanja,idobjekta,datumponovogispitivanja desc \n"
                + "     )ev on (ev.idobjekta = ob.id )\n"
                + "     where ob.idtvrtka='" + t.getId() + "' and ob.zatvoren=false order by datumponovogispitivanja ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Lists the company's machines that are not written off (rashodovan=false), with group, unit,
     * department and name lookups, plus the latest datumponovogpregleda as ispitivanje.
     */
    static ResultSet dajStrojeveTjedni(Melrodex t) {
        Konekcija k = new Konekcija();
        // Grouping by idstroj with max yields one row per machine carrying its latest date; one
        // with no record appears once with null.
        String sql = "select pr.ispitivanje,st.* \n"
                + "from(\n"
                + "SELECT DISTINCT  pelsario.*,  tordaren.nazivodjela as odjelnaziv ,  mitebex.nazivposlovnice as poslovnajedinicanaziv,   grupastrojeva.naziv as grupastrojevanaziv,   nazivstroja.naziv,   nazivstroja.oznaka \n"
                + "FROM   public.pelsario,   public.grupastrojeva,   public.mitebex,   public.tordaren,   public.nazivstroja   \n"
                + "WHERE   pelsario.grupastrojeva = grupastrojeva.id \n"
                + "AND    pelsario.poslovnajedinica = mitebex.id  \n"
                + " AND    pelsario.odjel = tordaren.id\n"
                + "  AND    nazivstroja.id = pelsario.idstroja and rashodovan=false    \n"
                + "  )st \n"
                + "  left join\n"
                + "  (\n"
                + "  select max (datumponovogpregleda) as ispitivanje,idstroj \n"
                + "  from strojpregled group by idstroj) \n"
                + "\n"
                + "    pr on (pr.idstroj = st.id )  where  idtvrtka='" + t.getId() + "' order by ispitivanje";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }

    /**
     * An aggregate without GROUP BY always returns exactly one row. datumsjednice is null when the
     * company has no sjednica rows, so callers see one row rather than an empty result.
     */
    static ResultSet dajSjednicuTjedni(Melrodex t) {
        Konekcija k = new Konekcija();
        String sql = "select max (datum)as datumsjednice from sjednica where  idtvrtka='" + t.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    
    
    /**
     * Lists the company's devices that are not written off, with lookup names and the latest
     * datumponovogpregleda from uredjajpregled as ispitivanje.
     */
    static ResultSet dajMjerneUredjajeTjedni(Melrodex t) {
        Konekcija k = new Konekcija();
        // nazivstroja.id is aliased uredjajid so it does not clash with uredjaj.id, which the join
        // to isp uses. The alias poslovnajedinica (the unit name) comes before uredjaj.*, which
        // holds a column of the same name. Under JDBC first-match lookup, the label
        // poslovnajedinica therefore returns the name, not the id.
        String sql = "select  isp.ispitivanje,uredjaj.* \n"
                + "from \n"
                + "( \n"
                + "SELECT DISTINCT  nazivstroja.id as uredjajid,    nazivstroja.oznaka,   nazivstroja.naziv,   mitebex.nazivposlovnice as poslovnajedinica,   tordaren.nazivodjela,   uredjaj.*,\n"
                + "    grupastrojeva.naziv as grupastrojevanaziv \n"
                + "     FROM   public.uredjaj,  public.mitebex,   public.tordaren,   public.grupastrojeva,   public.nazivstroja \n"
                + "     WHERE \n"
                + "  uredjaj.poslovnajedinica = mitebex.id \n"
                + "  AND  uredjaj.odjel = tordaren.id \n"
                + "  AND  uredjaj.grupastrojeva = grupastrojeva.id \n"
                + "  AND    nazivstroja.id= uredjaj.iduredjaj \n"
                + "  ) uredjaj \n"
                + "   left join \n"
                + "    (\n"
                + "    select max (datumponovogpregleda)as ispitivanje,iduredjaj \n"
                + "    from uredjajpregled \n"
                + "    group by iduredjaj  \n"
                + "    )isp on (isp.iduredjaj = uredjaj.id )\n"
                + "     where  idtvrtka='" + t.getId() + "'  and rashodovan=false order by ispitivanje ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Returns, for one employee, the newest djelatnikljpregled record of each idljecnickipregled,
     * joined to ljecnickipregled.
     */
    static ResultSet dajDjelatnikLjecnickiPregled(int iddjelatnik) {
        Konekcija k = new Konekcija();
        // Ranking is by datumponovogpregleda descending with nulls last, and then by creation. The
        // outer list names its columns, so rnk and datumkreiranja are not returned.
        String sql = "select lp.iddjelatnik,lp.datumponovogpregleda,lp.id,lp.oznaka,lp.nazivljecnickipregled,lp.idtvrtke,lp.datumpregleda\n"
                + " from( \n"
                + "\n"
                + "\n"
                + "\n"
                + "\n"
                + " select djelatnikljpregled.iddjelatnik,\n"
                + "  djelatnikljpregled.datumponovogpregleda,djelatnikljpregled.datumpregleda,\n"
                + "  ljecnickipregled.id,\n"
                + "   ljecnickipregled.oznaka,\n"
                + "   ljecnickipregled.nazivljecnickipregled,\n"
                + "   ljecnickipregled.idtvrtke,\n"
                + "           rank() over (partition by iddjelatnik,idljecnickipregled\n"
                + "                        order by  datumponovogpregleda desc nulls last , datumkreiranja desc ) as rnk\n"
                + "   \n"
                + "        from djelatnikljpregled \n"
                + " LEFT JOIN ljecnickipregled ON djelatnikljpregled.idljecnickipregled = ljecnickipregled.id  \n"
                + "\n"
                + "\n"
                + "\n"
                + "     )lp\n"
                + "     where rnk = 1 and iddjelatnik='" + iddjelatnik + "' order by datumponovogpregleda";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Returns, for one fire extinguisher id, the newest vatrogasniaparatipregled record of each
     * inspection type (pregled), with that type's name as nazivpregledava. Rows tied on both sort
     * keys all keep rank 1.
     */
    static ResultSet dajVatrogasneAparatePopup(int idVatrogasniAparat) {
        Konekcija k = new Konekcija();
        String sql = "   select *\n"
                + "from\n"
                + "  ( select pregledvatrogasnihaparata.naziv as nazivpregledava,\n"
                + "  vatrogasniaparatipregled.*,\n"
                + "           rank() over (partition by idvatrogasniaparat,pregled\n"
                + "                        order by  datumponovogpregleda desc nulls last , datumkreiranja desc ) as rnk\n"
                + "    from \n"
                + "       vatrogasniaparatipregled  \n"
                + "        LEFT JOIN pregledvatrogasnihaparata on  pregledvatrogasnihaparata.id = vatrogasniaparatipregled.pregled \n"
                + "  ) as t \n"
                + "where rnk = 1  and  idvatrogasniaparat='" + idVatrogasniAparat + "' ORDER  BY  datumponovogpregleda ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }

    /**
     * Lists the company's melmedor rows that are not written off, with type, name, unit and
     * department lookups, and one row per (inspection type, device) holding the newest
     * datumponovogpregleda.
     */
    static ResultSet dajVatrogasneAparateTjedni(Melrodex t) {
        Konekcija k = new Konekcija();
        // DESC without NULLS LAST keeps a null-dated inspection over dated ones for its pair. A
        // device with inspections of two types returns two rows, and a device with none returns
        // one row with null ev columns.
        String sql = "     SELECT ob.*,\n" 
                + "(SELECT  naziv FROM vrstavatrogasnihaparata where id=ob.vrstaaparata)as vrstaaparatanaziv,\n" 
                + "(SELECT  naziv FROM nazivstroja where id=ob.idstroja),\n" 
                + "  (SELECT  nazivposlovnice FROM mitebex where id=ob.poslovnajedinica), \n" 
                + "  (SELECT  nazivodjela FROM tordaren where id=ob.odjel),ob.mjestoadresa,\n"
                + "  ev.* \n"
                + "  from melmedor ob \n"
                + "left join  (\n"
                + " select  DISTINCT ON (pregled,idvatrogasniaparat)  idvatrogasniaparat,datumponovogpregleda ,idtvrtka \n"
                + "    from vatrogasniaparatipregled \n"
                + "    LEFT JOIN pregledvatrogasnihaparata ON vatrogasniaparatipregled.pregled = pregledvatrogasnihaparata.id   ORDER  BY pregled,idvatrogasniaparat,datumponovogpregleda desc \n"
                + "     )\n"
                + "    ev on (ev.idvatrogasniaparat = ob.id )\n"
                + "    \n"
                + "    where ob.idtvrtka='" + t.getId() + "' and rashodovan=false order by datumponovogpregleda";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }
    
    /**
     * Returns every column of djelatnicipotrebnaosposobljavanja for the company given by
     * t.getId(), with no ordering.
     */
    static ResultSet dajDjelatnikePotrebnaOsposobljavanja(Melrodex t) {
        Konekcija k = new Konekcija();
        String sql = "SELECT *  FROM djelatnicipotrebnaosposobljavanja  where idtvrtka='" + t.getId() + "' ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }
    
    
}
