package sink.base.common.util;

import android.os.Message;

/** One state of a StateMachine: entered, asked to process messages, exited. */
public class State {
    private final String tag;
    private final String name;

    public State(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public void enter() {
    }

    public void exit() {
    }

    /** Returns false to hand the message on to the parent state. */
    public boolean processMessage(Message msg) {
        return false;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return tag + "/" + name;
    }
}
