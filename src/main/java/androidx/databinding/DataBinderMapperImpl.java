/*
 * Registers the app module's generated mapper with the merged mapper that data binding consults
 * for layouts.
 */
package androidx.databinding;

/** The app's merged mapper, as the data binding compiler generates it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.obnonor.videorotate.DataBinderMapperImpl());
  }
}
