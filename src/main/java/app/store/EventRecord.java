/*
 * Immutable value of a long id, a query context and a payload, equal only when all three match.
 */
package app.store;

import transport.EventPayload;
import transport.EventQuery;

public final class EventRecord {
	public final long id;

	public final EventQuery transportContext;

	public final EventPayload event;

	public EventRecord(long id, EventQuery transportContext, EventPayload event) {
		this.id = id;
		this.transportContext = transportContext;
		this.event = event;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof EventRecord) {
			EventRecord other = (EventRecord) o;
			return id == other.id && transportContext.equals(other.transportContext) && event.equals(other.event);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Folds the id's high and low 32 bits together with XOR, then mixes in each field by XOR
		// and multiplying by 1000003, so equal records hash alike.
		return (((int) (id >>> 32 ^ id) ^ 1000003) * 1000003 ^ transportContext.hashCode()) * 1000003
				^ event.hashCode();
	}

	@Override
	public final String toString() {
		return "PersistedEvent{id=" + id + ", transportContext=" + transportContext + ", event=" + event + "}";
	}
}
