package app.core;

import app.log.AppUtils;

import java.util.concurrent.Executors;

public final class ExecutorHolder extends AppUtils {
	public static volatile ExecutorHolder instance;
	public Object inner;

	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static ExecutorHolder getInstance() {
		// Checked again under the lock so only one holder is made; outer is published last, after
		// its inner is set.
		if (instance == null) {
			synchronized (ExecutorHolder.class) {
				if (instance == null) {
					ExecutorHolder outer = new ExecutorHolder();
					ExecutorHolder inner = new ExecutorHolder();
					inner.inner = new Object();
					// The created pool is not kept.
					Executors.newFixedThreadPool(4, new PoolThreadFactory());
					outer.inner = inner;
					instance = outer;
				}
			}
		}
		return instance;
	}
}
