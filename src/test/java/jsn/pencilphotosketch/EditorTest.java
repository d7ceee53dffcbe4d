/*
 * Robolectric tests of the editing, saving, sharing and My Creation screens, driven through their
 * views. openEditor starts MainActivity on a 160x120 JPEG that is red on the left half and white
 * on the right. tapFilter clicks a filter row, checks its highlight and returns the shown image.
 * shared follows the Share_activity a screen started through to the ACTION_SEND it fires. The
 * tests depend on FilterPresets' order (0 original, 1 sketch, 2 grayscale) and on
 * AdManager.shareText holding the saved file's path.
 */
package jsn.pencilphotosketch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The tests expect saved images to land directly in this folder, and My Creation to list its
     * contents.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), AdManager.appName);

    private static MainActivity openEditor() throws Exception {
        // Orientation 1 is the EXIF "normal" value, so the photo loads without rotation.
        File photo = StartTest.writeJpeg(new File(Environment.getExternalStorageDirectory(), "p.jpg"), 160, 120, 1);
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("imageUri", Uri.fromFile(photo))).setup().get();
        // Idling the main looper runs any work posted during setup before the test reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static Bitmap tapFilter(MainActivity editor, int position) {
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Passes only if the click moved the highlight, which needs the listener to have updated
        // MainActivity.selectedIndex before FilterAdapter rebinds.
        assertEquals(editor.getColor(R.color.filter_selected), ((ColorDrawable)
                list.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor());
        return StartTest.shownImage(editor, R.id.image_view_for_editing);
    }

    /** The file that Share sends on the share screen that activity opened. */
    private static Uri shared(Activity activity) {
        Share_activity share = Robolectric.buildActivity(Share_activity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Fails if the bitmap handed over through AdManager.previewBitmap has been recycled by the
        // time the share screen shows it.
        assertFalse(StartTest.shownImage(share, R.id.share_image).isRecycled());
        share.findViewById(R.id.share_button).performClick();
        // createChooser wraps the send intent, so the ACTION_SEND intent is read from the
        // chooser's EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void tappedFilterIsAppliedToThePhoto() throws Exception {
        MainActivity editor = openEditor();
        // Pixel (10,10) lies in the red half. Grayscale must give equal R, G and B there, which
        // also makes it differ from the original red.
        int gray = tapFilter(editor, 2).getPixel(10, 10);
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
        assertNotEquals(editor.originalBitmap.getPixel(10, 10), gray);

        Bitmap sketch = tapFilter(editor, 1);
        int light = 0;
        // Row 60 crosses both halves. The sketch must be light almost everywhere, with more than
        // 140 of the 160 pixels brighter than 200, yet dark at x=80, the red/white border.
        for (int x = 0; x < 160; x++) {
            light += Color.red(sketch.getPixel(x, 60)) > 200 ? 1 : 0;
        }
        assertTrue(light > 140 && Color.red(sketch.getPixel(80, 60)) < 100);

        // The unfiltered preset must give back a bitmap pixel-identical to originalBitmap.
        assertTrue(tapFilter(editor, 0).sameAs(editor.originalBitmap));
        editor.findViewById(R.id.back_button).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void unreadableImageClosesTheEditor() {
        // A file that doesn't exist must leave MainActivity finishing after setup.
        assertTrue(Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("imageUri",
                Uri.fromFile(new File("none.jpg")))).setup().get().isFinishing());
    }

    @Test
    public void nextSavesTheImageAndTheShareScreenSendsIt() throws Exception {
        MainActivity editor = openEditor();
        editor.findViewById(R.id.next_button).performClick();
        // After Next, shareText must name a file that sits directly in the app folder, decodes as
        // an image, and is the file Share sends.
        File saved = new File(AdManager.shareText);
        assertEquals(folder, saved.getParentFile());
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        assertEquals(Uri.fromFile(saved), shared(editor));
    }

    @Test
    public void myCreationListsTheSavedImagesAndATapSharesOne() throws Exception {
        // Two images of different shapes, 40x30 and 30x40, so the grid must handle both landscape
        // and portrait files.
        StartTest.writeJpeg(new File(folder, "first.jpg"), 40, 30, 1);
        StartTest.writeJpeg(new File(folder, "second.jpg"), 30, 40, 1);
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        GridView grid = creations.findViewById(R.id.grv_mycreation);
        assertEquals(2, grid.getAdapter().getCount());
        // With a null convertView, getView inflates a new cell, and that cell must end up showing
        // an image.
        assertNotNull(((ImageView) grid.getAdapter().getView(1, null, grid)).getDrawable());
        // img_mycreation is the empty-state view. It stays hidden here and is visible in the test
        // below, which has no saved files.
        assertEquals(View.GONE, creations.findViewById(R.id.img_mycreation).getVisibility());
        assertEquals(1, ((LinearLayout) creations.findViewById(R.id.native_ad_container)).getChildCount());

        // Tapping cell 1 must open the share screen for that cell's path.
        grid.performItemClick(null, 1, 1);
        assertEquals(Uri.fromFile(new File((String) grid.getAdapter().getItem(1))), shared(creations));
        // The floating button must start Splash.
        creations.findViewById(R.id.fab).performClick();
        assertEquals(Splash.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreationShowsTheEmptyStateWithoutSavedImages() {
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.img_mycreation).getVisibility());
    }
}
