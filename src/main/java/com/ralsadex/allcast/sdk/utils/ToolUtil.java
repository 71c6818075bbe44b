package com.ralsadex.allcast.sdk.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ToolUtil {
    private static final String TAG = "ToolUtil";

    private ToolUtil(){}

    private static final String RTDATA_PROTOCOL = "RTDATA://";
    public static String checkUriValidity(String url,String phoneIp){
        if (TextUtils.isEmpty(url)){
            return url;
        }
        if (url.toUpperCase().startsWith(RTDATA_PROTOCOL)&& url.length()>RTDATA_PROTOCOL.length()){
            url = "http://"+url.substring(RTDATA_PROTOCOL.length());
        }

        // The loopback host is swapped only when phoneIp is a valid dotted IPv4 address. replace()
        // changes every occurrence in the URL, not just the host.
        if (url.startsWith("http://127.0.0.1")){
            if(isLegalIp(phoneIp)){
                String newURI = url.replace("127.0.0.1", phoneIp);
                LogUtil.d(TAG,"url: "+url+", newURI: "+newURI);
                url = newURI;
            }
        }

        return url;
    }

    private static boolean isLegalIp(String ip){
        // Each of the four octets must be in the range 0 to 255.
        if (!TextUtils.isEmpty(ip) && Pattern.matches("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)",ip)){
            return true;
        }
        return false;
    }
}
