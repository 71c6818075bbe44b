/*
 * Periodic heartbeat run by BiReporter's timer: each run sends reportCustom a fresh map with a
 * fixed type, a count of one and the stored process name.
 */
package bi.report;

import java.util.HashMap;
import java.util.TimerTask;

public final class HeartBeatTask extends TimerTask {

    public HeartBeatTask(String name) {
        super();

        processName = name;
    }

    @Override
    public void run() {

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1000000010");
        map.put("onlineUserCount", "1");
        map.put("processName", processName);

        BiReporter.reportCustom(map);
    }

    public final String processName;
}
