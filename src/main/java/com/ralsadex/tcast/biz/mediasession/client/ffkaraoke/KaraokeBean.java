/*
 * Mutable holder for a karaoke command: a command name, the previous and the new list id, and a
 * content string, each read and written through plain getters and setters with no checks. Every
 * field stays null until its setter is called.
 */
package com.ralsadex.tcast.biz.mediasession.client.ffkaraoke;

import androidx.annotation.Keep;

@Keep
public class KaraokeBean {
    private String commandName; // 命令名称
    private String lastListId; // 上一个列表ID
    private String newListId; // 新列表ID
    private String content; // 内容

    public String getCommandName() {
        return commandName;
    }

    public String getContent() {
        return content;
    }

    public String getLastListId() {
        return lastListId;
    }

    public String getNewListId() {
        return newListId;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLastListId(String lastListId) {
        this.lastListId = lastListId;
    }

    public void setNewListId(String newListId) {
        this.newListId = newListId;
    }

    @Override
    public String toString() {
        // Puts every field in single quotes. A field that was never set prints as the text null,
        // because string concatenation renders null that way.
        return "KaraokeBean{" +
                "commandName='" + commandName + '\'' +
                ", lastListId='" + lastListId + '\'' +
                ", newListId='" + newListId + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
