// Stand-in for Google Play services' data buffers, which can't be had here.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.List;

/** The entries a load returned; release() lets them go. */
public abstract class AbstractDataBuffer<T> {
	private final List<T> entries;

	protected AbstractDataBuffer(List<T> entries) {
		this.entries = new ArrayList<T>(entries);
	}

	public int getCount() {
		return entries.size();
	}

	public T get(int position) {
		return entries.get(position);
	}

	public void release() {
		entries.clear();
	}
}
