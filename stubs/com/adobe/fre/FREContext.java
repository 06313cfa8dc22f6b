// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which can't be had here.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/** An extension context: its function map, the AIR activity, and the status events it queues. */
public abstract class FREContext {
	/** A status event as ActionScript's StatusEvent receives it. */
	public static final class StatusEvent {
		public final String code;
		public final String level;

		StatusEvent(String code, String level) {
			this.code = code;
			this.level = level;
		}

		@Override
		public String toString() {
			return code + ": " + level;
		}
	}

	private final ConcurrentLinkedQueue<StatusEvent> statusEvents = new ConcurrentLinkedQueue<StatusEvent>();
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** Queues the event for the host; it may be called from any thread. */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new StatusEvent(code, level));
	}

	void attach(Activity activity) {
		this.activity = activity;
	}

	/** The events queued since the last call, oldest first. */
	List<StatusEvent> takeStatusEvents() {
		List<StatusEvent> events = new ArrayList<StatusEvent>();
		StatusEvent event;
		while ((event = statusEvents.poll()) != null) {
			events.add(event);
		}
		return events;
	}
}
