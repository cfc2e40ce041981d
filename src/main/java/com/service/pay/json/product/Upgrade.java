package com.service.pay.json.product;

public class Upgrade {
}
