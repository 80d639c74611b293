package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: it asks the app's own mapper, which brings in the
 * library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.co.melneren.digitalkey.DataBinderMapperImpl());
  }
}
