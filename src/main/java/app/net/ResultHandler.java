package app.net;

import cn.sylato.bean.result.ResultBase;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * Answers an ApiClient request with its reply parsed into ResultBase&lt;T&gt;, T taken from the
 * subclass's type argument (Object for a raw ResultHandler). A reply that is no JSON, and any
 * non-2xx status, go to onFailure with the reply text.
 */
public abstract class ResultHandler<T> extends TextHttpResponseHandler {

    public abstract void onResult(int statusCode, ResultBase<T> result);

    @Override
    public abstract void onFailure(String error, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        ResultBase<T> result;
        try {
            result = new Gson().fromJson(responseBody, TypeToken.getParameterized(ResultBase.class, dataType()).getType());
        } catch (JsonParseException e) {
            onFailure(responseBody, e);
            return;
        }
        onResult(statusCode, result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        onFailure(responseBody, error);
    }

    private Type dataType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
