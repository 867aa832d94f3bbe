package calmelio;

import static testutil.FxTest.izvrsi;
import static testutil.FxTest.cekaj;
import static testutil.FxTest.fx;
import static testutil.FxTest.jedan;

import java.util.List;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.MenuButton;
import javafx.stage.Stage;
import javafx.stage.Window;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;

/**
 * Lookup rows the equipment forms need for a test company (unit, department, catalogue names,
 * group, manufacturer, an employee, extinguisher type and inspection kind), and two table helpers.
 */
public final class OpremaPodaci {

    private OpremaPodaci() {
    }

    public static void unesi(int t) {
        int pj = Integer.parseInt(jedan("insert into mitebex(nazivposlovnice, adresa, mjesto, nazivtvrtke) values ('Sjedište', 'Ilica 1', 'Zagreb', ?) returning id", t));
        int odjel = Integer.parseInt(jedan("insert into tordaren(nazivodjela, idposlovnejedinice, nazivtvrtke) values ('Proizvodnja', ?, ?) returning id", pj, t));
        for (String[] n : new String[][]{{"TOK", "Tokarilica"}, {"GLO", "Glodalica"}, {"MM", "Multimetar"}, {"S9", "Vatrogasni aparat S9"}}) {
            izvrsi("insert into nazivstroja(oznaka, naziv, nazivtvrtke) values (?, ?, ?)", n[0], n[1], t);
        }
        izvrsi("insert into grupastrojeva(oznaka, naziv, nazivtvrtke) values ('AS', 'Alatni strojevi', ?)", t);
        izvrsi("insert into strojproizvodjac(nazivproizvodjaca, tip, nazivtvrtke) values ('Prvomajska', 'TX-1', ?)", t);
        int rm = Integer.parseInt(jedan("insert into jalnotia(naziv, nazivtvrtke) values ('Tokar', ?) returning id", t));
        int ss = Integer.parseInt(jedan("select id from strucnasprema where naziv = 'SSS'"));
        int so = Integer.parseInt(jedan("select id from spremastupanj where naziv = '4 stupanj'"));
        izvrsi("insert into djelatnik(idtvrtka, sifradjelatnika, ime, prezime, poslovnajedinica, odjel, idradnomjesto, strucnasprema, stupanjobrazovanja, odjavljen) "
                + "values (?, 'D1', 'Ivan', 'Horvat', ?, ?, ?, ?, ?, false)", t, pj, odjel, rm, ss, so);
        izvrsi("insert into vrstavatrogasnihaparata(oznaka, naziv, idtvrtke) values ('S9', 'S9 prah', ?)", t);
        izvrsi("insert into pregledvatrogasnihaparata(oznaka, naziv, idtvrtke, ekva) values ('RS', 'Redovni servis', ?, true)", t);
    }

    /**
     * Waits as a user would between two actions: the screens reload their tables in a task that
     * first sleeps 500 ms, and two reloads running at once both append their rows.
     */
    public static void smiri() {
        try {
            Thread.sleep(900);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Commits a cell edit as the table cell does, through the column's commit handler. */
    public static <S, T> void potvrdi(TableView<S> tablica, TableColumn<S, T> kolona, int red, T vrijednost) {
        TablePosition<S, T> pos = new TablePosition<>(tablica, red, kolona);
        kolona.getOnEditCommit().handle(new TableColumn.CellEditEvent<>(tablica, pos, TableColumn.editCommitEvent(), vrijednost));
    }

    /** Starts editing the cell and picks the item of its combo box, as a user does. */
    @SuppressWarnings("unchecked")
    public static <S> void odaberiUCeliji(TableView<S> tablica, TableColumn<S, ?> kolona, int red, int stavka) {
        tablica.getSelectionModel().select(red);
        tablica.layout();
        tablica.edit(red, kolona);
        // the cell's combo gets its skin (which fires the combo's action) once laid out
        tablica.applyCss();
        tablica.layout();
        for (Node n : tablica.lookupAll(".table-cell")) {
            if (n instanceof TableCell && ((TableCell<?, ?>) n).isEditing() && ((TableCell<?, ?>) n).getGraphic() instanceof ComboBox) {
                ComboBox<Object> c = (ComboBox<Object>) ((TableCell<?, ?>) n).getGraphic();
                List<Object> items = c.getItems();
                c.getSelectionModel().select(items.get(stavka));

                return;
            }
        }
        throw new AssertionError("no editing combo cell");
    }

    private static Stage prozor(String naslov) {
        return (Stage) Window.getWindows().stream()
                .filter(w -> w instanceof Stage && w.isShowing() && naslov.equals(((Stage) w).getTitle())).findFirst().orElse(null);
    }

    /**
     * Opens the report dialog of a list's "Izvještaji" menu, lets the caller set its controls,
     * fires "Ispis" and waits for the print window titled by the report name; closes both.
     */
    public static void ispisIzDijaloga(MenuButton izbornik, String naslovDijaloga, String nazivIspisa, Consumer<Parent> postavi) {
        Platform.runLater(() -> izbornik.getItems().get(0).fire());
        cekaj(() -> prozor(naslovDijaloga) != null);
        fx(() -> {
            Parent root = prozor(naslovDijaloga).getScene().getRoot();
            postavi.accept(root);
            ((Button) root.lookup("#btnIspis")).fire();
        });
        cekaj(() -> prozor(nazivIspisa) != null);
        fx(() -> {
            prozor(nazivIspisa).close();
            prozor(naslovDijaloga).close();
        });
    }
}
