/*
 * Controls the frame that Template wraps around each dialog: it places content in the loadStage
 * pane, keeps the current stage for the header drag and its two buttons, and exposes itself
 * statically. initialize stores this instance as the one getInstance returns, so the frame loaded
 * last wins, and setStage must run before either button is pressed, since both use the stage
 * field.
 */
package MileRa;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.StackPane;
import javafx.stage.Screen;
import javafx.stage.Stage;

import zastitanaradu.GlavniPanelController;

public class TemplateController extends UndecoratedWindow implements Initializable {

    @FXML
    private ButtonBar btnBarZaglavlje;
    @FXML
    private StackPane loadStage;
    @FXML
    private Button btnZatvori;
    @FXML
    private Button btnZatvori1;
    @FXML
    private Group group;
    @FXML
    private AnchorPane root;

    private static TemplateController templateControler;
    Stage stage;


    public Stage getStage() {
        return stage;
    }

    public void postaviCss(String css) {
        root.getStylesheets().clear();
        root.getStylesheets().add(css);
    }
 
    @Override
    public void initialize(URL url, ResourceBundle rb) {
       
        // Overwrites the static reference on every frame load, so controllers of earlier frames
        // are no longer reachable through getInstance.
        templateControler = this;
        postaviCss(GlavniPanelController.getInstance().getCss());

        btnZatvori.setCursor(Cursor.DEFAULT);
        btnZatvori.setOnAction((ActionEvent event) -> {
            // Closes through the shrink-and-slide animation on a fresh Template, then clears the
            // main panel's blur.
            Template.getTamplate().sakriDialog(stage);
            GlavniPanelController.getInstance().setBlurEfekt(null);
        });

        loadStage.setPadding(new Insets(5.0, 0.0, 5.0, 0.0));
        
        btnZatvori1.setOnAction((ActionEvent event) -> {
            Screen screen = Screen.getPrimary();
            Rectangle2D bounds = screen.getVisualBounds();
            // Fills the visual area with a 30px gap at top and left and 20px at right and bottom;
            // e.g. a 1920x1040 area gives position (30, 30) and size 1870x990, and the bindings
            // make the content pane follow later size changes.
            stage.setX(bounds.getMinX()+30);
            stage.setY(bounds.getMinY()+30);
            stage.setWidth(bounds.getWidth()-50);
            stage.setHeight(bounds.getHeight()-50);
            loadStage.prefWidthProperty().bind(stage.widthProperty());
            loadStage.prefHeightProperty().bind(stage.heightProperty());
        });
    }
    
    public static TemplateController getInstance(){
        return templateControler;
    }

    
    /**
     * Ucitava nodove u roditeljski stack pane
    * @param n Node sadrzaja ucitanog dijaloga
     */
    public void loadPanel(Node n) throws IOException{
        loadStage.getChildren().clear();
        AnchorPane.setTopAnchor(n, 0.0);
        AnchorPane.setRightAnchor(n, 0.0);
        AnchorPane.setLeftAnchor(n, 0.0);
        AnchorPane.setBottomAnchor(n, 0.0);
        loadStage.getChildren().add(n);
    }

    /**
     * Metoda za zatvaranje dijaloga
     */
    public void close() {
        root.getScene().getWindow().hide();
    }

    /**
     * Metoda za setiranje stagea kada se izvrsi njegovo instanciranje
     * @param stage Stage
     */
    public void setStage(Stage stage) {
        this.stage = stage;
        allowDrag(btnBarZaglavlje, stage);
    }
}
