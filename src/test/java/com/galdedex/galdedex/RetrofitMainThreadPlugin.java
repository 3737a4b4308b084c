package com.galdedex.galdedex;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Retrofit posts its callbacks to the main looper only on a device ("Dalvik"). This plugin lets
 * retrofit2.Platform load once per sandbox under that name, so callbacks run on the main thread
 * as they do in the app.
 */
public class RetrofitMainThreadPlugin implements TestEnvironmentLifecyclePlugin {
    private static boolean done; // one per sandbox class loader

    @Override
    public void onSetupApplicationState() {
        if (done) return;
        done = true;
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, RetrofitMainThreadPlugin.class.getClassLoader());
        } catch (ClassNotFoundException ignored) {
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
