/*
 * Connects DetailActivity's annotated fields to the views of its layout and routes clicks on the
 * heart button to its onClick. Construction looks up each required view in the source view by id
 * and assigns it to the matching activity field. unbind reverses this by nulling every field and
 * removing the click listener, so code that runs later, such as the download callback, must check
 * the fields for null.
 */
package com.pelneto.sample.gallery.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelneto.sample.R;

import net.bohush.geometricprogressview.GeometricProgressView;
import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View btnFloatingButtonView;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgBackDrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'imgBackDrop'", ImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    // The description string goes into the error raised when the id is not found in the layout.
    view = Utils.findRequiredView(source, R.id.btnFloatingButton, "field 'btnFloatingButton' and method 'onClick'");
    target.btnFloatingButton = Utils.castView(view, R.id.btnFloatingButton, "field 'btnFloatingButton'", FloatingActionButton.class);
    btnFloatingButtonView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so rapid taps do not toggle the favourite twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", GeometricProgressView.class);
    target.appLovinContent = Utils.findRequiredViewAsType(source, R.id.ApplovinContent, "field 'appLovinContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.imgBackDrop = null;
    target.toolbarLayout = null;
    target.btnFloatingButton = null;
    target.progressView = null;
    target.appLovinContent = null;

    // The view reference is kept so that its listener can be detached here.
    btnFloatingButtonView.setOnClickListener(null);
    btnFloatingButtonView = null;
  }
}
