package androidx.databinding;

/**
 * The app's root mapper, which DataBindingUtil loads by this name. It holds the app module's
 * mapper; that one adds the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sydalix.sagame.DataBinderMapperImpl());
  }
}
