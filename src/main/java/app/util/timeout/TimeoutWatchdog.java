/*
 * Runs a thread, started by its own constructor, that waits up to timeoutMillis on a one-count
 * latch; counting the latch down first ends the wait without calling the listener. The listener is
 * held only weakly, so a listener that has been collected is skipped.
 */
package app.util.timeout;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Waits for the latch to be released; if the timeout elapses first (or the wait is
// interrupted), notifies the listener if it is still alive.
public final class TimeoutWatchdog extends Thread {

    public final WeakReference<TimeoutListener> targetRef;
    public final CountDownLatch cancelLatch;
    public boolean timedOut;
    public final long timeoutMillis;

    public TimeoutWatchdog(TimeoutListener timeoutListener, long j2) {
        this.targetRef = new WeakReference<>(timeoutListener);
        this.timeoutMillis = j2;
        this.cancelLatch = new CountDownLatch(1);
        this.timedOut = false;
        start();
    }

    @Override
    public final void run() {
        try {
            // await returns false when the time runs out while the count is still one.
            if (!this.cancelLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                TimeoutListener timeoutListener = this.targetRef.get();
                if (timeoutListener != null) {
                    timeoutListener.onTimeout();
                    // Set only after onTimeout returns, and only when the listener was still
                    // reachable.
                    this.timedOut = true;
                }
            }
        } catch (InterruptedException unused) {
            TimeoutListener timeoutListener = this.targetRef.get();
            if (timeoutListener != null) {
                timeoutListener.onTimeout();
                this.timedOut = true;
            }
        }
    }
}
