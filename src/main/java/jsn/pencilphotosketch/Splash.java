/*
 * Start screen that sends a camera or gallery photo on to MainActivity, and that opens My Creation
 * or the exit screen. On creation it starts a background fetch of the more-apps JSON. A successful
 * fetch saves the raw text to shared preferences and replaces appList, and loadAppList re-parses
 * that saved copy. Camera results are read back from a fixed cache file rather than from the
 * returned intent, so the request code tells later code which source to read.
 */
package jsn.pencilphotosketch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/** Start screen: Camera, Gallery, My Creation; back opens the exit screen and its more-apps list. */
public class Splash extends Activity implements View.OnClickListener {
    /**
     * BitmapUtils compares a request code against REQUEST_CAMERA to choose between reading a file
     * path and using the content resolver, so these values matter beyond this class.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;
    /**
     * Volatile because the fetch thread replaces the list while the UI thread reads it. This class
     * swaps the whole list and never changes it in place.
     */
    public static volatile ArrayList<AppItem> appList = new ArrayList<>();
    /**
     * Serves both as the preferences file name and as the key inside that file.
     */
    public static String appListKey = "appList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_mycreation).setOnClickListener(this);
        // The application context is handed to the background thread, so the thread holds no
        // reference to this activity.
        fetchAppList(getApplicationContext(), getString(R.string.app_list_url));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes the full photo to this file; for camera results, the
                // intent it returns is not used.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
                startActivityForResult(camera, REQUEST_CAMERA);
                break;
            case R.id.btn_gallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                break;
            case R.id.btn_mycreation:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
        }
    }

    // The camera writes outside the app folder, so that My Creation lists only saved results.
    private File cameraFile() {
        return new File(getExternalCacheDir(), "camera.jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the camera, data may be null, so the uri is rebuilt from the known file. A gallery
        // pick needs data.getData(), and if that is missing the method returns early.
        Uri uri = requestCode == REQUEST_CAMERA ? Uri.fromFile(cameraFile()) : data != null ? data.getData() : null;
        if (resultCode != RESULT_OK || uri == null) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("selectedImagePath", "file".equals(uri.getScheme()) ? uri.getPath() : null)
                .putExtra("imageUri", uri)
                .putExtra("requestCode", requestCode));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back opens the exit screen and leaves this one running.
        startActivity(new Intent(this, Exit_Activity.class));
    }

    /** Fetches the list in the background; a failed fetch changes nothing. */
    private static void fetchAppList(final Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // With the \A (start of input) delimiter, next() returns the whole stream as
                    // one token. Empty input throws NoSuchElementException, which the catch below
                    // handles.
                    String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    ArrayList<AppItem> list = parseAppList(json);
                    // Parsing comes before saving, so malformed JSON throws before anything is
                    // stored and the previous saved copy is kept. commit() writes synchronously on
                    // this thread.
                    context.getSharedPreferences(appListKey, MODE_PRIVATE).edit()
                            .putString(appListKey, json).commit();
                    // Assigned last, so a reader that sees the new list runs after the preferences
                    // commit has returned, which StartTest relies on.
                    appList = list;
                } catch (Exception e) {
                    Log.w("Splash", "More-apps list not fetched: " + e);
                }
            }
        }).start();
    }

    /** The list saved under key, or null when none is saved or it cannot be read. */
    public static ArrayList<AppItem> loadAppList(Context context, String key) {
        // Always reads from the appListKey file; the key parameter only selects the entry inside
        // that file.
        String json = context.getSharedPreferences(appListKey, MODE_PRIVATE).getString(key, null);
        try {
            // A missing entry and unreadable JSON both give null, so callers must handle null, not
            // an empty list.
            return json == null ? null : parseAppList(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private static ArrayList<AppItem> parseAppList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<AppItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject app = array.getJSONObject(i);
            // getString throws JSONException when an entry lacks name, icon or link, so one bad
            // entry rejects the whole list.
            list.add(new AppItem(app.getString("name"), app.getString("icon"), app.getString("link")));
        }
        return list;
    }
}
