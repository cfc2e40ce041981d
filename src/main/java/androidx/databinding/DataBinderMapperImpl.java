package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name (normally generated into the app): it hands every
 * layout on to the app module's mapper and, through it, to the mappers of its libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.sylato.UBell.DataBinderMapperImpl());
    }
}
