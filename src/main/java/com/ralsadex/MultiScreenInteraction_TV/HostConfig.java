package com.ralsadex.MultiScreenInteraction_TV;

/** Upload hosts of the tcast module (logs, screen captures, AI reports); settings like ServerConfig's. */
public class HostConfig {
    public static String LOG_BASE_URL = System.getProperty("tcast.log.url", "https://log.api.example/");
    public static String CAPTURE_BASE_URL = System.getProperty("tcast.capture.url", "https://capture.api.example/");
    public static String AI_REPORT_BASE_URL = System.getProperty("tcast.ai.url", "https://ai.api.example/");
}
