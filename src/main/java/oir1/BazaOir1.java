/*
 * Reads and writes rows of the oir1 table by building SQL text from an Oir1 object and running it
 * through a new Konekcija on each call. unesiNoviOir1 and izmjenaOir1 map the same Oir1 getters
 * onto the same columns, and the insert also stamps the company id and the current user's full
 * name. dajOir1 lists one company's rows, dajOzljede and dajPoginule expand one record's id arrays
 * into rows joined with melrelia, and obrisiOir1 removes a row. Every statement is passed to
 * KlasaKorisneMetode.ispisiSql.
 */
package oir1;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

class BazaOir1 {

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal, e.g. it's
     * becomes it''s; String.valueOf turns null into the text null and a LocalDate into its ISO
     * form.
     */
    private static String esc(Object v) {
        return String.valueOf(v).replace("'", "''");
    }

    static boolean izmjenaOir1(Melrodex  t,Oir1 o,int idOir1){
         Konekcija k =new Konekcija();
        // Rewrites every column the insert writes except idtvrtka and podatkeupisao, so the owning
        // company and author stay as first stored. idOzljeda is spliced unquoted into ARRAY[...]
        // and idPoginuli between '{ and }', so both strings must already be in PostgreSQL array
        // syntax, e.g. idPoginuli 3,7 gives '{3,7}'.
        String sql="update  oir1 set nazivinspekcije1='"+esc(o.getInspekcijaRada1())+"' ,  nazivinspekcije2='"+esc(o.getInspekcijaRada2())+"' ,\n" +
                "  dogadjaj='"+esc(o.getDogadjajNastao())+"' ,\n" +
                "  datumdogadjaja='"+esc(o.getDatumDogadjaja())+"' ,\n" +
                "  sat='"+esc(o.getSati())+"' ,\n" +
                "  ozljedenizaposlenici=ARRAY["+o.getIdOzljeda()+"]::text[] ,\n" +
                "  poginulizaposlenici='{"+o.getIdPoginuli()+"}' ,\n" +
                "  opisdogadaja='"+esc(o.getOpisDogadaja())+"' ,\n" +
                "  rukovatelj='"+esc(o.getRukovoditelj())+"' ,\n" +
                "  primjenjenemjere='"+esc(o.getPrimjenjeneMjere())+"' ,\n" +
                "  prisutnizaposlenici='"+esc(o.getPrisutniZaposlenici())+"' ,\n" +
                "  podnositelj='"+esc(o.getPodnositelj())+"' ,\n" +
                "  mjestoprijave='"+esc(o.getMjestoPrijave())+"' ,\n" +
                "  datumprijave='"+esc(o.getDatumPrijave())+"' " +
                "where id='"+idOir1+"'";
         KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo=k.executeUpdate(sql,true);
        return uspjelo;
    }

    static boolean unesiNoviOir1(Melrodex t, Oir1 o) {
        Konekcija k=new Konekcija();
        // The column list and the values list must stay in the same order; idtvrtka comes from the
        // selected Melrodex and podatkeupisao from the user held by GlavniPanelController, which
        // must be set before this call.
        String sql="INSERT INTO oir1(nazivinspekcije1 ,\n" +
                "  nazivinspekcije2 ,\n" +
                "  dogadjaj ,\n" +
                "  datumdogadjaja ,\n" +
                "  sat ,\n" +
                "  ozljedenizaposlenici ,\n" +
                "  poginulizaposlenici ,\n" +
                "  opisdogadaja ,\n" +
                "  rukovatelj ,\n" +
                "  primjenjenemjere ,\n" +
                "  prisutnizaposlenici ,\n" +
                "  podnositelj ,\n" +
                "  mjestoprijave ,\n" +
                "  datumprijave ,\n" +
                "  idtvrtka ,\n" +
                "  podatkeupisao " +
                ")" +
                "values( '"+esc(o.getInspekcijaRada1())+"', '"+esc(o.getInspekcijaRada2())+"', " +
                "'"+esc(o.getDogadjajNastao())+"', '"+esc(o.getDatumDogadjaja())+"', " +
                "'"+esc(o.getSati())+"', ARRAY["+o.getIdOzljeda()+"]::text[], " +
                "'{"+o.getIdPoginuli()+"}', " +
                "'"+esc(o.getOpisDogadaja())+"', '"+esc(o.getRukovoditelj())+"', '"+esc(o.getPrimjenjeneMjere())+"', " +
                "'"+esc(o.getPrisutniZaposlenici())+"', '"+esc(o.getPodnositelj())+"', '"+esc(o.getMjestoPrijave())+"', " +
                "'"+esc(o.getDatumPrijave())+"', '"+t.getId()+"', '"+ GlavniPanelController.getInstance().getKorisnik().punoIme()+"'" +
                ")";

        KlasaKorisneMetode.ispisiSql(sql);

        boolean uspjelo=k.executeUpdate(sql,true);
        return uspjelo;
    }



    static ResultSet dajOir1(Melrodex t) {
        Konekcija k=new Konekcija();
        // Sorting on datumprijave then id gives a fixed order when several reports share a date.
        String sql="SELECT *  FROM   oir1 where   idtvrtka='"+t.getId()+"' order by datumprijave,id";
        ResultSet rs=k.getResultSet(sql,true);

        KlasaKorisneMetode.ispisiSql(sql);

        return rs;
    }

    // ozljedenizaposlenici is a 2D text array: [n][1] holds the injury id, [n][2] its description
    static ResultSet dajOzljede(Melrodex odabranaMelrodex, Oir1 oirIzmjena) {
        Konekcija k=new Konekcija();
        // The outer id is melrelia's id, since the subquery renames oir1's id to idoir; the right
        // join keeps every array row even when no melrelia row matches, leaving id and b9 null.
        // Because one subscript is a slice, [1] acts as [1:1], so each unnest yields one value per
        // array row, the first cast to int for the join.
        String sql = "select id,b9,o.textopis,datumpodnosenjaprijave from melrelia r \n" +
                "right JOIN(\n" +
                "select id as idoir ,idtvrtka as idt,cast(unnest(ozljedenizaposlenici[1:array_length( ozljedenizaposlenici ,1)][1]) as int)" +
                "as iddjelatnik, " +
                "unnest(ozljedenizaposlenici[1:array_length( ozljedenizaposlenici ,1)][2:2])" +
                "as textopis ,nazivinspekcije1 from oir1 where id='"+oirIzmjena.getId()+"'\n" +
                ")o on o.iddjelatnik=r.id";
        ResultSet rs=k.getResultSet(sql,true);

        KlasaKorisneMetode.ispisiSql(sql);

        return rs;
    }

    static ResultSet dajPoginule(Melrodex odabranaMelrodex, Oir1 oirIzmjena) {
        Konekcija k =new Konekcija();
        // unnest gives one row per element of poginulizaposlenici, matched to melrelia by id;
        // unmatched elements still appear with null id and b9, and idoir repeats the oir1 id on
        // each row.
        String sql = "select id,b9 ,o.idoir,datumpodnosenjaprijave from melrelia r\n" +
                "right join( \n" +
                "select id as idoir, unnest(poginulizaposlenici)as ids  from oir1 where id='"+oirIzmjena.getId()+"'\n" +
                " )o on o.ids=r.id";
        ResultSet rs=k.getResultSet(sql,true);

        KlasaKorisneMetode.ispisiSql(sql);

        return rs;
    }

    static boolean obrisiOir1(Oir1 r) {
        Konekcija k=new Konekcija();
        // Deletes by the object's id; an Oir1 never given an id holds the int default 0.
        String sql="delete from oir1 where id='"+r.getId()+"'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo=k.executeUpdate(sql,true);
        return uspjelo;
    }
}
