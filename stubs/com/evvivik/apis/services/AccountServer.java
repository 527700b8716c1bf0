// Stands in for the app's account server (ApiClient.BASE_URL, and ApiClient.CALLBACK_URL for the
// callback service), a sign-in service these machines lack: a small HTTP server on the loopback
// address that keeps accounts in memory and answers the calls of EvvivikService and the auth
// module's AuthService/CallbackService in the envelope they read ({stat, success, error, data}):
// register, log in with a password or a third-party token, find a name or email, check the
// password, set attributes, and the user's subscription (always none). A session cookie names the
// signed-in account. A third-party login is known by its service and the user's id there; a
// third-party register joins the id a failed login with the same token named (or the Instagram
// trade gave) to the new account. For Instagram it does the callback's work with Instagram at
// instagram(url, clientId): callback/auth/instagram/redirect trades the code for a token
// ({data: {access_token, user_id}}), callback/auth/instagram answers the profile of a token
// ({user: {id, firstName, lastName}}, the names from Instagram's name).
// Point the app at it by setting ApiClient.BASE_URL to url() + "api/" and ApiClient.CALLBACK_URL to
// url() before the app builds its clients.
// Run alone: java -cp <classes and gson> com.evvivik.apis.services.AccountServer [port [instagram-url client-id]]
package com.evvivik.apis.services;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class AccountServer {

    /** Error codes the app knows (com.evvivik.core.AuthError). */
    static final int AUTH_FAILED = 8, UNKNOWN_ACCOUNT = 9, EMAIL_EXISTS = 11, EMAIL_INVALID = 13, NOT_LOGGED_IN = 99;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static class Account {
        long id;
        String name, email, md5pass, firstName, lastName, wantsmail;
        /** "service:user id" of the third-party logins joined to this account. */
        final List<String> links = new ArrayList<>();
    }

    private final HttpServer server;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new HashMap<>();
    /** "service:token" → the user id there, of third-party tokens that no account has joined yet. */
    private final Map<String, String> unjoined = new HashMap<>();
    private volatile String instagram, instagramClientId;
    private final Gson gson = new Gson();

    private AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AccountServer start(int port) throws IOException {
        return new AccountServer(port);
    }

    /** Instagram's API (oauth/access_token, me) at url, ending with a slash, for the app clientId. */
    public AccountServer instagram(String url, String clientId) {
        instagram = url;
        instagramClientId = clientId;
        return this;
    }

    /** Root URL, ending with a slash. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 2) server.instagram(args[1], args[2]);
        System.out.println(server.url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = new JsonObject();
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
        }
        Account user = sessions.get(cookie(exchange, "session"));
        Map<String, Object> reply;
        switch (path) {
            case "/api/amf/user.login": reply = login(exchange, body); break;
            case "/api/amf/user.webregister": reply = register(exchange, body); break;
            case "/api/amf/user.findbynameoremail": reply = find(body); break;
            case "/api/amf/user.passwordcorrect": reply = user == null ? envelope(NOT_LOGGED_IN, null)
                    : envelope(0, Collections.singletonMap("correct", user.md5pass != null && user.md5pass.equals(str(body, "password"))));
                break;
            case "/api/amf/user.setattributes": reply = setAttributes(user, body); break;
            // No subscription is ever held on an account here.
            case "/api/premium/get_user_subscription.php": reply = user == null ? envelope(NOT_LOGGED_IN, null)
                    : envelope(0, Collections.singletonMap("active", false));
                break;
            case "/callback/auth/instagram/redirect": reply = instagramToken(exchange); break;
            case "/callback/auth/instagram": reply = instagramProfile(exchange.getRequestHeaders().getFirst("token")); break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Credentials: authtype "picnik" (email or username + md5 password) or "thirdparty". */
    private Map<String, Object> login(HttpExchange exchange, JsonObject body) {
        JsonObject c = body.has("credentials") ? body.getAsJsonArray("credentials").get(0).getAsJsonObject() : new JsonObject();
        Account found = null;
        if ("thirdparty".equals(str(c, "authtype"))) {
            String token = str(c, "token") != null ? str(c, "token") : str(c, "idToken");
            String service = str(c, "authservice"), id = str(c, "id");
            if (token == null || id == null || id.isEmpty()) return envelope(AUTH_FAILED, null);
            for (Account a : accounts) if (a.links.contains(service + ":" + id)) found = a;
            if (found == null) unjoined.put(service + ":" + token, id);
        } else {
            Account a = byNameOrEmail(str(c, "username"), str(c, "email"));
            if (a != null && a.md5pass != null && a.md5pass.equals(str(c, "password"))) found = a;
        }
        return found == null ? envelope(UNKNOWN_ACCOUNT, null) : signIn(exchange, found);
    }

    /** A new account also signs in; a third-party register joins that login to it. */
    private Map<String, Object> register(HttpExchange exchange, JsonObject body) {
        String email = str(body, "email");
        String platform = str(body, "platform");
        String token = str(body, "accessToken") != null ? str(body, "accessToken") : str(body, "idToken");
        String id = platform == null ? null : unjoined.get(platform + ":" + token);
        if (platform != null && id == null) return envelope(AUTH_FAILED, null);
        if (email == null || !EMAIL.matcher(email).matches()) return envelope(EMAIL_INVALID, null);
        if (byNameOrEmail(null, email) != null) return envelope(EMAIL_EXISTS, null);
        Account a = new Account();
        a.id = accounts.size() + 1;
        String base = email.substring(0, email.indexOf('@')).replaceAll("\\W", "_");
        a.name = base;
        for (int n = 2; byNameOrEmail(a.name, null) != null; n++) a.name = base + n;
        a.email = email;
        a.md5pass = str(body, "md5pass");
        a.firstName = str(body, "firstName");
        a.lastName = str(body, "lastName");
        a.wantsmail = str(body, "wantsmail");
        if (platform != null) {
            a.links.add(platform + ":" + id);
            unjoined.remove(platform + ":" + token);
        }
        accounts.add(a);
        return signIn(exchange, a);
    }

    /** Trades the redirect's code with Instagram for a token, as the callback server does. */
    private Map<String, Object> instagramToken(HttpExchange exchange) {
        String code = null;
        for (String part : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            if (part.startsWith("code=")) code = URLDecoder.decode(part.substring("code=".length()), StandardCharsets.UTF_8);
        }
        if (code == null || instagram == null) return envelope(AUTH_FAILED, null);
        String form = "client_id=" + enc(instagramClientId) + "&grant_type=authorization_code&redirect_uri="
                + enc(url() + "callback/auth/instagram/redirect") + "&code=" + enc(code);
        JsonObject answer = askInstagram("oauth/access_token", form);
        if (answer == null || str(answer, "access_token") == null) return envelope(AUTH_FAILED, null);
        unjoined.put("instagram:" + str(answer, "access_token"), str(answer, "user_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", str(answer, "access_token"));
        data.put("user_id", str(answer, "user_id"));
        return envelope(0, data);
    }

    /** The Instagram user of token, in "user": id and the first and last name of their name. */
    private Map<String, Object> instagramProfile(String token) {
        JsonObject me = token == null || instagram == null ? null : askInstagram("me?fields=id,username,name&access_token=" + enc(token), null);
        if (me == null) return envelope(AUTH_FAILED, null);
        String name = str(me, "name") == null ? "" : str(me, "name").trim();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", str(me, "id"));
        user.put("firstName", name.isEmpty() ? null : name.split(" ", 2)[0]);
        user.put("lastName", name.contains(" ") ? name.split(" ", 2)[1] : null);
        Map<String, Object> reply = envelope(0, null);
        reply.put("user", user);
        return reply;
    }

    /** Instagram's JSON answer at path (a POST of form when given), or null when it refused. */
    private JsonObject askInstagram(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(instagram + path).openConnection();
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != 200) return null;
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** fExists in thedata; with hasPassword "true" only accounts that have a password count. */
    private Map<String, Object> find(JsonObject body) {
        Account a = byNameOrEmail(str(body, "name"), str(body, "email"));
        boolean exists = a != null && (!"true".equals(str(body, "hasPassword")) || a.md5pass != null);
        Map<String, Object> reply = envelope(0, null);
        reply.put("thedata", Collections.singletonMap("fExists", exists));
        return reply;
    }

    /** Keys "password" (md5) and "email", "wantsmail" of the signed-in account. */
    private Map<String, Object> setAttributes(Account user, JsonObject body) {
        if (user == null) return envelope(NOT_LOGGED_IN, null);
        String email = str(body, "email");
        if (email != null) {
            if (!EMAIL.matcher(email).matches()) return envelope(EMAIL_INVALID, null);
            Account other = byNameOrEmail(null, email);
            if (other != null && other != user) return envelope(EMAIL_EXISTS, null);
            user.email = email;
        }
        if (str(body, "password") != null) user.md5pass = str(body, "password");
        if (str(body, "wantsmail") != null) user.wantsmail = str(body, "wantsmail");
        return envelope(0, new ArrayList<>());
    }

    /** Opens a session (cookie) and answers the LoginResponse of the account. */
    private Map<String, Object> signIn(HttpExchange exchange, Account a) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, a);
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/; Max-Age=2592000");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userkey", Long.toHexString(a.id));
        user.put("tokencookie", session);
        user.put("username", a.name);
        user.put("userid", a.id);
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("userid", a.id);
        attributes.put("name", a.name);
        attributes.put("displayName", ((a.firstName == null ? "" : a.firstName) + " " + (a.lastName == null ? "" : a.lastName)).trim());
        attributes.put("email", a.email);
        attributes.put("wantsmail", a.wantsmail);
        attributes.put("hasPassword", a.md5pass != null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        data.put("attributes", attributes);
        return envelope(0, data);
    }

    private Account byNameOrEmail(String name, String email) {
        for (Account a : accounts) {
            if ((name != null && name.equalsIgnoreCase(a.name)) || (email != null && email.equalsIgnoreCase(a.email))) return a;
        }
        return null;
    }

    private static Map<String, Object> envelope(int error, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("stat", error == 0 ? "ok" : "fail");
        reply.put("success", error == 0);
        reply.put("error", error);
        reply.put("data", data);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String cookie(HttpExchange exchange, String name) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }
}
