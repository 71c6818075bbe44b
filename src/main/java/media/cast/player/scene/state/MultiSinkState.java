package media.cast.player.scene.state;

import android.content.Context;

/** Whether multi-sink (several phones shown at once) is switched on for the running protocols. */
public class MultiSinkState {
    private static final MultiSinkState INSTANCE = new MultiSinkState();
    private volatile boolean active;

    public static MultiSinkState get(Context context) {
        return INSTANCE;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
