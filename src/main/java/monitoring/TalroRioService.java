/*
 * Loads in the background the devices of the selected Melrodex that are not marked rashodovan,
 * gives each its latest re-inspection date, and orders them by that date for MonitoringController.
 * On each start, createTask builds a new TalroRioNadzorTask. Its call() maps each joined row into
 * a NadzorMjerniInstrumentPregled and runs a MAX query per device for the date. It then sorts the
 * list with sortirajTalroRioTablicu and sortByValue, posts it to the controller on the JavaFX
 * thread, and returns it as the Service value.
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

public class TalroRioService extends Service<ObservableList<NadzorMjerniInstrumentPregled>> {

    private final MonitoringController mk;

    public TalroRioService(MonitoringController mk) {
        this.mk = mk;
    }

    @Override
    protected Task<ObservableList<NadzorMjerniInstrumentPregled>> createTask() {
        return new TalroRioNadzorTask();
    }

    /**
     * Runs on the JavaFX application thread through runLater, because the task itself works on a
     * background thread.
     */
    private void addTalroRioUI(ObservableList<NadzorMjerniInstrumentPregled> listaTalroRio) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                mk.setListaTalroRio(listaTalroRio);
            }
        });
    }

    class TalroRioNadzorTask extends Task<ObservableList<NadzorMjerniInstrumentPregled>> {

        /**
         * Captured when the task is constructed, so one run queries a single Melrodex id
         * throughout.
         */
        private Melrodex t = GlavniPanelController.getOdabranaMelrodex();
        ObservableList<NadzorMjerniInstrumentPregled> listaTalroRio = FXCollections.observableArrayList();

        public TalroRioNadzorTask() {

        }

        @Override
        protected ObservableList<NadzorMjerniInstrumentPregled> call() throws Exception {

            Konekcija k = new Konekcija();

            // The implicit inner joins mean a device appears only if its business unit,
            // department, machine group and name rows all exist. Rows are limited to the selected
            // Melrodex and to rashodovan false.
            String sql = "SELECT \n"
                    + "  nazivstroja.oznaka, \n"
                    + "  nazivstroja.naziv, \n"
                    + "  mitebex.nazivposlovnice as poslovnajedinica, \n"
                    + "  tordaren.nazivodjela, \n"
                    + "  uredjaj.vlasnistvo, \n"
                    + "  uredjaj.rashodovan, \n"
                    + "  uredjaj.sifrauredjaja, \n"
                    + "  uredjaj.idtvrtka, \n"
                    + "  uredjaj.dokumentovlasnistvu, \n"
                    + "  uredjaj.proizvodjac, \n"
                    + "  uredjaj.datumkreiranja, \n"
                    + "  uredjaj.podatkeupisao, \n"
                    + "  uredjaj.odjel, \n"
                    + "  uredjaj.poslovnajedinica, \n"
                    + "  uredjaj.napomena, \n"
                    + "  uredjaj.vrstastroja, \n"
                    + "  uredjaj.datumstavljanjaupogon, \n"
                    + "  uredjaj.godinaproizvodnje, \n"
                    + "  uredjaj.inventurnibroj, \n"
                    + "  uredjaj.tvornickibroj, \n"
                    + "  uredjaj.model, \n"
                    + "  uredjaj.nazivuredjaja, \n"
                    + "  uredjaj.id, \n"
                    + "  grupastrojeva.naziv as grupastrojeva\n"
                    + "FROM \n"
                    + "  public.uredjaj, \n"
                    + "  public.mitebex, \n"
                    + "  public.tordaren, \n"
                    + "  public.grupastrojeva, \n"
                    + "  public.nazivstroja\n"
                    + "WHERE \n"
                    + "  uredjaj.poslovnajedinica = mitebex.id AND\n"
                    + "  uredjaj.odjel = tordaren.id AND\n"
                    + "  uredjaj.grupastrojeva = grupastrojeva.id AND\n"
                    + "  nazivstroja.id = uredjaj.iduredjaj and  idtvrtka='" + t.getId() + "'  and rashodovan=false";
            ResultSet rs = k.getResultSet(sql, true);

            KlasaKorisneMetode.ispisiSql(sql);

            NadzorMjerniInstrumentPregled mip = null;

            try {
                // Each row becomes one device; unlike the object list, no running number is
                // assigned here.
                while (rs.next()) {
                    mip = new NadzorMjerniInstrumentPregled();
                    mip.setId(rs.getInt("id"));
                    mip.setSifrastroja(rs.getString("oznaka"));
                    mip.setNazivstroja(rs.getString("naziv"));
                    mip.setProizvodjac(rs.getString("proizvodjac"));
                    mip.setModel(rs.getString("model"));
                    mip.setTvornickibroj(rs.getString("tvornickibroj"));

                    mip.setInventurnibroj(rs.getString("inventurnibroj"));
                    mip.setDokazOVlasnistvu(rs.getString("dokumentovlasnistvu"));
                    mip.setGodinaProizvodnje(rs.getString("godinaproizvodnje"));
                    mip.setDatumStavljanjauPogon(DateUtil.getLocalDate(rs.getDate("datumstavljanjaupogon")));
                    mip.setGrupaStroja(rs.getString("grupastrojeva"));
                    mip.setVrstaStroja(rs.getString("vrstastroja"));
                    mip.setNapomena(rs.getString("napomena"));
                    mip.setPoslovnajedinica(rs.getString("poslovnajedinica"));
                    mip.setOdjel(rs.getString("nazivodjela"));
                    mip.setRashodovan(rs.getBoolean("rashodovan"));
                    mip.setVlasnistvo(rs.getString("vlasnistvo"));
                    // One extra query per device fetches its date, so load time grows with the
                    // number of devices.
                    mip.setdatumIstekaPregleda(dajDatumIstekaPregleda(rs.getInt("id"), t.getId()));
                    listaTalroRio.add(mip);
                }
            } catch (SQLException ex) {
                // On a SQL error the devices already read are kept and still sorted and handed on.
                Logger.getLogger(TalroRioNadzorTask.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(TalroRioNadzorTask.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // The sort must follow the loop, because it orders the devices by the dates set there.
            sortirajTalroRioTablicu();
            addTalroRioUI(listaTalroRio);
            return listaTalroRio;
        }

        private LocalDate dajDatumIstekaPregleda(int idTalroRio, int idMelrodex) {
            LocalDate datum = null;
            Konekcija k = new Konekcija();
            // MAX without GROUP BY returns exactly one row, even when the device has no inspection
            // records; in that case the column is SQL NULL, so the loop below runs once.
            String sql = "select max (datumponovogpregleda)as ispitivanje from uredjajpregled where iduredjaj='" + idTalroRio + "' and idtvrtka='" + idMelrodex + "'";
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

        private void sortirajTalroRioTablicu() {
            // Unlike the object table, a device whose date is null is never put into the map, so
            // rebuilding the list from the map leaves it out of the result the controller
            // receives.
            Map<NadzorMjerniInstrumentPregled, LocalDate> map = new HashMap<>();
            ObservableList<LocalDate> listaNajmanjihDatuma = FXCollections.observableArrayList();
            for (int i = 0; i < listaTalroRio.size(); i++) {
                if (listaTalroRio.get(i).getdatumIstekaPregleda() != null) {

                    // The list is cleared at the end of each pass, so it holds only this device's
                    // date, and that date is what the map stores.
                    listaNajmanjihDatuma.add(listaTalroRio.get(i).getdatumIstekaPregleda());

                    FXCollections.sort(listaNajmanjihDatuma, Comparator.nullsLast(Comparator.naturalOrder()));

                    if (listaNajmanjihDatuma.get(0) == null) {
                        map.put(listaTalroRio.get(i), listaNajmanjihDatuma.get(1));
                    } else {
                        map.put(listaTalroRio.get(i), listaNajmanjihDatuma.get(0));

                    }

                    listaNajmanjihDatuma.clear();
                }

            }
            // The sorted LinkedHashMap fixes the order in which forEach re-adds the devices, from
            // earliest date to latest.
            map = sortByValue(map);
            listaTalroRio.clear();
            map.forEach((k, v) -> {

                listaTalroRio.add(k);

            });

            map.clear();
        }

        /**
         * Streams the entries sorted by value and inserts them into a LinkedHashMap, which keeps
         * that order; the input map is left unchanged. The nullsLast comparator has no effect for
         * this caller, since sortirajTalroRioTablicu stores no null values.
         */
        public <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {

            Map<K, V> result = new LinkedHashMap<>();
            Stream<Map.Entry<K, V>> st = map.entrySet().stream();

            st.sorted(Map.Entry.<K, V>comparingByValue(Comparator.nullsLast(Comparator.naturalOrder())))
                    .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));

            return result;
        }

    }
}
