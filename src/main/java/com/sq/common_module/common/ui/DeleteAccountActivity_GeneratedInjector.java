/*
 * Declares the single method that injects dependencies into a DeleteAccountActivity.
 */
package com.sq.common_module.common.ui;

public interface DeleteAccountActivity_GeneratedInjector {
  void injectDeleteAccountActivity(DeleteAccountActivity deleteAccountActivity);
}
