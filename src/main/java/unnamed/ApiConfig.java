package unnamed;

/**
 * Where the content server's answers are. The server addresses are kept in a hidden form that
 * UrlCodec turns into an address; that form is not part of this source, so the BASE values are
 * empty here.
 */
public class ApiConfig {
    public static final String VIDEOS_BASE = "";
    public static final String APPS_BASE = "";
    public static final String VIDEOS_ENDPOINT = "api/videos";
    public static final String APPS_ENDPOINT = "api/apps";
}
