/*
 * Response for the release-log call: a text error code, a description and a list of ResultBean
 * entries. Each entry describes one release of a package by id, app id, version code and name, log
 * text and update time. Both classes expose public fields alongside getters and setters, and their
 * toString methods nest, so printing the response prints every entry.
 */
package com.ralsadex.tclnetplayerservice.http.resp;

import java.util.List;

public class GetReleaseLogResp {

    /**
     * A String here, while GetLaunchIdResp uses an int error_code, so the two responses need
     * different checks.
     */
    public String errcode;
    public String description;
    /**
     * Stays null until set, so a reader of getResult() has to allow for null as well as an empty
     * list.
     */
    public List<ResultBean> result;

    public String getErrcode() {
        return errcode;
    }

    public String getDescription() {
        return description;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "GetReleaseLogResp{" +
                "errcode='" + errcode + '\'' +
                ", description='" + description + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Static nested, so entries can be built without an enclosing response.
     */
    public static class ResultBean {

        public String id;
        public String appId;
        public String packageName;
        /**
         * A primitive int here but a boxed Integer in GetReleaseLogReq, so an absent value reads 0
         * instead of null.
         */
        public int versionCode;
        public String versionName;
        public String releaseLog;
        /**
         * Held as a raw long with no conversion in this class.
         */
        public long updateTime;

        public String getId() {
            return id;
        }

        public String getAppId() {
            return appId;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getReleaseLog() {
            return releaseLog;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setReleaseLog(String releaseLog) {
            this.releaseLog = releaseLog;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public String toString() {
            // Prints releaseLog in full, so a long log makes a long line.
            return "ResultBean{" +
                    "id='" + id + '\'' +
                    ", appId='" + appId + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", versionCode=" + versionCode +
                    ", versionName='" + versionName + '\'' +
                    ", releaseLog='" + releaseLog + '\'' +
                    ", updateTime=" + updateTime +
                    '}';
        }
    }
}
