// Stands in for the online photo services the explorers read (here: the Instagram Graph API of
// InstagramRestClient.BASE_URL), which these machines lack: a small HTTP server on the loopback
// address that serves the photos of a folder. Photos lying in the folder are single posts; each
// sub-folder is a carousel album whose photos are its children. Lists come in pages of PAGE items
// with the full URL of the next page in paging.next, as the API gives them. Only requests with the
// access token handed to the server are answered; others get the API's error (400).
// Point the app at it by setting InstagramRestClient.BASE_URL to url().
package com.evvivik.evvivik.imports;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoServer {

    static final int PAGE = 2;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private volatile File folder;
    private volatile String token;

    private PhotoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PhotoServer start(int port) throws IOException {
        return new PhotoServer(port);
    }

    /** Serves the photos of folder to requests that carry token. */
    public void serve(File folder, String token) {
        this.folder = folder;
        this.token = token;
    }

    /** Root URL, ending with a slash. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        File root = folder;
        if (path.startsWith("/files/") && root != null) {
            File file = new File(root, path.substring("/files/".length()));
            if (file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                send(exchange, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
                return;
            }
        } else if (root != null && token != null && token.equals(query.get("access_token"))) {
            if (path.equals("/me")) {
                json(exchange, Collections.singletonMap("username", root.getName()));
                return;
            }
            if (path.equals("/me/media")) {
                json(exchange, page(exchange, query, media(root, "", true)));
                return;
            }
            if (path.endsWith("/children")) {
                String id = path.substring(1, path.length() - "/children".length());
                File album = new File(root, id);
                if (album.isDirectory() && album.getParentFile().equals(root)) {
                    json(exchange, page(exchange, query, media(album, id + "/", false)));
                    return;
                }
            }
        } else if (!path.startsWith("/files/")) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", "Invalid OAuth access token");
            error.put("type", "OAuthException");
            error.put("code", 190);
            send(exchange, 400, "application/json", gson.toJson(Collections.singletonMap("error", error)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, null, null);
    }

    /** Photos of dir as IMAGE items and, at the top, its sub-folders as CAROUSEL_ALBUM items. */
    private List<Map<String, String>> media(File dir, String prefix, boolean albums) {
        File[] files = dir.listFiles();
        List<Map<String, String>> items = new ArrayList<>();
        if (files == null) return items;
        Arrays.sort(files);
        for (File f : files) {
            Map<String, String> item = new LinkedHashMap<>();
            if (f.isFile()) {
                item.put("id", prefix + f.getName());
                item.put("media_type", "IMAGE");
                item.put("media_url", url() + "files/" + prefix + f.getName());
            } else if (albums) {
                List<Map<String, String>> children = media(f, f.getName() + "/", false);
                item.put("id", f.getName());
                item.put("media_type", "CAROUSEL_ALBUM");
                item.put("media_url", children.isEmpty() ? null : children.get(0).get("media_url"));
            } else {
                continue;
            }
            items.add(item);
        }
        return items;
    }

    private Map<String, Object> page(HttpExchange exchange, Map<String, String> query, List<Map<String, String>> items) {
        int after = query.containsKey("after") ? Integer.parseInt(query.get("after")) : 0;
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("data", items.subList(Math.min(after, items.size()), Math.min(after + PAGE, items.size())));
        Map<String, String> paging = new HashMap<>();
        if (after + PAGE < items.size()) {
            query.put("after", String.valueOf(after + PAGE));
            StringBuilder next = new StringBuilder(url()).append(exchange.getRequestURI().getPath().substring(1)).append('?');
            for (Map.Entry<String, String> e : query.entrySet()) {
                next.append(enc(e.getKey())).append('=').append(enc(e.getValue())).append('&');
            }
            paging.put("next", next.substring(0, next.length() - 1));
        }
        reply.put("paging", paging);
        return reply;
    }

    private void json(HttpExchange exchange, Object reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String part : raw.split("&")) {
            String[] kv = part.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
