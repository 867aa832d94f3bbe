/*
 * Builds the machine overview for the selected company. One query loads every machine with
 * rashodovan false, joined to its group, business unit, department and name rows. For each result
 * row a second query fetches the latest re-inspection date. The list is then reordered by that
 * date, earliest first, with undated machines at the end. It is passed to
 * MonitoringController.setListaStrojeva on the JavaFX thread and also returned as the task value.
 */
package monitoring;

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

import zastitanaradu.GlavniPanelController;

public class StrojNadzorService extends Service<ObservableList<NadzorStrojPregled>> {

    private final MonitoringController mk;

    public StrojNadzorService(MonitoringController mk) {
        this.mk = mk;
    }

    @Override
    protected Task<ObservableList<NadzorStrojPregled>> createTask() {
        return new StrojNadzorTask();
    }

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
         * Read once when createTask builds the task, so the main query and every per-machine query
         * use the same company id even if the selection changes mid-run.
         */
        private Melrodex t = GlavniPanelController.getOdabranaMelrodex();
        /**
         * Each task fills its own list, which is later handed to the controller as is.
         */
        ObservableList<NadzorStrojPregled> listaStrojeva = FXCollections.observableArrayList();

        public StrojNadzorTask() {

        }

        @Override
        protected ObservableList<NadzorStrojPregled> call() throws Exception {

            Konekcija k = new Konekcija();
            String sql = "SELECT DISTINCT "
                    + " pelsario.id, "
                    + " pelsario.nazivstroja,"
                    + " pelsario.model,"
                    + " pelsario.tvornickibroj,"
                    + " pelsario.inventurnibroj,"
                    + " pelsario.godinaproizvodnje,"
                    + " pelsario.datumstavljanjaupogon, "
                    + " pelsario.vrstastroja, "
                    + " pelsario.napomena, "
                    + " pelsario.proizvodjac, "
                    + " pelsario.sifrastroja,"
                    + " pelsario.rashodovan, "
                    + " tordaren.nazivodjela as odjel ,"
                    + "  mitebex.nazivposlovnice as poslovnajedinica,  "
                    + " grupastrojeva.naziv as grupastrojeva,  "
                    + " nazivstroja.naziv,  "
                    + " nazivstroja.oznaka "
                    + "FROM \n"
                    + "  public.pelsario,  "
                    + " public.grupastrojeva,  "
                    + " public.mitebex,  "
                    + " public.tordaren,  "
                    + " public.nazivstroja "
                    + "WHERE  "
                    + " pelsario.grupastrojeva = grupastrojeva.id AND  "
                    + "  pelsario.poslovnajedinica = mitebex.id AND  "
                    + "  pelsario.odjel = tordaren.id AND  "
                    + "  nazivstroja.id = pelsario.idstroja and "
                    + " idtvrtka='" + t.getId() + "' and "
                    + "rashodovan=false";
            ResultSet rs = k.getResultSet(sql, true);
            KlasaKorisneMetode.ispisiSql(sql);

            try {
                while (rs.next()) {

                    NadzorStrojPregled se = new NadzorStrojPregled();

                    se.setId(rs.getInt("id"));
                    // The code and name shown come from the joined nazivstroja table's oznaka and
                    // naziv columns, not from pelsario.sifrastroja or pelsario.nazivstroja.
                    se.setSifrastroja(rs.getString("oznaka"));
                    se.setNazivstroja(rs.getString("naziv"));
                    se.setProizvodjac(rs.getString("proizvodjac"));
                    se.setModel(rs.getString("model"));
                    se.setTvornickibroj(rs.getString("tvornickibroj"));
                    se.setInventurnibroj(rs.getString("inventurnibroj"));
                    se.setGodinaProizvodnje(rs.getString("godinaproizvodnje"));
                    // rs.getDate returns null when the commissioning date is SQL NULL.
                    se.setDatumStavljanjauPogon(DateUtil.getLocalDate(rs.getDate("datumstavljanjaupogon")));

                    se.setGrupaStroja(rs.getString("grupastrojeva"));
                    se.setVrstaStroja(rs.getString("vrstastroja"));
                    se.setNapomena(rs.getString("napomena"));

                    se.setPoslovnajedinica(rs.getString("poslovnajedinica"));
                    se.setOdjel(rs.getString("odjel"));

                    se.setRashodovan(rs.getBoolean("rashodovan"));
                    // Issues one extra query per machine row while the outer ResultSet is still
                    // open, so a list of n machines costs n+1 queries.
                    se.setdatumIstekaPregleda(dajDatumIstekaPregleda(rs.getInt("id"), t.getId()));

                    listaStrojeva.add(se);

                }
            } catch (SQLException ex) {
                Logger.getLogger(StrojNadzorService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(StrojNadzorService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // Sorting happens before publishing, so the controller only ever receives the ordered
            // list.
            sortirajStrojTablicu();
            addStrojUI(listaStrojeva);
            return listaStrojeva;

        }

        private LocalDate dajDatumIstekaPregleda(int idStroja, int idMelrodex) {
            LocalDate datum = null;

            Konekcija k = new Konekcija();
            // max over an empty match yields one row with SQL NULL, so machines never inspected
            // get a null date.
            String sql = "select max (datumponovogpregleda)as ispitivanje from strojpregled where idstroj='" + idStroja + "' and idtvrtka='" + idMelrodex + "'";
            ResultSet rs = k.getResultSet(sql, true);
            KlasaKorisneMetode.ispisiSql(sql);

            try {
                while (rs.next()) {
                    datum = DateUtil.getLocalDate(rs.getDate("ispitivanje"));
                }
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            return datum;
        }

        /**
         * Maps each machine to its expiry date, or to null, then sorts the map by value and
         * rebuilds listaStrojeva in that order. For example, with A expiring after B and C having
         * no date, the rebuilt order is B, A, C.
         */
        private void sortirajStrojTablicu() {

            // sort items
            Map<NadzorStrojPregled, LocalDate> map = new HashMap<>();
            ObservableList<LocalDate> listaNajmanjihDatuma = FXCollections.observableArrayList();

            for (int i = 0; i < listaStrojeva.size(); i++) {

                // Machines without an expiry date are mapped to null, so they are listed last when
                // the list is rebuilt.
                if (!(listaStrojeva.get(i).getdatumIstekaPregleda() == null)) {
                    // The scratch list holds only the current machine's date at this point,
                    // because it is cleared after each machine.
                    listaNajmanjihDatuma.add(listaStrojeva.get(i).getdatumIstekaPregleda());
                    FXCollections.sort(listaNajmanjihDatuma, Comparator.nullsLast((LocalDate d1, LocalDate d2) -> d1.compareTo(d2)));

                    if (listaNajmanjihDatuma.get(0) == null) {
                        map.put(listaStrojeva.get(i), listaNajmanjihDatuma.get(1));
                    } else {
                        map.put(listaStrojeva.get(i), listaNajmanjihDatuma.get(0));
                    }
                    listaNajmanjihDatuma.clear();
                } else {
                    map.put(listaStrojeva.get(i), null);
                }
            }

            // The result is a LinkedHashMap, so iterating it below follows the sorted order.
            map = sortByValue(map);

            // The same machine objects are re-added, only in the new order.
            listaStrojeva.clear();
            map.forEach((k, v) -> listaStrojeva.add(k));

            map.clear();
        }

        /**
         * Streams the entries, sorts them by value in natural order with nulls last, and uses
         * forEachOrdered so the LinkedHashMap receives them in sorted order. The input map is left
         * unchanged. Entries with equal values keep the order in which the input map iterated
         * them.
         */
        public <K, V extends Comparable<? super V>> Map<K, V>
                sortByValue(Map<K, V> map) {
            Map<K, V> result = new LinkedHashMap<>();
            Stream<Map.Entry<K, V>> st = map.entrySet().stream();

            st.sorted(Comparator.comparing(e -> e.getValue(), Comparator.nullsLast(Comparator.naturalOrder())))
                    .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));

            return result;
        }
    }
}
