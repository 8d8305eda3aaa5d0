/*
 * Type 3 works as a named logger factory that caches loggers in a HashMap and hands each one the
 * same LinkedBlockingQueue. Other types track handles in a weak-keyed set plus an ArrayList. add
 * and drain run a task ArrayDeque, using items as the lock and creating the deque lazily when
 * queue is null.
 */
package app.location;

import app.async.QueueItem;
import app.async.TaskHandle;
import app.client.ConfirmRequest;
import app.log.DelegatingLogger;
import app.util.ItemHandle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

// Shared holder: what items, queue and paused hold depends on type.
public final class RequestQueue implements ILoggerFactory {
	public final int type;
	public final Object items;
	public Object queue;
	public boolean paused;

	public RequestQueue(ApiClient client, ConfirmRequest request) {
		this.type = 0;
		this.queue = client;
		this.items = request;
		this.paused = true;
	}

	public RequestQueue(int type) {
		this.type = type;
		switch (type) {

			// Type 2 gets only a plain Object in items, which serves as the lock; queue stays null
			// until add creates an ArrayDeque.
			case 2:
				this.items = new Object();
				break;
			case 3:
				this.paused = false;
				this.items = new HashMap();
				this.queue = new LinkedBlockingQueue();
				break;
			// Any type other than 2 or 3 gets a weak-keyed set, so a handle is not kept reachable
			// through it, plus an ordinary ArrayList.
			default:
				this.items = Collections.newSetFromMap(new WeakHashMap());
				this.queue = new ArrayList();
		}
	}

	public void clear() {
		((HashMap) items).clear();
		((LinkedBlockingQueue)queue).clear();
	}

	@Override
	public synchronized Logger getLogger(String name) {
		DelegatingLogger tag = (DelegatingLogger) ((HashMap)this.items).get(name);
		if (tag == null) {
			tag = new DelegatingLogger(name, (LinkedBlockingQueue) queue, paused);
			((HashMap)this.items).put(name, tag);
		}

		return tag;
	}

	/**
	 * Removes the handle from both the set and the list; both removals always run, because the
	 * list removal is evaluated before the OR. A null handle returns true and nothing else
	 * happens. A handle found in either is cleared, and also released when device is true.
	 */
	public boolean remove(ItemHandle entrust, boolean device) {
		if (entrust == null) {
			return true;
		} else {
			boolean location1 = ((Set) items).remove(entrust);
			boolean location = ((ArrayList)this.queue).remove(entrust) || location1;
			if (location) {
				entrust.clear();
				if (device) {
					entrust.release();
				}
			}

			return location;
		}
	}

	public void add(QueueItem task) {
		Object entrust = this.items;
		// Guarded by the items monitor, so add and drain see the same queue and paused values.
		synchronized(entrust) {
			if ((ArrayDeque)this.queue == null) {
				queue = new ArrayDeque();
			}

			((ArrayDeque)this.queue).add(task);
		}
	}

	// Here paused marks that a drain is already running.
	public void drain(TaskHandle task) {
		Object entrust = this.items;
		// Only one caller drains at a time: a caller that finds paused true returns at once, and
		// its tasks are run by the drain loop already in progress.
		synchronized(entrust) {
			if ((ArrayDeque)this.queue == null || paused) {
				return;
			}
			paused = true;
		}

		while(true) {
			QueueItem internal;
			synchronized(entrust) {
				// Each task is polled under the lock but run outside it, so add can enqueue while
				// a task runs and the loop picks that task up.
				internal = (QueueItem) ((ArrayDeque)this.queue).poll();
				if (internal == null) {
					// Paused is cleared in the same locked block as the empty check, so a task
					// added afterwards is run by the next drain call.
					paused = false;
					return;
				}
			}

			try {
				internal.run(task);
			} catch (RuntimeException e) {
				synchronized(entrust) {
					paused = false;
				}
				throw e;
			}
		}
	}

	@Override
	public String toString() {
		switch (type) {
			case 1:
				// Only type 1 prints the set size and the paused flag.
				return super.toString() + "{numRequests=" + ((Set) items).size() + ", isPaused=" + paused + "}";
			default:
				return super.toString();
		}
	}
}
