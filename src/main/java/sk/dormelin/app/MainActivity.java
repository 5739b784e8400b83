/*
 * Entry activity that applies WindowSetup to itself before handing creation to the Tauri base
 * activity.
 */
package sk.dormelin.app;

import android.os.Bundle;

import ui.WindowSetup;

/**
 * Hlavná aktivita aplikácie Veredár.
 */
public final class MainActivity extends TauriActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        WindowSetup.apply(this);
        super.onCreate(savedInstanceState);
    }
}
