package unnamed;

/**
 * STAND-IN: the app's own codec for its hidden server addresses is not part of this source, and
 * none is written here. decode reads nothing from its arguments: it returns the content server's
 * address from the system property "content.server", by default http://localhost:8765/ (the
 * content server stand-in in stubs/).
 */
public class UrlCodec {

    public static String decode(String key, String encoded) {
        return System.getProperty("content.server", "http://localhost:8765/");
    }
}
