package com.service.pay.json;

public class PayloadResult {
}
