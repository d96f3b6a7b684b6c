package live.cupcake.android;

/**
 * Ids of the data binding variables, as the binding classes hard-code them.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
