package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the app's content server (the real one can't be had here), JDK only. It answers
 * from the files of a data folder (stubs/data):
 * POST /PATH answers PATH.json, less each entry whose "package_name" is the request's "pid";
 * GET /PATH answers the file PATH.
 * In .json files "{base}" stands for this server's address.
 * Run: java -cp target/classes server.ContentServer [port, 8765] [data folder, stubs/data]
 */
public class ContentServer {

    public static HttpServer start(int port, final File data) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                boolean post = exchange.getRequestMethod().equals("POST");
                File file = new File(data, post ? path + ".json" : path);
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                if (body != null && file.getName().endsWith(".json")) {
                    String text = new String(body, "UTF-8").replace("{base}",
                            "http://127.0.0.1:" + server.getAddress().getPort() + "/");
                    if (post) {
                        Matcher pid = Pattern.compile("\"pid\"\\s*:\\s*\"([^\"]*)\"").matcher(
                                new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                        if (pid.find()) {
                            text = text.replaceAll("\\{[^{}]*\"package_name\"\\s*:\\s*\""
                                    + Pattern.quote(pid.group(1)) + "\"[^{}]*\\}\\s*,?", "")
                                    .replaceAll(",\\s*]", "]");
                        }
                    }
                    body = text.getBytes("UTF-8");
                }
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port, new File(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Content server stand-in on http://localhost:" + port + "/");
    }
}
