/*
 * Checks that the application's onCreate keeps the uncaught-exception handler installed before it.
 * After onCreate, the test hands a crash to the current default handler. The earlier recording
 * handler must then receive exactly that exception, once.
 */
package com.meltevik.tixpix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TixPixApplicationTest {

    @Test
    public void uncaughtExceptionAlsoReachesTheHandlerInstalledBefore() {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handed = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e));
        try {
            // onCreate runs again on the already created application, this time with the recording
            // handler already in place.
            RuntimeEnvironment.getApplication().onCreate();
            RuntimeException crash = new RuntimeException("crash");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(Collections.singletonList(crash), handed);
        } finally {
            // Restores the handler from before the test even when the assertion fails, so later
            // tests do not keep the recorder.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }
}
