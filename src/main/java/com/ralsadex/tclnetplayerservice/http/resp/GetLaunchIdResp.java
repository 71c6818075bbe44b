/*
 * Response for the launcher-id call: an int error code, an int interval and the launcher id
 * string. Getters and setters are named after the snake_case fields, and toString prints all
 * three.
 */
package com.ralsadex.tclnetplayerservice.http.resp;

public class GetLaunchIdResp {
    /**
     * The ints read 0 and the id reads null until a setter or a field write fills them.
     */
    public int error_code;
    public int interval;
    public String launcher_id;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getLauncher_id() {
        return launcher_id;
    }

    public void setLauncher_id(String launcher_id) {
        this.launcher_id = launcher_id;
    }

    @Override
    public String toString() {
        return "GetLaunchIdResp{" +
                "error_code=" + error_code +
                ", launcher_id='" + launcher_id + '\'' +
                ", interval=" + interval +
                '}';
    }
}
