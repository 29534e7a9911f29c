/*
 * Declares the single hook through which a component injects a HomeFragment.
 */
package com.sq.bus_search_module.tab;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
