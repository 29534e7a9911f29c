package com.sq.earning;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.backend.BusBackend;

import static org.robolectric.Shadows.shadowOf;

/** Runs the real MyApplication under Robolectric against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
  /**
   * Static, so the test classes share one backend per class run.
   */
  private static BusBackend backend;

  @BeforeClass
  public static void startBackend() throws Exception {
    // The backend clock is fixed at 08:30 before start. Time texts such as the deletion date
    // depend on it.
    System.setProperty("backend.clock", "08:30");
    // Port 0 takes any free port, and the real URL is published only after start.
    backend = BusBackend.start(0);
    System.setProperty("bus.api.baseUrl", backend.baseUrl());
  }

  @AfterClass
  public static void stopBackend() {
    backend.stop();
  }

  /** The init status the backend recorded for the user uid (Kotlin tests cannot see BusBackend's source). */
  public static Map<String, Object> initStatus(String uid) {
    return backend.initStatus(uid);
  }

  /** Runs the main looper until done holds (network answers arrive from other threads). */
  public static void waitUntil(BooleanSupplier done) {
    // Gives up after 10 s so a missed condition fails instead of hanging.
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
      try {
        // Sleeps 20 ms between rounds so background threads can deliver their answers.
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
