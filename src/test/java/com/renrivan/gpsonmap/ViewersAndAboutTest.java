/*
 * Robolectric tests of the two image viewers and the About screen. The viewers are started with
 * hand-built intents that carry the three extras the explorer sends, so they can be tested apart
 * from the explorer, while the About screen is reached through the launcher's button.
 */
package com.renrivan.gpsonmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.renrivan.gpsonmap.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ViewersAndAboutTest {

    /**
     * fullname points under /nowhere, where no file exists, so a test that needs a real image must
     * override it.
     */
    private static Intent image(String pathname, String filename) {
        return new Intent(RuntimeEnvironment.getApplication(), ExplorerView2Activity.class)
                .putExtra("fullname", "/nowhere" + pathname)
                .putExtra("pathname", pathname)
                .putExtra("filename", filename);
    }

    @Test
    public void secondViewerShowsTheImageZoomable() throws Exception {
        // The file only needs a fourteen-digit name and real PNG data; pathname and filename give
        // the shown text, while fullname is the file actually decoded.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "20261217093015.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ExplorerView2Activity viewer = Robolectric.buildActivity(ExplorerView2Activity.class,
                image("/gpsonmap/20261217/20261217093015.png", "20261217093015.png")
                        .putExtra("fullname", png.getPath())).setup().get();
        assertEquals("  /gpsonmap/20261217/20261217093015.png\n   Date : 2026.12.17 ( Time : 09:30:15 )",
                ((TextView) viewer.findViewById(R.id.view_filename)).getText().toString());
        PhotoView photo = viewer.findViewById(R.id.iv_photo);
        assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // Setting scale 2 and reading it back, within 0.01, checks that the view really zooms.
        photo.setScale(2f);
        assertEquals(2f, photo.getScale(), 0.01f);
    }

    @Test
    public void shortNamesOrMissingExtrasShowALoadError() {
        // A name without fourteen digits before .png cannot give a date, and no extras at all
        // leave nothing to load; each must end in the same toast without setup throwing.
        Robolectric.buildActivity(ExplorerViewActivity.class, image("/gpsonmap/x/short.png", "short.png")).setup();
        assertEquals("Image file load error", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts lets the second check see only the second viewer's toast.
        ShadowToast.reset();
        Robolectric.buildActivity(ExplorerView2Activity.class).setup();
        assertEquals("Image file load error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsItsTextAndCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                MainActivityTest.press(R.id.btnAbout)).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.txtView1)).getText().toString()
                .contains("Author : Acme Software Group"));
        assertTrue(((TextView) about.findViewById(R.id.txtView2)).getText().toString()
                .startsWith("This app is designed"));
        // A non-null listener shows the screen sets one on its ad view.
        assertNotNull(((AdView) about.findViewById(R.id.adView)).getAdListener());
        about.findViewById(R.id.btnClose).performClick();
        assertTrue(about.isFinishing());
    }
}
