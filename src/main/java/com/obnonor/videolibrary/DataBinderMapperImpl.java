/*
 * Maps this module's two layouts to their binding classes. The static table turns a layout
 * resource id into a local case number. getDataBinder checks the root view's tag against the
 * single tag each layout carries and builds the matching binding. collectDependencies hands on the
 * base adapters' mapper so that its layouts resolve too.
 */
package com.obnonor.videolibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/** The video library's mapper, as the data binding compiler writes it: one case per layout. */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray();

  static {
    layoutIds.put(R.layout.fragment_album, 1);
    layoutIds.put(R.layout.fragment_gallery, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id that is not in the table, so only this module's
    // layouts pass the > 0 test.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged root cannot be matched to a layout variant, so binding stops with an
        // exception instead of mapping the wrong views.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          if ("layout/fragment_album_0".equals(tag)) {
            return new unnamed.FragmentAlbumBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_album is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new unnamed.FragmentGalleryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
      }
    }
    // Layouts outside the table get null, which leaves the lookup to the other mappers of the
    // merged mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; once that check passes, every path here ends in
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
