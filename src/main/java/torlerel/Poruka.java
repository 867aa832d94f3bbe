/*
 * Shows a notification card: a "Poruka" title on the left, a close icon on the right and the
 * wrapped message text below, with the border style switching on mouse hover. Clicking the message
 * text opens a panel in the main window, chosen by the first word of the message. The close icon
 * removes the card from its parent pane.
 */
package torlerel;

import java.util.StringTokenizer;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.text.TextAlignment;

import zastitanaradu.GlavniPanelController;

public class Poruka extends BorderPane {

    /**
     * Shared by all instances and incremented once each time a message body is built, so it counts
     * messages created since the class loaded.
     */
    static int index = 0;

    /**
     * Same as the two-argument constructor with a null second argument.
     */
    public Poruka(String poruka) {
        this(poruka, null);

    }

    /**
     * The mouse-exited handler sets the same style string as the constructor, so leaving the card
     * restores its initial look after the hover style.
     */
    public Poruka(String poruka, Object o) {
        this.setStyle("-fx-padding: 2;"
                + "-fx-border-style: solid;"
                + "-fx-border-width: 1;"
                + "-fx-border-insets: 1;"
                + "-fx-border-color: white;"
                + "-fx-background-color: #505359;"
                + "-fx-effect: dropshadow(three-pass-box, rgba(0,0,0,0.8), 10, 0, 0, 0);");
        this.setOnMouseEntered(event -> {
            this.setStyle(
                    "-fx-border-color: linear-gradient(from 25% 25% to 100% 100%, #e64d4d,  #1a1a1a);\n"
                    + "    -fx-color: -fx-hover-base;\n"
                    + "    -fx-border-width: 1;\n"
                    + "    -fx-effect: dropshadow( one-pass-box , rgba(0,0,0,0.9) , 1, 0.0 , 0 , 1 );\n"
                    + "-fx-background-color: #505359;"
                    + "-fx-effect: dropshadow(three-pass-box, rgba(0,0,0,0.8), 10, 0, 0, 0);");
        });
        this.setOnMouseExited(event -> {
            this.setStyle("-fx-padding: 2;"
                    + "-fx-border-style: solid;"
                    + "-fx-border-width: 1;"
                    + "-fx-border-insets: 1;"
                    + "-fx-border-color: white;"
                    + "-fx-background-color: #505359;"
                    + "-fx-effect: dropshadow(three-pass-box, rgba(0,0,0,0.8), 10, 0, 0, 0);");
        });
        this.setLeft(getTitleLabel());
        this.setRight(getLabelIconClose());
        this.setBottom(getSadrzajPoruke(poruka, o));

    }

    private Label getLabelIconClose() {
        Label X = new Label();
        X.setId("Close");
        X.setStyle("-fx-text-fill:white;-fx-graphic: url(\"/resorces/icon/10/close16.png\"); -fx-cursor: hand;");
        // Closing casts the parent to TorleRelController.CustomPane, so a Poruka must only
        // be added to such a pane.
        X.setOnMouseClicked(event -> {
            ((TorleRelController.CustomPane) this.getParent()).getChildren().remove(this);
        });
        // A new Tooltip is set each time the mouse enters, replacing the previous one.
        X.setOnMouseEntered(event -> {
            X.setTooltip(new Tooltip("Zatvori poruku"));
        });

        return X;
    }

    private Label getTitleLabel() {
        Label TitleLable = new Label("Poruka");
        TitleLable.setAlignment(Pos.BOTTOM_RIGHT);
        TitleLable.setStyle("-fx-text-fill:steelblue; -fx-font-weight: bold; -fx-font-size:1.3em;");
        return TitleLable;
    }

    /**
     * The o argument is accepted but not read here; only the message text affects the result.
     */
    private StackPane getSadrzajPoruke(String poruka, Object o) {
        
        Label sadrzajPoruke = new Label(poruka);
        index++;
        sadrzajPoruke.setAlignment(Pos.CENTER);
        sadrzajPoruke.setWrapText(true);
        sadrzajPoruke.setTextAlignment(TextAlignment.LEFT);
        sadrzajPoruke.setId("Content");
        sadrzajPoruke.setStyle("-fx-text-fill:white");
        StackPane sp = new StackPane(sadrzajPoruke);
        // The first whitespace-separated token of the message picks the target panel, compared
        // without regard to case: "SJEDNICA-ODBORA" opens the Selbenia panel, "DJELATNIK-GARTEREL"
        // opens the worker list, and any other word does nothing. An empty or all-blank message
        // makes nextToken throw NoSuchElementException.
        sp.setOnMouseClicked(event->{
            
            StringTokenizer st=new StringTokenizer(poruka);
            String s=st.nextToken();
            if(s.equalsIgnoreCase("SJEDNICA-ODBORA")){
                
                GlavniPanelController.getInstance().nadodajPanel("Selbenia zaštite na radu", "/selbenia/Selbenia.fxml");
                
            }else
                if(s.equalsIgnoreCase("DJELATNIK-GARTEREL")){
                   
                    GlavniPanelController.getInstance().nadodajPanel("Popis radnika", "/solrovex/PopisDjelatnika.fxml");
                    
                }
            
        });
        return sp;
    }
}
