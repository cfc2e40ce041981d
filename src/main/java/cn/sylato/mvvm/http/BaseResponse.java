package cn.sylato.mvvm.http;

/**
 * Envelope type of the demo API replies; T is the type of the payload.
 */
public class BaseResponse<T> {
}
