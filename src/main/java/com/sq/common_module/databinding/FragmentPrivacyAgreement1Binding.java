/*
 * Holds typed references to the six text views of fragment_privacy_agreement_1, and creates
 * instances either by inflating that layout or by binding an existing view tree. The inflate
 * overloads differ only in whether a parent and a component are given. Each one resolves to
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload resolves to the
 * superclass bind with it. btnGoHome and tvBack are typed as ShapeTextView; the others are
 * AppCompatTextView or TextView.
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

public abstract class FragmentPrivacyAgreement1Binding extends ViewDataBinding {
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
   * The views arrive already located in the inflated tree, and each final field is set exactly
   * once here.
   */
  protected FragmentPrivacyAgreement1Binding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static FragmentPrivacyAgreement1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacyAgreement1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. When attachToRoot is true, the inflated tree is added to root as a child.
    return ViewDataBinding.<FragmentPrivacyAgreement1Binding>inflateInternal(inflater, R.layout.fragment_privacy_agreement_1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivacyAgreement1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacyAgreement1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must place the returned root view itself.
    return ViewDataBinding.<FragmentPrivacyAgreement1Binding>inflateInternal(inflater, R.layout.fragment_privacy_agreement_1, null, false, component);
  }

  public static FragmentPrivacyAgreement1Binding bind(@NonNull View view) {
    // Uses the default component set on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivacyAgreement1Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPrivacyAgreement1Binding)bind(component, view, R.layout.fragment_privacy_agreement_1);
  }
}
