// Stands in for the online photo services the explorers read, which these machines lack: a small
// HTTP(S) server on the loopback address that serves the photos of a folder.
// - The Instagram Graph API of InstagramRestClient.BASE_URL: photos lying in the folder are single
//   posts; each sub-folder is a carousel album whose photos are its children.
// - Facebook's Graph API, which the Facebook SDK reaches at https://graph.<its domain>: each
//   sub-folder is an album; the folder's name is the user's id.
//   Both Graph APIs answer me with the fields asked for (id when none is) from the served user's
//   profile: id and username (the folder's name), first_name, last_name and name (when handed), and
//   email (<id>@MAIL_DOMAIN). Their lists come in pages of at most PAGE items (fewer when a smaller
//   limit is asked) with the full URL of the next page in paging.next and its cursor in
//   paging.cursors.after, as the APIs give them. Only requests with the access token handed to the
//   server, or one it traded for a code, are answered; others get the APIs' error (400).
// - Instagram's OAuth: oauth/authorize answers as its page does once the served user signed in and
//   allowed the app, redirecting to redirect_uri with a new code; oauth/access_token (POST form) trades
//   that code, once, given the same client_id and redirect_uri, for a new access token of the user:
//   {access_token, user_id}; others get its error (400).
// - The Google Drive v3 API (drive/v3/files of DriveServiceHelper.rootUrl): the folder is the
//   Drive's root, its sub-folders (at any depth) are Drive folders and its files are JPEG/PNG
//   images; a file's id is its path under the folder. files.list answers q "'<id>' in parents"
//   (keeping the mimeType='...' alternatives the query names) in pages of PAGE files with
//   nextPageToken; files.get?alt=media sends the content. Only "Authorization: Bearer <token>"
//   with the handed token is answered; others get Drive's 401.
// Point the app at it by setting InstagramRestClient.BASE_URL, DriveServiceHelper.rootUrl and the
// Instagram sign-in's GRAPH_URL to url() and its AUTHORIZE_URL to url() + "oauth/authorize", and the
// account server's Instagram URL to url(); or the Facebook SDK's domain to a TLS server's host past
// "graph.", with its port.
package com.evvivik.evvivik.imports;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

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
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class PhotoServer {

    static final int PAGE = 2;
    /** Domain of the served users' email addresses (under .localhost, so no mail leaves the machine). */
    static final String MAIL_DOMAIN = "mail.localhost";

    private final HttpServer server;
    private final String base;
    private final Gson gson = new Gson();
    private volatile File folder;
    private volatile String token, firstName, lastName;
    /** The access tokens traded for codes, answered as the handed one is (Drive takes the handed one only). */
    private final Set<String> traded = ConcurrentHashMap.newKeySet();
    /** Codes not traded yet, each with the "client_id redirect_uri" it was given for. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    private PhotoServer(HttpServer server, String scheme, String host) {
        this.server = server;
        base = scheme + "://" + host + ":" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public static PhotoServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        return new PhotoServer(server, "http", InetAddress.getLoopbackAddress().getHostName());
    }

    /** A server over TLS with tls's key, answering as host (a name that resolves to the loopback address). */
    public static PhotoServer start(int port, SSLContext tls, String host) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        return new PhotoServer(server, "https", host);
    }

    /** Serves the photos of folder to requests that carry token. */
    public void serve(File folder, String token) {
        serve(folder, token, null, null);
    }

    /** Serves the photos of folder to requests that carry token, as a user of these names. */
    public void serve(File folder, String token, String firstName, String lastName) {
        this.folder = folder;
        this.token = token;
        this.firstName = firstName;
        this.lastName = lastName;
        traded.clear();
        codes.clear();
    }

    /** Root URL, ending with a slash. */
    public String url() {
        return base;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Graph API paths may start with its version (/v8.0/...)
        String path = exchange.getRequestURI().getPath().replaceFirst("^/v\\d+\\.\\d+/", "/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        File root = folder;
        if (path.startsWith("/drive/v3/files")) {
            drive(exchange, root, query);
            return;
        }
        if (path.equals("/oauth/authorize") || path.equals("/oauth/access_token")) {
            oauth(exchange, root, path, query);
            return;
        }
        if (path.startsWith("/files/") && root != null) {
            File file = new File(root, path.substring("/files/".length()));
            if (file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                send(exchange, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
                return;
            }
        } else if (root != null && query.get("access_token") != null
                && (query.get("access_token").equals(token) || traded.contains(query.get("access_token")))) {
            if (path.equals("/me")) {
                Map<String, String> profile = new HashMap<>();
                profile.put("id", root.getName());
                profile.put("username", root.getName());
                profile.put("first_name", firstName);
                profile.put("last_name", lastName);
                if (firstName != null) profile.put("name", lastName == null ? firstName : firstName + " " + lastName);
                profile.put("email", root.getName() + "@" + MAIL_DOMAIN);
                Map<String, String> me = new LinkedHashMap<>();
                me.put("id", root.getName());
                for (String field : query.getOrDefault("fields", "id").split(",")) {
                    if (profile.get(field.trim()) != null) me.put(field.trim(), profile.get(field.trim()));
                }
                json(exchange, me);
                return;
            }
            if (path.equals("/" + root.getName() + "/albums")) {
                json(exchange, page(exchange, query, albums(root)));
                return;
            }
            if (path.endsWith("/photos")) {
                String id = path.substring(1, path.length() - "/photos".length());
                File album = new File(root, id);
                if (album.isDirectory() && album.getParentFile().equals(root)) {
                    json(exchange, page(exchange, query, photos(album, id + "/")));
                    return;
                }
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

    /** Instagram's authorize page (the served user allows the app) and its code-for-token trade. */
    private void oauth(HttpExchange exchange, File root, String path, Map<String, String> query) throws IOException {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error_type", "OAuthException");
        error.put("code", 400);
        if (path.equals("/oauth/authorize")) {
            String redirect = query.get("redirect_uri");
            if (root != null && redirect != null && query.get("client_id") != null && "code".equals(query.get("response_type"))) {
                String code = UUID.randomUUID().toString();
                codes.put(code, query.get("client_id") + " " + redirect);
                exchange.getResponseHeaders().add("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
                send(exchange, 302, null, null);
                return;
            }
            error.put("error_message", "Invalid redirect_uri, client_id or response_type");
        } else {
            Map<String, String> form = "POST".equals(exchange.getRequestMethod())
                    ? query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : new HashMap<>();
            String given = form.get("client_id") + " " + form.get("redirect_uri");
            if (root != null && "authorization_code".equals(form.get("grant_type"))
                    && form.get("code") != null && codes.remove(form.get("code"), given)) {
                String issued = UUID.randomUUID().toString().replace("-", "");
                traded.add(issued);
                Map<String, String> reply = new LinkedHashMap<>();
                reply.put("access_token", issued);
                reply.put("user_id", root.getName());
                json(exchange, reply);
                return;
            }
            error.put("error_message", "Matching code was not found or was already used");
        }
        send(exchange, 400, "application/json", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    private static final Pattern PARENT = Pattern.compile("^'([^']*)' in parents");
    private static final Pattern MIME = Pattern.compile("mimeType='([^']*)'");

    /** Drive v3: files.list of one folder's children, files.get with alt=media. */
    private void drive(HttpExchange exchange, File root, Map<String, String> query) throws IOException {
        if (root == null || token == null || !("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", 401);
            error.put("message", "Invalid Credentials");
            send(exchange, 401, "application/json", gson.toJson(Collections.singletonMap("error", error)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String raw = exchange.getRequestURI().getRawPath();
        if (raw.startsWith("/drive/v3/files/")) {
            File file = new File(root, URLDecoder.decode(raw.substring("/drive/v3/files/".length()), StandardCharsets.UTF_8));
            if ("media".equals(query.get("alt")) && file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                send(exchange, 200, mimeType(file), Files.readAllBytes(file.toPath()));
                return;
            }
        } else {
            Matcher parent = PARENT.matcher(query.getOrDefault("q", ""));
            if (parent.find()) {
                String id = parent.group(1);
                File dir = "root".equals(id) ? root : new File(root, id);
                List<String> types = new ArrayList<>();
                for (Matcher m = MIME.matcher(query.get("q")); m.find(); ) types.add(m.group(1));
                List<Map<String, String>> files = new ArrayList<>();
                File[] children = dir.getCanonicalPath().startsWith(root.getCanonicalPath()) ? dir.listFiles() : null;
                if (children != null) {
                    Arrays.sort(children);
                    for (File f : children) {
                        String fileId = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
                        Map<String, String> item = new LinkedHashMap<>();
                        item.put("id", fileId);
                        item.put("name", f.getName());
                        item.put("mimeType", mimeType(f));
                        if (f.isFile()) item.put("thumbnailLink", url() + "files/" + fileId);
                        if (types.isEmpty() || types.contains(item.get("mimeType"))) files.add(item);
                    }
                }
                int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("kind", "drive#fileList");
                if (from + PAGE < files.size()) reply.put("nextPageToken", String.valueOf(from + PAGE));
                reply.put("files", files.subList(Math.min(from, files.size()), Math.min(from + PAGE, files.size())));
                json(exchange, reply);
                return;
            }
        }
        send(exchange, 404, null, null);
    }

    private static String mimeType(File f) {
        String name = f.getName().toLowerCase();
        return f.isDirectory() ? "application/vnd.google-apps.folder"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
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

    /** The sub-folders of root as Graph albums: id, name and the count of their photos. */
    private List<Map<String, Object>> albums(File root) {
        List<Map<String, Object>> albums = new ArrayList<>();
        File[] dirs = root.listFiles(File::isDirectory);
        if (dirs == null) return albums;
        Arrays.sort(dirs);
        for (File dir : dirs) {
            Map<String, Object> album = new LinkedHashMap<>();
            album.put("id", dir.getName());
            album.put("name", dir.getName());
            album.put("count", photos(dir, "").size());
            albums.add(album);
        }
        return albums;
    }

    /** The photos of album as Graph photos, each with its one image's source URL. */
    private List<Map<String, Object>> photos(File album, String prefix) {
        List<Map<String, Object>> photos = new ArrayList<>();
        File[] files = album.listFiles(File::isFile);
        if (files == null) return photos;
        Arrays.sort(files);
        for (File f : files) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("id", prefix + f.getName());
            photo.put("images", Collections.singletonList(Collections.singletonMap("source", url() + "files/" + prefix + f.getName())));
            photos.add(photo);
        }
        return photos;
    }

    private Map<String, Object> page(HttpExchange exchange, Map<String, String> query, List<?> items) {
        int after = query.containsKey("after") ? Integer.parseInt(query.get("after")) : 0;
        int size = query.containsKey("limit") ? Math.min(PAGE, Integer.parseInt(query.get("limit"))) : PAGE;
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("data", items.subList(Math.min(after, items.size()), Math.min(after + size, items.size())));
        Map<String, Object> paging = new HashMap<>();
        if (after + size < items.size()) {
            query.put("after", String.valueOf(after + size));
            paging.put("cursors", Collections.singletonMap("after", String.valueOf(after + size)));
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
