package com.ralsadex.airplay.window;

import com.ralsadex.allcast.presentation.floatingwindow.BaseFloatingWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the AirPlay floating windows that are made but not yet shown, until FloatingWindowService
 * claims one by the hash code carried in its intent.
 */
public class AirplayFloatingWindowManager {
    private final List<BaseFloatingWindow> notShownList = new ArrayList<>();

    public static AirplayFloatingWindowManager getInstance() {
        return Holder.INSTANCE;
    }

    /** Takes the window with this hash code off the not-shown list; null if none is there. */
    public BaseFloatingWindow queryNotShownFloatingWindow(int hashCode) {
        synchronized (notShownList) {
            Iterator<BaseFloatingWindow> it = notShownList.iterator();
            while (it.hasNext()) {
                BaseFloatingWindow window = it.next();
                if (window.hashCode() == hashCode) {
                    it.remove();
                    return window;
                }
            }
        }
        return null;
    }

    public boolean hasNotShownFloatingWindow() {
        synchronized (notShownList) {
            return !notShownList.isEmpty();
        }
    }

    private static class Holder {
        static final AirplayFloatingWindowManager INSTANCE = new AirplayFloatingWindowManager();
    }
}
