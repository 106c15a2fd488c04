// Stand-in for l2_pay's PayType (billing), not served by any registry: the way a payment goes.
package com.beanu.l2_pay;

public enum PayType {
    ALI
}
