/* Stand-in for the ByteDance AppLog SDK's server config (not served): it holds the domain; nothing is sent. */
package com.bytedance.applog;

public class UriConfig {
    public final String domain;

    private UriConfig(String domain) { this.domain = domain; }

    /** create by domain */
    public static UriConfig a(String domain, String[] extra) { return new UriConfig(domain); }
}
