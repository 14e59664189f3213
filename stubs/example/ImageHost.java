// Stand-in for the app's image hosts (https://appimages.example/buckets235/... and
// https://images.example/buckets235/..., which can't be had here): a small HTTP server on this
// machine's loopback that serves, by the request's path below /buckets235/, the plain image files
// of a folder (the app's offline images, src/main/assets/m), and 404 for anything else. The phone
// (src/test/.../Phone.kt) routes the two hosts to it.
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public final class ImageHost {
    public static final String[] HOSTS = {"appimages.example", "images.example"};
    private static final String BUCKET = "/buckets235/";
    private final File root;
    private final HttpServer server;

    /** Starts serving the files under [root] on a free loopback port. */
    public ImageHost(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The base URL that the hosts' URLs are routed to. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = path.startsWith(BUCKET) ? new File(root, path.substring(BUCKET.length())).getCanonicalFile() : null;
        if (file == null || !file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }
}
