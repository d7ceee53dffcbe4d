// Stand-in for GPUImage, a GPU renderer (OpenGL ES does not run here).
// Gives the pixels the usual sepia tone.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
    @Override
    void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 16) & 0xFF, g = (pixels[i] >> 8) & 0xFF, b = pixels[i] & 0xFF;
            int sr = Math.min(255, (int) (0.393 * r + 0.769 * g + 0.189 * b));
            int sg = Math.min(255, (int) (0.349 * r + 0.686 * g + 0.168 * b));
            int sb = Math.min(255, (int) (0.272 * r + 0.534 * g + 0.131 * b));
            pixels[i] = (pixels[i] & 0xFF000000) | sr << 16 | sg << 8 | sb;
        }
    }
}
