package com.service.pay.json;

/**
 * Alipay payment result sent to PayHttpClient.verifyAlipay.
 */
public class PayloadResult {
}
