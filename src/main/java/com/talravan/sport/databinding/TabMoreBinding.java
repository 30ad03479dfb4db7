/*
 * Binds the tab_more layout, a LinearLayout root with two image views and an inner LinearLayout.
 * The binding wraps either a fresh inflate or a view already in a tree, as ActivityMainBinding
 * does for in_more. bind checks the three ids in order and throws NullPointerException naming the
 * first one that is absent.
 */
package com.talravan.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.sport.R;

public final class TabMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llPop;

  private TabMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRemove,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llPop) {
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.ivSetting = ivSetting;
    this.llPop = llPop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; attaching is done by addView below, so the
    // inflated view, not parent, reaches bind.
    View root = inflater.inflate(R.layout.tab_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      // If iv_remove and iv_setting are found but ll_pop is not, id is left at R.id.ll_pop for the
      // message.
      id = R.id.ll_pop;
      LinearLayout llPop = ViewBindings.findChildViewById(rootView, id);
      if (llPop == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the bound view is of another
      // type, even when all three children were found.
      return new TabMoreBinding((LinearLayout) rootView, ivRemove, ivSetting, llPop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
