package android.databinding;

/**
 * The mapper DataBindingUtil loads by name; it merges the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pritania.app.android.travel.DataBinderMapperImpl());
    }
}
