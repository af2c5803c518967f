/*
 * Plain mutable statics shared by the whole process, so a change, such as repointing apiBaseUrl,
 * holds until changed again; privacyLink and acLink start null.
 */
package selrirel.fontstudio.config;

/**
 * Where the app list comes from, and the links that AppListLoader reads from its answer.
 */
public class AppConfig {
    /**
     * The app-list server, this machine's by default; the system property fontstudio.api points it
     * elsewhere.
     */
    public static String apiBaseUrl = System.getProperty("fontstudio.api", "http://localhost:8765/");
    public static String apiPath = "apps.json";
    public static String privacyLink;
    public static String acLink;
}
