/*
 * Sends a POST whose body bytes and content type are set by the caller, and hands the whole
 * NetworkResponse (status, headers and raw data) to the success listener instead of parsing it
 * into text. Volley calls getBody and getBodyContentType while sending. It then calls
 * parseNetworkResponse, and after that either deliverResponse or deliverError.
 */
package app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class BodyRequest extends Request<NetworkResponse> {
    private final Response.Listener<NetworkResponse> listener;
    private final Response.ErrorListener errorListener;
    private final Map<String, String> params;
    private final byte[] body;
    private final String contentType;

    public BodyRequest(String url, Map<String, String> params, String contentType, byte[] body, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.errorListener = errorListener;
        this.params = params;
        this.contentType = contentType;
        this.body = body;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // Cache headers are taken from the response so the queue can store it. Any exception
            // here becomes a ParseError, which Volley passes to deliverError.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        errorListener.onErrorResponse(volleyError);
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Because getBody is overridden, these params are never encoded into the body by this
        // class. A null map falls back to Volley's default.
        return (params == null) ? super.getParams() : params;
    }
}
