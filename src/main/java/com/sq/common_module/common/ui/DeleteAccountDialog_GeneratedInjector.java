/*
 * Declares the single method that injects dependencies into a DeleteAccountDialog.
 */
package com.sq.common_module.common.ui;

public interface DeleteAccountDialog_GeneratedInjector {
  void injectDeleteAccountDialog(DeleteAccountDialog deleteAccountDialog);
}
