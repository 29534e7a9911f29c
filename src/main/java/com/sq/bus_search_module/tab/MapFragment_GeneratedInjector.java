/*
 * Declares the single hook through which a component injects a MapFragment.
 */
package com.sq.bus_search_module.tab;

public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
