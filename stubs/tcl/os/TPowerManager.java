// Stands in for the TV firmware's power manager (panel backlight).
package tcl.os;

public class TPowerManager {
    private static final TPowerManager INSTANCE = new TPowerManager();
    private int backLightState = 1;

    public static TPowerManager getInstance() {
        return INSTANCE;
    }

    public int getBackLightState() {
        return backLightState;
    }

    public void setBackLightState(int state) {
        backLightState = state;
    }
}
