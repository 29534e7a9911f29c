/*
 * Declares the single method that injects dependencies into a StartSpeedDialogFragment.
 */
package com.sq.common_module.common.ui;

public interface StartSpeedDialogFragment_GeneratedInjector {
  void injectStartSpeedDialogFragment(StartSpeedDialogFragment startSpeedDialogFragment);
}
