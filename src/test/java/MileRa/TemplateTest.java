/*
 * Shows a form inside the framed template window and drives the frame with synthetic mouse events
 * fired at its scene. It checks that the frame starts at about 800 wide and that dragging the
 * right edge widens it by the drag distance. It then fires the frame's two buttons, checking that
 * the first enlarges the frame to the screen and that the second closes it.
 */
package MileRa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Screen;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** The framed window shows a form, resizes by its edge, enlarges and closes. */
class TemplateTest extends FxTest {

    /**
     * Builds a primary-button event with the same scene and screen coordinates. primaryButtonDown
     * is true for every type except MOUSE_MOVED, so presses and drags look like a held button.
     */
    private static void mis(Scene s, EventType<MouseEvent> tip, double x, double y) {
        Event.fireEvent(s, new MouseEvent(tip, x, y, x, y, MouseButton.PRIMARY, 1,
                false, false, false, false, tip != MouseEvent.MOUSE_MOVED, false, false, false, false, false, null));
    }

    @Test
    void okvir() {
        fx(() -> Template.getTamplate().showTemplate("tallatix/UnosAlkotestiranja.fxml", "anchorPanel", "/ro2/ro2.css"));
        TemplateController t = TemplateController.getInstance();
        Stage s = t.getStage();
        StackPane sadrzaj = polje(t, "loadStage");
        assertEquals("anchorPanel", fx(() -> sadrzaj.getChildren().get(0).getId()));
        double w = fx(s::getWidth);
        assertEquals(800, w, 1);
        fx(() -> {
            // Moves, presses and drags in that order, starting 2 px inside the right edge and
            // ending 100 px further right.
            mis(s.getScene(), MouseEvent.MOUSE_MOVED, w - 2, 100);
            mis(s.getScene(), MouseEvent.MOUSE_PRESSED, w - 2, 100);
            mis(s.getScene(), MouseEvent.MOUSE_DRAGGED, w + 98, 100);
        });
        // The drag runs from w − 2 to w + 98, which is 100 px, so an 800-wide frame should become
        // about 900.
        assertEquals(w + 100, fx(s::getWidth), 1, "dragging the right edge widens the frame");
        fx(() -> ((Button) polje(t, "btnZatvori1")).fire());
        // The enlarge button should leave the frame 50 px narrower than the primary screen's
        // visual bounds.
        assertEquals(fx(() -> Screen.getPrimary().getVisualBounds().getWidth()) - 50, fx(s::getWidth), 1, "enlarged to the screen");
        fx(() -> ((Button) polje(t, "btnZatvori")).fire());
        // The test polls until the stage stops showing instead of checking once, right after the
        // close.
        cekaj(() -> !s.isShowing());
    }
}
