/*
 * Loads devices of the selected Melrodex whose rashodovan flag is false, each with the latest
 * next-inspection date found in uredjajpregled. It then hands them to the TorleRelController. Each
 * service start creates a fresh TalroRioNadzorTask, which runs one SQL query and maps every row to
 * a NadzorMjerniInstrumentPregled. It posts the list to the controller on the FX application
 * thread and returns the same list. The list's order is the query's order by on that date, not a
 * sort in Java.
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

import monitoring.NadzorMjerniInstrumentPregled;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

public class TalroRioService extends Service<ObservableList<NadzorMjerniInstrumentPregled>> {

    /**
     * Receives each loaded list, and is only touched inside Platform.runLater.
     */
    private final TorleRelController mk;

    public TalroRioService(TorleRelController mk) {
        this.mk = mk;
    }

    @Override
    protected Task<ObservableList<NadzorMjerniInstrumentPregled>> createTask() {
        return new TalroRioNadzorTask();
    }

    /**
     * The task's call() runs off the FX thread, so the controller update is queued onto the
     * application thread.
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
         * Captured at task construction, so each service start uses whichever Melrodex is selected
         * at that moment.
         */
        private Melrodex t = GlavniPanelController.getOdabranaMelrodex();

        ObservableList<NadzorMjerniInstrumentPregled> listaTalroRio = FXCollections.observableArrayList();

        public TalroRioNadzorTask() {
        }

        @Override
        protected ObservableList<NadzorMjerniInstrumentPregled> call() throws Exception {
            Konekcija k = new Konekcija();
            // The inner query joins each uredjaj row to its mitebex, tordaren, grupastrojeva and
            // nazivstroja rows, aliasing the columns the loop reads by name. The left join adds
            // ispitivanje, the greatest datumponovogpregleda per device, so devices with no
            // uredjajpregled row still appear, with ispitivanje null. The outer where keeps rows
            // for the selected Melrodex's id with rashodovan false.
            String sql
                    = "select  isp.ispitivanje,uredjaj.* from ( "
                    + "SELECT DISTINCT  "
                    + "nazivstroja.id as uredjajid, "
                    + "   nazivstroja.oznaka,"
                    + "   nazivstroja.naziv,"
                    + "   mitebex.nazivposlovnice as poslovnajedinica,"
                    + "   tordaren.nazivodjela,"
                    + "   uredjaj.*, "
                    + "   grupastrojeva.naziv as grupastrojevanaziv "
                    + " FROM "
                    + "  public.uredjaj,"
                    + "  public.mitebex,"
                    + "   public.tordaren,"
                    + "   public.grupastrojeva,"
                    + "   public.nazivstroja"
                    + " WHERE \n"
                    + "  uredjaj.poslovnajedinica = mitebex.id AND  "
                    + "uredjaj.odjel = tordaren.id AND  "
                    + "uredjaj.grupastrojeva = grupastrojeva.id AND    "
                    + "nazivstroja.id= uredjaj.iduredjaj ) uredjaj    "
                    + "left join \n"
                    + "    (\n"
                    + "    select max (datumponovogpregleda)as ispitivanje,iduredjaj \n"
                    + "    from uredjajpregled \n"
                    + "    group by iduredjaj  \n"
                    + "    )isp on (isp.iduredjaj = uredjaj.id )\n"
                    + "where  idtvrtka='" + t.getId() + "'  and rashodovan=false order by ispitivanje ";
            ResultSet rs = k.getResultSet(sql, true);

            KlasaKorisneMetode.ispisiSql(sql);

            NadzorMjerniInstrumentPregled mip = null;
            try {
                while (rs.next()) {
                    mip = new NadzorMjerniInstrumentPregled();
                    // nazivstroja.id is aliased to uredjajid, so this id is the uredjaj table's
                    // own id.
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

                    mip.setGrupaStroja(rs.getString("grupastrojevanaziv"));
                    mip.setVrstaStroja(rs.getString("vrstastroja"));
                    mip.setNapomena(rs.getString("napomena"));
                    mip.setPoslovnajedinica(rs.getString("poslovnajedinica"));
                    mip.setOdjel(rs.getString("nazivodjela"));
                    mip.setRashodovan(rs.getBoolean("rashodovan"));
                    mip.setVlasnistvo(rs.getString("vlasnistvo"));
                    // Null when the device has no inspection rows, because of the left join.
                    mip.setdatumIstekaPregleda(DateUtil.getLocalDate(rs.getDate("ispitivanje")));
                    listaTalroRio.add(mip);
                }
            } catch (SQLException ex) {

                // Only logged; rows mapped before the failure stay in the list and are still
                // returned.
                Logger.getLogger(TalroRioNadzorTask.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    // In finally so the result set is closed after both normal and failed reads.
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(TalroRioNadzorTask.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // The controller receives the same list instance the task returns, so both share it.
            addTalroRioUI(listaTalroRio);

            return listaTalroRio;

        }

        /**
         * Rebuilds listaTalroRio ordered by expiry date. Each dated device is mapped to a date
         * taken from a one-element list, which is just the device's own date. Devices with a null
         * date are skipped, so they are absent from the rebuilt list. The map is cleared at the
         * end, leaving only the reordered list.
         */
        private void sortirajTalroRioTablicu() {

            Map<NadzorMjerniInstrumentPregled, LocalDate> map = new HashMap<>();
            ObservableList<LocalDate> listaNajmanjihDatuma = FXCollections.observableArrayList();
            for (int i = 0; i < listaTalroRio.size(); i++) {
                if (listaTalroRio.get(i).getdatumIstekaPregleda() != null) {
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
            //urediti po value i vratiti u observable list sa sortiranim podacima
            map = sortByValue(map);
            listaTalroRio.clear();
            map.forEach((k, v) -> listaTalroRio.add(k));
            map.clear();

        }

        /**
         * Sorts entries ascending by value with nulls last and keeps that order in a
         * LinkedHashMap. For example, values C, A, B iterate as A, B, C.
         */
        public <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
            Map<K, V> result = new LinkedHashMap<>();
            Stream<Map.Entry<K, V>> st = map.entrySet().stream();
            st.sorted(Comparator.comparing(e -> e.getValue(), Comparator.nullsLast(Comparator.naturalOrder())))
                    .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));

            return result;
        }

    }

}
