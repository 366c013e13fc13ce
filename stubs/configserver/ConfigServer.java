// Stand-in for the remote ad config server: answers GET /patch_apkstate.php/?game=X with X's line of apkstate.properties, {} for a game it doesn't hold.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public final class ConfigServer {

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/patch_apkstate.php/", exchange -> {
            Properties games = new Properties();
            // The data file is read again on each request, so edits to it take effect without a
            // restart.
            try (Reader in = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
                games.load(in);
            }
            String game = "";
            String query = exchange.getRequestURI().getQuery();
            // When game= appears more than once, the last value wins.
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("game=")) {
                    game = param.substring(5);
                }
            }
            byte[] body = games.getProperty(game, "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    // java stubs/configserver/ConfigServer.java [port] [data file]
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/configserver/apkstate.properties");
        start(port, data);
        System.out.println("config server on 127.0.0.1:" + port + ", data " + data);
    }
}
