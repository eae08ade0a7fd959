/*
 * Gives the merged mapper one entry, the app's mapper, so that binding lookups reach the app's
 * layouts.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates at load time: the app's mapper, with the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evvibex.android.DataBinderMapperImpl());
  }
}
