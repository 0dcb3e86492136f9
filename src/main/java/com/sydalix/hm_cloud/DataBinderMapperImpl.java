/*
 * Turns a layout resource id plus an inflated root view into the matching generated binding object
 * for the 36 layouts listed here, and turns tag strings back into resource ids. Two static tables
 * are filled once when the class loads: INTERNAL_LAYOUT_ID_LOOKUP maps resource ids to the small
 * local ids used by the switch in getDataBinder, and InnerLayoutIdLookup maps root tags back to
 * resource ids for getLayoutId. getDataBinder first converts the resource id to a local id, then
 * checks the view's tag against the expected string before constructing a binding.
 * collectDependencies adds the library's own mapper, and instances keep no state of their own.
 */
package com.sydalix.hm_cloud;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydalix.hm_cloud.databinding.ActivityGameBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogAdWatchBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogArchiveBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogArchivePayBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogCommonAppBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogControllerTypeBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogEditControllerNameBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogErrorHelperBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogGameErrorBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogGameRestartBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogGameToastBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogNoOperateOfflineBindingImpl;
import com.sydalix.hm_cloud.databinding.DialogShareBindingImpl;
import com.sydalix.hm_cloud.databinding.ItemKeyboardBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewAddGamepadKeyBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewAddKeyboardKeyBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewCombineKeyBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewContainerItemKeyBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewContainerKeyBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewControllerEditBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewEditCombineKeyBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewEditContainerKeyBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewEditKeyBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewEditRouletteKeyBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewExitNoticeBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewGameArchiveBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewGameControllerBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewGameHelperBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewGameNoticeBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewGameSettingsBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewKeyBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewKeyEditBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewKeyboardListBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewLoadingBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewProgressErrorBindingImpl;
import com.sydalix.hm_cloud.databinding.ViewProgressLoadingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding or renaming a layout means touching three places in step: a put in the static block, a
 * case in the switch of getDataBinder, and a put in InnerLayoutIdLookup. If one of them is
 * skipped, the lookups disagree. A missing sparse entry makes getDataBinder return null. A missing
 * switch case also falls through to null. A tag string that differs between the switch and
 * InnerLayoutIdLookup makes getDataBinder throw IllegalArgumentException for views that
 * getLayoutId still recognizes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 36 and must stay unique and above zero. SparseIntArray.get returns 0
   * for a missing key, so 0 has to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYGAME = 1;

  private static final int LAYOUT_DIALOGADWATCH = 2;

  private static final int LAYOUT_DIALOGARCHIVE = 3;

  private static final int LAYOUT_DIALOGARCHIVEPAY = 4;

  private static final int LAYOUT_DIALOGCOMMONAPP = 5;

  private static final int LAYOUT_DIALOGEDITCONTROLLERNAME = 6;

  private static final int LAYOUT_DIALOGERRORHELPER = 7;

  private static final int LAYOUT_DIALOGGAMEERROR = 8;

  private static final int LAYOUT_DIALOGGAMERESTART = 9;

  private static final int LAYOUT_DIALOGGAMETOAST = 10;

  private static final int LAYOUT_DIALOGNOOPERATEOFFLINE = 11;

  private static final int LAYOUT_DIALOGSHARE = 12;

  private static final int LAYOUT_ITEMKEYBOARD = 13;

  private static final int LAYOUT_VIEWADDGAMEPADKEY = 14;

  private static final int LAYOUT_VIEWADDKEYBOARDKEY = 15;

  private static final int LAYOUT_VIEWCOMBINEKEY = 16;

  private static final int LAYOUT_VIEWCONTAINERITEMKEY = 17;

  private static final int LAYOUT_VIEWCONTAINERKEY = 18;

  private static final int LAYOUT_VIEWCONTROLLEREDIT = 19;

  private static final int LAYOUT_VIEWEDITCOMBINEKEY = 20;

  private static final int LAYOUT_VIEWEDITCONTAINERKEY = 21;

  private static final int LAYOUT_VIEWEDITKEY = 22;

  private static final int LAYOUT_VIEWEDITROULETTEKEY = 23;

  private static final int LAYOUT_VIEWGAMEARCHIVE = 24;

  private static final int LAYOUT_VIEWGAMECONTROLLER = 25;

  private static final int LAYOUT_VIEWGAMEHELPER = 26;

  private static final int LAYOUT_VIEWGAMENOTICE = 27;

  private static final int LAYOUT_VIEWGAMESETTINGS = 28;

  private static final int LAYOUT_VIEWKEY = 29;

  /**
   * Declared out of numeric order with the next constant (31 before 30). Only distinct positive
   * values matter, because the switch and the static block refer to the constants by name.
   */
  private static final int LAYOUT_VIEWKEYBOARDLIST = 31;

  private static final int LAYOUT_VIEWKEYEDIT = 30;

  private static final int LAYOUT_VIEWLOADING = 32;

  private static final int LAYOUT_VIEWPROGRESSERROR = 33;

  private static final int LAYOUT_VIEWPROGRESSLOADING = 34;

  /**
   * The last two ids come after the view layouts in numbering. They are only switch keys, so their
   * order has no tie to the order of the resource ids.
   */
  private static final int LAYOUT_DIALOGCONTROLLERTYPE = 35;

  private static final int LAYOUT_VIEWEXITNOTICE = 36;

  /**
   * Sized for the 36 layouts put below, so filling it never grows the backing arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Keys are the generated R.layout resource ids and values are the local ids above.
    // SparseIntArray keeps its keys sorted, so the order of these puts does not matter. For
    // example, get(R.layout.view_key) yields 29, while any resource id not put here yields 0 and
    // is treated as foreign.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game, LAYOUT_ACTIVITYGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ad_watch, LAYOUT_DIALOGADWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_archive, LAYOUT_DIALOGARCHIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_archive_pay, LAYOUT_DIALOGARCHIVEPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_app, LAYOUT_DIALOGCOMMONAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_controller_name, LAYOUT_DIALOGEDITCONTROLLERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_error_helper, LAYOUT_DIALOGERRORHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_error, LAYOUT_DIALOGGAMEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_restart, LAYOUT_DIALOGGAMERESTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_toast, LAYOUT_DIALOGGAMETOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_no_operate_offline, LAYOUT_DIALOGNOOPERATEOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_keyboard, LAYOUT_ITEMKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_add_gamepad_key, LAYOUT_VIEWADDGAMEPADKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_add_keyboard_key, LAYOUT_VIEWADDKEYBOARDKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_combine_key, LAYOUT_VIEWCOMBINEKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_container_item_key, LAYOUT_VIEWCONTAINERITEMKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_container_key, LAYOUT_VIEWCONTAINERKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_controller_edit, LAYOUT_VIEWCONTROLLEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_edit_combine_key, LAYOUT_VIEWEDITCOMBINEKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_edit_container_key, LAYOUT_VIEWEDITCONTAINERKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_edit_key, LAYOUT_VIEWEDITKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_edit_roulette_key, LAYOUT_VIEWEDITROULETTEKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_game_archive, LAYOUT_VIEWGAMEARCHIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_game_controller, LAYOUT_VIEWGAMECONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_game_helper, LAYOUT_VIEWGAMEHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_game_notice, LAYOUT_VIEWGAMENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_game_settings, LAYOUT_VIEWGAMESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_key, LAYOUT_VIEWKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_key_edit, LAYOUT_VIEWKEYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_keyboard_list, LAYOUT_VIEWKEYBOARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_loading, LAYOUT_VIEWLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_progress_error, LAYOUT_VIEWPROGRESSERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_progress_loading, LAYOUT_VIEWPROGRESSLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_controller_type, LAYOUT_DIALOGCONTROLLERTYPE);
    // Brings the table to 36 entries, matching the capacity it was created with.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_exit_notice, LAYOUT_VIEWEXITNOTICE);
  }

  /**
   * Returns a single mapper from the data binding library's baseAdapters package. A merged mapper
   * can then also resolve bindings that this class does not know, and for which it returns null.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 because exactly one dependency is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The only key in InnerBrLookup.sKeys is 0, so 0 gives "_all" and every other id gives null
    // from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Resolves one root view. An unknown layoutId gives null. A known layoutId with a null tag
   * throws RuntimeException. A known layoutId with the wrong tag throws IllegalArgumentException.
   * Only a known layoutId whose root tag exactly equals "layout/<name>_0" produces a new binding
   * built from the component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key comes back as 0 from SparseIntArray, so layouts from other modules land here
    // as 0 and skip straight to the null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. A foreign layout with an
      // untagged view therefore returns null instead of throwing.
      final Object tag = view.getTag();
      // A null tag on one of these layouts means the view was not inflated with a generated root
      // tag. This raises a RuntimeException rather than returning null, so the caller does not
      // fall back to another mapper.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: an exact String.equals against a fixed tag, then
      // construction of the binding, otherwise an IllegalArgumentException that names the layout
      // and shows the received tag. Example: layoutId R.layout.dialog_share gives local id 12, so
      // the tag must equal "layout/dialog_share_0", and DialogShareBindingImpl is built from
      // component and view.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGAME: {
          // The literal is the receiver of equals, so a non-String tag simply fails the comparison
          // and reaches the throw instead of a ClassCastException.
          if ("layout/activity_game_0".equals(tag)) {
            return new ActivityGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADWATCH: {
          if ("layout/dialog_ad_watch_0".equals(tag)) {
            return new DialogAdWatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad_watch is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGARCHIVE: {
          if ("layout/dialog_archive_0".equals(tag)) {
            return new DialogArchiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_archive is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGARCHIVEPAY: {
          if ("layout/dialog_archive_pay_0".equals(tag)) {
            return new DialogArchivePayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_archive_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONAPP: {
          if ("layout/dialog_common_app_0".equals(tag)) {
            return new DialogCommonAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITCONTROLLERNAME: {
          if ("layout/dialog_edit_controller_name_0".equals(tag)) {
            return new DialogEditControllerNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_controller_name is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGERRORHELPER: {
          if ("layout/dialog_error_helper_0".equals(tag)) {
            return new DialogErrorHelperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error_helper is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMEERROR: {
          if ("layout/dialog_game_error_0".equals(tag)) {
            return new DialogGameErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMERESTART: {
          if ("layout/dialog_game_restart_0".equals(tag)) {
            return new DialogGameRestartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_restart is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMETOAST: {
          if ("layout/dialog_game_toast_0".equals(tag)) {
            return new DialogGameToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_toast is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOOPERATEOFFLINE: {
          if ("layout/dialog_no_operate_offline_0".equals(tag)) {
            return new DialogNoOperateOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_no_operate_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARE: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new DialogShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEYBOARD: {
          if ("layout/item_keyboard_0".equals(tag)) {
            return new ItemKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADDGAMEPADKEY: {
          if ("layout/view_add_gamepad_key_0".equals(tag)) {
            return new ViewAddGamepadKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_add_gamepad_key is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADDKEYBOARDKEY: {
          if ("layout/view_add_keyboard_key_0".equals(tag)) {
            return new ViewAddKeyboardKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_add_keyboard_key is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMBINEKEY: {
          if ("layout/view_combine_key_0".equals(tag)) {
            return new ViewCombineKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_combine_key is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTAINERITEMKEY: {
          if ("layout/view_container_item_key_0".equals(tag)) {
            return new ViewContainerItemKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_container_item_key is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTAINERKEY: {
          if ("layout/view_container_key_0".equals(tag)) {
            return new ViewContainerKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_container_key is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTROLLEREDIT: {
          if ("layout/view_controller_edit_0".equals(tag)) {
            return new ViewControllerEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_controller_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEDITCOMBINEKEY: {
          if ("layout/view_edit_combine_key_0".equals(tag)) {
            return new ViewEditCombineKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_edit_combine_key is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEDITCONTAINERKEY: {
          if ("layout/view_edit_container_key_0".equals(tag)) {
            return new ViewEditContainerKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_edit_container_key is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEDITKEY: {
          if ("layout/view_edit_key_0".equals(tag)) {
            return new ViewEditKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_edit_key is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEDITROULETTEKEY: {
          if ("layout/view_edit_roulette_key_0".equals(tag)) {
            return new ViewEditRouletteKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_edit_roulette_key is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGAMEARCHIVE: {
          if ("layout/view_game_archive_0".equals(tag)) {
            return new ViewGameArchiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_game_archive is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGAMECONTROLLER: {
          if ("layout/view_game_controller_0".equals(tag)) {
            return new ViewGameControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_game_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGAMEHELPER: {
          if ("layout/view_game_helper_0".equals(tag)) {
            return new ViewGameHelperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_game_helper is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGAMENOTICE: {
          if ("layout/view_game_notice_0".equals(tag)) {
            return new ViewGameNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_game_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGAMESETTINGS: {
          if ("layout/view_game_settings_0".equals(tag)) {
            return new ViewGameSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_game_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKEY: {
          if ("layout/view_key_0".equals(tag)) {
            return new ViewKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_key is invalid. Received: " + tag);
        }
        // Local id 30 is matched here before 31 below. The order of the switch cases has no effect
        // on which case runs.
        case  LAYOUT_VIEWKEYEDIT: {
          if ("layout/view_key_edit_0".equals(tag)) {
            return new ViewKeyEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_key_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKEYBOARDLIST: {
          if ("layout/view_keyboard_list_0".equals(tag)) {
            return new ViewKeyboardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_keyboard_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADING: {
          if ("layout/view_loading_0".equals(tag)) {
            return new ViewLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROGRESSERROR: {
          if ("layout/view_progress_error_0".equals(tag)) {
            return new ViewProgressErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_progress_error is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROGRESSLOADING: {
          if ("layout/view_progress_loading_0".equals(tag)) {
            return new ViewProgressLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_progress_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTROLLERTYPE: {
          if ("layout/dialog_controller_type_0".equals(tag)) {
            return new DialogControllerTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_controller_type is invalid. Received: " + tag);
        }
        // Last case. Every local id from 1 to 36 has exactly one case, so a positive
        // localizedLayoutId always either returns a binding or throws.
        case  LAYOUT_VIEWEXITNOTICE: {
          if ("layout/view_exit_notice_0".equals(tag)) {
            return new ViewExitNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_exit_notice is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Null here tells a
    // merged mapper that this module does not own the layout.
    return null;
  }

  /**
   * Inverse of the tag checks in getDataBinder. It gives the full R.layout resource id for a known
   * tag, not the local 1 to 36 id, and gives 0 for a null or unknown tag. Example:
   * "layout/view_key_0" gives R.layout.view_key.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 early for a null tag instead of passing null into the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for layouts inflated as several root views. A null or empty array gives null. For a
   * known layout, only views[0] must carry a tag, and a missing tag throws RuntimeException. No
   * binding is constructed on any path, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same sparse lookup as the single-view overload, so unknown resource ids again
    // become 0 and skip the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the remaining views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps binding property ids to names for convertBrIdToString. It holds one entry, and the
   * private constructor keeps it a pure static holder.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 1 matches the single put in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is paired with "_all", the only property name this lookup can return.
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  /**
   * Backs getLayoutId with a String-to-resource-id map. Each key must equal, character for
   * character, the tag compared in the getDataBinder case for the same layout. The private
   * constructor keeps it a static holder.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Initial capacity 36 matches the number of entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Values are R.layout resource ids, the same keys used in INTERNAL_LAYOUT_ID_LOOKUP. Running
      // a tag through getLayoutId and then getDataBinder therefore reaches the matching switch
      // case.
      sKeys.put("layout/activity_game_0", com.sydalix.hm_cloud.R.layout.activity_game);
      sKeys.put("layout/dialog_ad_watch_0", com.sydalix.hm_cloud.R.layout.dialog_ad_watch);
      sKeys.put("layout/dialog_archive_0", com.sydalix.hm_cloud.R.layout.dialog_archive);
      sKeys.put("layout/dialog_archive_pay_0", com.sydalix.hm_cloud.R.layout.dialog_archive_pay);
      sKeys.put("layout/dialog_common_app_0", com.sydalix.hm_cloud.R.layout.dialog_common_app);
      sKeys.put("layout/dialog_edit_controller_name_0", com.sydalix.hm_cloud.R.layout.dialog_edit_controller_name);
      sKeys.put("layout/dialog_error_helper_0", com.sydalix.hm_cloud.R.layout.dialog_error_helper);
      sKeys.put("layout/dialog_game_error_0", com.sydalix.hm_cloud.R.layout.dialog_game_error);
      sKeys.put("layout/dialog_game_restart_0", com.sydalix.hm_cloud.R.layout.dialog_game_restart);
      sKeys.put("layout/dialog_game_toast_0", com.sydalix.hm_cloud.R.layout.dialog_game_toast);
      sKeys.put("layout/dialog_no_operate_offline_0", com.sydalix.hm_cloud.R.layout.dialog_no_operate_offline);
      sKeys.put("layout/dialog_share_0", com.sydalix.hm_cloud.R.layout.dialog_share);
      sKeys.put("layout/item_keyboard_0", com.sydalix.hm_cloud.R.layout.item_keyboard);
      sKeys.put("layout/view_add_gamepad_key_0", com.sydalix.hm_cloud.R.layout.view_add_gamepad_key);
      sKeys.put("layout/view_add_keyboard_key_0", com.sydalix.hm_cloud.R.layout.view_add_keyboard_key);
      sKeys.put("layout/view_combine_key_0", com.sydalix.hm_cloud.R.layout.view_combine_key);
      sKeys.put("layout/view_container_item_key_0", com.sydalix.hm_cloud.R.layout.view_container_item_key);
      sKeys.put("layout/view_container_key_0", com.sydalix.hm_cloud.R.layout.view_container_key);
      sKeys.put("layout/view_controller_edit_0", com.sydalix.hm_cloud.R.layout.view_controller_edit);
      sKeys.put("layout/view_edit_combine_key_0", com.sydalix.hm_cloud.R.layout.view_edit_combine_key);
      sKeys.put("layout/view_edit_container_key_0", com.sydalix.hm_cloud.R.layout.view_edit_container_key);
      sKeys.put("layout/view_edit_key_0", com.sydalix.hm_cloud.R.layout.view_edit_key);
      sKeys.put("layout/view_edit_roulette_key_0", com.sydalix.hm_cloud.R.layout.view_edit_roulette_key);
      sKeys.put("layout/view_game_archive_0", com.sydalix.hm_cloud.R.layout.view_game_archive);
      sKeys.put("layout/view_game_controller_0", com.sydalix.hm_cloud.R.layout.view_game_controller);
      sKeys.put("layout/view_game_helper_0", com.sydalix.hm_cloud.R.layout.view_game_helper);
      sKeys.put("layout/view_game_notice_0", com.sydalix.hm_cloud.R.layout.view_game_notice);
      sKeys.put("layout/view_game_settings_0", com.sydalix.hm_cloud.R.layout.view_game_settings);
      sKeys.put("layout/view_key_0", com.sydalix.hm_cloud.R.layout.view_key);
      sKeys.put("layout/view_key_edit_0", com.sydalix.hm_cloud.R.layout.view_key_edit);
      sKeys.put("layout/view_keyboard_list_0", com.sydalix.hm_cloud.R.layout.view_keyboard_list);
      sKeys.put("layout/view_loading_0", com.sydalix.hm_cloud.R.layout.view_loading);
      sKeys.put("layout/view_progress_error_0", com.sydalix.hm_cloud.R.layout.view_progress_error);
      sKeys.put("layout/view_progress_loading_0", com.sydalix.hm_cloud.R.layout.view_progress_loading);
      sKeys.put("layout/dialog_controller_type_0", com.sydalix.hm_cloud.R.layout.dialog_controller_type);
      // The 36th entry, so the map holds exactly as many tags as there are switch cases.
      sKeys.put("layout/view_exit_notice_0", com.sydalix.hm_cloud.R.layout.view_exit_notice);
    }

    private InnerLayoutIdLookup() {}
  }
}
