/*
 * Immutable wrapper around a single int value.
 */
package app.store;

public final class EventId {
	public final int value;

	public EventId(int value) {
		this.value = value;
	}
}
