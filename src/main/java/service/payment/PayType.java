package service.payment;

/**
 * The ways an order can be paid.
 */
public enum PayType {
    PAYPAL, PAYPAL_WEB, ALIPAY, WEIXIN, SRTIPE, PINGPONG
}
