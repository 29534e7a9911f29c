/*
 * Declares the single method that injects dependencies into a BackToForegroundActivity.
 */
package com.sq.common_module.common.ui;

public interface BackToForegroundActivity_GeneratedInjector {
  void injectBackToForegroundActivity(BackToForegroundActivity backToForegroundActivity);
}
