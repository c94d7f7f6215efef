/*
 * Checks the launcher's three buttons and supplies press, which the other test classes use to open
 * each screen with the intent its button really sends, so every screen test also covers the path
 * from the launcher.
 */
package com.renrivan.gpsonmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Opens the launcher as Android would, presses the button and returns the screen it starts. */
    static Intent press(int buttonId) {
        // The launch intent comes from the package manager, so the manifest must still name
        // MainActivity as the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renrivan.gpsonmap");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(buttonId).performClick();
        // Only the next started intent is returned; the activity it names is not created here.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachButtonStartsItsScreen() {
        assertEquals(CoodinateActivity.class.getName(), press(R.id.btnMap).getComponent().getClassName());
        assertEquals(ExplorerActivity.class.getName(), press(R.id.btnExplorer).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), press(R.id.btnAbout).getComponent().getClassName());
    }
}
