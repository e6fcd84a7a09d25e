package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the mapper of each module that has data binding
 * layouts (here only com.zenritec.etapp).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zenritec.etapp.DataBinderMapperImpl());
  }
}
