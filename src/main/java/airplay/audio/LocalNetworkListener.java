package airplay.audio;

import com.ralsadex.allcast.sdk.api.CommandSessionInfo;

/**
 * Events of the receivers that a LocalNetwork runs on one interface.
 */
public interface LocalNetworkListener {
    void onTCastSetup();

    void onTCastTerminated();

    void onProtocolError(String msg);

    void onCommand(CommandSessionInfo info);

    void onDMRSetup(String networkInterface);

    void onDMRTerminated(String networkInterface, boolean firstInterface);

    void onDMRInternalError(String networkInterface, String errorMessage);

    void onDMRActionError(String networkInterface, String controlServer, String actionName, String errorCode,
                          String errorMessage);

    void onDMRStartImage(String networkInterface, String sourceUrl, String sourceFilePath, String sourceTempDir,
                         String sourceDocumentName, String sourceMimeType);

    void onDMRStartAudio(String networkInterface, String sourceUrl, String sourceFilePath, String sourceTempDir,
                         String sourceDocumentName, String sourceMimeType, String sourceSize, String sourcePort);

    void onDMRStartVideo(String networkInterface, String sourceUrl, String sourceFilePath, String sourceTempDir,
                         String sourceDocumentName);

    void onDMRStartUnknown(String networkInterface, String sourceUrl, String sourceFilePath, String sourceTempDir,
                           String sourceDocumentName);

    void onDMRStop(String networkInterface, String ipaddress, String folder);
}
