/*
 * A string request whose body is the text held by the owning ApiCall, sent with an XML content
 * type. api.body is read when Volley asks for the body at send time, not when the request is
 * constructed.
 */
package app.net;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

class XmlRequest extends StringRequest {
    final ApiCall api;

    XmlRequest(ApiCall api, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.api = api;
    }

    @Override
    public byte[] getBody() {
        byte[] body = null;

        // A null or empty body gives null, so no body is written. A non-empty body is encoded with
        // the request's params encoding.
        if (!TextUtils.isEmpty(api.body))

            try {
                body = api.body.getBytes(getParamsEncoding());
            } catch (UnsupportedEncodingException uee) {
                throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), uee);
            }

        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/xml; charset=" + getParamsEncoding();
    }
}
