/*
 * Reacts to an AndroidX lifecycle owner's create, pause and destroy events by iterating the
 * handles in PluginManager.c; the other DefaultLifecycleObserver callbacks keep their empty
 * defaults.
 */
package sk.dormelin.app;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.tauri.plugin.Plugin;
import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

import java.util.Collection;

// Each lifecycle callback walks the registered plugin handles; the plugin is read but nothing is invoked on it.
public final class TauriLifecycleObserver implements DefaultLifecycleObserver {
    @Override
    public final void onCreate(LifecycleOwner owner) {
        // The loop variable is typed PluginHandle, so any stored value of another type throws
        // ClassCastException here.
        for (PluginHandle pluginHandle : (Collection<PluginHandle>) PluginManager.c.values()) {
            Plugin plugin = pluginHandle.a;
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        // Runs on every pause, unlike create and destroy, which fire once per owner.
        for (PluginHandle pluginHandle : (Collection<PluginHandle>) PluginManager.c.values()) {
            Plugin plugin = pluginHandle.a;
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        for (PluginHandle pluginHandle : (Collection<PluginHandle>) PluginManager.c.values()) {
            Plugin plugin = pluginHandle.a;
        }
    }
}
