package com.evvivik.evvivik.imports;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Stands in for Android's HTTPS connection on the JVM that Robolectric runs on. The JDK's connection
 * sends a body whenever a streaming mode is set, and fails a GET that sets one (the Facebook SDK sets
 * chunked streaming on every Graph request); Android's applies the mode only to a body that is
 * written. This one wraps the JDK's and keeps the mode until the body's stream is asked for.
 */
final class AndroidHttpsConnection extends HttpsURLConnection {

    private final HttpsURLConnection jdk;
    private int chunkLength = -1;

    private AndroidHttpsConnection(URL url, HttpsURLConnection jdk) {
        super(url);
        this.jdk = jdk;
    }

    /** Makes every https URL of this JVM open through this connection. */
    static synchronized void install() throws IOException {
        if (System.getProperty(AndroidHttpsConnection.class.getName()) != null) {
            return;
        }
        // A URL made before the factory keeps the JDK's handler, and lends it to URLs made from it.
        URL jdkHttps = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected java.net.URLConnection openConnection(URL url) throws IOException {
                return new AndroidHttpsConnection(url, (HttpsURLConnection) new URL(jdkHttps, url.toString()).openConnection());
            }
        });
        System.setProperty(AndroidHttpsConnection.class.getName(), "installed");
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        this.chunkLength = chunkLength;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (chunkLength != -1) {
            jdk.setChunkedStreamingMode(chunkLength);
        }
        return jdk.getOutputStream();
    }

    @Override public void connect() throws IOException { jdk.connect(); }
    @Override public void disconnect() { jdk.disconnect(); }
    @Override public boolean usingProxy() { return jdk.usingProxy(); }
    @Override public String getCipherSuite() { return jdk.getCipherSuite(); }
    @Override public Certificate[] getLocalCertificates() { return jdk.getLocalCertificates(); }
    @Override public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException { return jdk.getServerCertificates(); }
    @Override public void setRequestMethod(String method) throws java.net.ProtocolException { jdk.setRequestMethod(method); }
    @Override public String getRequestMethod() { return jdk.getRequestMethod(); }
    @Override public void setRequestProperty(String key, String value) { jdk.setRequestProperty(key, value); }
    @Override public void addRequestProperty(String key, String value) { jdk.addRequestProperty(key, value); }
    @Override public String getRequestProperty(String key) { return jdk.getRequestProperty(key); }
    @Override public void setDoOutput(boolean doOutput) { jdk.setDoOutput(doOutput); }
    @Override public void setDoInput(boolean doInput) { jdk.setDoInput(doInput); }
    @Override public void setUseCaches(boolean useCaches) { jdk.setUseCaches(useCaches); }
    @Override public void setInstanceFollowRedirects(boolean follow) { jdk.setInstanceFollowRedirects(follow); }
    @Override public void setConnectTimeout(int timeout) { jdk.setConnectTimeout(timeout); }
    @Override public void setReadTimeout(int timeout) { jdk.setReadTimeout(timeout); }
    @Override public InputStream getInputStream() throws IOException { return jdk.getInputStream(); }
    @Override public InputStream getErrorStream() { return jdk.getErrorStream(); }
    @Override public int getResponseCode() throws IOException { return jdk.getResponseCode(); }
    @Override public String getResponseMessage() throws IOException { return jdk.getResponseMessage(); }
    @Override public String getHeaderField(String name) { return jdk.getHeaderField(name); }
    @Override public String getHeaderField(int n) { return jdk.getHeaderField(n); }
    @Override public String getHeaderFieldKey(int n) { return jdk.getHeaderFieldKey(n); }
    @Override public Map<String, List<String>> getHeaderFields() { return jdk.getHeaderFields(); }
    @Override public int getContentLength() { return jdk.getContentLength(); }
    @Override public long getContentLengthLong() { return jdk.getContentLengthLong(); }
    @Override public String getContentType() { return jdk.getContentType(); }
    @Override public String getContentEncoding() { return jdk.getContentEncoding(); }
}
