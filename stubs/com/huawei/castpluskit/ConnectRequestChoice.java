// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): answer to a connect request.
package com.huawei.castpluskit;

public class ConnectRequestChoice {
    private final int choice;
    private final ProjectionDevice device;

    public ConnectRequestChoice(int choice, ProjectionDevice device) {
        this.choice = choice;
        this.device = device;
    }

    public int getChoice() { return choice; }
    public ProjectionDevice getProjectionDevice() { return device; }
}
