/*
 * Saves and loads one company's program-settings row in the postavkeprograma table, keyed by
 * idtvrtke, which takes the value of the Melrodex object's getId(). unesiPostavke first runs an
 * EXISTS query for that id. It then builds either an UPDATE of every flag column or an INSERT of a
 * full row, passes the text to Konekcija.executeUpdate and returns its success flag. dajPostavke
 * runs a select * for the same id and returns the ResultSet it gets back. Both methods build SQL
 * by string concatenation, writing each boolean flag as a quoted 'true' or 'false' literal, and
 * each call creates its own Konekcija.
 */
package postavke;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrodex.Melrodex;

/**
 * The class is package-private and holds only static methods, so code in the postavke package
 * calls it without creating an instance.
 */
class BazaPostavkePrograma {

    /**
     * Writes every flag of p into the row for company t and returns what executeUpdate reports.
     * The choice between UPDATE and INSERT rests entirely on the existence check. If that check
     * throws, the exception is only logged, postoji stays false and the method goes on to attempt
     * an INSERT even for a company that already has a row.
     */
    static boolean unesiPostavke(Melrodex t, PostavkePrograma p) {
        // One Konekcija serves the whole call: it supplies the Statement for the check and later
        // runs the write.
        Konekcija k = new Konekcija();
        // The Statement and ResultSet are declared before the try so the finally block can close
        // them; null there means creation never got that far.
        Statement stmt = null;
        // Defaults to false, so the INSERT branch is chosen whenever the check returns no row or
        // fails.
        boolean postoji = false;
        ResultSet rs = null;
        // check whether the company already has saved settings (update vs. insert)
        try {
            stmt = k.getConnection().createStatement();
            // EXISTS yields one row with a single boolean column aliased postoji. The id is
            // concatenated inside single quotes, so getId() returning 42 produces where idtvrtke =
            // '42'.
            String provjera = "select exists(select 1 from postavkeprograma where idtvrtke = '" + (t.getId()) + "')as postoji";
            rs = stmt.executeQuery(provjera);
            // The loop normally runs once; if several rows came back, the value from the last one
            // would be kept.
            while (rs.next()) {
                postoji = rs.getBoolean("postoji");
            }
        } catch (SQLException ex) {
            // The failure is only logged; execution falls through with postoji still false.
            Logger.getLogger(BazaPostavkePrograma.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The ResultSet is closed before its Statement, and each is null-checked because
            // either creation may have failed. The connection held by k is not closed in this
            // method.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
                // A failure while closing is logged and does not stop the write that follows.
                Logger.getLogger(BazaPostavkePrograma.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        String sql = null;
        // The two branches must stay in step. A column added to the table needs its SET pair in
        // the UPDATE. In the INSERT it needs a name in the column list and a value at the same
        // position in VALUES.
        if (postoji) {
            // Each getter result is concatenated between single quotes, so a true flag becomes the
            // text 'true' and the database must accept that text for the column's type. The where
            // clause limits the change to the row whose idtvrtke matches t.getId(). The column
            // osposoblavanja is filled from p.isGarterel(), and the same pairing is used in the
            // INSERT.
            sql = "UPDATE postavkeprograma\n"
                    + "   SET  osposoblavanja='" + p.isGarterel() + "', zos='" + p.isZos() + "', zoop='" + p.isZoop() + "', testovi='" + p.isTestovi() + "',\n"
                    + " nadzoristekaperiodika='" + p.isNadzoristekaperiodika() + "' ,\n"
                    + "  radnici='" + p.isRadnici() + "' ,\n"
                    + "  objekti='" + p.isObjekti() + "' ,\n"
                    + "  mjernaispitnaoprema='" + p.isMjernaIspitnaOprema() + "' ,\n"
                    + "  calmelio='" + p.isCalmeLio() + "' ,\n"
                    + "  radnaokolina='" + p.isRadnaOkolina() + "' ,\n"
                    + "  melmedor='" + p.isMelmeDor() + "' ,\n"
                    + "  tjednipregled='" + p.isTjednipregled() + "' ,\n"
                    + "  popisradnika='" + p.isPopisRadnika() + "' ,\n"
                    + "  obrazacra1='" + p.isObrazacRA1() + "' ,\n"
                    + "  obrazacnr1='" + p.isObrazacNR1() + "' ,\n"
                    + "  popisoir1='" + p.isPopisOIR1() + "' ,\n"
                    + "  prijavaozljedennaradu='" + p.isPrijavaOzljedenNaRadu() + "' ,\n"
                    + "  prijavaprofesionalnebolesti='" + p.isPrijavaProfesionalneBolesti() + "' ,\n"
                    + "  weltetix='" + p.isWelteTix() + "' ,\n"
                    + "  tallatix='" + p.isTallatix() + "' ,\n"
                    + "  pregledstrojeva='" + p.isPregledStrojeva() + "' ,\n"
                    + "  talrorio='" + p.isTalroRio() + "' ,\n"
                    + "  popismjernihmjesta='" + p.isPopisMjernihMjesta() + "' ,\n"
                    + "  popisispitivanjaobjekata='" + p.isPopisLanlalixObjekata() + "' ,\n"
                    + "  popisvatrogasnihaparata='" + p.isPopisVatrogasnihAparata() + "' ,\n"
                    + "  popisredovnihpregledavatrogasnihaparata='" + p.isPopisRedovnihPregledaVatrogasnihAparata() + "' ,\n"
                    + "  zastitanaradu='" + p.isZastitaNaRadu() + "' ,\n"
                    + "  opcipodaci='" + p.isOpciPodaci() + "' ,\n"
                    + "  popisposlovnihedinica='" + p.isPopisPoslovnihedinica() + "' ,\n"
                    + "  popisodjela='" + p.isPopisOdjela() + "',\n"
                    + "  popisradnihmjesta='" + p.isPopisRadnihMjesta() + "' ,\n"
                    + "  odborznr='" + p.isSelbeniaZNR() + "' ,\n"
                    + "  ugovorenazrastvenaustanova='" + p.isUgovorenaCyleVan() + "' ,\n"
                    + "  popisdokumenatatvtke='" + p.isPopisDokumenataTvtke() + "' ,\n"
                    + "  popisozo='" + p.isPopisOZO() + "' ,\n"
                    + "  popisgrupeozo='" + p.isPopisGrupeOZO() + "' ,\n"
                    + "  popiszakona='" + p.isPopisZakona() + "' ,\n"
                    + "  popisispitivanja='" + p.isPopisLanlalix() + "' ,\n"
                    + "  popisosposobljavanja='" + p.isPopisOsposobljavanja() + "' ,\n"
                    + "  vrsteosposobljavanja='" + p.isVrsteOsposobljavanja() + "' ,\n"
                    + "  nazivstrojevauredajavatrogasnihaparata='" + p.isNazivStrojevaUredajaVatrogasnihAparata() + "' ,\n"
                    + "  popisproizvodaca='" + p.isPopisProizvodaca() + "' ,\n"
                    + "  popisgrupastrojeva='" + p.isPopisGrupaStrojeva() + "' ,\n"
                    + "  popisvrstevatrogasnihaparata='" + p.isPopisVrsteVatrogasnihAparata() + "' ,\n"
                    + "  popispregledavatrogasnihaparata='" + p.isPopisPregledaVatrogasnihAparata() + "' ,\n"
                    + "  popisljecnickihpregleda='" + p.isPopisLjecnickihPregleda() + "' ,\n"
                    + "  popisostalihpregleda='" + p.isPopisOstalihPregleda() + "' ,\n"
                    + "  popishzzoispostava='" + p.isPopisHZZOIspostava() + "' ,\n"
                    + "  popisispitivaca='" + p.isPopisIspitivaca() + "' ,\n"
                    + "  maticnipodaci='" + p.isMaticniPodaci() + "' ,\n"
                    + "  promjenapasworda='" + p.isPromjenaPasworda() + "' ,\n"
                    + "  nadogradnjaprograma='" + p.isNadogradnjaPrograma() + "' ,\n"
                    + "  prikaziperiodiku='" + p.isPrikaziPeriodiku() + "' ,\n"
                    + "  prikazigospodarskedjelatnosti='" + p.isPrikaziGospodarskeDjelatnosti() + "' ,\n"
                    + "  prikazizanimanja='" + p.isPrikaziZanimanja() + "' ,\n"
                    + "  pregledzakonskeregulative='" + p.isPregledZakonskeRegulative() + "' ,\n"
                    + "  poruke='" + p.isPoruke() + "' ,\n"
                    + "  opcijeprograma='" + p.isOpcijePrograma() + "' "
                    + " where idtvrtke = '" + t.getId() + "'";

        } else {
            // The column list and the VALUES list match by position: idtvrtke comes first,
            // followed by the flags in getter order. For example, the fifth name, testovi, pairs
            // with the fifth value, p.isTestovi(). Inserting or removing a name in one list
            // without doing the same in the other shifts every later value into the wrong column,
            // or makes the counts differ.
            sql = "INSERT INTO postavkeprograma(idtvrtke, osposoblavanja, zos, zoop, testovi,"
                    + "nadzoristekaperiodika ,\n"
                    + "  radnici ,\n"
                    + "  objekti ,\n"
                    + "  mjernaispitnaoprema ,\n"
                    + "  calmelio ,\n"
                    + "  radnaokolina ,\n"
                    + "  melmedor ,\n"
                    + "  tjednipregled ,\n"
                    + "  popisradnika ,\n"
                    + "  obrazacra1 ,\n"
                    + "  obrazacnr1 ,\n"
                    + "  popisoir1 ,\n"
                    + "  prijavaozljedennaradu ,\n"
                    + "  prijavaprofesionalnebolesti ,\n"
                    + "  weltetix ,\n"
                    + "  tallatix ,\n"
                    + "  pregledstrojeva ,\n"
                    + "  talrorio ,\n"
                    + "  popismjernihmjesta ,\n"
                    + "  popisispitivanjaobjekata ,\n"
                    + "  popisvatrogasnihaparata ,\n"
                    + "  popisredovnihpregledavatrogasnihaparata ,\n"
                    + "  zastitanaradu ,\n"
                    + "  opcipodaci ,\n"
                    + "  popisposlovnihedinica ,\n"
                    + "  popisodjela,\n"
                    + "  popisradnihmjesta ,\n"
                    + "  odborznr ,\n"
                    + "  ugovorenazrastvenaustanova ,\n"
                    + "  popisdokumenatatvtke ,\n"
                    + "  popisozo ,\n"
                    + "  popisgrupeozo ,\n"
                    + "  popiszakona ,\n"
                    + "  popisispitivanja ,\n"
                    + "  popisosposobljavanja ,\n"
                    + "  vrsteosposobljavanja ,\n"
                    + "  nazivstrojevauredajavatrogasnihaparata ,\n"
                    + "  popisproizvodaca ,\n"
                    + "  popisgrupastrojeva ,\n"
                    + "  popisvrstevatrogasnihaparata ,\n"
                    + "  popispregledavatrogasnihaparata ,\n"
                    + "  popisljecnickihpregleda ,\n"
                    + "  popisostalihpregleda ,\n"
                    + "  popishzzoispostava ,\n"
                    + "  popisispitivaca ,\n"
                    + "  maticnipodaci ,\n"
                    + "  promjenapasworda ,\n"
                    + "  nadogradnjaprograma ,\n"
                    + "  prikaziperiodiku ,\n"
                    + "  prikazigospodarskedjelatnosti ,\n"
                    + "  prikazizanimanja ,\n"
                    + "  pregledzakonskeregulative , "
                    + " poruke ,\n"
                    + "  opcijeprograma )\n"
                    + "    VALUES ("
                    + "'" + t.getId() + "', '" + p.isGarterel() + "', '" + p.isZos() + "', '" + p.isZoop() + "',"
                    + "'" + p.isTestovi() + "',"
                    + "'" + p.isNadzoristekaperiodika() + "',"
                    + "'" + p.isRadnici() + "',"
                    + "'" + p.isObjekti() + "',"
                    + "'" + p.isMjernaIspitnaOprema() + "',"
                    + "'" + p.isCalmeLio() + "',"
                    + "'" + p.isRadnaOkolina() + "',"
                    + "'" + p.isMelmeDor() + "',"
                    + "'" + p.isTjednipregled() + "',"
                    + "'" + p.isPopisRadnika() + "',"
                    + "'" + p.isObrazacRA1() + "',"
                    + "'" + p.isObrazacNR1() + "',"
                    + "'" + p.isPopisOIR1() + "',"
                    + "'" + p.isPrijavaOzljedenNaRadu() + "',"
                    + "'" + p.isPrijavaProfesionalneBolesti() + "',"
                    + "'" + p.isWelteTix() + "',"
                    + "'" + p.isTallatix() + "',"
                    + "'" + p.isPregledStrojeva() + "',"
                    + "'" + p.isTalroRio() + "',"
                    + "'" + p.isPopisMjernihMjesta() + "',"
                    + "'" + p.isPopisLanlalixObjekata() + "',"
                    + "'" + p.isPopisVatrogasnihAparata() + "',"
                    + "'" + p.isPopisRedovnihPregledaVatrogasnihAparata() + "',"
                    + "'" + p.isZastitaNaRadu() + "',"
                    + "'" + p.isOpciPodaci() + "',"
                    + "'" + p.isPopisPoslovnihedinica() + "',"
                    + "'" + p.isPopisOdjela() + "',"
                    + "'" + p.isPopisRadnihMjesta() + "',"
                    + "'" + p.isSelbeniaZNR() + "',"
                    + "'" + p.isUgovorenaCyleVan() + "',"
                    + "'" + p.isPopisDokumenataTvtke() + "',"
                    + "'" + p.isPopisOZO() + "',"
                    + "'" + p.isPopisGrupeOZO() + "',"
                    + "'" + p.isPopisZakona() + "',"
                    + "'" + p.isPopisLanlalix() + "',"
                    + "'" + p.isPopisOsposobljavanja() + "',"
                    + "'" + p.isVrsteOsposobljavanja() + "',"
                    + "'" + p.isNazivStrojevaUredajaVatrogasnihAparata() + "',"
                    + "'" + p.isPopisProizvodaca() + "',"
                    + "'" + p.isPopisGrupaStrojeva() + "',"
                    + "'" + p.isPopisVrsteVatrogasnihAparata() + "',"
                    + "'" + p.isPopisPregledaVatrogasnihAparata() + "',"
                    + "'" + p.isPopisLjecnickihPregleda() + "',"
                    + "'" + p.isPopisOstalihPregleda() + "',"
                    + "'" + p.isPopisHZZOIspostava() + "',"
                    + "'" + p.isPopisIspitivaca() + "',"
                    + "'" + p.isMaticniPodaci() + "',"
                    + "'" + p.isPromjenaPasworda() + "',"
                    + "'" + p.isNadogradnjaPrograma() + "',"
                    + "'" + p.isPrikaziPeriodiku() + "',"
                    + "'" + p.isPrikaziGospodarskeDjelatnosti() + "',"
                    + "'" + p.isPrikaziZanimanja() + "',"
                    + "'" + p.isPregledZakonskeRegulative() + "',"
                    + "'" + p.isPoruke() + "',"
                    + "'" + p.isOpcijePrograma() + "')";
        }
        // The finished statement is passed to KlasaKorisneMetode.ispisiSql before it runs,
        // whichever branch built it and whether or not the write later succeeds.
        KlasaKorisneMetode.ispisiSql(sql);
        // The true argument is passed through unchanged. The returned flag is the only failure
        // signal the caller gets from the write, since a failed existence check is only logged.
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Loads the settings row for company t. If the company has never been saved, the query matches
     * nothing. Nothing in this method closes the ResultSet or the Konekcija, so reading and
     * releasing them falls to the caller.
     */
    static ResultSet dajPostavke(Melrodex t) {
        Konekcija k = new Konekcija();
        // Uses the same quoted-id pattern as unesiPostavke. select * returns every column of the
        // matching row, including idtvrtke and all the flag columns that unesiPostavke writes.
        String sql = "select * from postavkeprograma where idtvrtke='" + t.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        // Here the SQL is passed to ispisiSql after the query has been run, the reverse of the
        // order used on the write path.
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

}
