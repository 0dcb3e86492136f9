package com.sydalix.hm_cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.sydalix.hm_cloud.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
  private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
      androidx.appcompat.R.style.Theme_AppCompat);
  private final LayoutInflater inflater = LayoutInflater.from(context);

  /** Every view field of the binding is set. */
  private static void assertViewsSet(Object binding) throws IllegalAccessException {
    for (Field f : binding.getClass().getFields()) {
      if (View.class.isAssignableFrom(f.getType()) || ViewBinding.class.isAssignableFrom(f.getType())) {
        assertNotNull(binding.getClass().getSimpleName() + "." + f.getName(), f.get(binding));
      }
    }
  }

  @Test
  public void everyMapperLayoutInflatesToItsBinding() throws Exception {
    for (Map.Entry<String, Integer> e : DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.entrySet()) {
      ViewDataBinding binding = DataBindingUtil.inflate(inflater, e.getValue(), null, false);
      assertNotNull(e.getKey(), binding);
      assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
      assertViewsSet(binding);
    }
    assertEquals(36, DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.size());
  }

  @Test
  public void viewBindingsInflate() throws Exception {
    Class<?>[] classes = {ActivityAppFlutterBinding.class, ActivityGuideControlBinding.class,
        ActivityGuideMaskBinding.class, ActivityWebviewBinding.class, DialogPartyTeammateBinding.class,
        FragmentExitFlowBinding.class, ItemArvhiveOneBtnBinding.class, ItemArvhiveTwoBtnBinding.class,
        ItemHelperViewBinding.class, ItemMapBinding.class, ItemPlayPartyUserBinding.class,
        ViewGameArchiveAutoAndBuyBinding.class, ViewGameArchiveRecommendBinding.class,
        ViewPlayPartyUserBinding.class, ViewVipTryGuideBinding.class};
    for (Class<?> c : classes) {
      Object binding = c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
      assertViewsSet(binding);
    }
  }

  @Test
  public void rootTagMustMatchTheLayout() {
    DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    View view = new FrameLayout(context);
    assertThrows(RuntimeException.class,
        () -> mapper.getDataBinder(null, view, R.layout.dialog_archive));
    view.setTag("layout/view_key_0");
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> mapper.getDataBinder(null, view, R.layout.dialog_archive));
    assertEquals("The tag for dialog_archive is invalid. Received: layout/view_key_0", e.getMessage());
  }
}
