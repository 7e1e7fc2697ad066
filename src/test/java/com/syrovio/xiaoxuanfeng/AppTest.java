package com.syrovio.xiaoxuanfeng;

import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stand-in server for the whole test run, the app pointed at it
 * through the "xxf.server" setting before any of its classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StandInServer SERVER;

    static {
        try {
            SERVER = StandInServer.start(0);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("xxf.server", SERVER.base());
    }

    /** Idles the main looper until the condition holds (answers arrive from okhttp's threads). */
    protected static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }
}
