/*
 * Hosts the game's main screen and hands each of its lifecycle callbacks, activity results and new
 * intents to one channel agent. onCreate reads a class name from the application meta-data
 * "ChannelAgent" and builds that class through its no-argument constructor; the Accessor base
 * constructor stores the new agent as Accessor.Singleton(). Only after that does it forward
 * onCreate, and every later callback reaches that same singleton. The back key closes the activity
 * only when the agent declines to handle it.
 */
package com.nirvana;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nirvana.channelagent.Accessor;

/**
 * The game's main screen. It creates the channel agent that the manifest names in the
 * application meta-data "ChannelAgent" and hands it the activity's events.
 */
public class MainActivity extends Activity {
    /**
     * The last activity created; Get() returns null before any onCreate has run.
     */
    private static MainActivity current;

    public static MainActivity Get() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before the agent is built, so Get() already returns this activity while the
        // agent's constructor and onCreate run.
        current = this;
        try {
            String agent = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("ChannelAgent");
            // The instance is not kept here; its Accessor constructor records it as the singleton,
            // and every forwarding call below reads that singleton.
            Class.forName(agent).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Only reflection and package-lookup failures are wrapped; they end startup, since no
            // callback below could work without an agent.
            throw new IllegalStateException("No channel agent", e);
        }
        // This runs after construction, so the singleton is the agent just built when it receives
        // the saved state.
        Accessor.Singleton().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Accessor.Singleton().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Accessor.Singleton().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Accessor.Singleton().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Accessor.Singleton().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Accessor.Singleton().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Accessor.Singleton().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Accessor.Singleton().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Accessor.Singleton().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The super call, which would finish the activity, runs only when the agent answers false;
        // the base Accessor answers true, so by default a back press closes nothing here.
        if (!Accessor.Singleton().ExitPressed()) {
            super.onBackPressed();
        }
    }
}
