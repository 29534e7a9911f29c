/*
 * Declares the single method that injects dependencies into a RealAuthDialogFragment.
 */
package com.sq.common_module.common.ui.auth;

public interface RealAuthDialogFragment_GeneratedInjector {
  void injectRealAuthDialogFragment(RealAuthDialogFragment realAuthDialogFragment);
}
