/*
 * Builds and sends Volley JSON requests that carry a separately signed parameter string. The
 * nested Builder collects the URL, parameters, listeners, HTTP method, option and retry policy.
 * build() checks them and hands them to the client constructor. sendRequest and sendOpenRequest
 * run the same fixed sequence: createSignedBody produces the signed string, buildParams chooses
 * the body, buildRequest wraps both in a SignedJsonRequest, and the result is added to the shared
 * queue. Responses and errors reach the caller's listeners only through handleResponse and
 * handleError.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyridor.yun.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名接口请求客户端
 * 自动处理签名、请求构建、队列管理
 */
public class SignedApiClient {
    public static final String TAG = StringResources.decode("");

    /**
     * After Builder.build this is never null, because build substitutes an empty JSONObject; a
     * client constructed directly from an unbuilt Builder gets no such default.
     */
    public JSONObject params;
    /**
     * Takes precedence over params in buildParams, but only when it is non-null and has at least
     * one element.
     */
    public JSONArray paramsArray;
    @NonNull
    public String url;
    public Response.Listener<JSONObject> listener;
    public Response.ErrorListener errorListener;
    public Context context;
    /**
     * When null, buildRequest falls back to a 10000 ms timeout, one retry and a backoff multiplier
     * of 1.0.
     */
    public DefaultRetryPolicy retryPolicy;
    public RequestQueue queue;
    /**
     * A Volley Request.Method constant; it is POST unless the builder set another value.
     */
    public int method;
    /**
     * Passed unchanged to SignedJsonRequest; the builder default is 0.
     */
    public int option;

    /**
     * Copies every builder field through the Builder's static getters and does no validation
     * itself; the null-URL check and the params default happen in Builder.build.
     */
    public SignedApiClient(Builder builder) {
        this.params = Builder.getParams(builder);
        this.paramsArray = Builder.getParamsArray(builder);
        this.url = Builder.getUrl(builder);
        this.listener = Builder.getListener(builder);
        this.errorListener = Builder.getErrorListener(builder);
        this.context = Builder.getContext(builder);
        this.retryPolicy = Builder.getRetryPolicy(builder);
        this.queue = Builder.getQueue(builder);
        this.method = Builder.getMethod(builder);
        this.option = Builder.getOption(builder);
    }

    /**
     * 统一响应处理，转发给响应监听器
     */
    private void handleResponse(String signData, JSONObject response) {
        StringResources.decode("");
        // Concatenates the method, URL, params (empty text when null), the signed string and the
        // response text in that order.
        String logMsg = StringResources.decode("") +
                StringResources.decode("") + method +
                StringResources.decode("") + this.url +
                StringResources.decode("") + (this.params != null ? this.params.toString() : "") +
                StringResources.decode("") + signData +
                StringResources.decode("") + (response != null ? response.toString() : "");
        StringResources.decode("");

        // With no listener set, a successful response is dropped without notice.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * 统一错误处理，转发给错误监听器
     */
    private void handleError(String signData, VolleyError error) {
        StringResources.decode("");
        // The error part uses getMessage(), and becomes empty text when the error itself is null.
        String logMsg = StringResources.decode("") +
                StringResources.decode("") + method +
                StringResources.decode("") + this.url +
                StringResources.decode("") + (this.params != null ? this.params.toString() : "") +
                StringResources.decode("") + signData +
                StringResources.decode("") + (error != null ? error.getMessage() : "");
        StringResources.decode("");

        // With no error listener set, failures are dropped without notice.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * 创建构建器
     */
    public static Builder builder(Context context) {

        // Takes the request queue for this context from QueueProvider; Builder.create can be
        // called directly to supply a different queue.
        return Builder.create(context, QueueProvider.getRequestQueue(context));
    }

    /**
     * 构建并获取 Request 对象，不自动添加到队列
     * 注意：此方法不会自动签名，需要外部处理
     */
    public Request<?> buildRequest(String signData, JSONObject body) {
        // Both callbacks capture signData, so the handlers report the same signed string that was
        // attached to this request.
        SignedJsonRequest request =
                new SignedJsonRequest(method, url, body, signData, response -> handleResponse(signData, response)
                , error -> handleError(signData, error),option);
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // 设置默认重试策略：10秒超时，重试1次，退避倍数1.0
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }

        StringResources.decode("");
        // Unlike buildParams, this shows a non-null paramsArray even when it is empty; for an
        // empty array buildParams falls back to params.
        String logMsg = StringResources.decode("") +
                StringResources.decode("") + method +
                StringResources.decode("") + url +
                StringResources.decode("") + (paramsArray != null ? paramsArray.toString() :
                (params != null ? params.toString() : "")) +
                StringResources.decode("") + signData;
        StringResources.decode("");


        return request;
    }

    /**
     * 发起请求，自动签名
     */
    public final void sendRequest() {
        // A JSONException thrown while signing stops execution before queue.add, so nothing is
        // sent and neither listener is called; the exception is only printed.
        try {
            // 签名请求体
            String signData = createSignedBody(false);
            // 构建请求体
            JSONObject requestBody = buildParams();
            // 构建请求
            Request request = buildRequest(signData, requestBody);
            // The request is not sent here; Volley dispatches it asynchronously and calls the
            // wrapped listeners later.
            queue.add(request);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开放接口，发起请求，使用开放签名
     */
    public final void sendOpenRequest() {
        // Identical to sendRequest except that the open signing variant is chosen through
        // createSignedBody(true).
        try {
            // 处理请求参数
            String signData = createSignedBody(true);
            // 构建请求体
            JSONObject requestBody = buildParams();
            // 构建请求
            Request request = buildRequest(signData, requestBody);

            queue.add(request);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 签名并序列化请求体
     *
     * @param isOpenSign 是否开放接口
     * @return 签名后的完整请求体 JSON 字符串
     */
    public String createSignedBody(boolean isOpenSign) throws JSONException {
        // The timestamp is inserted before signing, so it is part of the signed input and each
        // call produces a fresh signature.
        JSONObject requestParams = RequestParams.buildBaseParams(context);
        requestParams.put(StringResources.decode(""), System.currentTimeMillis());
        String sign = isOpenSign ? EncodeUtils.generateOpenSign(requestParams) : EncodeUtils.generateSign(requestParams);
        // The sign is added after it has been computed, so it is not part of its own input;
        // ParamsProcessor.process then runs on the object that already contains the sign.
        requestParams.put(StringResources.decode(""), sign);
        ParamsProcessor.process(requestParams);

        // This string travels as the separate signData argument of SignedJsonRequest, not as the
        // JSON body built by buildParams.
        return requestParams.toString();
    }

    /**
     * 按优先级构建参数体
     * 优先级：非空的 paramsArray > params
     */
    public JSONObject buildParams() {
        // For example, an array of length 2 goes through fromArray, while an empty or null array
        // goes through fromObject(params).
        return (paramsArray != null && paramsArray.length() > 0)
                ? RequestParams.fromArray(paramsArray)
                : RequestParams.fromObject(params);
    }

    /**
     * 使用 Builder 模式构建 SignedApiClient
     */
    public static class Builder {
        private JSONObject params;
        private JSONArray paramsArray;
        private String url;
        private Response.Listener<JSONObject> listener;
        private Response.ErrorListener errorListener;
        private Context context;
        private RequestQueue queue;
        private DefaultRetryPolicy retryPolicy;
        // 默认请求方式为 POST
        private int method = Request.Method.POST;
        /**
         * Default value for the option that is forwarded unchanged to SignedJsonRequest.
         */
        private int option = 0;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * The private constructor makes this method the only way to obtain a Builder outside the
         * class; it stores the given queue as is.
         */
        public static Builder create(Context context, RequestQueue queue) {
            Builder builder = new Builder(context);
            builder.queue = queue;
            return builder;
        }

        /**
         * These static getters let the SignedApiClient constructor read the Builder's private
         * fields.
         */
        public static JSONObject getParams(Builder builder) {
            return builder.params;
        }

        public static JSONArray getParamsArray(Builder builder) {
            return builder.paramsArray;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        /**
         * Returns the raw Listener type, which the constructor assigns to the typed listener
         * field.
         */
        public static Response.Listener getListener(Builder builder) {
            return builder.listener;
        }

        public static Response.ErrorListener getErrorListener(Builder builder) {
            return builder.errorListener;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static DefaultRetryPolicy getRetryPolicy(Builder builder) {
            return builder.retryPolicy;
        }

        public static RequestQueue getQueue(Builder builder) {
            return builder.queue;
        }

        public static int getMethod(Builder builder) {
            return builder.method;
        }

        public static int getOption(Builder builder) {
            return builder.option;
        }

        public Builder params(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder paramsArray(JSONArray paramsArray) {
            this.paramsArray = paramsArray;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder listener(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Builder errorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder option(int option) {
            this.option = option;
            return this;
        }

        public Builder retryPolicy(DefaultRetryPolicy policy) {
            this.retryPolicy = policy;
            return this;
        }

        public SignedApiClient build() {
            // Defaulting params here means buildParams never passes null to fromObject for clients
            // made through build.
            if (params == null) {
                params = new JSONObject();
            }
            // Only a null URL is rejected; an empty string passes this check.
            if (url == null) {
                throw new IllegalArgumentException(StringResources.decode(""));
            }
            return new SignedApiClient(this);
        }
    }
}
