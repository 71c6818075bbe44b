/*
 * Holds the update answer from the server: an error code and description around a ResultBean,
 * which carries the update mode, the main APK to fetch and any associated APKs. All members are
 * plain getters and setters except ResultBean.getUpdateType, which turns the stored mode string
 * into one of the CommonParameters integer codes so callers can branch on a number.
 * UpgradeFileBean and AssoicateFilesBean each describe one downloadable package by URL, version,
 * package name, file hash and size; only the main file also carries an expected certificate hash.
 */
package com.ralsadex.commonupdate.update;

import android.text.TextUtils;

import com.ralsadex.commonupdate.utils.CommonParameters;

import java.util.List;

/**
 * 服务器返回更新信息
 */
public class UpdateBean {
    
    /**
     * Mode strings recognised by getUpdateType; matching is exact and case-sensitive, so a value
     * such as "Force" maps to UPDATE_UNKONW.
     */
    private static final String FORCE = "force";
    private static final String CHOICE = "choice";
    private static final String SILENCE = "silence";

    private String description;
    /**
     * Kept as the raw string; nothing in this class parses or checks it.
     */
    private String errcode;
    /**
     * Stays null when no result was set; getResult returns it unchanged, so callers must check
     * before reading the update data.
     */
    private ResultBean result;

    public String getDescription() {
        return description;
    }

    public String getErrcode() {
        return errcode;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Raw mode text as received; it is only exposed in mapped form through getUpdateType.
         */
        private String updateType;
        private UpgradeFileBean upgradeFile;
        /**
         * Never initialised here, so it is null rather than an empty list when no associated files
         * were set.
         */
        private List<AssoicateFilesBean> assoicateFiles;
        private String description;

        public List<AssoicateFilesBean> getAssoicateFiles() {
            return assoicateFiles;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Null or empty text returns UPDATE_UNKONW before the switch, which matters because
         * switching on a null String throws NullPointerException. "force", "choice" and "silence"
         * give 1, 2 and 3; for example "silence" returns UPDATE_TYPE_SILENCE = 3, while "upgrade"
         * falls out of the switch and also returns -100.
         */
        public int getUpdateType() {
            if (TextUtils.isEmpty(updateType)) {
                return CommonParameters.UPDATE_UNKONW;
            }
            switch (updateType) {
                case FORCE:
                    return CommonParameters.UPDATE_TYPE_FORCE;
                case CHOICE:
                    return CommonParameters.UPDATE_TYPE_CHOICE;
                case SILENCE:
                    return CommonParameters.UPDATE_TYPE_SILENCE;
            }
            return CommonParameters.UPDATE_UNKONW;
        }

        public UpgradeFileBean getUpgradeFile() {
            return upgradeFile;
        }

        public void setAssoicateFiles(List<AssoicateFilesBean> assoicateFiles) {
            this.assoicateFiles = assoicateFiles;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }

        public void setUpgradeFile(UpgradeFileBean upgradeFile) {
            this.upgradeFile = upgradeFile;
        }

        public static class UpgradeFileBean {

            private String url;
            private String versionName;
            private String applicationLable;
            private String packageName;
            private String md5;
            /**
             * The only numeric field; size below is kept as text and never converted here.
             */
            private int versionCode;
            private String size;
            /**
             * Expected signing-certificate hash of the main package, read through
             * getcertificateMd5; AssoicateFilesBean has no such field.
             */
            private String certificateMd5;

            public String getApplicationLable() {
                return applicationLable;
            }

            public String getMd5() {
                return md5;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getSize() {
                return size;
            }

            public String getUrl() {
                return url;
            }

            public int getVersionCode() {
                return versionCode;
            }

            public String getVersionName() {
                return versionName;
            }

            public String getcertificateMd5() {
                return certificateMd5;
            }

            public void setApplicationLable(String applicationLable) {
                this.applicationLable = applicationLable;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            /**
             * The parameter is named md5 but it fills certificateMd5; the file hash field md5 is
             * untouched.
             */
            public void setcertificateMd5(String md5) {
                this.certificateMd5 = md5;
            }

        }

        /**
         * Same fields and accessors as UpgradeFileBean except certificateMd5.
         */
        public static class AssoicateFilesBean {

            private String url;
            private String versionName;
            private String applicationLable;
            private String packageName;
            private String md5;
            private int versionCode;
            private String size;

            public String getApplicationLable() {
                return applicationLable;
            }

            public String getMd5() {
                return md5;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getSize() {
                return size;
            }

            public String getUrl() {
                return url;
            }

            public int getVersionCode() {
                return versionCode;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setApplicationLable(String applicationLable) {
                this.applicationLable = applicationLable;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }
        }

        /**
         * Declared after the nested classes but still fields of ResultBean, set and read like the
         * others.
         */
        private String id;
        private String fileType;

        public String getFileType() {
            return fileType;
        }

        public String getId() {
            return id;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
