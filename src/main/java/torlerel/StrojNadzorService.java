/*
 * Loads, on a background thread, the selected company's machines that are not written off, each
 * paired with its latest re-inspection date, and turns every row into a NadzorStrojPregled. The
 * finished list goes to the controller on the JavaFX thread and is also returned as the task's
 * value. Each start of the service creates a fresh task, which reads the selected company at that
 * moment. The task also has a helper pair that reorders the list by inspection date, with undated
 * machines dropped.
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

import monitoring.NadzorStrojPregled;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

public class StrojNadzorService extends Service<ObservableList<NadzorStrojPregled>> {

    private final TorleRelController mk;

    public StrojNadzorService(TorleRelController mk) {

        this.mk = mk;
    }

    @Override
    protected Task<ObservableList<NadzorStrojPregled>> createTask() {
        return new StrojNadzorTask();
    }

    /**
     * setListaStrojeva is handed to Platform.runLater because it touches controller state, which
     * must only change on the JavaFX application thread and not on the worker running call().
     */
    private void addStrojUI(ObservableList<NadzorStrojPregled> listaStrojeva) {
        Platform.runLater(new Runnable() {

            @Override
            public void run() {

                mk.setListaStrojeva(listaStrojeva);

            }
        });
    }

    private class StrojNadzorTask extends Task<ObservableList<NadzorStrojPregled>> {

        /**
         * Captured when the task object is built, so a company chosen after the service starts
         * does not affect that run.
         */
        private Melrodex t = GlavniPanelController.getOdabranaMelrodex();

        /**
         * Filled by call() and then reordered in place by sortirajStrojTablicu, so both work on
         * this one instance, which is also the list given to the controller.
         */
        ObservableList<NadzorStrojPregled> listaStrojeva = FXCollections.observableArrayList();

        public StrojNadzorTask() {

        }

        @Override
        protected ObservableList<NadzorStrojPregled> call() throws Exception {

            Konekcija k = new Konekcija();

            // pelsario tvrtke koji nisu rashodovani, uz datum zadnjeg ponovnog pregleda
            String sql = "select pr.ispitivanje,st.* from"
                    + "(SELECT DISTINCT  pelsario.*,  tordaren.nazivodjela as odjelnaziv ,  "
                    + "mitebex.nazivposlovnice as poslovnajedinicanaziv,   "
                    + "grupastrojeva.naziv as grupastrojevanaziv,   nazivstroja.naziv,   "
                    + "nazivstroja.oznaka FROM   public.pelsario,   public.grupastrojeva,   "
                    + "public.mitebex,   public.tordaren,   public.nazivstroja   "
                    + "WHERE   pelsario.grupastrojeva = grupastrojeva.id AND    pelsario.poslovnajedinica = mitebex.id   "
                    + "AND    pelsario.odjel = tordaren.id AND    nazivstroja.id = pelsario.idstroja and rashodovan=false    "
                    + ")st "
                    + "left join"
                    + "(select max (datumponovogpregleda)as ispitivanje,idstroj from strojpregled group by idstroj )   pr on (pr.idstroj = st.id ) "
                    + " where  idtvrtka='" + t.getId() + "' order by ispitivanje";

            // The left join keeps machines that have no strojpregled rows. For those, ispitivanje
            // is null.
            ResultSet rs = k.getResultSet(sql, true);
            KlasaKorisneMetode.ispisiSql(sql);
            try {
                while (rs.next()) {
                    NadzorStrojPregled se = new NadzorStrojPregled();
                    se.setId(rs.getInt("id"));
                    se.setSifrastroja(rs.getString("oznaka"));
                    se.setNazivstroja(rs.getString("naziv"));
                    se.setProizvodjac(rs.getString("proizvodjac"));
                    se.setModel(rs.getString("model"));
                    se.setTvornickibroj(rs.getString("tvornickibroj"));
                    se.setInventurnibroj(rs.getString("inventurnibroj"));
                    se.setGodinaProizvodnje(rs.getString("godinaproizvodnje"));
                    se.setDatumStavljanjauPogon(DateUtil.getLocalDate(rs.getDate("datumstavljanjaupogon")));
                    se.setGrupaStroja(rs.getString("grupastrojevanaziv"));
                    se.setVrstaStroja(rs.getString("vrstastroja"));
                    se.setNapomena(rs.getString("napomena"));
                    se.setPoslovnajedinica(rs.getString("poslovnajedinicanaziv"));
                    se.setOdjel(rs.getString("odjelnaziv"));
                    se.setRashodovan(rs.getBoolean("rashodovan"));
                    se.setdatumIstekaPregleda(DateUtil.getLocalDate(rs.getDate("ispitivanje")));
                    listaStrojeva.add(se);

                }
            } catch (SQLException ex) {
                Logger.getLogger(StrojNadzorService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                // Closing happens in finally so the result set is released whether or not
                // iteration failed.
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(StrojNadzorService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // The controller receives the list from inside call(), so the table can update before
            // the service itself reports success.
            addStrojUI(listaStrojeva);
            return listaStrojeva;

        }

        /**
         * Machines with a null date are skipped and so vanish from the list after it is rebuilt.
         * For each dated machine, the temporary list holds just that one date, so get(0) is the
         * machine's own date. Example: dates D2, none, D1 with D1 earlier gives the order [third,
         * first].
         */
        private void sortirajStrojTablicu() {
            Map<NadzorStrojPregled, LocalDate> map = new HashMap<>();
            ObservableList<LocalDate> listaNajmanjihDatuma = FXCollections.observableArrayList();
            for (int i = 0; i < listaStrojeva.size(); i++) {
                if (listaStrojeva.get(i).getdatumIstekaPregleda() != null) {
                    listaNajmanjihDatuma.add(listaStrojeva.get(i).getdatumIstekaPregleda());
                    FXCollections.sort(listaNajmanjihDatuma,Comparator.nullsLast(Comparator.naturalOrder()));

                    if (listaNajmanjihDatuma.get(0) == null) {
                        map.put(listaStrojeva.get(i), listaNajmanjihDatuma.get(1));
                    } else {
                        map.put(listaStrojeva.get(i), listaNajmanjihDatuma.get(0));
                    }

                    listaNajmanjihDatuma.clear();
                }
            }
            map = sortByValue(map);
            // The list is cleared only after the sorted map is built, because the map's keys are
            // the only remaining copy of the dated machines.
            listaStrojeva.clear();
            map.forEach((k, v) -> {
                listaStrojeva.add(k);
            });
            map.clear();

        }

        /**
         * Entries are sorted by value in ascending order with nulls last. A LinkedHashMap keeps
         * that order for later iteration. Ties keep whatever order the source map's iteration
         * gave.
         */
        public <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
            Map<K, V> result = new LinkedHashMap<>();

            Stream<Map.Entry<K, V>> st = map.entrySet().stream();

            st.sorted(Comparator.comparing(e -> e.getValue(),
                Comparator.nullsLast(Comparator.naturalOrder()))).forEachOrdered(e -> {
                result.put(e.getKey(), e.getValue());
            });

            return result;
        }

    }
}
