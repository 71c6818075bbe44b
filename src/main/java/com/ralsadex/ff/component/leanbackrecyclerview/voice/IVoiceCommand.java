package com.ralsadex.ff.component.leanbackrecyclerview.voice;

import java.util.HashMap;

/**
 * A view that registers voice command words and handles the one that was spoken.
 */
public interface IVoiceCommand {
    void addVoiceCommand(HashMap<String, String[]> keyMap);

    boolean dispatchCommand(String key);
}
