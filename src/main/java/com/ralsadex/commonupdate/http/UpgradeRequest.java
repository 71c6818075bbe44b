/*
 * Assembles the query for an upgrade check: the nested Builder collects app, device and client
 * fields through chained setters, and build turns them into an UpgradeRequest in one pass, filling
 * its parameters and url. Required fields that are still empty at build time are logged and sent
 * as empty strings. Optional fields are added only when non-empty, and the two overseas fields
 * only when build is told the request is overseas. The target url is the custom one when it was
 * set; otherwise it is one of two built-in Base64-encoded addresses, picked by the debug flag.
 */
package com.ralsadex.commonupdate.http;

import android.text.TextUtils;
import android.util.Base64;

import com.ralsadex.commonupdate.utils.LogHelper;

/**
 * This Class is to request information about an upgrade, including package name , version code , default signature，clientType。 This RequestInfo can be build
 * from UpgradeRequest.Builder. and can use the url to getAPK.
 * 本类用来请求一个升级的信息.  包含了packagename , versioncode , default 的签名, 客户端类型信息. 用 Builder来构建.通过url来返回升级包地址.
 *
 */
public class UpgradeRequest extends RequestInfo {

    private static final String TAG = LogHelper.makeLogTag(UpgradeRequest.class);

    /**
     * builder
     */
    public static final class Builder {

        String appVersion;

        // 国内一般为null
        String clientCode;

        String clientType;

        // 国内一般为null
        String countryCode;

        /**
         * Holds a value only when customUrl received a non-empty string, so null here means build
         * falls back to a built-in url.
         */
        String customUrl;// 升级url

        String deviceId;// 设备唯一ID，TV一般为null

        String dnum;

        /**
         * Starts empty, and build skips empty values, so ext is left out of the request unless a
         * non-empty value is set.
         */
        String ext = ""; // EXT

        /**
         * The setter can only change this to "1". Because "0" is non-empty, build always sends
         * isSystemUId, as either "0" or "1".
         */
        String isSystemUId = "0"; // 再判定

        String launVersion;

        String mac;// mac地址， 电视一般为null

        String packageName;

        String signatureMd5;

        String sysVersion;// 系统版本号

        /**
         * Builds the RequestInfo object. Empty required parameters are logged
         * and replaced by an empty string.
         *
         * @return the {@link UpgradeRequest} built
         */
        public UpgradeRequest build(boolean overSea, boolean isDebug) {

            // parameter check
            // 参数检查
            if (TextUtils.isEmpty(appVersion)) {
                // Reached when the setter was never called or was given an empty string, because
                // the setter already maps null to "". Writing "" back into the builder field means
                // a reused builder keeps the replacement.
                LogHelper.e("appVersion is Empty");
                appVersion = "";
            }

            if (TextUtils.isEmpty(signatureMd5)) {
                LogHelper.e("signatureMd5 is Empty");
                signatureMd5 = "";
            }
            if (TextUtils.isEmpty(packageName)) {
                LogHelper.e("packageName is Empty");
                packageName = "";
            }
            if (TextUtils.isEmpty(clientType)) {
                LogHelper.e("clientType is Empty");
                clientType = "";
            }
            if (TextUtils.isEmpty(dnum)) {
                LogHelper.e("dnum is Empty");
                dnum = "";
            }

            // By this point all five required fields are non-null strings, so each addParameter
            // call below receives a value.
            UpgradeRequest info = new UpgradeRequest();
            LogHelper.d(TAG, "check debugMode =" + isDebug);
            // 设置必填参数
            info.addParameter("appVersion", appVersion);

            info.addParameter("signatureMd5", signatureMd5);

            info.addParameter("packageName", packageName);

            info.addParameter("clientType", clientType);

            info.addParameter("dnum", dnum);

            // 设置海外参数
            if (overSea) {
                // These two are added exactly as set, with no empty check. When overSea is false
                // they are omitted even if the caller set them.
                info.addParameter("clientCode", clientCode);
                info.addParameter("countryCode", countryCode);
            }

            /**
             * 设置url. 默认是base64编码的
             */
            if (TextUtils.isEmpty(customUrl)) {
                // customUrl takes precedence over isDebug. The flag only chooses between the two
                // embedded defaults, which are decoded again on every build.
                if (isDebug) {

                    info.url = base64Decode("aHR0cDovL3Rlc3R1cGdyYWRlLmFwaS5teTd2LmNvbS91cGdyYWRlL3VwZ3JhZGVBcGkvdjEvZ2V0VXBncmFkZVBsYW4=");
                } else {
                    info.url = base64Decode("aHR0cDovL3VwZ3JhZGUuYXBpLm15N3YuY29tL3VwZ3JhZGUvdXBncmFkZUFwaS92MS9nZXRVcGdyYWRlUGxhbg==");
                }

            } else {
                info.url = customUrl;
            }

            if (!TextUtils.isEmpty(sysVersion)) {
                info.addParameter("sysVersion", sysVersion);
            }
            if (!TextUtils.isEmpty(mac)) {
                info.addParameter("mac", mac);
            }
            if (!TextUtils.isEmpty(launVersion)) {
                info.addParameter("launVersion", launVersion);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                info.addParameter("deviceId", deviceId);

            }

            if (!TextUtils.isEmpty(ext)) {
                info.addParameter("ext", ext);
            }

            // With the field's default this test always passes, so the flag is sent on every
            // request.
            if (!TextUtils.isEmpty(isSystemUId)) {
                info.addParameter("isSystemUId", isSystemUId);
            }

            return info;
        }

        // 请注意参数检查

        /**
         * 设置版本号，必填项
         *
         * @param appVersion
         * @return
         */
        public Builder appVersion(String appVersion) {
            // null is turned into "" here, and build catches an empty value a second time. Setters
            // for the other required fields follow the same pattern.
            if (appVersion == null) {
                LogHelper.e("appVersion == null");
                appVersion = "";
            }
            this.appVersion = appVersion;
            return this;
        }

        /**
         *  @param clientCode 选填项，类别
         * @return
         */
        public Builder clientCode(String clientCode) {
            this.clientCode = clientCode;
            return this;
        }

        /**
         * 设置客户端类型。必填项。
         *
         * @param clientType
         * @return
         */
        public Builder clientType(String clientType) {
            if (clientType == null) {
                LogHelper.e("clientType == null");
                clientType = "";
            }
            this.clientType = clientType;
            return this;
        }

        /**
         *  @param countryCode 选填项，国家代码
         * @return
         */
        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         *  @param customUrl 选填项，可以设置自己的url
         * @return
         */
        public Builder customUrl(String customUrl) {
            // A null or empty argument is ignored rather than clearing the field, so an earlier
            // non-empty url survives a later call with null.
            if (!TextUtils.isEmpty(customUrl)) {
                this.customUrl = customUrl;
            }
            return this;
        }

        /**
         * @param dnum
         *            必填项
         * @return
         */
        public Builder dnum(String dnum) {
            if (dnum == null) {
                LogHelper.e("dnum == null");
                dnum = "";
            }
            this.dnum = dnum;
            return this;
        }

        /**
         *  @param ext 选填项，EXT
         * 
         * @return
         */
        public Builder ext(String ext) {
            // Stored without a check. Both null and "" cause build to leave ext out of the
            // request.
            this.ext = ext;
            return this;
        }

        /**
         *  @param isSystemUId 选填项，isSystemUId
         * 
         * @return
         */
        public Builder isSystemUId(boolean isSystemUId) {
            // Passing false changes nothing, so once true has been passed this builder keeps
            // sending "1".
            if (isSystemUId) {
                this.isSystemUId = "1";
            }
            return this;
        }

        /**
         *  @param mac 选填项，mac，不需要和用户交互
         * 
         * @return
         */
        public Builder mac(String mac) {
            // An empty mac is ignored, so the field stays null and build omits it.
            if (!TextUtils.isEmpty(mac)) {
                this.mac = mac;
            }
            return this;
        }

        /**
         * @param packageName
         *            必填项，包名
         * @return
         */
        public Builder packageName(String packageName) {
            if (packageName == null) {
                LogHelper.e("packageName == null");
                packageName = "";
            }
            this.packageName = packageName;
            return this;
        }

        /**
         * @param signatureMd5
         *            必填项，默认签名
         * @return
         */
        public Builder signatureMd5(String signatureMd5) {
            if (signatureMd5 == null) {
                LogHelper.e("signatureMd5 == null");
                signatureMd5 = "";
            }
            this.signatureMd5 = signatureMd5;
            return this;
        }

        /**
         *  @param systemVersion 系统版本号。 选填项
         * 
         * @return
         */
        public Builder sysVersion(String systemVersion) {
            // Stored as given. build adds it only when it is non-empty.
            this.sysVersion = systemVersion;
            return this;
        }

        /**
         * This method is to decode the given string
         *
         * @param value
         * @return
         */
        private String base64Decode(String value) {
            // Both getBytes and the String constructor use the platform default charset.
            // Base64.decode throws IllegalArgumentException on malformed input, which would
            // propagate out of build.
            return new String(Base64.decode(value.getBytes(), Base64.DEFAULT));
        }
    }
}
