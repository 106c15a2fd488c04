/*
 * Both doubles are rebuilt from Double.toString, so BigDecimal sees the short decimal text, e.g.
 * 0.1, rather than the longer binary value that new BigDecimal(0.1) would hold. The result is then
 * converted back to double.
 */
package com.britetec.baselibrary.utils;

import java.math.BigDecimal;

/**
 * 金额运算：double 直接加减乘会带出 0.30000000000000004 这样的尾数，这里经 BigDecimal 精确计算
 */
public class Arith {

    private Arith() {
    }

    /**
     * 精确减法，例如 sub(10.0, 9.9) 得 0.1
     */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 精确乘法，例如 mul(0.57, 100) 得 57.0
     */
    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
