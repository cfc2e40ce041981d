package com.service.pay.json.product;

/**
 * Upgrade offer of a service.
 */
public class Upgrade {
}
