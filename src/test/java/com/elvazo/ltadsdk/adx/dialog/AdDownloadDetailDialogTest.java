package com.elvazo.ltadsdk.adx.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvazo.ltadsdk.R;
import com.elvazo.ltadsdk.impl.AdCallbackRegistry;
import com.elvazo.ltadsdk.impl.AdItem;
import com.elvazo.ltadsdk.ui.dialog.AdComplianceDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download ad's compliance sheet: the app's details, and its privacy page. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadDetailDialogTest {
    @Test
    public void showsTheAppsDetailsAndOpensThePrivacyPage() throws Exception {
        AdItem ad = new AdItem(new JSONObject().put("actionType", 2).put("appInfo", new JSONObject()
                .put("appName", "Demo Game").put("appVersion", "1.2.3").put("developer", "Demo Studio")
                .put("packageName", "com.example.demo").put("privacyUrl", "http://127.0.0.1/privacy")));
        AdCallbackRegistry.INSTANCE.putLoader(42, ad);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdDownloadDetailDialog.class).putExtra("get_info_key", 42);
        AdDownloadDetailDialog dialog = Robolectric.buildActivity(AdDownloadDetailDialog.class, intent).setup().get();
        assertEquals("Demo Game", ((TextView) dialog.findViewById(R.id.syad_tv_ad_name)).getText().toString());
        assertEquals("版本号：1.2.3", ((TextView) dialog.findViewById(R.id.syad_tv_info)).getText().toString());
        assertEquals("开发者：Demo Studio", ((TextView) dialog.findViewById(R.id.syad_tv_developer)).getText().toString());

        dialog.findViewById(R.id.syad_tv_privacy).performClick();
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AdComplianceDialog.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/privacy", next.getStringExtra("url"));
        Robolectric.buildActivity(AdComplianceDialog.class, next).setup();
    }

    @Test
    public void withoutItsAdTheSheetCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdDownloadDetailDialog.class).putExtra("get_info_key", 43);
        assertTrue(Robolectric.buildActivity(AdDownloadDetailDialog.class, intent).setup().get().isFinishing());
    }
}
