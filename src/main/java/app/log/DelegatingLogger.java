/*
 * Forwards every logging call to a delegate Logger that can be set after construction. Until then,
 * a quiet instance sends calls to NopLogger. Any other instance builds a FallbackLogger once,
 * holding this instance, its name and the shared event queue. Instances with equal names are
 * equal.
 */
package app.log;

import logging.Logger;

import shared.FallbackLogger;

import logevent.LogRecord;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements Logger {
	/**
	 * Volatile so that a delegate installed on one thread is seen by getDelegate on other threads.
	 */
	public volatile Logger delegate;
	/**
	 * Null until isLocationAware has checked the delegate; after that it caches the answer.
	 */
	public Boolean locationAware;
	public Method logMethod;
	public final String name;
	public final LinkedBlockingQueue eventQueue;
	public final boolean quiet;
	public FallbackLogger fallbackLogger;

	public DelegatingLogger(String str, LinkedBlockingQueue linkedBlockingQueue, boolean z) {
		this.name = str;
		this.eventQueue = linkedBlockingQueue;
		this.quiet = z;
	}

	public final Logger getDelegate() {
		Logger logger = this.delegate;
		if (logger != null) {
			return logger;
		}
		if (this.quiet) {
			return NopLogger.INSTANCE;
		}
		if (this.fallbackLogger == null) {
			FallbackLogger fallback = new FallbackLogger(18);
			fallback.owner = this;
			fallback.name = this.name;
			fallback.queue = this.eventQueue;
			this.fallbackLogger = fallback;
		}
		return this.fallbackLogger;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean z = false;
		if (this == obj) {
			return true;
		}
		if (obj != null) {
			Class<?> cls2 = obj.getClass();
			// Requires the exact class, and compares by name only, which matches hashCode.
			if (DelegatingLogger.class == cls2) {
				DelegatingLogger delegatingLogger = (DelegatingLogger) obj;
				if (this.name.equals(delegatingLogger.name)) {
					z = true;
				}
				return z;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return this.name.hashCode();
	}

	public final boolean isLocationAware() {
		Boolean bool = this.locationAware;
		if (bool != null) {
			return bool.booleanValue();
		}
		try {
			// Reads delegate directly, so a delegate must be set before the first call. The cached
			// answer is not recomputed if the delegate changes later.
			this.logMethod = this.delegate.getClass().getMethod("log", new Class[]{LogRecord.class});
			this.locationAware = Boolean.valueOf(true);
		} catch (NoSuchMethodException e) {
			this.locationAware = Boolean.valueOf(false);
		}
		return this.locationAware.booleanValue();
	}

	@Override
	public final void debug(String str) {
		getDelegate().debug(str);
	}

	@Override
	public final void error(IOException iOException) {
		getDelegate().error(iOException);
	}

	@Override
	public final String getName() {
		return this.name;
	}

	@Override
	public final void logUrl(URL url) {
		getDelegate().logUrl(url);
	}

	@Override
	public final void warn(String str, IOException iOException) {
		getDelegate().warn(str, iOException);
	}
}
