package com.sydalix.sagame.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.sydalix.sagame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawableTextViewTest {
  @Test
  public void sizesFromXmlReachTheirOwnSide() {
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.drawableLeft, "@drawable/hm_placeholder")
        .addAttribute(R.attr.drawableLeftWidth, "10px")
        .addAttribute(R.attr.drawableLeftHeight, "20px")
        .addAttribute(R.attr.drawableTop, "@drawable/hm_placeholder")
        .addAttribute(R.attr.drawableSizeDefault, "30px")
        .build();
    Drawable[] d = new DrawableTextView(RuntimeEnvironment.getApplication(), attrs)
        .getCompoundDrawables();
    assertEquals(10, d[0].getBounds().width());
    assertEquals(20, d[0].getBounds().height());
    assertEquals(30, d[1].getBounds().width());
    assertNull(d[2]);
  }
}
