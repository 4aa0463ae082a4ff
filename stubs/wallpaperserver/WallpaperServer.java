/*
 * Stand-in for the wallpaper list server that WallpaperListTask reads: a small HTTP server on
 * 127.0.0.1 that serves wallpaper_<category>.txt (one absolute image URL a line, built from the
 * image files in <folder>/<category>/) and those image files.
 */
package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperServer {
    private static final String HOST = "127.0.0.1";
    /**
     * The categories WallpaperListTask asks for, each a sub-folder of the image folder.
     */
    private static final List<String> CATEGORIES = Arrays.asList(
            "featured", "loves", "animals", "flowers", "landscape", "festival", "others");
    /**
     * Image files are those with one of these extensions, served with the matching type.
     */
    private static final Map<String, String> CONTENT_TYPES = new HashMap<>();

    static {
        CONTENT_TYPES.put("png", "image/png");
        CONTENT_TYPES.put("jpg", "image/jpeg");
        CONTENT_TYPES.put("jpeg", "image/jpeg");
        CONTENT_TYPES.put("gif", "image/gif");
        CONTENT_TYPES.put("webp", "image/webp");
    }

    private final File folder;
    private final HttpServer server;

    private WallpaperServer(File folder, HttpServer server) {
        this.folder = folder;
        this.server = server;
    }

    /**
     * Starts serving the images under folder on the given port (0 picks a free one).
     */
    public static WallpaperServer start(File folder, int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        final WallpaperServer wallpaperServer = new WallpaperServer(folder, httpServer);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                wallpaperServer.handle(exchange);
            }
        });
        httpServer.start();
        return wallpaperServer;
    }

    /**
     * The address to store as the app's KEY_WALLPAPER_SERVER, e.g. http://127.0.0.1:43210.
     */
    public String baseUrl() {
        return "http://" + HOST + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // /wallpaper_<category>.txt: the list of that category's images
        if (path.startsWith("/wallpaper_") && path.endsWith(".txt")) {
            String category = path.substring("/wallpaper_".length(), path.length() - ".txt".length());
            if (CATEGORIES.contains(category)) {
                StringBuilder list = new StringBuilder();
                for (String name : imageNames(category)) {
                    list.append(baseUrl()).append('/').append(category).append('/').append(name).append('\n');
                }
                send(exchange, 200, "text/plain; charset=utf-8", list.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        // /<category>/<file>: one of the images listed above
        String[] parts = path.split("/");
        if (parts.length == 3 && CATEGORIES.contains(parts[1]) && imageNames(parts[1]).contains(parts[2])) {
            File image = new File(new File(folder, parts[1]), parts[2]);
            send(exchange, 200, CONTENT_TYPES.get(extension(parts[2])), Files.readAllBytes(image.toPath()));
            return;
        }
        send(exchange, 404, "text/plain; charset=utf-8", "Not found\n".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The image files of a category, sorted by name; a missing folder gives an empty list.
     */
    private List<String> imageNames(String category) {
        List<String> names = new ArrayList<>();
        File[] files = new File(folder, category).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && CONTENT_TYPES.containsKey(extension(file.getName()))) {
                    names.add(file.getName());
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // -1 tells the server there is no body, as for a category with no images.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Arguments: the image folder (default stubs/wallpapers) and the port (default 0, any free
     * port). Prints the base URL and keeps serving until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/wallpapers");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        WallpaperServer wallpaperServer = start(folder, port);
        System.out.println(wallpaperServer.baseUrl());
    }
}
