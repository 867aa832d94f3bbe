/*
 * Resizes an undecorated stage through one handler that must receive the scene's mouse events.
 * MOUSE_MOVED picks a cursor from the pointer's edge zone and keeps it in cursorEvent.
 * MOUSE_PRESSED stores the pointer's offset from the right and bottom edges. MOUSE_DRAGGED
 * combines the cursor and the offset into a new size, so a move must come before the press and
 * drag.
 */
package MileRa;

import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * Resizes an undecorated stage by its edges: the cursor shows the edge under the mouse, and
 * dragging from there changes the stage's size (and position for the left and top edges).
 */
public class ResizeListener implements EventHandler<MouseEvent> {

    private final Scene scene;
    private final Stage stage;
    /**
     * Holds the last cursor chosen by a move. JavaFX sends MOUSE_DRAGGED instead of MOUSE_MOVED
     * while a button is held, so the edge stays fixed for the whole drag.
     */
    private Cursor cursorEvent = Cursor.DEFAULT;
    /**
     * Width in pixels of the grab zone along each edge; twice this value is also the smallest size
     * a drag allows.
     */
    private final int border = 6;
    private double startX = 0;
    private double startY = 0;

    public ResizeListener(Scene scene, Stage stage) {
        this.scene = scene;
        this.stage = stage;
    }

    @Override
    public void handle(MouseEvent mouseEvent) {
        EventType<? extends MouseEvent> tip = mouseEvent.getEventType();
        double x = mouseEvent.getSceneX();
        double y = mouseEvent.getSceneY();
        double w = stage.getWidth();
        double h = stage.getHeight();

        if (MouseEvent.MOUSE_MOVED.equals(tip)) {
            // Corners are tested before plain edges so they win where two zones overlap: with w =
            // 800, a pointer at (797, 3) gets NE_RESIZE.
            if (x < border && y < border) {
                cursorEvent = Cursor.NW_RESIZE;
            } else if (x < border && y > h - border) {
                cursorEvent = Cursor.SW_RESIZE;
            } else if (x > w - border && y < border) {
                cursorEvent = Cursor.NE_RESIZE;
            } else if (x > w - border && y > h - border) {
                cursorEvent = Cursor.SE_RESIZE;
            } else if (x < border) {
                cursorEvent = Cursor.W_RESIZE;
            } else if (x > w - border) {
                cursorEvent = Cursor.E_RESIZE;
            } else if (y < border) {
                cursorEvent = Cursor.N_RESIZE;
            } else if (y > h - border) {
                cursorEvent = Cursor.S_RESIZE;
            } else {
                cursorEvent = Cursor.DEFAULT;
            }
            scene.setCursor(cursorEvent);
        } else if (MouseEvent.MOUSE_PRESSED.equals(tip)) {
            // Offset from the pointer to the right edge: with w = 800 and a press at x = 797 it is
            // 3, so dragging to x = 850 gives width 853.
            startX = w - x;
            startY = h - y;
        } else if (MouseEvent.MOUSE_DRAGGED.equals(tip) && !Cursor.DEFAULT.equals(cursorEvent)) {
            double minW = Math.max(stage.getMinWidth(), 2 * border);
            double minH = Math.max(stage.getMinHeight(), 2 * border);
            // Pure left or right edges leave the height alone; the next block likewise skips the
            // width for pure top or bottom edges.
            if (!Cursor.W_RESIZE.equals(cursorEvent) && !Cursor.E_RESIZE.equals(cursorEvent)) {
                if (Cursor.NW_RESIZE.equals(cursorEvent) || Cursor.N_RESIZE.equals(cursorEvent)
                        || Cursor.NE_RESIZE.equals(cursorEvent)) {
                    // y is the pointer's distance below the current top, so h - y is the height
                    // once the top moves to the pointer. Sizes at or below the minimum are
                    // refused.
                    if (h - y > minH) {
                        stage.setHeight(h - y);
                        stage.setY(mouseEvent.getScreenY());
                    }
                } else if (y + startY > minH) {
                    stage.setHeight(y + startY);
                }
            }
            if (!Cursor.N_RESIZE.equals(cursorEvent) && !Cursor.S_RESIZE.equals(cursorEvent)) {
                if (Cursor.NW_RESIZE.equals(cursorEvent) || Cursor.W_RESIZE.equals(cursorEvent)
                        || Cursor.SW_RESIZE.equals(cursorEvent)) {
                    if (w - x > minW) {
                        stage.setWidth(w - x);
                        stage.setX(mouseEvent.getScreenX());
                    }
                } else if (x + startX > minW) {
                    stage.setWidth(x + startX);
                }
            }
        }
    }
}
