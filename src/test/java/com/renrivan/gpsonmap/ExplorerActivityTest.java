/*
 * Robolectric tests of the screenshot explorer on a fixed tree under the app's external files dir:
 * two date folders, one PNG in the second and a stray notes.png at the top. Folder loads finish on
 * AsyncTask's serial executor and are then handed to the main thread, so every step that reloads
 * needs settle, or loadInBackground and then an idle of the looper, before rows are read. Rows are
 * read from the ListView's child views, so only laid-out rows count.
 */
package com.renrivan.gpsonmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExplorerActivityTest {
    private File root;
    private File shot;

    @Before
    public void makeFiles() throws Exception {
        // This is the same gpsonmap folder the map screen saves screenshots into, which is why the
        // explorer shows it as /gpsonmap.
        root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gpsonmap");
        new File(root, "20261216").mkdirs();
        new File(root, "20261217").mkdirs();
        shot = new File(root, "20261217/20261217093015.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A real 40 by 30 PNG, so the viewer test can check the decoded width.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An empty file is enough here, because only its name is listed, ticked and deleted.
        assertTrue(new File(root, "notes.png").createNewFile());
    }

    private ExplorerActivity open() throws Exception {
        ExplorerActivity activity = Robolectric.buildActivity(ExplorerActivity.class,
                MainActivityTest.press(R.id.btnExplorer)).setup().get();
        // setup only starts the folder load, so rows exist only after settle.
        settle();
        return activity;
    }

    /** Waits for the folder to load in the background, then runs what it hands to the main thread. */
    private static void settle() throws Exception {
        loadInBackground();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void loadInBackground() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Queues a countdown behind whatever is already on the serial executor; since that
        // executor runs tasks one at a time in order, the latch opens only after the folder load
        // ahead of it has ended.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The 10 second limit turns a hung load into a test failure instead of a stuck run.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static List<String> names(ExplorerActivity activity) {
        ListView list = activity.findViewById(R.id.filelist);
        List<String> names = new ArrayList<>();
        // getChildCount covers only rows the ListView has laid out, which is every row for these
        // few files.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_saved)).getText().toString());
        }
        return names;
    }

    private static void click(ExplorerActivity activity, String name, int viewId) {
        ListView list = activity.findViewById(R.id.filelist);
        // indexOf gives -1 for a name that is not shown and getChildAt(-1) returns null, so a
        // missing row fails here with a NullPointerException.
        list.getChildAt(names(activity).indexOf(name)).findViewById(viewId).performClick();
    }

    private static String location(ExplorerActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView_filename)).getText().toString();
    }

    @Test
    public void listsTheScreenshotFolderSorted() throws Exception {
        ExplorerActivity activity = open();
        // Folders carry a trailing slash, and the rows must come out sorted whatever order the
        // file system lists them in.
        assertEquals(Arrays.asList("20261216/", "20261217/", "notes.png"), names(activity));
        // The label is the path below the external files dir, after two leading spaces.
        assertEquals("  Location : /gpsonmap", location(activity));
    }

    @Test
    public void entersAFolderAndGoesBackUp() throws Exception {
        ExplorerActivity activity = open();
        click(activity, "20261217/", R.id.name_saved);
        loadInBackground();
        // The shown list keeps its rows until the load is handed to the main thread.
        assertEquals(3, ((ListView) activity.findViewById(R.id.filelist)).getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Inside a folder, a ../ row comes first and leads back up.
        assertEquals(Arrays.asList("../", "20261217093015.png"), names(activity));
        assertEquals("  Location : /gpsonmap/20261217", location(activity));

        click(activity, "../", R.id.name_saved);
        settle();
        assertEquals(Arrays.asList("20261216/", "20261217/", "notes.png"), names(activity));
    }

    @Test
    public void filterShowsMatchingNamesAndClearsTicks() throws Exception {
        ExplorerActivity activity = open();
        // Ticking a box before filtering checks that a filter change clears every tick, not only
        // those on rows that stay shown.
        click(activity, "notes.png", R.id.checkBox_saved);
        ((EditText) activity.findViewById(R.id.savedfilter)).setText("1217");
        // Idling lets any refresh posted by the text change run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Matching is by part of the name, so 1217 keeps only the folder whose name contains it.
        assertEquals(Arrays.asList("20261217/"), names(activity));

        ((EditText) activity.findViewById(R.id.savedfilter)).setText("notes");
        shadowOf(Looper.getMainLooper()).idle();
        // listAllItems and ListItem.checked are read directly, so they must stay visible to this
        // package.
        for (ExplorerActivity.ListItem item : activity.listAllItems) assertFalse(item.checked);
        // The file's row reuses a folder's row view and still shows an unticked, visible box.
        CheckBox box = ((ListView) activity.findViewById(R.id.filelist)).getChildAt(0).findViewById(R.id.checkBox_saved);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertFalse(box.isChecked());
    }

    @Test
    public void deletesTheTickedFiles() throws Exception {
        ExplorerActivity activity = open();
        assertFalse(activity.findViewById(R.id.BtnDelete).isEnabled());
        click(activity, "notes.png", R.id.checkBox_saved);
        // Delete stays disabled until at least one box is ticked.
        assertTrue(activity.findViewById(R.id.BtnDelete).isEnabled());

        activity.findViewById(R.id.BtnDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Files?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming deletes the files and reloads the folder in the background, so settle is
        // needed before checking the file, the toast and the rows.
        settle();

        assertFalse(new File(root, "notes.png").exists());
        // The toast gives the number of deleted files, here 1, between newlines.
        assertEquals("\n Deleted 1 files.\n", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("20261216/", "20261217/"), names(activity));

        // performClick runs the listener even on a disabled button, so this reaches the dialog
        // with nothing ticked; cancelling must leave the explorer open.
        activity.findViewById(R.id.BtnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingAFileShowsItInTheViewer() throws Exception {
        ExplorerActivity activity = open();
        click(activity, "20261217/", R.id.name_saved);
        settle();
        click(activity, "20261217093015.png", R.id.name_saved);

        // Tapping a file's name starts ExplorerViewActivity with three extras: the absolute path,
        // the path below the external files dir, and the bare name.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExplorerViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(shot.getPath(), intent.getStringExtra("fullname"));
        assertEquals("/gpsonmap/20261217/20261217093015.png", intent.getStringExtra("pathname"));
        assertEquals("20261217093015.png", intent.getStringExtra("filename"));

        ExplorerViewActivity viewer = Robolectric.buildActivity(ExplorerViewActivity.class, intent).setup().get();
        // The viewer rebuilds the date and time from the fourteen digits of the file name, shown
        // as Date : yyyy.MM.dd ( Time : HH:mm:ss ).
        assertEquals("  /gpsonmap/20261217/20261217093015.png\n   Date : 2026.12.17 ( Time : 09:30:15 )",
                ((TextView) viewer.findViewById(R.id.view_filename)).getText().toString());
        ImageView image = viewer.findViewById(R.id.view_image);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // MATRIX scale type shows something has taken over the image matrix, as zoom and pan need.
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
    }
}
