/* Stand-in for the device_identity plugin's native helper (not served): the OAID comes from the phone maker's
   identifier service, which this device lacks, so the id is "" as on a phone without one. */
package net.niuxiaoer.device_identity;

import android.content.Context;

public class DeviceIdentityUtil {
    private final Context context;

    public DeviceIdentityUtil(Context context) { this.context = context; }

    /** getOAID */
    public String c() { return ""; }
}
