/*
 * Wraps the activity_loading layout, whose RelativeLayout root holds two image views and a text
 * view, and exposes them as non-null fields. inflate builds the tree and hands it to bind, which
 * looks up the three ids in order and throws NullPointerException naming the first one that is
 * absent.
 */
package com.talravan.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.sport.R;

public final class ActivityLoadingBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, unlike the LinearLayout roots of the other layouts
   * here, so binding a tree with another root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLanuchBg;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final TextView tvSkipBtn;

  private ActivityLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLanuchBg,
      @NonNull ImageView ivNodata, @NonNull TextView tvSkipBtn) {
    this.rootView = rootView;
    this.ivLanuchBg = ivLanuchBg;
    this.ivNodata = ivNodata;
    this.tvSkipBtn = tvSkipBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attaching is left to addView below, so this call
    // returns the inflated view rather than parent.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If iv_lanuch_bg is found but iv_nodata is not, id is left at R.id.iv_nodata and
      // tv_skip_btn is never looked up.
      id = R.id.iv_lanuch_bg;
      ImageView ivLanuchBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLanuchBg == null) {
        break missingId;
      }

      id = R.id.iv_nodata;
      ImageView ivNodata = ViewBindings.findChildViewById(rootView, id);
      if (ivNodata == null) {
        break missingId;
      }

      id = R.id.tv_skip_btn;
      TextView tvSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipBtn == null) {
        break missingId;
      }

      return new ActivityLoadingBinding((RelativeLayout) rootView, ivLanuchBg, ivNodata,
          tvSkipBtn);
    }
    // id still holds the id whose lookup broke out of the block, and getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
