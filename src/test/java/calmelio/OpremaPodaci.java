package calmelio;

import static testutil.FxTest.izvrsi;
import static testutil.FxTest.cekaj;
import static testutil.FxTest.fx;
import static testutil.FxTest.jedan;
import static testutil.FxTest.uredi;

import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.MenuButton;
import javafx.stage.Stage;
import javafx.stage.Window;

import javafx.scene.control.ComboBox;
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

    /** Commits a cell edit as the table cell does, through the column's commit handler. */
    public static <S, T> void potvrdi(TableView<S> tablica, TableColumn<S, T> kolona, int red, T vrijednost) {
        TablePosition<S, T> pos = new TablePosition<>(tablica, red, kolona);
        kolona.getOnEditCommit().handle(new TableColumn.CellEditEvent<>(tablica, pos, TableColumn.editCommitEvent(), vrijednost));
    }

    /** Starts editing the cell, waits for its combo box and picks the item, as a user does. */
    public static <S> void odaberiUCeliji(TableView<S> tablica, TableColumn<S, ?> kolona, int red, int stavka) {
        ComboBox<Object> c = uredi(tablica, kolona, red);
        fx(() -> c.getSelectionModel().select(c.getItems().get(stavka)));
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
