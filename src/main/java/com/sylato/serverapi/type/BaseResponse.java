/*
 * Generic server reply that holds a payload, a numeric code, a message, raw text and the
 * HttpResponse. The code starts at -1, which counts as an HTTP failure; 0 is success and any other
 * value is a server error code. Every code falls into exactly one case, so isError is true exactly
 * when code != 0; for example, 10004 makes isCodeError and isError true.
 */
package com.sylato.serverapi.type;

import network.HttpResponse;

public class BaseResponse<T> {
    public T getData() {
        return data;
    }
    public void setData(T data) {
        this.data = data;
    }
    private T data;

    public String getMessage() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private int code = -1;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String text;
    private HttpResponse response;

    public HttpResponse getResponse() {
        return this.response;
    }

    public void setResponse(HttpResponse response) {
        this.response = response;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isError() {
        return this.isCodeError() || this.isHttpError();
    }

    public boolean isHttpError() {
        return this.code == -1;
    }

    public boolean isCodeError() {
        return this.code != 0 && this.code != -1;
    }

    public boolean isSuccess(){
        return this.code == 0;
    }

    public boolean isOk(){
        return this.code == 0;
    }

}
