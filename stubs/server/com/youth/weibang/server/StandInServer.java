/*
 * Backend stand-in: NOT part of the app and not the real backend. A small loopback server that speaks the
 * protocol as the app's own client implements it (pomelo/PomeloClient, pomelo/ServerUrls, pomelo/ws/WsService1,
 * net/SapiAuthClient), so the app's code can run end to end on this machine.
 *
 * - one "main" port serves plain HTTP (the ssl-certificate request) and HTTPS (get_bb_config.json,
 *   dispatchByAndroidMoblie, login_safe, POST /<route> with application/wb-json or gzip bodies, and the swagger
 *   base path /sapi/...) on 127.0.0.1; a second port is the plain websocket (connector.entryHandler.connect,
 *   requests {"": id, route, body}, PushMsg pushes);
 * - it keeps what the client sends (messages, notices, friend categories, orgs, profile changes) in memory and
 *   answers the list and detail reads and the pushes from that; routes it does not know are kept and answered
 *   with {code: 200, data: {...}};
 * - accounts come from stubs/server/accounts.json (setting standin.accounts); a wrong password gets code 602;
 * - TLS: a CA and a 127.0.0.1/localhost server certificate are made with the JDK's keytool on first start (in
 *   setting standin.dir, default target/stand-in) and the CA is added to a trust store file there, which the
 *   JVM running the app uses as its trust store (javax.net.ssl.trustStore).
 *
 * Start: see the README, "Backend stand-in" (java ... StandInServer.java, or StandInServer.start() from a test).
 * The app reaches it only through the login pref "peopledy_main_host" = "127.0.0.1:<main port>".
 */
package com.youth.weibang.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.AbstractWrappedByteChannel;
import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.WebSocketServerFactory;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** Path of the ssl-certificate request (ServerUrls.getDataUrl), served over plain HTTP. */
    static final String CERT_PATH = "/7RVYdiT3BW/TJijpFFbVU/uF3I2ESMQx";
    /** Swagger base path; the dispatched sapi_base_url is https://<main>/sapi. */
    static final String SAPI_PATH = "/sapi";
    /** Where the pictures uploaded with picture notices are served (GET NOTICE_PIC_PATH + id). */
    static final String NOTICE_PIC_PATH = "/notice_pic/";
    /** The login pages of the industries (GET INDUSTRY_PAGE_PATH + industry id). */
    static final String INDUSTRY_PAGE_PATH = "/industry_login/";
    /** Codes the client handles: 200 ok, 512 token invalid (log in again), 602 wrong password. */
    static final int OK = 200;
    static final int TOKEN_INVALID = 512;
    static final int WRONG_PASSWORD = 602;
    static final int NOT_FOUND = 404;
    static final String STORE_PASS = "changeit";

    /** The ports a running stand-in listens on (all on 127.0.0.1). */
    public static final class Ports {
        /** HTTP and HTTPS on one port: the value of the pref peopledy_main_host is "127.0.0.1:" + main. */
        public final int main;
        /** plain websocket (ws://127.0.0.1:ws), handed to the client by login_safe. */
        public final int ws;
        /** trust store file (JDK CAs plus the stand-in's CA), for javax.net.ssl.trustStore. */
        public final String trustStore;

        Ports(int main, int ws, String trustStore) {
            this.main = main;
            this.ws = ws;
            this.trustStore = trustStore;
        }

        /** The value to store under the login pref "peopledy_main_host". */
        public String mainHost() {
            return "127.0.0.1:" + main;
        }
    }

    private static StandInServer running;

    final Backend backend;
    private final HttpServer inner;
    private final FrontDoor front;
    private final PushSocket socket;
    private final Ports ports;

    private StandInServer(int mainPort, int wsPort, File accounts, File dir) throws Exception {
        Tls tls = Tls.load(dir);
        InetAddress lo = InetAddress.getLoopbackAddress();
        ExecutorService pool = Executors.newCachedThreadPool(daemon("standin-http"));

        socket = new PushSocket(new InetSocketAddress(lo, wsPort));
        backend = new Backend(Accounts.read(accounts), socket);
        socket.backend = backend;
        socket.setReuseAddr(true);
        socket.start();
        if (!socket.started.await(10, TimeUnit.SECONDS)) {
            throw new IOException("websocket server did not start");
        }

        inner = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        HttpFront handler = new HttpFront(backend, tls);
        inner.createContext("/", handler);
        inner.setExecutor(pool);
        inner.start();

        front = new FrontDoor(new ServerSocket(mainPort, 50, lo), inner.getAddress().getPort(), tls.context);
        handler.mainHost = "127.0.0.1:" + front.port();
        backend.fileBase = "https://" + handler.mainHost;
        backend.picBase = "https://localhost:" + front.port();
        front.start();
        ports = new Ports(front.port(), socket.getPort(), tls.trustStore.getAbsolutePath());
    }

    /**
     * Starts the stand-in once per JVM (later calls return the same ports). Settings (system properties):
     * standin.port (main port, 0 = any free), standin.wsPort (0 = any free), standin.accounts (accounts file,
     * default stubs/server/accounts.json), standin.dir (certificate files, default target/stand-in).
     * Unless javax.net.ssl.trustStore is already set, it is set to the stand-in's trust store file.
     */
    public static synchronized Ports start() throws Exception {
        if (running == null) {
            int mainPort = Integer.getInteger("standin.port", 0);
            int wsPort = Integer.getInteger("standin.wsPort", 0);
            File accounts = new File(System.getProperty("standin.accounts", "stubs/server/accounts.json"));
            File dir = new File(System.getProperty("standin.dir", "target/stand-in"));
            running = new StandInServer(mainPort, wsPort, accounts, dir);
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                System.setProperty("javax.net.ssl.trustStore", running.ports.trustStore);
                System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            }
        }
        return running.ports;
    }

    /** The ack_id values the client acknowledged (connector.systemHandler.pushMsgAck), oldest first. */
    public static synchronized List<String> acks() {
        List<String> ids = new ArrayList<>();
        if (running != null) {
            synchronized (running.backend) {
                for (JsonObject body : running.backend.kept.getOrDefault("connector.systemHandler.pushMsgAck", List.of())) {
                    ids.add(str(body, "ack_id"));
                }
            }
        }
        return ids;
    }

    /** The text of the last SMS sent to phone (a code, or a new password), as a user reads it on the phone; null: none. */
    public static synchronized String lastSms(String phone) {
        if (running == null) {
            return null;
        }
        synchronized (running.backend) {
            return running.backend.smsSent.get(phone);
        }
    }

    /** The charge order kept under orderId, with the payment result its payer reported; null: none. */
    public static synchronized JsonObject chargeOrder(String orderId) {
        if (running == null) {
            return null;
        }
        synchronized (running.backend) {
            JsonObject order = running.backend.chargeOrders.get(orderId);
            return order == null ? null : order.deepCopy();
        }
    }

    /** The uids that reported watching the video of the notice. */
    public static synchronized Set<String> videoWatchers(String noticeId) {
        if (running == null) {
            return Set.of();
        }
        synchronized (running.backend) {
            return new LinkedHashSet<>(running.backend.videoWatchers.getOrDefault(noticeId, Set.of()));
        }
    }

    /** The Android release the operators publish (phone.android of get_bb_config.json); null: none. */
    static volatile JsonObject androidRelease;

    /**
     * Publishes an Android release as the operators would: the JSON the client's upgrade check reads
     * ({"version_config": {version, lowest_version, status, url, content, ...}}); null withdraws it.
     */
    public static void publishAndroidRelease(String release) {
        androidRelease = release == null ? null : parseObject(release);
    }

    /** Stops the running stand-in, if any; its in-memory data is dropped. */
    public static synchronized void stop() {
        if (running != null) {
            running.front.close();
            running.inner.stop(0);
            try {
                running.socket.stop(1000);
            } catch (Exception e) {
                log("websocket stop: %s", e);
            }
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        Ports p = start();
        System.out.println("stand-in main port (http + https): " + p.main);
        System.out.println("stand-in websocket port: " + p.ws);
        System.out.println("pref peopledy_main_host = " + p.mainHost());
        System.out.println("trust store for the app's JVM: -Djavax.net.ssl.trustStore=" + p.trustStore
                + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASS + " -Djavax.net.ssl.trustStoreType=PKCS12");
        System.out.flush();
        Thread.currentThread().join();
    }

    static void log(String format, Object... args) {
        if (Boolean.getBoolean("standin.quiet")) {
            return;
        }
        System.err.println("[stand-in] " + String.format(Locale.US, format, args));
    }

    static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    // ------------------------------------------------------------------------------------------------------------
    // Small helpers

    static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    static String gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static boolean isGzip(byte[] data) {
        return data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
    }

    static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int integer(JsonObject o, String key, int dflt) {
        try {
            String s = str(o, key);
            return s.isEmpty() ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A list of ids sent as a JSON array or as the text of one ("[\"a\",\"b\"]") or comma separated. */
    static Set<String> ids(JsonObject o, String key) {
        Set<String> out = new LinkedHashSet<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        JsonArray arr = null;
        if (e.isJsonArray()) {
            arr = e.getAsJsonArray();
        } else {
            String s = e.getAsString().trim();
            if (s.startsWith("[")) {
                try {
                    arr = JsonParser.parseString(s).getAsJsonArray();
                } catch (RuntimeException ignored) {
                    // falls through to the comma split
                }
            }
            if (arr == null) {
                for (String part : s.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
                return out;
            }
        }
        for (JsonElement item : arr) {
            out.add(item.isJsonPrimitive() ? item.getAsString() : str(item.getAsJsonObject(), "uid"));
        }
        return out;
    }

    /** The client's password digest (HashUtils.sha1Sha256Digest): sha1, sha256, sha1, each as its hex form. */
    static String clientDigest(String password) {
        return clientHex("SHA-1", clientHex("SHA-256", clientHex("SHA-1", password)));
    }

    /** Hex as the client's CryptoUtils.bytesToHexString writes it (a byte below 16 gives one digit). */
    static String clientHex(String algorithm, String src) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(src.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(Integer.toString(b & 0xff, 16));
            }
            return sb.toString().toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256Hex(String src) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(src.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // Accounts

    static final class Accounts {
        /** username -> account object (username, password, uid, nickname, ...). */
        static Map<String, JsonObject> read(File file) throws IOException {
            Map<String, JsonObject> out = new LinkedHashMap<>();
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                out.put(str(a, "username"), a);
            }
            log("%d accounts from %s", out.size(), file);
            return out;
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // TLS: a CA and a server certificate made by the JDK's keytool, and a trust store with the CA

    static final class Tls {
        final SSLContext context;
        final File trustStore;
        final String caPem;

        private Tls(SSLContext context, File trustStore, String caPem) {
            this.context = context;
            this.trustStore = trustStore;
            this.caPem = caPem;
        }

        static synchronized Tls load(File dir) throws Exception {
            File server = new File(dir, "server.p12");
            File caPem = new File(dir, "ca.pem");
            File trust = new File(dir, "truststore.p12");
            if (!server.isFile() || !caPem.isFile() || !trust.isFile()) {
                make(dir, server, caPem, trust);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(server)) {
                ks.load(in, STORE_PASS.toCharArray());
            }
            // The JDK's own provider: a host that installs another one (Robolectric's Conscrypt) has no
            // layered server sockets.
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, STORE_PASS.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            return new Tls(ctx, trust, new String(Files.readAllBytes(caPem.toPath()), StandardCharsets.US_ASCII));
        }

        private static void make(File dir, File server, File caPem, File trust) throws Exception {
            dir.mkdirs();
            File ca = new File(dir, "ca.p12");
            File csr = new File(dir, "server.csr");
            File serverPem = new File(dir, "server.pem");
            for (File f : new File[]{ca, csr, serverPem, server, caPem, trust}) {
                f.delete();
            }
            log("making the stand-in CA and server certificate in %s", dir);
            keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=Stand-in CA (loopback test backend)", "-ext", "bc:c",
                    "-keystore", ca.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASS);
            keytool("-exportcert", "-rfc", "-alias", "ca", "-keystore", ca.getPath(), "-storepass", STORE_PASS,
                    "-file", caPem.getPath());
            keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-keystore", server.getPath(), "-storetype", "PKCS12",
                    "-storepass", STORE_PASS);
            keytool("-certreq", "-alias", "server", "-keystore", server.getPath(), "-storepass", STORE_PASS,
                    "-file", csr.getPath());
            keytool("-gencert", "-rfc", "-alias", "ca", "-keystore", ca.getPath(), "-storepass", STORE_PASS,
                    "-infile", csr.getPath(), "-outfile", serverPem.getPath(), "-validity", "3650",
                    "-ext", "san=ip:127.0.0.1,dns:localhost", "-ext", "eku=serverAuth");
            keytool("-importcert", "-noprompt", "-alias", "ca", "-file", caPem.getPath(),
                    "-keystore", server.getPath(), "-storepass", STORE_PASS);
            keytool("-importcert", "-noprompt", "-alias", "server", "-file", serverPem.getPath(),
                    "-keystore", server.getPath(), "-storepass", STORE_PASS);

            // The trust store: the JDK's own CAs plus the stand-in's CA.
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
            if (cacerts.isFile()) {
                KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
                try (InputStream in = new FileInputStream(cacerts)) {
                    jdk.load(in, null);
                }
                for (String alias : java.util.Collections.list(jdk.aliases())) {
                    if (jdk.isCertificateEntry(alias)) {
                        ts.setCertificateEntry(alias, jdk.getCertificate(alias));
                    }
                }
            }
            Certificate caCert;
            try (InputStream in = new FileInputStream(caPem)) {
                caCert = CertificateFactory.getInstance("X.509").generateCertificate(in);
            }
            ts.setCertificateEntry("weibang-stand-in-ca", caCert);
            File tmp = new File(dir, "truststore.p12.tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                ts.store(out, STORE_PASS.toCharArray());
            }
            if (!tmp.renameTo(trust)) {
                throw new IOException("cannot write " + trust);
            }
        }

        private static void keytool(String... args) throws Exception {
            List<String> cmd = new ArrayList<>();
            cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
            java.util.Collections.addAll(cmd, args);
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + out);
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // One port for plain HTTP and TLS. The first byte of a connection (0x16 = TLS handshake) tells which; TLS is
    // ended here with the stand-in's certificate. Each request head is passed to the inner (plain, loopback-only)
    // HttpServer with "Connection: close", the scheme in the header X-Standin-Tls, and without header lines whose
    // name is empty: the client sends its cache-key header under a blanked (empty) name, and the JDK's HttpServer
    // refuses a request holding such a line with 400.

    static final String TLS_HEADER = "X-Standin-Tls";

    static final class FrontDoor extends Thread {
        private final ServerSocket server;
        private final int innerPort;
        private final SSLContext tls;
        private final ExecutorService pumps = Executors.newCachedThreadPool(daemon("standin-pump"));

        FrontDoor(ServerSocket server, int innerPort, SSLContext tls) {
            super("standin-front");
            setDaemon(true);
            this.server = server;
            this.innerPort = innerPort;
            this.tls = tls;
        }

        int port() {
            return server.getLocalPort();
        }

        void close() {
            try {
                server.close();
            } catch (IOException ignored) {
                // closing
            }
            pumps.shutdownNow();
        }

        @Override
        public void run() {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    pumps.execute(() -> route(client));
                } catch (IOException e) {
                    if (!server.isClosed()) {
                        log("accept: %s", e);
                    }
                }
            }
        }

        private void route(Socket client) {
            Socket outer = client;
            try {
                InputStream raw = client.getInputStream();
                int first = raw.read();
                if (first < 0) {
                    client.close();
                    return;
                }
                boolean secure = first == 0x16;
                InputStream in;
                if (secure) {
                    outer = tls.getSocketFactory().createSocket(client, new ByteArrayInputStream(new byte[]{(byte) first}), true);
                    in = outer.getInputStream();
                } else {
                    PushbackInputStream back = new PushbackInputStream(raw, 1);
                    back.unread(first);
                    in = back;
                }
                Socket inner = new Socket(InetAddress.getLoopbackAddress(), innerPort);
                OutputStream toInner = inner.getOutputStream();
                toInner.write(head(in, secure));
                toInner.flush();
                Socket from = outer;
                pumps.execute(() -> pump(inner, from));
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) >= 0) {
                    toInner.write(buf, 0, n);
                    toInner.flush();
                }
                inner.shutdownOutput();
            } catch (IOException e) {
                closeQuietly(outer);
            }
        }

        /** The request head up to the blank line, as the inner server is to read it. */
        private static byte[] head(InputStream in, boolean secure) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            StringBuilder out = new StringBuilder();
            boolean firstLine = true;
            int b;
            while ((b = in.read()) >= 0) {
                if (b != '\n') {
                    line.write(b);
                    continue;
                }
                String text = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
                line.reset();
                if (text.endsWith("\r")) {
                    text = text.substring(0, text.length() - 1);
                }
                if (text.isEmpty()) {
                    break;
                }
                String name = text.contains(":") ? text.substring(0, text.indexOf(':')).trim() : "";
                if (firstLine) {
                    out.append(text).append("\r\n");
                    firstLine = false;
                } else if (!name.isEmpty() && !name.equalsIgnoreCase("Connection")
                        && !name.equalsIgnoreCase(TLS_HEADER)) {
                    out.append(text).append("\r\n");
                }
            }
            out.append("Connection: close\r\n").append(TLS_HEADER).append(": ").append(secure ? "1" : "0");
            out.append("\r\n\r\n");
            return out.toString().getBytes(StandardCharsets.ISO_8859_1);
        }

        private static void pump(Socket from, Socket to) {
            byte[] buf = new byte[16384];
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                int n;
                while ((n = in.read(buf)) >= 0) {
                    out.write(buf, 0, n);
                    out.flush();
                }
            } catch (IOException ignored) {
                // the other side closed
            } finally {
                closeQuietly(from);
                closeQuietly(to);
            }
        }

        private static void closeQuietly(Socket s) {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // HTTP(S) requests

    static final class HttpFront implements com.sun.net.httpserver.HttpHandler {
        private final Backend backend;
        private final Tls tls;
        volatile String mainHost = "";

        HttpFront(Backend backend, Tls tls) {
            this.backend = backend;
            this.tls = tls;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                boolean secure = "1".equals(ex.getRequestHeaders().getFirst(TLS_HEADER));
                String path = ex.getRequestURI().getPath();
                Headers h = ex.getRequestHeaders();
                byte[] raw = ex.getRequestBody().readAllBytes();
                String type = String.valueOf(h.getFirst("Content-Type")).toLowerCase(Locale.ROOT);
                String encoding = String.valueOf(h.getFirst("Content-Encoding")).toLowerCase(Locale.ROOT);
                String text = (type.contains("gzip") || encoding.contains("gzip") || isGzip(raw))
                        ? gunzip(raw) : new String(raw, StandardCharsets.UTF_8);
                JsonObject body = parseObject(text.isEmpty() ? "{}" : text);
                log("%s %s %s %s", secure ? "https" : "http", ex.getRequestMethod(), path, text);

                JsonObject answer;
                if (CERT_PATH.equals(path)) {
                    answer = certificate(body);
                } else if (!secure) {
                    reply(ex, 400, error(400, "https only"));
                    return;
                } else if ("/get_bb_config.json".equals(path)) {
                    answer = bbConfig(h.getFirst("Host"));
                } else if ("/dispatchByAndroidMoblie".equals(path)) {
                    answer = dispatch(h.getFirst("Host"));
                } else if ("/login_safe".equals(path)) {
                    answer = backend.login(body, mainHost);
                } else if (path.startsWith(NOTICE_PIC_PATH)) {
                    byte[] pic = backend.noticePic(path.substring(NOTICE_PIC_PATH.length()));
                    if (pic == null) {
                        reply(ex, 404, error(NOT_FOUND, ""));
                        return;
                    }
                    ex.getResponseHeaders().set("Content-Type", "image/*");
                    ex.sendResponseHeaders(200, pic.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(pic);
                    }
                    return;
                } else if (path.startsWith(INDUSTRY_PAGE_PATH)) {
                    byte[] page = backend.industryPage(path.substring(INDUSTRY_PAGE_PATH.length()), ex.getRequestURI().getQuery());
                    ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    ex.sendResponseHeaders(200, page.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(page);
                    }
                    return;
                } else if (path.equals(SAPI_PATH) || path.startsWith(SAPI_PATH + "/")) {
                    answer = backend.swagger(path.substring(SAPI_PATH.length()), ex.getRequestMethod(), body,
                            h.getFirst("x-access-token"), "https://" + mainHost + SAPI_PATH);
                } else {
                    String route = path.startsWith("/") ? path.substring(1) : path;
                    answer = backend.call(route, body, h.getFirst("x-access-token"));
                }
                reply(ex, 200, answer);
            } catch (RuntimeException e) {
                log("error: %s", e);
                reply(ex, 500, error(500, String.valueOf(e)));
            }
        }

        /** ServerUrls.getDataUrl: the client's CA arrives here (see the report on encryptCA). */
        private JsonObject certificate(JsonObject body) {
            JsonObject o = new JsonObject();
            String tag = sha256Hex(tls.caPem).substring(0, 16);
            o.addProperty("code", OK);
            o.addProperty("syncTag", tag);
            JsonObject hosts = new JsonObject();
            hosts.addProperty("0", "127.0.0.1");
            hosts.addProperty("1", "localhost");
            o.addProperty("legalHosts", hosts.toString());
            // The client decrypts encryptCA with AES under its blanked (empty) key, which no AES cipher
            // accepts; no CA can be handed over that way, so it is left empty and the client keeps the
            // trust of its JVM (the stand-in's trust store file). sha256 is the hash of the CA as sent.
            o.addProperty("encryptCA", "");
            o.addProperty("encryptSha256", "");
            o.addProperty("sha256", sha256Hex(tls.caPem));
            return o;
        }

        private JsonObject bbConfig(String host) {
            JsonObject data = new JsonObject();
            JsonObject systemConfig = new JsonObject();
            systemConfig.addProperty("first_sapi_base_url", "https://" + mainHost + SAPI_PATH);
            data.add("systemConfig", systemConfig);
            data.addProperty("server_repair_status", 0);
            JsonObject gate = new JsonObject();
            gate.addProperty("httpsgatehost", hostOnly(host));
            gate.addProperty("httpsgateport", portOf(host));
            data.add("https_server", gate);
            JsonObject release = androidRelease;
            if (release != null) {
                JsonObject phone = new JsonObject();
                phone.add("android", release);
                data.add("phone", phone);
            }
            return ok(data);
        }

        private JsonObject dispatch(String host) {
            JsonObject data = new JsonObject();
            data.addProperty("httpshost", hostOnly(host));
            data.addProperty("httpsport", portOf(host));
            return ok(data);
        }

        private String hostOnly(String host) {
            String h = host == null || host.isEmpty() ? mainHost : host;
            int colon = h.lastIndexOf(':');
            return colon > 0 ? h.substring(0, colon) : h;
        }

        private int portOf(String host) {
            String h = host == null || host.isEmpty() ? mainHost : host;
            int colon = h.lastIndexOf(':');
            return colon > 0 ? Integer.parseInt(h.substring(colon + 1)) : 443;
        }

        private static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
            byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", message);
        return o;
    }

    // ------------------------------------------------------------------------------------------------------------
    // Websocket: {"": id, route, body} requests, replies {"": id, body}, pushes {route: "PushMsg", body}

    static final class PushSocket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Backend backend;
        /** uid -> open connections that passed connector.entryHandler.connect. */
        private final Map<String, Set<WebSocket>> online = new ConcurrentHashMap<>();
        private final Map<WebSocket, String> tokens = new ConcurrentHashMap<>();
        /** danmu connections -> {channelId, uid, name} */
        private final Map<WebSocket, String[]> danmuConns = new ConcurrentHashMap<>();

        PushSocket(InetSocketAddress address) {
            super(address);
            // Java-WebSocket 1.3.9's selector thread ends a write by setting OP_READ alone once it finds the queue
            // empty, with no lock against a frame queued meanwhile by another thread; and a key it only wrote to
            // stays selected, so that write step runs again just after the next read, while a worker answers it.
            // The answer (e.g. the connect reply that ends the app's login) then waited for the next frame. Here
            // the end of a write sets OP_READ itself and adds OP_WRITE back if a frame came meanwhile.
            setWebSocketFactory(new WebSocketServerFactory() {
                @Override
                public WebSocketImpl createWebSocket(WebSocketAdapter a, Draft d) {
                    return new WebSocketImpl(a, d);
                }

                @Override
                public WebSocketImpl createWebSocket(WebSocketAdapter a, List<Draft> d) {
                    return new WebSocketImpl(a, d);
                }

                @Override
                public ByteChannel wrapChannel(SocketChannel channel, SelectionKey key) {
                    WebSocketImpl conn = (WebSocketImpl) key.attachment();
                    return new AbstractWrappedByteChannel(channel) {
                        @Override
                        public boolean isNeedWrite() {
                            if (conn.outQueue.isEmpty()) {
                                key.interestOps(SelectionKey.OP_READ);
                                if (!conn.outQueue.isEmpty()) {
                                    key.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                                }
                            }
                            return true; // the selector then leaves the interest as set here
                        }
                    };
                }

                @Override
                public void close() {
                }
            });
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            log("ws open %s", conn.getRemoteSocketAddress());
            if (handshake.getResourceDescriptor().startsWith(Backend.DANMU_PATH)) {
                openDanmu(conn, handshake.getResourceDescriptor());
            }
        }

        /** channelId, uid, token and name come in the query; a token that is not the uid's is refused. */
        private void openDanmu(WebSocket conn, String resource) {
            Map<String, String> q = new LinkedHashMap<>();
            int at = resource.indexOf('?');
            for (String pair : at < 0 ? new String[0] : resource.substring(at + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String uid = backend.uidOf(q.get("token"));
            if (uid == null || !uid.equals(q.get("uid")) || q.getOrDefault("channelId", "").isEmpty()) {
                log("danmu connection refused: %s", q.keySet());
                conn.close(4001, "token invalid");
                return;
            }
            danmuConns.put(conn, new String[]{q.get("channelId"), uid, q.getOrDefault("name", "")});
        }

        /** Relays a comment to every danmu connection of the sender's channel, the sender's too. */
        private void relayDanmu(WebSocket from, String[] who, String message) {
            String out = backend.keepDanmu(who[0], who[1], who[2], message).toString();
            log("danmu relay -> %s", out);
            for (Map.Entry<WebSocket, String[]> e : danmuConns.entrySet()) {
                if (e.getValue()[0].equals(who[0])) {
                    send(e.getKey(), out);
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            tokens.remove(conn);
            danmuConns.remove(conn);
            for (Set<WebSocket> set : online.values()) {
                set.remove(conn);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            log("ws error: %s", ex);
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer bytes) {
            byte[] data = new byte[bytes.remaining()];
            bytes.get(data);
            try {
                onMessage(conn, gunzip(data));
            } catch (IOException e) {
                log("ws binary frame is not gzip: %s", e);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            log("ws <- %s", message);
            String[] danmuOf = danmuConns.get(conn);
            if (danmuOf != null) {
                relayDanmu(conn, danmuOf, message);
                return;
            }
            JsonObject msg = parseObject(message);
            if (!msg.has("")) {
                return;
            }
            String route = str(msg, "route");
            JsonObject body = msg.has("body") && msg.get("body").isJsonObject()
                    ? msg.getAsJsonObject("body") : new JsonObject();
            JsonObject answer;
            if ("connector.entryHandler.connect".equals(route)) {
                String token = str(body, "token");
                String uid = backend.uidOf(token);
                if (uid == null || !uid.equals(str(body, "uid"))) {
                    answer = error(TOKEN_INVALID, "");
                } else {
                    tokens.put(conn, token);
                    online.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(conn);
                    JsonObject data = new JsonObject();
                    data.addProperty("uid", uid);
                    answer = ok(data);
                }
            } else if ("connector.systemHandler.pushMsgAck".equals(route)) {
                answer = backend.keepAck(body);
            } else {
                answer = backend.call(route, body, tokens.get(conn));
            }
            JsonObject out = new JsonObject();
            out.add("", msg.get(""));
            out.add("body", answer);
            send(conn, out.toString());
            if ("connector.entryHandler.connect".equals(route) && str(answer, "code").equals("200")) {
                backend.flushPushes(str(body, "uid"));
            }
        }

        boolean isOnline(String uid) {
            Set<WebSocket> set = online.get(uid);
            return set != null && !set.isEmpty();
        }

        /** Sends a PushMsg to every connection of uid; false when the user has none. */
        boolean push(String uid, JsonObject body) {
            Set<WebSocket> set = online.get(uid);
            if (set == null || set.isEmpty()) {
                return false;
            }
            JsonObject out = new JsonObject();
            out.addProperty("route", "PushMsg");
            out.add("body", body);
            for (WebSocket conn : set) {
                send(conn, out.toString());
            }
            return true;
        }

        /** As WsService1 sends: frames of 2048 characters or more go as gzip binary frames. */
        private static void send(WebSocket conn, String text) {
            try {
                if (text.length() >= 2048) {
                    conn.send(gzip(text));
                } else {
                    conn.send(text);
                }
            } catch (Exception e) {
                log("ws send: %s", e);
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // The data the client sent, and the answers read from it

    static final class Backend {
        private final Map<String, JsonObject> accounts;
        private final PushSocket socket;
        private final AtomicLong seq = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);

        private final Map<String, String> tokenToUid = new ConcurrentHashMap<>();
        /**
         * uid -> profile (the account's fields without the password, plus what the user changed); its phone is kept
         * in the form the client keeps and decodes (clientForm), as every user row, detail and push hands it over.
         */
        private final Map<String, JsonObject> users = new LinkedHashMap<>();
        /** uid -> friend categories (gid -> category). */
        private final Map<String, Map<String, JsonObject>> categories = new LinkedHashMap<>();
        private final Map<String, JsonObject> orgs = new LinkedHashMap<>();
        private final Map<String, Set<String>> orgMembers = new LinkedHashMap<>();
        private final Map<String, Set<String>> qunMembers = new LinkedHashMap<>();
        private final Map<String, JsonObject> quns = new LinkedHashMap<>();
        private final List<JsonObject> messages = new ArrayList<>();
        /** "uid|msg_id" of messages a user deleted from his own history. */
        private final Set<String> deletedMessages = new LinkedHashSet<>();
        private final Map<String, JsonObject> notices = new LinkedHashMap<>();
        private final Map<String, Set<String>> noticeReaders = new LinkedHashMap<>();
        /** notice id -> uids that gave it their 赞 (eulogize_to_org_notice), each once. */
        private final Map<String, Set<String>> noticeEulogizers = new LinkedHashMap<>();
        private final List<JsonObject> shorthands = new ArrayList<>();
        /** notice id -> its comments (oldest first); comment id -> uids that praised it. */
        private final Map<String, List<JsonObject>> noticeComments = new LinkedHashMap<>();
        private final Map<String, Set<String>> commentPraises = new LinkedHashMap<>();
        /** picture id -> the bytes a picture notice uploaded; fileBase is this server's https address. */
        private final Map<String, byte[]> noticePics = new ConcurrentHashMap<>();
        volatile String fileBase = "";
        /**
         * The same server named localhost: StringUtils.getCryptoImageUrl takes an address whose host holds the app's
         * own host's part (ServerUrls.getFuzzyHost: "0" of 127.0.0.1) for an encrypted picture, whose key is blanked.
         */
        volatile String picBase = "";

        /** Keeps a picture's bytes under the id; answers the address it is served at (GET NOTICE_PIC_PATH + id). */
        private String keepPic(String id, byte[] bytes) {
            noticePics.put(id, bytes);
            return picBase + NOTICE_PIC_PATH + id;
        }

        /** The ending of a sent file's name (".gif"), kept on its picture's id; "" for a name without one. */
        private static String ending(String name) {
            return name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        }
        /** route (or swagger path) -> the bodies sent to it, for routes without their own handling. */
        private final Map<String, List<JsonObject>> kept = new LinkedHashMap<>();
        private final Map<String, List<JsonObject>> pendingPushes = new LinkedHashMap<>();

        Backend(Map<String, JsonObject> accounts, PushSocket socket) {
            this.accounts = accounts;
            this.socket = socket;
            for (JsonObject a : accounts.values()) {
                JsonObject profile = a.deepCopy();
                profile.remove("password");
                profile.addProperty("phone", clientForm(str(a, "phone")));
                profile.addProperty("user_detail_sync_tag", "1");
                users.put(str(a, "uid"), profile);
            }
        }

        String next(String prefix) {
            return prefix + seq.incrementAndGet();
        }

        String uidOf(String token) {
            return token == null ? null : tokenToUid.get(token);
        }

        // ---- login

        synchronized JsonObject login(JsonObject body, String mainHost) {
            String sentName = str(body, "username").replaceAll("\\s", "");
            JsonObject account = null;
            for (JsonObject a : accounts.values()) {
                if (nameForms(str(a, "username")).contains(sentName)) {
                    account = a;
                    break;
                }
            }
            if (account == null || !passwordDigest(account).equals(str(body, "password"))) {
                return refused(WRONG_PASSWORD, "账号或密码错误");
            }
            String uid = str(account, "uid");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokenToUid.put(token, uid);
            kickOtherSessions(uid);
            industriesFetched.remove(uid);
            String host = mainHost.substring(0, mainHost.lastIndexOf(':'));
            int port = Integer.parseInt(mainHost.substring(mainHost.lastIndexOf(':') + 1));
            JsonObject data = new JsonObject();
            data.addProperty("host", host);
            data.addProperty("port", socket.getPort());
            data.addProperty("https_host", host);
            data.addProperty("https_port", port);
            data.addProperty("http_host", host);
            data.addProperty("http_port", port);
            data.addProperty("uid", uid);
            data.addProperty("access_token", token);
            data.addProperty("access_token_ttl", 7L * 24 * 3600 * 1000);
            data.addProperty("isFirstLogin", 0);
            return ok(data);
        }

        /**
         * The forms in which the client may send a user name: base64 of what the app's own
         * CryptoUtils.rc4Crypt("", name) gives (called when the app's classes are on the class path; with the
         * blanked key it may give nothing), base64 of the name, or the name itself.
         */
        private static Set<String> nameForms(String name) {
            Set<String> forms = new LinkedHashSet<>();
            forms.add(clientForm(name));
            forms.add(Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8)));
            forms.add(name);
            return forms;
        }

        // ---- API routes (HTTP POST /<route> and websocket requests)

        synchronized JsonObject call(String route, JsonObject body, String token) {
            String me = uidOf(token);
            boolean needsLogin = route.contains("Handler.") || route.startsWith("gsapi/")
                    || route.startsWith("shareApi/") || route.startsWith("rtslite/");
            if (me == null && needsLogin) {
                return error(TOKEN_INVALID, "");
            }
            String method = route.substring(route.lastIndexOf('.') + 1);
            method = method.substring(method.lastIndexOf('/') + 1);
            JsonObject answer = known(route, method, me == null ? str(body, "my_uid") : me, body);
            if (answer == null) {
                kept.computeIfAbsent(route, k -> new ArrayList<>()).add(body.deepCopy());
                answer = ok(new JsonObject());
            }
            JsonElement data = answer.get("data");
            if (body.has("client_cmd_id") && data != null && data.isJsonObject()
                    && !data.getAsJsonObject().has("client_cmd_id")) {
                data.getAsJsonObject().add("client_cmd_id", body.get("client_cmd_id"));
            }
            return answer;
        }

        private JsonObject known(String route, String method, String me, JsonObject body) {
            if (route.endsWith("mapAttentionHandler.get_map_attention_user_collection")) return mapAttentionCollection(me);
            JsonObject orgManaged = orgManage(method, me, body);
            if (orgManaged != null) {
                return orgManaged;
            }
            // group disband, QR code and switches, SMS notice orders and the rest (their section is the last of this class)
            if (route.endsWith(".qunHandler.del_qun") || method.matches("(get|set|gen)(Scan)?Qun(QRCode|QrCode).*")) {
                return qunSetting(method, me, body);
            }
            if (route.endsWith("walletHandler.getUserTradeListBySeq") || route.endsWith("walletHandler.getOrgTradeListBySeq")) {
                return tradeList(method, me, body);
            }
            if (route.endsWith("signupHandler.get_sign_up_and_in_users")) return signupAndInUsers(me, body);
            if (method.matches("get_service_statistics_(province|city)_by_baidu")) return serviceStatistics(body);
            if (route.endsWith("serviceHandler.get_org_services")) return orgServices(body);
            if (method.matches("upload_pos_for_map_attention|get_map_attention_info_list_by_.*|delete_map_attention")) {
                return attentionTrack(method, me, body);
            }
            if (route.endsWith("msgHandler.send_notice_board_sms_deduct_info")) return smsDeductInfo(me, body);
            JsonObject smsRefusal = route.endsWith("noticeBoardHandler.send_org_notice_board_sms") ? smsNoticeRefusal(body) : null;
            if (smsRefusal != null) {
                return smsRefusal;
            }
            if (method.matches("send_org_notice_board_(voice|file)_40")) return mediaNotice(method, me, body);
            if (route.endsWith("systemHandler.signupManagerScan")) return signupManagerScan(me, body);
            if (route.contains(".mapAttentionHandler.")) {
                return mapAttention(method, me, body);
            }
            if (route.startsWith("gsapi/v3/mapService/") || route.endsWith("orgSysHandler.upload_org_pos")) {
                JsonObject answer = mapService(method, body);
                if (answer != null) {
                    return answer;
                }
            }
            if (route.endsWith("gsapi/v3/alicloud/getAliRtcAuthInfo")) {
                return rtcAuthInfo(me, body);
            }
            if (route.endsWith("gsapi/v3/live/getLiveVideoPushStreamInfo")) {
                return liveStreamInfo(me, body);
            }
            if (route.endsWith("gsapi/v3/live/uploadLiveVideoPushStreamStatus")) {
                return uploadLiveStatus(me, body);
            }
            if (route.endsWith("appDanmuManager/dispatch")) {
                return danmuDispatch();
            }
            if (route.endsWith("appDanmuManager/getOldDanmu")) {
                return oldDanmu(body);
            }
            if (route.endsWith("systemHandler.getUserDetail")) {
                return userDetail(me);
            }
            if (route.endsWith("walletHandler.getUserAccountInfo") || route.endsWith("walletHandler.aliUserCharge")
                    || route.endsWith("walletHandler.getOrgAccountInfo") || route.endsWith("walletHandler.aliOrgCharge")) {
                return userWallet(method, me, body);
            }
            if (route.endsWith("userHandler.search_user")) return searchUsers(str(body, "keyword"));
            if (route.endsWith("userHandler.get_user_info_by_phone_to_appclient")) return userByPhone(str(body, "phone"));
            if (route.endsWith("gsapi/v3/system/getUserUIStatus")) {
                JsonObject data = new JsonObject();
                String tab = str(profile(me), "tabTag");
                data.addProperty("tabTag", tab.isEmpty() ? "session" : tab);
                return ok(data);
            }
            if (route.endsWith("initSysHandler.users_sync")) {
                JsonArray list = new JsonArray();
                for (String uid : ids(body, "uids")) {
                    if (users.containsKey(uid)) {
                        list.add(users.get(uid));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("user_list", list);
                return ok(data);
            }
            if (route.endsWith("initSysHandler.contacts_sync")) {
                return contacts(me);
            }
            if (route.endsWith(".userHandler.get_user_info")) {
                return userInfo(str(body, "opt_uid"));
            }
            if (route.endsWith("initSysHandler.group_users_all_sync")) {
                return qunUsers(str(body, "qid"));
            }
            if (route.endsWith("initSysHandler.friend_categories_sync")) {
                Set<String> wanted = ids(body, "gids");
                JsonArray list = new JsonArray();
                for (JsonObject c : categoriesOf(me).values()) {
                    if (wanted.isEmpty() || wanted.contains(str(c, "gid"))) {
                        list.add(c);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("categories", list);
                return ok(data);
            }
            if (route.endsWith("friendsHandler.get_category_list")) {
                return categoryList(me, ids(body, "query"));
            }
            if (route.endsWith("initSysHandler.orgs_sync")) {
                Set<String> wanted = ids(body, "org_ids");
                JsonArray list = new JsonArray();
                for (JsonObject org : orgsOf(me)) {
                    if (wanted.isEmpty() || wanted.contains(str(org, "org_id"))) {
                        list.add(org);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("org_list", list);
                return ok(data);
            }
            if (route.endsWith("initSysHandler.org_users_sync") || route.endsWith("initSysHandler.org_users_all_sync")) {
                String orgId = str(body, "org_id");
                Set<String> wanted = route.endsWith("org_users_sync") ? ids(body, "uids") : Set.of();
                JsonArray list = new JsonArray();
                for (String uid : orgMembers.getOrDefault(orgId, Set.of())) {
                    if (wanted.isEmpty() || wanted.contains(uid)) {
                        list.add(orgMember(orgId, uid));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("org_id", orgId);
                data.add("org_users", list);
                return ok(data);
            }
            if (route.contains(".groupHandler.")) {
                return category(method, me, body);
            }
            if (route.endsWith("friendsHandler.add_friend")) return addFriend(me, body);
            if (route.endsWith("friendsHandler.get_category_users")) return categoryUsers(me, str(body, "category_id"));
            if (route.endsWith("friendsHandler.move_friend_to_group")) return moveFriend(me, body);
            if (route.endsWith("friendsHandler.del_friend")) return deleteFriend(me, str(body, "opt_uid"));
            if (method.equals("create_org") && (route.contains(".orgHandler.") || route.contains(".industryHandler."))) {
                return createOrg(me, body);
            }
            if (route.contains(".orgHandler.") && (method.startsWith("add_org_users") || method.startsWith("add_users_to_org"))) {
                return orgMembers(true, me, body);
            }
            if (route.equals("shareApi/Schema/androidSystemShareT")) {
                return systemShareCard(body);
            }
            if (route.equals("shareApi/Schema/analyzeInSchemaT")) return schemaCard(body, "OpenContactsTransferCardMsg");
            if (route.equals("shareApi/Schema/analyzeOutSchemaT")) return schemaCard(body, "OpenContactsTransferStandardShareMsg");
            if (route.endsWith("systemHandler.getSysAdministrationCollectionByMarriage")
                    || route.endsWith("systemHandler.getSysAdministrationCollectionByPersonV2")) return regions();
            if (route.endsWith("thirdPartyAccessHandler.marriageGetBanners")) return marriageBanners();
            if (route.endsWith(".orgHandler.setAdministrativeLevel")) return orgAdminLevel(me, body);
            if (method.equals("set_org_chat_mode") || method.equals("setOrgUserPhoneWhetherVisible")) return orgSwitch(me, method, body);
            if (route.endsWith(".orgHandler.get_org_user_mobiles")) return orgUserMobiles(me, str(body, "org_id"));
            if (route.endsWith(".orgHandler.get_org_user_list")) {
                return orgUserList(str(body, "org_id"));
            }
            if (route.endsWith("org2.orgHandler.apply_to_become_a_subordinate_organization")) return applyLowerOrg(body);
            if (route.endsWith("org2.orgHandler.agree_apply_to_become_a_subordinate_organization")) return agreeLowerOrg(body);
            if (route.endsWith(".orgSysHandler.getDirectLowerOrgs")) return directLowerOrgs(str(body, "org_id"));
            if (route.endsWith("org2.orgHandler.get_org_info")) return orgInfo(me, str(body, "opt_org_id"));
            if (route.endsWith("gsapi/v3/contacts/getOrgDetail")) return orgDetail(me, str(body, "optOrgId"));
            if (route.endsWith("gsapi/v3/contacts/modifyOrgPhone")) return mineScreens(route, method, me, body);
            if (route.endsWith("org2.orgHandler.find_org_list_by_org_id")) return findOrgs(body);
            if (route.endsWith(".orgSysHandler.getOrgStatisticsContainsUpperAndLower")) return orgStatistics(str(body, "org_id"));
            if (route.endsWith("org2.orgHandler.get_directly_lower_org_statistics")) return orgWithLowerOrgs(str(body, "org_id"));
            if (route.endsWith("org2.orgHandler.get_directly_under_lower_level_org_list")) return lowerOrgList(body);
            if (route.endsWith("org2.orgHandler.get_directly_under_higher_level_org_list")) return higherOrgList(body);
            if (route.endsWith(".orgSysHandler.topDirectLowerOrg")) return topDirectLowerOrg(body);
            if (route.endsWith("org2.orgHandler.remove_the_lower_organizations_relationship_by_sms_validate")) return removeLowerOrg(me, body);
            if (route.endsWith(".orgHandler.disband_org_by_sms_validate")) return disbandOrg(me, body);
            if (route.endsWith(".msgHandler.clear_org_all_msg")) return clearOrgMessages(me, body);
            if (route.endsWith(".orgHandler.set_invisible_in_org")) return invisibleInOrg(me, body);
            if (route.endsWith(".orgSysHandler.set_my_org_user_status")) return myOrgUserStatus(me, body);
            if (route.endsWith("initSysHandler.set_top_of_org_list")) return topOfOrgList(me, body);
            if (route.endsWith("initSysHandler.set_top_of_org_user_list")) return topOfOrgUserList(me, body);
            if (route.contains(".orgHandler.") && method.equals("kick_user_from_org")) {
                return orgMembers(false, me, body);
            }
            if (route.endsWith(".orgHandler.change_org_user_remark") || route.endsWith(".orgHandler.change_org_user_level")
                    || route.endsWith(".orgHandler.attorn_org")) {
                return orgMemberChange(method, me, body);
            }
            if (route.contains(".qunHandler.") && method.startsWith("create")) {
                String qid = next("q");
                JsonObject q = body.deepCopy();
                q.remove("my_uid");
                q.addProperty("qid", qid);
                q.addProperty("create_uid", me);
                quns.put(qid, q);
                Set<String> members = qunMembers.computeIfAbsent(qid, k -> new LinkedHashSet<>());
                members.add(me);
                members.addAll(ids(body, "uids"));
                JsonObject notify = new JsonObject();
                notify.addProperty("qid", qid);
                pushTo(others(members, me), "notify_group_users_all_sync", notify);
                return ok(q);
            }
            if (route.contains(".qunHandler.")) {
                JsonObject answer = qun(method, me, body);
                if (answer != null) {
                    return answer;
                }
            }
            if (route.endsWith("initSysHandler.groups_sync")) {
                JsonArray list = new JsonArray();
                for (String qid : ids(body, "qids")) {
                    if (quns.containsKey(qid)) {
                        list.add(quns.get(qid).deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("groups", list);
                return ok(data);
            }
            if (route.endsWith("voteHandler.org_notice_voting")) return noticeVoting(me, body);
            if (route.endsWith("voteHandler.get_votes_by_ori_notice_id")) return noticeVotes(me, body);
            if (route.endsWith("voteHandler.get_org_notice_voted_users")) return votedUsers(body);
            if (route.endsWith("scoreHandler.org_notice_doscore_many")) return noticeScoring(me, body);
            if (route.endsWith("scoreHandler.get_score_detail")) return scoreDetail(me, body);
            if (route.endsWith("scoreHandler.get_org_notice_score_users")) return scoreUsers(body);
            if (route.endsWith("signupHandler.org_notice_signuping")) return noticeSignuping(me, body);
            if (route.endsWith("signupHandler.get_signup_detail")) return signupDetail(me, body);
            if (route.endsWith("signupHandler.get_org_notice_signup_users")) return signupUsers(body);
            if (method.startsWith("get_org_notice_statistics")) return noticeStatistics(body);
            if (route.contains("oticeBoardHandler.") || route.contains(".orgNoticeHandler.")) {
                JsonObject answer = notice(method, me, body);
                if (answer != null) {
                    return answer;
                }
            }
            if (method.matches("get_(o2o|org|qun|activity)_msg_list_by_page")) {
                return messageList(method.split("_")[1], me, body);
            }
            if (route.endsWith("tagGroupHandler.getDiscussionGroupMsg")) {
                return discussionGroupMessages(me, body);
            }
            if (isSendMessage(route, method)) {
                return sendMessage(method, me, body);
            }
            if (route.endsWith("systemHandler.getPushBox")) return pushBox(me);
            if (route.contains(".msgHandler.") && method.startsWith("delete_normal_msg_")) {
                return deleteMessages(method, me, body);
            }
            if (route.endsWith(".qunHandler.clear_group_one_msg") || route.endsWith(".msgSysHandler.realDeleteOrgMsgOne")) {
                return clearMessage(route.contains(".qunHandler.") ? "qun" : "org", me, body);
            }
            if (route.endsWith("msgSysHandler.revoke_msg")) {
                return revokeMessage(me, body);
            }
            if (method.equals("send_sms_safe")) return sendSms(body);
            if (method.equals("reg_safe")) return register(body);
            if (method.equals("reset_password_by_mobile_safe")) return resetPassword(body);
            if (route.endsWith("userHandler.modify_password_safe")) return modifyPassword(me, body);
            if (route.endsWith("systemHandler.validate_password")) {
                return passwordOf(me, str(body, "password_sha1")) ? ok(new JsonObject()) : refused(WRONG_PASSWORD, "密码错误");
            }
            if (route.endsWith("systemHandler.get_modify_user_mobile_code")) return mobileCode(me, body);
            if (route.endsWith("systemHandler.modify_user_mobile")) return modifyMobile(me, body);
            if (route.endsWith("userHandler.add_or_update_remark")) return keepFriendRemark(me, body);
            if (route.endsWith(".orgHandler.get_orgs")) return orgsById(me, body);
            if (route.endsWith("systemHandler.checkApplyLogoutAccount")) return closeState(me);
            if (route.endsWith("systemHandler.applyLogoutAccount")) return applyClose(me, body);
            JsonObject mine = route.startsWith("api.") ? mineScreens(route, method, me, body) : null;
            if (mine != null) {
                return mine;
            }
            if (method.equals("upload_res")) return uploadRes(me, body);
            if (method.equals("updata_user_avatar") || method.equals("uploadDefaultUserAvatar") || method.equals("modifyUserAdditionalAttr")
                    || (route.contains(".userHandler.") && (method.startsWith("modify_user") || method.equals("update_user_info")))
                    || route.endsWith("configHandler.update_config")) {
                return changeProfile(method, me, body);
            }
            if (route.endsWith("mapHandler.get_user_list_by_city_id")) return usersInCity(me, str(body, "city_id"));
            if (route.endsWith("mapHandler.update_user_city_pos")) return userCityPos(me, body);
            if (method.matches("get_user_list_by_\\w+_name_random")) return randomUsers(method, me, body);
            if (route.endsWith("systemHandler.genOrgQRCode") || route.endsWith("systemHandler.getOrgQRCode")) return orgQrCode(method, me, body);
            if (route.endsWith("orgNoticeHandler.get_my_user_org_notice_comments")) return myNoticeComments(me, body);

            // payment results, web pages, videos, org news
            if (route.endsWith("walletHandler.uploadAliPaymentResult")) return paymentResult(me, body);
            if (route.endsWith("systemHandler.analyze_schema_pay")) return payCard(body);
            if (route.endsWith("thirdPartyAccessHandler.getIndustryLoginUrl")) return industryLoginUrl(me, body);
            if (route.endsWith("systemHandler.getApplicationList")) return appList(me);
            if (route.endsWith("orgNoticeHandler.get_video_notice_cmcc_url")) return videoNoticeUrl(body);
            if (route.endsWith("orgNoticeHandler.watching_video")) return watchingVideo(me, body);
            if (route.endsWith("gsapi/v3/live/getLiveVideoPlayInfo")) return livePlayInfo(me, body);
            if (route.endsWith("youthMobileChannelHandler.get_lastest_regiment_newspaper")) {
                List<JsonObject> news = orgNews(me);
                return ok(news.isEmpty() ? new JsonObject() : news.get(0));
            }
            if (route.endsWith("youthMobileChannelHandler.get_regiment_newspaper_list_paging")) {
                JsonObject data = page(orgNews(me), body);
                data.add("regiment_newspaper_list", data.remove("list"));
                return ok(data);
            }
            return null;
        }

        // ---- a user's (or an org's) wallet: its account (balance) and its Alipay charge orders

        /** uid (or org id) -> the user's (or org's) account. */
        private final Map<String, JsonObject> userAccounts = new LinkedHashMap<>();

        private JsonObject userAccount(String uid) {
            return userAccounts.computeIfAbsent(uid, k -> {
                JsonObject a = new JsonObject();
                a.addProperty("accountId", "acc-" + uid);
                a.addProperty("accountType", orgs.containsKey(uid) ? 1 : 2); // the client's account types: group 0, org 1, user 2
                a.addProperty("relationId", uid);
                a.addProperty("accountBalance", "0.00");
                a.addProperty("accountBalanceDouble", 0);
                a.addProperty("totalAsset", "0.00");
                return a;
            });
        }

        /**
         * getUserAccountInfo answers opt_uid's account; aliUserCharge answers an unpaid order of a positive money
         * for opt_uid's account, with the order text for the Alipay step (no payment is made here, so the
         * balance stays as it is). getOrgAccountInfo and aliOrgCharge do the same for org_id's account, to its members.
         */
        private JsonObject userWallet(String method, String me, JsonObject body) {
            boolean org = method.contains("Org");
            String uid = org ? str(body, "org_id") : str(body, "opt_uid").isEmpty() ? me : str(body, "opt_uid");
            if (org && !orgMembers.getOrDefault(uid, Set.of()).contains(me)) {
                return error(NOT_FOUND, "");
            }
            JsonObject account = userAccount(uid);
            if (method.endsWith("AccountInfo")) {
                JsonObject data = account.deepCopy();
                data.add("preferentials", new JsonArray());
                return ok(data);
            }
            double money;
            try {
                money = Double.parseDouble(str(body, "money"));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (!(money > 0) || !(org || users.containsKey(uid))) {
                return error(1, "");
            }
            JsonObject order = new JsonObject();
            String orderId = next("order");
            order.addProperty("order_id", orderId);
            order.addProperty("status", 0); // unpaid
            order.addProperty("trade_type", 0);
            order.addProperty("account_type", org ? 1 : 2);
            order.addProperty("money", String.format(Locale.ROOT, "%.2f", money));
            order.addProperty("relation_id", uid);
            order.addProperty("create_time", System.currentTimeMillis());
            order.addProperty("alipay_sign", "out_trade_no=" + orderId + "&total_amount=" + str(order, "money"));
            chargeOrders.put(orderId, order);
            keepTrade(uid, order, "支付宝充值");
            JsonObject data = order.deepCopy();
            JsonObject info = account.deepCopy();
            info.add("preferentials", new JsonArray());
            data.add("relation_account_info", info);
            return ok(data);
        }

        // ---- map attention (following a user's track): launch -> pending msg, agree/refuse it, disband

        /** msg_id -> {calling_uid, called_uid, notify_time} of launches not yet answered. */
        private final Map<String, JsonObject> attentionRequests = new LinkedHashMap<>();
        /** "calling_uid>called_uid" of agreed (or self) follows. */
        private final Set<String> attentions = new LinkedHashSet<>();

        private JsonObject mapAttention(String method, String me, JsonObject body) {
            String calling = str(body, "calling_uid");
            String called = str(body, "called_uid");
            JsonObject data = new JsonObject();
            data.addProperty("my_uid", me);
            data.addProperty("calling_uid", calling);
            data.addProperty("called_uid", called);
            data.addProperty("notify_time", System.currentTimeMillis());
            switch (method) {
                case "launch_map_attention": {
                    if (calling.isEmpty() || called.isEmpty()) {
                        return error(1, "");
                    }
                    return ok(launchAttention(data));
                }
                case "launch_map_attentions": {
                    // each picked member is asked as launch_map_attention asks him; the launches are the success_list
                    Set<String> calledUids = ids(body, "called_uids");
                    if (calling.isEmpty() || calledUids.isEmpty()) {
                        return error(1, "");
                    }
                    JsonArray launched = new JsonArray();
                    for (String uid : calledUids) {
                        JsonObject one = data.deepCopy();
                        one.addProperty("called_uid", uid);
                        launched.add(launchAttention(one));
                    }
                    JsonObject answer = new JsonObject();
                    answer.add("success_list", launched);
                    return ok(answer);
                }
                case "agree_map_attention":
                case "refuse_map_attention": {
                    String msgId = str(body, "msg_id");
                    JsonObject request = attentionRequests.get(msgId);
                    if (request == null || !str(request, "calling_uid").equals(calling)
                            || !str(request, "called_uid").equals(called) || !called.equals(me)) {
                        return error(1, "");
                    }
                    attentionRequests.remove(msgId);
                    data.addProperty("msg_id", msgId);
                    boolean agree = method.startsWith("agree");
                    if (agree) {
                        attentions.add(calling + ">" + called);
                    }
                    pushTo(List.of(calling), agree ? "notify_agree_map_attention" : "notify_refuse_map_attention", data);
                    return ok(data);
                }
                case "disband_map_attention": {
                    if (!attentions.remove(calling + ">" + called)) {
                        return error(1, "");
                    }
                    data.addProperty("msg_id", next("ma"));
                    pushTo(others(List.of(calling, called), me), "notify_disband_map_attention", data);
                    return ok(data);
                }
                default:
                    return null;
            }
        }

        /** Keeps a launch ({my_uid, calling_uid, called_uid, notify_time}) under a new msg_id and asks the called user. */
        private JsonObject launchAttention(JsonObject data) {
            String calling = str(data, "calling_uid");
            String called = str(data, "called_uid");
            String msgId = next("ma");
            data.addProperty("msg_id", msgId);
            if (calling.equals(called)) {
                attentions.add(calling + ">" + called);
            } else {
                attentionRequests.put(msgId, data.deepCopy());
                pushTo(List.of(called), "notify_launch_map_attention", data);
            }
            return data;
        }

        // ---- map service: an org's uploaded position is its service point; applying puts it on the map

        /** org_id -> what upload_org_pos sent (org_name, address, lat, lng). */
        private final Map<String, JsonObject> orgPositions = new LinkedHashMap<>();
        /** applications to the map service as sent (orgId, pointId) with applyStatus and ct. */
        private final List<JsonObject> mapApplications = new ArrayList<>();

        private JsonObject lastApplication(String orgId, String pointId) {
            JsonObject last = null;
            for (JsonObject a : mapApplications) {
                if (str(a, "orgId").equals(orgId) && str(a, "pointId").equals(pointId)) {
                    last = a;
                }
            }
            return last;
        }

        /** A point's name: that of the org kept under its org_id (the org's page uploads its position without one). */
        private String pointName(JsonObject pos) {
            JsonObject org = orgs.get(str(pos, "org_id"));
            return org == null ? str(pos, "org_name") : str(org, "org_name");
        }

        private JsonObject mapService(String method, JsonObject body) {
            switch (method) {
                case "upload_org_pos": {
                    orgPositions.put(str(body, "org_id"), body.deepCopy());
                    return ok(new JsonObject());
                }
                case "applyServicePointToMapService": {
                    JsonObject a = new JsonObject();
                    a.addProperty("id", next("mp"));
                    a.addProperty("orgId", str(body, "orgId"));
                    a.addProperty("pointId", str(body, "pointId"));
                    a.addProperty("applyStatus", "applying");
                    a.addProperty("ct", System.currentTimeMillis());
                    mapApplications.add(a);
                    return ok(a.deepCopy());
                }
                case "getServicePointApplyToMapServiceStatus": {
                    JsonObject a = lastApplication(str(body, "orgId"), str(body, "pointId"));
                    JsonObject data = new JsonObject();
                    data.addProperty("applyStatus", a == null ? "notapply" : str(a, "applyStatus"));
                    return ok(data);
                }
                case "getCanManageOrgPoints": {
                    // the org's applications (the client names the org either orgId or pointId)
                    String orgId = str(body, "orgId");
                    JsonArray nodes = new JsonArray();
                    for (JsonObject a : mapApplications) {
                        if (orgId.equals(str(a, "orgId")) || orgId.equals(str(a, "pointId"))) {
                            JsonObject pos = orgPositions.get(orgId);
                            JsonObject node = new JsonObject();
                            node.addProperty("id", str(a, "id"));
                            node.addProperty("type", "MapActivity");
                            node.addProperty("type_desc", "地图活动");
                            node.addProperty("ct", a.get("ct").getAsLong());
                            node.addProperty("title", str(orgs.getOrDefault(orgId, new JsonObject()), "org_name"));
                            node.addProperty("simple_content", pos == null ? "" : str(pos, "address"));
                            node.add("lastApplyToMapServiceInfo", a.deepCopy());
                            nodes.add(node);
                        }
                    }
                    // and the activities created at its point, as add_service_point_activity kept them
                    for (JsonObject act : pointActivities.values()) {
                        if (orgId.equals(str(act, "org_id"))) {
                            JsonObject a = lastApplication(orgId, str(act, "point_id"));
                            JsonObject node = new JsonObject();
                            node.addProperty("id", str(act, "act_id"));
                            node.addProperty("type", "MapActivity");
                            node.addProperty("type_desc", "地图活动");
                            node.addProperty("title", str(act, "act_name"));
                            node.addProperty("simple_content", str(act, "act_introduction"));
                            node.add("lastApplyToMapServiceInfo", a == null ? new JsonObject() : a.deepCopy());
                            nodes.add(node);
                        }
                    }
                    JsonObject result = new JsonObject();
                    result.add("nodes", nodes);
                    JsonObject data = new JsonObject();
                    data.add("result", result);
                    return ok(data);
                }
                case "getMapPointsByOrgId": {
                    // the org's own service point, at the position it uploaded; with no org, the kept points inside
                    // the box sent (myPoint: its top left corner, anchorPoint: its bottom right one)
                    JsonArray list = new JsonArray();
                    List<JsonObject> points = new ArrayList<>();
                    if (!str(body, "orgId").isEmpty()) {
                        points.add(orgPositions.get(str(body, "orgId")));
                    } else if (body.has("myPoint") && body.has("anchorPoint")) {
                        JsonObject from = body.getAsJsonObject("myPoint");
                        JsonObject to = body.getAsJsonObject("anchorPoint");
                        for (JsonObject p : orgPositions.values()) {
                            if (!p.has("lat") || !p.has("lng")) {
                                continue;
                            }
                            double lat = p.get("lat").getAsDouble();
                            double lng = p.get("lng").getAsDouble();
                            if (lat <= from.get("lat").getAsDouble() && lat >= to.get("lat").getAsDouble()
                                    && lng >= from.get("lng").getAsDouble() && lng <= to.get("lng").getAsDouble()) {
                                points.add(p);
                            }
                        }
                    }
                    for (JsonObject pos : points) {
                        if (pos == null || !pos.has("lat") || !pos.has("lng")) {
                            continue;
                        }
                        JsonObject def = new JsonObject();
                        def.addProperty("type", "Point");
                        JsonObject orgInfo = new JsonObject();
                        orgInfo.addProperty("orgId", str(pos, "org_id"));
                        orgInfo.addProperty("orgName", pointName(pos));
                        def.add("orgInfo", orgInfo);
                        JsonObject p = new JsonObject();
                        JsonArray gps = new JsonArray();
                        gps.add(pos.get("lat"));
                        gps.add(pos.get("lng"));
                        p.add("gps", gps);
                        def.add("pos", p);
                        list.add(def);
                    }
                    JsonObject data = new JsonObject();
                    data.add("list", list);
                    return ok(data);
                }
                default:
                    return null;
            }
        }

        // ---- RTC room of a notice: one channel per notice, credentials per user

        private JsonObject rtcAuthInfo(String me, JsonObject body) {
            String noticeId = str(body, "noticeId");
            if (noticeId.isEmpty()) {
                return error(1, "");
            }
            JsonObject data = new JsonObject();
            data.addProperty("ChannelID", "rtc-" + noticeId);
            data.addProperty("UserID", me);
            data.addProperty("AppID", "standin");
            data.addProperty("Nonce", next("n"));
            data.addProperty("Timestamp", System.currentTimeMillis() / 1000 + 24 * 3600);
            data.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
            JsonArray gslb = new JsonArray();
            gslb.add("https://127.0.0.1/gslb");
            data.add("GSLB", gslb);
            return ok(data);
        }

        // ---- live push of a video: one push status per video, held by the user who started it;
        //      bullet comments (danmu) per channel (= videoId), relayed on the websocket path /danmu

        static final String DANMU_PATH = "/danmu";
        /** client code for "another user is pushing this video" (LivePushFragment offers a forced take-over) */
        static final int LIVE_HELD_BY_OTHER = 71301;
        /** videoId -> videoStatusInfo as the client reads it */
        private final Map<String, JsonObject> liveVideos = new LinkedHashMap<>();
        /** channelId -> bullet comments, oldest first */
        private final Map<String, List<JsonObject>> danmus = new LinkedHashMap<>();

        private JsonObject liveStatus(String me, String videoId) {
            return liveVideos.computeIfAbsent(videoId, id -> {
                JsonObject s = new JsonObject();
                s.addProperty("videoId", id);
                s.addProperty("livePushStreamStatus", "pushstreamready");
                s.addProperty("pushStreamCurrentUid", "");
                s.addProperty("liveStartTime", 0L);
                s.addProperty("livePushStreamUrl", "rtmp://127.0.0.1/live/" + id);
                List<JsonObject> orgs = orgsOf(me);
                s.addProperty("org_id", orgs.isEmpty() ? "" : str(orgs.get(0), "org_id"));
                JsonObject config = new JsonObject();
                config.addProperty("targetVideoBitrate", 800);
                config.addProperty("minVideoBitrate", 200);
                config.addProperty("initialVideoBitrate", 800);
                config.addProperty("audioBitrate", 64);
                config.addProperty("connectRetryCount", 5);
                config.addProperty("connectRetryInterval", 1000);
                config.addProperty("sendDataTimeout", 3000);
                config.addProperty("autoFocus", 1);
                s.addProperty("livePushStreamConfig", config.toString());
                s.add("pushStreamCurrentOrgUserInfo", new JsonObject());
                return s;
            });
        }

        private JsonObject liveAnswer(String videoId) {
            JsonObject videoInfo = new JsonObject();
            videoInfo.addProperty("title", "直播 " + videoId);
            videoInfo.add("videoStatusInfo", liveVideos.get(videoId).deepCopy());
            JsonObject data = new JsonObject();
            data.add("videoInfo", videoInfo);
            return ok(data);
        }

        private JsonObject liveStreamInfo(String me, JsonObject body) {
            String videoId = str(body, "videoId");
            if (videoId.isEmpty()) {
                return error(1, "");
            }
            liveStatus(me, videoId);
            return liveAnswer(videoId);
        }

        /**
         * Starting (test or formal) takes the stream unless another user's push is running, which is
         * refused with 71301; the "...force" forms take it over anyway. Pause, stop and end only change the
         * status; an ended live stays ended.
         */
        private JsonObject uploadLiveStatus(String me, JsonObject body) {
            String videoId = str(body, "videoId");
            String wanted = str(body, "videoStatus");
            if (videoId.isEmpty() || wanted.isEmpty()) {
                return error(1, "");
            }
            JsonObject s = liveStatus(me, videoId);
            String current = str(s, "livePushStreamStatus");
            String owner = str(s, "pushStreamCurrentUid");
            if (current.equals("pushstreamend")) {
                return error(1, "live ended");
            }
            boolean force = wanted.endsWith("force");
            String status = force ? wanted.substring(0, wanted.length() - "force".length()) : wanted;
            boolean running = current.equals("pushstreamstart") || current.equals("testpushstreamstart");
            if (status.endsWith("start")) {
                if (running && !owner.isEmpty() && !owner.equals(me) && !force) {
                    return error(LIVE_HELD_BY_OTHER, "");
                }
                s.addProperty("pushStreamCurrentUid", me);
                JsonObject holder = new JsonObject();
                holder.addProperty("uid", me);
                holder.addProperty("org_remark", str(profile(me), "nickname"));
                s.add("pushStreamCurrentOrgUserInfo", holder);
                if (status.equals("pushstreamstart") && s.get("liveStartTime").getAsLong() == 0L) {
                    s.addProperty("liveStartTime", System.currentTimeMillis());
                }
            }
            s.addProperty("livePushStreamStatus", status);
            return liveAnswer(videoId);
        }

        private JsonObject danmuDispatch() {
            JsonObject data = new JsonObject();
            data.addProperty("danmuWsUrl", "ws://127.0.0.1:" + socket.getPort() + DANMU_PATH);
            return ok(data);
        }

        private JsonObject oldDanmu(JsonObject body) {
            JsonArray list = new JsonArray();
            for (JsonObject d : danmus.getOrDefault(str(body, "channelId"), List.of())) {
                list.add(d.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("oldDanmu", list);
            return ok(data);
        }

        /** A comment sent on a danmu connection: kept for its channel and returned as relayed. */
        synchronized JsonObject keepDanmu(String channelId, String uid, String name, String sent) {
            JsonObject in = parseObject(sent);
            JsonObject d = new JsonObject();
            d.addProperty("_id", next("dm"));
            d.addProperty("channelId", channelId);
            d.addProperty("uid", uid);
            d.addProperty("name", name);
            d.addProperty("text", in.has("text") ? str(in, "text") : sent);
            d.addProperty("type", "danmu");
            d.addProperty("videoTime", in.has("videoTime") ? in.get("videoTime").getAsInt() : 0);
            d.addProperty("time", System.currentTimeMillis());
            danmus.computeIfAbsent(channelId, k -> new ArrayList<>()).add(d);
            return d;
        }

        // ---- users

        private JsonObject profile(String uid) {
            JsonObject p = users.get(uid);
            if (p == null) {
                p = new JsonObject();
                p.addProperty("uid", uid);
            }
            return p;
        }

        /** The user's config: a new account's defaults (messages shown in the status bar) until the app changes them. */
        private JsonObject userConfig(JsonObject p) {
            if (!p.has("user_config_info")) {
                JsonObject config = new JsonObject();
                config.addProperty("show_msg_in_status_bar", 1);
                JsonObject position = new JsonObject();
                for (String key : new String[] {"show_position_mode", "show_position_precision", "fixed_position_mode",
                        "pause_upload", "upload_position_mode"}) {
                    position.addProperty(key, 0);
                }
                position.addProperty("upload_position_time_interval", "10");
                config.add("map_attention", position);
                p.add("user_config_info", config);
            }
            return p.getAsJsonObject("user_config_info");
        }

        private JsonObject userDetail(String me) {
            JsonObject p = users.computeIfAbsent(me, k -> profile(k));
            userConfig(p);
            JsonObject info = p.deepCopy();
            // his fields at the top too, as get_user_most_detail gives them: the app reads his additional
            // attributes (full_name, administration, ...) there
            JsonObject data = p.deepCopy();
            data.addProperty("user_detail_sync_tag", str(p, "user_detail_sync_tag"));
            data.add("user_info", info);
            data.add("funcOpenClose", new JsonObject());
            data.add("serverConfig", new JsonObject());
            return ok(data);
        }

        /** The accounts whose phone or nickname contains the keyword (case ignored). */
        private JsonObject searchUsers(String keyword) {
            String key = keyword.trim().toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonObject p : users.values()) {
                if (!key.isEmpty() && (clientText(str(p, "phone")).contains(key) || str(p, "nickname").toLowerCase().contains(key))) {
                    list.add(p.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("friends_list", list);
            return ok(data);
        }

        /** The account whose phone the client sent (in any of the forms a user name is sent in). */
        private JsonObject userByPhone(String sent) {
            for (JsonObject p : users.values()) {
                if (!sent.isEmpty() && nameForms(clientText(str(p, "phone"))).contains(sent.replaceAll("\\s", ""))) {
                    return ok(p.deepCopy());
                }
            }
            return error(NOT_FOUND, "");
        }

        private JsonObject changeProfile(String method, String me, JsonObject body) {
            JsonObject p = users.computeIfAbsent(me, k -> profile(k));
            JsonObject target = p;
            if (method.equals("update_config")) {
                target = userConfig(p);
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getKey().equals("my_uid") && !e.getKey().equals("password") && !e.getKey().equals("uid")
                        && !e.getKey().equals("avatar_img")) {
                    target.add(e.getKey(), e.getValue());
                }
            }
            if (method.equals("updata_user_avatar") && !str(body, "avatar_img").isEmpty()) {
                // the uploaded picture (base64) is kept and served as notice pictures are; its address is the avatar
                String picId = next("avatar");
                p.addProperty("avatar_url", keepPic(picId, Base64.getMimeDecoder().decode(str(body, "avatar_img"))));
                log("avatar of %s kept at %s", me, str(p, "avatar_url"));
            }
            if (p.has("avatar_url") && (method.equals("updata_user_avatar") || method.equals("uploadDefaultUserAvatar"))) {
                p.add("avatar_thumbnail_url", p.get("avatar_url"));
                p.add("middle_avatar_url", p.get("avatar_url"));
            }
            p.addProperty("user_detail_sync_tag", String.valueOf(integer(p, "user_detail_sync_tag", 0) + 1));
            return ok(p.deepCopy());
        }

        /** An upload (upload_res): its bytes (base64 "content") are kept and served as notice pictures are, at o_url/b_url/m_url. */
        private JsonObject uploadRes(String me, JsonObject body) {
            byte[] bytes = Base64.getMimeDecoder().decode(str(body, "content"));
            if (bytes.length == 0) {
                return refused(1, "上传的文件是空的");
            }
            // kept under its file's ending, as a chat picture is (a GIF row's menu offers 添加到表情 by it)
            String url = keepPic(next("res") + ending(str(body, "name")), bytes);
            JsonObject data = new JsonObject();
            for (String key : new String[] {"o_url", "b_url", "m_url"}) {
                data.addProperty(key, url);
            }
            log("upload %s (%s) of %s kept (%d bytes) at %s", str(body, "name"), str(body, "origin"), me, bytes.length, str(data, "o_url"));
            return ok(data);
        }

        // ---- account: SMS codes, registration, password reset and change, phone change, closing the account

        /** phone -> the code last sent to it by SMS (registration, password reset, new phone). */
        private final Map<String, String> smsCodes = new LinkedHashMap<>();
        /** phone -> the text of the last SMS sent to it, see lastSms. */
        final Map<String, String> smsSent = new LinkedHashMap<>();
        /** uid -> the pending request to close the account {apply_time}. */
        private final Map<String, JsonObject> closeRequests = new LinkedHashMap<>();
        private final java.security.SecureRandom random = new java.security.SecureRandom();

        /**
         * Text the client sent as base64 of CryptoUtils.rc4Crypt("", text) (AccountSession.encodeWithBase64): rc4
         * with the same key undoes itself, so the app's own function is applied again (as in nameForms); without
         * the app's classes, the base64 text as it is.
         */
        private static String clientText(String sent) {
            String decoded;
            try {
                decoded = new String(Base64.getMimeDecoder().decode(sent));
            } catch (IllegalArgumentException e) {
                return sent;
            }
            try {
                Class<?> c = Class.forName("com.youth.weibang.utils.CryptoUtils");
                return String.valueOf(c.getMethod("rc4Crypt", String.class, String.class).invoke(null, "", decoded));
            } catch (Throwable ignored) {
                return decoded;
            }
        }

        /**
         * Text in the form clientText reads (base64 of the app's CryptoUtils.rc4Crypt("", text)); base64 of the text when
         * the app's classes are not on the class path or the blank key fails in the app's code as well.
         */
        private static String clientForm(String text) {
            try {
                Class<?> c = Class.forName("com.youth.weibang.utils.CryptoUtils");
                text = String.valueOf(c.getMethod("rc4Crypt", String.class, String.class).invoke(null, "", text));
            } catch (Throwable ignored) {
                // the text as it is
            }
            return Base64.getEncoder().encodeToString(text.getBytes());
        }

        private JsonObject accountOfUid(String uid) {
            for (JsonObject a : accounts.values()) {
                if (str(a, "uid").equals(uid)) {
                    return a;
                }
            }
            return null;
        }

        private JsonObject accountOfPhone(String phone) {
            for (JsonObject a : accounts.values()) {
                if (str(a, "username").equals(phone) || str(a, "phone").equals(phone)) {
                    return a;
                }
            }
            return null;
        }

        /** The client's digest (HashUtils.sha1Sha256Digest) of the account's password, or the one it was changed to. */
        static String passwordDigest(JsonObject a) {
            return a.has("password_digest") ? str(a, "password_digest") : clientDigest(str(a, "password"));
        }

        /** True when digest is the client's digest of uid's password. */
        private boolean passwordOf(String uid, String digest) {
            JsonObject a = accountOfUid(uid);
            return a != null && passwordDigest(a).equals(digest);
        }

        private String digits(int n) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < n; i++) {
                sb.append(random.nextInt(10));
            }
            return sb.toString();
        }

        /** Keeps a new code for phone and sends it by SMS. */
        private void sendCode(String phone) {
            String code = digits(6);
            smsCodes.put(phone, code);
            sms(phone, "验证码", code);
        }

        /** Prints an SMS (a code or a new password) as the SMS gateway would deliver it, and keeps it for lastSms. */
        private void sms(String phone, String kind, String text) {
            smsSent.put(phone, text);
            log("SMS to %s: %s %s", phone, kind, text);
        }

        /** The code sent to phone, used once: false when none was sent or it differs. */
        private boolean takeCode(String phone, String code) {
            if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
                return false;
            }
            smsCodes.remove(phone);
            return true;
        }

        private JsonObject sendSms(JsonObject body) {
            String phone = clientText(str(body, "mobile"));
            if (phone.isEmpty()) {
                return refused(1, "手机号为空");
            }
            sendCode(phone);
            return ok(new JsonObject());
        }

        /** {username, password (both as encodeWithBase64), nickname, code}: a new account that logs in. */
        private JsonObject register(JsonObject body) {
            String phone = clientText(str(body, "username"));
            if (accountOfPhone(phone) != null) {
                return refused(1, "该手机号已注册");
            }
            if (!takeCode(phone, str(body, "code"))) {
                return refused(1, "验证码错误");
            }
            JsonObject a = new JsonObject();
            a.addProperty("username", phone);
            a.addProperty("password", clientText(str(body, "password")));
            a.addProperty("uid", next("u"));
            a.addProperty("nickname", str(body, "nickname").isEmpty() ? phone : str(body, "nickname"));
            a.addProperty("phone", phone);
            accounts.put(phone, a);
            JsonObject profile = a.deepCopy();
            profile.remove("password");
            profile.addProperty("phone", clientForm(phone));
            profile.addProperty("user_detail_sync_tag", "1");
            users.put(str(a, "uid"), profile);
            log("registered %s as %s", phone, str(a, "uid"));
            return ok(new JsonObject());
        }

        /** {mobile (encodeWithBase64), code}: the account gets a new password, sent to the phone by SMS. */
        private JsonObject resetPassword(JsonObject body) {
            String phone = clientText(str(body, "mobile"));
            JsonObject a = accountOfPhone(phone);
            if (a == null || !takeCode(phone, str(body, "code"))) {
                return refused(1, "验证码错误");
            }
            String password = digits(8);
            a.addProperty("password", password);
            a.remove("password_digest");
            sms(phone, "您的新密码", password);
            return ok(new JsonObject());
        }

        /** {old_pwd: the old password as encodeWithBase64, new_pwd: the client's digest of the new one}. */
        private JsonObject modifyPassword(String me, JsonObject body) {
            if (!passwordOf(me, clientDigest(clientText(str(body, "old_pwd"))))) {
                return refused(WRONG_PASSWORD, "原密码错误");
            }
            if (str(body, "new_pwd").isEmpty()) {
                return refused(1, "新密码为空");
            }
            accountOfUid(me).addProperty("password_digest", str(body, "new_pwd"));
            return ok(new JsonObject());
        }

        /** {new_phone, password_sha1}: a code is sent to the new phone once the password is right. */
        private JsonObject mobileCode(String me, JsonObject body) {
            String phone = str(body, "new_phone");
            if (!passwordOf(me, str(body, "password_sha1"))) {
                return refused(WRONG_PASSWORD, "密码错误");
            }
            if (accountOfPhone(phone) != null) {
                return refused(1, "该手机号已注册");
            }
            sendCode(phone);
            return ok(new JsonObject());
        }

        /** {new_phone, code}: the account's phone (and login name) becomes the new one; the user is told by notifyUserMobileModify. */
        private JsonObject modifyMobile(String me, JsonObject body) {
            String phone = str(body, "new_phone");
            JsonObject a = accountOfUid(me);
            if (a == null || !takeCode(phone, str(body, "code"))) {
                return refused(1, "验证码错误");
            }
            a.addProperty("phone", phone);
            a.addProperty("username", phone);
            profile(me).addProperty("phone", clientForm(phone));
            JsonObject notify = new JsonObject();
            notify.addProperty("uid", me);
            notify.addProperty("phone", clientForm(phone));
            pushTo(List.of(me), "notifyUserMobileModify", notify);
            return ok(notify.deepCopy());
        }

        /** The state of closing the account: a pending request and the orgs the user created (which must go first). */
        private JsonObject closeState(String me) {
            JsonObject data = new JsonObject();
            JsonObject request = closeRequests.get(me);
            data.addProperty("apply_status", request == null ? 0 : 1);
            data.addProperty("apply_time", request == null ? 0 : request.get("apply_time").getAsLong());
            JsonArray names = new JsonArray();
            for (JsonObject org : orgs.values()) {
                if (me.equals(str(org, "create_uid"))) {
                    names.add(str(org, "org_name"));
                }
            }
            data.add("manage_org_names", names);
            return ok(data);
        }

        /** {code: digest of the password}: keeps the request to close the account. */
        private JsonObject applyClose(String me, JsonObject body) {
            if (!passwordOf(me, str(body, "code"))) {
                return refused(WRONG_PASSWORD, "密码错误");
            }
            if (closeState(me).getAsJsonObject("data").getAsJsonArray("manage_org_names").size() > 0) {
                return refused(1, "请先转让或解散您创建的组织");
            }
            JsonObject request = new JsonObject();
            request.addProperty("apply_time", System.currentTimeMillis());
            closeRequests.put(me, request);
            log("close account requested by %s", me);
            return closeState(me);
        }

        // ---- groups ("qun"): rename, invite (kept until the invitee agrees), kick, quit

        /** qid -> uids invited and not yet joined. */
        private final Map<String, Set<String>> qunInvites = new LinkedHashMap<>();

        /** qid -> uid -> the member's remark in the group (change_qun_user_remark), given with his member data. */
        private final Map<String, Map<String, String>> qunRemarks = new LinkedHashMap<>();

        private JsonObject qun(String method, String me, JsonObject body) {
            String qid = str(body, "qid");
            Set<String> members = qunMembers.get(qid);
            if (!method.startsWith("rename") && !method.startsWith("invite") && !method.startsWith("kick")
                    && !method.startsWith("quit") && !method.startsWith("agree_invite") && !method.equals("change_qun_user_remark")) {
                return null;
            }
            if (members == null || !quns.containsKey(qid)) {
                return error(NOT_FOUND, "");
            }
            JsonObject q = quns.get(qid);
            JsonObject data = new JsonObject();
            switch (method) {
                case "rename_qun":
                    if (!members.contains(me) || str(body, "qun_name").trim().isEmpty()) {
                        return error(NOT_FOUND, "");
                    }
                    q.addProperty("qun_name", str(body, "qun_name"));
                    JsonObject changed = new JsonObject();
                    JsonArray qids = new JsonArray();
                    qids.add(qid);
                    changed.addProperty("qids", qids.toString());
                    pushTo(new ArrayList<>(members), "notify_groups_sync", changed);
                    return ok(q.deepCopy());
                case "invite_users_to_qun": {
                    if (!members.contains(me)) {
                        return error(NOT_FOUND, "");
                    }
                    JsonArray invited = new JsonArray();
                    for (String uid : ids(body, "uids")) {
                        if (users.containsKey(uid) && !members.contains(uid)) {
                            qunInvites.computeIfAbsent(qid, k -> new LinkedHashSet<>()).add(uid);
                            invited.add(profile(uid).deepCopy());
                            JsonObject notify = new JsonObject();
                            notify.addProperty("my_uid", me);
                            notify.addProperty("nickname", str(profile(me), "nickname"));
                            notify.addProperty("qid", qid);
                            // the group (qid, qun_name, ...) under the key the client reads it from, blank in this copy
                            notify.add("", q.deepCopy());
                            notify.addProperty("text", str(body, "text"));
                            notify.addProperty("time", System.currentTimeMillis());
                            notify.addProperty("msg_id", next("m"));
                            pushTo(List.of(uid), "notify_invite_user_to_qun", notify);
                        }
                    }
                    data.add("user_list", invited);
                    return ok(data);
                }
                case "agree_invite_user_to_qun_by_safe": {
                    if (!qunInvites.getOrDefault(qid, Set.of()).remove(me)) {
                        return error(NOT_FOUND, "");
                    }
                    members.add(me);
                    pushTo(others(members, me), "notify_group_users_all_sync", qidNotify(qid));
                    data.add("qun_info", q.deepCopy());
                    data.add("qun_user_list", qunUsers(qid).getAsJsonObject("data").get("group_users"));
                    return ok(data);
                }
                case "kick_user": {
                    String uid = str(body, "opt_uid");
                    if (!me.equals(str(q, "create_uid")) || uid.equals(me) || !members.remove(uid)) {
                        return error(NOT_FOUND, "");
                    }
                    List<String> told = new ArrayList<>(members);
                    told.add(uid);
                    pushTo(told, "notify_group_users_all_sync", qidNotify(qid));
                    data.addProperty("uid", uid);
                    return ok(data);
                }
                case "change_qun_user_remark": {
                    // the creator sets any member's remark, a member his own; the group's members hear of it
                    String uid = str(body, "opt_uid");
                    if (!members.contains(uid) || !(uid.equals(me) || me.equals(str(q, "create_uid")))) {
                        return error(NOT_FOUND, "");
                    }
                    qunRemarks.computeIfAbsent(qid, k -> new LinkedHashMap<>()).put(uid, str(body, "qun_remark"));
                    JsonObject notify = qidNotify(qid);
                    notify.addProperty("uid", uid);
                    notify.addProperty("qun_remark", str(body, "qun_remark"));
                    pushTo(new ArrayList<>(members), "notify_qun_user_status", notify);
                    return ok(notify.deepCopy());
                }
                case "quit_qun": {
                    if (!members.remove(me)) {
                        return error(NOT_FOUND, "");
                    }
                    List<String> told = new ArrayList<>(members);
                    told.add(me);
                    pushTo(told, "notify_group_users_all_sync", qidNotify(qid));
                    data.addProperty("uid", me);
                    return ok(data);
                }
                default:
                    return null;
            }
        }

        private String qunRemark(String qid, String uid) {
            return qunRemarks.getOrDefault(qid, Map.of()).getOrDefault(uid, "");
        }

        private static JsonObject qidNotify(String qid) {
            JsonObject notify = new JsonObject();
            notify.addProperty("qid", qid);
            return notify;
        }

        /** Another user's profile as a chat shows it (not the user's own config); 404 for an unknown uid. */
        private JsonObject userInfo(String uid) {
            if (!users.containsKey(uid)) {
                return error(NOT_FOUND, "");
            }
            JsonObject info = users.get(uid).deepCopy();
            info.remove("user_config_info");
            return ok(info);
        }

        /** The members of a group, each with the qid (a member who quit syncs the list without himself). */
        private JsonObject qunUsers(String qid) {
            Set<String> members = qunMembers.get(qid);
            if (members == null) {
                return error(NOT_FOUND, "");
            }
            JsonArray list = new JsonArray();
            for (String uid : members) {
                JsonObject u = profile(uid).deepCopy();
                u.remove("user_config_info");
                u.addProperty("qid", qid);
                u.addProperty("qun_remark", qunRemark(qid, uid));
                list.add(u);
            }
            JsonObject data = new JsonObject();
            data.addProperty("qid", qid);
            data.add("group_users", list);
            return ok(data);
        }

        // ---- friend categories ("groups")

        /** Every account starts with the default category "我的好友", which takes the friends of a deleted one. */
        private Map<String, JsonObject> categoriesOf(String uid) {
            return categories.computeIfAbsent(uid, k -> {
                Map<String, JsonObject> m = new LinkedHashMap<>();
                JsonObject c = newCategory(uid, "我的好友");
                m.put(str(c, "gid"), c);
                return m;
            });
        }

        private JsonObject newCategory(String me, String name) {
            String gid = next("g");
            JsonObject c = new JsonObject();
            c.addProperty("gid", gid);
            c.addProperty("group_id", gid);
            c.addProperty("category_id", gid);
            c.addProperty("uid", me);
            c.addProperty("group_name", name);
            c.addProperty("name", name);
            c.add("uids", new JsonArray());
            c.addProperty("ctime", System.currentTimeMillis());
            return c;
        }

        private JsonObject category(String method, String me, JsonObject body) {
            Map<String, JsonObject> mine = categoriesOf(me);
            String gid = str(body, "gid");
            JsonObject c;
            switch (method) {
                case "add_group":
                    c = newCategory(me, str(body, "group_name"));
                    gid = str(c, "gid");
                    mine.put(gid, c);
                    break;
                case "rename_group":
                    c = mine.get(gid);
                    if (c == null) {
                        return error(NOT_FOUND, "");
                    }
                    c.addProperty("group_name", str(body, "group_name"));
                    c.addProperty("name", str(body, "group_name"));
                    break;
                case "del_group":
                    c = mine.get(gid);
                    JsonObject myFriends = mine.values().iterator().next();
                    if (c == null || c == myFriends) {
                        return error(NOT_FOUND, "");
                    }
                    mine.remove(gid);
                    myFriends.getAsJsonArray("uids").addAll(c.getAsJsonArray("uids"));
                    JsonObject merged = new JsonObject();
                    merged.add("my_friend_group_info", myFriends.deepCopy());
                    merged.add("del_group_info", c.deepCopy());
                    c = merged;
                    break;
                default:
                    return null;
            }
            JsonObject notify = new JsonObject();
            JsonArray gids = new JsonArray();
            gids.add(gid);
            notify.addProperty("gids", gids.toString());
            pushTo(List.of(me), "notify_friend_categories_sync", notify);
            return ok(c.deepCopy());
        }

        /** Keeps the friendship as sent: the friend joins the sender's category my_gid (the default one when unknown). */
        private JsonObject addFriend(String me, JsonObject body) {
            String uid = str(body, "opt_uid");
            if (!users.containsKey(uid) || uid.equals(me)) {
                return error(NOT_FOUND, "");
            }
            Map<String, JsonObject> mine = categoriesOf(me);
            for (JsonObject friends : mine.values()) {
                if (friends.getAsJsonArray("uids").contains(new JsonPrimitive(uid))) {
                    return error(409, "");
                }
            }
            JsonObject c = mine.getOrDefault(str(body, "my_gid"), mine.values().iterator().next());
            c.getAsJsonArray("uids").add(uid);
            JsonObject changed = new JsonObject();
            JsonArray gids = new JsonArray();
            gids.add(str(c, "gid"));
            changed.addProperty("gids", gids.toString());
            pushTo(List.of(me), "notify_friend_categories_sync", changed);
            JsonObject notify = new JsonObject();
            notify.addProperty("gid", str(c, "gid"));
            pushTo(List.of(me), "notify_friend_category_users_all_sync", notify);
            return ok(new JsonObject());
        }

        private JsonObject categoryUsers(String me, String gid) {
            JsonObject c = categoriesOf(me).get(gid);
            if (c == null) {
                return error(NOT_FOUND, "");
            }
            JsonArray list = new JsonArray();
            for (JsonElement uid : c.getAsJsonArray("uids")) {
                list.add(asFriendOf(me, profile(uid.getAsString()).deepCopy()));
            }
            JsonObject data = new JsonObject();
            data.addProperty("gid", gid);
            data.add("category_users", list);
            return ok(data);
        }

        private JsonObject moveFriend(String me, JsonObject body) {
            String uid = str(body, "opt_uid");
            JsonObject from = categoriesOf(me).get(str(body, "from_gid"));
            JsonObject to = categoriesOf(me).get(str(body, "to_gid"));
            if (from == null || to == null || !from.getAsJsonArray("uids").remove(new JsonPrimitive(uid))) {
                return error(NOT_FOUND, "");
            }
            to.getAsJsonArray("uids").add(uid);
            JsonObject data = new JsonObject();
            data.addProperty("uid", uid);
            data.add("from_group_info", from.deepCopy());
            data.add("to_group_info", to.deepCopy());
            return ok(data);
        }

        private JsonObject deleteFriend(String me, String uid) {
            boolean found = false;
            for (JsonObject c : categoriesOf(me).values()) {
                found |= c.getAsJsonArray("uids").remove(new JsonPrimitive(uid));
            }
            if (!found) {
                return error(NOT_FOUND, "");
            }
            JsonObject data = new JsonObject();
            data.addProperty("uid", uid);
            return ok(data);
        }

        /** The caller's categories whose gids the query names (all when it names none). */
        private JsonObject categoryList(String me, Set<String> wanted) {
            JsonArray list = new JsonArray();
            for (JsonObject c : categoriesOf(me).values()) {
                if (wanted.isEmpty() || wanted.contains(str(c, "gid"))) {
                    list.add(c);
                }
            }
            JsonObject data = new JsonObject();
            data.add("categories", list);
            return ok(data);
        }

        private JsonObject contacts(String me) {
            JsonArray groupList = new JsonArray();
            for (JsonObject c : categoriesOf(me).values()) {
                Set<String> friends = new LinkedHashSet<>();
                c.getAsJsonArray("uids").forEach(u -> friends.add(u.getAsString()));
                JsonObject group = withUsers(c.deepCopy(), friends, "gid");
                group.getAsJsonArray("user_list").forEach(u -> asFriendOf(me, u.getAsJsonObject()));
                groupList.add(group);
            }
            JsonArray orgList = new JsonArray();
            for (JsonObject org : orgsOf(me)) {
                orgList.add(orgWithMembers(me, str(org, "org_id")));
            }
            JsonArray qunList = new JsonArray();
            for (Map.Entry<String, Set<String>> e : qunMembers.entrySet()) {
                if (e.getValue().contains(me)) {
                    JsonObject q = quns.containsKey(e.getKey()) ? quns.get(e.getKey()).deepCopy() : new JsonObject();
                    q.addProperty("qid", e.getKey());
                    qunList.add(withUsers(q, e.getValue(), "qid"));
                    q.getAsJsonArray("user_list").forEach(u -> u.getAsJsonObject().addProperty("qun_remark",
                            qunRemark(e.getKey(), str(u.getAsJsonObject(), "uid"))));
                }
            }
            JsonObject data = new JsonObject();
            data.add("group_list", groupList);
            data.add("org_list", orgList);
            data.add("qun_list", qunList);
            data.add("activities_list", new JsonArray());
            data.add("org_top_seqs", orgTopSeqs(me));
            data.addProperty("need_sync_org_ids", "");
            data.addProperty("need_sync_qids", "");
            data.addProperty("need_sync_gids", "");
            return ok(data);
        }

        /** uid -> (org id -> its pin seq in his contact list), as he set it (通讯录中置顶). */
        private final Map<String, Map<String, Integer>> orgTops = new LinkedHashMap<>();

        /** {org_id, is_top}: pins the org first in the caller's contact list (the highest seq) or unpins it; answers top_seqs. */
        private JsonObject topOfOrgList(String me, JsonObject body) {
            String orgId = str(body, "org_id");
            if (!orgMembers.getOrDefault(orgId, Set.of()).contains(me)) {
                return error(NOT_FOUND, "");
            }
            Map<String, Integer> tops = orgTops.computeIfAbsent(me, k -> new LinkedHashMap<>());
            tops.remove(orgId);
            if (integer(body, "is_top", 0) == 1) {
                tops.put(orgId, tops.values().stream().max(Integer::compare).orElse(0) + 1);
            }
            JsonObject data = new JsonObject();
            data.add("top_seqs", orgTopSeqs(me));
            return ok(data);
        }

        /** The caller's pinned orgs that he is still in, as {org_id, top_seq}. */
        private JsonArray orgTopSeqs(String me) {
            JsonArray list = new JsonArray();
            orgTops.getOrDefault(me, Map.of()).forEach((orgId, seq) -> {
                if (orgMembers.getOrDefault(orgId, Set.of()).contains(me)) {
                    JsonObject top = new JsonObject();
                    top.addProperty("org_id", orgId);
                    top.addProperty("top_seq", seq);
                    list.add(top);
                }
            });
            return list;
        }

        /** Adds the members' profiles as user_list, each naming the org or qun (idKey) it belongs to. */
        private JsonObject withUsers(JsonObject owner, Set<String> members, String idKey) {
            JsonArray users = new JsonArray();
            for (String uid : members == null ? Set.<String>of() : members) {
                JsonObject u = profile(uid).deepCopy();
                u.add(idKey, owner.get(idKey));
                users.add(u);
            }
            owner.add("user_list", users);
            return owner;
        }

        // ---- orgs

        private List<JsonObject> orgsOf(String uid) {
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : orgMembers.entrySet()) {
                if (e.getValue().contains(uid) && orgs.containsKey(e.getKey())) {
                    out.add(orgs.get(e.getKey()));
                }
            }
            return out;
        }

        private JsonObject createOrg(String me, JsonObject body) {
            String orgId = next("o");
            JsonObject org = body.deepCopy();
            org.remove("my_uid");
            org.addProperty("org_id", orgId);
            if (!org.has("org_name") && org.has("name")) {
                org.add("org_name", org.get("name"));
            }
            org.addProperty("create_uid", me);
            org.addProperty("creator_uid", me);
            org.addProperty("ctime", System.currentTimeMillis());
            orgs.put(orgId, org);
            orgMembers.computeIfAbsent(orgId, k -> new LinkedHashSet<>()).add(me);
            JsonObject notify = new JsonObject();
            JsonArray orgIds = new JsonArray();
            orgIds.add(orgId);
            notify.addProperty("org_ids", orgIds.toString());
            pushTo(List.of(me), "notify_orgs_sync", notify);
            JsonObject usersNotify = new JsonObject();
            usersNotify.addProperty("org_id", orgId);
            JsonArray uids = new JsonArray();
            uids.add(me);
            usersNotify.addProperty("uids", uids.toString());
            pushTo(List.of(me), "notify_org_users_sync", usersNotify);
            return ok(org.deepCopy());
        }

        /** A share from another app comes back as the card to send on: the sent fields, to be passed to contacts. */
        private JsonObject systemShareCard(JsonObject body) {
            JsonObject sent = body.has("android_system_share_data") ? body.getAsJsonObject("android_system_share_data") : new JsonObject();
            JsonObject card = new JsonObject();
            card.addProperty("schemeId", str(sent, "app_id"));
            card.addProperty("title", str(sent, "title"));
            if ("system_share_pics".equals(str(sent, "text"))) {
                // shared pictures: their uris ("uri;uri;") as the card's extra pictures, each to be uploaded and sent on
                JsonArray pics = new JsonArray();
                for (String uri : str(sent, "img").split(";")) {
                    if (!uri.isEmpty()) {
                        pics.add(uri);
                    }
                }
                card.add("extraImgs", pics);
            } else {
                card.addProperty("simpleContent", str(sent, "text"));
                card.addProperty("imgoUrl", str(sent, "img"));
            }
            card.addProperty("linkUrl", str(sent, "url"));
            // pictures too are a standard share with extra pictures, as the org chat reads a card's type (OrgSessionView)
            JsonObject action = new JsonObject();
            action.addProperty("actionType", "OpenContactsTransferStandardShareMsg");
            card.add("action", action);
            card.addProperty("type", "OpenContactsTransferStandardShareMsg");
            return ok(card);
        }

        /**
         * A peopledy:// link read back as a card to send on: the link itself, its path as the title and its query
         * as the text; links into the app become a card message, links from outside a standard share.
         */
        private JsonObject schemaCard(JsonObject body, String actionType) {
            String schema = str(body, "schema");
            java.net.URI uri;
            try {
                uri = new java.net.URI(schema);
            } catch (java.net.URISyntaxException e) {
                return error(1, "无法识别的链接");
            }
            JsonObject card = new JsonObject();
            card.addProperty("title", uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", ""));
            card.addProperty("simpleContent", uri.getQuery() == null ? "" : uri.getQuery());
            card.addProperty("linkUrl", schema);
            JsonObject action = new JsonObject();
            action.addProperty("actionType", actionType);
            java.util.regex.Matcher named = java.util.regex.Pattern.compile("(?:^|&)id=([^&]*)").matcher(card.get("simpleContent").getAsString());
            String id = named.find() ? named.group(1) : "";
            if (actionType.equals("OpenContactsTransferCardMsg") && (users.containsKey(id) || orgs.containsKey(id))) {
                // a link naming a kept user or org (id=) is the name card of that one, as OrgSessionView.sendCard sends it
                action.addProperty("currencyId", id);
                action.addProperty("currencyType", users.containsKey(id) ? "UserQRCode" : "OrgQRCode");
            }
            card.add("action", action);
            card.addProperty("type", actionType);
            return ok(card);
        }

        /** The province/city/district tree (nested "childs" with name and id) from stubs/server/regions.json. */
        private JsonObject regions() {
            try {
                String text = new String(Files.readAllBytes(new File("stubs/server/regions.json").toPath()), StandardCharsets.UTF_8);
                return ok(JsonParser.parseString(text));
            } catch (IOException e) {
                return error(1, "");
            }
        }

        /** The org creator sets its administrative level: the region (by id) of the regions file, kept by id and name. */
        private JsonObject orgAdminLevel(String me, JsonObject body) {
            JsonObject org = orgs.get(str(body, "org_id"));
            JsonObject regions = regions();
            String id = str(body, "administrative_id");
            String name = regions.has("data") ? regionName(regions.getAsJsonObject("data"), id) : null;
            if (org == null || !me.equals(str(org, "create_uid")) || name == null) {
                return error(NOT_FOUND, "");
            }
            org.addProperty("administrative_id", id);
            org.addProperty("org_administration_name", name);
            pushOrgInfo(str(body, "org_id"));
            return ok(org.deepCopy());
        }

        /**
         * The creator sets the org's chat mode (set_org_chat_mode: chat_mode, answered and told to the other members as
         * {org_id, chat_mode, time}, notify_org_chat_mode_changed) or whether its members see each other's phones
         * (setOrgUserPhoneWhetherVisible: is_enable, kept as phone_visible and told with the org, notify_org_info).
         */
        private JsonObject orgSwitch(String me, String method, JsonObject body) {
            String orgId = str(body, "org_id");
            JsonObject org = orgs.get(orgId);
            if (org == null || !me.equals(str(org, "create_uid"))) {
                return error(NOT_FOUND, "");
            }
            JsonObject data = new JsonObject();
            data.addProperty("org_id", orgId);
            if (method.equals("set_org_chat_mode")) {
                org.addProperty("chat_mode", integer(body, "chat_mode", 0));
                org.addProperty("modified_time", System.currentTimeMillis());
                data.add("chat_mode", org.get("chat_mode"));
                data.add("time", org.get("modified_time"));
                pushTo(others(orgMembers.get(orgId), me), "notify_org_chat_mode_changed", data);
            } else {
                org.addProperty("phone_visible", integer(body, "is_enable", 0));
                pushOrgInfo(orgId);
            }
            return ok(data);
        }

        /**
         * The phones of the org's members for one of them, as DataSyncHelper.fetchOrgUserMobiles reads them: data lists
         * the org with org_user_phones {uid, phone}, each phone as the client decodes it (PhoneNumberDecoder); none
         * while the org does not show them (phone_visible 0).
         */
        private JsonObject orgUserMobiles(String me, String orgId) {
            JsonObject org = orgs.get(orgId);
            if (org == null || !orgMembers.get(orgId).contains(me)) {
                return error(NOT_FOUND, "");
            }
            JsonArray phones = new JsonArray();
            for (String uid : integer(org, "phone_visible", 0) == 1 ? orgMembers.get(orgId) : Set.<String>of()) {
                JsonObject phone = new JsonObject();
                phone.addProperty("uid", uid);
                phone.addProperty("phone", str(profile(uid), "phone"));
                phones.add(phone);
            }
            JsonObject item = new JsonObject();
            item.addProperty("org_name", str(org, "org_name"));
            item.add("org_user_phones", phones);
            JsonArray data = new JsonArray();
            data.add(item);
            return ok(data);
        }

        /**
         * A lower org member's phone (getLowerOrgUserPhone), its arguments as the app's callers fill them by position:
         * orgId and lowerOrgId carry the caller, operateType the org he looks from, operateId the member's org and key
         * the member. Answered as ResDataGetLowerOrgUserPhone, toPhone in the form the client decodes (as
         * get_org_user_mobiles gives it); none unless the caller is in the one org and the member in the other.
         */
        private JsonObject lowerOrgUserPhone(String me, JsonObject body) {
            String enterOrgId = str(body, "operateType");
            String lowerOrgId = str(body, "operateId");
            String uid = str(body, "key");
            JsonObject data = new JsonObject();
            data.addProperty("fromUid", me);
            data.addProperty("enterOrgId", enterOrgId);
            data.addProperty("lowerOrgId", lowerOrgId);
            data.addProperty("toUid", uid);
            boolean seen = orgMembers.getOrDefault(enterOrgId, Set.of()).contains(me)
                    && orgMembers.getOrDefault(lowerOrgId, Set.of()).contains(uid);
            data.addProperty("toPhone", seen ? str(profile(uid), "phone") : "");
            return data;
        }

        private static String regionName(JsonObject node, String id) {
            if (id.equals(str(node, "id"))) {
                return str(node, "name");
            }
            for (JsonElement child : node.has("childs") ? node.getAsJsonArray("childs") : new JsonArray()) {
                String name = regionName(child.getAsJsonObject(), id);
                if (name != null) {
                    return name;
                }
            }
            return null;
        }

        /** The org's members as youth_list. */
        private JsonObject orgUserList(String orgId) {
            JsonArray list = new JsonArray();
            for (String uid : orgMembers.getOrDefault(orgId, Set.of())) {
                list.add(orgMember(orgId, uid));
            }
            JsonObject data = new JsonObject();
            data.add("youth_list", list);
            data.add("user_top_seqs", userTopSeqs(orgId));
            return ok(data);
        }

        /**
         * A member row: the profile with its membership in the org; the creator is its super admin, the rest
         * members; the name shown in the org (org_remark) is the nickname unless a remark is kept.
         */
        private JsonObject orgMember(String orgId, String uid) {
            JsonObject org = orgs.get(orgId);
            JsonObject member = profile(uid).deepCopy();
            member.addProperty("org_id", orgId);
            member.addProperty("org_name", org == null ? "" : str(org, "org_name"));
            member.addProperty("org_user_level", org != null && uid.equals(str(org, "create_uid")) ? SUPER_ADMIN : MEMBER);
            member.addProperty("org_remark", str(member, "nickname"));
            member.addProperty("is_agree", orgMembers.getOrDefault(orgId, Set.of()).contains(uid) ? 1 : 0);
            for (Map.Entry<String, JsonElement> e : orgUserStatus.getOrDefault(orgId + "|" + uid, new JsonObject()).entrySet()) {
                member.add(e.getKey(), e.getValue());
            }
            return member;
        }

        /** Adds (uids, or users[].uid) to or removes (opt_uid) from an org the caller is in. */
        private JsonObject orgMembers(boolean add, String me, JsonObject body) {
            String orgId = str(body, "org_id");
            Set<String> members = orgMembers.get(orgId);
            if (members == null || !members.contains(me)) {
                return error(NOT_FOUND, "");
            }
            Set<String> changed = add ? ids(body, "uids") : ids(body, "opt_uid");
            if (add && changed.isEmpty()) {
                changed = ids(body, "users");
            }
            if (add) {
                members.addAll(changed);
                handOrgTo(me, orgId, changed);
                JsonObject usersNotify = new JsonObject();
                usersNotify.addProperty("org_id", orgId);
                JsonArray added = new JsonArray();
                changed.forEach(added::add);
                usersNotify.addProperty("uids", added.toString());
                pushTo(others(members, ""), "notify_org_users_sync", usersNotify);
            } else {
                members.removeAll(changed);
            }
            JsonObject data = new JsonObject();
            data.addProperty("org_id", orgId);
            data.addProperty("opt_uid", str(body, "opt_uid"));
            JsonArray uids = new JsonArray();
            for (String uid : members) {
                uids.add(uid);
            }
            data.add("uids", uids);
            if (add) {
                JsonArray added = new JsonArray();
                changed.forEach(uid -> added.add(orgMember(orgId, uid)));
                data.add("user_list", added);
            }
            return ok(data);
        }

        /** Org member levels as the client ranks them (higher is more): super admin, manager, ordinary member. */
        static final int SUPER_ADMIN = 400;
        static final int MANAGER = 300;
        static final int MEMBER = 100;

        /** "orgId|uid" -> the member's own status in that org (org_user_visible, org_black_msg, whether_the_bell, ...) as sent. */
        private final Map<String, JsonObject> orgUserStatus = new LinkedHashMap<>();

        /**
         * {org_id, uid, is_top} from a member of the org (成员排序): the member's top_seq, kept with his org status,
         * becomes the org's highest (pinned first in its member list) or 0.
         */
        private JsonObject topOfOrgUserList(String me, JsonObject body) {
            String orgId = str(body, "org_id");
            Set<String> members = orgMembers.getOrDefault(orgId, Set.of());
            if (!members.contains(me) || !members.contains(str(body, "uid"))) {
                return error(NOT_FOUND, "");
            }
            int top = 0;
            for (String uid : members) {
                top = Math.max(top, integer(orgUserStatus.get(orgId + "|" + uid), "top_seq", 0));
            }
            orgUserStatus.computeIfAbsent(orgId + "|" + str(body, "uid"), k -> new JsonObject())
                    .addProperty("top_seq", integer(body, "is_top", 0) == 1 ? top + 1 : 0);
            JsonObject data = new JsonObject();
            data.addProperty("org_id", orgId);
            data.add("user_top_seqs", userTopSeqs(orgId));
            return ok(data);
        }

        /** The org's pinned members as {uid, top_seq}. */
        private JsonArray userTopSeqs(String orgId) {
            JsonArray list = new JsonArray();
            for (String uid : orgMembers.getOrDefault(orgId, Set.of())) {
                int seq = integer(orgUserStatus.get(orgId + "|" + uid), "top_seq", 0);
                if (seq > 0) {
                    JsonObject top = new JsonObject();
                    top.addProperty("uid", uid);
                    top.addProperty("top_seq", seq);
                    list.add(top);
                }
            }
            return list;
        }

        /** Keeps org_user_visible for the caller in org_id; answered with what is now kept. */
        private JsonObject invisibleInOrg(String me, JsonObject body) {
            String orgId = str(body, "org_id");
            JsonObject status = orgUserStatus.computeIfAbsent(orgId + "|" + me, k -> new JsonObject());
            status.add("org_user_visible", body.get("org_user_visible"));
            JsonObject data = new JsonObject();
            data.addProperty("org_id", orgId);
            data.addProperty("my_uid", me);
            data.add("org_user_visible", status.get("org_user_visible"));
            return ok(data);
        }

        /** Keeps the sent my_org_user_status fields for the caller in each of org_ids. */
        private JsonObject myOrgUserStatus(String me, JsonObject body) {
            JsonObject sent = body.has("my_org_user_status") ? body.getAsJsonObject("my_org_user_status") : new JsonObject();
            for (String orgId : ids(body, "org_ids")) {
                JsonObject status = orgUserStatus.computeIfAbsent(orgId + "|" + me, k -> new JsonObject());
                for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    status.add(e.getKey(), e.getValue());
                }
            }
            return ok(new JsonObject());
        }

        /**
         * modifyOrgUserExtendAttribute {uid, orgId, orgUserId, extendAttribute: {hidePhone}} from an admin of the org
         * (隐藏手机号): the member's is_hide_phone, kept with his org status so his rows read it, and told to the org's
         * members as notify_org_user_status.
         */
        private JsonObject hideOrgUserPhone(String me, JsonObject body) {
            String orgId = str(body, "orgId");
            String uid = str(body, "orgUserId");
            Set<String> members = orgMembers.getOrDefault(orgId, Set.of());
            if (members.contains(me) && members.contains(uid) && integer(orgMember(orgId, me), "org_user_level", MEMBER) >= MANAGER) {
                int hide = integer(body.getAsJsonObject("extendAttribute"), "hidePhone", 0);
                orgUserStatus.computeIfAbsent(orgId + "|" + uid, k -> new JsonObject()).addProperty("is_hide_phone", hide);
                JsonObject status = new JsonObject();
                status.addProperty("org_id", orgId);
                status.addProperty("uid", uid);
                status.addProperty("is_hide_phone", hide);
                pushTo(others(members, ""), "notify_org_user_status", status);
            }
            return new JsonObject();
        }

        /**
         * A member's org remark or level, set by the org's creator (a member may set his own remark), kept with the
         * member's org status; attorn_org makes opt_uid the creator (super admin) and the caller a manager.
         */
        private JsonObject orgMemberChange(String method, String me, JsonObject body) {
            String orgId = str(body, "org_id");
            String uid = str(body, "opt_uid");
            JsonObject org = orgs.get(orgId);
            Set<String> members = orgMembers.getOrDefault(orgId, Set.of());
            boolean creator = org != null && me.equals(str(org, "create_uid"));
            if (!members.contains(uid) || !(creator || (method.endsWith("remark") && uid.equals(me)))) {
                return error(NOT_FOUND, "");
            }
            JsonObject status = orgUserStatus.computeIfAbsent(orgId + "|" + uid, k -> new JsonObject());
            if (method.endsWith("remark")) {
                status.addProperty("org_remark", str(body, "org_remark"));
            } else if (method.endsWith("level")) {
                status.addProperty("org_user_level", integer(body, "org_user_level", MEMBER));
            } else {
                if (uid.equals(me)) {
                    return error(NOT_FOUND, "");
                }
                org.addProperty("create_uid", uid);
                org.addProperty("creator_uid", uid);
                status.addProperty("org_user_level", SUPER_ADMIN);
                orgUserStatus.computeIfAbsent(orgId + "|" + me, k -> new JsonObject()).addProperty("org_user_level", MANAGER);
            }
            if (!method.endsWith("remark")) {
                pushOrgLevel(orgId, uid, me);
                if (!method.endsWith("level")) {
                    pushOrgLevel(orgId, me, me);
                }
            }
            JsonObject data = orgMember(orgId, uid);
            data.addProperty("opt_uid", uid);
            data.addProperty("my_uid", me);
            return ok(data);
        }

        /**
         * A member's changed level: the org's other members than the one who changed it hear of it
         * (notify_org_user_status), and the member of his rights in the org as its detail answers them
         * (notify_my_org_authority), so his org menus follow without a re-login.
         */
        private void pushOrgLevel(String orgId, String uid, String me) {
            JsonObject status = new JsonObject();
            status.addProperty("org_id", orgId);
            status.addProperty("uid", uid);
            status.add("org_user_level", orgMember(orgId, uid).get("org_user_level"));
            pushTo(others(orgMembers.get(orgId), me), "notify_org_user_status", status);
            JsonObject authority = orgDetail(uid, orgId).getAsJsonObject("data");
            authority.addProperty("uid", uid);
            authority.addProperty("modify_time", System.currentTimeMillis());
            pushTo(List.of(uid), "notify_my_org_authority", authority);
        }

        /** Applications to become a lower org: {my_org_id: the applying org, opt_org_id: the higher org}, as sent. */
        private final List<JsonObject> lowerOrgApplications = new ArrayList<>();
        /** higher org id -> (direct lower org id -> its pin seq, 0 when not pinned). */
        private final Map<String, Map<String, Integer>> lowerOrgs = new LinkedHashMap<>();

        private JsonObject applyLowerOrg(JsonObject body) {
            lowerOrgApplications.add(body.deepCopy());
            return ok(new JsonObject());
        }

        /** The higher org (my_org_id) takes the applying org (opt_org_id) as its direct lower org. */
        private JsonObject agreeLowerOrg(JsonObject body) {
            String higher = str(body, "my_org_id");
            String lower = str(body, "opt_org_id");
            for (JsonObject a : lowerOrgApplications) {
                if (higher.equals(str(a, "opt_org_id")) && lower.equals(str(a, "my_org_id"))) {
                    lowerOrgApplications.remove(a);
                    lowerOrgs.computeIfAbsent(higher, k -> new LinkedHashMap<>()).put(lower, 0);
                    return ok(new JsonObject());
                }
            }
            return error(NOT_FOUND, "");
        }

        /** The org's direct lower orgs with their pin seq, pinned first. */
        private JsonObject directLowerOrgs(String orgId) {
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(lowerOrgs.getOrDefault(orgId, Map.of()).entrySet());
            entries.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : entries) {
                JsonObject org = orgs.getOrDefault(e.getKey(), new JsonObject()).deepCopy();
                org.addProperty("seq", e.getValue());
                list.add(org);
            }
            JsonObject data = new JsonObject();
            data.add("directLowerOrgs", list);
            return ok(data);
        }

        /**
         * The org as kept, with its counts and the caller's rights in it (the is_... keys of the client's authority
         * flags): its creator has them all, a member may see its members and its higher/lower orgs.
         */
        private JsonObject orgInfo(String me, String orgId) {
            JsonObject org = orgs.get(orgId);
            if (org == null) {
                return error(NOT_FOUND, "");
            }
            JsonObject data = org.deepCopy();
            boolean creator = me.equals(str(org, "create_uid"));
            boolean member = orgMembers.getOrDefault(orgId, Set.of()).contains(me);
            for (String right : new String[] {"is_see_org_user_list", "is_see_lower_org_list", "is_see_higher_org_list"}) {
                data.addProperty(right, member ? 1 : 0);
            }
            for (String right : new String[] {"is_add_user", "is_search_org_list_relation", "is_apply_to_be_lower_org",
                    "is_remove_org_relation", "is_set_my_org_remark", "enter_org_manage", "is_publish_or_remove_org_affiche",
                    "is_see_vote_detail", "see_signup_deatil", "see_score_detail", "set_org_sms_join"}) {
                data.addProperty(right, creator ? 1 : 0);
            }
            addCounts(data, orgId);
            return ok(data);
        }

        /** orgId -> the org's own info entries, as the text of the list its creator sent last (OrgExtendInfoDef's JSON). */
        private final Map<String, String> orgExtendAttributes = new LinkedHashMap<>();

        /**
         * setOrgExtendAttribute {uid, orgId, attributeId, attributeValue}: an add, an edit and a delete each send the
         * org's whole list of entries as attributeValue, kept as the org's when its creator sent it.
         */
        private JsonObject orgExtendAttribute(String me, JsonObject body) {
            String orgId = str(body, "orgId");
            if (me.equals(str(orgs.get(orgId), "create_uid"))) {
                orgExtendAttributes.put(orgId, str(body, "attributeValue"));
            }
            return new JsonObject();
        }

        /**
         * The org detail: the org as kept with its counts and the caller's rights on it (get_org_info's, and for the
         * creator every other right the detail and management screens read).
         */
        private JsonObject orgDetail(String me, String orgId) {
            JsonObject answer = orgInfo(me, orgId);
            if (!answer.has("data")) {
                return answer;
            }
            JsonObject data = answer.getAsJsonObject("data");
            data.addProperty("banned_user_count", orgBans.getOrDefault(orgId, Map.of()).size());
            data.addProperty("create_user_name", str(profile(str(data, "create_uid")), "nickname"));
            data.addProperty("custom_attribute", orgExtendAttributes.getOrDefault(orgId, ""));
            if (me.equals(str(data, "create_uid"))) {
                for (String right : new String[] {"is_disband_org", "is_edit_org_avatar", "is_edit_org_introduction",
                        "is_export_phone_nums", "is_set_administrative_level", "is_set_chat_mode", "is_set_phone_visible",
                        "modify_org_name", "modify_org_phone", "set_org_pos", "set_org_qr_code", "set_org_tags", "set_top_of_org_user_list",
                        "banned_to_post_by_notice_comment", "manage_org_service", "is_see_org_wallet"}) {
                    data.addProperty(right, 1);
                }
            }
            return answer;
        }

        /**
         * Tells each member of the org that the stand-in changed it (notify_org_info, as DataSyncHelper.dealNotifyOrgInfo
         * reads it): the org's fields as its detail answers them, with the member's rights in it as org_user_authority
         * and its avatar's thumbnail for the org's session row as org_avatar_breviary_img_url.
         */
        private void pushOrgInfo(String orgId) {
            for (String uid : orgMembers.getOrDefault(orgId, Set.of())) {
                JsonObject info = orgDetail(uid, orgId).getAsJsonObject("data");
                if (info == null) {
                    return;
                }
                info.addProperty("my_uid", uid);
                info.add("org_user_authority", info.deepCopy());
                info.addProperty("org_avatar_breviary_img_url", str(info, "org_avatar_thumbnail_img_url"));
                pushTo(List.of(uid), "notify_org_info", info);
            }
        }

        /** Orgs (other than my_org_id) whose name holds search_value, page_index (from 1) of page_size, as org_list. */
        private JsonObject findOrgs(JsonObject body) {
            String mine = str(body, "my_org_id");
            String value = str(body, "search_value");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject org : orgs.values()) {
                if (!mine.equals(str(org, "org_id")) && str(org, "org_name").contains(value)) {
                    found.add(org);
                }
            }
            int size = body.has("page_size") ? Math.max(1, body.get("page_size").getAsInt()) : found.size();
            int from = Math.max(0, (body.has("page_index") ? body.get("page_index").getAsInt() : 1) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                list.add(found.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("org_list", list);
            return ok(data);
        }

        /** The orgs that took orgId as a direct lower org. */
        private JsonArray higherOrgsOf(String orgId) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Map<String, Integer>> e : lowerOrgs.entrySet()) {
                if (e.getValue().containsKey(orgId) && orgs.containsKey(e.getKey())) {
                    list.add(orgs.get(e.getKey()).deepCopy());
                }
            }
            return list;
        }

        /** The orgs below orgId at any depth, each once (orgId itself not among them). */
        private Set<String> allLowerOrgs(String orgId) {
            Set<String> all = new LinkedHashSet<>();
            List<String> todo = new ArrayList<>(List.of(orgId));
            while (!todo.isEmpty()) {
                for (String lower : lowerOrgs.getOrDefault(todo.remove(0), Map.of()).keySet()) {
                    if (!lower.equals(orgId) && all.add(lower)) {
                        todo.add(lower);
                    }
                }
            }
            return all;
        }

        /**
         * Puts the org's counts in it as OrgListDef reads them: its own members (total_count), its direct higher and
         * lower orgs with the lower ones' members, every org below it at any depth with their members
         * (directly_all_lower_*), and all of these members with its own (org_user_count_all).
         */
        private void addCounts(JsonObject org, String orgId) {
            int users = orgMembers.getOrDefault(orgId, Set.of()).size();
            int lowerUsers = 0;
            for (String lower : lowerOrgs.getOrDefault(orgId, Map.of()).keySet()) {
                lowerUsers += orgMembers.getOrDefault(lower, Set.of()).size();
            }
            Set<String> all = allLowerOrgs(orgId);
            int allLowerUsers = 0;
            for (String lower : all) {
                allLowerUsers += orgMembers.getOrDefault(lower, Set.of()).size();
            }
            org.addProperty("total_count", users);
            org.addProperty("directly_high_org_count", higherOrgsOf(orgId).size());
            org.addProperty("directly_lower_org_count", lowerOrgs.getOrDefault(orgId, Map.of()).size());
            org.addProperty("directly_lower_org_user_count", lowerUsers);
            org.addProperty("directly_all_lower_org_count", all.size());
            org.addProperty("directly_all_lower_org_user_count", allLowerUsers);
            org.addProperty("org_user_count_all", users + allLowerUsers);
        }

        /** The org with its counts and its direct lower orgs (with their pin seq and counts) as direct_lower_orgs. */
        private JsonObject orgWithLowerOrgs(String orgId) {
            JsonObject org = orgs.getOrDefault(orgId, new JsonObject()).deepCopy();
            org.addProperty("org_id", orgId);
            JsonArray lower = directLowerOrgs(orgId).getAsJsonObject("data").getAsJsonArray("directLowerOrgs");
            for (JsonElement l : lower) {
                addCounts(l.getAsJsonObject(), str(l.getAsJsonObject(), "org_id"));
            }
            addCounts(org, orgId);
            org.add("direct_lower_orgs", lower);
            return ok(org);
        }

        /** lower: the org and its direct lower orgs; upper: the orgs it is directly under, as org_list. */
        private JsonObject orgStatistics(String orgId) {
            JsonObject upper = new JsonObject();
            upper.add("org_list", higherOrgsOf(orgId));
            JsonObject data = new JsonObject();
            data.add("lower", orgWithLowerOrgs(orgId).get("data"));
            data.add("upper", upper);
            return ok(data);
        }

        /** my_org_id's direct lower orgs whose name holds search_value (all when it is not sent), as org_list. */
        private JsonObject lowerOrgList(JsonObject body) {
            String value = str(body, "search_value");
            JsonArray list = new JsonArray();
            for (String lower : lowerOrgs.getOrDefault(str(body, "my_org_id"), Map.of()).keySet()) {
                JsonObject org = orgs.get(lower);
                if (org != null && str(org, "org_name").contains(value)) {
                    list.add(org.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("org_list", list);
            return ok(data);
        }

        /** The orgs my_org_id is directly under, as org_list; the command id also comes back beside data. */
        private JsonObject higherOrgList(JsonObject body) {
            JsonObject data = new JsonObject();
            data.add("org_list", higherOrgsOf(str(body, "my_org_id")));
            JsonObject answer = ok(data);
            answer.addProperty("client_cmd_id", str(body, "client_cmd_id"));
            return answer;
        }

        /** operater "top" pins lower_org_id above the others under upper_org_id; "cancelTop" unpins it. */
        private JsonObject topDirectLowerOrg(JsonObject body) {
            Map<String, Integer> lower = lowerOrgs.get(str(body, "upper_org_id"));
            String lowerId = str(body, "lower_org_id");
            if (lower == null || !lower.containsKey(lowerId)) {
                return error(NOT_FOUND, "");
            }
            int top = 0;
            for (int seq : lower.values()) {
                top = Math.max(top, seq);
            }
            lower.put(lowerId, "top".equals(str(body, "operater")) ? top + 1 : 0);
            return ok(new JsonObject());
        }

        /** True when sms_code is the code last sent by SMS to the caller's phone (used once). */
        private boolean myCode(String me, JsonObject body) {
            JsonObject a = accountOfUid(me);
            return a != null && takeCode(str(a, "phone"), str(body, "sms_code"));
        }

        /** With the code sent to the caller's phone, opt_org_id is no longer a direct lower org of my_org_id. */
        private JsonObject removeLowerOrg(String me, JsonObject body) {
            Map<String, Integer> lower = lowerOrgs.get(str(body, "my_org_id"));
            if (lower == null || !lower.containsKey(str(body, "opt_org_id"))) {
                return error(NOT_FOUND, "");
            }
            if (!myCode(me, body)) {
                return error(1, "验证码错误");
            }
            lower.remove(str(body, "opt_org_id"));
            log("org %s is no longer under org %s (removed by %s)", str(body, "opt_org_id"), str(body, "my_org_id"), me);
            return ok(body.deepCopy());
        }

        /**
         * The creator (who has the disband right) disbands org_id with the code sent to his phone: the org and its
         * members are gone, and every member is told (notify_disband_org with org_info, DataSyncHelper.dealNotifyDisbandOrg).
         */
        private JsonObject disbandOrg(String me, JsonObject body) {
            JsonObject org = orgs.get(str(body, "org_id"));
            if (org == null || !me.equals(str(org, "create_uid"))) {
                return error(NOT_FOUND, "");
            }
            if (!myCode(me, body)) {
                return error(1, "验证码错误");
            }
            orgs.remove(str(body, "org_id"));
            Set<String> members = orgMembers.remove(str(body, "org_id"));
            // its chat goes with it (the app warns: 组织聊天消息将不可恢复)
            deleteOrgHistory(str(body, "org_id"), members);
            JsonObject notify = new JsonObject();
            notify.add("org_info", org);
            notify.addProperty("time", System.currentTimeMillis());
            pushTo(new ArrayList<>(members), "notify_disband_org", notify);
            log("org %s (%s) disbanded by %s, told to %s", str(org, "org_id"), str(org, "org_name"), me, members);
            return ok(notify.deepCopy());
        }

        /**
         * The creator (who has the disband right) clears all of org_id's messages, with the code sent to his phone,
         * from every member's history; the others are told (notifyRemoveOrgMsgAll, OrgApi.deleteChatHistoryByOrg).
         */
        private JsonObject clearOrgMessages(String me, JsonObject body) {
            String orgId = str(body, "org_id");
            JsonObject org = orgs.get(orgId);
            if (org == null || !me.equals(str(org, "create_uid"))) {
                return error(NOT_FOUND, "");
            }
            if (!myCode(me, body)) {
                return error(1, "验证码错误");
            }
            Set<String> members = orgMembers.get(orgId);
            deleteOrgHistory(orgId, members);
            JsonObject notify = new JsonObject();
            notify.addProperty("orgId", orgId);
            pushTo(others(members, me), "notifyRemoveOrgMsgAll", notify);
            log("org %s's messages cleared by %s for %s", orgId, me, members);
            return ok(notify.deepCopy());
        }

        /** Takes all of the org's messages out of each member's history. */
        private void deleteOrgHistory(String orgId, Set<String> members) {
            for (JsonObject m : messages) {
                if ("org".equals(str(m, "scope")) && orgId.equals(str(m, "org_id"))) {
                    members.forEach(uid -> forgetMessage(uid, str(m, "msg_id")));
                }
            }
        }

        /** Takes a message out of the member's history and out of the pushes kept for him. */
        private void forgetMessage(String member, String msgId) {
            deletedMessages.add(member + "|" + msgId);
            pendingPushes.getOrDefault(member, new ArrayList<>()).removeIf(p -> msgId.equals(str(p.getAsJsonObject("content"), "msg_id")));
        }

        // ---- org notices

        private JsonObject notice(String method, String me, JsonObject body) {
            String id = str(body, "org_notice_board_id");
            if (id.isEmpty()) {
                id = str(body, "notice_id");
            }
            if (id.isEmpty()) {
                id = str(body, "user_org_notice_id");
            }
            if (method.startsWith("send_org_notice_board_") || method.equals("sendOrgMoreFileNotice")) {
                return publishNotice(method, me, body);
            }
            if (method.startsWith("publish_org_notice_") && method.endsWith("_shorthand")) {
                JsonObject s = body.deepCopy();
                s.remove("my_uid");
                s.addProperty("shorthand_id", next("s"));
                s.addProperty("uid", me);
                s.addProperty("ctime", System.currentTimeMillis());
                shorthands.add(s);
                return ok(s.deepCopy());
            }
            switch (method) {
                case "get_org_notice_board_list_by_org_id_40": {
                    String orgId = str(body, "org_id");
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonObject n : notices.values()) {
                        if (orgId.equals(str(n, "org_id"))) {
                            list.add(0, withReads(n, me));
                        }
                    }
                    JsonObject data = page(list, body);
                    data.add("org_notice_board_list", data.remove("list"));
                    data.addProperty("org_id", orgId);
                    return ok(data);
                }
                case "searchOrgNotice": {
                    // the org's notices whose title or text holds the word, newest first, as the board lists them
                    String orgId = str(body, "org_id");
                    String word = str(body, "searchText");
                    List<JsonObject> stored = new ArrayList<>(notices.values());
                    JsonArray list = new JsonArray();
                    for (int i = stored.size() - 1; i >= 0; i--) {
                        JsonObject n = stored.get(i);
                        if (orgId.equals(str(n, "org_id"))
                                && (str(n, "org_notice_board_title").contains(word) || str(n, "notice_explain").contains(word))) {
                            list.add(withReads(n, me));
                        }
                    }
                    JsonObject data = new JsonObject();
                    data.add("notices", list);
                    return ok(data);
                }
                case "eulogize_to_org_notice": {
                    JsonObject n = notices.get(str(body, "org_notice_id"));
                    if (n == null) {
                        return error(NOT_FOUND, "");
                    }
                    noticeEulogizers.computeIfAbsent(str(n, "org_notice_board_id"), k -> new LinkedHashSet<>()).add(me);
                    return ok(withReads(n, me));
                }
                case "get_org_notice_board_detail_40":
                case "enter_org_notice_info": {
                    JsonObject n = notices.get(id);
                    return n == null ? error(NOT_FOUND, "") : ok(withReads(n, me));
                }
                case "read_org_notice_board":
                case "visit_org_notice": {
                    JsonObject n = notices.get(id);
                    if (n == null) {
                        return error(NOT_FOUND, "");
                    }
                    noticeReaders.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(me);
                    return ok(withReads(n, me));
                }
                case "delete_org_notice_board": {
                    JsonObject n = notices.get(id);
                    if (n == null) {
                        return error(NOT_FOUND, "");
                    }
                    // the notice's sender or its org's creator (who has is_publish_or_remove_org_affiche)
                    if (!me.equals(str(n, "uid")) && !me.equals(str(orgs.getOrDefault(str(n, "org_id"), new JsonObject()), "create_uid"))) {
                        return refused(403, "没有删除公告的权限");
                    }
                    notices.remove(id);
                    return ok(n);
                }
                case "modify_org_notice": {
                    JsonObject n = notices.get(id);
                    if (n == null) {
                        return error(NOT_FOUND, "");
                    }
                    for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                        if (!e.getKey().equals("my_uid")) {
                            n.add(e.getKey(), e.getValue());
                        }
                    }
                    return ok(withReads(n, me));
                }
                case "launch_org_notice_text_comment_by_user_org_notice_id":
                    return launchNoticeComment(me, body);
                case "get_comments_by_user_org_notice_id":
                    return noticeCommentList(me, body);
                case "praise_comment":
                    return praiseNoticeComment(me, body);
                case "get_org_notice_frequent_refresh_data": {
                    JsonObject n = notices.get(id);
                    if (n == null) {
                        return error(NOT_FOUND, "");
                    }
                    JsonObject counts = withReads(n, me);
                    JsonObject data = new JsonObject();
                    data.addProperty("theme_comment_number", counts.get("total_comment_count").getAsInt());
                    data.addProperty("total_comment_number", counts.get("total_comment_count").getAsInt());
                    data.addProperty("reply_user_count", counts.get("comment_user_count").getAsInt());
                    data.addProperty("sms_comment_number", 0);
                    return ok(data);
                }
                case "get_org_sms_join_info":
                case "set_org_sms_join":
                    return smsJoin(method, me, body);
                case "get_org_notice_shorthands": {
                    JsonArray list = new JsonArray();
                    for (JsonObject s : shorthands) {
                        if ((!body.has("notice_id") || str(body, "notice_id").equals(str(s, "notice_id")))
                                && (!body.has("org_id") || str(body, "org_id").equals(str(s, "org_id")))) {
                            list.add(s);
                        }
                    }
                    JsonObject data = new JsonObject();
                    data.add("shorthands", list);
                    return ok(data);
                }
                default:
                    return null;
            }
        }

        private JsonObject publishNotice(String method, String me, JsonObject body) {
            String kind = method.equals("sendOrgMoreFileNotice") ? "more_file"
                    : method.substring("send_org_notice_board_".length()).replace("_40", "");
            String id = next("n");
            JsonObject n = body.deepCopy();
            n.remove("my_uid");
            n.addProperty("org_notice_board_id", id);
            n.addProperty("notice_id", id);
            n.addProperty("notice_board_type", noticeBoardType(kind));
            n.addProperty("uid", me);
            n.addProperty("creator_uid", me);
            n.addProperty("ctime", System.currentTimeMillis());
            n.addProperty("org_notice_board_create_time", n.get("ctime").getAsLong());
            // the org's own notice (NoticeBoardProperty MY_ORG_NOTICE_BOARD) and the words of its chat-list row
            n.addProperty("notice_board_property", 1);
            n.addProperty("session_desc", str(n, "org_notice_board_title"));
            giveVoteIds(n);
            giveSignup(n);
            giveScoreIds(n);
            keepNoticePics(n);
            notices.put(id, n);
            String type;
            switch (kind) {
                case "text":
                case "pic":
                case "voice":
                case "video":
                case "file":
                    type = "notify_org_notice_board_" + kind + "2";
                    break;
                case "more_file":
                    type = "notify_org_more_file_notice";
                    break;
                default:
                    type = "notify_org_notice_board_" + kind;
            }
            // pushed as the board lists it, with its creator's names
            pushTo(others(orgMembers.getOrDefault(str(n, "org_id"), Set.of()), me), type, withReads(n, me));
            return ok(withReads(n, me));
        }

        /** A notice's files sent with their bytes (base64 "content") are kept and served; the notice carries their URL. */
        private void keepNoticePics(JsonObject n) {
            if (!n.has("notice_files") || !n.get("notice_files").isJsonArray()) {
                return;
            }
            for (JsonElement e : n.getAsJsonArray("notice_files")) {
                JsonObject f = e.getAsJsonObject();
                if (!f.has("content")) {
                    continue;
                }
                String picId = next("pic");
                String url = keepPic(picId, Base64.getMimeDecoder().decode(str(f, "content")));
                f.remove("content");
                f.addProperty("url", url);
                if (!n.has("p_original_url")) {
                    n.addProperty("p_original_url", url);
                    n.addProperty("p_thumbnail_url", url);
                }
                log("notice picture %s kept (%d bytes) at %s", str(f, "name"), noticePics.get(picId).length, url);
            }
        }

        byte[] noticePic(String picId) {
            return noticePics.get(picId);
        }

        /** The app's message type number of a notice kind (ListenerServerNotify.MessageType). */
        private static int noticeBoardType(String kind) {
            switch (kind) {
                case "voice": return 37;
                case "pic": return 38;
                case "video": return 52;
                case "file": return 89;
                case "sms": return 109;
                case "vote": return 119;
                case "signup": return 120;
                case "score": return 124;
                case "share": return 142;
                case "more_file": return 166;
                default: return 36;
            }
        }

        /** A text comment on a notice, kept with what the client sent; answered as a one-entry comments_list. */
        private JsonObject launchNoticeComment(String me, JsonObject body) {
            String noticeId = str(body, "user_org_notice_id");
            if (!notices.containsKey(noticeId)) {
                return error(NOT_FOUND, "");
            }
            JsonObject c = body.deepCopy();
            c.addProperty("_id", next("nc"));
            c.addProperty("my_uid", me);
            c.addProperty("msg_type", 113);
            c.addProperty("ct", System.currentTimeMillis());
            noticeComments.computeIfAbsent(noticeId, k -> new ArrayList<>()).add(c);
            JsonArray list = new JsonArray();
            list.add(withPraises(c, me));
            JsonObject data = new JsonObject();
            data.add("comments_list", list);
            data.add("user_map", commentUsers(List.of(c)));
            return ok(data);
        }

        /**
         * A notice's comments, newest first, each with its praise count and whether the caller praised it; the
         * praise (1) and hot (3) tabs, sent as "skip", put the most praised first.
         */
        private JsonObject noticeCommentList(String me, JsonObject body) {
            JsonArray list = new JsonArray();
            for (JsonObject c : noticeComments.getOrDefault(str(body, "user_org_notice_id"), List.of())) {
                list.add(withPraises(c, me));
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newestFirst.add(list.get(i));
            }
            int tab = body.has("skip") ? body.get("skip").getAsInt() : 0;
            if (tab == 1 || tab == 3) {
                List<JsonObject> byPraise = new ArrayList<>();
                newestFirst.forEach(c -> byPraise.add(c.getAsJsonObject()));
                byPraise.sort((a, b) -> b.get("praise_count").getAsInt() - a.get("praise_count").getAsInt());
                newestFirst = new JsonArray();
                byPraise.forEach(newestFirst::add);
            }
            JsonObject data = new JsonObject();
            data.add("comments_list", newestFirst);
            data.add("user_map", commentUsers(noticeComments.getOrDefault(str(body, "user_org_notice_id"), List.of())));
            data.addProperty("sync_tag", str(body, "sync_tag"));
            return ok(data);
        }

        /** The comments' authors by uid, as the comment rows name them. */
        private JsonObject commentUsers(List<JsonObject> comments) {
            JsonObject map = new JsonObject();
            for (JsonObject c : comments) {
                map.add(str(c, "my_uid"), profile(str(c, "my_uid")).deepCopy());
            }
            return map;
        }

        /** One praise per user and comment; a second one is refused with 80904 (already praised). */
        private JsonObject praiseNoticeComment(String me, JsonObject body) {
            String commentId = str(body, "org_notice_comment_id");
            boolean known = noticeComments.getOrDefault(str(body, "org_notice_id"), List.of()).stream()
                    .anyMatch(c -> commentId.equals(str(c, "_id")));
            if (!known) {
                return error(NOT_FOUND, "");
            }
            if (!commentPraises.computeIfAbsent(commentId, k -> new LinkedHashSet<>()).add(me)) {
                return error(80904, "");
            }
            JsonObject data = new JsonObject();
            data.addProperty("org_notice_id", str(body, "org_notice_id"));
            data.addProperty("org_notice_comment_id", commentId);
            data.addProperty("praise_count", commentPraises.get(commentId).size());
            return ok(data);
        }

        private JsonObject withPraises(JsonObject c, String me) {
            JsonObject out = c.deepCopy();
            Set<String> praisers = commentPraises.getOrDefault(str(c, "_id"), Set.of());
            out.addProperty("praise_count", praisers.size());
            out.addProperty("is_praise", praisers.contains(me) ? 1 : 0);
            return out;
        }

        private JsonObject withReads(JsonObject n, String me) {
            JsonObject out = n.deepCopy();
            Set<String> readers = noticeReaders.getOrDefault(str(n, "org_notice_board_id"), Set.of());
            out.addProperty("read_count", readers.size());
            out.addProperty("is_read", readers.contains(me) || me.equals(str(n, "uid")) ? 1 : 0);
            Set<String> eulogizers = noticeEulogizers.getOrDefault(str(n, "org_notice_board_id"), Set.of());
            out.addProperty("eulogize_count", eulogizers.size());
            out.addProperty("is_my_eulogized", eulogizers.contains(me));
            // the creator as the board rows and the detail show him, and the comments made so far
            JsonObject creator = profile(str(n, "uid"));
            out.addProperty("create_uid", str(n, "uid"));
            out.addProperty("create_user_name", str(creator, "nickname"));
            out.addProperty("create_user_thumbnail_url", str(creator, "avatar_thumbnail_url"));
            out.addProperty("create_org_id", str(n, "org_id"));
            out.addProperty("create_org_name", str(orgs.getOrDefault(str(n, "org_id"), new JsonObject()), "org_name"));
            out.addProperty("notice_board_create_time", n.get("ctime").getAsLong());
            // a notice published here is its own original (relayed copies would name theirs)
            out.addProperty("original_notice_id", str(n, "org_notice_board_id"));
            out.addProperty("ori_fix_notice_id", str(n, "org_notice_board_id"));
            List<JsonObject> comments = noticeComments.getOrDefault(str(n, "org_notice_board_id"), List.of());
            Set<String> commenters = new LinkedHashSet<>();
            for (JsonObject c : comments) {
                commenters.add(str(c, "my_uid"));
            }
            out.addProperty("total_comment_count", comments.size());
            out.addProperty("comment_user_count", commenters.size());
            return out;
        }

        // ---- votes and signups of notices

        /** vote id -> uid -> that user's ballot as sent (vote_item_ids, is_anonymous). */
        private final Map<String, Map<String, JsonObject>> ballots = new LinkedHashMap<>();
        /** signup id -> uids signed up, in order. */
        private final Map<String, Set<String>> signups = new LinkedHashMap<>();

        /** A published vote notice's votes and items get their ids, kept with what the client sent. */
        private void giveVoteIds(JsonObject n) {
            if (!n.has("vote_list") || !n.get("vote_list").isJsonArray()) {
                return;
            }
            for (JsonElement v : n.getAsJsonArray("vote_list")) {
                String voteId = next("v");
                v.getAsJsonObject().addProperty("vote_id", voteId);
                JsonArray items = v.getAsJsonObject().has("vote_item_list")
                        ? v.getAsJsonObject().getAsJsonArray("vote_item_list") : new JsonArray();
                for (JsonElement item : items) {
                    item.getAsJsonObject().addProperty("vote_item_id", next("vi"));
                }
                ballots.put(voteId, new LinkedHashMap<>());
            }
        }

        /** A published signup notice gets its signup (the one the client sent, or one from the notice's text), named as its child_id. */
        private void giveSignup(JsonObject n) {
            if (n.get("notice_board_type").getAsInt() != 120) {
                return;
            }
            JsonObject s = n.has("signup_detail") && n.get("signup_detail").isJsonObject()
                    ? n.getAsJsonObject("signup_detail") : new JsonObject();
            if (!s.has("title")) {
                s.addProperty("title", str(n, "org_notice_board_title"));
                s.addProperty("content", str(n, "notice_explain"));
                s.addProperty("male_count_limit", -1);
                s.addProperty("female_count_limit", -1);
            }
            String signupId = next("su");
            s.addProperty("signup_id", signupId);
            s.addProperty("rel_id", str(n, "org_notice_board_id"));
            n.add("signup_detail", s);
            n.addProperty("child_id", signupId);
            signups.put(signupId, new LinkedHashSet<>());
        }

        private JsonObject findVote(String voteId) {
            for (JsonObject n : notices.values()) {
                if (n.has("vote_list") && n.get("vote_list").isJsonArray()) {
                    for (JsonElement v : n.getAsJsonArray("vote_list")) {
                        if (voteId.equals(str(v.getAsJsonObject(), "vote_id"))) {
                            return v.getAsJsonObject();
                        }
                    }
                }
            }
            return null;
        }

        /** One ballot per user and vote, of the vote's own items; a second ballot is refused. */
        private JsonObject noticeVoting(String me, JsonObject body) {
            String voteId = str(body, "vote_id");
            JsonObject vote = findVote(voteId);
            if (vote == null) {
                return error(NOT_FOUND, "");
            }
            Set<String> itemIds = new LinkedHashSet<>();
            for (JsonElement item : vote.getAsJsonArray("vote_item_list")) {
                itemIds.add(str(item.getAsJsonObject(), "vote_item_id"));
            }
            Set<String> chosen = ids(body, "vote_item_ids");
            if (chosen.isEmpty() || !itemIds.containsAll(chosen)) {
                return refused(400, "投票选项无效");
            }
            if (ballots.get(voteId).containsKey(me)) {
                return refused(409, "您已投过票");
            }
            JsonObject ballot = body.deepCopy();
            ballot.remove("my_uid");
            ballots.get(voteId).put(me, ballot);
            JsonObject data = new JsonObject();
            data.addProperty("vote_id", voteId);
            return ok(data);
        }

        private static JsonObject refused(int code, String message) {
            JsonObject o = error(code, message);
            // the client reads a reply's reason under the blank key (PomeloClient.notifyErrorToast, AccountSession)
            o.addProperty("", message);
            o.addProperty("error_string", message);
            o.addProperty("ds", message);
            return o;
        }

        /** A notice's votes with counts per item (named and anonymous) and the caller's own votes. */
        private JsonObject noticeVotes(String me, JsonObject body) {
            JsonObject n = notices.get(str(body, "ori_notice_id"));
            if (n == null) {
                return error(NOT_FOUND, "");
            }
            JsonArray list = new JsonArray();
            for (JsonElement v : n.has("vote_list") ? n.getAsJsonArray("vote_list") : new JsonArray()) {
                JsonObject vote = v.getAsJsonObject().deepCopy();
                Map<String, JsonObject> votes = ballots.getOrDefault(str(vote, "vote_id"), Map.of());
                int ano = 0;
                for (JsonObject b : votes.values()) {
                    ano += b.get("is_anonymous").getAsInt() == 1 ? 1 : 0;
                }
                vote.addProperty("ano_vote_user_count", ano);
                vote.addProperty("nano_vote_user_count", votes.size() - ano);
                for (JsonElement e : vote.getAsJsonArray("vote_item_list")) {
                    JsonObject item = e.getAsJsonObject();
                    String itemId = str(item, "vote_item_id");
                    int[] counts = new int[4];
                    for (Map.Entry<String, JsonObject> b : votes.entrySet()) {
                        if (ids(b.getValue(), "vote_item_ids").contains(itemId)) {
                            int k = b.getValue().get("is_anonymous").getAsInt() == 1 ? 0 : 1;
                            counts[k]++;
                            if (b.getKey().equals(me)) {
                                counts[k + 2]++;
                            }
                        }
                    }
                    item.addProperty("vote_id", str(vote, "vote_id"));
                    item.addProperty("vote_item_seq", item.has("seq") ? item.get("seq").getAsInt() : 0);
                    item.addProperty("text_content", str(item, "t_text"));
                    item.addProperty("ano_vote_count", counts[0]);
                    item.addProperty("nano_vote_count", counts[1]);
                    item.addProperty("my_ano_vote_count", counts[2]);
                    item.addProperty("my_nano_vote_count", counts[3]);
                }
                list.add(vote);
            }
            JsonObject answer = ok(list);
            answer.addProperty("client_cmd_id", str(body, "client_cmd_id"));
            return answer;
        }

        /** score id -> uid -> that user's scores (score item id -> score) and whether they were anonymous. */
        private final Map<String, Map<String, JsonObject>> scoreBallots = new LinkedHashMap<>();

        /** A published score notice's score and items get their ids; the notice names its score as child_id. */
        private void giveScoreIds(JsonObject n) {
            if (!n.has("score_detail") || !n.get("score_detail").isJsonObject()) {
                return;
            }
            JsonObject score = n.getAsJsonObject("score_detail");
            String scoreId = next("sc");
            score.addProperty("score_id", scoreId);
            score.addProperty("rel_id", str(n, "org_notice_board_id"));
            for (JsonElement item : score.has("score_item_list") ? score.getAsJsonArray("score_item_list") : new JsonArray()) {
                item.getAsJsonObject().addProperty("score_id", scoreId);
                item.getAsJsonObject().addProperty("score_item_id", next("si"));
            }
            n.addProperty("child_id", scoreId);
            scoreBallots.put(scoreId, new LinkedHashMap<>());
        }

        private JsonObject findScore(String scoreId) {
            return findDetail("score_detail", "score_id", scoreId);
        }

        /** The kept notice's detail object (score_detail, signup_detail) whose idKey is id, or null. */
        private JsonObject findDetail(String detailKey, String idKey, String id) {
            for (JsonObject n : notices.values()) {
                if (n.has(detailKey) && id.equals(str(n.getAsJsonObject(detailKey), idKey))) {
                    return n.getAsJsonObject(detailKey);
                }
            }
            return null;
        }

        /** Scores for the score's own items, each item once per user; an item scored before is refused. */
        private JsonObject noticeScoring(String me, JsonObject body) {
            String scoreId = str(body, "score_id");
            JsonObject score = findScore(scoreId);
            if (score == null) {
                return error(NOT_FOUND, "");
            }
            Set<String> itemIds = new LinkedHashSet<>();
            for (JsonElement item : score.getAsJsonArray("score_item_list")) {
                itemIds.add(str(item.getAsJsonObject(), "score_item_id"));
            }
            JsonArray sent = body.has("doscore_list") ? body.getAsJsonArray("doscore_list") : new JsonArray();
            JsonObject ballot = scoreBallots.get(scoreId).getOrDefault(me, new JsonObject());
            JsonObject scores = ballot.has("scores") ? ballot.getAsJsonObject("scores") : new JsonObject();
            for (JsonElement e : sent) {
                String itemId = str(e.getAsJsonObject(), "score_item_id");
                int number = integer(e.getAsJsonObject(), "score_number", 0);
                if (!itemIds.contains(itemId) || number <= 0) {
                    return refused(400, "评分选项无效");
                }
                if (scores.has(itemId)) {
                    return refused(409, "您已评过分");
                }
            }
            if (sent.size() == 0) {
                return refused(400, "您还没有评分");
            }
            for (JsonElement e : sent) {
                scores.addProperty(str(e.getAsJsonObject(), "score_item_id"), integer(e.getAsJsonObject(), "score_number", 0));
            }
            ballot.add("scores", scores);
            scoreBallots.get(scoreId).put(me, ballot);
            boolean anonymous = "true".equals(str(body, "is_anonymous")) || integer(body, "is_anonymous", 0) == 1;
            ballot.addProperty("is_anonymous", anonymous ? 1 : 0);
            JsonObject data = new JsonObject();
            data.addProperty("score_id", scoreId);
            return ok(data);
        }

        /** A score with its items' totals (score and scorers), whether the caller scored each, and its scorer count. */
        private JsonObject scoreDetail(String me, JsonObject body) {
            JsonObject score = findScore(str(body, "score_id"));
            if (score == null) {
                return error(NOT_FOUND, "");
            }
            JsonObject out = score.deepCopy();
            Map<String, JsonObject> ballots = scoreBallots.get(str(score, "score_id"));
            out.addProperty("total_user_count", ballots.size());
            out.addProperty("total_score_user_count_no_repeat", String.valueOf(ballots.size()));
            for (JsonElement e : out.getAsJsonArray("score_item_list")) {
                JsonObject item = e.getAsJsonObject();
                String itemId = str(item, "score_item_id");
                int total = 0;
                int users = 0;
                for (JsonObject b : ballots.values()) {
                    if (b.getAsJsonObject("scores").has(itemId)) {
                        total += b.getAsJsonObject("scores").get(itemId).getAsInt();
                        users++;
                    }
                }
                item.addProperty("total_score_count", total);
                item.addProperty("total_score_user_count", users);
                item.addProperty("doscore", ballots.containsKey(me) && ballots.get(me).getAsJsonObject("scores").has(itemId));
            }
            JsonObject answer = ok(out);
            answer.addProperty("client_cmd_id", str(body, "client_cmd_id"));
            return answer;
        }

        /** Who scored (named only) with the sum of their scores, in one item (score_item_id) or the whole score. */
        private JsonObject scoreUsers(JsonObject body) {
            Map<String, JsonObject> ballots = scoreBallots.get(str(body, "score_id"));
            if (ballots == null) {
                return error(NOT_FOUND, "");
            }
            String itemId = str(body, "score_item_id");
            JsonObject notice = notices.getOrDefault(str(findScore(str(body, "score_id")), "rel_id"), new JsonObject());
            String orgName = str(orgs.getOrDefault(str(notice, "org_id"), new JsonObject()), "org_name");
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonObject> b : ballots.entrySet()) {
                int sum = 0;
                boolean scored = false;
                for (Map.Entry<String, JsonElement> s : b.getValue().getAsJsonObject("scores").entrySet()) {
                    if (itemId.isEmpty() || itemId.equals(s.getKey())) {
                        sum += s.getValue().getAsInt();
                        scored = true;
                    }
                }
                if (scored && integer(b.getValue(), "is_anonymous", 0) != 1) {
                    JsonObject user = new JsonObject();
                    user.addProperty("uid", b.getKey());
                    user.addProperty("org_name", orgName);
                    user.addProperty("org_remark", str(profile(b.getKey()), "nickname"));
                    user.addProperty("score_number", sum);
                    list.add(user);
                }
            }
            return ok(list);
        }

        /** Who cast a named ballot in a vote (vote_item_id: the vote's id, or one item's id for that item's voters). */
        private JsonObject votedUsers(JsonObject body) {
            String id = str(body, "vote_item_id");
            JsonArray list = new JsonArray();
            for (JsonObject n : notices.values()) {
                for (JsonElement v : n.has("vote_list") ? n.getAsJsonArray("vote_list") : new JsonArray()) {
                    String voteId = str(v.getAsJsonObject(), "vote_id");
                    for (Map.Entry<String, JsonObject> b : ballots.getOrDefault(voteId, Map.of()).entrySet()) {
                        if ((id.equals(voteId) || ids(b.getValue(), "vote_item_ids").contains(id))
                                && b.getValue().get("is_anonymous").getAsInt() != 1) {
                            JsonObject user = new JsonObject();
                            user.addProperty("uid", b.getKey());
                            user.addProperty("org_name", str(orgs.getOrDefault(str(n, "org_id"), new JsonObject()), "org_name"));
                            user.addProperty("org_remark", str(profile(b.getKey()), "nickname"));
                            list.add(user);
                        }
                    }
                }
            }
            return ok(list);
        }

        /** org id -> its SMS join setting (is_open, join_code). */
        private final Map<String, JsonObject> smsJoins = new LinkedHashMap<>();

        /** An org's SMS join: read it, or open/close it (a new join code when asked for or when there is none). */
        private JsonObject smsJoin(String method, String me, JsonObject body) {
            String orgId = str(body, "org_id");
            JsonObject join = smsJoins.computeIfAbsent(orgId, k -> {
                JsonObject j = new JsonObject();
                j.addProperty("org_id", k);
                j.addProperty("is_open", 0);
                j.addProperty("join_code", "");
                return j;
            });
            if (method.equals("set_org_sms_join")) {
                if (!me.equals(str(orgs.getOrDefault(orgId, new JsonObject()), "create_uid"))) {
                    return refused(403, "没有权限");
                }
                join.addProperty("is_open", integer(body, "is_open", 0));
                if (integer(body, "is_new_code", 0) == 1 || str(join, "join_code").isEmpty()) {
                    join.addProperty("join_code", String.valueOf(100000 + (int) (Math.random() * 900000)));
                }
                log("SMS join of org %s: open %s, join code %s", orgId, str(join, "is_open"), str(join, "join_code"));
            }
            return ok(join.deepCopy());
        }

        private JsonObject findSignup(String signupId) {
            return findDetail("signup_detail", "signup_id", signupId);
        }

        /** Signing up once per user; a full signup or a second one is refused. */
        private JsonObject noticeSignuping(String me, JsonObject body) {
            String signupId = str(body, "signup_id");
            JsonObject s = findSignup(signupId);
            if (s == null) {
                return error(NOT_FOUND, "");
            }
            Set<String> users = signups.get(signupId);
            int limit = s.has("user_count_limit") ? s.get("user_count_limit").getAsInt() : 0;
            if (users.contains(me)) {
                return refused(409, "您已报名");
            }
            if (limit > 0 && users.size() >= limit) {
                return refused(409, "报名已满员");
            }
            users.add(me);
            JsonObject data = new JsonObject();
            data.addProperty("signup_id", signupId);
            data.addProperty("user_count", users.size());
            return ok(data);
        }

        /** A signup as stored, with its counts (signed up, signed in) and whether the caller signed up; the client's command id comes back. */
        private JsonObject signupDetail(String me, JsonObject body) {
            JsonObject s = findSignup(str(body, "signup_id"));
            if (s == null) {
                return error(NOT_FOUND, "");
            }
            JsonObject out = s.deepCopy();
            Set<String> users = signups.get(str(s, "signup_id"));
            out.addProperty("user_count", users.size());
            out.addProperty("signin_user_count", signins.getOrDefault(str(s, "signup_id"), Set.of()).size());
            out.addProperty("my_signup", users.contains(me));
            JsonObject answer = ok(out);
            answer.addProperty("client_cmd_id", str(body, "client_cmd_id"));
            return answer;
        }

        /** Who signed up, in order, as user profiles. */
        private JsonObject signupUsers(JsonObject body) {
            Set<String> users = signups.get(str(body, "signup_id"));
            if (users == null) {
                return error(NOT_FOUND, "");
            }
            JsonArray list = new JsonArray();
            for (String uid : users) {
                list.add(profile(uid));
            }
            return ok(list);
        }

        /** How many the notice went to (its org's members and its sender) and how many of them read it. */
        private JsonObject noticeStatistics(JsonObject body) {
            JsonObject n = notices.get(str(body, "user_org_notice_id"));
            if (n == null) {
                return error(NOT_FOUND, "");
            }
            Set<String> sentTo = new LinkedHashSet<>(orgMembers.getOrDefault(str(n, "org_id"), Set.of()));
            sentTo.add(str(n, "uid"));
            Set<String> readers = noticeReaders.getOrDefault(str(n, "org_notice_board_id"), Set.of());
            JsonObject stats = new JsonObject();
            stats.addProperty("send_total_user_count", sentTo.size());
            stats.addProperty("had_read_total_user_count", readers.size());
            stats.addProperty("send_my_org_user_count", sentTo.size());
            stats.addProperty("had_read_my_org_user_count", readers.size());
            stats.add("directly_under_level_orgs", new JsonArray());
            JsonObject data = new JsonObject();
            data.add("org_notice_statistics", stats);
            data.add("org_map", new JsonObject());
            return ok(data);
        }

        // ---- messages

        private static boolean isSendMessage(String route, String method) {
            boolean handler = route.contains(".msgHandler.") || route.contains(".picHandler.")
                    || route.contains(".soundHandler.") || route.contains(".videoHandler.")
                    || route.contains(".fileHandler.") || route.contains(".activityHandler.");
            return handler && method.startsWith("send_") && !method.contains("deduct")
                    && (method.matches(".*(o2o|org|qun|activity|_by_uid|_by_qid).*") || method.equals("send_msg_by_text"))
                    || route.contains(".tagGroupHandler.") && method.matches("send\\w+DiscussionGroupMsg");
        }

        /**
         * "o2o", "org", "qun" or "activity" from the route name (send_msg_by_text and the media
         * routes _by_uid are one-to-one, _by_qid the group's); "tag_group" for a tag discussion's send.
         */
        private static String scopeOf(String method) {
            if (method.endsWith("_by_qid")) {
                return "qun";
            }
            if (method.endsWith("DiscussionGroupMsg")) {
                return "tag_group";
            }
            for (String s : new String[]{"qun", "org", "activity", "o2o"}) {
                if (method.contains(s)) {
                    return s;
                }
            }
            return "o2o";
        }

        private static String kindOf(String method) {
            for (String k : new String[]{"standard_share", "share_media", "text", "pos", "card", "img", "pic",
                    "sound", "voice", "video", "file"}) {
                if (method.toLowerCase().contains(k)) {
                    return k;
                }
            }
            return "text";
        }

        /** The client's number (ListenerServerNotify.MessageType) of a message sent by a send_* route. */
        private static int clientMsgType(String scope, String kind) {
            if (scope.equals("tag_group")) {
                // MSG_SEND_TAG_GROUP_POS, MSG_LABEL_DISCUSSION_GROUP_TEXT/PIC/AUDIO/VIDEO
                return kind.equals("pos") ? 140 : 77 + Math.max(0, List.of("text", "pic", "voice", "video").indexOf(kind));
            }
            int i = Math.max(0, List.of("o2o", "org", "qun", "activity").indexOf(scope));
            switch (kind) {
                case "pos":
                    return 128 + i;
                case "share_media":
                    return 147 + i;
                case "card":
                    return 156 + i;
                case "img":
                    return 161 + i;
                case "standard_share":
                    return 175 + i;
                case "pic":
                    return new int[]{10, 26, 21, 56}[i];
                case "sound":
                case "voice":
                    return new int[]{6, 25, 20, 57}[i];
                case "video":
                    return new int[]{49, 51, 50, 58}[i];
                case "file":
                    return new int[]{8, 27, 22, 0}[i];
                default:
                    return new int[]{2, 24, 19, 55}[i];
            }
        }

        private static String scopeKey(String scope) {
            switch (scope) {
                case "org":
                    return "org_id";
                case "qun":
                    return "qid";
                case "activity":
                    return "activity_id";
                case "tag_group":
                    return "tag_group_id";
                default:
                    return "opt_uid";
            }
        }

        private JsonObject sendMessage(String method, String me, JsonObject body) {
            String scope = scopeOf(method);
            String kind = kindOf(method);
            String key = scopeKey(scope);
            String target = str(body, key);
            if (target.isEmpty() && scope.equals("qun")) {
                target = str(body, "qun_id");
            }
            if (target.isEmpty() && scope.equals("o2o")) {
                target = str(body, "to_uid");
            }
            JsonObject m = body.deepCopy();
            String msgId = next("m");
            long now = System.currentTimeMillis();
            m.addProperty("msg_id", msgId);
            m.addProperty("id", msgId);
            m.addProperty("scope", scope);
            m.addProperty("msg_type", integer(body, "msg_type", clientMsgType(scope, kind)));
            m.addProperty("from_uid", me);
            m.addProperty("uid", me);
            m.addProperty(key, target);
            if (scope.equals("o2o")) {
                m.addProperty("to_uid", target);
            }
            if (!m.has("content") && m.has("text")) {
                m.add("content", m.get("text"));
            }
            m.addProperty("ctime", now);
            m.addProperty("time", now);
            // the client's PersonChatHistoryListDef.parseObject reads the guid it sent and the time
            m.addProperty("msg_guid", str(body, "msg_client_tag"));
            m.addProperty("msg_time", now);
            // the session row's text: the text itself, or the kind's short words
            String desc = Map.of("text", str(body, "text"), "pic", "[图片]", "img", "[表情]", "sound", "[语音]",
                    "voice", "[语音]", "video", "[视频]", "pos", "[位置]", "file", "[文件]").get(kind);
            if (kind.equals("text")) {
                m.addProperty("im_content", str(body, "text"));
            }
            if (desc != null) {
                m.addProperty("session_desc", desc);
            }
            if (kind.equals("video")) {
                // the video's link (sent as content) under the name the chats' parseObject reads
                m.addProperty(scope.equals("org") ? "pm_original_url" : "http_file_url", str(body, "content"));
            }
            if (kind.equals("card")) {
                // a QR card: the QR code kept for the user or org it names (card_id), as the chats' CardMsgDef reads it
                String id = str(body, "card_id");
                if (orgs.containsKey(id) && !orgQrCodes.containsKey(id)) {
                    // an org's card gets its code even before its QR screen asked for one (genOrgQRCode)
                    orgQrCodes.put(id, newOrgQrCode(id, 0));
                }
                if (users.containsKey(id) && !qrCards.containsKey(id)) {
                    // and a user's before his 二维码名片 asked for one (getMyQRCode)
                    qrCards.put(id, newQrCard(id, 0));
                }
                JsonObject action = new JsonObject();
                action.addProperty("qrCode", str(qrCards.getOrDefault(id, orgQrCodes.getOrDefault(id, new JsonObject())), "qr_code"));
                JsonObject card = new JsonObject();
                card.add("action", action);
                m.addProperty("card_msg_json", card.toString());
                // the row shows the session_desc: the name of the user or org named
                m.addProperty("session_desc", "[名片]" + (users.containsKey(id) ? str(users.get(id), "nickname")
                        : str(orgs.getOrDefault(id, new JsonObject()), "org_name")));
                // a 1:1 row shows its im_content (PersonChatHistoryListDef)
                m.add("im_content", m.get("session_desc"));
            }
            if (kind.equals("standard_share") || body.has("from_icon")) {
                m.addProperty("card_msg_json", standardShareCard(body).toString());
            }
            if (scope.matches("org|o2o|qun") && kind.matches("pic|img")) {
                // a picture's bytes (base64 "content") are kept and served as notice pictures are, under its file's
                // ending (a GIF row's menu offers 添加到表情 by it); an emoticon keeps the address it was sent with
                // (img_url); the chat reads the address as OrgChatHistoryListDef / PersonChatHistoryListDef /
                // GroupChatHistoryListDef do
                String url = str(body, "img_url");
                if (kind.equals("pic")) {
                    url = keepPic(msgId + ending(str(body, "name")), Base64.getMimeDecoder().decode(str(body, "content")));
                    m.remove("content");
                }
                if (!scope.equals("org")) {
                    m.addProperty("http_file_url", url);
                } else {
                    m.addProperty("pm_original_url", url);
                    m.addProperty("p_mthumbnail_url", url);
                }
            }
            if (scope.equals("activity") || scope.equals("tag_group")) {
                // the names ActionChatHistoryListDef and LabelDiscussionGroupChatsDef.parseObject read
                m.addProperty(scope.equals("activity") ? "actionId" : "discussionGroupId", target);
                m.addProperty("msgId", msgId);
                m.addProperty("msgGuid", str(body, "msg_client_tag"));
                m.addProperty("msgTime", now);
                m.addProperty("msgType", m.get("msg_type").getAsInt());
                if (kind.equals("text")) {
                    m.addProperty("sessionDesc", str(body, "msg_content"));
                    m.addProperty("textContent", str(body, "msg_content"));
                }
            }
            messages.add(m);

            List<String> receivers;
            String type;
            switch (scope) {
                case "o2o":
                    receivers = List.of(target);
                    boolean plainKind = kind.matches("text|pic|sound|video|file");
                    type = plainKind ? "notify_" + kind + "_msg" : "notify_o2o_" + kind + "_msg";
                    break;
                case "org":
                    // the sender too: OrgApi.dealNotifyOrgMsg keeps his own (my_uid) as sent and read over his local row
                    receivers = new ArrayList<>(orgMembers.getOrDefault(target, Set.of()));
                    type = "notify_org_" + kind + "_msg";
                    break;
                case "qun":
                    receivers = others(qunMembers.getOrDefault(target, Set.of()), me);
                    type = "notify_qun_" + kind + "_msg";
                    break;
                default:
                    receivers = List.of();
                    type = "notify_activity_msg";
            }
            pushTo(receivers, type, m);

            JsonObject data = m.deepCopy();
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("total", conversation(scope, me, target).size());
            pageInfo.addProperty("last_msg_id", msgId);
            pageInfo.addProperty("last_msg_time", now);
            data.add("last_msg_page_info", pageInfo);
            return ok(data);
        }

        private List<JsonObject> conversation(String scope, String me, String target) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : messages) {
                if (!scope.equals(str(m, "scope")) || deletedMessages.contains(me + "|" + str(m, "msg_id"))) {
                    continue;
                }
                if (scope.equals("o2o")) {
                    String from = str(m, "from_uid");
                    String to = str(m, "to_uid");
                    if ((from.equals(me) && to.equals(target)) || (from.equals(target) && to.equals(me))) {
                        out.add(m);
                    }
                } else if (target.equals(str(m, scopeKey(scope)))) {
                    out.add(m);
                }
            }
            return out;
        }

        private JsonObject findMessage(String msgId) {
            for (JsonObject m : messages) {
                if (str(m, "msg_id").equals(msgId)) {
                    return m;
                }
            }
            return null;
        }

        /**
         * delete_normal_msg_one (msg_id), _many (msg_ids) and _all (msg_id names the conversation
         * of catagory) take the messages out of this user's history only.
         */
        private JsonObject deleteMessages(String method, String me, JsonObject body) {
            Set<String> msgIds = new LinkedHashSet<>();
            if (method.endsWith("_all")) {
                for (JsonObject m : conversation(str(body, "catagory"), me, str(body, "msg_id"))) {
                    msgIds.add(str(m, "msg_id"));
                }
            } else if (method.endsWith("_many")) {
                msgIds.addAll(ids(body, "msg_ids"));
            } else {
                msgIds.add(str(body, "msg_id"));
            }
            for (String msgId : msgIds) {
                if (findMessage(msgId) == null) {
                    return error(1, "消息不存在");
                }
            }
            for (String msgId : msgIds) {
                deletedMessages.add(me + "|" + msgId);
            }
            JsonObject data = new JsonObject();
            data.addProperty("catagory", str(body, "catagory"));
            JsonArray deleted = new JsonArray();
            msgIds.forEach(deleted::add);
            data.add("msg_ids", deleted);
            return ok(data);
        }

        /**
         * The group's creator (qun, qid) or an org member of level 400 (org, org_id; the chat offers 清除消息 to them)
         * clears one of its messages (msg_id) from every member's history and from the pushes kept for them.
         */
        private JsonObject clearMessage(String scope, String me, JsonObject body) {
            String target = str(body, scopeKey(scope));
            JsonObject m = findMessage(str(body, "msg_id"));
            Set<String> members = (scope.equals("qun") ? qunMembers : orgMembers).get(target);
            boolean allowed = scope.equals("qun") ? quns.containsKey(target) && me.equals(str(quns.get(target), "create_uid"))
                    : members != null && members.contains(me) && integer(orgMember(target, me), "org_user_level", MEMBER) >= SUPER_ADMIN;
            if (!allowed || m == null || !target.equals(str(m, scopeKey(scope)))) {
                return error(1, "不能清除该消息");
            }
            String msgId = str(m, "msg_id");
            members.forEach(member -> forgetMessage(member, msgId));
            log("message %s of %s %s cleared by %s for %d members", msgId, scope, target, me, members.size());
            return ok(body.deepCopy());
        }

        /**
         * Only the sender revokes; the stored message is marked revoked and notify_revoke_msg
         * (msg_id, msg_type, revoke_text) goes to the conversation's other members, and to the
         * sender with an empty text (the client shows its own words for a revoke of its own).
         */
        private JsonObject revokeMessage(String me, JsonObject body) {
            JsonObject m = findMessage(str(body, "msg_id"));
            if (m == null || !str(m, "from_uid").equals(me)) {
                return error(1, "不能撤回该消息");
            }
            JsonObject user = users.get(me);
            String text = (user != null ? str(user, "nickname") : me) + "撤回了一条消息";
            m.addProperty("revoke", true);
            m.addProperty("revoke_text", text);
            String scope = str(m, "scope");
            String target = str(m, scopeKey(scope));
            List<String> receivers;
            switch (scope) {
                case "o2o":
                    receivers = List.of(target);
                    break;
                case "org":
                    receivers = others(orgMembers.getOrDefault(target, Set.of()), me);
                    break;
                case "qun":
                    receivers = others(qunMembers.getOrDefault(target, Set.of()), me);
                    break;
                default:
                    receivers = List.of();
            }
            JsonObject notify = new JsonObject();
            notify.addProperty("msg_id", str(m, "msg_id"));
            notify.addProperty("msg_type", integer(body, "msg_type", integer(m, "msg_type", 0)));
            notify.addProperty("revoke_text", text);
            pushTo(receivers, "notify_revoke_msg", notify);
            notify.addProperty("revoke_text", "");
            pushTo(List.of(me), "notify_revoke_msg", notify);
            JsonObject answer = ok(notify);
            answer.addProperty("ds", "消息已撤回");
            return answer;
        }

        private JsonObject messageList(String scope, String me, JsonObject body) {
            String target = str(body, scopeKey(scope));
            if (target.isEmpty() && scope.equals("qun")) {
                target = str(body, "qun_id");
            }
            List<JsonObject> all = conversation(scope, me, target);
            // page 0 is the newest page; the messages of a page keep their time order
            List<JsonObject> newestFirst = new ArrayList<>(all);
            java.util.Collections.reverse(newestFirst);
            JsonObject data = page(newestFirst, body);
            JsonArray list = data.remove("list").getAsJsonArray();
            JsonArray ordered = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                ordered.add(list.get(i));
            }
            data.add("msg_list", ordered);
            return ok(data);
        }

        /** A tag discussion's messages, newest first from skip, at most limit of them. */
        private JsonObject discussionGroupMessages(String me, JsonObject body) {
            List<JsonObject> newestFirst = new ArrayList<>(conversation("tag_group", me, str(body, "tag_group_id")));
            java.util.Collections.reverse(newestFirst);
            JsonArray list = new JsonArray();
            int skip = Math.max(0, integer(body, "skip", 0));
            for (int i = skip; i < Math.min(newestFirst.size(), skip + integer(body, "limit", 20)); i++) {
                list.add(newestFirst.get(i));
            }
            return ok(list);
        }

        /** Pages by page_index (0-based, as the client counts) and page_size (default 20). */
        private static JsonObject page(List<JsonObject> items, JsonObject body) {
            int size = Math.max(1, integer(body, "page_size", 20));
            int index = Math.max(0, integer(body, "page_index", 0));
            JsonArray list = new JsonArray();
            for (int i = index * size; i < Math.min(items.size(), (index + 1) * size); i++) {
                list.add(items.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("page_index", index);
            data.addProperty("page_size", size);
            data.addProperty("total", items.size());
            return data;
        }

        // ---- pushes

        private static List<String> others(Collection<String> uids, String me) {
            List<String> out = new ArrayList<>();
            for (String uid : uids) {
                if (!uid.equals(me)) {
                    out.add(uid);
                }
            }
            return out;
        }

        /** PushMsg body {type, "": id, sync_tag, content}; kept until the user acknowledges it (its "" as ack_id). */
        private void pushTo(List<String> uids, String type, JsonObject content) {
            for (String uid : uids) {
                if (uid == null || uid.isEmpty()) {
                    continue;
                }
                JsonObject body = new JsonObject();
                String id = next("p");
                body.addProperty("type", type);
                body.addProperty("", id);
                body.addProperty("sync_tag", id);
                body.add("content", content.deepCopy());
                pendingPushes.computeIfAbsent(uid, k -> new ArrayList<>()).add(body);
                if (socket.push(uid, body)) {
                    pushesSent.add(id);
                }
            }
        }

        /** Keeps an acknowledged push ({my_uid, ack_id}; see acks()) and sends it no more. */
        synchronized JsonObject keepAck(JsonObject body) {
            kept.computeIfAbsent("connector.systemHandler.pushMsgAck", k -> new ArrayList<>()).add(body.deepCopy());
            pendingPushes.getOrDefault(str(body, "my_uid"), new ArrayList<>()).removeIf(p -> str(p, "").equals(str(body, "ack_id")));
            return ok(new JsonObject());
        }

        /**
         * The ids of the kept pushes that went out on a connection (one closed before it was acknowledged), or that
         * the push box released while the user had no connection open.
         */
        private final Set<String> pushesSent = new LinkedHashSet<>();

        /** A chat message's push (sendMessage's, with its scope), as the push box lists them. */
        private static boolean isMessagePush(JsonObject push) {
            return push.getAsJsonObject("content").has("scope");
        }

        /**
         * Sends the user's unacknowledged pushes again on his new connection (the client skips one it already
         * handled), but a message kept while he was away waits until his push box released it, which his phone
         * asks for once it has his contacts list (the groups and orgs its row is named by).
         */
        synchronized void flushPushes(String uid) {
            for (JsonObject body : pendingPushes.getOrDefault(uid, List.of())) {
                if (!isMessagePush(body) || pushesSent.contains(str(body, ""))) {
                    socket.push(uid, body);
                }
            }
        }

        /**
         * getPushBox, as AccountSession.parsePushBoxResponseData reads it: the user's unacknowledged message pushes
         * are sent again, and push_box.message holds for each chat that someone else's message came to (o2o under
         * the client's blank key, "group", "org") its newest push as latest_msg. The client skips a push that comes
         * twice (by its content) and adds each one's count: the pushes count 1 each, so the box's unread_count is
         * the 1 of its latest_msg, and the chat's row counts each message once, whichever of the two comes first.
         */
        private JsonObject pushBox(String me) {
            JsonObject box = new JsonObject();
            for (JsonObject push : pendingPushes.getOrDefault(me, List.of())) {
                if (!isMessagePush(push)) {
                    continue;
                }
                socket.push(me, push);
                pushesSent.add(str(push, ""));
                String type = str(push, "type");
                JsonObject m = push.getAsJsonObject("content");
                String[] chat = type.startsWith("notify_qun_") ? new String[]{"group", str(m, "qid")}
                        : type.startsWith("notify_org_") ? new String[]{"org", str(m, "org_id")}
                        : new String[]{"", str(m, "from_uid")};
                if (me.equals(str(m, "from_uid"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("unread_count", 1);
                row.add("latest_msg", push);
                if (!box.has(chat[0])) {
                    box.add(chat[0], new JsonObject());
                }
                box.getAsJsonObject(chat[0]).add(chat[1], row);
            }
            JsonObject pushBox = new JsonObject();
            pushBox.add("message", box);
            JsonObject data = new JsonObject();
            data.add("push_box", pushBox);
            return ok(data);
        }

        // ---- swagger REST (base path /sapi)

        synchronized JsonObject swagger(String path, String httpMethod, JsonObject body, String token, String baseUrl) {
            String me = uidOf(token);
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject data;
            if (name.equalsIgnoreCase("dispatchSapi")) {
                data = new JsonObject();
                data.addProperty("sapiBaseUrl", baseUrl);
            } else if (name.toLowerCase(Locale.ROOT).contains("alive")) {
                data = new JsonObject();
                data.addProperty("alive", true);
            } else if (me == null) {
                JsonObject o = new JsonObject();
                JsonObject err = new JsonObject();
                err.addProperty("code", TOKEN_INVALID);
                err.addProperty("msg", "");
                o.add("error", err);
                return o;
            } else if ((data = refusedPraise(name, body, me)) != null) {
                return data;
            } else if ((data = sayHello(name, body, me)) != null) {
                // the hello is pushed to the other user
            } else if ((data = tagSwitches(name, body)) != null) {
                // the tag switches kept for getTagDetail
            } else if (name.equals("getEditMyMarriageConfig")) {
                data = editMarriageConfig(me);
            } else if (name.equals("updateMyMarriageUserInfo")) {
                data = keepMarriageValues(body, me);
            } else if (name.equals("getMyMarriageUserInfo")) {
                data = myMarriageUserInfo(me);
            } else if (name.equals("getMarriageUserInfo")) {
                // another user's profile, as that user would see it
                data = myMarriageUserInfo(str(body, "otherUid"));
            } else if ((data = conversationTops(name, body, me)) != null) {
                // the chats the user pinned (置顶该会话), answered in his detail as conversation.topList
            } else if ((data = tagsAndMarriage(name, body, me)) != null) {
                // answered from what the tag and matchmaking writes kept (see below)
            } else if ((data = topics(name, body, me)) != null) {
                // the topics created and modified, and the currency list read from them
            } else if ((data = collectedImages(name, body, me)) != null) {
                // the images the user collected; getTopCollectImages answers their list
            } else if (name.equals("getLowerOrgUserPhone")) {
                data = lowerOrgUserPhone(me, body);
            } else if (name.equals("modifyOrgUserExtendAttribute")) {
                // 隐藏手机号: kept in the member's org status
                data = hideOrgUserPhone(me, body);
            } else if (name.equals("setOrgExtendAttribute")) {
                // the org's own info entries, answered in its detail as custom_attribute
                data = orgExtendAttribute(me, body);
            } else if (name.equals("getCreateShareActionList")) {
                // what the caller may publish for the org: a map activity at its point, to the org's creator (manage_org_service)
                data = new JsonObject();
                JsonArray list = new JsonArray();
                if (me.equals(str(orgs.getOrDefault(str(body, "orgId"), new JsonObject()), "create_uid"))) {
                    JsonObject action = new JsonObject();
                    action.addProperty("actionType", "MapActivity");
                    JsonObject url = new JsonObject();
                    url.addProperty("urlTitle", "地图活动");
                    action.add("urlDetail", url);
                    list.add(action);
                }
                data.add("create_share_action_list", list);
            } else {
                // kept per user and path; a read (get...) answers what its matching write (set/modify/...) kept
                String noun = name.replaceFirst("^(get|set|modify|update|add|create|upload)", "");
                if (!body.entrySet().isEmpty() && !name.startsWith("get")) {
                    kept.computeIfAbsent(me + " sapi " + noun, k -> new ArrayList<>()).add(body.deepCopy());
                }
                List<JsonObject> stored = kept.get(me + " sapi " + noun);
                data = stored == null || stored.isEmpty() ? new JsonObject() : stored.get(stored.size() - 1).deepCopy();
            }
            JsonObject o = new JsonObject();
            JsonObject err = new JsonObject();
            err.addProperty("code", OK);
            err.addProperty("msg", "");
            o.add("error", err);
            // the client's command id comes back, as the swagger models' client_cmd_id
            o.addProperty("client_cmd_id", str(body, "clientCmdId"));
            o.add("data", name.equals("getTopCollectImages") ? data.get("images") : data);
            return o;
        }

        /** uid -> his pinned chats, by type and relationId, each as {id, relationId, type, topSeq}. */
        private final Map<String, Map<String, JsonObject>> conversationTops = new LinkedHashMap<>();

        /**
         * setConversationTop {relationId, type} pins the chat above his other pins (the highest topSeq);
         * cancelConversationTop {relationId, type} takes the pin off; getMyUserDetail answers his pins as
         * conversation.topList. Null for any other call.
         */
        private JsonObject conversationTops(String name, JsonObject body, String me) {
            Map<String, JsonObject> tops = conversationTops.computeIfAbsent(me, k -> new LinkedHashMap<>());
            String key = str(body, "type") + "|" + str(body, "relationId");
            JsonObject data = new JsonObject();
            if (name.equals("setConversationTop")) {
                JsonObject top = new JsonObject();
                top.addProperty("id", next("ctop"));
                top.addProperty("relationId", str(body, "relationId"));
                top.addProperty("type", str(body, "type"));
                top.addProperty("topSeq", tops.values().stream().mapToLong(t -> t.get("topSeq").getAsLong()).max().orElse(0) + 1);
                tops.remove(key);
                tops.put(key, top);
            } else if (name.equals("cancelConversationTop")) {
                tops.remove(key);
            } else if (name.equals("getMyUserDetail")) {
                JsonArray topList = new JsonArray();
                tops.values().forEach(t -> topList.add(t.deepCopy()));
                JsonObject conversation = new JsonObject();
                conversation.add("topList", topList);
                data.add("conversation", conversation);
            } else {
                return null;
            }
            return data;
        }

        /** tagId -> its comments, oldest first; tagId -> uids that praised it. */
        private final Map<String, List<JsonObject>> tagComments = new LinkedHashMap<>();
        private final Map<String, Set<String>> tagPraises = new LinkedHashMap<>();
        /** tagId -> the tag as set by setUserTags; uid -> the ids of that user's tags, in the order set. */
        private final Map<String, JsonObject> tags = new LinkedHashMap<>();
        private final Map<String, List<String>> userTags = new LinkedHashMap<>();
        /** uid -> uids liked or passed (no longer suggested); uid -> share media ids shown as its activities. */
        private final Map<String, Set<String>> marriageDecided = new LinkedHashMap<>();
        /** uid -> uids liked (marriageLike), apart from the passes; the heartbeat lists are read from these. */
        private final Map<String, Set<String>> marriageLikes = new LinkedHashMap<>();
        /** uid -> the users his suggestions answered, with when (the answer's syncTag). */
        private final Map<String, Map<String, Long>> marriageSuggested = new LinkedHashMap<>();
        private final Map<String, Set<String>> marriageActions = new LinkedHashMap<>();

        /** tagId -> the switches last set on it, under the keys of the tag detail. */
        private final Map<String, JsonObject> tagSwitches = new LinkedHashMap<>();

        /**
         * modifyUserTag carries the comment switch as level; modifyOrgTag carries the comment, org member,
         * lower org and lower org member switches as tagType, level, visibleType and status. Only the
         * switches sent are changed. Null for any other call.
         */
        private JsonObject tagSwitches(String name, JsonObject body) {
            String[][] keys;
            if (name.equals("modifyUserTag")) {
                keys = new String[][] {{"level", "unalbeComment"}};
            } else if (name.equals("modifyOrgTag")) {
                keys = new String[][] {{"tagType", "unalbeComment"}, {"level", "memberHasTag"},
                        {"visibleType", "lowerHasTag"}, {"status", "lowerMemberHasTag"}};
            } else {
                return null;
            }
            JsonObject switches = tagSwitches.computeIfAbsent(str(body, "tagId"), k -> new JsonObject());
            for (String[] k : keys) {
                if (body.has(k[0]) && !body.get(k[0]).isJsonNull()) {
                    switches.addProperty(k[1], body.get(k[0]).getAsInt());
                }
            }
            return new JsonObject();
        }

        /** topicId -> the topic as created, with the fields later modifications sent. */
        private final Map<String, JsonObject> topics = new LinkedHashMap<>();

        /**
         * createTopic keeps the topic (a new id when it has none); modifyTopic changes only the fields sent;
         * getTopicDetail and sendTopicNotify answer the kept topic. getCurrencyList lists the valid topics
         * (isValid not 0), newest first, their publishDesc as title. Null for any other call.
         */
        private JsonObject topics(String name, JsonObject body, String me) {
            JsonObject data = new JsonObject();
            JsonObject sent = body.get("topic") instanceof JsonObject ? body.getAsJsonObject("topic") : new JsonObject();
            String topicId = name.endsWith("Topic") ? str(sent, "id") : str(body, "topicId");
            if (name.equals("createTopic")) {
                JsonObject t = sent.deepCopy();
                if (topicId.isEmpty()) {
                    topicId = next("topic");
                    t.addProperty("id", topicId);
                }
                t.addProperty("ct", System.currentTimeMillis());
                t.addProperty("creatorUid", me);
                topics.put(topicId, t);
            } else if (name.equals("modifyTopic")) {
                JsonObject t = topics.computeIfAbsent(topicId, k -> new JsonObject());
                sent.entrySet().forEach(e -> t.add(e.getKey(), e.getValue()));
            } else if (name.equals("getCurrencyList")) {
                JsonArray list = new JsonArray();
                List<JsonObject> stored = new ArrayList<>(topics.values());
                for (int i = stored.size() - 1; i >= 0; i--) {
                    JsonObject t = stored.get(i);
                    if (integer(t, "isValid", 1) != 0) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", str(t, "id"));
                        item.addProperty("title", str(t, "publishDesc"));
                        item.add("ct", t.get("ct"));
                        // no comments, reads or importance are kept for topics; msgType 0 is no notice kind
                        item.addProperty("msgType", 0);
                        item.addProperty("commentsNumber", 0);
                        item.addProperty("isRead", 0);
                        item.addProperty("isImportant", 0);
                        list.add(item);
                    }
                }
                data.add("list", list);
                return data;
            } else if (!name.equals("getTopicDetail") && !name.equals("sendTopicNotify")) {
                return null;
            }
            JsonObject t = topics.get(topicId);
            if (t != null) {
                JsonObject detail = t.deepCopy();
                detail.remove("ct");
                detail.remove("creatorUid");
                data.add("topicDetail", detail);
            }
            return data;
        }

        /** uid -> "category name/attribute name" -> the matchmaking profile value the user last saved. */
        private final Map<String, Map<String, String>> marriageValues = new LinkedHashMap<>();

        /** stubs/server/marriage-config.json: the editable categories and the profile fields some attributes fill. */
        private JsonObject marriageConfig() {
            try {
                String text = new String(Files.readAllBytes(new File("stubs/server/marriage-config.json").toPath()), StandardCharsets.UTF_8);
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (IOException e) {
                return new JsonObject();
            }
        }

        /** marriageGetBanners: the recommend tab's banners (id, text, actionDetail) the config lists; none when it lists none. */
        private JsonObject marriageBanners() {
            JsonObject data = new JsonObject();
            JsonObject config = marriageConfig();
            data.add("banners", config.has("banners") ? config.get("banners") : new JsonArray());
            return ok(data);
        }

        /** The config's categories with the values the user saved filled in. */
        private JsonArray marriageCategories(JsonObject config, String me) {
            Map<String, String> values = marriageValues.getOrDefault(me, Map.of());
            JsonArray categories = config.has("categories") ? config.getAsJsonArray("categories") : new JsonArray();
            for (JsonElement c : categories) {
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("attributes")) {
                    String key = str(c.getAsJsonObject(), "name") + "/" + str(a.getAsJsonObject(), "attrName");
                    if (values.containsKey(key)) {
                        a.getAsJsonObject().addProperty("attrValue", values.get(key));
                    }
                }
            }
            return categories;
        }

        /** getEditMyMarriageConfig: the editable categories with the saved values; no photos are kept. */
        private JsonObject editMarriageConfig(String me) {
            JsonObject data = new JsonObject();
            data.add("categories", marriageCategories(marriageConfig(), me));
            data.add("images", new JsonArray());
            return data;
        }

        /** updateMyMarriageUserInfo: keeps the value of every attribute sent in userInfo.categories. */
        private JsonObject keepMarriageValues(JsonObject body, String me) {
            Map<String, String> values = marriageValues.computeIfAbsent(me, k -> new LinkedHashMap<>());
            JsonObject info = body.get("userInfo") instanceof JsonObject ? body.getAsJsonObject("userInfo") : new JsonObject();
            if (info.get("categories") instanceof JsonArray) {
                for (JsonElement c : info.getAsJsonArray("categories")) {
                    JsonObject category = c.getAsJsonObject();
                    if (category.get("attributes") instanceof JsonArray) {
                        for (JsonElement a : category.getAsJsonArray("attributes")) {
                            if (a.getAsJsonObject().has("attrValue")) {
                                values.put(str(category, "name") + "/" + str(a.getAsJsonObject(), "attrName"), str(a.getAsJsonObject(), "attrValue"));
                            }
                        }
                    }
                }
            }
            return new JsonObject();
        }

        /**
         * getMyMarriageUserInfo: the account's nickname, the saved values by category (the attributes
         * with a value, shown as a list) and the profile fields the config's "fields" take from them.
         */
        private JsonObject myMarriageUserInfo(String me) {
            JsonObject config = marriageConfig();
            JsonObject fields = config.has("fields") ? config.getAsJsonObject("fields") : new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("nickname", str(users.get(me), "nickname"));
            // no age or sex is kept for the accounts
            data.addProperty("age", 0);
            data.addProperty("sex", 0);
            // on: the user is among the others' suggestions (getSuggestMarriageList)
            data.addProperty("allowRecommended", 1);
            data.addProperty("allowRecommendedAction", "");
            JsonArray categories = new JsonArray();
            for (JsonElement c : marriageCategories(config, me)) {
                JsonArray attrs = new JsonArray();
                for (JsonElement e : c.getAsJsonObject().getAsJsonArray("attributes")) {
                    JsonObject a = e.getAsJsonObject();
                    String value = str(a, "attrValue");
                    if (value.isEmpty()) {
                        continue;
                    }
                    JsonObject attr = new JsonObject();
                    attr.addProperty("attrType", str(a, "attrType"));
                    attr.addProperty("attrValue", value);
                    attrs.add(attr);
                    if (fields.has(str(a, "attrName"))) {
                        data.addProperty(fields.get(str(a, "attrName")).getAsString(), value);
                    }
                }
                JsonObject category = new JsonObject();
                category.addProperty("name", str(c.getAsJsonObject(), "name"));
                category.addProperty("showType", "Normal");
                category.add("attributes", attrs);
                categories.add(category);
            }
            data.add("categories", categories);
            return data;
        }

        /** The tag as kept (only its id when unknown) with its praise count and its switches (0 unless set). */
        private JsonObject tagAsKept(String tagId) {
            JsonObject data = tags.containsKey(tagId) ? tags.get(tagId).deepCopy() : new JsonObject();
            data.addProperty("id", tagId);
            data.addProperty("praiseCount", tagPraises.getOrDefault(tagId, Set.of()).size());
            for (String key : new String[] {"unalbeComment", "memberHasTag", "lowerHasTag", "lowerMemberHasTag"}) {
                data.addProperty(key, 0);
            }
            for (Map.Entry<String, JsonElement> e : tagSwitches.getOrDefault(tagId, new JsonObject()).entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
            return data;
        }

        private JsonArray userTagList(String uid) {
            JsonArray list = new JsonArray();
            for (String id : userTags.getOrDefault(uid, List.of())) {
                list.add(tagAsKept(id));
            }
            return list;
        }

        /** A matchmaking push about uid (notifyMarriageLikeMe, notifyMarriageMatch): its title and uid's userInfo. */
        private JsonObject marriageNotify(String uid, String title) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("nickname", str(profile(uid), "nickname"));
            JsonObject notify = new JsonObject();
            notify.addProperty("msgId", next("marriage"));
            notify.addProperty("notifyTime", System.currentTimeMillis());
            notify.addProperty("title", title);
            notify.addProperty("describe", "");
            notify.add("userInfo", user);
            return notify;
        }

        /** The tag comment/praise and matchmaking calls; null for any other swagger call. */
        private JsonObject tagsAndMarriage(String name, JsonObject body, String me) {
            JsonObject data = new JsonObject();
            String tagId = str(body, "tagId");
            if (name.startsWith("launchTag") && name.endsWith("Comment")) {
                JsonObject c = new JsonObject();
                c.addProperty("commentId", next("tc"));
                c.addProperty("ct", System.currentTimeMillis());
                c.addProperty("text", str(body, "content"));
                // the client's message types of tag comments: text 168, picture 169, voice 170, video 171
                c.addProperty("msgType", name.contains("Pic") ? 169 : name.contains("Voice") ? 170 : name.contains("Video") ? 171 : 168);
                c.addProperty("isAnonymous", "1".equals(str(body, "anonymous")) ? 1 : 0);
                JsonObject user = users.get(me);
                c.addProperty("displayName", user != null ? str(user, "nickname") : me);
                tagComments.computeIfAbsent(tagId, k -> new ArrayList<>()).add(c);
                return c.deepCopy();
            } else if (name.equals("getTagComments")) {
                List<JsonObject> comments = tagComments.getOrDefault(tagId, new ArrayList<>());
                JsonArray list = new JsonArray();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    list.add(comments.get(i).deepCopy());
                }
                data.addProperty("hasMore", 0);
                data.addProperty("allCount", comments.size());
                data.add("comments", list);
            } else if (name.equals("praiseTag")) {
                tagPraises.computeIfAbsent(tagId, k -> new LinkedHashSet<>()).add(me);
            } else if (name.equals("getTagDetail")) {
                data = tagAsKept(tagId);
            } else if (name.equals("setUserTags")) {
                // the names sent become the user's tags; a name the user already has is not added twice
                List<String> ids = userTags.computeIfAbsent(me, k -> new ArrayList<>());
                Set<String> held = new LinkedHashSet<>();
                for (String id : ids) {
                    held.add(str(tags.get(id), "tagName"));
                }
                if (body.get("tagIds") instanceof JsonArray) {
                    for (JsonElement e : body.getAsJsonArray("tagIds")) {
                        if (held.add(e.getAsString())) {
                            JsonObject tag = new JsonObject();
                            tag.addProperty("id", next("tag"));
                            tag.addProperty("uid", me);
                            tag.addProperty("tagName", e.getAsString());
                            tag.addProperty("tagIntroduction", "");
                            tags.put(str(tag, "id"), tag);
                            ids.add(str(tag, "id"));
                        }
                    }
                }
                data.add("tags", userTagList(me));
            } else if (name.equals("getUserTags")) {
                data.add("tags", userTagList(str(body, "userId")));
            } else if (name.equals("getSuggestMarriageList")) {
                Set<String> decided = marriageDecided.getOrDefault(me, Set.of());
                // a page-on (an earlier answer's syncTag) answers only the users not answered since that answer
                Map<String, Long> answered = marriageSuggested.computeIfAbsent(me, k -> new LinkedHashMap<>());
                long since = str(body, "syncTag").isEmpty() ? Long.MAX_VALUE : Long.parseLong(str(body, "syncTag"));
                long now = System.currentTimeMillis();
                JsonArray list = new JsonArray();
                for (JsonObject u : users.values()) {
                    String uid = str(u, "uid");
                    if (!uid.equals(me) && !decided.contains(uid) && answered.getOrDefault(uid, 0L) < since) {
                        answered.put(uid, now);
                        JsonObject m = new JsonObject();
                        m.addProperty("uid", uid);
                        m.addProperty("nickname", str(u, "nickname"));
                        list.add(m);
                    }
                }
                data.addProperty("syncTag", String.valueOf(now));
                data.add("userList", list);
            } else if (name.equals("marriageLike") || name.equals("marriagePass")) {
                String other = str(body, "otherUid");
                marriageDecided.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(other);
                if (name.equals("marriageLike")) {
                    marriageLikes.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(other);
                    // the liked user is told (an interactive item, his 心动 count); a like back is a match, told to both
                    pushTo(List.of(other), "notifyMarriageLikeMe", marriageNotify(me, str(profile(me), "nickname") + "喜欢了你"));
                    JsonObject add = new JsonObject();
                    add.addProperty("myUid", me);
                    pushTo(List.of(other), "notifyMarriageLikeMeAdd", add);
                    if (marriageLikes.getOrDefault(other, Set.of()).contains(me)) {
                        pushTo(List.of(other), "notifyMarriageMatch", marriageNotify(me, "您和" + str(profile(me), "nickname") + "互相喜欢，配对成功"));
                        pushTo(List.of(me), "notifyMarriageMatch", marriageNotify(other, "您和" + str(profile(other), "nickname") + "互相喜欢，配对成功"));
                    }
                }
            } else if (name.equals("getLikeMarriageUserList") || name.equals("getLikeMeMarriageUserList")
                    || name.equals("getMatchMarriageUserList")) {
                // 我喜欢的: whom I liked; 喜欢我的: who liked me; 相互喜欢: both
                Set<String> mine = marriageLikes.getOrDefault(me, Set.of());
                JsonArray list = new JsonArray();
                for (JsonObject u : users.values()) {
                    String uid = str(u, "uid");
                    boolean likesMe = marriageLikes.getOrDefault(uid, Set.of()).contains(me);
                    if (name.equals("getLikeMarriageUserList") ? mine.contains(uid)
                            : name.equals("getLikeMeMarriageUserList") ? likesMe : likesMe && mine.contains(uid)) {
                        JsonObject m = new JsonObject();
                        m.addProperty("uid", uid);
                        m.addProperty("nickname", str(u, "nickname"));
                        list.add(m);
                    }
                }
                data.add("userList", list);
            } else if (name.equals("isUsedMarriage")) {
                // 1 once the user saved his matchmaking profile (updateMyMarriageUserInfo)
                data.addProperty("isUsedMarriage", marriageValues.containsKey(me) ? 1 : 0);
            } else if (name.equals("marriageActionAddMany")) {
                Set<String> ids = marriageActions.computeIfAbsent(me, k -> new LinkedHashSet<>());
                if (body.get("actionIds") instanceof JsonArray) {
                    for (JsonElement e : body.getAsJsonArray("actionIds")) {
                        ids.add(e.getAsString());
                    }
                }
            } else if (name.equals("marriageActionSearch")) {
                // the published notices the stand-in holds whose title contains the keyword
                // (case-insensitive; an empty keyword finds them all), newest first
                String keyword = str(body, "keyword").toLowerCase(Locale.ROOT);
                JsonArray list = new JsonArray();
                List<JsonObject> stored = new ArrayList<>(notices.values());
                for (int i = stored.size() - 1; i >= 0; i--) {
                    JsonObject n = stored.get(i);
                    if (str(n, "org_notice_board_title").toLowerCase(Locale.ROOT).contains(keyword)) {
                        list.add(marriageActionInfo(n));
                    }
                }
                data.add("actionList", list);
            } else if (name.equals("marriageActionDelete")) {
                marriageActions.getOrDefault(me, new LinkedHashSet<>()).remove(str(body, "actionId"));
            } else if (name.equals("getMobileClientMarriageActionList")) {
                JsonArray list = new JsonArray();
                for (String id : marriageActions.getOrDefault(me, Set.of())) {
                    // a kept notice as the search gave it; an id the stand-in holds no notice of, as sent
                    JsonObject content = notices.containsKey(id) ? marriageActionInfo(notices.get(id)) : new JsonObject();
                    content.addProperty("id", id);
                    JsonObject a = new JsonObject();
                    a.add("content", content);
                    a.addProperty("pt", content.has("ct") ? content.get("ct").getAsLong() : System.currentTimeMillis());
                    list.add(a);
                }
                data.addProperty("syncTag", String.valueOf(System.currentTimeMillis()));
                data.add("actionList", list);
            } else {
                return null;
            }
            return data;
        }

        // ---- users on the map: the accounts' city and position, answered to the users-by-city and random label lists

        /** The other users whose city is the one sent, as they are kept (latitude/longitude when they have a position). */
        private JsonObject usersInCity(String me, String cityId) {
            JsonArray list = new JsonArray();
            for (JsonObject p : users.values()) {
                if (!cityId.isEmpty() && cityId.equals(str(p, "city_id")) && !str(p, "uid").equals(me)) {
                    list.add(p.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("user_list", list);
            return ok(data);
        }

        /** update_user_city_pos: the user's position (lat, lng) and city as sent, kept for the map lists above and below. */
        private JsonObject userCityPos(String me, JsonObject body) {
            JsonObject p = users.computeIfAbsent(me, k -> profile(k));
            p.add("latitude", body.get("lat"));
            p.add("longitude", body.get("lng"));
            p.add("city_id", body.get("city_id"));
            p.add("city_name", body.get("city_name"));
            return ok(p.deepCopy());
        }

        /** map_info of a user: gps [latitude, longitude] when the user has a position. */
        private JsonObject mapInfo(JsonObject p) {
            JsonObject info = new JsonObject();
            if (p.has("latitude") && p.has("longitude")) {
                JsonArray gps = new JsonArray();
                gps.add(str(p, "latitude"));
                gps.add(str(p, "longitude"));
                info.add("gps", gps);
            }
            return info;
        }

        /**
         * get_user_list_by_X_name_random: up to user_count other users (volunteers only when asked, none already
         * shown) as random_X_user_list, each with its map_info, and the asker's own map_info.
         */
        private JsonObject randomUsers(String method, String me, JsonObject body) {
            String kind = method.substring("get_user_list_by_".length(), method.length() - "_name_random".length());
            Set<String> shown = ids(body, "exists_uids_already");
            boolean volunteers = integer(body, "only_show_volunteer", 0) == 1;
            int count = integer(body, "user_count", 20);
            JsonArray list = new JsonArray();
            for (JsonObject p : users.values()) {
                String uid = str(p, "uid");
                if (list.size() < count && !uid.equals(me) && !shown.contains(uid)
                        && (!volunteers || integer(p, "is_volunteer", 0) == 1)) {
                    JsonObject u = p.deepCopy();
                    u.add("map_info", mapInfo(p));
                    list.add(u);
                }
            }
            JsonObject data = new JsonObject();
            data.add("map_info", mapInfo(profile(me)));
            data.add("random_" + kind + "_user_list", list);
            return ok(data);
        }

        // ---- tag praises refused twice, matchmaking actions from the kept notices, hellos, the map
        // attention collection from the kept follows

        /** praiseTag of a tag the caller praised before: refused with 610 (already praised), else null. */
        private JsonObject refusedPraise(String name, JsonObject body, String me) {
            if (!name.equals("praiseTag") || !tagPraises.getOrDefault(str(body, "tagId"), Set.of()).contains(me)) {
                return null;
            }
            JsonObject o = new JsonObject();
            JsonObject err = new JsonObject();
            err.addProperty("code", 610);
            err.addProperty("displayMessage", "您已赞过");
            o.add("error", err);
            o.addProperty("client_cmd_id", str(body, "clientCmdId"));
            return o;
        }

        /** A kept notice as a matchmaking action: its id, org, title and time. */
        private JsonObject marriageActionInfo(JsonObject n) {
            JsonObject info = new JsonObject();
            info.addProperty("id", str(n, "notice_id"));
            info.addProperty("orgId", str(n, "org_id"));
            info.addProperty("title", str(n, "org_notice_board_title"));
            info.addProperty("ct", n.get("ctime").getAsLong());
            return info;
        }

        /**
         * sayHello: pushed to otherUid as a matchmaking interactive notice (notifyMarriageSystemAction: the
         * sender as notifyId, the greeting as describe); null for any other call.
         */
        private JsonObject sayHello(String name, JsonObject body, String me) {
            if (!name.equals("sayHello")) {
                return null;
            }
            JsonObject hello = new JsonObject();
            hello.addProperty("msgId", next("hello"));
            hello.addProperty("notifyId", me);
            hello.addProperty("notifyTime", System.currentTimeMillis());
            hello.addProperty("notifyTitle", str(profile(me), "nickname") + "向你打招呼");
            hello.addProperty("describe", str(body, "content"));
            pushTo(List.of(str(body, "otherUid")), "notifyMarriageSystemAction", hello);
            return new JsonObject();
        }

        /** The agreed follows the caller is in, following or followed, as map_attention_list (status 0: following). */
        private JsonObject mapAttentionCollection(String me) {
            JsonArray list = new JsonArray();
            for (String pair : attentions) {
                String[] uids = pair.split(">", 2);
                if (uids[0].equals(me) || uids[1].equals(me)) {
                    JsonObject a = new JsonObject();
                    a.addProperty("calling_uid", uids[0]);
                    a.addProperty("called_uid", uids[1]);
                    a.addProperty("status", 0);
                    list.add(a);
                }
            }
            JsonObject data = new JsonObject();
            data.add("map_attention_list", list);
            return ok(data);
        }

        // ---- org QR codes, my comments on a notice

        /** org id -> the org's last generated join code: qr_code, func_desc and the expired_time sent (0: never). */
        private final Map<String, JsonObject> orgQrCodes = new LinkedHashMap<>();

        /** genOrgQRCode keeps a new code for a member's org; both routes answer the kept code (none yet: an empty one). */
        private JsonObject orgQrCode(String method, String me, JsonObject body) {
            String orgId = str(body, "org_id");
            if (!orgMembers.getOrDefault(orgId, Set.of()).contains(me)) {
                return error(NOT_FOUND, "");
            }
            if (method.equals("genOrgQRCode")) {
                orgQrCodes.put(orgId, newOrgQrCode(orgId, body.has("expired_time") ? body.get("expired_time").getAsLong() : 0));
            }
            JsonObject data = orgQrCodes.getOrDefault(orgId, new JsonObject()).deepCopy();
            long expiry = data.has("expired_time") ? data.get("expired_time").getAsLong() : 0;
            data.addProperty("expired", expiry > 0 && expiry < System.currentTimeMillis());
            return ok(data);
        }

        /** A new join code of the org: qr_code, func_desc and its expired_time (0: never). */
        private JsonObject newOrgQrCode(String orgId, long expiry) {
            JsonObject code = new JsonObject();
            code.addProperty("qr_code", "wbqr:org:" + orgId + ":" + next("qr"));
            code.addProperty("func_desc", "扫一扫，加入" + str(orgs.get(orgId), "org_name"));
            code.addProperty("expired_time", expiry);
            return code;
        }

        /** The caller's own comments on the notice org_notice_id, newest first, as the comment list answers them. */
        private JsonObject myNoticeComments(String me, JsonObject body) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : noticeComments.getOrDefault(str(body, "org_notice_id"), List.of())) {
                if (me.equals(str(c, "my_uid"))) {
                    mine.add(0, c);
                }
            }
            JsonArray list = new JsonArray();
            mine.forEach(c -> list.add(withPraises(c, me)));
            JsonObject data = new JsonObject();
            data.add("comments_list", list);
            data.add("user_map", commentUsers(mine));
            return ok(data);
        }

        // ---- org creators a user authorised, banned members, industry orgs, map activities

        /** uid -> the uids that user authorised as org creators, in the order authorised. */
        private final Map<String, Set<String>> authorisedBy = new LinkedHashMap<>();
        /** org_id -> btp_uid -> the ban as set_banned_to_post_by_notice_comment sent it. */
        private final Map<String, Map<String, JsonObject>> orgBans = new LinkedHashMap<>();
        /** act_id -> a service point's activity as add_service_point_activity sent it. */
        private final Map<String, JsonObject> pointActivities = new LinkedHashMap<>();

        /** The routes of org creator rights, message search, bans, industry orgs and map activities; null for others. */
        private JsonObject orgManage(String method, String me, JsonObject body) {
            JsonObject data = new JsonObject();
            switch (method) {
                case "general_authorization_by_uid":
                    return authoriseCreator(me, str(body, "opt_uid"), body);
                case "general_authorization_by_mobile_to_appclient": {
                    JsonObject found = userByPhone(str(body, "mobile"));
                    return authoriseCreator(me, found.has("data") ? str(found.getAsJsonObject("data"), "uid") : "", body);
                }
                case "get_normal_manager_list_by_page_to_appclient": {
                    JsonArray list = new JsonArray();
                    authorisedBy.getOrDefault(me, Set.of()).forEach(uid -> list.add(profile(uid).deepCopy()));
                    data.add("manager_list", list);
                    return ok(data);
                }
                case "remove_org_manager_authorize": {
                    String uid = str(body, "uid");
                    if (!authorisedBy.getOrDefault(me, new LinkedHashSet<>()).remove(uid)) {
                        return refused(NOT_FOUND, "该用户不是您授权的组织创建员");
                    }
                    JsonObject opt = users.get(uid);
                    opt.addProperty("org_create_authority", 0);
                    opt.addProperty("authorization_org_create", 0);
                    opt.addProperty("user_detail_sync_tag", String.valueOf(integer(opt, "user_detail_sync_tag", 0) + 1));
                    profile(me).addProperty("org_count_authorize_manager", authorisedBy.get(me).size());
                    return ok(profile(me).deepCopy());
                }
                case "searchOrgMsg": {
                    // the org's text messages (not deleted by the caller) containing search_text, of target_uid if sent
                    String from = str(body, "target_uid");
                    JsonArray list = new JsonArray();
                    for (JsonObject m : conversation("org", me, str(body, "org_id"))) {
                        if (str(m, "text").contains(str(body, "search_text")) && (from.isEmpty() || from.equals(str(m, "from_uid")))) {
                            JsonObject item = m.deepCopy();
                            item.addProperty("nickname", str(profile(str(m, "from_uid")), "nickname"));
                            list.add(item);
                        }
                    }
                    data.add("msg_list", list);
                    return ok(data);
                }
                case "set_banned_to_post_by_notice_comment": {
                    String btp = str(body, "btp_uid");
                    if (!orgs.containsKey(str(body, "org_id")) || !users.containsKey(btp)) {
                        return refused(NOT_FOUND, "组织或成员不存在");
                    }
                    JsonObject ban = body.deepCopy();
                    ban.remove("my_uid");
                    ban.addProperty("btp_user_name", str(profile(btp), "nickname"));
                    orgBans.computeIfAbsent(str(body, "org_id"), k -> new LinkedHashMap<>()).put(btp, ban);
                    pushOrgInfo(str(body, "org_id"));
                    return ok(ban.deepCopy());
                }
                case "get_org_banned_to_post_users_3_10_0": {
                    JsonArray list = new JsonArray();
                    orgBans.getOrDefault(str(body, "org_id"), Map.of()).values().forEach(b -> list.add(b.deepCopy()));
                    data.add("banned_to_post_users", list);
                    return ok(data);
                }
                case "cancel_banned_to_post_by_notice_comment": {
                    if (orgBans.getOrDefault(str(body, "org_id"), new LinkedHashMap<>()).remove(str(body, "btp_uid")) == null) {
                        return refused(NOT_FOUND, "该成员未被禁言");
                    }
                    data.addProperty("org_id", str(body, "org_id"));
                    data.addProperty("btp_uid", str(body, "btp_uid"));
                    pushOrgInfo(str(body, "org_id"));
                    return ok(data);
                }
                case "get_create_org_industries": {
                    // the industries the accounts file lets the user create orgs in, with the orgs made so far
                    String uid = str(body, "opt_uid");
                    JsonArray list = new JsonArray();
                    for (JsonObject industry : createOrgIndustries(uid)) {
                        JsonObject item = industry.deepCopy();
                        JsonObject relation = new JsonObject();
                        relation.addProperty("uid", uid);
                        relation.addProperty("industry_id", str(industry, "industryId"));
                        relation.addProperty("max_org_count", integer(industry, "max_org_count", 0));
                        relation.addProperty("org_count", industryOrgCount(uid, str(industry, "industryId")));
                        item.add("user_industry_manage_info", relation);
                        list.add(item);
                    }
                    return ok(list);
                }
                case "get_user_industries": {
                    // the user's industries of the accounts file, with the map / web page flags the square opens them by
                    if (me.equals(str(body, "opt_uid"))) {
                        industriesFetched.add(me);
                    }
                    JsonArray list = new JsonArray();
                    createOrgIndustries(str(body, "opt_uid")).forEach(industry -> list.add(industry.deepCopy()));
                    return ok(list);
                }
                case "create_industry": {
                    // kept as the creator's industry (the client then fetches his industries and apps again)
                    if (!"true".equals(str(profile(me), "create_industry"))) {
                        return refused(1, "您没有创建行业的权限");
                    }
                    if (str(body, "industry_name").trim().isEmpty()) {
                        return refused(1, "请输入行业名称");
                    }
                    JsonObject industry = new JsonObject();
                    industry.addProperty("industryId", next("ind"));
                    industry.addProperty("industryName", str(body, "industry_name").trim());
                    industry.addProperty("industryDetail", str(body, "industry_detail"));
                    industry.addProperty("industryLogo", str(body, "industry_logo"));
                    // the create form gives no web page (hasWeb), and an industry's square row opens its map page
                    // (TagIndustryActivity) or its web page, else refuses: so a made industry has its map page
                    industry.addProperty("hasMap", true);
                    // one org in it, the least 创建新组织 lists an industry with (a relation's maxOrgCount > 0)
                    industry.addProperty("max_org_count", 1);
                    createdIndustries.computeIfAbsent(me, k -> new ArrayList<>()).add(industry);
                    return ok(industry.deepCopy());
                }
                case "create_org_by_industry_id": {
                    String industryId = str(body, "industry_id");
                    for (JsonObject industry : createOrgIndustries(me)) {
                        if (!industryId.equals(str(industry, "industryId"))) {
                            continue;
                        }
                        if (str(body, "name").trim().isEmpty()) {
                            return refused(1, "请输入组织名称");
                        }
                        if (industryOrgCount(me, industryId) >= integer(industry, "max_org_count", 0)) {
                            return refused(1, "该行业可创建的组织数已满");
                        }
                        JsonObject sent = body.deepCopy();
                        sent.addProperty("org_introduction", str(body, "desc"));
                        return createOrg(me, sent);
                    }
                    return refused(1, "您不能在该行业创建组织");
                }
                case "add_service_point_activity": {
                    if (!orgs.containsKey(str(body, "org_id")) || str(body, "act_name").trim().isEmpty()) {
                        return refused(1, "请输入活动名称");
                    }
                    // kept under the names OrgServicePointActDef reads
                    String[][] names = {{"org_id", "org_id"}, {"spid", "point_id"}, {"sid", "service_id"}, {"act_name", "act_name"},
                            {"act_introduction", "act_introduction"}, {"act_beginTime", "act_begin_time"},
                            {"act_endTime", "act_end_time"}, {"act_pic", "act_pic"}, {"share_introduction", "share_intro"}};
                    for (String[] n : names) {
                        data.add(n[1], body.get(n[0]));
                    }
                    data.addProperty("act_id", next("act"));
                    pointActivities.put(str(data, "act_id"), data);
                    return ok(data.deepCopy());
                }
                default:
                    return null;
            }
        }

        /** Grants the creator right (is_create) and the right to pass it on (is_transmit_authrize) as sent. */
        private JsonObject authoriseCreator(String me, String optUid, JsonObject body) {
            JsonObject mine = profile(me);
            JsonObject opt = users.get(optUid);
            if (integer(mine, "authorization_org_create", 0) != 1) {
                return refused(1, "您没有授权组织创建员的权限");
            }
            if (opt == null) {
                return refused(NOT_FOUND, "该用户不存在");
            }
            if (integer(body, "is_create", 0) == 1) {
                opt.addProperty("org_create_authority", 1);
                opt.addProperty("org_max_count_create", integer(body, "max_org_limit", 1));
            }
            if (integer(body, "is_transmit_authrize", 0) == 1) {
                opt.addProperty("authorization_org_create", 1);
                opt.addProperty("org_max_count_authorize_manager", integer(body, "max_authrize_limit", 0));
            }
            opt.addProperty("user_detail_sync_tag", String.valueOf(integer(opt, "user_detail_sync_tag", 0) + 1));
            Set<String> authorised = authorisedBy.computeIfAbsent(me, k -> new LinkedHashSet<>());
            authorised.add(optUid);
            mine.addProperty("org_count_authorize_manager", authorised.size());
            JsonObject data = new JsonObject();
            data.add("my_userinfo", mine.deepCopy());
            data.add("opt_userinfo", opt.deepCopy());
            return ok(data);
        }

        /** uid -> the industries that user created (create_industry), in the order created. */
        private final Map<String, List<JsonObject>> createdIndustries = new LinkedHashMap<>();

        /**
         * The accounts file's create_org_industries of a user with create_industry_org (industryId, industryName,
         * max_org_count, hasMap, hasWeb), then the industries he created.
         */
        private List<JsonObject> createOrgIndustries(String uid) {
            JsonObject p = profile(uid);
            List<JsonObject> out = new ArrayList<>();
            if ("true".equals(str(p, "create_industry_org")) && p.get("create_org_industries") instanceof JsonArray) {
                p.getAsJsonArray("create_org_industries").forEach(e -> out.add(e.getAsJsonObject()));
            }
            out.addAll(createdIndustries.getOrDefault(uid, List.of()));
            return out;
        }

        private int industryOrgCount(String uid, String industryId) {
            int count = 0;
            for (JsonObject org : orgs.values()) {
                count += uid.equals(str(org, "create_uid")) && industryId.equals(str(org, "industry_id")) ? 1 : 0;
            }
            return count;
        }

        /** The app type of an industry app (AppListDef.AppType.INDUSTRY, which ThirdAppHelper opens by its industryId). */
        static final int INDUSTRY_APP = 5;
        /** uids whose phone fetched their own industries (get_user_industries) since they logged in. */
        private final Set<String> industriesFetched = new LinkedHashSet<>();

        /**
         * The user's apps (getApplicationList): the square's entries of stubs/server/apps.json and his industries as
         * industry apps, with the list's syncTag. Until his phone has fetched his industries since he logged in,
         * notify_sync_app_list tells it to fetch them and the apps (the square does so on that push).
         */
        private JsonObject appList(String me) {
            JsonArray list;
            try {
                list = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/apps.json").toPath()),
                        StandardCharsets.UTF_8)).getAsJsonArray();
            } catch (IOException e) {
                return error(1, "");
            }
            for (JsonObject industry : createOrgIndustries(me)) {
                JsonObject app = new JsonObject();
                app.addProperty("appId", "industry-" + str(industry, "industryId"));
                app.addProperty("appTitle", str(industry, "industryName"));
                app.addProperty("appType", INDUSTRY_APP);
                app.addProperty("industryId", str(industry, "industryId"));
                app.addProperty("subscribeValid", true);
                app.addProperty("subscribeDef", true);
                list.add(app);
            }
            JsonObject data = new JsonObject();
            data.add("applicationList", list);
            data.addProperty("syncTag", Integer.toHexString(list.toString().hashCode()));
            if (!industriesFetched.contains(me)) {
                JsonObject notify = new JsonObject();
                notify.add("syncTag", data.get("syncTag"));
                pushTo(List.of(me), "notify_sync_app_list", notify);
            }
            return ok(data);
        }

        // ---- charge orders with their reported payment results, pay links, industry login pages, video notices'
        // watchers, live play info, org news and collected images

        /** order id -> the charge order made by aliUserCharge (or aliOrgCharge), with the result its payer reported. */
        private final Map<String, JsonObject> chargeOrders = new LinkedHashMap<>();

        /**
         * The payer's report of the Alipay step on one of its orders is kept beside the order (client_order_status,
         * client_charge_result); the order's own status stays as it is, since no payment reaches the stand-in.
         */
        private JsonObject paymentResult(String me, JsonObject body) {
            JsonObject order = chargeOrders.get(str(body, "order_id"));
            if (order == null || !me.equals(str(body, "my_uid"))) {
                return error(NOT_FOUND, "");
            }
            order.addProperty("client_order_status", integer(body, "order_status", 0));
            order.addProperty("client_charge_result", str(body, "client_charge_result"));
            log("order %s: the payer reports Alipay status %s", str(order, "order_id"), str(body, "order_status"));
            return ok(order.deepCopy());
        }

        /**
         * A pay link (analyze_schema_pay, "peopledy://ul7eT7QF/<title>?<order>"): the link's card with an
         * AlipayPayment action whose order text is a new unpaid order of the link's query.
         */
        private JsonObject payCard(JsonObject body) {
            JsonObject sent = new JsonObject();
            sent.addProperty("schema", str(body, "schema_url"));
            JsonObject answer = schemaCard(sent, "AlipayPayment");
            if (answer.has("data")) {
                JsonObject card = answer.getAsJsonObject("data");
                JsonObject action = card.getAsJsonObject("action");
                action.addProperty("confirmTitle", str(card, "title"));
                action.addProperty("confirmText", str(card, "simpleContent"));
                JsonArray texts = new JsonArray();
                texts.add("out_trade_no=" + next("pay") + "&" + str(card, "simpleContent"));
                action.add("texts", texts);
            }
            return answer;
        }

        /** getIndustryLoginUrl: the address of the stand-in's own login page of the industry, for the asking user. */
        private JsonObject industryLoginUrl(String me, JsonObject body) {
            String industryId = str(body, "industry_id");
            if (industryId.isEmpty()) {
                return error(1, "");
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", fileBase + INDUSTRY_PAGE_PATH + industryId + "?uid=" + me);
            return ok(data);
        }

        byte[] industryPage(String industryId, String query) {
            String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>行业 " + industryId + "</h3><p>已登录 ("
                    + query + ")</p></body></html>";
            return html.getBytes(StandardCharsets.UTF_8);
        }

        /** notice id -> the uids that reported watching its video. */
        private final Map<String, Set<String>> videoWatchers = new LinkedHashMap<>();

        /** get_video_notice_cmcc_url: the video address the notice was published with (high_definition_url). */
        private JsonObject videoNoticeUrl(JsonObject body) {
            JsonObject n = notices.get(str(body, "notice_id"));
            if (n == null || str(n, "high_definition_url").isEmpty()) {
                return error(NOT_FOUND, "");
            }
            JsonObject data = new JsonObject();
            data.addProperty("cmcc_url", str(n, "high_definition_url"));
            return ok(data);
        }

        /** watching_video: is_video 1 adds the user to the notice's watchers, 0 takes him off. */
        private JsonObject watchingVideo(String me, JsonObject body) {
            String id = str(body, "org_notice_id");
            if (!notices.containsKey(id)) {
                return error(NOT_FOUND, "");
            }
            Set<String> watchers = videoWatchers.computeIfAbsent(id, k -> new LinkedHashSet<>());
            if (integer(body, "is_video", 0) == 1) {
                watchers.add(me);
            } else {
                watchers.remove(me);
            }
            return ok(new JsonObject());
        }

        /**
         * getLiveVideoPlayInfo: the live video's title and status as its pushes left it, its live addresses by quality
         * and, once ended, its replay.
         */
        private JsonObject livePlayInfo(String me, JsonObject body) {
            String videoId = str(body, "videoId");
            if (videoId.isEmpty()) {
                return error(1, "");
            }
            JsonObject s = liveStatus(me, videoId).deepCopy();
            String status = str(s, "livePushStreamStatus");
            String base = fileBase + "/live/" + videoId;
            s.addProperty("videoStatus", status);
            s.addProperty("playVideoStatus", status);
            for (String q : new String[]{"BQ", "GQ", "CQ", "LC"}) {
                s.addProperty("livePlay" + q + "Url", base + "_" + q.toLowerCase(Locale.ROOT) + ".m3u8");
            }
            if (status.equals("pushstreamend")) {
                JsonObject replay = new JsonObject();
                replay.addProperty("PlayURL", base + "_replay.mp4");
                replay.addProperty("Definition", "OD");
                JsonArray infos = new JsonArray();
                infos.add(replay);
                JsonObject replays = new JsonObject();
                replays.add("PlayInfo", infos);
                s.add("replayVideos", replays);
            }
            JsonObject videoInfo = new JsonObject();
            videoInfo.addProperty("id", videoId);
            videoInfo.addProperty("org_id", str(s, "org_id"));
            videoInfo.addProperty("title", "直播 " + videoId);
            videoInfo.add("videoStatusInfo", s);
            JsonObject data = new JsonObject();
            data.add("videoInfo", videoInfo);
            return ok(data);
        }

        /** The news of the user's orgs, newest first: one per notice published in them (news_id, org_id, create_time). */
        private List<JsonObject> orgNews(String me) {
            Set<String> mine = new LinkedHashSet<>();
            for (JsonObject org : orgsOf(me)) {
                mine.add(str(org, "org_id"));
            }
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject n : notices.values()) {
                if (mine.contains(str(n, "org_id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("news_id", str(n, "notice_id"));
                    item.addProperty("org_id", str(n, "org_id"));
                    item.addProperty("create_time", n.get("ctime").getAsLong());
                    news.add(0, item);
                }
            }
            return news;
        }

        /** uid -> the collected images ({imageId, imageUrl, thumbnailUrl}), the top one first. */
        private final Map<String, List<JsonObject>> collected = new LinkedHashMap<>();

        /**
         * collectImage puts a new image first (a picture already collected is kept once); deleteCollectImages takes
         * the imageIds off; setTopCollectImages moves them first; getTopCollectImages answers the list (as "images").
         * Null for any other swagger call.
         */
        private JsonObject collectedImages(String name, JsonObject body, String me) {
            List<JsonObject> images = collected.computeIfAbsent(me, k -> new ArrayList<>());
            Set<String> ids = ids(body, "imageIds");
            if (name.equals("collectImage")) {
                String url = str(body, "imageUrl");
                if (images.stream().noneMatch(i -> str(i, "imageUrl").equals(url))) {
                    JsonObject image = new JsonObject();
                    image.addProperty("imageId", next("img"));
                    image.addProperty("imageUrl", url);
                    image.addProperty("thumbnailUrl", str(body, "thumbnailUrl"));
                    images.add(0, image);
                }
            } else if (name.equals("deleteCollectImages")) {
                images.removeIf(i -> ids.contains(str(i, "imageId")));
            } else if (name.equals("setTopCollectImages")) {
                List<JsonObject> top = new ArrayList<>();
                for (JsonObject i : images) {
                    if (ids.contains(str(i, "imageId"))) {
                        top.add(i);
                    }
                }
                images.removeAll(top);
                images.addAll(0, top);
            } else if (!name.equals("getTopCollectImages")) {
                return null;
            }
            JsonArray list = new JsonArray();
            images.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("images", list);
            return data;
        }

        // ---- collections, QR cards, preset avatars, org names and one org's message settings, position
        // settings, the hobby dictionary and a user's full detail

        /** uid -> the messages the user collected, oldest first (the sent fields plus collect_id and collect_time). */
        private final Map<String, List<JsonObject>> collects = new LinkedHashMap<>();
        /** uid -> the user's QR card: qr_code and expire_time (0: never). */
        private final Map<String, JsonObject> qrCards = new LinkedHashMap<>();
        /** "user" / "org" -> the preset avatars ({file_name, o_url, b_url}), made on first request. */
        private final Map<String, JsonArray> presetAvatars = new LinkedHashMap<>();
        /** The hobbies the server offers before any user typed one. */
        private static final String[] HOBBIES = {"阅读", "旅行", "音乐", "摄影", "篮球", "书法"};

        /** A new QR card of the user: qr_code and its expire_time (0: never), for days (0: always). */
        private JsonObject newQrCard(String uid, int days) {
            JsonObject card = new JsonObject();
            card.addProperty("qr_code", "UserQRCode:" + uid + ":" + next("qr"));
            card.addProperty("expire_time", days > 0 ? System.currentTimeMillis() + days * 86400000L : 0L);
            return card;
        }

        private JsonObject mineScreens(String route, String method, String me, JsonObject body) {
            switch (method) {
                case "collect_msg": {
                    JsonObject item = body.deepCopy();
                    item.remove("my_uid");
                    if (str(item, "ds_name").isEmpty()) {
                        item.addProperty("ds_name", str(profile(str(body, "sender_uid")), "nickname"));
                    }
                    item.addProperty("collect_id", next("collect"));
                    item.addProperty("collect_time", System.currentTimeMillis());
                    collects.computeIfAbsent(me, k -> new ArrayList<>()).add(item);
                    JsonObject data = new JsonObject();
                    data.add("collect_id", item.get("collect_id"));
                    return ok(data);
                }
                case "get_collect_msgs_3_9_0": {
                    long since = (long) Double.parseDouble(str(body, "sync_time").isEmpty() ? "0" : str(body, "sync_time"));
                    JsonArray list = new JsonArray();
                    for (JsonObject item : collects.getOrDefault(me, List.of())) {
                        if (item.get("collect_time").getAsLong() > since) {
                            list.add(item.deepCopy());
                        }
                    }
                    JsonObject data = new JsonObject();
                    data.add("my_collects", list);
                    return ok(data);
                }
                case "remove_collect_msgs_many_3_6_0": {
                    Set<String> removed = new LinkedHashSet<>();
                    if (body.get("collect_items") instanceof JsonArray) {
                        for (JsonElement e : body.getAsJsonArray("collect_items")) {
                            removed.add(str(e.getAsJsonObject(), "collect_id"));
                        }
                    }
                    collects.getOrDefault(me, new ArrayList<>()).removeIf(item -> removed.contains(str(item, "collect_id")));
                    return ok(new JsonObject());
                }
                case "getMyQRCode":
                case "genMyQRCode": {
                    JsonObject card = qrCards.get(me);
                    if (card == null || method.equals("genMyQRCode")) {
                        int days = integer(body, "expired_time", 0);
                        card = newQrCard(me, days);
                        qrCards.put(me, card);
                        log("QR card of %s: %s (for %d days, 0: always)", me, str(card, "qr_code"), days);
                    }
                    long expire = card.get("expire_time").getAsLong();
                    JsonObject data = new JsonObject();
                    data.add("qr_code", card.get("qr_code"));
                    data.addProperty("func_desc", "扫一扫上面的二维码，加我为好友");
                    data.addProperty("expired", expire > 0 && expire < System.currentTimeMillis());
                    return ok(data);
                }
                case "getUserDefaultAvatarList":
                case "getOrgDefaultAvatarList": {
                    JsonObject data = new JsonObject();
                    data.add("avatars", presets(method.startsWith("getUser") ? "user" : "org").deepCopy());
                    return ok(data);
                }
                case "uploadDefaultOrgAvatar":
                case "edit_org_introduction":
                case "edit_org_name": {
                    JsonObject org = orgs.get(str(body, "org_id"));
                    if (org == null || !orgMembers.getOrDefault(str(body, "org_id"), Set.of()).contains(me)) {
                        return refused(NOT_FOUND, "组织不存在");
                    }
                    if (method.equals("edit_org_name")) {
                        String name = str(body, "org_name").trim();
                        if (name.isEmpty() || name.length() > 50) {
                            return refused(400, "组织名称为1到50个字");
                        }
                        org.addProperty("org_name", name);
                    } else if (method.equals("edit_org_introduction")) {
                        org.addProperty("org_introduction", str(body, "org_introduction"));
                    } else {
                        for (String size : new String[] {"thumbnail", "middle", "original"}) {
                            org.add("org_avatar_" + size + "_img_url", body.get("avatar_url"));
                        }
                    }
                    pushOrgInfo(str(body, "org_id"));
                    return ok(org.deepCopy());
                }
                case "set_org_full_name":
                case "modifyOrgPhone": {
                    // kept in the org, as its detail and the org sync give it (full_name, org_phone); the app stores
                    // its own change on the answer's code
                    JsonObject org = orgs.get(str(body, "org_id"));
                    if (org == null || !orgMembers.getOrDefault(str(body, "org_id"), Set.of()).contains(me)) {
                        return refused(NOT_FOUND, "组织不存在");
                    }
                    boolean phone = method.equals("modifyOrgPhone");
                    org.addProperty(phone ? "org_phone" : "full_name", str(body, phone ? "phone" : "org_full_name"));
                    return ok(new JsonObject());
                }
                case "set_black_msg_in_org":
                case "set_no_disturb_in_org": {
                    String orgId = str(body, "org_id");
                    if (!orgMembers.getOrDefault(orgId, Set.of()).contains(me)) {
                        return refused(NOT_FOUND, "组织不存在");
                    }
                    String key = method.equals("set_black_msg_in_org") ? "org_black_msg" : "org_no_disturb";
                    orgUserStatus.computeIfAbsent(orgId + "|" + me, k -> new JsonObject()).add(key, body.get(key));
                    JsonObject data = new JsonObject();
                    data.addProperty("org_id", orgId);
                    data.addProperty("my_uid", me);
                    data.add(key, body.get(key));
                    return ok(data);
                }
                case "update_config": {
                    // the position settings are kept as the user's config "map_attention" and answered as the config
                    JsonObject config = userConfig(users.computeIfAbsent(me, k -> profile(k)));
                    JsonObject position = config.getAsJsonObject("map_attention");
                    if (body.keySet().stream().noneMatch(position::has)) {
                        return null;
                    }
                    for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                        if (position.has(e.getKey())) {
                            position.add(e.getKey(), e.getValue());
                        }
                    }
                    JsonObject data = new JsonObject();
                    data.add("config", config.deepCopy());
                    return ok(data);
                }
                case "get_hobby_list": {
                    Set<String> names = new LinkedHashSet<>(List.of(HOBBIES));
                    for (JsonObject p : users.values()) {
                        for (String h : str(p, "hobby").split("[,，]")) {
                            if (!h.trim().isEmpty()) {
                                names.add(h.trim());
                            }
                        }
                    }
                    JsonArray list = new JsonArray();
                    for (String name : names) {
                        if (name.contains(str(body, "search_value"))) {
                            JsonObject h = new JsonObject();
                            h.addProperty("hobby_id", "hobby-" + Integer.toHexString(name.hashCode()));
                            h.addProperty("hobby_name", name);
                            list.add(h);
                        }
                    }
                    JsonObject data = new JsonObject();
                    data.add("hobby_list", list);
                    return ok(data);
                }
                case "get_user_most_detail": {
                    if (!users.containsKey(str(body, "opt_uid"))) {
                        return refused(NOT_FOUND, "用户不存在");
                    }
                    JsonObject data = profile(str(body, "opt_uid")).deepCopy();
                    for (String relation : new String[] {"user_hobby_relation", "user_tag_tutor_supply_relation",
                            "user_tag_tutor_demand_relation", "user_interest_relation", "user_need_relation",
                            "user_tag_industry_relation"}) {
                        data.add(relation, new JsonArray());
                    }
                    return ok(data);
                }
                default:
                    return null;
            }
        }

        /** The preset avatars of a kind: solid-colour pictures kept and served as notice pictures are. */
        private JsonArray presets(String kind) {
            return presetAvatars.computeIfAbsent(kind, k -> {
                int[] colours = k.equals("user") ? new int[] {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D}
                        : new int[] {0x9575CD, 0x4DB6AC, 0xF06292};
                JsonArray list = new JsonArray();
                for (int i = 0; i < colours.length; i++) {
                    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
                    for (int x = 0; x < 96; x++) {
                        for (int y = 0; y < 96; y++) {
                            img.setRGB(x, y, colours[i]);
                        }
                    }
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    try {
                        javax.imageio.ImageIO.write(img, "png", png);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    String picId = next("preset-" + k + "-");
                    String url = keepPic(picId, png.toByteArray());
                    JsonObject a = new JsonObject();
                    a.addProperty("file_name", k + "_avatar_" + (i + 1) + ".png");
                    a.addProperty("o_url", url);
                    a.addProperty("b_url", url);
                    list.add(a);
                }
                return list;
            });
        }

        // ---- friend remarks, orgs asked for by id and the account's other sessions

        /** "uid|friend uid" -> the remark the user gave the friend. */
        private final Map<String, String> friendRemarks = new LinkedHashMap<>();

        /** A friend row of me's: the name it is shown under (persion_remark) is the nickname unless a remark is kept. */
        private JsonObject asFriendOf(String me, JsonObject user) {
            String uid = str(user, "uid");
            user.addProperty("persion_remark", friendRemarks.getOrDefault(me + "|" + uid, str(profile(uid), "nickname")));
            return user;
        }

        /** {opt_uid, text}: keeps the remark on a friend and answers {uid, remark}. */
        private JsonObject keepFriendRemark(String me, JsonObject body) {
            String uid = str(body, "opt_uid");
            if (!users.containsKey(uid) || str(body, "text").isEmpty()) {
                return error(NOT_FOUND, "");
            }
            friendRemarks.put(me + "|" + uid, str(body, "text"));
            JsonObject data = new JsonObject();
            data.addProperty("uid", uid);
            data.addProperty("remark", str(body, "text"));
            return ok(data);
        }

        /** The org as its detail (with the caller's rights) and its members as the org member rows kept. */
        private JsonObject orgWithMembers(String me, String orgId) {
            JsonObject org = orgDetail(me, orgId).getAsJsonObject("data");
            JsonArray members = new JsonArray();
            for (String uid : orgMembers.getOrDefault(orgId, Set.of())) {
                members.add(orgMember(orgId, uid));
            }
            org.add("user_list", members);
            org.add("user_top_seqs", userTopSeqs(orgId));
            return org;
        }

        /** {org_ids}: the orgs among them the caller belongs to, as "orgs" (get_orgs). */
        private JsonObject orgsById(String me, JsonObject body) {
            Set<String> wanted = ids(body, "org_ids");
            JsonArray list = new JsonArray();
            for (JsonObject org : orgsOf(me)) {
                if (wanted.contains(str(org, "org_id"))) {
                    list.add(orgWithMembers(me, str(org, "org_id")));
                }
            }
            JsonObject data = new JsonObject();
            data.add("orgs", list);
            return ok(data);
        }

        /**
         * Each user added to the org hears notify_add_user_to_org with the org (org_info, with his rights): the
         * client stores the org, then asks for its members, so his membership never comes before its org.
         */
        private void handOrgTo(String me, String orgId, Set<String> added) {
            for (String uid : added) {
                JsonObject notify = new JsonObject();
                notify.addProperty("my_uid", me);
                notify.addProperty("opt_uid", uid);
                notify.add("org_info", orgDetail(uid, orgId).get("data"));
                pushTo(List.of(uid), "notify_add_user_to_org", notify);
            }
        }

        /** A new login of uid: notify_kick goes to the sessions it already has open (never kept for later). */
        private void kickOtherSessions(String uid) {
            JsonObject body = new JsonObject();
            String id = next("p");
            body.addProperty("type", "notify_kick");
            body.addProperty("", id);
            body.addProperty("sync_tag", id);
            JsonObject content = new JsonObject();
            content.addProperty("uid", uid);
            body.add("content", content);
            if (socket.push(uid, body)) {
                log("notify_kick to the earlier sessions of %s", uid);
            }
        }

        // ---- group disband, QR code and switches; standard shares as chats read them; accounts' trades; signups'
        //      sign-ins; SMS notice orders and the voice / file a notice carries; map-attention tracks; service
        //      statistics and an org's services, from the orgs' uploaded positions

        /** The province (of the regions file) that holds a city named as upload_org_pos sent it ("北京" or "北京市"). */
        private String provinceOf(String city) {
            JsonObject regions = regions();
            JsonArray provinces = regions.has("data") ? regions.getAsJsonObject("data").getAsJsonArray("childs") : new JsonArray();
            for (JsonElement p : provinces) {
                for (JsonElement c : p.getAsJsonObject().has("childs") ? p.getAsJsonObject().getAsJsonArray("childs") : new JsonArray()) {
                    String name = str(c.getAsJsonObject(), "name");
                    if (!city.isEmpty() && (name.equals(city) || name.equals(city + "市"))) {
                        return str(p.getAsJsonObject(), "name");
                    }
                }
            }
            return "";
        }

        /**
         * The orgs' positions counted by area, each at the mean of its positions: by province, or with a
         * province_name by its cities (a city_name keeps that city only); an org's map applications are its activities.
         */
        private JsonObject serviceStatistics(JsonObject body) {
            String province = str(body, "province_name");
            String city = str(body, "city_name");
            Map<String, JsonObject> areas = new LinkedHashMap<>();
            for (JsonObject pos : orgPositions.values()) {
                String posCity = str(pos, "city_name");
                String posProvince = provinceOf(posCity);
                if (!province.isEmpty() && !province.equals(posProvince) || !city.isEmpty() && !city.equals(posCity)) {
                    continue;
                }
                JsonObject area = areas.computeIfAbsent(province.isEmpty() ? posProvince : posCity, k -> {
                    JsonObject a = new JsonObject();
                    a.addProperty("province_name", posProvince);
                    a.addProperty("lat", 0.0);
                    a.addProperty("lng", 0.0);
                    a.addProperty("service_point_count", 0);
                    a.addProperty("activity_count", 0);
                    return a;
                });
                int n = area.get("service_point_count").getAsInt();
                area.addProperty("lat", (area.get("lat").getAsDouble() * n + pos.get("lat").getAsDouble()) / (n + 1));
                area.addProperty("lng", (area.get("lng").getAsDouble() * n + pos.get("lng").getAsDouble()) / (n + 1));
                area.addProperty("service_point_count", n + 1);
                for (JsonObject a : mapApplications) {
                    if (str(pos, "org_id").equals(str(a, "orgId"))) {
                        area.addProperty("activity_count", area.get("activity_count").getAsInt() + 1);
                    }
                }
            }
            JsonArray list = new JsonArray();
            areas.values().forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        }

        /** An org's service: the service point it put on the map (its uploaded position), if it has one. */
        private JsonObject orgServices(JsonObject body) {
            JsonArray list = new JsonArray();
            JsonObject pos = orgPositions.get(str(body, "org_id"));
            if (pos != null) {
                JsonObject service = new JsonObject();
                service.addProperty("service_id", "svc-" + str(pos, "org_id"));
                service.addProperty("org_id", str(pos, "org_id"));
                service.addProperty("service_name", pointName(pos));
                service.addProperty("service_introduction", str(pos, "address"));
                list.add(service);
            }
            return ok(list);
        }

        /** uid -> the positions its phone uploaded ({uid, latitude, longitude, gps_time}), oldest first. */
        private final Map<String, List<JsonObject>> attentionTracks = new LinkedHashMap<>();

        /**
         * Uploads are kept (each entry the JSON text of {latitude, longitude, gps_time}); a follower (or the user)
         * reads the track of the newest day, of a time interval or after a time; an ended follow's record is deleted.
         */
        private JsonObject attentionTrack(String method, String me, JsonObject body) {
            String calling = str(body, "calling_uid");
            String called = str(body, "called_uid");
            boolean follows = calling.equals(me) && (calling.equals(called) || attentions.contains(calling + ">" + called));
            if (method.equals("upload_pos_for_map_attention")) {
                List<JsonObject> track = attentionTracks.computeIfAbsent(me, k -> new ArrayList<>());
                for (String text : ids(body, "upload_map_attention_info_list")) {
                    JsonObject pos = parseObject(text);
                    JsonObject point = new JsonObject();
                    point.addProperty("uid", me);
                    point.add("latitude", pos.get("latitude"));
                    point.add("longitude", pos.get("longitude"));
                    point.addProperty("gps_time", pos.has("gps_time") ? pos.get("gps_time").getAsLong()
                            : Long.parseLong(str(body, "client_current_time")));
                    track.add(point);
                }
                track.sort((a, b) -> Long.compare(a.get("gps_time").getAsLong(), b.get("gps_time").getAsLong()));
                return ok(new JsonObject());
            }
            JsonObject data = new JsonObject();
            data.addProperty("calling_uid", calling);
            data.addProperty("called_uid", called);
            if (method.equals("delete_map_attention")) {
                return calling.equals(me) && !attentions.contains(calling + ">" + called) ? ok(data) : refused(1, "仍在关注中");
            }
            if (!follows) {
                return refused(403, "没有关注TA");
            }
            List<JsonObject> track = attentionTracks.getOrDefault(called, List.of());
            long begin;
            long end;
            if (method.endsWith("by_same_day")) {
                end = track.isEmpty() ? 0 : track.get(track.size() - 1).get("gps_time").getAsLong();
                begin = java.time.Instant.ofEpochMilli(end).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                        .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            } else if (method.endsWith("by_timeinterval")) {
                begin = Long.parseLong(str(body, "begin_time"));
                end = Long.parseLong(str(body, "end_time"));
            } else {
                begin = Long.parseLong(str(body, "gps_timestamp")) + 1;
                end = track.isEmpty() ? begin : Math.max(begin, track.get(track.size() - 1).get("gps_time").getAsLong());
            }
            JsonArray list = new JsonArray();
            for (JsonObject point : track) {
                long t = point.get("gps_time").getAsLong();
                if (t >= begin && t <= end) {
                    list.add(point.deepCopy());
                }
            }
            data.add("gps_info_list", list);
            data.addProperty("calledUid", called);
            data.addProperty("todayValidBeginTime", begin);
            data.addProperty("todayValidEndTime", end);
            return ok(data);
        }

        /** order id -> {org_id, receivers, sms_content, total_price} of SMS notice orders not yet used. */
        private final Map<String, JsonObject> smsOrders = new LinkedHashMap<>();

        /**
         * The order an SMS notice would cost its org: 0.1 per 70 characters to each member but the sender, or only
         * to those offline (not on the websocket) unless is_send_sms_all; nothing to pay when nobody receives it.
         */
        private JsonObject smsDeductInfo(String me, JsonObject body) {
            String orgId = str(body, "org_id");
            Set<String> members = orgMembers.getOrDefault(orgId, Set.of());
            if (!members.contains(me)) {
                return error(NOT_FOUND, "");
            }
            boolean all = "true".equals(str(body, "is_send_sms_all")) || "1".equals(str(body, "is_send_sms_all"));
            JsonArray receivers = new JsonArray();
            for (String uid : members) {
                if (!uid.equals(me) && (all || !socket.isOnline(uid))) {
                    receivers.add(uid);
                }
            }
            String content = str(body, "sms_content");
            int count = receivers.size() * Math.max(1, (content.length() + 69) / 70);
            String price = String.format(Locale.ROOT, "%.2f", count * 0.1);
            JsonObject order = new JsonObject();
            order.addProperty("org_id", orgId);
            order.add("receivers", receivers);
            order.addProperty("sms_content", content);
            order.addProperty("total_price", price);
            String orderId = next("sms");
            smsOrders.put(orderId, order);
            if (count > 0) {
                JsonObject trade = new JsonObject();
                trade.addProperty("order_id", orderId);
                trade.addProperty("status", 0); // unpaid
                trade.addProperty("account_type", 1);
                trade.addProperty("money", price);
                trade.addProperty("relation_id", orgId);
                trade.addProperty("create_time", System.currentTimeMillis());
                keepTrade(orgId, trade, "短信公告");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("user_count", receivers.size());
            detail.addProperty("consumption_quantity", count);
            detail.addProperty("total_price", price);
            detail.addProperty("sms_content", content);
            detail.addProperty("is_charge", count > 0 ? 1 : 0);
            JsonObject data = new JsonObject();
            data.addProperty("_id", orderId);
            data.add("order_detail", detail);
            return ok(data);
        }

        /**
         * An SMS notice needs its org's order; an org's wallet holds no money here (charges stay unpaid), so an order
         * that costs anything is refused. Otherwise the SMS go out (logged) and null lets the notice be published.
         */
        private JsonObject smsNoticeRefusal(JsonObject body) {
            JsonObject order = smsOrders.get(str(body, "order_id"));
            if (order == null || !str(order, "org_id").equals(str(body, "org_id"))) {
                return refused(1, "短信订单无效");
            }
            if (Double.parseDouble(str(order, "total_price")) > 0) {
                return refused(1, "组织钱包余额不足，请先充值");
            }
            smsOrders.remove(str(body, "order_id"));
            for (JsonElement uid : order.getAsJsonArray("receivers")) {
                sms(clientText(str(profile(uid.getAsString()), "phone")), "短信公告", str(order, "sms_content"));
            }
            return null;
        }

        /** A voice or file notice: its first file (kept by keepNoticePics) is the voice or the file to fetch. */
        private JsonObject mediaNotice(String method, String me, JsonObject body) {
            JsonObject answer = notice(method, me, body);
            JsonObject n = notices.get(str(answer.getAsJsonObject("data"), "notice_id"));
            if (n != null && n.get("notice_files") instanceof JsonArray && n.getAsJsonArray("notice_files").size() > 0) {
                JsonObject file = n.getAsJsonArray("notice_files").get(0).getAsJsonObject();
                n.addProperty(method.contains("voice") ? "voice_url" : "http_file_url", str(file, "url"));
                n.addProperty("file_name", str(file, "name"));
                return ok(withReads(n, me));
            }
            return answer;
        }

        /** signup id -> uids its manager signed in by scanning their code, in order. */
        private final Map<String, Set<String>> signins = new LinkedHashMap<>();

        private JsonObject signupNotice(String signupId) {
            for (JsonObject n : notices.values()) {
                if (n.get("signup_detail") instanceof JsonObject && signupId.equals(str(n.getAsJsonObject("signup_detail"), "signup_id"))) {
                    return n;
                }
            }
            return null;
        }

        /** The notice's sender (its manager) sees who signed up and who signed in. */
        private JsonObject signupAndInUsers(String me, JsonObject body) {
            String signupId = str(body, "signup_id");
            JsonObject n = signupNotice(signupId);
            if (n == null || !me.equals(str(n, "uid"))) {
                return refused(403, "没有签到管理的权限");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"signup_users", "signin_users"}) {
                JsonArray list = new JsonArray();
                for (String uid : (key.startsWith("signup") ? signups : signins).getOrDefault(signupId, Set.of())) {
                    list.add(profile(uid));
                }
                data.add(key, list);
            }
            return ok(data);
        }

        /** The manager scans a participant's QR card (the code getMyQRCode issued him): one who signed up signs in once. */
        private JsonObject signupManagerScan(String me, JsonObject body) {
            String signupId = str(body, "signup_id");
            JsonObject n = signupNotice(signupId);
            String code = str(body, "qr_code");
            String uid = null;
            for (Map.Entry<String, JsonObject> card : qrCards.entrySet()) {
                uid = code.equals(str(card.getValue(), "qr_code")) ? card.getKey() : uid;
            }
            if (n == null || !me.equals(str(n, "uid"))) {
                return refused(403, "没有签到管理的权限");
            }
            if (uid == null) {
                return refused(404, "二维码无效");
            }
            if (!signups.get(signupId).contains(uid)) {
                return refused(404, "该用户没有报名");
            }
            if (!signins.computeIfAbsent(signupId, k -> new LinkedHashSet<>()).add(uid)) {
                return refused(409, "该用户已签到");
            }
            log("signup %s: %s signed in", signupId, uid);
            JsonObject data = new JsonObject();
            data.addProperty("urlTitle", "签到成功");
            JsonArray texts = new JsonArray();
            texts.add(str(profile(uid), "nickname") + " 已签到");
            data.add("texts", texts);
            return ok(data);
        }

        /** relation id (a user's uid or an org's id) -> the orders made for its account, oldest first. */
        private final Map<String, List<JsonObject>> accountTrades = new LinkedHashMap<>();

        private void keepTrade(String relationId, JsonObject order, String title) {
            JsonObject trade = order.deepCopy();
            trade.addProperty("share_media_title", title);
            accountTrades.computeIfAbsent(relationId, k -> new ArrayList<>()).add(trade);
        }

        /** A user's own trades, or an org's for its members; newest first, from start_seq up to end_seq. */
        private JsonObject tradeList(String method, String me, JsonObject body) {
            boolean org = method.startsWith("getOrg");
            String id = org ? str(body, "org_id") : str(body, "opt_uid");
            if (org ? !orgMembers.getOrDefault(id, Set.of()).contains(me) : !id.equals(me)) {
                return error(NOT_FOUND, "");
            }
            List<JsonObject> trades = accountTrades.getOrDefault(id, List.of());
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, integer(body, "start_seq", 0)); i < Math.min(trades.size(), integer(body, "end_seq", 20)); i++) {
                list.add(trades.get(trades.size() - 1 - i).deepCopy());
            }
            return ok(list);
        }

        /** qid -> {qr_code, expired_time}, {qr_code_open_close}, {scan_qun_qr_code_join_qun_validate_open_close}. */
        private final Map<String, JsonObject> qunSettings = new LinkedHashMap<>();

        private JsonObject qunSettings(String qid) {
            return qunSettings.computeIfAbsent(qid, k -> {
                JsonObject s = new JsonObject();
                s.addProperty("qr_code_open_close", 1);
                s.addProperty("scan_qun_qr_code_join_qun_validate_open_close", 0);
                return s;
            });
        }

        /** Members read the code and the switches; only the creator disbands, makes a code or sets a switch. */
        private JsonObject qunSetting(String method, String me, JsonObject body) {
            String qid = str(body, "qid");
            JsonObject q = quns.get(qid);
            if (q == null || !qunMembers.get(qid).contains(me)) {
                return error(NOT_FOUND, "");
            }
            boolean creator = me.equals(str(q, "create_uid"));
            JsonObject s = qunSettings(qid);
            JsonObject data = new JsonObject();
            data.addProperty("qid", qid);
            switch (method) {
                case "del_qun":
                    if (!creator) {
                        return error(NOT_FOUND, "");
                    }
                    quns.remove(qid);
                    qunMembers.remove(qid);
                    qunSettings.remove(qid);
                    return ok(q.deepCopy());
                case "getQunQRCode":
                    if (s.get("qr_code_open_close").getAsInt() == 0) {
                        return error(1, "");
                    }
                    data.addProperty("qr_code", str(s, "qr_code"));
                    data.addProperty("func_desc", "扫一扫，加入群组" + str(q, "qun_name"));
                    data.addProperty("expired", !s.has("expired_time") || s.get("expired_time").getAsLong() < System.currentTimeMillis());
                    return ok(data);
                case "genQunQRCode": {
                    long days = integer(body, "expired_time", 0);
                    if (!creator || days <= 0) {
                        return error(1, "");
                    }
                    s.addProperty("qr_code", "peopledy://qun/" + qid + "/" + next("qr"));
                    s.addProperty("expired_time", System.currentTimeMillis() + days * 24 * 3600 * 1000);
                    data.addProperty("qr_code", str(s, "qr_code"));
                    data.addProperty("func_desc", "扫一扫，加入群组" + str(q, "qun_name"));
                    data.addProperty("expired", false);
                    return ok(data);
                }
                case "setQunQRCodeOpenClose":
                case "setScanQunQRCodeJoinQunValidateOpenClose": {
                    String key = method.startsWith("setQun") ? "qr_code_open_close" : "scan_qun_qr_code_join_qun_validate_open_close";
                    if (!creator) {
                        return error(1, "");
                    }
                    s.addProperty(key, integer(body, key, 0) == 0 ? 0 : 1);
                    data.add(key, s.get(key));
                    return ok(data);
                }
                default:
                    data.add("qr_code_open_close", s.get("qr_code_open_close"));
                    data.add("scan_qun_qr_code_join_qun_validate_open_close", s.get("scan_qun_qr_code_join_qun_validate_open_close"));
                    return ok(data);
            }
        }

        /**
         * The card a send_*_standard_share route sent, under the names SchemeCardDef reads: a picture alone shows as
         * IMG_ONLY, a picture with text as TEXT_IMG, text alone as TEXT_ONLY, a title with its text as TEXT_DESC_IMG_LINK.
         */
        private static JsonObject standardShareCard(JsonObject body) {
            JsonObject card = new JsonObject();
            String text = str(body, "text").isEmpty() ? str(body, "share_content") : str(body, "text");
            card.addProperty("title", str(body, "title"));
            card.addProperty("simpleContent", text);
            card.addProperty("imgoUrl", str(body, "img"));
            card.addProperty("imgbUrl", str(body, "img"));
            card.addProperty("imgmUrl", str(body, "img"));
            card.addProperty("fromId", str(body, "from_id"));
            card.addProperty("fromText", str(body, "from_text"));
            card.addProperty("fromIcon", str(body, "from_icon"));
            boolean words = !str(body, "title").isEmpty() || !text.isEmpty();
            card.addProperty("showType", !str(body, "title").isEmpty() && !text.isEmpty() ? 6 : str(body, "img").isEmpty() ? 0 : words ? 2 : 1);
            return card;
        }
    }
}
