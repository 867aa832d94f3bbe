/*
 * Loads, on a background thread, the melmedor rows of the company of the Melrodex selected in
 * GlavniPanelController whose rashodovan is false, each with the earliest next-inspection date
 * among its newest inspection entries, and turns them into NadzorVAtrogasniAparat objects. Each
 * start of the Service creates a new VAtrogasniAparatNadzorTask, so each run reads the current
 * selection and fills a new list. The task's call builds and runs the query and maps every row. It
 * then hands the list to TorleRelController through Platform.runLater and also returns it as the
 * Service value.
 */
package torlerel;

import Utill.DateUtil;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Service;
import javafx.concurrent.Task;

import melrodex.Melrodex;

public class VatrogasniAparatNadzorService extends Service<ObservableList<NadzorVAtrogasniAparat>> {
    /**
     * Receives every finished list through addVatrogasniAparatUI; it is set once in the
     * constructor.
     */
    private final TorleRelController mk;

    public VatrogasniAparatNadzorService(TorleRelController mk) {
        this.mk = mk;
    }

    /**
     * Service calls this on every start or restart, so each run gets its own listaVA and its own
     * read of the selected Melrodex.
     */
    @Override
    protected Task<ObservableList<NadzorVAtrogasniAparat>> createTask() {
        return new VAtrogasniAparatNadzorTask();
    }

    /**
     * Task.call runs off the FX Application thread, so the setter is posted with Platform.runLater
     * and runs later on the FX thread; the controller gets the same list instance that call
     * returns.
     */
    public void addVatrogasniAparatUI(final ObservableList<NadzorVAtrogasniAparat> listaVA) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                mk.setListaVatrogasnihAparata(listaVA);
            }

        });
    }

    private class VAtrogasniAparatNadzorTask extends Task<ObservableList<NadzorVAtrogasniAparat>> {

        /**
         * Read when the task is constructed inside createTask, so the query uses the Melrodex
         * selected when the service was started, not when call runs.
         */
        private Melrodex t = zastitanaradu.GlavniPanelController.getOdabranaMelrodex();
        ObservableList<NadzorVAtrogasniAparat> listaVA = FXCollections.observableArrayList();
        public VAtrogasniAparatNadzorTask() {
        }

        @Override
        protected ObservableList<NadzorVAtrogasniAparat> call() throws Exception {
            Konekcija k=new Konekcija();
            
                                                 // The inner query ranks vatrogasniaparatipregled
                                                 // rows per apparatus and inspection type by
                                                 // next-inspection date descending (nulls last), then
                                                 // by creation date, and keeps rank 1, the newest
                                                 // entry per type. The grouping takes the smallest of
                                                 // those dates per apparatus: entries due in 90 and
                                                 // 20 days give 20. The left join keeps apparatus
                                                 // with no inspection rows, with a null
                                                 // datumponovogpregleda. The scalar subqueries supply
                                                 // the names read below by column name.
                                                 String sql = "SELECT ob.*,\n"
                    
                    + "(SELECT  naziv FROM vrstavatrogasnihaparata where id=ob.vrstaaparata)as vrstaaparatanaziv,\n"
                    
                    + "(SELECT  naziv FROM nazivstroja where id=ob.idstroja),\n"
                    + "  (SELECT  nazivposlovnice FROM mitebex where id=ob.poslovnajedinica), \n"
                    + "  (SELECT  nazivodjela FROM tordaren where id=ob.odjel),"
                    + "ob.mjestoadresa,\n"
                    + "  ev.* \n"
                    + "  from melmedor ob \n"
                    + "left join  (\n" + "\n" + "\n"
                    + "select ev.idvatrogasniaparat,ev.idtvrtka,min(datumponovogpregleda)as datumponovogpregleda  \n"
                    + "    from (\n" + "\n"
                    + "        select *\n"
                    + "from\n"
                    + "  ( select pregledvatrogasnihaparata.naziv as nazivpregledava,\n"
                    + "  vatrogasniaparatipregled.*,\n"
                    + "           rank() over (partition by idvatrogasniaparat,pregled\n"
                    + "                        order by  datumponovogpregleda desc nulls last , datumkreiranja desc ) as rnk\n"
                    + "    from \n"
                    + "       vatrogasniaparatipregled  \n"
                    + "        LEFT JOIN pregledvatrogasnihaparata on  pregledvatrogasnihaparata.id = vatrogasniaparatipregled.pregled \n"
                    + "  ) as t \n"
                    + "where rnk = 1   ORDER  BY  datumponovogpregleda \n"
                    + "    \n"
                    + "    \n"
                    + "\n"
                    + "\n"
                    + "\n"
                    + "    ) \n"
                    + "    ev  group by ev.idvatrogasniaparat,ev.idtvrtka\n"
                    + "\n"
                    + "     )\n"
                    + "    ev on (ev.idvatrogasniaparat = ob.id )\n"
                    + "    \n"
                    + "    where ob.idtvrtka='" + t.getId() + "' and rashodovan=false order by datumponovogpregleda ";

                ResultSet rs = k.getResultSet(sql, true);
                KlasaKorisneMetode.ispisiSql(sql);
                try {
                    // Each row becomes one NadzorVAtrogasniAparat. Dates pass through
                    // DateUtil.getLocalDate, and JDBC getBoolean yields false for SQL NULL.
                    while (rs.next()) {
                        
                        NadzorVAtrogasniAparat va = new NadzorVAtrogasniAparat();
                        
                         va.setId(rs.getInt("id"));
                        va.setSifraAparata(rs.getString("sifraaparata"));
                        va.setNazivAparata(rs.getString("naziv"));
                        va.setProizvodjac(rs.getString("proizvodjac"));
                        va.setModel(rs.getString("model"));
                        va.setTvornickibroj(rs.getString("tvornickibroj"));
                        va.setInventurnibroj(rs.getString("inventurnibroj"));
                        va.setGodinaProizvodnje(rs.getString("godinaproizvodnje"));
                        va.setDatumStavljanjauPogon(DateUtil.getLocalDate(rs.getDate("datumstavljanjauuporabu")));
                        va.setVrstaAparata(rs.getString("vrstaaparatanaziv"));
                        va.setMjestoIAdresa(rs.getString("mjestoadresa"));
                        va.setPoblizaLokacija(rs.getString("oznakalokacije"));
                        va.setAparatUVozilu(rs.getBoolean("aparatuvozilu"));
                        va.setRegistracijaVozila(rs.getString("registracijavozila"));
                        va.setServisnaNaljepnica(rs.getString("servisnanaljepnica"));
                        va.setDatumServisneNaljepnice(DateUtil.getLocalDate(rs.getDate("datumservisnenaljepnice")));
                        va.setNapomena(rs.getString("napomena"));
                        va.setPoslovnajedinica(rs.getString("nazivposlovnice"));
                        va.setOdjel(rs.getString("nazivodjela"));
                        va.setRashodovan(rs.getBoolean("rashodovan"));
                        va.setdatumIstekaPregleda(DateUtil.getLocalDate(rs.getDate("datumponovogpregleda")));

                        listaVA.add(va);
                    }
               
              
                    
                } catch (SQLException ex) {
                    // A failure during iteration is only logged; the rows read so far are still
                    // delivered and returned.
                    Logger.getLogger(VatrogasniAparatNadzorService.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    try {
                        rs.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(VatrogasniAparatNadzorService.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
 
            // Runs even when the loop stopped early, so the controller can receive a partial or
            // empty list.
            addVatrogasniAparatUI(listaVA);

            return listaVA;

        }

        /**
         * Rebuilds listaVA in ascending order of datumIstekaPregleda. Each apparatus with a
         * non-null date is mapped to that date. Only non-null values enter the one-element list,
         * so index 0 holds that date. Apparatus with a null date never enter the map and are
         * absent after the refill. Keys live in a HashMap, so apparatus that are equal as keys
         * collapse into one.
         */
        private void sortirajVATablicu() {
            Map<NadzorVAtrogasniAparat, LocalDate> map = new HashMap<>();
            ObservableList<LocalDate> listaNajmanjihDatuma = FXCollections.observableArrayList();
            for (int i = 0; i < listaVA.size(); i++) {
                if (listaVA.get(i).getdatumIstekaPregleda() != null) {
                    listaNajmanjihDatuma.add(listaVA.get(i).getdatumIstekaPregleda());
                    FXCollections.sort(listaNajmanjihDatuma, Comparator.nullsLast(Comparator.naturalOrder()));
                    if (listaNajmanjihDatuma.get(0) == null) {
                        map.put(listaVA.get(i), listaNajmanjihDatuma.get(1));
                    } else {
                        map.put(listaVA.get(i), listaNajmanjihDatuma.get(0));
                    }
                    listaNajmanjihDatuma.clear();

                }

            }

            // sortByValue returns a LinkedHashMap, so forEach below visits the keys in date order.
            map = sortByValue(map);
            listaVA.clear();
            map.forEach((k, v) -> listaVA.add(k));
            map.clear();

        }

        /**
         * Sorts the entries by value with nulls last and copies them in that order into a
         * LinkedHashMap, whose insertion order keeps the sort. Values 30, null and 10 come out as
         * 10, 30, null. The input map is not changed.
         */
        public <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {

            Map<K, V> result = new LinkedHashMap<>();
            Stream<Map.Entry<K, V>> st = map.entrySet().stream();

            st.sorted(Comparator.comparing((e) -> e.getValue(), Comparator.nullsLast(Comparator.naturalOrder())))
                    .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));

            return result;
        }

    }
}
