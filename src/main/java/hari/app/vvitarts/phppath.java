package hari.app.vvitarts;

/**
 * Base address of the college server, ending in "/"; the screens append the script's path. Set by
 * the system property phppath.url, which points it at this machine by default.
 */
public class phppath {
    public String url = System.getProperty("phppath.url", "http://localhost:8080/");
}
