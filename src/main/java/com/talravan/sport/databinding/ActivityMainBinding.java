/*
 * Binds the activity_main layout: a LinearLayout root holding a WebView, a ProgressBar, an
 * AVLoadingIndicatorView, a button, text views, layouts and two included sub-layouts. bind looks
 * up each id in a fixed order. The two includes are found as plain views and wrapped by
 * BottomTabBinding.bind and TabMoreBinding.bind, so their own children are checked too, and the
 * result nests those bindings as inBottom and inMore. Any absent view, at either level, ends in a
 * NullPointerException naming its id.
 */
package com.talravan.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.sport.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  /**
   * Nested binding for the view with id in_bottom. Its getRoot() returns that same view found in
   * this tree, not a separately inflated copy.
   */
  @NonNull
  public final BottomTabBinding inBottom;

  @NonNull
  public final TabMoreBinding inMore;

  @NonNull
  public final LinearLayout llNetError;

  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlvLoading;

  @NonNull
  public final TextView tvNetTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final WebView webContent;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull BottomTabBinding inBottom, @NonNull TabMoreBinding inMore,
      @NonNull LinearLayout llNetError, @NonNull AVLoadingIndicatorView loading,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlvLoading,
      @NonNull TextView tvNetTips, @NonNull TextView tvTips, @NonNull WebView webContent) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.inBottom = inBottom;
    this.inMore = inMore;
    this.llNetError = llNetError;
    this.loading = loading;
    this.progressBar = progressBar;
    this.rlvLoading = rlvLoading;
    this.tvNetTips = tvNetTips;
    this.tvTips = tvTips;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the single attach step is the addView below, so the
    // inflated view itself reaches bind.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // Typed as View because only its presence is checked here; the nested bind then casts it to
      // LinearLayout.
      id = R.id.in_bottom;
      View inBottom = ViewBindings.findChildViewById(rootView, id);
      if (inBottom == null) {
        break missingId;
      }
      // If the include is present but one of its own children is missing, BottomTabBinding.bind
      // throws with that child's id, such as bottom_bg. The exception can therefore name an id
      // that is not in this layout, and lookups after this point are never reached.
      BottomTabBinding binding_inBottom = BottomTabBinding.bind(inBottom);

      id = R.id.in_more;
      View inMore = ViewBindings.findChildViewById(rootView, id);
      if (inMore == null) {
        break missingId;
      }
      // Same nesting as in_bottom. A failure inside TabMoreBinding.bind, for example a missing
      // ll_pop, surfaces here as that child's id.
      TabMoreBinding binding_inMore = TabMoreBinding.bind(inMore);

      id = R.id.ll_net_error;
      LinearLayout llNetError = ViewBindings.findChildViewById(rootView, id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.loading;
      AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlv_loading;
      RelativeLayout rlvLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlvLoading == null) {
        break missingId;
      }

      id = R.id.tv_net_tips;
      TextView tvNetTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // Reached only when all ten lookups and both nested binds succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, btnRetry, binding_inBottom,
          binding_inMore, llNetError, loading, progressBar, rlvLoading, tvNetTips, tvTips,
          webContent);
    }
    // id holds the last id assigned before the break, for example R.id.loading when the indicator
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
