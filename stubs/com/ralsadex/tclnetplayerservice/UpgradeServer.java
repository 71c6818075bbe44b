// Stand-in for the upgrade server's release-log service (appReleaseLog), on loopback; AppUtils.upgradeBaseUrl points the app at it.
package com.ralsadex.tclnetplayerservice;

import com.google.gson.Gson;
import com.ralsadex.tclnetplayerservice.http.resp.GetReleaseLogResp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpgradeServer implements AutoCloseable {
    private final HttpServer server;
    private final List<GetReleaseLogResp.ResultBean> releases = new CopyOnWriteArrayList<>();

    public UpgradeServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upgrade/appReleaseLog/v1/getReleaseLog", this::releaseLog);
        server.start();
    }

    /** The base URL, with a trailing slash. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void addRelease(String packageName, int versionCode, String versionName, String releaseLog, long updateTime) {
        GetReleaseLogResp.ResultBean bean = new GetReleaseLogResp.ResultBean();
        bean.setId(String.valueOf(releases.size() + 1));
        bean.setPackageName(packageName);
        bean.setVersionCode(versionCode);
        bean.versionName = versionName;
        bean.releaseLog = releaseLog;
        bean.updateTime = updateTime;
        releases.add(bean);
    }

    /** The package's releases, newest first; only the newest unless isAll. */
    private void releaseLog(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        GetReleaseLogResp resp = new GetReleaseLogResp();
        String packageName = query.get("packageName");
        if (packageName == null) {
            resp.setErrcode("1");
            resp.setDescription("packageName missing");
        } else {
            List<GetReleaseLogResp.ResultBean> result = new ArrayList<>();
            for (GetReleaseLogResp.ResultBean bean : releases) {
                if (packageName.equals(bean.getPackageName())) {
                    result.add(bean);
                }
            }
            result.sort((a, b) -> Integer.compare(b.getVersionCode(), a.getVersionCode()));
            if (!"true".equals(query.get("isAll")) && result.size() > 1) {
                result = new ArrayList<>(result.subList(0, 1));
            }
            resp.setErrcode("0");
            resp.setResult(result);
        }
        byte[] body = new Gson().toJson(resp).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
