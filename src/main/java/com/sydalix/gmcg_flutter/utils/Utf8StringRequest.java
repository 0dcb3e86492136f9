/*
 * Volley string request that decodes response bodies with the charset named in Content-Type,
 * falling back to UTF-8 when none is given. parseNetworkResponse calls parseCharset, decodes the
 * bytes and attaches cache headers parsed from the response. An unknown charset name becomes a
 * ParseError for the error listener.
 */
package com.sydalix.gmcg_flutter.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class Utf8StringRequest extends StringRequest {

    public Utf8StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }


    public final String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (String param : params) {
                // The first parameter starting with "charset" wins: "text/html; charset=GBK"
                // yields "GBK". Without an '=', indexOf gives -1, so the whole trimmed parameter
                // is returned.
                if (param.trim().startsWith("charset")) {
                    return param.substring(param.indexOf('=') + 1).trim();
                }
            }
        }

        // Null when the header is missing or has no charset parameter.
        return null;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        String charset = parseCharset(response.headers);
        if (charset == null) {
            // UTF-8 replaces the base class's default charset when the server names none.
            charset = "utf-8";
        }

        try {
            parsed = new String(response.data, charset);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
