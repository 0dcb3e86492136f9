/*
 * Maps this module's four data-binding layouts to their generated binding classes. A layout
 * resource id is first turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The view's
 * tag must then equal that layout's "layout/<name>_0" string before the matching binding is built.
 * getLayoutId runs the other direction, from tag to resource id, and convertBrIdToString turns
 * binding ids into names. Anything not handled here returns 0 or null.
 */
package com.sydalix.sagame;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydalix.sagame.databinding.ActivityWebviewBindingImpl;
import com.sydalix.sagame.databinding.CustomerServiceBindingImpl;
import com.sydalix.sagame.databinding.DialogAgreementBindingImpl;
import com.sydalix.sagame.databinding.ExternalPermissionNoticeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Routes this module's binding layouts to their binding classes; the other layouts come from the
 * mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not this module's.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMERSERVICE = 1;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 2;

  private static final int LAYOUT_DIALOGAGREEMENT = 3;

  private static final int LAYOUT_DIALOGEXTERNALPERMISSIONNOTICE = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customer_service, LAYOUT_ACTIVITYCUSTOMERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_agreement, LAYOUT_DIALOGAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_external_permission_notice, LAYOUT_DIALOGEXTERNALPERMISSIONNOTICE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sydalix.hm_cloud.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all", the only entry; any other id gives null from the SparseArray.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout not in the lookup gives 0 and null, so the dependency mappers resolve it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag check comes before the switch, so a known layout with an untagged view fails with
      // "view must have a tag" instead of the per-layout message.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYCUSTOMERSERVICE: {
          // Example: R.layout.activity_customer_service maps to 1, and its view must carry the tag
          // "layout/activity_customer_service_0"; a tag such as
          // "layout/activity_customer_service_1" throws IllegalArgumentException rather than
          // returning null.
          if ("layout/activity_customer_service_0".equals(tag)) {
            return new CustomerServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_service is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGAGREEMENT: {
          if ("layout/dialog_agreement_0".equals(tag)) {
            return new DialogAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agreement is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGEXTERNALPERMISSIONNOTICE: {
          if ("layout/dialog_external_permission_notice_0".equals(tag)) {
            return new ExternalPermissionNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_external_permission_notice is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map; an unknown tag also yields 0 because the
    // boxed lookup is null.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/dialog_agreement_0" returns R.layout.dialog_agreement, which getDataBinder
    // then maps to local id 3.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId != null ? layoutId.intValue() : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-view bindings are never built here: for a known layout an untagged first view throws,
    // and otherwise the result is always null.
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public static class InnerLayoutIdLookup {
    /**
     * Maps each tag to its layout resource id, sized for the four entries; it must hold the same
     * tags that getDataBinder compares against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_customer_service_0", com.sydalix.sagame.R.layout.activity_customer_service);
      sKeys.put("layout/activity_webview_0", com.sydalix.sagame.R.layout.activity_webview);
      sKeys.put("layout/dialog_agreement_0", com.sydalix.sagame.R.layout.dialog_agreement);
      sKeys.put("layout/dialog_external_permission_notice_0", com.sydalix.sagame.R.layout.dialog_external_permission_notice);
    }

    private InnerLayoutIdLookup() {
    }
  }

  public static class InnerBrLookup {
    /**
     * Maps BR ids to property names, mirroring BR._all = 0.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }
}
