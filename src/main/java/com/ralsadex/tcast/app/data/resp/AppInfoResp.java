/*
 * Holds an app-detail reply as plain data: an error code, a description and a Result. The Result
 * groups a BaseInfo of catalogue fields, a PicInfo of image URLs and an ApiRelatedAppInfo of
 * related apps, plus an id and two time strings. No method checks or converts anything: getters
 * return the stored references and setters overwrite them. Each toString nests the toString of its
 * children, so a whole reply can be logged on one line. All nested types are static, so each one
 * can be created without an outer instance.
 */
package com.ralsadex.tcast.app.data.resp;

import java.util.List;

public class AppInfoResp {
    /**
     * Kept as a String, so a numeric code is held as text. The accessors spell it ErrorCode, but
     * the field itself is errorcode, and a mapper that reads fields matches the lower-case name.
     */
    private String errorcode;
    private String description;
    /**
     * Stays null if never set, so chained calls such as getResult().getBaseInfo() need a null
     * check first.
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

    /**
     * Prints result through Result.toString, which prints every nested block in turn; a missing
     * block shows as null.
     */
    @Override
    public String toString() {
        return "AppInfoResponseBean{" + "errorCode='" + errorcode + '\'' + ", description='" + description + '\''
                + ", result=" + result + '}';
    }

    /**
     * Wraps the related-app list. The getter and setter hand over the same list object without
     * copying it, so callers share it.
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
            return "ApiRelatedAppInfo{" + "relatedItems=" + relatedItems + '}';
        }

        public static class RelatedItem {
            private String appId;
            private String appName;
            private String packageName;
            private String iconUrl;
            /**
             * Primitive fields default to 0, or 0.0 for rank, when never set, so an unset value
             * cannot be told apart from a real zero.
             */
            private double rank;
            private long installedQty;
            private long commentQty;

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
                // Quotes the string fields and prints numbers bare: rank 4.5 and installedQty 120
                // appear as rank=4.5 and installedQty=120.
                return "RelatedItem{" + "appId='" + appId + '\'' + ", appName='" + appName + '\'' + ", packageName='"
                        + packageName + '\'' + ", iconUrl='" + iconUrl + '\'' + ", rank=" + rank + ", installedQty="
                        + installedQty + ", commentQty=" + commentQty + '}';
            }
        }
    }

    /**
     * Catalogue fields exposed as public fields with no accessors, so any code can read or write
     * them directly.
     */
    public static class BaseInfo {
        public String activityName;
        public String actionPackageName;
        public String actionName;
        public String status;
        public String description;
        public String posterUrlComments;
        public String iconUrl;
        public String largeIconUrl;
        public String shortRecommend;
        public String installType;
        /**
         * deviceNames and devices are separate lists, and nothing here keeps them the same length
         * or order.
         */
        public List<String> deviceNames;
        public List<String> devices;
        /**
         * This count is an int, unlike the long counts in RelatedItem. size and rank are doubles,
         * and versionCode is a long.
         */
        public int installedQty;
        public double rank;
        public double size;
        public String md5;
        public String appUrl;
        public String originName;
        public String title;
        public String baseId;
        public String updateContent;
        public String versionName;
        public long versionCode;
        public String cpCode;
        public String developerId;
        public String developerCode;
        public String packageName;
        public String categoryId;
        public String category;
        /**
         * Lists default to null, not to an empty list, until they are filled.
         */
        public List<String> operateTypes;
        public String weight;

        /**
         * Prints the fields in a different order from the one they are declared in, ending with
         * weight.
         */
        @Override
        public String toString() {
            return "BaseInfo{" + "baseId='" + baseId + '\'' + ", title='" + title + '\'' + ", originName='" + originName
                    + '\'' + ", size=" + size + ", appUrl='" + appUrl + '\'' + ", md5='" + md5 + '\''
                    + ", packageName='" + packageName + '\'' + ", versionName='" + versionName + '\''
                    + ", versionCode=" + versionCode + ", categoryId='" + categoryId + '\'' + ", category='" + category
                    + '\'' + ", cpCode='" + cpCode + '\'' + ", developerCode='" + developerCode + '\''
                    + ", developerId='" + developerId + '\'' + ", updateContent='" + updateContent + '\''
                    + ", operateTypes=" + operateTypes + ", rank=" + rank + ", devices=" + devices + ", deviceNames="
                    + deviceNames + ", installedQty=" + installedQty + ", installType='" + installType + '\''
                    + ", shortRecommend='" + shortRecommend + '\'' + ", largeIconUrl='" + largeIconUrl + '\''
                    + ", iconUrl='" + iconUrl + '\'' + ", posterUrlComments='" + posterUrlComments + '\''
                    + ", description='" + description + '\'' + ", status='" + status + '\'' + ", actionName='"
                    + actionName + '\'' + ", actionPackageName='" + actionPackageName + '\'' + ", activityName='"
                    + activityName + '\'' + ", weight='" + weight + '\'' + '}';
        }
    }

    /**
     * Holds image URLs as a list of strings, which is shared with callers without copying.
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
            return "PicInfo{" + "urls=" + urls + '}';
        }
    }

    /**
     * Brings the three info blocks together. createTime and updateTime stay as raw strings and are
     * never parsed here.
     */
    public static class Result {
        private String id;
        private BaseInfo baseInfo;
        private PicInfo picInfo;
        private ApiRelatedAppInfo apiRelatedAppInfo;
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
            return "Result{" + "id='" + id + '\'' + ", baseInfo=" + baseInfo + ", picInfo=" + picInfo
                    + ", apiRelatedAppInfo=" + apiRelatedAppInfo + ", createTime='" + createTime + '\''
                    + ", updateTime='" + updateTime + '\'' + '}';
        }
    }
}
