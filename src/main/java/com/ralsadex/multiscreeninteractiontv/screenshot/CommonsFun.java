/*
 * Static helpers that share nothing but the log tag. getTotalMemory parses the total memory from
 * the first line of /proc/meminfo. isNetworkAvailable reports whether the active network is both
 * connected and available. ResponseValue is a plain result carrier that pairs a string value with
 * a code taken from its Type constants.
 */
package com.ralsadex.multiscreeninteractiontv.screenshot;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralsadex.multiscreeninteractiontv.Logger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CommonsFun {

    public static final int dataRemainSpace = 200;
    public static String tag = "CommonsFun";


    /**
     * OK reuses 200, while the failure codes sit in the 10001 to 10003 range so they cannot clash
     * with it.
     */
    public static class ResponseValue{
        public static final class Type {
            public static final int OK = 200;
            public static final int NO_FILE = 10001;
            public static final int ERROR = 10002;
            public static final int NETERROR = 10003;
        }
        public String value;
        public int code;
    }

    /**
     * Returns the figure in kB as the kernel writes it, or 0 when the file cannot be opened or
     * read.
     */
    public static long getTotalMemory() {//获取系统总内存
        long mTotalMemory = 0;
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader(memInfoPath), 8);
            firstLine = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            if(firstLine == null){
                firstLine="";
            }
            // Takes the text between the first ':' and the first 'k'; for "MemTotal:  2048000 kB"
            // this yields "2048000".
            String content = firstLine.substring(firstLine.indexOf(':') + 1, firstLine.indexOf('k')).trim();
            mTotalMemory = Long.valueOf(content);
            Logger.d(tag, "content="+content+";mTotalMemory="+mTotalMemory);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.d(tag, "FileNotFoundException="+e);
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.d(tag, "IOException="+e);
                }
            }
        }
        return mTotalMemory;
    }

    public static boolean isNetworkAvailable(Context context) {
        return  CommonsFun.getAllNetworkStates(context);
    }

    /**
     * Synchronized on the class. Returns false when the connectivity service is missing or there
     * is no active network, and true only when the active network is both connected and available.
     */
    public synchronized static boolean getAllNetworkStates(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (null == cm) {

        } else {
            NetworkInfo net_act_info = cm.getActiveNetworkInfo();
            if (null != net_act_info && net_act_info.isConnected()
                    && net_act_info.isAvailable()) {
                return true;
            }
        }//end of else
        return false;
    }
}
