// Stand-in for GPUImage, a GPU renderer (OpenGL ES does not run here).
// Gives each pixel its luminance.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
    static int luminance(int color) {
        return (int) (0.2125 * ((color >> 16) & 0xFF) + 0.7154 * ((color >> 8) & 0xFF)
                + 0.0721 * (color & 0xFF));
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xFF000000) | luminance(pixels[i]) * 0x010101;
        }
    }
}
