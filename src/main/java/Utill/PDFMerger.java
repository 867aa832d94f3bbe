package Utill;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

import zastitanaradu.GlavniPanelController;

/** Joins PDF documents into one (OpenPDF) and writes the result to a file. */
public class PDFMerger {

    /** The documents one after another; empty or missing entries are skipped. */
    public static byte[] mergePDF(List<byte[]> pdfovi) throws IOException, DocumentException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = null;
        PdfCopy copy = null;
        for (byte[] pdf : pdfovi) {
            if (pdf == null || pdf.length == 0) {
                continue;
            }
            PdfReader reader = new PdfReader(pdf);
            if (document == null) {
                document = new Document(reader.getPageSizeWithRotation(1));
                copy = new PdfCopy(document, out);
                document.open();
            }
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                copy.addPage(copy.getImportedPage(reader, i));
            }
            copy.freeReader(reader);
            reader.close();
        }
        if (document != null) {
            document.close();
        }
        return out.toByteArray();
    }

    /** Writes the stream to the file (relative to the working directory) and opens it. */
    public static void writeToFileSystem(ByteArrayInputStream in, String fileName) throws IOException {
        File file = new File(fileName);
        try (InputStream is = in; OutputStream os = new FileOutputStream(file)) {
            is.transferTo(os);
        }
        if (GlavniPanelController.getHosting() != null) {
            GlavniPanelController.getHosting().showDocument(file.toURI().toString());
        }
    }
}
