// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.conveniencelayer.events;

public class AdFailEvent {
}
