package sink.base.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hierarchical state machine run on one looper. A message goes to the current state and up its
 * parents until one handles it. transitionTo takes effect after the message: the states below the
 * common ancestor are exited, those down to the destination entered, and deferred messages are put
 * back at the front of the queue.
 */
public class StateMachine {
    private static final Object INIT = new Object();
    private static final Object QUIT = new Object();

    private final String name;
    private final Handler handler;
    private final Map<State, State> parents = new HashMap<>();
    private final List<Message> deferred = new ArrayList<>();
    private State initialState;
    private volatile State currentState;
    private State destination;

    protected StateMachine(Looper looper, String name) {
        this.name = name;
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
    }

    public void addState(State state) {
        addState(state, null);
    }

    public void addState(State state, State parent) {
        parents.put(state, parent);
    }

    public void setInitialState(State state) {
        initialState = state;
    }

    /** The initial state is current from now on; its enter methods run first on the looper. */
    public void start() {
        currentState = initialState;
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(0, INIT));
    }

    public void quit() {
        handler.sendMessage(handler.obtainMessage(0, QUIT));
    }

    public State getCurrentState() {
        return currentState;
    }

    public String getCurrentStateName() {
        State state = currentState;
        return state == null ? "null" : state.getName();
    }

    public String messageName(int what) {
        return String.valueOf(what);
    }

    public Message obtainMessage(int what) {
        return handler.obtainMessage(what);
    }

    public Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return handler.obtainMessage(what, arg1, arg2, obj);
    }

    public void sendMessage(int what) {
        handler.sendMessage(handler.obtainMessage(what));
    }

    public void sendMessage(int what, int arg1) {
        handler.sendMessage(handler.obtainMessage(what, arg1, 0));
    }

    public void sendMessage(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    /** Keeps a copy of the message until the next state change. */
    public void deferMessage(Message msg) {
        deferred.add(Message.obtain(msg));
    }

    public void transitionTo(State state) {
        destination = state;
    }

    private List<State> pathToRoot(State state) {
        List<State> path = new ArrayList<>();
        for (State s = state; s != null; s = parents.get(s)) {
            path.add(s);
        }
        return path;
    }

    private void dispatch(Message msg) {
        if (msg.obj == INIT && msg.what == 0) {
            List<State> path = pathToRoot(initialState);
            for (int i = path.size() - 1; i >= 0; i--) {
                path.get(i).enter();
            }
        } else if (msg.obj == QUIT && msg.what == 0) {
            for (State s = currentState; s != null; s = parents.get(s)) {
                s.exit();
            }
            currentState = null;
            deferred.clear();
            handler.removeCallbacksAndMessages(null);
            return;
        } else if (currentState != null) {
            State state = currentState;
            while (state != null && !state.processMessage(msg)) {
                state = parents.get(state);
            }
            if (state == null) {
                SinkLogger.warn(name, "unhandled " + messageName(msg.what) + " in " + getCurrentStateName());
            }
        }
        performTransitions();
    }

    private void performTransitions() {
        while (destination != null) {
            State target = destination;
            destination = null;
            List<State> targetPath = pathToRoot(target);
            State state = currentState;
            while (state != null && !targetPath.contains(state)) {
                state.exit();
                state = parents.get(state);
            }
            int common = state == null ? targetPath.size() : targetPath.indexOf(state);
            currentState = target;
            for (int i = common - 1; i >= 0; i--) {
                targetPath.get(i).enter();
            }
            for (int i = deferred.size() - 1; i >= 0; i--) {
                handler.sendMessageAtFrontOfQueue(deferred.get(i));
            }
            deferred.clear();
        }
    }
}
