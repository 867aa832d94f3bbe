package alvaVo;

import javafx.stage.Stage;

import net.sf.jasperreports.engine.JasperPrint;

/** Print preview of a filled report: the report viewer in its own window. */
public class JRPrintPreview {

    private final JasperViewerFX viewer;

    public JRPrintPreview(JasperPrint print) {
        viewer = new JasperViewerFX(new Stage(), "Pregled ispisa - " + print.getName(), print);
    }

    public void show() {
        viewer.show();
    }
}
