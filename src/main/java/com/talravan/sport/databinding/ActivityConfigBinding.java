/*
 * Holds typed references to the views of the activity_config layout: a button, an image view, a
 * relative layout, four switches and four text views, all under a LinearLayout root. An instance
 * comes from inflate, which builds the view tree, or from bind, which wraps a tree that already
 * exists. Both paths end in bind, which looks up each id and throws NullPointerException naming
 * the first id it cannot find. The private constructor only stores what bind found, so every
 * public field is non-null once an instance exists.
 */
package com.talravan.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.sport.R;

public final class ActivityConfigBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a root of any other type fails there with
   * ClassCastException even when every child id is found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlvTv;

  @NonNull
  public final Switch swGg;

  @NonNull
  public final Switch swNewVersion;

  @NonNull
  public final Switch swNotify;

  @NonNull
  public final Switch swUpdate;

  @NonNull
  public final TextView tipsGg;

  @NonNull
  public final TextView tipsNewVersion;

  @NonNull
  public final TextView tipsNotify;

  @NonNull
  public final TextView tipsUpdate;

  private ActivityConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btnTv,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlvTv, @NonNull Switch swGg,
      @NonNull Switch swNewVersion, @NonNull Switch swNotify, @NonNull Switch swUpdate,
      @NonNull TextView tipsGg, @NonNull TextView tipsNewVersion, @NonNull TextView tipsNotify,
      @NonNull TextView tipsUpdate) {
    this.rootView = rootView;
    this.btnTv = btnTv;
    this.ivBack = ivBack;
    this.rlvTv = rlvTv;
    this.swGg = swGg;
    this.swNewVersion = swNewVersion;
    this.swNotify = swNotify;
    this.swUpdate = swUpdate;
    this.tipsGg = tipsGg;
    this.tipsNewVersion = tipsNewVersion;
    this.tipsNotify = tipsNotify;
    this.tipsUpdate = tipsUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching is left to addView below. With
    // attachToRoot false the call returns the inflated view itself rather than parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing any required id fails at inflate time,
    // not later on field access.
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id that
    // was not found, which the message below uses.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If btn_tv is found but iv_back is
      // not, the break leaves id at R.id.iv_back and the remaining ids are never checked.
      id = R.id.btn_tv;
      Button btnTv = ViewBindings.findChildViewById(rootView, id);
      if (btnTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlv_tv;
      RelativeLayout rlvTv = ViewBindings.findChildViewById(rootView, id);
      if (rlvTv == null) {
        break missingId;
      }

      id = R.id.sw_gg;
      Switch swGg = ViewBindings.findChildViewById(rootView, id);
      if (swGg == null) {
        break missingId;
      }

      id = R.id.sw_new_version;
      Switch swNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (swNewVersion == null) {
        break missingId;
      }

      id = R.id.sw_notify;
      Switch swNotify = ViewBindings.findChildViewById(rootView, id);
      if (swNotify == null) {
        break missingId;
      }

      id = R.id.sw_update;
      Switch swUpdate = ViewBindings.findChildViewById(rootView, id);
      if (swUpdate == null) {
        break missingId;
      }

      id = R.id.tips_gg;
      TextView tipsGg = ViewBindings.findChildViewById(rootView, id);
      if (tipsGg == null) {
        break missingId;
      }

      id = R.id.tips_new_version;
      TextView tipsNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tipsNewVersion == null) {
        break missingId;
      }

      id = R.id.tips_notify;
      TextView tipsNotify = ViewBindings.findChildViewById(rootView, id);
      if (tipsNotify == null) {
        break missingId;
      }

      id = R.id.tips_update;
      TextView tipsUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tipsUpdate == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ActivityConfigBinding((LinearLayout) rootView, btnTv, ivBack, rlvTv, swGg,
          swNewVersion, swNotify, swUpdate, tipsGg, tipsNewVersion, tipsNotify, tipsUpdate);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/iv_back rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
