package image.blur.task;

/**
 * What a blur produces: the target size, the blur radius and the down-sampling factor.
 */
public class BlurOptions {
    public int width;
    public int height;
    public int radius = 25;
    public int sampling = 1;
}
