package com.sydalix.sagame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydalix.sagame.databinding.ActivityDialogExampleBinding;
import com.sydalix.sagame.databinding.ActivityMainBinding;
import com.sydalix.sagame.databinding.ActivityWebviewBinding;
import com.sydalix.sagame.databinding.DialogMyBinding;
import com.sydalix.sagame.databinding.ItemFloatingBinding;
import com.sydalix.sagame.databinding.SplashScreenBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SagameBindingLayoutsTest {
  private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
      androidx.appcompat.R.style.Theme_AppCompat);
  private final LayoutInflater inflater = LayoutInflater.from(context);

  private static void assertViewsSet(Object binding) throws IllegalAccessException {
    for (Field f : binding.getClass().getFields()) {
      if (View.class.isAssignableFrom(f.getType())) {
        assertNotNull(binding.getClass().getSimpleName() + "." + f.getName(), f.get(binding));
      }
    }
  }

  @Test
  public void appLayoutsInflateToTheirBindings() throws Exception {
    for (int layout : DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.values()) {
      ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
      assertViewsSet(binding);
    }
    assertTrue(DataBindingUtil.inflate(inflater, R.layout.activity_webview, null, false)
        instanceof ActivityWebviewBinding);
    // the app's mapper hands the hm_cloud layouts on to hm_cloud's mapper
    assertTrue(DataBindingUtil.inflate(inflater, R.layout.view_key, null, false)
        instanceof com.sydalix.hm_cloud.databinding.ViewKeyBinding);
    assertViewsSet(ActivityDialogExampleBinding.inflate(inflater));
    assertViewsSet(ActivityMainBinding.inflate(inflater));
    assertViewsSet(DialogMyBinding.inflate(inflater));
    assertViewsSet(ItemFloatingBinding.inflate(inflater));
    assertViewsSet(SplashScreenBinding.inflate(inflater));
  }
}
