/*
 * Runs under Robolectric with a plain Application; setUp re-initialises SystemTools and clears
 * stored props, so a token or user id saved by one test does not reach the next. fly sends an
 * observable through Ant with a callback that records each event as a string and pumps the main
 * looper until complete arrives, so tests compare whole event sequences. The remaining tests build
 * headers, JSON bodies and cache entries directly and check what comes back.
 */
package com.torvitor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.base_common.utils.SystemTools;
import com.torvitor.base_net.network.Ant;
import com.torvitor.base_net.network.Callback;
import com.torvitor.base_net.network.HttpResponse;
import com.torvitor.pinsdoctor.base.CommonFragmentActivity;
import com.torvitor.pinsdoctor.support.cache.CacheFactory;
import com.torvitor.pinsdoctor.support.http.HeaderUtils;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.utils.JsonTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** The rules the app's requests rest on: Ant's success and error paths, bodies, headers, the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkInfraTest {
    @Before
    public void setUp() {
        SystemTools.init(RuntimeEnvironment.getApplication());
        SpTools.clearData();
    }

    private static <T> List<String> fly(Observable<HttpResponse<T>> observable) throws InterruptedException {
        List<String> events = new ArrayList<>();
        Ant.fly(observable, new Callback<T>() {
            @Override public void onSuccess(T data) { events.add("success:" + data); }
            @Override public boolean onAppError(HttpResponse<T> r) { events.add("appError:" + r.error_code + ":" + r.message); return true; }
            @Override public boolean onError(Throwable e) { events.add("error:" + e.getMessage()); return true; }
            @Override public void onComplete() { events.add("complete"); }
        });
        // Up to 200 rounds of 10 ms, about two seconds, idling the main looper each round; if
        // complete never arrives, the events so far are returned and the assertion fails on them.
        for (int i = 0; i < 200 && !events.contains("complete"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return events;
    }

    private static HttpResponse<String> parse(String json) {
        // The anonymous TypeToken subclass keeps the generic HttpResponse<String> type for Gson,
        // which HttpResponse.class alone would lose.
        return JsonTools.getGson().fromJson(json, new TypeToken<HttpResponse<String>>() {}.getType());
    }

    @Test
    public void antDeliversDataOnlyWhenErrorCodeIsZero() throws Exception {
        // error_code 0 gives exactly onSuccess with the data, then onComplete.
        assertEquals("[success:ok, complete]", fly(Observable.just(parse(
                "{\"error_code\":0,\"success\":true,\"data\":\"ok\",\"server_time\":1700000000000}"))).toString());
        List<String> events = fly(Observable.just(parse("{\"error_code\":1001,\"error_level\":1,\"message\":\"验证码错误\",\"success\":false}")));
        assertEquals("appError:1001:验证码错误", events.get(0));
        assertFalse(events.toString().contains("success"));
        // A stream error is recorded after complete: the expected order is complete first, then
        // the error.
        assertEquals("[complete, error:down]", fly(Observable.<HttpResponse<String>>error(new java.io.IOException("down"))).toString());
    }

    @Test
    public void antReportsAnAppErrorOnce() throws Exception {
        // Exactly two events: the app error is not also reported through onError.
        assertEquals("[appError:1001:验证码错误, complete]", fly(Observable.just(parse(
                "{\"error_code\":1001,\"error_level\":1,\"message\":\"验证码错误\",\"success\":false}"))).toString());
    }

    /** A screen left while its request is pending (its onDestroy clears its Ant): the failure still reaches the callback. */
    @Test
    public void requestOfALeftScreenStillEndsWhenItFails() throws Exception {
        ActivityController<CommonFragmentActivity> screen = Robolectric.buildActivity(CommonFragmentActivity.class).setup();
        PublishSubject<com.torvitor.network.HttpResponse<String>> reply = PublishSubject.create();
        List<String> events = new ArrayList<>();
        // Uses the com.torvitor.network Ant and Callback, not the base_net ones used by fly.
        com.torvitor.network.Ant.build(screen.get()).run(reply, new com.torvitor.network.Callback<String>() {
            @Override public void onSuccess(String data) { events.add("success:" + data); }
            @Override public boolean onError(Throwable e) { events.add("error:" + e.getMessage()); return true; }
            @Override public void onComplete() { events.add("complete"); }
        });
        // A PublishSubject sends only to current subscribers, so the test waits until the request
        // has subscribed before emitting the error.
        for (int i = 0; i < 200 && !reply.hasObservers(); i++) Thread.sleep(10);
        screen.pause().stop().destroy();
        reply.onError(new java.io.IOException("down"));
        for (int i = 0; i < 200 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Destroying the screen must not drop the callback: both events still arrive.
        assertEquals("[complete, error:down]", events.toString());
    }

    @Test
    public void paramMapBodiesSendDatesAsEpochMillis() {
        Date date = new Date(1700000000123L);
        ParamMap map = new ParamMap().addParam("createdate", date).addParam("size", 10);
        JsonObject body = JsonTools.getGson().fromJson(JsonTools.toString(map), JsonObject.class);
        // Dates go out as a JSON number of epoch milliseconds and read back to an equal Date.
        assertEquals(1700000000123L, body.get("createdate").getAsLong());
        assertEquals(10, body.get("size").getAsInt());
        assertEquals(date, JsonTools.getGson().fromJson(body.get("createdate"), Date.class));
        // Both JsonTools give the same text for the map.
        assertEquals(JsonTools.toString(map), com.torvitor.base_common.utils.JsonTools.toString(map));
        assertEquals(Integer.valueOf(12), JsonTools.fromJson("{\"code\":\"12\"}", Code.class).code);
        assertNull(JsonTools.fromJson("{\"code\":\"\"}", Code.class).code);
    }

    static class Code {
        /**
         * Integer rather than int, so a null result can be seen.
         */
        Integer code;
    }

    @Test
    public void headersCarryTheTokenOnceLoggedIn() {
        Map<String, String> guest = HeaderUtils.buildHeader();
        // Before a token is stored, Authorization holds a fixed value and canaryFlag is absent.
        assertEquals("PINSV1", guest.get("Authorization"));
        assertFalse(guest.containsKey("canaryFlag"));
        assertEquals("3", guest.get("pins-source"));
        assertEquals(SystemTools.getDeviceId(), guest.get("pins-device"));
        SpTools.saveProp("KEY_AUTHORIZATION", "token-1");
        SpTools.saveProp("KEY_USER_ID", 42);
        Map<String, String> doctor = HeaderUtils.buildHeader();
        assertEquals("token-1", doctor.get("Authorization"));
        // Once stored, the token replaces that value and the user id 42 appears as the text "42"
        // in canaryFlag.
        assertEquals("42", doctor.get("canaryFlag"));
        assertEquals("application/json", doctor.get("Content-Type"));
    }

    @Test
    public void cacheKeepsObjectsPerDoctor() {
        // init follows each change of the stored user id; after id 7 is removed and init runs
        // again, the profile saved for it is not found.
        SpTools.saveProp("KEY_USER_ID", 7);
        CacheFactory.init();
        ParamMap profile = new ParamMap().addParam("name", "张医生");
        CacheFactory.putObject("CACHE_USER_PROFILE", profile);
        // Written as a ParamMap and read back as a Map<String, String> through the type token.
        Map<String, String> read = CacheFactory.getObject("CACHE_USER_PROFILE", new TypeToken<Map<String, String>>() {});
        assertEquals("张医生", read.get("name"));
        assertNull(CacheFactory.getCache().getAsString("never-put"));
        SpTools.remove("KEY_USER_ID");
        CacheFactory.init();
        assertNull(CacheFactory.getObject("CACHE_USER_PROFILE", Map.class));
    }
}
