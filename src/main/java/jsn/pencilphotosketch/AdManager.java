/*
 * Holds static state that lives for the whole process and is shared between screens: one screen
 * sets previewBitmap and shareText, and Share_activity later reads them, using shareText as a file
 * path. loadNativeAd builds a 320x50 banner, adds it to the container, then loads it.
 */
package jsn.pencilphotosketch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/** Ad ids, the app folder's name, and the image (previewBitmap, file shareText) to share. */
public class AdManager {
    public static String facebookAdId = "000000000000000_000000000000000";
    public static String appName = "Pencil Photo Sketch";
    public static Bitmap previewBitmap;
    public static String shareText;
    public static Uri shareUri;

    public static void loadNativeAd(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity, facebookAdId, AdSize.BANNER_320_50);
        container.addView(adView);
        adView.loadAd();
    }
}
