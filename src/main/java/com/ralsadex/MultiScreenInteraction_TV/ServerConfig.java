package com.ralsadex.MultiScreenInteraction_TV;

/**
 * The servers of the tcast module. Each base URL is a setting (a system property), so a run can
 * point it at a server on this machine; unset, it names a placeholder host.
 */
public class ServerConfig {
    public static String tcastBaseUrl = System.getProperty("tcast.base.url", "https://tcast.api.example/");
    public static String appStoreBaseUrl = System.getProperty("tcast.appstore.url", "https://appstore.api.example/");
}
