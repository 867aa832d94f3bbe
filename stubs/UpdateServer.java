// Stand-in for the program's update server (the outside server that update.Updater asks).
// Serves GET /verzija (the newest version number) and GET /novosti (what the version brings).
// Run: java stubs/UpdateServer.java [port] [version] [text]   (defaults: 8765, 1.1, a short text)
// The program finds it through the system property znr.update.url (default http://localhost:8765/).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String verzija = args.length > 1 ? args[1] : "1.1";
        String novosti = args.length > 2 ? args[2] : "Verzija " + verzija + ":\n- ispravci i poboljšanja";
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/verzija", ex -> posalji(ex, verzija));
        server.createContext("/novosti", ex -> posalji(ex, novosti));
        server.start();
        System.out.println("Update stand-in on http://localhost:" + port + "/ (verzija " + verzija + ")");
    }

    private static void posalji(HttpExchange ex, String tekst) throws IOException {
        byte[] b = tekst.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
