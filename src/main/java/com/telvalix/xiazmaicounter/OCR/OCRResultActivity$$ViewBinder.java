/*
 * Connects OCRResultActivity to its inflated layout. bind looks up each view by resource id and
 * stores it in the matching activity field, and it routes clicks on the note, copy, check and
 * share views to onViewClicked; unbind clears those fields again. The Finder decides how views are
 * looked up, with source as the object searched. Field names and ids here must stay in step with
 * the @Bind and @OnClick annotations in the activity.
 */
package com.telvalix.xiazmaicounter.OCR;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bm.library.PhotoView;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmaicounter.R;

public class OCRResultActivity$$ViewBinder<T extends com.telvalix.xiazmaicounter.OCR.OCRResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field (the text argument) if the id is
    // absent from the layout; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_result, "field 'mIdResult'");
    target.mIdResult = finder.castView(view, R.id.id_result, "field 'mIdResult'");
    view = finder.findRequiredView(source, R.id.id_result_layout, "field 'mIdResultLayout'");
    target.mIdResultLayout = finder.castView(view, R.id.id_result_layout, "field 'mIdResultLayout'");
    view = finder.findRequiredView(source, R.id.id_line, "field 'mIdLine'");
    // The field is declared as a plain View, so no cast is needed.
    target.mIdLine = view;
    view = finder.findRequiredView(source, R.id.id_img, "field 'mIdImg'");
    target.mIdImg = finder.castView(view, R.id.id_img, "field 'mIdImg'");
    // This view also gets a click listener, so the message names both the field and the method.
    view = finder.findRequiredView(source, R.id.id_note, "field 'mIdNote' and method 'onViewClicked'");
    target.mIdNote = finder.castView(view, R.id.id_note, "field 'mIdNote'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling onViewClicked, which
    // tells the four buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_copy, "field 'mIdCopy' and method 'onViewClicked'");
    target.mIdCopy = finder.castView(view, R.id.id_copy, "field 'mIdCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_check, "field 'mIdCheck' and method 'onViewClicked'");
    target.mIdCheck = finder.castView(view, R.id.id_check, "field 'mIdCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_check_line, "field 'mIdCheckLine'");
    target.mIdCheckLine = view;
    view = finder.findRequiredView(source, R.id.id_share, "field 'mIdShare' and method 'onViewClicked'");
    target.mIdShare = finder.castView(view, R.id.id_share, "field 'mIdShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_layout02, "field 'mIdLayout02'");
    target.mIdLayout02 = finder.castView(view, R.id.id_layout02, "field 'mIdLayout02'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners set in bind stay attached to the
    // views.
    target.mIdTitleBar = null;
    target.mIdResult = null;
    target.mIdResultLayout = null;
    target.mIdLine = null;
    target.mIdImg = null;
    target.mIdNote = null;
    target.mIdCopy = null;
    target.mIdCheck = null;
    target.mIdCheckLine = null;
    target.mIdShare = null;
    target.mIdLayout02 = null;
  }
}
