package com.ralsadex.component.arch.core;

import android.app.Application;

import java.util.Map;

/** A component that the ComponentManager creates from its @Component impl and attaches once. */
public interface IComponent {
    void attach(Application application, Map<String, String> params);
}
