/*
 * Builds BaseModel envelopes from JSON with Gson, passes each one through an RxHelper transformer
 * and checks what a TestSubscriber receives. handleResult unwraps dataInfo or turns a non-success
 * code into onError; handleOldResult turns a list envelope into a PageModel that carries the
 * paging numbers. The run helper pumps the main looper because results are delivered there.
 */
package com.beanu.arad.http;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server's envelope as Retrofit's Gson converter reads it, through the RxHelper transformers.
 */
@RunWith(RobolectricTestRunner.class)
public class RxHelperTest {

    @Test
    public void handleResultPassesDataInfoOnOnTheMainThread() throws Exception {
        // Code "000" is the success case here, and the string in dataInfo is what the subscriber
        // should receive.
        BaseModel<String> envelope = parse("{\"code\":\"000\",\"message\":\"成功\",\"dataInfo\":\"有进行中的订单\"}",
                new TypeToken<BaseModel<String>>() {
                });

        TestSubscriber<String> subscriber = run(Observable.just(envelope).compose(RxHelper.<String>handleResult()));

        subscriber.assertValue("有进行中的订单");
        subscriber.assertCompleted();
        // The value must arrive on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), subscriber.getLastSeenThread());
    }

    @Test
    public void handleResultTurnsAnErrorEnvelopeIntoOnErrorWithItsMessage() throws Exception {
        // An envelope with code "006" and no dataInfo ends in exactly one error whose message is
        // the envelope's message text.
        BaseModel<String> envelope = parse("{\"code\":\"006\",\"message\":\"验证码错误\"}",
                new TypeToken<BaseModel<String>>() {
                });

        TestSubscriber<String> subscriber = run(Observable.just(envelope).compose(RxHelper.<String>handleResult()));

        subscriber.assertNoValues();
        assertEquals(1, subscriber.getOnErrorEvents().size());
        assertEquals("验证码错误", subscriber.getOnErrorEvents().get(0).getMessage());
    }

    @Test
    public void handleOldResultPassesTheListOnWithItsPaging() throws Exception {
        BaseModel<List<String>> envelope = parse("{\"code\":\"000\",\"message\":\"成功\",\"currentPage\":2,\"totalPage\":3,\"total\":45,\"dataInfo\":[\"a\",\"b\"]}",
                new TypeToken<BaseModel<List<String>>>() {
                });

        // currentPage and totalPage are copied from the envelope, and dataInfo becomes dataList in
        // the same order.
        TestSubscriber<PageModel<String>> subscriber = run(Observable.just(envelope).compose(RxHelper.<String>handleOldResult()));

        subscriber.assertValueCount(1);
        PageModel<String> page = subscriber.getOnNextEvents().get(0);
        assertEquals(2, page.currentPage);
        assertEquals(3, page.totalPage);
        assertEquals(2, page.dataList.size());
        assertEquals("b", page.dataList.get(1));
    }

    private static <T> T parse(String json, TypeToken<T> type) {
        // The TypeToken carries the full generic type, so dataInfo is read as a String or a
        // List<String> instead of a raw map or list.
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * Subscribes, then runs the main looper until the io thread's result has been delivered.
     */
    private static <T> TestSubscriber<T> run(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        long end = System.currentTimeMillis() + 5000;
        // The loop stops as soon as the stream ends in either way, or once 5 s have passed.
        while (subscriber.getOnCompletedEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty()
                && System.currentTimeMillis() < end) {
            // Idling runs everything posted to the main looper so far, including the result handed
            // over from the other thread; the short sleep gives that thread time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Fails the test when the loop ended by timeout rather than by a terminal event.
        assertTrue("no result within 5 s", System.currentTimeMillis() < end);
        return subscriber;
    }
}
