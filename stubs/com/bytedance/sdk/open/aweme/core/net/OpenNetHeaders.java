/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.core.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OpenNetHeaders {
    public static class Header {
        public final String name, value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }

    }

    public static final OpenNetHeaders empty = new OpenNetHeaders(Collections.emptyList());
    private final List<Header> headerList;

    private OpenNetHeaders(List<Header> headerList) { this.headerList = headerList; }

    public List<Header> getHeaderList() { return headerList; }

    public String getValue(String name) {
        for (Header h : headerList) if (h.name.equalsIgnoreCase(name)) return h.value;
        return null;
    }

    public static class Builder {
        private final List<Header> list = new ArrayList<>();

        public Builder addHeader(String name, String value) {
            list.add(new Header(name, value));
            return this;
        }

        public OpenNetHeaders build() { return new OpenNetHeaders(Collections.unmodifiableList(new ArrayList<>(list))); }
    }
}
