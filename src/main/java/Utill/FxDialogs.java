/*
 * Builds the program's alerts and its modal pickers. Several pickers read rows into objects and
 * put them in a combo box labelled through napuni; the others take a combo box prepared by
 * ComboBoxUtill. napraviDijalog wraps the box in an OK/Cancel dialog owned by the focused window,
 * and odaberi shows it and waits for a choice. Every dialog made here gets the shared stylesheet
 * through stil. Error dialogs go through naFxDretvi so they can be requested from any thread.
 */
package Utill;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;
import javafx.stage.Window;
import javafx.util.Pair;
import javafx.util.StringConverter;

import calnoTra.BazaDokumenti;
import cylevan.BazaZdrastvenaUstanova;
import cylevan.ZdrastvenaUstanova;
import filter.ComboBoxUtill;
import jalnotia.RadnoMjesto;
import melrelia.BazaMelreLia;
import melrelia.MelreLia;
import pelsario.Pelsario;
import solrovex.Djelatnik;
import zastitanaradu.GlavniPanelController;

/** The program's message dialogs and pickers. */
public class FxDialogs {

    /**
     * The header is cleared so only the title and text show; the alert is returned unshown for the
     * caller to show or adjust.
     */
    public static Alert getDialog(Alert.AlertType tip, String naslov, String tekst) {
        Alert alert = new Alert(tip);
        alert.setTitle(naslov);
        alert.setHeaderText(null);
        alert.setContentText(tekst);
        stil(alert.getDialogPane());
        return alert;
    }

    public static void showError(String naslov, String tekst) {
        naFxDretvi(() -> getDialog(Alert.AlertType.ERROR, naslov, tekst).showAndWait());
    }

    /** May be called from a worker thread: the dialog is shown on the FX thread. */
    public static void showException(String naslov, String zaglavlje, Throwable ex) {
        naFxDretvi(() -> {
            // String.valueOf turns a missing message into the text "null" instead of failing.
            Alert alert = getDialog(Alert.AlertType.ERROR, naslov, String.valueOf(ex.getMessage()));
            alert.setHeaderText(zaglavlje);
            StringWriter sw = new StringWriter();
            // The full stack trace goes into a read-only area the user can expand under the
            // message.
            ex.printStackTrace(new PrintWriter(sw));
            TextArea detalji = new TextArea(sw.toString());
            detalji.setEditable(false);
            alert.getDialogPane().setExpandableContent(detalji);
            alert.showAndWait();
        });
    }

    /** Employee of the chosen company, or null on cancel. */
    public static Djelatnik getDjelatnikDijalog() {
        ComboBox<Djelatnik> cb = ComboBoxUtill.getCBoxRadnik(new ComboBox<>());
        return odaberi("Odabir radnika", "Radnik:", cb);
    }

    /** A common document of the chosen company, or null on cancel. */
    public static ScanDokument getDokumentiDijalog() {
        ObservableList<ScanDokument> lista = FXCollections.observableArrayList();
        ResultSet rs = BazaDokumenti.getDokumentiAll(GlavniPanelController.getOdabranaMelrodex().getId());
        try {
            int br = 1;
            // A null ResultSet makes rs.next() throw NullPointerException, which the catch below
            // handles like an SQL error.
            while (rs.next()) {
                ScanDokument sd = new ScanDokument();
                sd.setId(rs.getInt("id"));
                // Ordinal numbers start at 1 and follow the order of the rows as read.
                sd.setRedBroj(String.valueOf(br++));
                sd.setOpisDokumenta(rs.getString("naziv"));
                sd.setMelrodex(GlavniPanelController.getOdabranaMelrodex().getId());
                lista.add(sd);
            }
        } catch (SQLException | NullPointerException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            showException("Zajednički dokumenti", "Dokumenti se ne mogu učitati.", ex);
            // Unlike the other pickers, a failed load here shows the exception and returns null
            // without opening the picker.
            return null;
        } finally {
            // Runs on the early return too, so the ResultSet is closed on every path.
            zatvori(rs);
        }
        return odaberi("Zajednički dokumenti", "Dokument:", napuni(lista, ScanDokument::getOpisDokumenta));
    }

    /** A machine name of the chosen company, or null on cancel. */
    public static Pelsario getDialogNazivStrojeva() {
        ComboBox<Pelsario> cb = ComboBoxUtill.getCBoxNazivStrojeva(new ComboBox<>());
        return odaberi("Odabir naziva stroja", "Naziv stroja:", cb);
    }

    /** A health institution of the chosen company, or null on cancel. */
    public static ZdrastvenaUstanova getZdrastvenaUstanovaDijalog() {
        ObservableList<ZdrastvenaUstanova> lista = FXCollections.observableArrayList();
        ResultSet rs = BazaZdrastvenaUstanova.dajUstanovu(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                ZdrastvenaUstanova zu = new ZdrastvenaUstanova();
                zu.setId(rs.getInt("id"));
                zu.setNazivUstanove(rs.getString("nazivustanove"));
                zu.setOib(rs.getString("oib"));
                zu.setAdresa(rs.getString("adresa"));
                zu.setMjesto(rs.getString("mjesto"));
                zu.setNazivLijecnika(rs.getString("nazivlijecnika"));
                zu.setSifraLijecnika(rs.getString("sifralijecnika"));
                zu.setTelefon(rs.getString("telefon"));
                zu.setEmail(rs.getString("email"));
                lista.add(zu);
            }
        } catch (SQLException | NullPointerException ex) {
            // Errors are only logged; the picker still opens with whatever rows were read,
            // possibly none.
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            zatvori(rs);
        }
        return odaberi("Odabir zdravstvene ustanove", "Ustanova / liječnik:",
                napuni(lista, zu -> zu.getNazivUstanove() + " - " + zu.getNazivLijecnika()));
    }

    /** A workplace of the chosen company, or null on cancel. */
    public static RadnoMjesto getRadnoMjestoDijalog() {
        ComboBox<RadnoMjesto> cb = ComboBoxUtill.getCBoxRadnoMjesto(new ComboBox<>());
        return odaberi("Odabir radnog mjesta", "Radno mjesto:", cb);
    }

    /** An injury report of the chosen company, or null on cancel. */
    public static MelreLia getORDijalog() {
        ObservableList<MelreLia> lista = FXCollections.observableArrayList();
        ResultSet rs = BazaMelreLia.dajOzljede(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                MelreLia o = new MelreLia();
                o.setId(rs.getInt("id"));
                o.setTxt9(rs.getString("b9"));
                o.setDatumPodnosenjaPrijave(DateUtil.getLocalDate(rs.getDate("datumpodnosenjaprijave")));
                lista.add(o);
            }
        } catch (SQLException | NullPointerException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            zatvori(rs);
        }
        // String concatenation shows a missing date as "null" in the item text.
        return odaberi("Odabir ozljede na radu", "Ozljeda na radu:",
                napuni(lista, o -> o.getTxt9() + " - " + o.getDatumPodnosenjaPrijave()));
    }

    /** NKD activities: the result is (naziv, šifra), none on cancel. */
    public static Dialog<Pair<String, String>> getDialogDjelatnosti() {
        // Returns the dialog unshown, so the caller shows it and reads the (naziv, šifra) pair
        // from its result.
        ObservableList<Pair<String, String>> lista = FXCollections.observableArrayList();
        Konekcija k = new Konekcija();
        // On failure getResultSet shows an error itself and returns null; the NullPointerException
        // caught below then leaves the list empty.
        ResultSet rs = k.getResultSet("select * from popisdjelatnostinkd  ", true);
        try {
            while (rs.next()) {
                lista.add(new Pair<>(rs.getString("naziv"), rs.getString("sifra")));
            }
        } catch (SQLException | NullPointerException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            zatvori(rs);
        }
        // Each item shows as the šifra followed by the naziv.
        ComboBox<Pair<String, String>> cb = napuni(lista, p -> p.getValue() + " " + p.getKey());
        // The filter captures the list at this point as its full set and matches on either part,
        // ignoring case.
        FxUtilTest.autoCompleteComboBoxPlus(cb, (tekst, p) -> (p.getValue() + " " + p.getKey()).toLowerCase().contains(tekst.toLowerCase()));
        return napraviDijalog("Djelatnosti (NKD)", "Djelatnost:", cb);
    }

    /**
     * The converter maps null to an empty text. fromString returns the first item whose text
     * equals the string, so items with the same text resolve to the earliest one; an unknown text
     * gives null.
     */
    private static <T> ComboBox<T> napuni(ObservableList<T> lista, Function<T, String> tekst) {
        ComboBox<T> cb = new ComboBox<>(lista);
        cb.setConverter(new StringConverter<T>() {
            @Override
            public String toString(T t) {
                return t == null ? "" : tekst.apply(t);
            }

            @Override
            public T fromString(String s) {
                for (T t : cb.getItems()) {
                    if (tekst.apply(t).equals(s)) {
                        return t;
                    }
                }
                return null;
            }
        });
        return cb;
    }

    private static <T> Dialog<T> napraviDijalog(String naslov, String tekst, ComboBox<T> cb) {
        Dialog<T> dialog = new Dialog<>();
        dialog.setTitle(naslov);
        // The window it is opened from owns it, so it opens in front of a modal form.
        Window.getWindows().stream().filter(Window::isFocused).findFirst().ifPresent(dialog::initOwner);
        stil(dialog.getDialogPane());
        dialog.getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);
        cb.setPrefWidth(450);
        // An empty list leaves nothing selected, and OK then returns only what getComboBoxValue
        // can find from the editor.
        if (!cb.getItems().isEmpty()) {
            cb.getSelectionModel().selectFirst();
        }
        VBox vb = new VBox(5, new Label(tekst), cb);
        vb.setPadding(new Insets(10));
        dialog.getDialogPane().setContent(vb);
        // OK yields the chosen or typed item. Cancel or closing the window yields null, which
        // showAndWait reports as an empty Optional.
        dialog.setResultConverter(b -> b == ButtonType.OK ? FxUtilTest.getComboBoxValue(cb) : null);
        return dialog;
    }

    private static void stil(DialogPane pane) {
        // Each call adds the classpath sheet to this pane alone, together with the myDialog style
        // class.
        pane.getStylesheets().add(FxDialogs.class.getResource("/Utill/Dialog.css").toExternalForm());
        pane.getStyleClass().add("myDialog");
    }

    private static <T> T odaberi(String naslov, String tekst, ComboBox<T> cb) {
        // Blocks until the dialog closes; an empty result becomes null for the caller.
        return napraviDijalog(naslov, tekst, cb).showAndWait().orElse(null);
    }

    /**
     * Ignores a null set, so callers can pass a failed query's result. Close errors are only
     * logged.
     */
    private static void zatvori(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * On the FX thread the task runs at once, blocking there while a dialog is open. From any
     * other thread it is queued and the caller returns without waiting.
     */
    private static void naFxDretvi(Runnable r) {
        if (Platform.isFxApplicationThread()) {
            r.run();
        } else {
            Platform.runLater(r);
        }
    }
}
