/*
 * Builds a new list of four filters on each call. Their order becomes the order of FilterAdapter's
 * previews, so index 0 shows the unfiltered image, 1 the sketch and 2 grayscale, which
 * EditorTest's taps rely on.
 */
package jsn.pencilphotosketch;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;

/** The filters of the editing screen's list, the original (a plain GPUImageFilter) first. */
public class FilterPresets {
    public static ArrayList<GPUImageFilter> buildFilterList() {
        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new GPUImageFilter());
        filters.add(new GPUImageSketchFilter());
        filters.add(new GPUImageGrayscaleFilter());
        filters.add(new GPUImageSepiaFilter());
        return filters;
    }
}
