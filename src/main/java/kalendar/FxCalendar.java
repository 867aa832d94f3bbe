/*
 * Standalone JavaFX entry point that loads the calendar layout from fxcalendar.fxml, applies
 * style.css and opens an 800 by 600 window.
 */
package kalendar;

import javafx.application.Application;
import javafx.beans.binding.Bindings;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class FxCalendar extends Application {

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage primaryStage) throws Exception {

        FXMLLoader loader = new FXMLLoader(getClass().getResource("fxcalendar.fxml"));
        Parent root = loader.load();

        Scene scene = new Scene(root, 800, 600);
        scene.getStylesheets().add(getClass().getResource("style.css").toExternalForm());
        primaryStage.setTitle("Kalendar narudžbi");
        primaryStage.setScene(scene);
        primaryStage.show();

        //setting up font size of root depending on scene width
        ReadOnlyDoubleProperty width = scene.widthProperty();
        // Root font size follows the window width: the double is cast to int first, then divided
        // by 80, so 800 px gives 10 px and 850 px still gives 10 px.
        root.styleProperty().bind(Bindings.createStringBinding(
                () -> String.format("-fx-font-size: %dpx", (int) width.get() / 80),
                width
        ));
    }
}
