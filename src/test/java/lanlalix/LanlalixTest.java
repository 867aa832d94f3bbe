package lanlalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Issue 13, job 1: test types from the main menu; duplicate refused, a used type not deleted. */
class LanlalixTest extends FxTest {

    @Test
    void vrsteIspitivanja() {
        otvori("Vrste ispitivanja", "/lanlalix/PopisLanlalix.fxml");
        PopisLanlalixController popis = PopisLanlalixController.getInstance();
        for (String naziv : new String[]{"Elektroinstalacije", "Gromobran", "Elektroinstalacije"}) {
            fx(() -> {
                ((Button) polje(popis, "btnUnos")).fire();
                UnosLanlalixController forma = UnosLanlalixController.getInstance();
                ((TextField) polje(forma, "txtNaziv")).setText(naziv);
                ((TextField) polje(forma, "txtOznaka")).setText(naziv.substring(0, 2));
                ((TextField) polje(forma, "txtPeriodika")).setText("24");
                ((Button) polje(forma, "btnSpremi")).fire();
            });
        }
        assertEquals("Elektroinstalacije,Gromobran", jedan("select string_agg(nazivpregleda, ',' order by nazivpregleda) from pregleditvrtke where nazivtvrtke=?", tvrtka.getId()));
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Elektroinstalacije naziv je kreiran")));

        int idElektro = Integer.parseInt(jedan("select id from pregleditvrtke where nazivpregleda='Elektroinstalacije' and nazivtvrtke=?", tvrtka.getId()));
        izvrsi("insert into objektevidencijapregleda(idtvrtka, idispitivanja) values (?, ?)", tvrtka.getId(), idElektro);
        TableView<Ispitivanje> t = polje(popis, "tablicaPopisLanlalix");
        cekaj(() -> t.getItems().size() == 2);
        for (String naziv : new String[]{"Elektroinstalacije", "Gromobran"}) {
            fx(() -> {
                t.getSelectionModel().select(t.getItems().stream().filter(i -> i.getNaziv().equals(naziv)).findFirst().get());
                ((Button) polje(popis, "btnBrisanje")).fire();
            });
        }
        cekaj(() -> t.getItems().size() == 1);
        assertEquals("Elektroinstalacije", jedan("select string_agg(nazivpregleda, ',') from pregleditvrtke where nazivtvrtke=?", tvrtka.getId()),
                "the unused type is deleted, the used one stays");
    }
}
