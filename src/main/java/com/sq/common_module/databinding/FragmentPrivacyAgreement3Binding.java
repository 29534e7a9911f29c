/*
 * Wraps fragment_privacy_agreement_3 in a binding whose six final fields reference its text views,
 * with btnGoHome and tvBack as plain TextView. Callers get one through inflate, which builds a new
 * tree from the layout, or through bind, which adopts a tree already inflated. Both paths pass
 * this layout id to ViewDataBinding and return the result as this class. The overloads without a
 * component argument forward to their deprecated counterparts with DataBindingUtil's default
 * component.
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

public abstract class FragmentPrivacyAgreement3Binding extends ViewDataBinding {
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
   * Reached only from a subclass that has already located each view. No field is checked for null
   * here.
   */
  protected FragmentPrivacyAgreement3Binding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static FragmentPrivacyAgreement3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacyAgreement3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as true adds the new tree to root as a child.
    return ViewDataBinding.<FragmentPrivacyAgreement3Binding>inflateInternal(inflater, R.layout.fragment_privacy_agreement_3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivacyAgreement3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacyAgreement3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the tree is returned detached.
    return ViewDataBinding.<FragmentPrivacyAgreement3Binding>inflateInternal(inflater, R.layout.fragment_privacy_agreement_3, null, false, component);
  }

  public static FragmentPrivacyAgreement3Binding bind(@NonNull View view) {
    // Forwards with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivacyAgreement3Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPrivacyAgreement3Binding)bind(component, view, R.layout.fragment_privacy_agreement_3);
  }
}
