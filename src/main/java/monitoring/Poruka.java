/*
 * Builds a message box with a bold title on the left, a close label on the right and wrapped
 * message text below. Clicking the close label removes the box from its parent. A static counter
 * counts created boxes, and one static FadeTransition, shared by all, fades whichever node
 * setFadeNode last set from full opacity to none over one second.
 */
package monitoring;

import javafx.animation.FadeTransition;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.TextAlignment;
import javafx.util.Duration;

public class Poruka extends BorderPane {

    /**
     * Raised by every constructor call; shared by all instances and never reset here.
     */
    static int index = 0;


    private static FadeTransition ft = new FadeTransition(Duration.millis(1000));

    /**
     * Each call retargets the single shared transition for all callers.
     */
    public static void setFadeNode(Node n) {  ft.setNode(n); ft.setFromValue(1.0); ft.setToValue(0);}


    public Poruka(String poruka){
        Label image=new Label();
        image.setStyle("-fx-text-fill:white;-fx-graphic: url(\"/resorces/icon/dialog-information.png\"); ");



        Label X=new Label();
        X.setId("Close");
        X.setStyle("-fx-text-fill:white;-fx-graphic: url(\"/resorces/icon/10/close16.png\"); -fx-cursor: hand;");
        // The cast needs the parent to be a MonitoringController.CustomPane; any other parent
        // throws ClassCastException on click.
        X.setOnMouseClicked((MouseEvent event) -> {
            ((MonitoringController.CustomPane) getParent()).getChildren().remove(Poruka.this);
                });

        // A new Tooltip replaces the old one on every mouse entry.
        X.setOnMouseEntered((MouseEvent event) -> {
            X.setTooltip(new Tooltip("Zatvori poruku"));
           });

        Label Content = new Label(poruka);
        index++;
        Content.setAlignment(Pos.CENTER);
        // Wrapping lets a long message grow in height rather than being cut at the box width.
        Content.setWrapText(true);
        Content.setTextAlignment(TextAlignment.LEFT);
        Content.setId("Content");
        Content.setStyle("-fx-text-fill:white");

        Label TitleLable=new Label("Poruka");
        TitleLable.setAlignment(Pos.BOTTOM_RIGHT);
        TitleLable.setStyle("-fx-text-fill:steelblue; -fx-font-weight: bold; -fx-font-size:1.3em;");




        setStyle("-fx-padding: 2;-fx-border-style: solid;-fx-border-width: 1;-fx-border-insets: 1;-fx-border-color: white;-fx-background-color: #505359;-fx-effect: dropshadow(three-pass-box, rgba(0,0,0,0.8), 10, 0, 0, 0);");
        HBox vb=new HBox(X,TitleLable);
        vb.setSpacing(20);

        setLeft(TitleLable);
        setRight(X);
        setBottom(Content);


    }

}
