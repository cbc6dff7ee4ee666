/*
 * Stand-in for the maker's SOAP app service (ClsCommon.URL and URLAPP), which can't be reached
 * here: a small HTTPS server on 127.0.0.1 that the tests and the start run. The app reaches it
 * unchanged through the JVM's https.proxyHost / https.proxyPort, a proxy that tunnels each CONNECT
 * to the server, whose own certificate (made once with the JDK's keytool) the JVM's HTTPS trusts.
 * It answers from its catalogue of apps (catalogue.tsv beside this file) and from what it was
 * sent, and records each request.
 */
package appservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Built only through start, which leaves the server, the proxy and the JVM-wide HTTPS settings
 * live until stop; the requests list is filled by the server's handler threads and read by the
 * tests, so it is synchronized.
 */
public class AppService {
    public static final String CATALOGUE = "stubs/server/appservice/catalogue.tsv";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /**
     * Both the reply to an unknown method and the reply when a request can't be parsed or
     * answered.
     */
    static final String ERROR = "[{'Error':'Error'}]";
    /**
     * A path relative to the working directory; tls creates the keystore there only when it is
     * absent and reuses it on every later start.
     */
    static final String KEYS = "target/appservice.p12";
    static final String PASSWORD = "appservice";

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final String catalogue;
    /** Each request: "method" and the parameters that came with it. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * The HTTPS server starts before the proxy, so its port is known when the first tunnel
     * connects; the JVM settings come last, once both sockets are bound.
     */
    private AppService(String catalogue) throws Exception {
        this.catalogue = catalogue;
        SSLContext tls = tls();
        // Port 0 lets the system choose a free port, which the tunnels read back from
        // server.getAddress().
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        Thread tunnels = new Thread(this::tunnels);
        // A daemon thread, so a JVM whose tests never call stop can still exit.
        tunnels.setDaemon(true);
        tunnels.start();
        // Process-wide: every HttpsURLConnection opened afterwards uses this context, whose trust
        // manager holds the keystore's own certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    /** Starts the service over the given catalogue file and points the JVM's HTTPS at it. */
    public static AppService start(String catalogue) throws Exception {
        return new AppService(catalogue);
    }

    /**
     * Clearing the properties first sends new connections direct; closing the proxy makes accept
     * throw, which ends the tunnels loop.
     */
    public void stop() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        proxy.close();
        server.stop(0);
    }

    /** The key and certificate of both service hosts, which serve the server and are trusted by the client. */
    private static SSLContext tls() throws Exception {
        // The certificate is self-signed, with both app hosts as subject alternative names, so the
        // client's hostname check passes for either; keytool is taken from the running JVM's
        // java.home.
        if (!Files.exists(Paths.get(KEYS))) {
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keyalg", "RSA", "-alias", "appservice", "-dname", "CN=acmeapps.example",
                    "-ext", "SAN=dns:admin.acmeapps.example,dns:app8.acmeapps.example", "-validity", "3650",
                    "-storetype", "PKCS12", "-keystore", KEYS, "-storepass", PASSWORD).inheritIO().start();
            // A nonzero exit from keytool aborts start with this IOException.
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + KEYS);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(KEYS))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore serves as key material and as trust store, so the certificate the
        // server presents is exactly the one the client accepts.
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }

    /** The proxy: answers each CONNECT, then carries its bytes to and from the HTTPS server. */
    private void tunnels() {
        // The loop ends only when accept throws, which closing the proxy in stop brings about.
        while (true) {
            Socket client;
            try {
                client = proxy.accept();
            } catch (IOException closed) {
                return;
            }
            Thread tunnel = new Thread(() -> {
                // The host named in the CONNECT line is never read: every tunnel, whatever host it
                // asks for, reaches this one server.
                try (Socket from = client; Socket to = new Socket("127.0.0.1", server.getAddress().getPort())) {
                    InputStream in = from.getInputStream();
                    // The CONNECT request ends with its first empty line.
                    for (int last = 0; last != 0x0d0a0d0a; ) {
                        int b = in.read();
                        if (b < 0) {
                            return;
                        }
                        last = last << 8 | b;
                    }
                    from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    // The back thread carries server to client while this thread carries client to
                    // server; join waits for both directions before the resources close both
                    // sockets.
                    Thread back = new Thread(() -> carry(to, from));
                    back.setDaemon(true);
                    back.start();
                    carry(from, to);
                    back.join();
                } catch (Exception ended) {
                }
            });
            tunnel.setDaemon(true);
            tunnel.start();
        }
    }

    /**
     * Copies until end of stream, then half-closes the other socket so its peer sees the end while
     * the opposite direction keeps running; an IOException just ends this direction.
     */
    private static void carry(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ended) {
        }
    }

    /** The requests made to one method, oldest first. */
    public List<Map<String, String>> requests(String method) {
        List<Map<String, String>> found = new ArrayList<>();
        // Iterating a synchronized list needs its lock held by hand, or an add from a handler
        // thread could break the loop.
        synchronized (requests) {
            for (Map<String, String> r : requests) {
                if (method.equals(r.get("method"))) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    /**
     * Each child element of the call becomes a parameter keyed by its local name, so a repeated
     * name keeps its last value. Malformed XML, or a body with no Body element, which gives a null
     * node, ends in the Error reply.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String method = null;
        String reply;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = firstElement(body);
            method = call.getLocalName();
            Map<String, String> params = new LinkedHashMap<>();
            params.put("method", method);
            for (Element p = firstElement(call); p != null; p = nextElement(p)) {
                params.put(p.getLocalName(), p.getTextContent());
            }
            // Recorded before answering, so counts made in answer include this request.
            requests.add(params);
            reply = answer(method, params);
        } catch (Exception e) {
            reply = ERROR;
        }
        // method is still null when parsing failed before the call element was read.
        String name = method == null ? "Error" : method;
        // & is escaped before < and >, so the entities added for those are not escaped a second
        // time.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\"><soap:Body><" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>"
                + reply.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Throws when the catalogue can't be read, which the caller turns into the Error reply. */
    private String answer(String method, Map<String, String> params) throws Exception {
        switch (method) {
            case "InsertDeviceID":
            case "InsertClick":
                // The count includes this request, so the first InsertClick is answered "1" and
                // the second "2".
                return String.valueOf(requests(method).size());
            case "getAPPList":
            case "getAppDetail":
                break;
            default:
                return ERROR;
        }
        List<Map<String, String>> apps = new ArrayList<>();
        // The catalogue is read afresh on each call. Its first line names the tab-separated
        // columns. An empty file, or a row with fewer cells than columns, throws here and gives
        // the Error reply; split also drops trailing empty cells, so a row ending in empty cells
        // counts as short.
        List<String> lines = Files.readAllLines(Paths.get(catalogue), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            Map<String, String> app = new LinkedHashMap<>();
            String[] cells = line.split("\t");
            for (int i = 0; i < columns.length; i++) {
                app.put(columns[i], cells[i]);
            }
            apps.add(app);
        }
        // When no AppID is sent, appId is null, no row matches, and the reply is "No app with
        // AppID null".
        String appId = params.get("AppID");
        JSONObject result = new JSONObject().put("Message", "");
        Map<String, String> self = null;
        JSONArray others = new JSONArray();
        for (Map<String, String> app : apps) {
            // A catalogue without an AppID column makes this throw, which gives the Error reply.
            if (app.get("AppID").equals(appId)) {
                self = app;
            } else {
                others.put(new JSONObject().put("AppName", app.get("AppName")).put("ImagePath", app.get("ImagePath"))
                        .put("AppURL", app.get("AppURL")).put("AppID", app.get("AppID")));
            }
        }
        if (self == null) {
            return result.put("Message", "No app with AppID " + appId).toString();
        }
        // The list holds every catalogue app except the requesting one; the detail reply, below,
        // holds only the requesting app's three IDs.
        if (method.equals("getAPPList")) {
            return result.put("Data", others).toString();
        }
        return result.put("Data", new JSONObject().put("UnitID", self.get("UnitID"))
                .put("BannerID", self.get("BannerID")).put("IntrustrialID", self.get("IntrustrialID"))).toString();
    }

    private static Element firstElement(Node parent) {
        return elementFrom(parent.getFirstChild());
    }

    private static Element nextElement(Node node) {
        return elementFrom(node.getNextSibling());
    }

    /** The first element among n and the siblings after it. */
    private static Element elementFrom(Node n) {
        // Text and whitespace nodes between elements are skipped; a null start, meaning no child
        // or no later sibling, gives null.
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }
}
