package image.blur.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A plain Java blur: the source is scaled down by the sampling factor, box-blurred three times
 * (close to a Gaussian) with the radius, and scaled up to the target size.
 */
public class BlurUtils {

    public static Bitmap blurView(View view, BlurOptions options) {
        Bitmap source = Bitmap.createBitmap(Math.max(options.width, 1), Math.max(options.height, 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(source));
        return blur(view.getContext(), source, options);
    }

    public static Bitmap blur(Context context, Bitmap source, BlurOptions options) {
        int width = Math.max(options.width, 1);
        int height = Math.max(options.height, 1);
        int sampling = Math.max(options.sampling, 1);
        int scaledWidth = Math.max(width / sampling, 1);
        int scaledHeight = Math.max(height / sampling, 1);

        Bitmap small = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (source != null) {
            Canvas canvas = new Canvas(small);
            canvas.scale(scaledWidth / (float) source.getWidth(), scaledHeight / (float) source.getHeight());
            canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        }

        int[] pixels = new int[scaledWidth * scaledHeight];
        small.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
        int radius = Math.max(options.radius / sampling, 1);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, scaledWidth, scaledHeight, radius, true);
            boxBlur(pixels, scaledWidth, scaledHeight, radius, false);
        }
        small.setPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }

    /** One box-blur pass along rows (horizontal) or columns, each channel averaged over 2r+1 pixels. */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                pixels[horizontal ? l * width + i : i * width + l] =
                        (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
