/*
 * Displays the bitmap that another screen left in AdManager.previewBitmap. Share offers the file
 * named by AdManager.shareText, through a chooser, to apps that accept ACTION_SEND images. Both
 * fields must be set before this screen starts, and this activity never writes them.
 */
package jsn.pencilphotosketch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/** Shows AdManager.previewBitmap; Share sends the file at AdManager.shareText. */
public class Share_activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(AdManager.previewBitmap);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // shareText is read when Share is tapped, not at creation, so the file sent is
                // whichever path the field holds at that moment.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AdManager.shareText)));
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
