// Stand-in (stubs/): not the real code; the class comment and README.md say what it replaces.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small working replacement for the config server, which can't be had here. On 127.0.0.1 it
 * answers POST /params with the parameters JSON read from a file at each request, encrypted as the
 * config protocol says (Base64 of AES/ECB/PKCS5Padding under the protocol's key). The app's URL
 * reaches it through the JVM proxy setting http.proxyHost=127.0.0.1, http.proxyPort=its port,
 * which start sets.
 */
public class ConfigServer {

    private static final byte[] KEY = "ffnovelsconfig16".getBytes(StandardCharsets.UTF_8);

    /** Starts the server on a free port and points this JVM's HTTP proxy setting at it. */
    public static HttpServer start(final File params) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/params", exchange -> {
            byte[] body;
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
                body = Base64.getEncoder().encode(cipher.doFinal(Files.readAllBytes(params.toPath())));
            } catch (Exception e) {
                body = new byte[0];
                e.printStackTrace();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
