// Stand-in for Google Play services' Result, which can't be had here.
package com.google.android.gms.common.api;

/** The outcome of a Play services call: at least its status. */
public interface Result {
	Status getStatus();
}
