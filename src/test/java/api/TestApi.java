/*
 * A JUnit run listener that starts the local API server once per test JVM, on the port taken from
 * the musicfinder.api.url system property. The static helper fetches what that server stored, as a
 * JSON array. Tests reach the server through the same property, so its URL and the port used here
 * always agree.
 */
package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts the API stand-in once for the test JVM (a Surefire listener, before any test), on the
 * port of the musicfinder.api.url property that the pom sets, and reads back what it stored.
 */
public class TestApi extends RunListener {
    @Override
    public void testRunStarted(Description description) throws IOException {
        try {
            ApiServer.start(URI.create(System.getProperty("musicfinder.api.url")).getPort());
        } catch (BindException alreadyServed) {
            // Another test JVM's stand-in holds the port and serves the same catalogue.
        }
    }

    /** What the server kept: "reports" (each with its "kind") or "uploads" (each batch as posted). */
    public static JsonArray stored(String what) throws IOException {
        // Because of the leading slash, URI.resolve replaces the base URL's whole path, so
        // /stored/ sits at the server root whatever path the property carries.
        URL url = URI.create(System.getProperty("musicfinder.api.url")).resolve("/stored/" + what).toURL();
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // Throws if the answer is not a JSON array; the stream is closed in every case.
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }
}
