/*
 * Holds an SMS verification code as a single read-only string.
 */
package com.britetec.qcxy_old.entity;

/**
 * 短信验证码
 */
public class SmsCode {

    private String randomCode;

    public String getRandomCode() {
        return randomCode;
    }
}
