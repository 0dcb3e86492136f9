/* Stand-in for the ByteDance conversion SDK's config (not served): the four switches the app sets. */
package com.bytedance.ads.convert.config;

public class BDConvertConfig {
    private boolean i, p, m, n;

    public void i(boolean v) { i = v; }
    public void p(boolean v) { p = v; }
    public void m(boolean v) { m = v; }
    public void n(boolean v) { n = v; }

    @Override
    public String toString() { return "i=" + i + " p=" + p + " m=" + m + " n=" + n; }
}
