package com.ralsadex.ff.component.rxlifecycle.android;

public enum ActivityEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
