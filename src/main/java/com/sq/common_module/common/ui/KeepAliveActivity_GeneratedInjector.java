/*
 * Declares the single method that injects dependencies into a KeepAliveActivity.
 */
package com.sq.common_module.common.ui;

public interface KeepAliveActivity_GeneratedInjector {
  void injectKeepAliveActivity(KeepAliveActivity keepAliveActivity);
}
