/*
 * Holds a list of GameKeyEvent entries, each pairing two int event codes, and the setters return
 * the receiver so calls can be chained.
 */
package com.ralsadex.tcast.biz.presenter;

import java.util.List;

public class GameKeyEventBean {

    private List<GameKeyEvent> gameKeyEvents;

    public List<GameKeyEvent> getList() {
        return gameKeyEvents;
    }

    public GameKeyEventBean setList(List<GameKeyEvent> gameKeyEvents) {
        this.gameKeyEvents = gameKeyEvents;
        return this;
    }

    /**
     * This is a non-static inner class, so every GameKeyEvent needs an enclosing GameKeyEventBean
     * instance to be created, as in bean.new GameKeyEvent().
     */
    public class GameKeyEvent {
        //key模式下的event
        private int keyEvent;
        //touch模式下的event
        private int touchEvent;

        public int getKeyEvent() {
            return keyEvent;
        }


        public int getTouchEvent() {
            return touchEvent;
        }

        public GameKeyEvent setKeyEvent(int keyEvent) {
            this.keyEvent = keyEvent;
            return this;
        }

        public GameKeyEvent setTouchEvent(int touchEvent) {
            this.touchEvent = touchEvent;
            return this;
        }

    }
}
