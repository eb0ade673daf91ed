/*
 * Gathers the binding mappers of the app and of each module into one merged mapper, so the binding
 * for any module's layout is looked up through this single entry point.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.app.bimo.DataBinderMapperImpl());
    addMapper(new com.app.bimo.library_common.DataBinderMapperImpl());
    addMapper(new com.app.bimo.module_charge.DataBinderMapperImpl());
    addMapper(new com.app.bimo.module_mine.DataBinderMapperImpl());
    addMapper(new com.app.bimo.module_read.DataBinderMapperImpl());
    addMapper(new com.app.bimo.module_shop.DataBinderMapperImpl());
    addMapper(new com.app.bimo.module_search.DataBinderMapperImpl());
    addMapper(new com.app.bimo.module_detail.DataBinderMapperImpl());
  }
}
