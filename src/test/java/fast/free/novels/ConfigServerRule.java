package fast.free.novels;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;
import fast.free.novels.util.OnlineParameterRequest;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Runs the config server stand-in on a port of its own for one test, with the app's URL pointed at
 * it through the JVM proxy setting.
 */
public class ConfigServerRule extends ExternalResource {

    private File params;
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        params = File.createTempFile("params", ".json");
        server = ConfigServer.start(params);
    }

    @Override
    protected void after() {
        server.stop(0);
        params.delete();
    }

    /** Serves these parameters and fetches them, so the app's switches follow them at once. */
    public void serve(String splash, String channels, String alert, String leadIn) throws IOException {
        String json = "{\"data\":{\"\u5f00\u5c4f\u8bbe\u7f6e\":\"" + splash
                + "\",\"\u5f00\u542f\u5f39\u7a97\u6e20\u9053\":\"" + channels
                + "\",\"\u5f39\u7a97\u5f00\":\"" + alert
                + "\",\"\u5bfc\u91cf\u8bbe\u7f6e\":\"" + leadIn + "\"}}";
        Files.write(params.toPath(), json.getBytes(StandardCharsets.UTF_8));
        new OnlineParameterRequest(RuntimeEnvironment.getApplication()).initRequest();
    }

    public void stop() {
        server.stop(0);
    }
}
