package com.evvivik.evvivik.imports;

import com.evvivik.auth.home.social.InstagramLoginDialogFragment;
import com.evvivik.evvivik.imports.google.DriveServiceHelper;
import com.evvivik.evvivik.imports.instagram.InstagramRestClient;
import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the stand-in photo services (stubs/.../PhotoServer) once per test JVM and points the
 * explorers' service URLs and the Instagram sign-in's at it before each test, so no test reaches the
 * real services. Tests hand it their folder of photos through server().serve(...). Registered in
 * META-INF/services.
 */
public class PhotoServerPlugin implements TestEnvironmentLifecyclePlugin {

    /** The Graph API's host; the test JVM's hosts file (src/test/hosts) puts it on the loopback address. */
    private static final String GRAPH_HOST = "graph.localhost";

    private static PhotoServer server;
    private static PhotoServer graph;
    private static SSLContext tls;

    public static synchronized PhotoServer server() {
        if (server == null) {
            try {
                server = PhotoServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * The Graph API's stand-in, over TLS as the Facebook SDK asks: starts it and points the SDK's
     * domain at it, and makes HTTPS connections trust its certificate alone.
     */
    public static synchronized PhotoServer graph() throws Exception {
        if (graph == null) {
            tls = tls(GRAPH_HOST);
            graph = PhotoServer.start(0, tls, GRAPH_HOST);
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        AndroidHttpsConnection.install();
        FacebookSdk.setFacebookDomain(GRAPH_HOST.substring("graph.".length()) + ":" + graph.port());
        return graph;
    }

    /** A TLS context holding a new self-signed certificate for host, made by the JDK's keytool. */
    private static SSLContext tls(String host) throws Exception {
        File store = new File(System.getProperty("java.io.tmpdir"), "graph-" + System.nanoTime() + ".p12");
        char[] password = "stand-in".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", host, "-keyalg", "RSA", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host,
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(password)).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        store.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry(host, keys.getCertificate(host));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
        trustManagers.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    @Override
    public void onSetupApplicationState() {
        server().serve(null, null);
        InstagramRestClient.BASE_URL = server().url();
        InstagramLoginDialogFragment.GRAPH_URL = server().url();
        InstagramLoginDialogFragment.AUTHORIZE_URL = server().url() + "oauth/authorize";
        DriveServiceHelper.rootUrl = server().url();
    }
}
