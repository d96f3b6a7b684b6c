package androidx.databinding;

/**
 * The app's mapper that the data binding runtime looks up: this module's layouts and the mappers
 * they depend on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new live.cupcake.android.netwa.BindingMapper());
    }
}
