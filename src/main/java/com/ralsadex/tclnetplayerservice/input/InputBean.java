/*
 * Plain holder for one TV input as built by TVInputManager.getTVInputList: its id, system label,
 * custom label and a hidden flag. getTVInputList never sets hidden, so there it stays false.
 */
package com.ralsadex.tclnetplayerservice.input;

public class InputBean {
    public String inputId;
    public String label;
    /**
     * Null when the input reports no custom label; label behaves the same way.
     */
    public String customLabel;
    public boolean hidden;

    public String getInputId() {
        return inputId;
    }

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCustomLabel() {
        return customLabel;
    }

    public void setCustomLabel(String customLabel) {
        this.customLabel = customLabel;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
