/*
 * Parses a text HTTP reply into a typed Response with Gson and hands it to the subclass's
 * two-argument onSuccess. Failures are passed on to the text form of onFailure.
 */
package cn.allelin.app.https;

import cn.allelin.app.bean.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class onOKJsonHttpResponseHandler<T> extends TextHttpResponseHandler {
    private final TypeToken<Response<T>> type;

    public onOKJsonHttpResponseHandler(TypeToken<Response<T>> type) {
        this.type = type;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The TypeToken supplies the full generic type, e.g. Response<MtListBean>; a body that is
        // not valid JSON makes fromJson throw here.
        onSuccess(statusCode, new Gson().<Response<T>>fromJson(responseString, type.getType()));
    }

    /** A request that got no answer fails with its error's text in place of the answer's. */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        // The body bytes are decoded with the handler's charset; when the request got no body, the
        // text falls back below.
        String responseString = getResponseString(responseBytes, getCharset());
        onFailure(statusCode, headers, responseString != null ? responseString : String.valueOf(throwable), throwable);
    }

    public abstract void onSuccess(int statusCode, Response<T> response);
}
