package airplay.audio;

import android.content.Context;

/** DMR image for the system player source. */
public class DmrImagePlayer extends SimpleImagePlayer {
    public final String interfaceName;
    public final String remoteIP;
    public final DmrImagePlayerListener listener;

    public interface DmrImagePlayerListener {
    }

    public DmrImagePlayer(Context context, String interfaceName, String remoteIP, DmrImagePlayerListener listener) {
        super(context);
        this.interfaceName = interfaceName;
        this.remoteIP = remoteIP;
        this.listener = listener;
    }
}
