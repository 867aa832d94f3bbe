package MileRa;

import javafx.event.EventHandler;
import javafx.event.WeakEventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * Base for views whose stage has no title bar; subclasses call allowDrag so that pressing and
 * dragging a node moves the whole window.
 */
public abstract class UndecoratedWindow {

    private double mouseDragDeltaX = 0;
    private double mouseDragDeltaY = 0;
    /**
     * WeakEventHandler holds its handler only weakly, so these fields keep the lambdas reachable;
     * without them dragging could stop after a garbage collection.
     */
    private javafx.event.EventHandler<MouseEvent> mousePressedHandler;
    private javafx.event.EventHandler<MouseEvent> mouseDraggedHandler;
    private WeakEventHandler<MouseEvent> weakMousePressedHandler;
    private WeakEventHandler<MouseEvent> weakMouseDraggedHandler;

    /**
     * This method allows the undecorated window to be draggable.
     *
     * @param node  the root node of the view class(I am supposing that you are
     *              using BP layout for every view) mostly the view class is
     *              merely extending the loaded view so simply pass this and it
     *              will be BP).
     * @param stage this is the window stage.
     */
    protected void allowDrag(Node node, Stage stage) {
        //define the event and handler
        //this is the event that is generated when you press the mouse on the node
        mousePressedHandler = t -> {
            // The offset is recorded on press, e.g. layoutX 0 and sceneX 120 give -120, so a drag
            // to screenX 500 puts the stage at X 380.
            mouseDragDeltaX = node.getLayoutX() - t.getSceneX();
            mouseDragDeltaY = node.getLayoutY() - t.getSceneY();
        };
        weakMousePressedHandler = new WeakEventHandler<>(mousePressedHandler);
        node.setOnMousePressed(weakMousePressedHandler);

        mouseDraggedHandler = t -> {
            stage.setX(t.getScreenX() + mouseDragDeltaX);
            stage.setY(t.getScreenY() + mouseDragDeltaY);
        };
        weakMouseDraggedHandler = new WeakEventHandler<>(mouseDraggedHandler);
        node.setOnMouseDragged(weakMouseDraggedHandler);
    }
}
