/*
 * Binds the bottom_tab layout, a LinearLayout root holding another LinearLayout, five image views
 * and a plain View. The binding can wrap a freshly inflated tree or, as ActivityMainBinding does
 * for in_bottom, a view already present in a larger tree. bind checks the seven ids in order and
 * throws NullPointerException naming the first one not found, so any layout that includes this one
 * fails its own bind when a child here is missing.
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

public final class BottomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBg;

  @NonNull
  public final ImageView ivBefore;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivIndex;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRetry;

  /**
   * Bound as a plain View, so any view type with id line satisfies the lookup.
   */
  @NonNull
  public final View line;

  private BottomTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBg,
      @NonNull ImageView ivBefore, @NonNull ImageView ivGo, @NonNull ImageView ivIndex,
      @NonNull ImageView ivMore, @NonNull ImageView ivRetry, @NonNull View line) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.ivBefore = ivBefore;
    this.ivGo = ivGo;
    this.ivIndex = ivIndex;
    this.ivMore = ivMore;
    this.ivRetry = ivRetry;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens through addView below, so the inflated
    // view, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from bottom_bg to line in a fixed order. When several ids are missing, only
      // the first in that order is reported.
      id = R.id.bottom_bg;
      LinearLayout bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.iv_before;
      ImageView ivBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.iv_go;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.iv_index;
      ImageView ivIndex = ViewBindings.findChildViewById(rootView, id);
      if (ivIndex == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_retry;
      ImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. When bind is reached through an include, that included
      // view must be a LinearLayout or this throws ClassCastException.
      return new BottomTabBinding((LinearLayout) rootView, bottomBg, ivBefore, ivGo, ivIndex,
          ivMore, ivRetry, line);
    }
    // id is left at the id whose lookup failed, and its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
