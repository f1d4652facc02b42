/*
 * Wraps the API's deal actions. Each public method builds form parameters and a Gson type for its
 * reply, and post sends them to one address with the action name as the "a" query value. A reply
 * whose code marks success hands its data to the caller's ApiResult. A reply with any other code,
 * or a failed request, shows its message as a toast through the stored context and then calls
 * onFailure. Replies and failures arrive later through the HTTP client's handler callbacks.
 */
package cn.allelin.app.api;

import android.content.Context;

import cn.allelin.app.api.bean.MtCategory;
import cn.allelin.app.api.bean.MtListBean;
import cn.allelin.app.api.interfaces.imp.ApiResult;
import cn.allelin.app.bean.Response;
import cn.allelin.app.common.T;
import cn.allelin.app.https.HttpUtils;
import cn.allelin.app.https.onOKJsonHttpResponseHandler;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class BynApi {
    private final Context context;

    public BynApi(Context context) {
        this.context = context;
    }

    /**
     * post delivers through the one-argument onSuccess, so this adapter passes the id on as both
     * arguments of the two-argument form, which callers must override.
     */
    public void UnionLoginUserID(final ApiResult<String> result) {
        // The empty anonymous subclass keeps the full generic type at runtime, so Gson can build
        // Response<String> rather than a raw map.
        post("unionLoginUserId", new RequestParams(), new TypeToken<Response<String>>() {
        }, new ApiResult<String>() {
            @Override
            public void onSuccess(String userId) {
                result.onSuccess(userId, userId);
            }
        });
    }

    public void MtGetLogLatToCity(String lng, String lat, ApiResult<MtListBean.UserCity> result) {
        post("getLogLatToCity", new RequestParams("lng", lng, "lat", lat), new TypeToken<Response<MtListBean.UserCity>>() {
        }, result);
    }

    public void MtClassList(String cityId, ApiResult<MtCategory> result) {
        post("classList", new RequestParams("city_id", cityId), new TypeToken<Response<MtCategory>>() {
        }, result);
    }

    public void MtList(int page, String sortType, String cid, String lng, String lat, ApiResult<MtListBean> result) {
        // RequestParams takes alternating keys and values; the int page becomes its text form.
        RequestParams params = new RequestParams("page", page, "sort_type", sortType, "cid", cid, "lng", lng, "lat", lat);
        post("list", params, new TypeToken<Response<MtListBean>>() {
        }, result);
    }

    private <D> void post(String action, RequestParams params, TypeToken<Response<D>> type, final ApiResult<D> result) {
        // The action is appended to the query without escaping, so it must be URL-safe.
        HttpUtils.post("http://api.example/app.php?c=Mt&a=" + action, params, new onOKJsonHttpResponseHandler<D>(type) {
            @Override
            public void onSuccess(int statusCode, Response<D> response) {
                if (response.isSuccess()) {
                    result.onSuccess(response.getData());
                } else {
                    // A reply with a non-success code is routed through onFailure, so API errors
                    // and transport errors show the same way; headers and throwable are null on
                    // this path.
                    onFailure(statusCode, null, response.getMsg(), null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                T.showShort(context, responseString);
                result.onFailure();
            }
        });
    }
}
