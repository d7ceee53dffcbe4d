// Stand-in for GPUImage, a GPU renderer (OpenGL ES does not run here).
// The plain filter leaves the pixels as they are.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    /** Filters the ARGB pixels of a width x height image in place. */
    void apply(int[] pixels, int width, int height) {
    }
}
