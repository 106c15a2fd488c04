/*
 * Checks three helpers: Arith for money sums, DateUtil.timeLogic for list time texts, and
 * ExpressionUtil.str2emoj for emoji spans. ago builds a time that many milliseconds in the past,
 * in the pattern timeLogic reads.
 */
package com.britetec.qcxy_old.utils;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.britetec.baselibrary.utils.Arith;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * Money arithmetic, the list time texts and the emoji codes.
 */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void moneyIsExactToTheCent() {
        // Plain double subtraction gives 0.09999999999999964 here, so Arith must round to the
        // cent.
        assertEquals("0.1", String.valueOf(Arith.sub(10.0, 9.9)));
        assertEquals("2.2", String.valueOf(Arith.sub(5.5, 3.3)));
        // 0.57 * 100 in double is 56.99999999999999, which an int cast turns into 56.
        assertEquals(57, (int) Arith.mul(0.57, 100));
    }

    @Test
    public void timesReadAsHowLongAgo() {
        assertEquals("刚刚", DateUtil.timeLogic(ago(20 * 1000)));
        assertEquals("5分钟前", DateUtil.timeLogic(ago(5 * 60 * 1000 + 10 * 1000)));
        assertEquals("3小时前", DateUtil.timeLogic(ago(3 * 3600 * 1000 + 60 * 1000)));
        // An older date shows only its day, and text that is not a time comes back unchanged.
        assertEquals("2001-02-03", DateUtil.timeLogic("2001-02-03 04:05:06"));
        assertEquals("昨天下午", DateUtil.timeLogic("昨天下午"));
    }

    @Test
    public void emojiCodesBecomeImagesOfTheirSize() {
        SpannableString ss = ExpressionUtil.str2emoj(RuntimeEnvironment.getApplication(), "好f000吃f131了f999", 30);
        ImageSpan[] spans = ss.getSpans(0, ss.length(), ImageSpan.class);
        // f000 spans positions 1 to 5 and f131 starts at 6. f999 gets no span, the text itself is
        // left as it was, and each image is as wide as the size passed in.
        assertEquals("f999 has no picture", 2, spans.length);
        assertEquals(1, ss.getSpanStart(spans[0]));
        assertEquals(5, ss.getSpanEnd(spans[0]));
        assertEquals(6, ss.getSpanStart(spans[1]));
        assertEquals(30, spans[1].getDrawable().getBounds().width());
        assertEquals("好f000吃f131了f999", ss.toString());
    }
}
