/*
 * A settings list entry backed by one BtDeviceController. As the controller's update listener, it
 * is disabled while the controller reports busy. Equality, hashing and ordering all defer to the
 * controller, so entries for equal controllers match and device entries sort in controller order.
 */
package com.ralsadex.Bluetooth.Setting;

import android.content.Context;
import android.preference.Preference;
import android.util.Log;

public final class BluetoothDevicePreference extends Preference implements BtDeviceController.UpdateListener {
    private BtDeviceController controller;

    protected BluetoothDevicePreference(Context context, BtDeviceController controller) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void updateState() {
        Log.v("BluetoothDevicePreference", controller.getName());
        // Disabled while the controller is busy; notifyHierarchyChanged then asks the containing
        // hierarchy to refresh.
        setEnabled(!controller.isBusy());
        notifyHierarchyChanged();
    }

    public boolean equals(Object o) {
        if (o != null && (o instanceof BluetoothDevicePreference)) {
            return controller.equals(((BluetoothDevicePreference) o).controller);
        }
        return false;
    }

    public int hashCode() {
        return controller.hashCode();
    }

    public int compareTo(Preference another) {
        if (!(another instanceof BluetoothDevicePreference)) {
            // Entries that are not device entries fall back to Preference's default ordering.
            return super.compareTo(another);
        }
        return controller.compareTo(((BluetoothDevicePreference) another).controller);
    }
}
