package androidx.databinding;

/**
 * Loaded by name by DataBindingUtil; merges the binder mappers of the app's modules. Only the app
 * module (com.evvivik.evvivik) has data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evvivik.evvivik.DataBinderMapperImpl());
  }
}
