/*
 * Binds a list of saved-image file paths to a grid, decoding each cell's image from its path on
 * every getView call, bounded to 200x200 and turned upright.
 */
package jsn.pencilphotosketch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

/** My Creation's grid: each cell shows the saved file at its path, scaled down. */
public class CreationAdapter extends ArrayAdapter<String> {
    private final int layout;

    public CreationAdapter(Context context, int layout, ArrayList<String> paths) {
        super(context, layout, paths);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when one is given; the layout's root must be an ImageView or
        // this cast fails.
        ImageView cell = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false));
        try {
            // Splash.REQUEST_CAMERA makes BitmapUtils read the path from the file system, which is
            // why the uri can be null.
            cell.setImageBitmap(BitmapUtils.loadRotatedBitmap(getContext(), null, getItem(position),
                    200, 200, Splash.REQUEST_CAMERA));
        } catch (IOException e) {
            // An unreadable file empties the cell, so a recycled cell doesn't keep its previous
            // image.
            cell.setImageBitmap(null);
        }
        return cell;
    }
}
