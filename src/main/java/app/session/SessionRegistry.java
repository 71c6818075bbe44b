/*
 * Keeps one process-wide, thread-safe map from each connection's info to its live session, reached
 * through the holder's single instance; a session drops its own entry when closed with removal
 * requested.
 */
package app.session;

import com.ralsadex.tcast_tv.tcp.bean.ConnectionInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionRegistry { // 连接session管理

    public final Map<ConnectionInfo, TcpSession> sessions;

    public static final class SingletonHolder {
        public static final SessionRegistry INSTANCE = new SessionRegistry();
    }

    public SessionRegistry() {
        sessions = new ConcurrentHashMap<>(8);
        ((ConcurrentHashMap<ConnectionInfo, TcpSession>) sessions).clear();
    }

}
