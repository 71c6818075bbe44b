// Stands in for the TV firmware's front-panel light manager.
package tcl.hardware.lights;

public class TLightsManager {
    private static final TLightsManager INSTANCE = new TLightsManager();
    private int state;

    public static TLightsManager getInstance() {
        return INSTANCE;
    }

    public void setLightState(int state, int mode, int onMs, int offMs, int brightness) {
        this.state = state;
    }
}
