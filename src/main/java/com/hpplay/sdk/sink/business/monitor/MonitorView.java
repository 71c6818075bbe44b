/*
 * Shows live playback diagnostics as a three-column overlay: a left text column, a centre label
 * for the latest stutter or smooth event, and a right column of stutter counters. onStutter and
 * onSmooth record a duration in StutterStats, show the returned level in the centre and schedule a
 * clear message. The network, CPU, memory and thread getters only build strings for callers to
 * place. Timed work runs through one Handler whose messages MonitorCallback handles. After release
 * the handler and data beans are null, so the scheduling and event methods return early and the
 * network and CPU getters return empty strings.
 */
package com.hpplay.sdk.sink.business.monitor;

import com.hpplay.sdk.sink.service.ThreadCount;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.business.monitor.bean.CpuInfo;
import com.hpplay.sdk.sink.business.monitor.bean.NetBean;
import com.hpplay.sdk.sink.business.monitor.bean.StutterStats;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.MemoryInfo;
import com.hpplay.sdk.sink.util.NetworkBeanHolder;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.WifiBean;

import java.util.List;

/**
 * 监控信息的展示
 */
public class MonitorView extends LinearLayout {
    private final String TAG = "MonitorView";
    /**
     * 缩进 = 四个空格
     */
    private final String INDENT = "    ";
    private Context context;
    TextView leftText, stateText;
    private TextView statsText;
    String label;
    private NetBean netBean;
    private CpuInfo cpuInfo;
    /**
     * 每次刷新之间的间隔
     */
    private final long intervalMillis = 1000;

    /**
     * Both message types are removed from the handler in release, and MonitorCallback handles
     * them.
     */
    private final int MSG_REFRESH = 1;
    private final int MSG_CLEAR = 2;
    private StutterStats stutterStats;

    public MonitorView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        //左侧列表样式
        leftText = new TextView(context);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        leftText.setTextColor(Color.RED);
        // 0xFFFFFFFF & 0x00000000 is 0, so the background is fully transparent, and the same value
        // is used for all three columns.
        leftText.setBackgroundColor(0xFFFFFFFF&0x00000000);
        int padding= Utils.getRelativeWidth(20);
        leftText.setPadding(padding,padding,padding,padding);
        // Each column uses width 0 with weight 1, so the three share the row width equally.
        LayoutParams leftParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        leftParams.weight = 1;
        addView(leftText, leftParams);
        //中间状态样式
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextColor(Color.RED);
        stateText.setBackgroundColor(0xFFFFFFFF&0x00000000);
        LayoutParams stateParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        stateParams.weight = 1;
        addView(stateText, stateParams);

        //右侧状态样式
        statsText = new TextView(context);
        statsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        statsText.setTextColor(Color.RED);
        statsText.setGravity(Gravity.RIGHT);
        statsText.setBackgroundColor(0xFFFFFFFF&0x00000000);
        statsText.setPadding(padding,padding,padding,padding);
        LayoutParams statsParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        statsParams.weight = 1;
        statsParams.topMargin= Utils.getRelativeWidth(100);
        addView(statsText, statsParams);

        // The Wi-Fi scan inside NetBean happens only here, so getNetworkInfo shows this one scan
        // on every call, though the current SSID is read again each time. The codec name and core
        // count are also copied once from Session.
        netBean = new NetBean(context);
        stutterStats = new StutterStats();
        cpuInfo = new CpuInfo();
        cpuInfo.avcName = Session.getInstance().getAVCName();
        cpuInfo.cores = Session.getInstance().getNumCores();
    }

    /**
     * 更新发生的卡顿信息
     */
    private void updateStatsText() {
        // This runs after every stutter or smooth event through showStutterLevel, and it returns
        // early once release has cleared stutterStats.
        if (stutterStats == null) return;
        StringBuilder text = new StringBuilder();
        text.append("共检测到卡顿" + stutterStats.getTotalStutters() + "次")
                .append("\n")
                .append("\n")
                .append("网络卡顿" + stutterStats.getNetworkStutters() + "次").append("\n")
                .append("微卡" + INDENT + stutterStats.getMicroStutters() + "次").append("\n")
                .append("卡" + INDENT + INDENT + stutterStats.getStutters() + "次").append("\n")
                .append("极卡" + INDENT + stutterStats.getHeavyStutters() + "次").append("\n")
                .append("卡爆了" + stutterStats.getJammedStutters() + "次").append("\n")
                .append("\n")
                .append("解码卡顿" + stutterStats.getDecodeTotal() + "次").append("\n")
                .append("微卡" + INDENT + stutterStats.getDecodeMicro() + "次").append("\n")
                .append("卡" + INDENT + INDENT + stutterStats.getDecodeNormal() + "次").append("\n")
                .append("极卡" + INDENT + stutterStats.getDecodeHeavy() + "次").append("\n")
                .append("卡爆了" + " " + stutterStats.getDecodeJammed() + "次").append("\n")
        ;
        if (statsText != null) {
            statsText.setText(text.toString());
        }
    }

    /**
     * 获取网络状态信息
     */
    public String getNetworkInfo() {
        if (netBean == null) return "";
        StringBuilder text = new StringBuilder();
        text.append("当前网络：" + NetworkBeanHolder.getSsid(context));
        // Signal and channel lines appear only when NetBean matched the connected BSSID in its
        // scan.
        if (netBean.connectedWifi != null) {
            int frequency = netBean.band;
            text.append(INDENT);
            // Band 1 prints 2.4G and band 2 prints 5G. Any other band, including 4, which NetBean
            // also accepts, leaves only the indent.
            if (frequency == 1) {
                text.append("2.4G");
            } else if (frequency == 2) {
                text.append("5G");
            }
            text.append("\n");
            text.append("信号强度：").append(netBean.connectedWifi.level).append(INDENT)
                    .append(netBean.getSignalQuality(netBean.connectedWifi.level))
                    .append(INDENT)
                    .append("信道：").append(netBean.connectedWifi.channel).append(INDENT)
                    .append(netBean.getChannelCongestion(netBean.connectedWifi.channel))
            ;
        }
        text.append("\n\n");
        List<WifiBean> wifiList = netBean.wifiList;
        if (wifiList != null) {
            // wifiList excludes the connected network and, as NetBean builds it, holds at most
            // four entries.
            for (WifiBean otherWifi : wifiList) {
                text.append(otherWifi.wifiSSID).append("\n")
                        .append("信号强度：").append(otherWifi.level).append(INDENT)
                        .append(netBean.getSignalQuality(otherWifi.level)).append(INDENT)
                        .append("信道：").append(otherWifi.channel).append(INDENT)
                        .append(netBean.getChannelCongestion(otherWifi.channel)).append("\n\n");
            }
        }
        return text.toString();
    }

    public void release() {
        SinkLog.i(TAG, "release");
        // Removing both message types drops pending refresh and clear work. Nulling the handler
        // then makes scheduleRefresh and showStutterLevel return early.
        if(handler!=null){
            handler.removeMessages(MSG_REFRESH);
            handler.removeMessages(MSG_CLEAR);
            handler = null;
        }
        if(stutterStats!=null){
            stutterStats=null;
        }
        if(netBean!=null){
            netBean=null;
        }
        if(cpuInfo!=null){
            cpuInfo=null;
        }
    }

    public String getCpuInfo() {
        if(cpuInfo == null){
            return "";
        }
        // cores and avcName were set at construction, and refresh runs on every call.
        cpuInfo.refresh(context);
        StringBuilder builder = new StringBuilder();
        builder.append("CPU:\n");
        double usage = CpuUsageReader.getUsage();
        // A usage of 0 or below drops the percentage. For 8 cores, 0 gives just "8核", while 12.5
        // gives "已使用:12.5%    8核".
        if (usage > 0) {
            builder.append("已使用:" + usage + "%    " + cpuInfo.cores + "核");
        } else {
            builder.append(cpuInfo.cores + "核");
        }
        builder.append("\n").append(cpuInfo.avcName).append("\n");
        return builder.toString();
    }

    public String getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo.refresh(context);
        StringBuilder builder = new StringBuilder();
        // Each MemoryInfo value is divided by 1024 twice, so 3145728 prints as 3.0. The figures
        // are floats with no unit suffix.
        builder.append("内存：\n")
                .append("APP已申请：" + MemoryInfo.allocated / 1024.0f / 1024.0f).append("\n").append("APP未使用：" + MemoryInfo.unused / 1024.0f / 1024.0f)
                .append("\n")
                .append("APP最大可用：" + MemoryInfo.maxAvailable / 1024.0f / 1024.0f)
                .append("\n")
                .append("设备内存:" + MemoryInfo.deviceTotal / 1024.0f / 1024.0f)
                .append("\n")
                .append("设备可用内存:" + MemoryInfo.deviceAvailable / 1024.0f / 1024.0f)
        ;
        return builder.toString();
    }

    public String getThreadInfo() {
        StringBuilder builder = new StringBuilder();
        // Prints the ThreadCount value and the AsyncManager task count as count/tasks, e.g.
        // "线程：42/3".
        builder.append("线程：")
                .append(ThreadCount.getCount())
                .append("/")
                .append(AsyncManager.getInstance().getTaskSize());
        return builder.toString();
    }

    /**
     * The field initializer creates this before the constructor body runs. With no Looper
     * argument, it binds to the constructing thread's Looper and needs that thread to have one.
     */
    Handler handler = new Handler(new MonitorCallback(this));

    public void scheduleRefresh() {
        if (handler == null) return;
        // Earlier refresh messages are not removed, so each call adds another pending MSG_REFRESH
        // one second out.
        handler.sendEmptyMessageDelayed(MSG_REFRESH, intervalMillis);
    }

    public void onStutter(int stutterDuration) {
        if (stutterStats == null) return;
        // The level returned by StutterStats picks the centre label. Red marks a stutter here, and
        // green in onSmooth marks smooth playback.
        int level = stutterStats.recordStutter(stutterDuration);
        stateText.setTextColor(Color.RED);
        showStutterLevel(level, stutterDuration);
    }

    public void showStutterLevel(int level, int stutterDuration) {
        if (handler == null) return;
        // Dropping the pending clear first leaves only the newest label's one-second clear queued,
        // so a quick run of events doesn't clear the latest label early.
        handler.removeMessages(MSG_CLEAR);
        String log;
        int fontSize;
        // Levels 1 to 4 map to rising labels and pixel sizes from getRelativeWidth of 30, 40, 50
        // and 70. Any other level shows only the delay, at size 30.
        switch (level) {
            case 1:
                log = "微卡";
                fontSize=Utils.getRelativeWidth(30);
                break;
            case 2:
                log = "卡";
                fontSize=Utils.getRelativeWidth(40);
                break;
            case 3:
                log = "极卡";
                fontSize=Utils.getRelativeWidth(50);
                break;
            case 4:
                log = "卡爆了";
                fontSize=Utils.getRelativeWidth(70);
                break;
            default:
                fontSize=Utils.getRelativeWidth(30);
                log = "";
                break;
        }
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        // For level 3 and a duration of 250, the label reads "极卡   延时:250".
        stateText.setText(log + "   延时:" + stutterDuration);
        handler.sendEmptyMessageDelayed(MSG_CLEAR, 1000);
        updateStatsText();
    }

    public void onSmooth(int smoothDuration) {
        if (stutterStats == null) return;
        // The smooth duration is shown in the same delay slot as a stutter duration.
        int stutterLevel = stutterStats.recordSmooth(smoothDuration);
        stateText.setTextColor(Color.GREEN);
        showStutterLevel(stutterLevel, smoothDuration);
    }
}
