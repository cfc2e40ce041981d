/*
 * Maps this module's data-binding layouts to their generated binding classes. A view's R.layout id
 * is first turned into a local case number 1 to 9 through INTERNAL_LAYOUT_ID_LOOKUP. The root
 * view's tag must then equal the expected "layout/<name>_0" string before the matching binding is
 * built. getLayoutId runs the reverse path, from tag string to R.layout id. collectDependencies
 * returns five further mappers, built fresh on each call, and convertBrIdToString names binding
 * variable ids.
 */
package cn.sylato.UBell;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.ubox.databinding.ActivityMvLoginBindingImpl;
import cn.sylato.ubox.databinding.ActivityMvRegisteEmilBindingImpl;
import cn.sylato.ubox.databinding.ActivityMvRegistePasswordBindingImpl;
import cn.sylato.ubox.databinding.ActivityMvRegisteValidateBindingImpl;
import cn.sylato.ubox.databinding.AuthorityBindingImpl;
import cn.sylato.ubox.databinding.DetailTitleBindingImpl;
import cn.sylato.ubox.databinding.DeviceSortingBindingImpl;
import cn.sylato.ubox.databinding.FragmentLiveCloudListMvBindingImpl;
import cn.sylato.ubox.databinding.PhotoMvBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper, so the data-binding runtime reaches these layouts through
 * the overrides below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Case numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * a layout this class does not handle.
   */
  private static final int LAYOUT_ACTIVITYAUTHORITY = 1;

  private static final int LAYOUT_ACTIVITYMVLOGIN = 2;

  private static final int LAYOUT_ACTIVITYMVREGISTEREMIL = 3;

  private static final int LAYOUT_ACTIVITYMVREGISTERPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYMVREGISTERVALIDATE = 5;

  private static final int LAYOUT_ACTIVITYMYDEVICESORTING = 6;

  private static final int LAYOUT_CLOUDSAVEVIDEOMVLIST = 7;

  private static final int LAYOUT_DETAILTITLE = 8;

  private static final int LAYOUT_PHOTOGRIDMV = 9;

  /**
   * Keys are R.layout ids and values are the case numbers above; the capacity of 9 matches the
   * nine puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_authority, LAYOUT_ACTIVITYAUTHORITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mv_login, LAYOUT_ACTIVITYMVLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mv_register_emil, LAYOUT_ACTIVITYMVREGISTEREMIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mv_register_password, LAYOUT_ACTIVITYMVREGISTERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mv_register_validate, LAYOUT_ACTIVITYMVREGISTERVALIDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_devicesorting, LAYOUT_ACTIVITYMYDEVICESORTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cloud_save_video_mv_list, LAYOUT_CLOUDSAVEVIDEOMVLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_title, LAYOUT_DETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_grid_mv, LAYOUT_PHOTOGRIDMV);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.sylato.UBell.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id from elsewhere misses the lookup, yields 0, skips the switch and reaches the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag tells which layout was inflated; without one no binding can be picked, so
      // this throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Binding class names need not follow layout names: activity_authority builds
        // AuthorityBindingImpl and cloud_save_video_mv_list builds
        // FragmentLiveCloudListMvBindingImpl, so renaming either side means editing this switch.
        case  LAYOUT_ACTIVITYAUTHORITY: {
          if ("layout/activity_authority_0".equals(tag)) {
            return new AuthorityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_authority is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVLOGIN: {
          if ("layout/activity_mv_login_0".equals(tag)) {
            return new ActivityMvLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mv_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVREGISTEREMIL: {
          if ("layout/activity_mv_register_emil_0".equals(tag)) {
            return new ActivityMvRegisteEmilBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mv_register_emil is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVREGISTERPASSWORD: {
          if ("layout/activity_mv_register_password_0".equals(tag)) {
            return new ActivityMvRegistePasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mv_register_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVREGISTERVALIDATE: {
          if ("layout/activity_mv_register_validate_0".equals(tag)) {
            return new ActivityMvRegisteValidateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mv_register_validate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYDEVICESORTING: {
          if ("layout/activity_my_devicesorting_0".equals(tag)) {
            return new DeviceSortingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_devicesorting is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOUDSAVEVIDEOMVLIST: {
          if ("layout/cloud_save_video_mv_list_0".equals(tag)) {
            return new FragmentLiveCloudListMvBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cloud_save_video_mv_list is invalid. Received: " + tag);
        }
        // Example: R.layout.detail_title looks up to 8 and lands here. The tag
        // "layout/detail_title_0" builds DetailTitleBindingImpl; any other tag throws
        // IllegalArgumentException that names the received value.
        case  LAYOUT_DETAILTITLE: {
          if ("layout/detail_title_0".equals(tag)) {
            return new DetailTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detail_title is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOGRIDMV: {
          if ("layout/photo_grid_mv_0".equals(tag)) {
            return new PhotoMvBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for photo_grid_mv is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is not one of the nine handled here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // The match is on the exact string, for example "layout/photo_grid_mv_0" gives
    // R.layout.photo_grid_mv.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup; after that only the tag of views[0] is
    // checked, and only for the nine known layouts.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * A nested holder, so Java builds this table only when convertBrIdToString first uses it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder: each key is the tag one case accepts, and each
   * value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP turns back into that case. Adding a
   * layout means updating this table, that lookup and the switch together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_authority_0", R.layout.activity_authority);
      sKeys.put("layout/activity_mv_login_0", R.layout.activity_mv_login);
      sKeys.put("layout/activity_mv_register_emil_0", R.layout.activity_mv_register_emil);
      sKeys.put("layout/activity_mv_register_password_0", R.layout.activity_mv_register_password);
      sKeys.put("layout/activity_mv_register_validate_0", R.layout.activity_mv_register_validate);
      sKeys.put("layout/activity_my_devicesorting_0", R.layout.activity_my_devicesorting);
      sKeys.put("layout/cloud_save_video_mv_list_0", R.layout.cloud_save_video_mv_list);
      sKeys.put("layout/detail_title_0", R.layout.detail_title);
      sKeys.put("layout/photo_grid_mv_0", R.layout.photo_grid_mv);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 or 1, so unknown ids come back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
}
