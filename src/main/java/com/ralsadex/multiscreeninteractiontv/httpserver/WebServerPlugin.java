package com.ralsadex.multiscreeninteractiontv.httpserver;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.util.Map;

/**
 * Simple web server plugin interface. This gives you the ability to change the server the response of a request.
 */

public interface WebServerPlugin {
    /**
     * Lets a plugin accept a URI relative to rootDir. serveFile builds the NanoHTTPD response for
     * such a URI.
     */
    boolean canServeUri(String uri, File rootDir);

    NanoHTTPD.Response serveFile(String uri, Map<String, String> headers,
                                 File homeDir, String aMimeType);

    void initialize(Map<String, String> commandLineOptions);
}
