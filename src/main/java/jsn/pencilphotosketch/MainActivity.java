/*
 * Shows a chosen photo, lets the user apply GPUImage filters from a horizontal list, and saves the
 * result as a JPEG before moving on to Share_activity. onCreate sets up a Facebook banner when
 * online and prepares a rewarded video ad. It then reads the image path, URI and request code from
 * the intent, and builds the filter list and the views in that order. Saving writes the displayed
 * image to a folder named by AdManager.appName on external storage and leaves the bitmap and its
 * path in AdManager's static fields for the share screen. If a rewarded ad is loaded it is shown
 * first, and its close callback opens the share screen; otherwise the share screen opens at once.
 */
package jsn.pencilphotosketch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class MainActivity extends Activity implements View.OnClickListener,
        RewardedVideoAdListener, FilterAdapter.OnFilterSelectedListener {
    /**
     * Filled by readScreenSize and used as the size bound when loading the displayed bitmap.
     */
    public static int screenWidth, screenHeight;
    public static int defaultMode = 0;
    static int stateOff = 0;
    static int stateOn = 1;
    /**
     * Position of the last chosen filter; reset to 0 each time the views are set up.
     */
    public static int selectedIndex = 0;
    String imagePath;
    int requestCode;
    Uri imageUri;
    ImageView backButton;
    ImageView nextButton;
    RelativeLayout imageHolder;
    View menuView;
    ImageView editImage;
    RecyclerView recyclerView;
    ArrayList<GPUImageFilter> filters;
    DisplayMetrics displayMetrics;
    /**
     * originalBitmap stays unfiltered so each filter starts from it afresh. filteredBitmap holds
     * the latest result, and thumbnail is the small copy shown in the filter list.
     */
    Bitmap originalBitmap, filteredBitmap, thumbnail;
    FilterAdapter filterAdapter;
    GPUImage gpuImage ;
    AdView adView;
    private RewardedVideoAd rewardAd;

    private void readScreenSize() {
        // Resources.getSystem gives the metrics of the whole display, not of this activity's
        // window.
        displayMetrics = Resources.getSystem().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    private void setupViews() {
        selectedIndex = 0;
        gpuImage = new GPUImage(this);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);


        imageHolder = findViewById(R.id.image_holder);
        editImage = findViewById(R.id.image_view_for_editing);

        // The image is loaded twice: once bounded by the screen size for display, and once bounded
        // by 200x200 as the thumbnail for the filter list. If IOException is thrown, the screen
        // closes.
        try {
            originalBitmap = BitmapUtils.loadRotatedBitmap(this, imageUri,
                    imagePath, screenWidth, screenHeight,
                    requestCode);
            thumbnail = BitmapUtils.loadRotatedBitmap(this, imageUri, imagePath, 200, 200, requestCode);
            // Logs the thumbnail size only when the loaded image is narrower than the screen.
            if (originalBitmap.getWidth() < screenWidth) {
                Log.v("FILTER_BITMAP", thumbnail.getWidth() + "x" + thumbnail.getHeight());
            }
            editImage.setImageBitmap(originalBitmap);
        } catch (IOException e1) {
            e1.printStackTrace();
            finish();
            return;
        }

        menuView = findViewById(R.id.list_menu);
        recyclerView = menuView.findViewById(R.id.recycler_view);
        // The adapter gets this activity both as context and as the OnFilterSelectedListener, so
        // taps in the list reach onItemClick.
        filterAdapter  = new FilterAdapter(this, this, filters, thumbnail);
        recyclerView.setAdapter(filterAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A fixed-size horizontal list, so changes to the items do not re-measure the RecyclerView
        // itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void loadFilters() {
        filters = FilterPresets.buildFilterList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final RelativeLayout adContainer = findViewById(R.id.adViewContainer_Banner);
        // The banner is created only when a network is present. Otherwise the container is hidden
        // and adView stays null, which onDestroy checks for.
        if (isNetworkConnected()) {
            adContainer.setVisibility(View.VISIBLE);
            adView = new AdView(this, AdManager.facebookAdId, AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();

        } else {
            adContainer.setVisibility(View.GONE);
        }

        // The rewarded ad reports to this activity's listener methods; loading starts right away
        // so the ad may be ready by the time the user saves.
        rewardAd  = MobileAds.getRewardedVideoAdInstance(this);
        rewardAd.setRewardedVideoAdListener(this);

        loadRewardAd();
        readScreenSize();
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("selectedImagePath");
        imageUri = intent.getParcelableExtra("imageUri");
        // Defaults to 3 when the intent has no such extra, and is passed unchanged to
        // BitmapUtils.loadRotatedBitmap.
        requestCode = intent.getIntExtra("requestCode", 3);
        // Order matters here. readScreenSize must run before setupViews because the display bitmap
        // is bounded by the screen size, and loadFilters must run first because the filter adapter
        // receives the list.
        loadFilters();
        setupViews();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // Goes straight to the default back handling.
                super.onBackPressed();
                break;
            case R.id.next_button:
                saveImage();
                break;
        }
    }

    private void saveImage() {
        // The drawing cache captures what the ImageView currently shows, filtered or not. copy
        // makes an immutable ARGB_8888 bitmap that outlives the cache.
        editImage.setDrawingCacheEnabled(true);
        AdManager.previewBitmap = editImage.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + AdManager.appName);
        myDir.mkdirs();
        // The name is Background plus the current time in milliseconds, so repeated saves get
        // separate files.
        File localFile = new File(myDir, "Background " + System.currentTimeMillis() + ".jpg");
        // shareText keeps the plain path; shareUri is parsed from it here and replaced by a file
        // URI after the write.
        AdManager.shareText = localFile.getPath();
        AdManager.shareUri = Uri.parse(AdManager.shareText);
        // The toast is shown before the file is written.
        Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
        if (localFile.exists()) {
            localFile.delete();
        }

        try {
            if (!localFile.exists()) {
                localFile.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(localFile)) {
                // JPEG at quality 80; try-with-resources closes the stream even if compress
                // throws.
                AdManager.previewBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            editImage.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the new file so it shows up in galleries.
        Intent mediaScanIntent = new Intent(
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        AdManager.shareUri = Uri.fromFile(new File(AdManager.shareText));
        mediaScanIntent.setData(AdManager.shareUri);
        sendBroadcast(mediaScanIntent);

        showShareOrAd();
    }

    // Shows the reward ad if it is ready, otherwise goes straight to the share screen.
    private void showShareOrAd() {

        // When no ad is ready, the share screen opens immediately and no new ad is requested on
        // this path.
        if(rewardAd.isLoaded()){
            rewardAd.show();
        }else{
            Intent shareActivity = new Intent(MainActivity.this, Share_activity.class);
            shareActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(shareActivity);
        }
    }

    private void loadRewardAd(){
        // Requests a new ad only when none is loaded, so repeated calls do not replace a ready ad.
        if(!rewardAd.isLoaded()){
            rewardAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        selectedIndex = position;

        // The filter is applied to originalBitmap, not to the last result, so filters never stack.
        // For example, choosing filter 2 and then filter 5 shows the original with filter 5 only.
        gpuImage.setFilter(filters.get(position));

        // Runs synchronously in the click callback on the UI thread.
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(originalBitmap);
        editImage.setImageBitmap(filteredBitmap);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewarded(RewardItem reward) {


    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    // Continues to the share screen and loads the next reward ad.
    @Override
    public void onRewardedVideoAdClosed() {
        Intent shareActivity = new Intent(
                MainActivity.this, Share_activity.class);
        shareActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(shareActivity);
        loadRewardAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * True only for a non-null active network that is connected or connecting; unlike the exit
     * screen's check, nothing here catches exceptions.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo n = cm.getActiveNetworkInfo();
        if (n != null)
            if (n.isConnectedOrConnecting())
                return true;
        return false;
    }


    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {


    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The rewarded ad is paused and resumed together with the activity.
        rewardAd.pause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        rewardAd.resume(this);
    }

}
