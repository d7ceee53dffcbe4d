/*
 * Lists saved images as a grid, reading every plain file in the folder named by AdManager.appName
 * on external storage. onCreate loads a native ad, binds the views, creates the folder if needed
 * and adds each file's absolute path to the adapter. An empty-state image appears when imagePaths
 * is still empty afterwards. Tapping an image decodes it and opens Share_activity, the add button
 * returns to Splash, and the back image broadcasts ACTION_CLOSE and finishes.
 */
package jsn.pencilphotosketch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends Activity {

    private FloatingActionButton addButton;
    private Bitmap selectedBitmap;
    ImageView backImage, emptyImage;
    GridView gridView;
    CreationAdapter adapter;

    /**
     * The list handed to the grid adapter; the empty-state check reads it after loading.
     */
    ArrayList<String> imagePaths;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        AdManager.loadNativeAd(MyCreationActivity.this, (LinearLayout)findViewById(R.id.native_ad_container));
        backImage = (ImageView) findViewById(R.id.imgback_creation);
        emptyImage = (ImageView) findViewById(R.id.img_mycreation);

        imagePaths = new ArrayList<>();
        gridView = (GridView) findViewById(R.id.grv_mycreation);
        adapter = new CreationAdapter(MyCreationActivity.this, R.layout.grid_mycreation_gridadpater, imagePaths);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);

        addButton = (FloatingActionButton) findViewById(R.id.fab);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent splash = new Intent(getApplicationContext(), Splash.class);
                // If Splash is already in the task, CLEAR_TOP closes the activities above it
                // instead of stacking a new copy on top.
                splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(splash);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent start = new Intent(getApplicationContext(), Share_activity.class);
                // The file is decoded in full on the UI thread. It is handed to Share_activity
                // through static AdManager fields, with shareText set to the file path.
                selectedBitmap = BitmapFactory.decodeFile(imagePaths.get(position));
                AdManager.previewBitmap = selectedBitmap;
                AdManager.shareText = imagePaths.get(position);
                start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(start);
            }
        });


        try {
            String root = Environment.getExternalStorageDirectory().toString();
            // mkdirs creates the folder on first use so listFiles can read it; path points at the
            // same folder.
            new File(root + "/" + AdManager.appName).mkdirs();
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AdManager.appName;
            File directory = new File(path);
            // listFiles returns null if the folder cannot be read. The loop then throws, and the
            // empty catch leaves the list empty.
            File[] files = directory.listFiles();

            for (File file : files){
                // Only files are added, with no check of their type, so any file in the folder
                // becomes a grid entry.
                if (!file.isDirectory()){
                    adapter.add(file.getAbsolutePath());
                }
            }
        }catch (Exception e){}

        // The empty-state image shows only when no path was collected.
        if (!imagePaths.isEmpty()){
            emptyImage.setVisibility(View.GONE);
        }else{
            emptyImage.setVisibility(View.VISIBLE);
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same close broadcast as the exit screen, after which this screen finishes.
                sendBroadcast(new Intent("ACTION_CLOSE"));
                finish();
            }
        });
    }
}
