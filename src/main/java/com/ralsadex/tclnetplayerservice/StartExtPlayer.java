/*
 * Launches external video players on the TV by waking the screen and then sending an Intent. The
 * Intent is built from a package/class pair, from an action plus a data URI, from an action plus
 * extras, or as a broadcast. The public callEXTplayer_* methods first check that the target is
 * installed, or for the data form that some activity resolves the intent, and only then hand off
 * to the matching private startEXTplayer_* method. When a player is missing they fall back:
 * package_youtube and package_tclyoutube stand in for each other, a missing package_twitch goes to
 * TVUtils.startGooglePlay, and action_qqlive is retried as action_vod. Extras travel as one string
 * of key::value pairs joined by ##. The instance holds no state, so every method works on its
 * arguments alone.
 */
package com.ralsadex.tclnetplayerservice;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;

import java.util.ArrayList;
import java.util.List;

public class StartExtPlayer {

    public static final String TAG = "StartExtPlayer";
    public static final String package_youtube = "com.google.android.youtube.tv";
    public static final String actvity_youtube = "com.google.android.apps.youtube.tv.activity.TvGuideActivity";

    public static final String data_youtube = "https://www.youtube.com/watch?v=";

    public static final int startPlayer_activity_class = 1;
    public static final int startPlayer_activity_data = 2;
    public static final int startPlayer_activity_intent = 3;
    public static final int startPlayer_broadcast = 4;
    public static final int startPlayer_local = 5;
    public static final int startPlayer_activity_classData = 6;

    public static StartExtPlayer mStartExtPlayer;


    public static final String package_tclyoutube = "com.ralsadex.youtube";
    public static final String actvity_tclyoutube = "com.ralsadex.youtube.player.OpenYouTubePlayerActivity";
    public static final String action_tclyoutube = "com.ralsadex.youtube.PLAY_YOUTUBE_VIDEO";

    public static final String package_twitch = "tv.twitch.android.app";

    public static final String action_qqlive = "com.tencent.qqlivetv.open";
    public static final String action_vod = "com.ralsadex.vod.action.tclvideoplayer.open";

    /**
     * Synchronized so that concurrent first calls still create only one instance through this
     * method.
     */
    public static synchronized StartExtPlayer getInstance() {
        if (mStartExtPlayer == null) {
            mStartExtPlayer = new StartExtPlayer();
        }
        return mStartExtPlayer;
    }

    public StartExtPlayer() {

    }

    /***
     * 通过包名类名等方式启动第三方播放器.
     * @param context    上下文
     * @param pacName    包名
     * @param className  类名
     * @param action    action
     * @param bundle    打包extra 信息
     *  通过包名类名等方式启动第三方播放器.
     */
    private void startEXTplayer_activity_class(Context context,String pacName,String className, String action,String bundle){
        TVUtils.wakeupScreen(context);
        TVUtils.wakeupScreenNew(context);
        Intent mIntent = new Intent(action);
        mIntent.setComponent(new ComponentName(pacName, className));
        // NEW_TASK is needed to start an activity from a non-activity context such as a service;
        // together with CLEAR_TASK it clears any existing task of the target, so the player starts
        // fresh.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Parses the extras string, so bundle must be non-null. For example "videoId::abc##q::1"
        // gives the extras videoId="abc" and q="1". A piece without "::" is skipped, and only the
        // first two parts of a piece are used.
        String[] maps = bundle.split("##");
        int size = maps.length;
        Logger.d(TAG,"startEXTplayer_activity_class  size=="+size +"  bundle=="+bundle);
        Bundle bundleReal = new Bundle();
        for(String pt:maps){
            String[] map = pt.split("::");
            if(map.length > 1) bundleReal.putString(map[0],map[1]);
        }
        mIntent.putExtras(bundleReal);
        try {
            // A missing activity is caught and logged here, so nothing is thrown to the caller.
            context.startActivity(mIntent);
        }catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            Logger.d(TAG,"startEXTplayer_activity_class ActivityNotFoundException: "+e);
        }
    }

    /***
     * 通过包名类名的方式启动第三方播放器，将数据信息存放于DATA中.
     * @param context    上下文
     * @param pacName    包名
     * @param className  类名
     * @param action    action
     * @param data    数据
     *  通过包名类名的方式启动第三方播放器，将数据信息存放于DATA中.
     */
    private void startEXTplayer_activity_classData(Context context,String pacName,
                                                   String className, String action,String data){
        Logger.d(TAG,"startEXTplayer_activity_classData  pac="+pacName);
        TVUtils.wakeupScreen(context);
        TVUtils.wakeupScreenNew(context);
        Intent mIntent = new Intent();
        mIntent.setComponent(new ComponentName(pacName, className));
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The whole request travels in the data URI; no extras are added.
        mIntent.setData(Uri.parse(data));
        try {
            context.startActivity(mIntent);
        }catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            Logger.d(TAG,"startEXTplayer_activity_classData ActivityNotFoundException: "+e);
            // If the named package_youtube activity is missing, this retries as a plain VIEW
            // intent whose URI takes everything after the first "v=" in data. When data has no
            // "v=", indexOf gives -1 and the cut starts at index 1.
            if(pacName.equals(package_youtube)){
                startEXTplayer_activity_data(context, "android.intent.action.VIEW",
                        "vnd.youtube://"+data.substring(data.indexOf("v=")+2));
            }

        }

    }

    /***
     * 通过DATA方式启动第三方播放器.
     * @param action    action
     * @param data    数据
     *  通过DATA方式启动第三方播放器.
     */
    private void startEXTplayer_activity_data(Context context,String action, String data){
        TVUtils.wakeupScreen(context);
        TVUtils.wakeupScreenNew(context);
        Intent intent = new Intent();
        // No component is set, so the system resolves the intent by action and data.
        // callEXTplayer_activity_data checks beforehand that some activity matches, since an
        // exception from startActivity here reaches the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(data));
        intent.setAction(action);
        context.startActivity(intent);
    }



    /***
     * 通过action方式启动第三方播放器.
     * @param action    action
     * @param bundle    打包extra 信息
     *  通过action方式启动第三方播放器.
     */
    private void startEXTplayer_activity_intent(Context context,String action,String bundle){
        TVUtils.wakeupScreen(context);
        TVUtils.wakeupScreenNew(context);
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(action);
        // Same key::value##key::value parsing as the class form; the intent names no package, so
        // it goes to whichever activity handles the action.
        String[] maps = bundle.split("##");
        Bundle bundleReal = new Bundle();
        for(String pt:maps){
            String[] map = pt.split("::");
            if(map.length > 1) bundleReal.putString(map[0],map[1]);
        }
        intent.putExtras(bundleReal);
        context.startActivity(intent);
    }
    /***
     * 通过广播方式启动第三方播放器.
     * @param action    action
     * @param bundle    打包extra 信息
     *     通过广播方式启动第三方播放器.
     */
    private void startEXTplayer_broadcast(Context context,String action,String bundle){
        Logger.d(TAG,"startEXTplayer_broadcast  action=="+action +"  bundle=="+bundle);
        TVUtils.wakeupScreen(context);
        TVUtils.wakeupScreenNew(context);
        Intent intent = new Intent();
        intent.setAction(action);
        // Extras are put straight on the intent, and with no package set the broadcast reaches
        // every receiver registered for the action.
        String[] maps = bundle.split("##");
        int size = maps.length;
        Logger.d(TAG,"startEXTplayer_broadcast  size=="+size);
        for(String pt:maps){
            String[] map = pt.split("::");
            if(map.length < 2) continue;
            Logger.d(TAG,"startEXTplayer_broadcast  map[0]=="+map[0]+"  map[1]=="+map[1]);
            intent.putExtra(map[0],map[1]);
        }

        context.sendBroadcast(intent);
    }

    public void callEXTplayer_activity_class(Context context,String playPackage,String playActivity,
                                             String packageName,String className, String action,String bundle){
        Logger.d(TAG,"callEXTplayer_activity_class-pacName=="+packageName);
        // An installed package is launched by component. Otherwise, package_tclyoutube falls back
        // to package_youtube when that one is installed.
        if(TVUtils.isAppInstalled(context, packageName))
            startEXTplayer_activity_class(context,packageName,className,action,bundle);
        else {
            Logger.d(TAG,"callEXTplayer_activity_class-uninstall-------");
            if(packageName.equals(package_tclyoutube)&&TVUtils.isAppInstalled(context, package_youtube)){
                Logger.d(TAG,"callEXTplayer_activity_intent-installed---youtube----");

                // map keeps the split of the last piece, so the video id is the value of the last
                // pair. For example "videoId::abc##" splits into one piece and leads to
                // data_youtube+"abc".
                String[] maps = bundle.split("##");
                String[] map=null;
                Bundle bundleReal = new Bundle();
                for(String pt:maps){
                    map = pt.split("::");
                    if(map.length > 1) bundleReal.putString(map[0],map[1]);
                }
                if (map!=null&&map.length > 1){
                    Logger.d(TAG,"callEXTplayer_activity_intent-call youtube----videoID,map[1]="+map[1]);
                    // This hop cannot bounce back, because classData is called with
                    // package_youtube, which was just found to be installed.
                    callEXTplayer_activity_classData(context,playPackage,playActivity,package_youtube,actvity_youtube,action,data_youtube+map[1]);
                    return;
                }
            }
            Logger.d(TAG,"callEXTplayer_activity_class-not installed installdone:");
        }
    }

   /***
     * 调用第三方播放器，通过包名类名的方式启动第三方播放器，将数据信息存放于DATA中.
     * @param packageName    包名
     * @param action    action
     * @param data    数据
     *  调用第三方播放器，启动第三方播放器，将数据信息存放于DATA中.
     */
    public void callEXTplayer_activity_classData(Context context,String playPackage,String playActivity,
                                                 String packageName,String className, String action,String data){
        Logger.d(TAG,"callEXTplayer_activity_classData-pacName=="+packageName);
        if(TVUtils.isAppInstalled(context, packageName)) {
            // package_twitch is opened with a VIEW intent on data alone, letting the system pick
            // the handler instead of using className.
            if(packageName.equals(package_twitch)){
                Logger.d(TAG,"callEXTplayer_activity_classData-data=="+data);
                Intent mIntent = new Intent();
                mIntent.setAction("android.intent.action.VIEW");
                mIntent.setData(Uri.parse(data));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(mIntent);
                }catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                    Logger.d(TAG,"startEXTplayer_activity_classData ActivityNotFoundException: "+e);
                }
                Logger.d(TAG,"callEXTplayer_activity_classData-data==  end");
            }else{
                startEXTplayer_activity_classData(context,packageName,className,action,data);
            }

        }
        else
        {
            Logger.d(TAG,"callEXTplayer_activity_classData-uninstall--youtube----");
            // The reverse youtube fallback: when package_youtube is missing but package_tclyoutube
            // is present, the video id is cut from data and passed on as a single videoId extra.
            if(packageName.equals(package_youtube)) {

                if(TVUtils.isAppInstalled(context, package_tclyoutube)){
                    Logger.d(TAG,"callEXTplayer_activity_intent-installed---tclyoutube----");

                    // 32 equals the length of data_youtube, so for data_youtube+"abc" the id is
                    // "abc". If data lacks that prefix, indexOf gives -1 and the cut starts at
                    // index 31.
                    String videoId = data.substring(data.indexOf(data_youtube)+32,data.length());

                    Logger.d(TAG,"callEXTplayer_activity_classData-call tclyoutube----videoID="+videoId);
                    callEXTplayer_activity_class(context,playPackage,playActivity,package_tclyoutube,actvity_tclyoutube,action_tclyoutube,"videoId::"+videoId+"##");
                    return;
                }
            }else if(packageName.equals(package_twitch)){
                Logger.d(TAG,"callEXTplayer_activity_intent-installed---twitch----");
                // A missing package_twitch is handed to TVUtils.startGooglePlay with its package
                // name, and nothing is launched here.
                TVUtils.startGooglePlay(context,packageName);
                return;
            }

            // Any other missing package ends here with only a log line.
            Logger.d(TAG,"callEXTplayer_activity_classData-not installed installdone:");
        }
    }
   /***
     * 调用第三方播放器，通过DATA方式启动第三方播放器.
     * @param action    action
     * @param data    数据
     *  通过DATA方式启动第三方播放器.
     */
    public void callEXTplayer_activity_data(Context context,String playPackage,String playActivity,
                                            String playprotocl,String action, String data){
        Logger.d(TAG,"callEXTplayer_activity_data-data=="+data+"  ,action="+action);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(data));
        intent.setAction(action);
        // Instead of checking a package, this asks the package manager whether any activity
        // resolves this action and data.
        List<ResolveInfo> app = context.getPackageManager().queryIntentActivities(intent,0);
        boolean install_state = app.size() > 0;
        if(install_state){
            startEXTplayer_activity_data(context,action,data);
        }else{
            // A qqlive request with no handler is retried once as action_vod, with this app's
            // package name appended. For example, data "x?id=1" becomes "x?id=1&fromPackageName="
            // plus the package name. The retry's action is no longer action_qqlive, so a second
            // miss ends the recursion.
            if(action.equals(action_qqlive)){
                Logger.d(TAG,"callEXTplayer_activity_data-未安装---检测vod----");
                data+="&fromPackageName="+context.getPackageName();
                action = action_vod;

                callEXTplayer_activity_data(context,playPackage,playActivity,playprotocl,action,data);
            }
        }
    }


    public void callEXTplayer_activity_intent(Context context,String playPackage,String playActivity,
                                              String packageName,String action,String bundle){
        Logger.d(TAG,"callEXTplayer_activity_intent-pacName=="+packageName);
        // The check is by package name, but the started intent carries only the action, so
        // whichever activity handles that action receives it.
        if(TVUtils.isAppInstalled(context, packageName))
            startEXTplayer_activity_intent(context,action,bundle);
        else {Logger.d(TAG,"callEXTplayer_activity_intent-not installed installdone:");}
    }
    public void callEXTplayer_broadcast(Context context,String playPackage,String playActivity,
                                        String packageName,String action,String bundle){
        Logger.d(TAG,"callEXTplayer_broadcast-pacName=="+packageName);
        if(TVUtils.isAppInstalled(context, packageName))
            startEXTplayer_broadcast(context,action,bundle);
        else {Logger.d(TAG,"callEXTplayer_broadcast-not installed installdone:");}
    }



    /**
     * Sends a one-item playlist to an activity handling VIEW with the playlist MIME type. The cast
     * to ArrayList holds because uris is created as one. Exceptions from startActivity are not
     * caught here.
     */
    public void startLocalVedioPlayer(Context context,String uri) {
        Logger.i(TAG,"startLocalVedioPlayer  path="+uri);
        Bundle data_local = new Bundle();
        List<Uri> uris = new ArrayList<Uri>();
        uris.add(Uri.parse(uri));
        data_local.putParcelableArrayList("playlist", (ArrayList<Uri>) uris);
        Intent intent_local = new Intent("android.intent.action.VIEW");
        intent_local.setType("application/vnd.tcl.playlist-video");
        intent_local.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent_local.putExtras(data_local);
        context.startActivity(intent_local);
    }



}
