/*
 * Implements Logger with methods that discard their input; the shared INSTANCE reports its name as
 * "NOP" and serves quiet DelegatingLoggers that have no delegate yet.
 */
package app.log;

import logging.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;

public final class NopLogger implements Logger, Serializable {
	public static final NopLogger INSTANCE = new NopLogger();

	@Override
	public final void debug(String str) {
	}

	@Override
	public final void error(IOException iOException) {
	}

	@Override
	public final String getName() {
		return "NOP";
	}

	@Override
	public final void logUrl(URL url) {
	}

	@Override
	public final String toString() {
		return getClass().getName() + "(NOP)";
	}

	@Override
	public final void warn(String str, IOException iOException) {
	}
}
