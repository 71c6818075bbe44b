package com.ralsadex.multiscreeninteractiontv.httpserver;

/**
 * get plugin info of web server.
 */

public interface WebServerPluginInfo {
    String[] getMimeTypes();

    /**
     * Looks up the plugin for one of the types listed by getMimeTypes.
     */
    WebServerPlugin getWebServerPlugin(String mimeType);

    String[] getIndexFilesForMimeType(String mimeType);
}
