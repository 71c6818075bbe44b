package airplay.audio;

/**
 * The registry's link to the service that reports player events (ProtocolService.PlayerEventCallback).
 */
public interface ServiceCallback {
}
