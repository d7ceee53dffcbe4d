/*
 * Robolectric tests of the start screen's flows, along with helpers that EditorTest also uses.
 * writeJpeg makes a test photo with a chosen EXIF orientation. shownInEditor feeds a result back
 * to Splash, builds the MainActivity that Splash started and returns the image it shows. The tests
 * cover the launcher's buttons, a gallery pick, a rotated camera shot, and the more-apps list,
 * which is fetched from a local HTTP server, saved, and then used by the exit screen once the
 * in-memory list is cleared.
 */
package jsn.pencilphotosketch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.*;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A JPEG, red on the left half, white on the right. */
    static File writeJpeg(File file, int width, int height, int orientation) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to the left half, x from 0 to width/2, so for width 160 red
        // ends at x=80.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        // Creating parent folders lets callers write into folders that don't exist yet, such as
        // the app folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is added to the written file afterwards because it is a file
        // attribute, not part of the Bitmap; saveAttributes rewrites the file in place.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    static Bitmap shownImage(Activity activity, int id) {
        // Fails with a NullPointerException when the view has no drawable, and with a
        // ClassCastException when the drawable isn't a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private static Bitmap shownInEditor(Splash splash, Intent request, Intent result) {
        // receiveResult matches the request to find its code and calls Splash.onActivityResult,
        // which starts MainActivity.
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, result);
        return shownImage(Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get(), R.id.image_view_for_editing);
    }

    @Test
    public void launcherShowsCameraGalleryAndMyCreation() throws Exception {
        // The launcher activity is resolved from the manifest rather than named, so the test
        // checks which screen actually launches.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("jsn.pencilphotosketch");
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        String words = "";
        for (int id : new int[] {R.id.btn_camera, R.id.btn_gallery, R.id.btn_mycreation}) {
            words += ((Button) splash.findViewById(id)).getText() + ",";
        }
        assertEquals("Camera,Gallery,My Creation,", words);
    }

    @Test
    public void galleryPickIsShownInTheEditor() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = writeJpeg(new File(splash.getCacheDir(), "picked.jpg"), 160, 120, 1);
        Bitmap shown = shownInEditor(splash, pick, new Intent().setData(Uri.fromFile(photo)));
        // Only the area, 19,200 pixels, is compared, so the check holds whether or not the editor
        // swaps width and height, but fails if the image is scaled.
        assertEquals(160 * 120, shown.getWidth() * shown.getHeight());
    }

    /** The device's media provider: apps below Android 11 have their camera file:// uri scanned. */
    public static class MediaScanner extends SearchRecentSuggestionsProvider {
        public MediaScanner() {
            // Claiming MediaStore's authority routes calls made to the media provider to this
            // class.
            setupSuggestions(MediaStore.AUTHORITY, DATABASE_MODE_QUERIES);
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            return new Intent().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path))).getExtras();
        }
    }

    @Test
    public void cameraShotIsShownScaledDownAndUpright() throws Exception {
        // Registered before Splash starts, so media-provider calls during the camera flow reach
        // MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(splash).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing to EXTRA_OUTPUT does the camera app's part. The image is stored as 2000x1000
        // with ROTATE_90, so it is 1000x2000 when upright.
        writeJpeg(new File(output.getPath()), 2000, 1000, ExifInterface.ORIENTATION_ROTATE_90);

        // An empty result intent is enough, because Splash rebuilds the camera uri from its own
        // file.
        Bitmap shown = shownInEditor(splash, capture, new Intent());
        // A height greater than the width shows the rotation was applied, and the bounds check
        // shows the scale-down. For example, with bounds of 480x800, BitmapUtils swaps them to
        // 800x480 for the stored 2000x1000, samples by 2 to 1000x500, scales by 0.8 to 800x400 and
        // rotates to 400x800.
        assertTrue(shown.getHeight() > shown.getWidth());
        assertTrue(shown.getHeight() <= MainActivity.screenHeight && shown.getWidth() <= MainActivity.screenWidth);
    }

    @Test
    public void splashFetchesTheAppListAndTheExitScreenOpensItsLinks() throws Exception {
        // Emptied first so that the wait below ends only after this fetch has assigned a list.
        Splash.appList = new ArrayList<>();
        // Serves stubs/, the more-apps stand-in, on the port of the app's setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Uri.parse(
                RuntimeEnvironment.getApplication().getString(R.string.app_list_url)).getPort()), 0);
        server.createContext("/", exchange -> {
            // Each request path is read as a file under the folder given to Paths.get. A missing
            // file throws, and no response is sent.
            byte[] body = Files.readAllBytes(Paths.get("stubs", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Polls up to 200 times, 50 ms apart (about 10 seconds), for the background fetch to
        // assign appList.
        for (int i = 0; i < 200 && Splash.appList.isEmpty(); i++) {
            Thread.sleep(50);
        }
        server.stop(0);
        // The served JSON must hold exactly two complete entries.
        assertEquals(2, Splash.appList.size());

        // With the fetched list gone, back opens the exit screen on the saved copy.
        Splash.appList = new ArrayList<>();
        // Calling onBackPressed directly must start Exit_Activity, which the next line builds from
        // the started intent.
        splash.onBackPressed();
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        GridView grid = exit.findViewById(R.id.list_exit);
        assertEquals(2, grid.getAdapter().getCount());
        // performItemClick clicks position 1 without a view, and the exit screen must open that
        // app's link with ACTION_VIEW.
        grid.performItemClick(null, 1, 1);
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected link comes from the copy saved in preferences, since appList was emptied
        // above.
        assertEquals(Splash.loadAppList(splash, Splash.appListKey).get(1).getAppLink(), view.getDataString());

        // A null active network means offline: the next tap must start nothing and show a toast
        // instead.
        shadowOf((ConnectivityManager) exit.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        grid.performItemClick(null, 0, 0);
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
