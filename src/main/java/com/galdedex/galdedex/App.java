package com.galdedex.galdedex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.util.SessionHelper;

import io.paperdb.Paper;

// verifies the stored session whenever the app comes to the foreground
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned before super.onCreate so getInstance already returns this object during the rest of
     * startup.
     */
    private static App instance;
    /**
     * Started minus stopped activities; 0 means no activity of the app is visible.
     */
    private int activeCount = 0;
    /**
     * Taken from the last stopped activity, so the stop and restart of a rotation are not counted
     * as leaving and re-entering the foreground.
     */
    private boolean changingConfig = false;

    public static Context getInstance() {

        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // initialise library to store data on phone
        Paper.init(this);
        // we reference the lifecycle callbacks for activities to this class
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activeCount++;
        // the first started activity means the app has entered the foreground
        if (activeCount == 1 && !changingConfig) {
            Log.d("App", "App enters foreground");
            // Any failure while reading or verifying is printed and swallowed so the activity
            // still starts.
            try {
                // verify the session from whichever activity is started, only if a session exists
                String jwtString = Paper.book().read("jwtToken", null);
                if (jwtString != null) {
                    SessionHelper sessionHelper = new SessionHelper(activity);
                    sessionHelper.verifySession(jwtString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfig = activity.isChangingConfigurations();
        activeCount--;
        if (activeCount == 0 && !changingConfig) {
            Log.d("App", "App enters background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

}
