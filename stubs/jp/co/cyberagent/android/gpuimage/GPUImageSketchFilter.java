// Stand-in for GPUImage, a GPU renderer (OpenGL ES does not run here).
// A pencil sketch: the luminance gradient drawn dark on white.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSketchFilter extends GPUImageFilter {
    @Override
    void apply(int[] pixels, int width, int height) {
        int[] lum = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            lum[i] = GPUImageGrayscaleFilter.luminance(pixels[i]);
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int gx = lum[y * width + Math.min(x + 1, width - 1)] - lum[y * width + Math.max(x - 1, 0)];
                int gy = lum[Math.min(y + 1, height - 1) * width + x] - lum[Math.max(y - 1, 0) * width + x];
                int value = 255 - Math.min(255, Math.abs(gx) + Math.abs(gy));
                int i = y * width + x;
                pixels[i] = (pixels[i] & 0xFF000000) | value * 0x010101;
            }
        }
    }
}
