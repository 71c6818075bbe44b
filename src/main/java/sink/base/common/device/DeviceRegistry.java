package sink.base.common.device;

import com.huawei.castpluskit.ProjectionDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The phones connected or connecting to the sink, by device id. */
public class DeviceRegistry {
    private final Map<String, ProjectionDevice> devices = new ConcurrentHashMap<>();

    public void addDevice(ProjectionDevice device) {
        if (device != null && device.getDeviceId() != null) {
            devices.put(device.getDeviceId(), device);
        }
    }

    public void removeDevice(ProjectionDevice device) {
        if (device != null && device.getDeviceId() != null) {
            devices.remove(device.getDeviceId());
        }
    }

    public ProjectionDevice findDevice(String deviceId) {
        return deviceId == null ? null : devices.get(deviceId);
    }

    public void release() {
        devices.clear();
    }
}
