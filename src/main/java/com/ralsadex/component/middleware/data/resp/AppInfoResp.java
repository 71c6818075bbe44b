/*
 * Plain holder for the app store's reply to a package-name lookup: an error code and description,
 * plus a Result tree with the app's base metadata, its picture URLs and a list of related apps.
 * Values arrive only through the setters or, for BaseInfo, its public fields. Nothing here
 * validates or defaults them, so any part that is never set stays null, or 0 for numeric fields.
 * Each class's toString prints its own fields and recurses into nested objects, which makes the
 * whole tree readable in one log line.
 */
package com.ralsadex.component.middleware.data.resp;

import java.util.List;

public class AppInfoResp {

    /**
     * Kept as a String, so any check of it must compare text, not numbers; the accessor pair is
     * spelled getErrorCode/setErrorCode while the field is errorcode.
     */
    private String errorcode;
    private String description;
    /**
     * Null until setResult is called, so readers must check it before reaching into baseInfo or
     * picInfo.
     */
    private Result result;

    public String getDescription() {
        return description;
    }
    public String getErrorCode() {
        return errorcode;
    }
    public Result getResult() {
        return result;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public void setErrorCode(String errorcode) {
        this.errorcode = errorcode;
    }
    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The output is labelled AppInfoResponseBean rather than the class name, so log searches
        // must use that label; string fields are wrapped in single quotes and null ones print as
        // the text null.
        return "AppInfoResponseBean{" +
                "errorCode='" + errorcode + '\'' +
                ", description='" + description + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Payload of a successful lookup: the store id, the three info blocks, and creation and update
     * times.
     */
    public static class Result {
        private String id;
        private BaseInfo baseInfo;
        private PicInfo picInfo;
        private ApiRelatedAppInfo apiRelatedAppInfo;
        /**
         * Both timestamps stay as raw strings; no format is assumed or parsed here.
         */
        private String createTime;
        private String updateTime;

        public ApiRelatedAppInfo getApiRelatedAppInfo() {
            return apiRelatedAppInfo;
        }
        public BaseInfo getBaseInfo() {
            return baseInfo;
        }
        public String getCreateTime() {
            return createTime;
        }
        public String getId() {
            return id;
        }
        public PicInfo getPicInfo() {
            return picInfo;
        }
        public String getUpdateTime() {
            return updateTime;
        }

        public void setApiRelatedAppInfo(ApiRelatedAppInfo apiRelatedAppInfo) {
            this.apiRelatedAppInfo = apiRelatedAppInfo;
        }
        public void setBaseInfo(BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setPicInfo(PicInfo picInfo) {
            this.picInfo = picInfo;
        }
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "id='" + id + '\'' +
                    ", baseInfo=" + baseInfo +
                    ", picInfo=" + picInfo +
                    ", apiRelatedAppInfo=" + apiRelatedAppInfo +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }
    }

    /**
     * Wraps the related-app list; getRelatedItems returns the stored list itself, so changes made
     * through it show in this object.
     */
    public static class ApiRelatedAppInfo {
        private List<RelatedItem> relatedItems;

        public List<RelatedItem> getRelatedItems() {
            return relatedItems;
        }
        public void setRelatedItems(List<RelatedItem> relatedItems) {
            this.relatedItems = relatedItems;
        }

        @Override
        public String toString() {
            return "ApiRelatedAppInfo{" +
                        "relatedItems=" + relatedItems +
                    "}";
        }

        /**
         * One related-app entry; the counts are long and rank is double, so an unset numeric value
         * reads as 0 or 0.0 rather than null.
         */
        public static class RelatedItem {
            private String appId;
            private String appName;
            private long commentQty;
            private String iconUrl;
            private long installedQty;
            private String packageName;
            private double rank;

            public String getAppId() {
                return appId;
            }
            public String getAppName() {
                return appName;
            }
            public long getCommentQty() {
                return commentQty;
            }
            public String getIconUrl() {
                return iconUrl;
            }
            public long getInstalledQty() {
                return installedQty;
            }
            public String getPackageName() {
                return packageName;
            }
            public double getRank() {
                return rank;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }
            public void setAppName(String appName) {
                this.appName = appName;
            }
            public void setCommentQty(long commentQty) {
                this.commentQty = commentQty;
            }
            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }
            public void setInstalledQty(long installedQty) {
                this.installedQty = installedQty;
            }
            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }
            public void setRank(double rank) {
                this.rank = rank;
            }

            @Override
            public String toString() {
                return "RelatedItem{" +
                        "appId='" + appId + '\'' +
                        ", appName='" + appName + '\'' +
                        ", packageName='" + packageName + '\'' +
                        ", iconUrl='" + iconUrl + '\'' +
                        ", rank=" + rank +
                        ", installedQty=" + installedQty +
                        ", commentQty=" + commentQty +
                        '}';
            }
        }
    }

    /**
     * Picture URLs for the app; the list is returned as stored and can be null or empty.
     */
    public static class PicInfo {
        private List<String> urls;

        public List<String> getUrls() {
            return urls;
        }
        public void setUrls(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public String toString() {
            return "PicInfo{" +
                        "urls=" + urls +
                    "}";
        }
    }

    /**
     * Main app metadata, exposed only as public fields with no accessors, so callers read and
     * write them directly.
     */
    public static class BaseInfo {
        public String baseId;
        public String title;
        public String originName;
        /**
         * size is a double and versionCode a long.
         */
        public double size;
        public String appUrl;
        public String md5;
        public String packageName;
        public String versionName;
        public long versionCode;
        public String categoryId;
        public String category;
        public String cpCode;
        public String developerCode;
        public String developerId;
        public String updateContent;
        /**
         * operateTypes, devices and deviceNames stay null unless something assigns them.
         */
        public List<String> operateTypes;
        public double rank;
        public List<String> devices;
        public List<String> deviceNames;
        /**
         * installedQty is an int here while RelatedItem stores the same name as a long, so counts
         * above 2147483647 fit only in the related-item form.
         */
        public int installedQty;
        public String installType;
        public String shortRecommend;
        public String largeIconUrl;
        public String iconUrl;
        public String posterUrlComments;
        public String description;
        public String status;
        public String actionName;
        public String actionPackageName;
        public String activityName;
        /**
         * weight is a String, unlike rank, so any ordering by it needs parsing by the caller.
         */
        public String weight;

        @Override
        public String toString() {
            // Lists every field in declaration order; the list fields print through List.toString.
            return "BaseInfo{" +
                        "baseId='" + baseId + '\'' +
                        ", title='" + title + '\'' +
                        ", originName='" + originName + '\'' +
                        ", size=" + size +
                        ", appUrl='" + appUrl + '\'' +
                        ", md5='" + md5 + '\'' +
                        ", packageName='" + packageName + '\'' +
                        ", versionName='" + versionName + '\'' +
                        ", versionCode=" + versionCode +
                        ", categoryId='" + categoryId + '\'' +
                        ", category='" + category + '\'' +
                        ", cpCode='" + cpCode + '\'' +
                        ", developerCode='" + developerCode + '\'' +
                        ", developerId='" + developerId + '\'' +
                        ", updateContent='" + updateContent + '\'' +
                        ", operateTypes=" + operateTypes +
                        ", rank=" + rank +
                        ", devices=" + devices +
                        ", deviceNames=" + deviceNames +
                        ", installedQty=" + installedQty +
                        ", installType='" + installType + '\'' +
                        ", shortRecommend='" + shortRecommend + '\'' +
                        ", largeIconUrl='" + largeIconUrl + '\'' +
                        ", iconUrl='" + iconUrl + '\'' +
                        ", posterUrlComments='" + posterUrlComments + '\'' +
                        ", description='" + description + '\'' +
                        ", status='" + status + '\'' +
                        ", actionName='" + actionName + '\'' +
                        ", actionPackageName='" + actionPackageName + '\'' +
                        ", activityName='" + activityName + '\'' +
                        ", weight='" + weight + '\'' +
                        '}';
            }
    }
}
