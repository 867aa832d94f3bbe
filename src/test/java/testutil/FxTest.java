package testutil;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Control;
import javafx.scene.control.DialogPane;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.Tab;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;

import Utill.DateUtil;
import login.LoginControler;
import login.PostavkeStatic;
import melrodex.Korisnik;
import melrodex.Melrodex;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import postavke.PostavkePrograma;
import zastitanaradu.GlavniPanelController;

/**
 * Base of the tests: the test database (env ZNR_TEST_DB, ZNR_TEST_PORT), JavaFX started as the
 * program starts it, a new company of the administrator with every menu flag set, and the main
 * window opened for it. Dialogs that open while the test waits are answered with {@link #odgovor}.
 */
public abstract class FxTest {

    public static final String BAZA = System.getenv().getOrDefault("ZNR_TEST_DB", "znr_test");
    public static final String PORT = System.getenv().getOrDefault("ZNR_TEST_PORT", "55432");

    /** Texts (title, header, content) of the dialogs answered so far. */
    protected static final List<String> dijalozi = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The answer given to the next dialogs. */
    protected static ButtonType odgovor = ButtonType.OK;
    protected static Melrodex tvrtka;
    protected static Korisnik korisnik;

    private static boolean pokrenut;

    public static class TestApp extends Application {
        static final CountDownLatch START = new CountDownLatch(1);

        @Override
        public void start(Stage stage) {
            GlavniPanelController.setHosting(getHostServices());
            START.countDown();
        }
    }

    /** Points the program at the test database and starts JavaFX once. */
    public static synchronized void pokreni() throws Exception {
        if (pokrenut) {
            return;
        }
        PostavkeStatic.setBazaServerNaziv("localhost");
        PostavkeStatic.setBazaServerPort(PORT);
        PostavkeStatic.setBazaNaziv(BAZA);
        PostavkeStatic.setBazaKorisnik("postgres");
        PostavkeStatic.setBazaLozinka("");
        PostavkeStatic.setPutanjaPostavkeBazeFile(new File("target/test-ek.props").getAbsolutePath());
        Platform.setImplicitExit(false);
        new Thread(() -> Application.launch(TestApp.class), "fx-launch").start();
        if (!TestApp.START.await(30, TimeUnit.SECONDS)) {
            fail("JavaFX did not start");
        }
        pokrenut = true;
    }

    /** A new company of the administrator, its settings and the main window opened for it. */
    @BeforeAll
    public static void otvoriGlavniPanel() throws Exception {
        pokreni();
        korisnik = fx(() -> {
            Korisnik k = new Korisnik();
            try (Connection c = veza(); PreparedStatement ps = c.prepareStatement(
                    "select d.*, g.naziv_grupe from djelatnici d join grupa_korisnika g on d.korisnik = g.id where username = 'admin'");
                    ResultSet rs = ps.executeQuery()) {
                rs.next();
                k.setId(rs.getInt("id"));
                k.setIme(rs.getString("ime"));
                k.setPrezime(rs.getString("prezime"));
                k.setUsername("admin");
                k.setPassword(rs.getString("lozinka"));
                k.setKorisnik(rs.getString("naziv_grupe"));
                k.setBrojTvrtki(rs.getInt("brojtvrtki"));
                k.setDatumLicence(DateUtil.getLocalDate(rs.getDate("datumlicence")));
                k.setImePrezime(k.getIme() + " " + k.getPrezime());
            }
            return k;
        });
        String naziv = "Tvrtka " + System.nanoTime();
        int id = Integer.parseInt(jedan("insert into melrodex(naziv_tvrtke, oib, adresa, mjesto, pbr, korisnik) "
                + "values (?, '12345678903', 'Ilica 1', 'Zagreb', '10000', ?) returning id", naziv, korisnik.getId()));
        izvrsi("insert into tvrtkadjelatnici(iddjelatnika, idtvrtke) values (?, ?)", korisnik.getId(), id);
        izvrsi("insert into postavkeprograma(idtvrtke) values (?)", id);
        tvrtka = new Melrodex("Zagreb", "12345678903", naziv);
        tvrtka.setId(id);
        fx(() -> {
            LoginControler.setLoginUser(korisnik);
            PostavkePrograma.getInstance().obrisiPostavke();
            PostavkePrograma.getInstance().postaviPostavke(tvrtka);
            Parent root = FXMLLoader.load(FxTest.class.getResource("/zastitanaradu/GlavniPanel.fxml"));
            Stage stage = new Stage();
            stage.setScene(new Scene(root, 1200, 800));
            stage.show();
            GlavniPanelController.getInstance().postaviKorisnika(korisnik, tvrtka);
            return null;
        });
    }

    /** Opens a screen in a tab as the main menu does and returns the tab. */
    protected static Tab otvori(String naslov, String fxml) {
        return fx(() -> {
            GlavniPanelController.getInstance().nadodajPanel(naslov, fxml);
            return GlavniPanelController.getInstance().getTabById(naslov);
        });
    }

    /** Runs the code on the FX thread and waits for it, answering dialogs meanwhile. */
    public static <T> T fx(Callable<T> posao) {
        FutureTask<T> f = new FutureTask<>(posao);
        Platform.runLater(f);
        long kraj = System.currentTimeMillis() + 60_000;
        while (true) {
            try {
                return f.get(100, TimeUnit.MILLISECONDS);
            } catch (TimeoutException ex) {
                odgovoriDijalozima();
                if (System.currentTimeMillis() > kraj) {
                    fail("FX work did not finish");
                }
            } catch (Exception ex) {
                throw new AssertionError(ex.getCause() != null ? ex.getCause() : ex);
            }
        }
    }

    public static void fx(Runnable posao) {
        fx(() -> {
            posao.run();
            return null;
        });
    }

    /** Waits up to 20 s for the condition (checked on the FX thread), answering dialogs meanwhile. */
    public static void cekaj(BooleanSupplier uvjet) {
        long kraj = System.currentTimeMillis() + 20_000;
        while (!fx(uvjet::getAsBoolean)) {
            odgovoriDijalozima();
            if (System.currentTimeMillis() > kraj) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Waits until the screen's loads are done: its progress indicator, shown as a load starts, is
     * hidden, and none of its load tasks still runs (some screens share one indicator among loads).
     */
    public static void ucitano(Object ekran) {
        ProgressIndicator p = polje(ekran, "progressIndicator");
        String zadatak = ekran.getClass().getName() + "$";
        cekaj(() -> !p.isVisible() && Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(zadatak) && f.getMethodName().equals("call")));
    }

    /** Waits until the control is shown (skinned): a combo box fires its action from its skin. */
    public static void prikazan(Control c) {
        cekaj(() -> c.getSkin() != null);
    }

    /** The shown cell of the row and column (call on the FX thread), or an empty cell. */
    public static TableCell<?, ?> celija(TableView<?> t, TableColumn<?, ?> kol, int red) {
        return (TableCell<?, ?>) t.lookupAll(".table-cell").stream()
                .filter(n -> ((TableCell<?, ?>) n).getTableColumn() == kol && ((TableCell<?, ?>) n).getIndex() == red).findFirst().orElse(new TableCell<>());
    }

    /**
     * Starts editing the cell as a click does and waits for its editor to be shown (skinned: a
     * combo box fires its action from its skin), which it returns.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Control> T uredi(TableView<?> t, TableColumn<?, ?> kol, int red) {
        fx(() -> {
            t.getSelectionModel().select(red);
            ((TableView) t).edit(red, kol);
        });
        cekaj(() -> celija(t, kol, red).isEditing() && celija(t, kol, red).getGraphic() instanceof Control);
        T editor = fx(() -> (T) celija(t, kol, red).getGraphic());
        prikazan(editor);
        return editor;
    }

    private static void odgovoriDijalozima() {
        Platform.runLater(() -> {
            for (Window w : new ArrayList<>(Window.getWindows())) {
                if (!w.isShowing() || w.getScene() == null || !(w.getScene().getRoot() instanceof DialogPane)) {
                    continue;
                }
                DialogPane dp = (DialogPane) w.getScene().getRoot();
                dijalozi.add(((Stage) w).getTitle() + " | " + dp.getHeaderText() + " | " + dp.getContentText());
                Button b = (Button) dp.lookupButton(odgovor);
                boolean potvrda = !odgovor.getButtonData().isCancelButton();
                for (ButtonType bt : dp.getButtonTypes()) {
                    ButtonBar.ButtonData d = bt.getButtonData();
                    if (b == null && (potvrda ? d == ButtonBar.ButtonData.OK_DONE || d == ButtonBar.ButtonData.YES
                            : d.isCancelButton())) {
                        b = (Button) dp.lookupButton(bt);
                    }
                }
                if (b == null && !dp.getButtonTypes().isEmpty()) {
                    b = (Button) dp.lookupButton(dp.getButtonTypes().get(0));
                }
                if (b != null) {
                    b.fire();
                } else {
                    w.hide();
                }
            }
        });
    }

    /** The value of a controller's private field, such as an @FXML control. */
    @SuppressWarnings("unchecked")
    public static <T> T polje(Object objekt, String ime) {
        try {
            Field f = objekt.getClass().getDeclaredField(ime);
            f.setAccessible(true);
            return (T) f.get(objekt);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    public static Connection veza() throws SQLException {
        return DriverManager.getConnection("jdbc:postgresql://localhost:" + PORT + "/" + BAZA, "postgres", "");
    }

    /** First column of the first row as text, or null when there is no row. */
    public static String jedan(String sql, Object... parametri) {
        try (Connection c = veza(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < parametri.length; i++) {
                ps.setObject(i + 1, parametri[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (SQLException ex) {
            throw new AssertionError(ex);
        }
    }

    public static int izvrsi(String sql, Object... parametri) {
        try (Connection c = veza(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < parametri.length; i++) {
                ps.setObject(i + 1, parametri[i]);
            }
            return ps.executeUpdate();
        } catch (SQLException ex) {
            throw new AssertionError(ex);
        }
    }

    /** Fills Reporti/<template> with the caller's SQL and the putanja parameter, as the runners do. */
    public static JasperPrint ispuni(String predlozak, String sql) {
        try (Connection c = veza()) {
            JasperDesign d = JRXmlLoader.load(new File("Reporti/" + predlozak));
            JRDesignQuery q = new JRDesignQuery();
            q.setText(sql);
            d.setQuery(q);
            Map<String, Object> p = new HashMap<>();
            p.put("putanja", new File("Reporti").toURI().toString());
            return JasperFillManager.fillReport(JasperCompileManager.compileReport(d), p, c);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** All texts printed on the pages of a filled report. */
    public static String tekst(JasperPrint print) {
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement e : page.getElements()) {
                if (e instanceof JRPrintText) {
                    sb.append(((JRPrintText) e).getFullText()).append('\n');
                }
            }
        }
        return sb.toString();
    }
}
