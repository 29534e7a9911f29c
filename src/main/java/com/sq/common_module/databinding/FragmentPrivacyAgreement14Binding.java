/*
 * Gives typed access to the six text views of the fragment_privacy_agreement_14 layout, and builds
 * instances either by inflating that layout or by attaching to a view that already exists. Every
 * inflate overload ends in ViewDataBinding.inflateInternal, and every bind overload ends in the
 * superclass bind. Both are keyed by the same layout id, so the concrete object returned is chosen
 * there. btnGoHome and tvBack are ShapeTextView here.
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

import com.hjq.shape.view.ShapeTextView;
import com.sq.common_module.R;

public abstract class FragmentPrivacyAgreement14Binding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView btnGoHome;

  @NonNull
  public final AppCompatTextView tvAgreePrivacy;

  @NonNull
  public final ShapeTextView tvBack;

  @NonNull
  public final AppCompatTextView tvContentTop;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Receives views already found in the inflated tree. Each field is assigned once here and never
   * reassigned, and the observed-field count goes straight to the superclass.
   */
  protected FragmentPrivacyAgreement14Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTextView btnGoHome, AppCompatTextView tvAgreePrivacy, ShapeTextView tvBack,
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
  public static FragmentPrivacyAgreement14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacyAgreement14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the new view tree is not
    // added to it.
    return ViewDataBinding.<FragmentPrivacyAgreement14Binding>inflateInternal(inflater, R.layout.fragment_privacy_agreement_14, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivacyAgreement14Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacyAgreement14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false gives a detached tree that has no parent layout parameters.
    return ViewDataBinding.<FragmentPrivacyAgreement14Binding>inflateInternal(inflater, R.layout.fragment_privacy_agreement_14, null, false, component);
  }

  public static FragmentPrivacyAgreement14Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivacyAgreement14Binding bind(@NonNull View view, @Nullable Object component) {
    // The superclass finds or creates the binding for view under this layout id, and the cast
    // narrows it to this type.
    return (FragmentPrivacyAgreement14Binding)bind(component, view, R.layout.fragment_privacy_agreement_14);
  }
}
