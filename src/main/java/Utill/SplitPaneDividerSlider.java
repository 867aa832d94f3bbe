package Utill;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.scene.control.SplitPane;
import javafx.util.Duration;

/** Slides a split pane's divider to one side to hide the content there, and back again. */
public class SplitPaneDividerSlider {

    public enum Direction {
        UP, DOWN, LEFT, RIGHT
    }

    private final SplitPane splitPane;
    private final int divider;
    private final Direction direction;
    private final Duration trajanje;
    private double zadnjaPozicija = -1;
    private boolean sakriveno = false;

    public SplitPaneDividerSlider(SplitPane splitPane, int divider, Direction direction, Duration trajanje) {
        this.splitPane = splitPane;
        this.divider = divider;
        this.direction = direction;
        this.trajanje = trajanje;
    }

    /** false slides the divider out to its side, true brings it back where it was. */
    public void setAimContentVisible(boolean vidljivo) {
        if (splitPane.getDividers().size() <= divider) {
            return;
        }
        SplitPane.Divider d = splitPane.getDividers().get(divider);
        double cilj;
        if (vidljivo) {
            cilj = zadnjaPozicija < 0 ? 0.5 : zadnjaPozicija;
            sakriveno = false;
        } else {
            if (!sakriveno) {
                zadnjaPozicija = d.getPosition();
            }
            sakriveno = true;
            cilj = (direction == Direction.LEFT || direction == Direction.UP) ? 0.0 : 1.0;
        }
        Timeline t = new Timeline(new KeyFrame(trajanje, new KeyValue(d.positionProperty(), cilj)));
        t.play();
    }
}
