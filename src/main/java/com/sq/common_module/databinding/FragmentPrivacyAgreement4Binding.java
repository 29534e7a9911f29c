/*
 * Binding for fragment_privacy_agreement_4, whose final fields reference six text views; all of
 * them except tvDesc are AppCompatTextView here. New instances come from the inflate overloads,
 * which build the tree with ViewDataBinding.inflateInternal, or from bind, which reuses a tree
 * already created from this layout. The overloads without a component argument delegate to the
 * deprecated ones using DataBindingUtil's default component. As a result, the behaviour lives in
 * those two inflate forms and the two-argument bind.
 */
package com.sq.common_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sq.common_module.R;

public abstract class FragmentPrivacyAgreement4Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnGoHome;

  @NonNull
  public final AppCompatTextView tvAgreePrivacy;

  @NonNull
  public final AppCompatTextView tvBack;

  @NonNull
  public final AppCompatTextView tvContentTop;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The views must already exist in the root's tree. They are stored once, and the fields stay
   * fixed for the life of the binding.
   */
  protected FragmentPrivacyAgreement4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnGoHome, AppCompatTextView tvAgreePrivacy, AppCompatTextView tvBack,
      AppCompatTextView tvContentTop, TextView tvDesc, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoHome = btnGoHome;
    this.tvAgreePrivacy = tvAgreePrivacy;
    this.tvBack = tvBack;
    this.tvContentTop = tvContentTop;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentPrivacyAgreement4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacyAgreement4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, and attaches the tree there only when attachToRoot is true.
    return ViewDataBinding.<FragmentPrivacyAgreement4Binding>inflateInternal(inflater, R.layout.fragment_privacy_agreement_4, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivacyAgreement4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacyAgreement4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: there is no parent, and the caller adds the returned root wherever it is
    // needed.
    return ViewDataBinding.<FragmentPrivacyAgreement4Binding>inflateInternal(inflater, R.layout.fragment_privacy_agreement_4, null, false, component);
  }

  public static FragmentPrivacyAgreement4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivacyAgreement4Binding bind(@NonNull View view, @Nullable Object component) {
    // The result of the superclass bind for this layout id is cast to this type.
    return (FragmentPrivacyAgreement4Binding)bind(component, view, R.layout.fragment_privacy_agreement_4);
  }
}
