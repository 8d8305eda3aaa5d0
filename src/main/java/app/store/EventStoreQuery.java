/*
 * Serves as a cursor check, a component factory and a task continuation.
 */
package app.store;

import registry.ComponentLookup;

import components.ComponentCreator;
import components.QualifiedKey;

import tasks.TaskContinuation;
import tasks.TaskHandle;

import android.database.Cursor;

import java.util.Set;

import useragent.LibraryEntry;
import useragent.UserAgentBuilder;
import useragent.VersionRegistry;

public final class EventStoreQuery implements StoreFunction, ComponentCreator, TaskContinuation {
	@Override
	public Object apply(Object cursor) {
		// Returns Boolean true when the cursor has at least one row, and false for an empty
		// cursor.
		return ((Cursor) cursor).getCount() > 0;
	}

	@Override
	public Object create(ComponentLookup componentContainer) {
		Set entries = componentContainer.setOf(QualifiedKey.of(LibraryEntry.class));
		VersionRegistry registry = VersionRegistry.instance;
		// The second check inside the lock stops a thread that was waiting from replacing a
		// registry another thread has just created.
		if (registry == null) {
			synchronized (VersionRegistry.class) {
				registry = VersionRegistry.instance;
				if (registry == null) {
					registry = new VersionRegistry(0);
					VersionRegistry.instance = registry;
				}
			}
		}
		return new UserAgentBuilder(entries, registry);
	}

	@Override
	public TaskHandle createEventQuery(Object requestPayload) {
		return ai.api.model.q_2.j(null);
	}
}
