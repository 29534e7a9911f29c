/*
 * Binds the fragment_privacy_agreement_2 layout and keeps its six text views in final fields. Here
 * btnGoHome and tvBack are plain TextView rather than ShapeTextView. The static inflate overloads
 * create the view tree through ViewDataBinding.inflateInternal, while the bind overloads wrap a
 * tree that already exists; all of them use this one layout id. The forms that take an explicit
 * component are deprecated, and the others fill in DataBindingUtil's default.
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

public abstract class FragmentPrivacyAgreement2Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnGoHome;

  @NonNull
  public final AppCompatTextView tvAgreePrivacy;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final AppCompatTextView tvContentTop;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The root and the local field count go to the superclass before the six views are stored.
   */
  protected FragmentPrivacyAgreement2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnGoHome, AppCompatTextView tvAgreePrivacy, TextView tvBack,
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
  public static FragmentPrivacyAgreement2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacyAgreement2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only narrows the returned ViewDataBinding to this type.
    return ViewDataBinding.<FragmentPrivacyAgreement2Binding>inflateInternal(inflater, R.layout.fragment_privacy_agreement_2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivacyAgreement2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacyAgreement2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the three-argument form with a null parent and no attaching.
    return ViewDataBinding.<FragmentPrivacyAgreement2Binding>inflateInternal(inflater, R.layout.fragment_privacy_agreement_2, null, false, component);
  }

  public static FragmentPrivacyAgreement2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivacyAgreement2Binding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of this layout. The superclass returns its binding, which is cast
    // here.
    return (FragmentPrivacyAgreement2Binding)bind(component, view, R.layout.fragment_privacy_agreement_2);
  }
}
