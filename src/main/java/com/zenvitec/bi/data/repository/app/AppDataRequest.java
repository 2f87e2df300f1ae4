/*
 * Defines a Volley POST request to the init_sdk endpoint under the BASE domain. It sends the app
 * id as a form parameter, plus the event guid when one is known, and turns the JSON reply into an
 * AppData object with Gson. Volley calls getParams to build the body and parseNetworkResponse to
 * decode the reply. It then calls deliverResponse with the parsed result, which forwards it to the
 * listener given at construction.
 */
package com.zenvitec.bi.data.repository.app;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zenvitec.bi.data.model.AppData;
import com.zenvitec.lib.endpoint.ServerDomain;
import com.zenvitec.lib.endpoint.ServerUrlSettings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AppDataRequest extends Request<AppData> {

    private final String eventGuid;
    private final String appId;
    private final Response.Listener<AppData> listener;

    public AppDataRequest(
            String appId,
            String eventGuid,
            Response.Listener<AppData> listener,
            Response.ErrorListener errorListener) {
        super(
                Method.POST,
                ServerUrlSettings.get(ServerDomain.BASE, "/api/init_sdk").getUrl(),
                errorListener
        );
        this.listener = listener;
        this.appId = appId;
        this.eventGuid = eventGuid;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        // A null guid is left out rather than sent, so such a request carries only app_id.
        if (eventGuid != null) {
            params.put("event_guid", eventGuid);
        }

        return params;
    }

    @Override
    protected Response<AppData> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset from the Content-Type header; HttpHeaderParser
            // falls back to ISO-8859-1 when the header names none.
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(
                    new Gson().fromJson(json, AppData.class),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Every parse failure, including a Gson class mismatch, becomes a ParseError that
            // reaches the error listener instead of an exception escaping.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        } catch (IncompatibleClassChangeError error) {
            return Response.error(new ParseError(error));
        }
    }

    @Override
    protected void deliverResponse(AppData response) {
        listener.onResponse(response);
    }
}
