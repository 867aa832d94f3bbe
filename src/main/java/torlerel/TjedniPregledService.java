/*
 * Gathers upcoming review and expiry dates for the entity returned by
 * GlavniPanelController.getOdabranaMelrodex() into one map, doing the database reads on a JavaFX
 * background task. Each run of the service creates a fresh SjednicaOdboraNadzorTask. Its call()
 * first fills per-category lists from BazaTorleRel result sets, then removes repeated employee
 * rows, then flattens everything into listaDatuma. Each key is a category label plus a counter
 * shared by all categories, and each value pairs the source row object with its date. The finished
 * map is returned as the task's value and, when a controller was given, also passed to
 * TjedniPregledController.setListaTjedniRaspored on the FX application thread.
 */
package torlerel;

import Utill.DateUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.util.Pair;

import monitoring.DjelatnikPregled;
import monitoring.FROPregled;
import monitoring.NadzorMjerniInstrumentPregled;
import monitoring.NadzorStrojPregled;
import monitoring.ObjektNadzor;

import mitara.ObjekatEvidencijaPregleda;

import zastitanaradu.GlavniPanelController;

/**
 * The Service value type is the flattened schedule: a unique label such as "STROJ 12" mapped to a
 * Pair of the source object and its date.
 */
public class TjedniPregledService extends Service<Map<String, Pair<Object, LocalDate>>> {

    /**
     * Selects which date getter filtrirajListuDjelatnika uses when it looks for repeated employee
     * rows; each constant matches one of the four employee lists.
     */
    public enum Opcije {
        ozo, garterel, solveFen, ljecnicki
    }
    /**
     * Stays null when the no-argument constructor is used, and then results reach callers only
     * through the Service value.
     */
    private TjedniPregledController controller = null;

    public TjedniPregledService() {
    }

    /**
     * The controller receives each finished map through addTjedniRasporedUI, so it must be able to
     * take setListaTjedniRaspored calls on the FX thread.
     */
    public TjedniPregledService(TjedniPregledController controller) {
        this.controller = controller;
    }

    /**
     * Service calls this on every start or restart, so each run gets a new task with empty lists
     * and a fresh datumSjedniceOdbora, and nothing carries over from an earlier run.
     */
    @Override
    protected Task<Map<String, Pair<Object, LocalDate>>> createTask() {
        return new SjednicaOdboraNadzorTask();
    }

    /**
     * Called from the background thread inside call(); the hand-off is wrapped in runLater because
     * JavaFX controls may only be touched on the FX application thread.
     */
    private void addTjedniRasporedUI(Map<String, Pair<Object, LocalDate>> raspored) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the Runnable, so a service built without a controller
                // just skips the UI update and the task still completes normally.
                if (controller != null) {
                    controller.setListaTjedniRaspored(raspored);
                }
            }
        });
    }

    /**
     * Holds all per-run state. Each list is filled by one popuni method and read only by
     * popuniDatume, so call() must run the loaders before it.
     */
    class SjednicaOdboraNadzorTask extends Task<Map<String, Pair<Object, LocalDate>>> {

        /**
         * Filled only by popuniDatume and then shared by reference with both the UI callback and
         * the task's return value.
         */
        private final Map<String, Pair<Object, LocalDate>> listaDatuma = new HashMap<>();
        /**
         * The four employee lists hold the same DjelatnikPregled objects, because
         * popuniDatumeDjelatnika adds every row to all four; only the duplicate filtering differs
         * per list.
         */
        private final ObservableList<DjelatnikPregled> listaDjelatnikGarterel = FXCollections.observableArrayList();
        private final ObservableList<ObjektNadzor> listaObjekti = FXCollections.observableArrayList();
        private final ObservableList<DjelatnikPregled> ozo = FXCollections.observableArrayList();
        private final ObservableList<ObjekatEvidencijaPregleda> listaOep = FXCollections.observableArrayList();
        private final ObservableList<DjelatnikPregled> listaDjelatnikLjecnicki = FXCollections.observableArrayList();
        private final ObservableList<DjelatnikPregled> listaDjelatnikSolveFen = FXCollections.observableArrayList();
        private final ObservableList<FROPregled> listaFRO = FXCollections.observableArrayList();
        private final ObservableList<NadzorStrojPregled> listaStrojeva = FXCollections.observableArrayList();
        private final ObservableList<NadzorMjerniInstrumentPregled> listaTalroRio = FXCollections.observableArrayList();
        private final ObservableList<NadzorVAtrogasniAparat> listaMelmeDor = FXCollections.observableArrayList();
        /**
         * Holds the date from the last row returned by dajSjednicuTjedni; popuniDatume later moves
         * it forward by three months in place, and it stays null when no row was read.
         */
        LocalDate datumSjedniceOdbora = null;

        /**
         * The order matters. Employee rows must be loaded before the four filters run, and the
         * session date must be loaded before popuniDatume adds three months to it. The UI push
         * comes last, so the controller only ever sees a finished map.
         */
        @Override
        protected Map<String, Pair<Object, LocalDate>> call() throws Exception {
            popuniDatumeDjelatnika();
            filtrirajListuDjelatnika(ozo, Opcije.ozo);
            filtrirajListuDjelatnika(listaDjelatnikGarterel, Opcije.garterel);
            filtrirajListuDjelatnika(listaDjelatnikLjecnicki, Opcije.ljecnicki);
            filtrirajListuDjelatnika(listaDjelatnikSolveFen, Opcije.solveFen);
            // Each loader below catches and logs its own SQLException, so one failing query leaves
            // only that category short (keeping any rows read before the error) while the rest
            // still load.
            popuniFRO();
            popuniObjekt();
            popuniStroj();
            popuniSjednicu();
            popuniMjerneUredjaje();
            popuniVatrogasneAparate();
            // Builds the map once every list is complete; running it earlier would drop whatever
            // the later loaders add.
            popuniDatume();
            addTjedniRasporedUI(listaDatuma);
            return listaDatuma;
        }

        /**
         * Turns every loaded row into one map entry. Because j keeps counting across the
         * categories, a run with two OZO dates and one FRO row gives "OZO 0", "OZO 1" and "FRO 2",
         * so keys never collide. HashMap does not keep this insertion order when iterated.
         */
        private void popuniDatume() {
            int j = 0;
            for (DjelatnikPregled dozo : ozo) {
                // Employee entries are added only when the date for that category is set. FRO,
                // object, machine, instrument and extinguisher rows below are added even when
                // their date is null, giving a Pair with a null date.
                if (dozo.getOzo() != null) {
                    listaDatuma.put("OZO " + j++, new Pair(dozo, dozo.getOzo()));
                }
            }

            for (DjelatnikPregled dp : listaDjelatnikGarterel) {
                if (dp.getGarterel() != null) {
                    listaDatuma.put("OSPOSOBLJAVANJA " + j++, new Pair(dp, dp.getGarterel()));
                }
            }

            for (DjelatnikPregled dp : listaDjelatnikLjecnicki) {
                if (dp.getDatumIstekaLJPregleda() != null) {
                    listaDatuma.put("LIJEČNIČKI " + j++, new Pair(dp, dp.getDatumIstekaLJPregleda()));
                }
            }

            for (DjelatnikPregled d : listaDjelatnikSolveFen) {
                if (d.getOstaliPregled() != null) {
                    listaDatuma.put("PREGLED " + j++, new Pair(d, d.getOstaliPregled()));
                }
            }

            for (FROPregled fro : listaFRO) {
                listaDatuma.put("FRO " + j++, new Pair(fro, fro.getdatumIstekaPregleda()));
            }

            for (ObjektNadzor on : listaObjekti) {
                listaDatuma.put("OBJEKAT " + j++, new Pair(on, on.getDatumPonovogLanlalix()));
            }

            for (NadzorStrojPregled nsp : listaStrojeva) {
                listaDatuma.put("STROJ " + j++, new Pair(nsp, nsp.getdatumIstekaPregleda()));
            }

            // next board session is due three months after the last one
            if (datumSjedniceOdbora != null) {
                // plusMonths keeps the day of month where it can and otherwise falls back to the
                // last valid day, so a last session on the 31st lands on the 30th when the target
                // month is shorter. The Pair holds the date as both key and value because no row
                // object exists for a session.
                datumSjedniceOdbora = datumSjedniceOdbora.plusMonths(3);
                listaDatuma.put("SJEDNICA " + j++, new Pair(datumSjedniceOdbora, datumSjedniceOdbora));
            }

            for (NadzorMjerniInstrumentPregled mi : listaTalroRio) {
                listaDatuma.put("MJERNI-UREĐAJ " + j++, new Pair(mi, mi.getdatumIstekaPregleda()));
            }

            for (NadzorVAtrogasniAparat va : listaMelmeDor) {
                listaDatuma.put("VATROGASNI-APARAT " + j++, new Pair(va, va.getdatumIstekaPregleda()));
            }
        }

        /**
         * Reads measuring points for the selected entity by its id; each row becomes one
         * FROPregled whose "ispitivanje" date is the date shown in the schedule.
         */
        private void popuniFRO() {
            ResultSet rs = BazaTorleRel.dajMjernaMjestaTjedni(GlavniPanelController.getOdabranaMelrodex().getId());
            FROPregled mm = null;
            try {
                while (rs.next()) {
                    mm = new FROPregled();
                    mm.setId(rs.getInt("id"));
                    mm.setNazivMjernogMjesta(rs.getString("nazivmjernogmjrsta"));
                    mm.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                    mm.setOdjel(rs.getString("odjelnaziv"));
                    mm.setMjestoAdresa(rs.getString("mjestoadresa"));
                    mm.setOznakaLokacije(rs.getString("oznakalokacije"));
                    // DateUtil.getLocalDate converts the SQL date for the domain object; whatever
                    // it gives for a NULL column is what popuniDatume stores.
                    mm.setdatumIstekaPregleda(DateUtil.getLocalDate(rs.getDate("ispitivanje")));
                    listaFRO.add(mm);
                }
            } catch (SQLException ex) {
                Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        /**
         * Unlike popuniFRO, this passes the whole selected entity to BazaTorleRel rather than its
         * id. The object's schedule date comes from "datumponovogispitivanja".
         */
        private void popuniObjekt() {
            ResultSet rs = BazaTorleRel.dajObjekteTjedni(GlavniPanelController.getOdabranaMelrodex());
            ObjektNadzor oi = null;
            try {
                while (rs.next()) {
                    oi = new ObjektNadzor();
                    oi.setId(rs.getInt("id"));
                    oi.setAdresa(rs.getString("adresa"));
                    oi.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                    oi.setNazivObjekta(rs.getString("nazivodjela"));
                    oi.setDatumPonovogLanlalix(DateUtil.getLocalDate(rs.getDate("datumponovogispitivanja")));
                    listaObjekti.add(oi);
                }
            } catch (SQLException ex) {
                Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        /**
         * Copies every column of a fire extinguisher row into NadzorVAtrogasniAparat, though only
         * the object and its "datumponovogpregleda" date end up in the schedule map.
         */
        private void popuniVatrogasneAparate() {
            NadzorVAtrogasniAparat va;
            ResultSet rs = BazaTorleRel.dajVatrogasneAparateTjedni(GlavniPanelController.getOdabranaMelrodex());
            try {
                while (rs.next()) {
                    va = new NadzorVAtrogasniAparat();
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
                    listaMelmeDor.add(va);
                }
            } catch (SQLException ex) {
                Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        /**
         * Builds one NadzorStrojPregled per machine row; the "ispitivanje" column supplies the
         * date placed under the "STROJ" labels.
         */
        private void popuniStroj() {
            NadzorStrojPregled se;
            ResultSet rs = BazaTorleRel.dajStrojeveTjedni(GlavniPanelController.getOdabranaMelrodex());
            try {
                while (rs.next()) {
                    se = new NadzorStrojPregled();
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
                Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        /**
         * Reads board sessions for the selected entity and keeps a single date, not a list.
         */
        private void popuniSjednicu() {
            ResultSet rs = BazaTorleRel.dajSjednicuTjedni(GlavniPanelController.getOdabranaMelrodex());
            try {
                // Each row overwrites the field, so the result depends on the query's row order:
                // with several rows only the last one counts.
                while (rs.next()) {
                    datumSjedniceOdbora = DateUtil.getLocalDate(rs.getDate("datumsjednice"));
                }
            } catch (SQLException ex) {
                Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        /**
         * Fills listaTalroRio with NadzorMjerniInstrumentPregled rows; their "ispitivanje" date
         * becomes the "MJERNI-UREĐAJ" entry date.
         */
        private void popuniMjerneUredjaje() {
            ResultSet rs = BazaTorleRel.dajMjerneUredjajeTjedni(GlavniPanelController.getOdabranaMelrodex());
            NadzorMjerniInstrumentPregled mip = null;
            try {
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
                    mip.setGrupaStroja(rs.getString("grupastrojevanaziv"));
                    mip.setVrstaStroja(rs.getString("vrstastroja"));
                    mip.setNapomena(rs.getString("napomena"));
                    mip.setPoslovnajedinica(rs.getString("poslovnajedinica"));
                    mip.setOdjel(rs.getString("nazivodjela"));
                    mip.setRashodovan(rs.getBoolean("rashodovan"));
                    mip.setVlasnistvo(rs.getString("vlasnistvo"));
                    mip.setdatumIstekaPregleda(DateUtil.getLocalDate(rs.getDate("ispitivanje")));
                    listaTalroRio.add(mip);
                }
            } catch (SQLException ex) {
                Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(TjedniPregledService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        /**
         * Reads employee rows for the selected entity's id and fills all four employee lists. Each
         * row carries four separate dates, and each list later serves one of those dates.
         */
        private void popuniDatumeDjelatnika() {
            DjelatnikPregled d = null;
            // The same employee id may come back in more than one row; those repeats are what
            // filtrirajListuDjelatnika later removes.
            ResultSet rs1 = BazaTorleRel.dajDjelatnikTjedni(GlavniPanelController.getOdabranaMelrodex().getId());
            try {
                while (rs1.next()) {
                    d = new DjelatnikPregled();
                    d.setOzo(DateUtil.getLocalDate(rs1.getDate("ozo")));
                    d.setDatumIstekaLJPregleda(DateUtil.getLocalDate(rs1.getDate("ljecnickipregled")));
                    d.setGarterel(DateUtil.getLocalDate(rs1.getDate("garterel")));
                    d.setOstaliPregled(DateUtil.getLocalDate(rs1.getDate("solvefen")));
                    d.setId(rs1.getInt("id"));
                    d.setPoslovnaJedinica(rs1.getString("nazivposlovnice"));
                    d.setOdjel(rs1.getString("nazivodjela"));
                    d.setOIB(rs1.getString("oib"));
                    d.setIme(rs1.getString("ime"));
                    d.setPrezime(rs1.getString("prezime"));
                    // The same object goes into all four lists, so a change made to one
                    // DjelatnikPregled shows through every list, while removing it from one list
                    // leaves the others unchanged.
                    ozo.add(d);
                    listaDjelatnikLjecnicki.add(d);
                    listaDjelatnikGarterel.add(d);
                    listaDjelatnikSolveFen.add(d);
                }
            } catch (SQLException ex) {
                Logger.getLogger(DjelatnikGarterelPopupController.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs1.close();
                } catch (SQLException ex) {
                    Logger.getLogger(DjelatnikGarterelPopupController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        // drops entries repeating the same (employee id, date) pair for the chosen option
        private void filtrirajListuDjelatnika(ObservableList<DjelatnikPregled> items, Opcije o) {
            // Keeps the first row for each (id, date) pair and drops later ones, one list at a
            // time. Example: id 7 appears twice with the same OZO date but two different medical
            // dates; the ozo list keeps one row, and listaDjelatnikLjecnicki keeps both. A null
            // date counts as a value in Pair equality, so repeated rows with the same id and no
            // date also collapse to one.
            HashSet<Pair<Integer, LocalDate>> filter = new HashSet<>();
            switch (o) {
                case ozo: {
                    // HashSet.add returns false for a pair it has already seen, and removeIf then
                    // deletes that element; order is preserved, so the earliest occurrence
                    // survives.
                    items.removeIf(e -> !filter.add(new Pair(e.getId(), e.getOzo())));
                    break;
                }
                case garterel: {
                    items.removeIf(e -> !filter.add(new Pair(e.getId(), e.getGarterel())));
                    break;
                }
                case solveFen: {
                    items.removeIf(e -> !filter.add(new Pair(e.getId(), e.getOstaliPregled())));
                    break;
                }
                case ljecnicki: {
                    items.removeIf(e -> !filter.add(new Pair(e.getId(), e.getDatumIstekaLJPregleda())));
                    break;
                }
                // Never reached with the current four Opcije constants; a new constant without its
                // own case would leave the list unfiltered.
                default:
                    break;
            }
        }
    }
}
