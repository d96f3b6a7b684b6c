package image.blur.task;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlurTask {
    /**
     * One cached pool serves all tasks. Threads are created as needed and reused.
     */
    private static ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private Bitmap source;
    private BlurOptions options;
    private Callback callback;
    private Resources resources;
    private WeakReference<Context> contextRef;

    public interface Callback {
        void onBlurred(BitmapDrawable bitmapDrawable);
    }

    /**
     * The drawing cache is captured here in the constructor. The blur therefore uses the view's
     * content at construction time, not when blurAsync runs.
     */
    public BlurTask(View view, BlurOptions options, Callback callback) {
        this.resources = view.getResources();
        this.options = options;
        this.callback = callback;
        this.contextRef = new WeakReference<>(view.getContext());
        view.setDrawingCacheEnabled(true);
        // Dropping the old cache makes getDrawingCache rebuild it from the current content.
        view.destroyDrawingCache();
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        this.source = view.getDrawingCache();
    }

    public void blurAsync() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The context is held weakly and may already be gone here. In that case null is
                // passed on to BlurUtils.
                Context currentContext = BlurTask.this.contextRef.get();
                final BitmapDrawable result = new BitmapDrawable(BlurTask.this.resources,
                        BlurUtils.blur(currentContext, BlurTask.this.source, BlurTask.this.options));
                // Without a callback the blur still runs and its result is discarded.
                if (BlurTask.this.callback != null) {
                    // deliver the result on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            BlurTask.this.callback.onBlurred(result);
                        }
                    });
                }
            }
        });
    }
}
