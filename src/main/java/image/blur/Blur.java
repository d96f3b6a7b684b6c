package image.blur;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import image.blur.task.BlurOptions;
import image.blur.task.BlurTask;
import image.blur.task.BlurUtils;

public class Blur {
    private static final String TAG;

    public static class BlurTarget {
        private Context context;
        private Callback callback;
        private View view;
        private BlurOptions options;
        private boolean async;

        public interface Callback {
            void onBlurred(BitmapDrawable bitmapDrawable);
        }

        public BlurTarget(Context context, View view, BlurOptions options, boolean async, Callback callback) {
            this.context = context;
            this.view = view;
            this.options = options;
            this.async = async;
            this.callback = callback;
        }

        /**
         * The view's measured size is written into the options, so both values are zero if the
         * view has not been measured yet. This options object belongs to the Composer, so every
         * target built from one Composer sees these writes.
         */
        public void into(final ImageView imageView) {
            this.options.width = this.view.getMeasuredWidth();
            this.options.height = this.view.getMeasuredHeight();

            // With async set, the blur runs on a background thread and the result arrives
            // later. A callback, if present, is called instead of setting the image. Without
            // async, the blur runs on the calling thread and any callback is ignored.
            if (this.async) {
                new BlurTask(this.view, this.options, new BlurTask.Callback() {
                    @Override
                    public void onBlurred(BitmapDrawable bitmapDrawable) {
                        if (BlurTarget.this.callback == null) {
                            imageView.setImageDrawable(bitmapDrawable);
                        } else {
                            BlurTarget.this.callback.onBlurred(bitmapDrawable);
                        }
                    }
                }).blurAsync();
            } else {
                imageView.setImageDrawable(
                        new BitmapDrawable(this.context.getResources(), BlurUtils.blurView(this.view, this.options)));
            }
        }
    }

    public static class Composer {
        private Context context;
        private BlurOptions options;
        private BlurTarget.Callback callback;
        private boolean async;
        private View view;

        public Composer(Context context) {
            this.context = context;
            this.view = new View(context);
            this.view.setTag(Blur.getTag());
            this.options = new BlurOptions();
        }

        public Composer setRadius(int radius) {
            this.options.radius = radius;
            return this;
        }

        public Composer setSampling(int sampling) {
            this.options.sampling = sampling;
            return this;
        }

        public Composer async() {
            this.async = true;
            return this;
        }

        /**
         * Targets built from one Composer share its options object rather than a copy.
         */
        public BlurTarget onto(View view) {
            return new BlurTarget(this.context, view, this.options, this.async, this.callback);
        }
    }

    static String getTag() {
        return TAG;
    }

    public static Composer with(Context context) {
        return new Composer(context);
    }

    static {
        TAG = "a";
    }
}
