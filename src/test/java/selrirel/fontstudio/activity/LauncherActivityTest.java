/*
 * Each test starts AppListServer on a data file, points AppConfig.apiBaseUrl at it and launches
 * LauncherActivity, then waits for the list adapter that onLoaded installs. One test checks the
 * listed names, links, item click and the editor's toolbar, and saves screenshots; the other
 * checks that a bad entry or a stopped server leaves the list empty.
 */
package selrirel.fontstudio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import applist.AppListServer;
import selrirel.fontstudio.R;
import selrirel.fontstudio.config.AppConfig;

/**
 * The app's start, against the app-list stand-in in stubs/server. Also the README's start command:
 * it saves what the launcher shows to target/screens/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherActivityTest {
    private AppListServer server;

    /**
     * Runs after every test; the null check covers the test that stops the server itself and
     * clears the field.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private LauncherActivity launchAgainst(Path data) throws Exception {
        server = new AppListServer(data, 0, AppConfig.apiPath);
        // Set before the activity is built, since onCreate starts the fetch; the server's own
        // port() is used, as it was started with 0.
        AppConfig.apiBaseUrl = "http://localhost:" + server.port() + "/";
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /**
     * Volley answers on its own threads and hands the result to the main looper.
     */
    static void waitFor(ListView list) throws InterruptedException {
        // At most 100 tries of 50 ms; onLoaded installs an adapter even for an empty or failed
        // result, so the wait ends then too.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startShowsListedAppsAndOpensEditor() throws Exception {
        LauncherActivity launcher = launchAgainst(Paths.get("stubs/server/applist/apps.tsv"));
        ListView list = launcher.findViewById(R.id.list_apps);
        waitFor(list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Sticker Maker", list.getAdapter().getItem(1));
        assertEquals("https://fontstudio.example/privacy", AppConfig.privacyLink);
        assertEquals("https://fontstudio.example/account", AppConfig.acLink);
        saveScreen(launcher.getWindow().getDecorView(), new File("target/screens/launcher.png"));

        // Clicking that same position must open its link with ACTION_VIEW.
        shadowOf(list).performItemClick(1);
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/stickermaker", view.getDataString());

        launcher.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The editor is built from the exact intent the start button fired.
        NameArtActivity editor = Robolectric.buildActivity(NameArtActivity.class, next).setup().get();
        for (int id : new int[]{R.id.ttext, R.id.tgallery, R.id.tbackground, R.id.tcolor, R.id.tsticker, R.id.ivSave, R.id.icBack}) {
            assertTrue(editor.findViewById(id).isShown());
        }
        saveScreen(editor.getWindow().getDecorView(), new File("target/screens/editor.png"));
    }

    @Test
    public void entryLackingKeyOrServerDownLeavesListEmpty() throws Exception {
        Path data = Files.createTempFile("apps", ".tsv");
        // A links row giving p and a, and an app row whose last field is empty; that row is
        // expected to be dropped while the links still apply.
        Files.write(data, "selrirel.fontstudio\tlinks\tp\ta\nselrirel.fontstudio\tapp\tNo Icon\thttps://a.example\t\n".getBytes());
        ListView list = launchAgainst(data).findViewById(R.id.list_apps);
        waitFor(list);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("p", AppConfig.privacyLink);

        // With the server stopped, the request fails; privacyLink is cleared first, so its staying
        // null shows the failed load set nothing.
        server.stop();
        AppConfig.privacyLink = null;
        list = Robolectric.buildActivity(LauncherActivity.class).setup().get().findViewById(R.id.list_apps);
        waitFor(list);
        assertEquals(0, list.getAdapter().getCount());
        assertNull(AppConfig.privacyLink);
        // Already stopped, so @After must not stop it again.
        server = null;
    }

    static void saveScreen(View root, File file) throws Exception {
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Creates target/screens when missing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
