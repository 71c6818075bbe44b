package com.ralsadex.multiscreeninteractiontv.httpserver;

/**
 * Http server static constants.
 */

public class HttpConstans {
    /**
     * Starts empty. It is public and non-final, so any code can reassign it at runtime.
     */
    public static String SDPATH = "";
}
