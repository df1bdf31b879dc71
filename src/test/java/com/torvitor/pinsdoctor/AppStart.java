package com.torvitor.pinsdoctor;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under its host (Robolectric): launches the manifest's LAUNCHER activity, lets the app route
 * as it does, prints each activity it shows and saves a PNG of each screen under target/screenshots/.
 * Not an assertion test; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void run() throws Exception {
        Activity activity = Screens.launch();
        for (int i = 0; activity != null && i < 5; i++) {
            System.out.println("screen: " + activity.getClass().getName() + " -> "
                    + Screens.shot(activity, "start-" + i + "-" + activity.getClass().getSimpleName()));
            activity = Screens.next(activity, 3000);
        }
    }
}
