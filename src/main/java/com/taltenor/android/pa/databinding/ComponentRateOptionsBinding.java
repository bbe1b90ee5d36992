/*
 * Declares the view fields and the inflate and bind entry points for the component_rate_options
 * layout. The layout holds five rate buttons, a title, a subtitle and their containers, plus the
 * RateOptionsViewModel they show. A subclass supplies setRate, which stores the model in mRate and
 * schedules a rebind. Each factory ends in ViewDataBinding, which inflates or binds that layout
 * and returns an instance of this type.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.customComponents.SquareTextView;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel;

public abstract class ComponentRateOptionsBinding extends ViewDataBinding {
  /**
   * The five SquareTextView fields, one to five, are the rate buttons the subclass styles and
   * listens on.
   */
  @NonNull
  public final SquareTextView five;

  @NonNull
  public final SquareTextView four;

  @NonNull
  public final RelativeLayout modelHolder;

  @NonNull
  public final SquareTextView one;

  @NonNull
  public final LinearLayout rateContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SquareTextView three;

  @NonNull
  public final TextView title;

  @NonNull
  public final SquareTextView two;

  /**
   * Written by the subclass's setRate and read back by getRate.
   */
  @Bindable
  protected RateOptionsViewModel mRate;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the view arguments
   * come from the subclass's mapped bindings array.
   */
  protected ComponentRateOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareTextView five, SquareTextView four, RelativeLayout modelHolder, SquareTextView one,
      LinearLayout rateContainer, TextView subtitle, SquareTextView three, TextView title,
      SquareTextView two) {
    super(_bindingComponent, _root, _localFieldCount);
    this.five = five;
    this.four = four;
    this.modelHolder = modelHolder;
    this.one = one;
    this.rateContainer = rateContainer;
    this.subtitle = subtitle;
    this.three = three;
    this.title = title;
    this.two = two;
  }

  public abstract void setRate(@Nullable RateOptionsViewModel rate);

  @Nullable
  public RateOptionsViewModel getRate() {
    return mRate;
  }

  @NonNull
  public static ComponentRateOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentRateOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentRateOptionsBinding>inflateInternal(inflater, R.layout.component_rate_options, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentRateOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentRateOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<ComponentRateOptionsBinding>inflateInternal(inflater, R.layout.component_rate_options, null, false, component);
  }

  public static ComponentRateOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentRateOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a component_rate_options layout; the result is cast
    // to this type.
    return (ComponentRateOptionsBinding)bind(component, view, R.layout.component_rate_options);
  }
}
