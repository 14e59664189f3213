/*
 * Maps socket addresses to EndpointTrackers; every Map operation goes to the endpoints HashMap,
 * and the class also reports the percentage of tracked endpoints that are ejected.
 */
package net.norvara;

import com.google.common.collect.ForwardingMap;

import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Map;

public final class EndpointTrackerMap extends ForwardingMap<SocketAddress, EndpointTracker> {
  public final HashMap<SocketAddress, EndpointTracker> endpoints = new HashMap<>();

  public EndpointTrackerMap() {}

  @Override
  public final Map<SocketAddress, EndpointTracker> delegate() {
    return endpoints;
  }

  public double ejectedPercent() {
    // An empty map returns 0 instead of dividing by zero.
    if (endpoints.isEmpty()) {
      return 0;
    }
    int total = 0;
    int ejectedCount = 0;
    for (EndpointTracker value : endpoints.values()) {
      total++;
      if (value.isEjected()) {
        ejectedCount++;
      }
    }
    // The cast makes this a floating division: 1 ejected out of 4 gives 0.25 * 100 = 25.0, where
    // integer division would give 0.
    return (double) ejectedCount / total * 100;
  }

}
