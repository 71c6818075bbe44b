package com.ralsadex.airplay;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsadex.airplay.confuse.AirPlayManager;
import com.ralsadex.airplay.confuse.AirPlayMdnsRecords;
import com.ralsadex.airplay.confuse.HttpServer;
import com.ralsadex.airplay.observer.IAirPlayObserver;
import com.ralsadex.airplay.player.IAirPlayPlayerFactory;

/**
 * Thin facade over AirPlayManager. The static settings methods share the private "airplay"
 * preferences file.
 */
public class AirPlay {
    public AirPlayManager mAirPlayManager;

    /**
     * create airplay
     *
     * @param name network interface name
     * @param airPlayPlayerFactory the play factory to create play
     * @param airPlayObserver      the airplay observer used for receiving play event
     */
    public AirPlay(Context context, String name, IAirPlayPlayerFactory airPlayPlayerFactory,
                   IAirPlayObserver airPlayObserver) {
        mAirPlayManager = new AirPlayManager(context, name, airPlayPlayerFactory, airPlayObserver);
    }

    public int getServerPort() {
        HttpServer httpServer = mAirPlayManager.httpServer;
        // Returns 0 when no HTTP server is running, for example before start or after the port
        // could not be bound.
        return httpServer != null ? httpServer.port : 0;
    }

    /**
     * start airplay,
     */
    public void start() {
        // The manager's start skips any part that is already running, so calling start again
        // does not open a second server.
        mAirPlayManager.start();
    }

    /**
     * stop airplay service
     */
    public void stop() {

        // true is forwarded to onAirPlayTerminated. The restart inside the manager passes false.
        mAirPlayManager.stop(true);
    }

    /**
     * get airplay Name
     * @param context context
     * @return airplay name
     */
    public static String getName(Context context) {
        return AirPlayMdnsRecords.getInstance(context).getDeviceName();
    }

    /**
     * set FPS for mirror
     * @param context Context
     * @param fps FPS value
     */
    public static void setMaxFPS(Context context, int fps) {
        SharedPreferences sp = AirPlayMdnsRecords
                .getInstance(context).appContext.getSharedPreferences("airplay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only 30 is stored as given. Any other value, including 0 or a negative one, becomes 60.
        if (fps == 30) {
            editor.putInt("max_fps", 30);
        } else {
            editor.putInt("max_fps", 60);
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * get FPS for mirror
     * @param context Context
     * @return FPS value
     */
    public static int getMaxFPS(Context context) {
        SharedPreferences sp = AirPlayMdnsRecords.getInstance(context)
                .appContext.getSharedPreferences("airplay", Context.MODE_PRIVATE);
        // Returns 30 when nothing has been stored yet.
        return sp.getInt("max_fps", 30);
    }

    /**
     * set resolution for mirror
     * @param context Context
     * @param resolution resolution value
     */
    public static void setResolution(Context context, int resolution) {
        SharedPreferences sp = AirPlayMdnsRecords
                .getInstance(context).appContext.getSharedPreferences("airplay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only 720 selects 1280x720. Every other value stores 1920x1080.
        if (resolution == 720) {
            editor.putInt("resolution_width", 1280);
            editor.putInt("resolution_height", 720);
        } else {
            editor.putInt("resolution_width", 1920);
            editor.putInt("resolution_height", 1080);
        }
        editor.apply();
    }

    /**
     * get resolution for mirror
     * @param context Context
     * @return resolution value
     */
    public static int getResolution(Context context) {
        return AirPlayMdnsRecords.getInstance(context).getResolutionHeight();
    }

    /**
     * set name for mirror
     * @param context Context
     * @param name name value
     */
    public static void setName(Context context, String name) {
        SharedPreferences sp = AirPlayMdnsRecords
                .getInstance(context).appContext.getSharedPreferences("airplay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("name", name);
        editor.apply();
    }

}
