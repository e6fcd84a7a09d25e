/*
 * Maps data binding layout resource ids to binding classes for two layouts, one of which has
 * default, land and sw600dp-land variants. The layout id alone cannot tell those variants apart,
 * so getDataBinder reads the root view's tag and picks the Impl for that variant. getLayoutId
 * turns such a tag back into the shared layout id. Variable ids are named through a one-entry BR
 * table, and no dependent mappers are consulted.
 */
package com.zenritec.etapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenritec.etapp.databinding.ActivityOnBoardingAnonymousBindingImpl;
import com.zenritec.etapp.databinding.FragmentOnBoardingAnonymousTwoBindingImpl;
import com.zenritec.etapp.databinding.FragmentOnBoardingAnonymousTwoBindingLandImpl;
import com.zenritec.etapp.databinding.FragmentOnBoardingAnonymousTwoBindingSw600dpLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the data binding layouts to their bindings. The root tag written into each layout variant
 * ("layout-land/..._0") picks the variant's Impl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 because SparseIntArray.get answers 0 for a missing key, which
   * getDataBinder treats as not a layout handled here.
   */
  private static final int LAYOUT_ACTIVITYONBOARDINGANONYMOUS = 1;

  private static final int LAYOUT_FRAGMENTONBOARDINGANONYMOUSTWO = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenritec.etapp.R.layout.activity_on_boarding_anonymous, LAYOUT_ACTIVITYONBOARDINGANONYMOUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenritec.etapp.R.layout.fragment_on_boarding_anonymous_two, LAYOUT_FRAGMENTONBOARDINGANONYMOUSTWO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout not in the lookup yields 0, and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a variant, so it fails instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYONBOARDINGANONYMOUS: {
          if ("layout/activity_on_boarding_anonymous_0".equals(tag)) {
            return new ActivityOnBoardingAnonymousBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_boarding_anonymous is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGANONYMOUSTWO: {
          if ("layout/fragment_on_boarding_anonymous_two_0".equals(tag)) {
            return new FragmentOnBoardingAnonymousTwoBindingImpl(component, view);
          }
          // The landscape and sw600dp landscape variants share the layout id but get their own
          // binding classes.
          if ("layout-land/fragment_on_boarding_anonymous_two_0".equals(tag)) {
            return new FragmentOnBoardingAnonymousTwoBindingLandImpl(component, view);
          }
          if ("layout-sw600dp-land/fragment_on_boarding_anonymous_two_0".equals(tag)) {
            return new FragmentOnBoardingAnonymousTwoBindingSw600dpLandImpl(component, view);
          }
          // A tag of another layout or variant is rejected instead of being bound with the wrong
          // class.
          throw new IllegalArgumentException("The tag for fragment_on_boarding_anonymous_two is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload, for several root views, checks only the first view's tag and returns null in
    // every case after the checks.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // All three variant tags of the fragment layout map to the same resource id; an unknown tag
    // gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for any id but BR._all.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Empty, so no other module's mapper is searched.
    return new ArrayList<DataBinderMapper>(0);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(BR._all, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_on_boarding_anonymous_0", com.zenritec.etapp.R.layout.activity_on_boarding_anonymous);
      sKeys.put("layout/fragment_on_boarding_anonymous_two_0", com.zenritec.etapp.R.layout.fragment_on_boarding_anonymous_two);
      sKeys.put("layout-land/fragment_on_boarding_anonymous_two_0", com.zenritec.etapp.R.layout.fragment_on_boarding_anonymous_two);
      sKeys.put("layout-sw600dp-land/fragment_on_boarding_anonymous_two_0", com.zenritec.etapp.R.layout.fragment_on_boarding_anonymous_two);
    }
  }
}
