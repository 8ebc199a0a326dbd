/*
 * Three shared executors behind static methods: a pool that grows as needed for network and check
 * tasks, a single thread for disk work, and a handler for the main thread.
 */
package com.quanozo.saassdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The SDK's threads: a pool for checks and requests, one thread for disk work, the main thread. */
class AppExecutors {
  private static final Executor ASYNC = Executors.newCachedThreadPool();
  /**
   * One thread, so disk tasks run one at a time in the order they were posted.
   */
  private static final Executor DISK_IO = Executors.newSingleThreadExecutor();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  static void runAsync(Runnable task) {
    ASYNC.execute(task);
  }

  static void runOnDiskIo(Runnable task) {
    DISK_IO.execute(task);
  }

  static void runOnMainThread(Runnable task) {
    MAIN.post(task);
  }
}
