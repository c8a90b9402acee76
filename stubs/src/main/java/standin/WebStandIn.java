// Stand-in, written for this project, for the webhook receiver and the update address.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** GET (any path): 200 with the version as text/plain. POST (any path): prints and records the body, 204. */
public class WebStandIn {

    private final HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    public WebStandIn(int port, String version) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                if ("POST".equals(exchange.getRequestMethod())) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    System.out.println("[webhook] " + body);
                    bodies.add(body);
                    exchange.sendResponseHeaders(204, -1);
                } else {
                    byte[] answer = version.getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                    exchange.sendResponseHeaders(200, answer.length);
                    exchange.getResponseBody().write(answer);
                }
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Every POST body received, in order. */
    public List<String> bodies() {
        return bodies;
    }

    public void stop() {
        server.stop(0);
    }

    /** PORT VERSION; runs until killed. */
    public static void main(String[] args) throws IOException {
        new WebStandIn(Integer.parseInt(args[0]), args[1]);
    }
}
