package carsharing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the carsharing server: serves /api/branding and /api/rates, the "branding" and "rates"
 * members of a JSON data file, over HTTP on this machine (the JDK's server; Gson reads the file).
 * Usage: CarsharingServer DATA_FILE PORT (0 takes a free port).
 */
public class CarsharingServer {
    public static HttpServer start(String dataFile, int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String name : new String[]{"branding", "rates"}) {
            byte[] body = data.get(name).toString().getBytes(StandardCharsets.UTF_8);
            server.createContext("/api/" + name, exchange -> {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " at http://127.0.0.1:" + server.getAddress().getPort());
    }
}
