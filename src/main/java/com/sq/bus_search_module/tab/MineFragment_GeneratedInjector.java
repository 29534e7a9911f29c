/*
 * Declares the single hook through which a component injects a MineFragment.
 */
package com.sq.bus_search_module.tab;

public interface MineFragment_GeneratedInjector {
  void injectMineFragment(MineFragment mineFragment);
}
