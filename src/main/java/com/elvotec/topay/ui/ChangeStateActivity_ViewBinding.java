/*
 * Connects each annotated view field of ChangeStateActivity, and its back-button click, to the
 * view with the matching id. The two-argument constructor does all the lookups and installs the
 * click listener, while the one-argument form just supplies the window's decor view as the search
 * root. unbind clears the target reference, nulls every field it set and detaches the listener, so
 * the binding is single-use.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class ChangeStateActivity_ViewBinding implements Unbinder {
  private ChangeStateActivity target;

  /**
   * Keeps the back-button view so that unbind can clear its listener.
   */
  private View view2131296429;

  @UiThread
  public ChangeStateActivity_ViewBinding(ChangeStateActivity target) {
    // The decor view is the root of the whole window, so any view in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeStateActivity_ViewBinding(final ChangeStateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist and to have the declared type. A mismatch fails at
    // once, naming the field in the message, rather than failing later on first use.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.changeStateAmountFrom = Utils.findRequiredViewAsType(source, R.id.change_state_amount_from, "field 'changeStateAmountFrom'", TextView.class);
    target.changeStateAmountTo = Utils.findRequiredViewAsType(source, R.id.change_state_amount_to, "field 'changeStateAmountTo'", TextView.class);
    target.uadPb = Utils.findRequiredViewAsType(source, R.id.uad_pb, "field 'uadPb'", ProgressBar.class);
    target.changeStateResultIcon = Utils.findRequiredViewAsType(source, R.id.change_state_result_icon, "field 'changeStateResultIcon'", ImageView.class);
    target.changeStatePayinAddr = Utils.findRequiredViewAsType(source, R.id.change_state_payin_addr, "field 'changeStatePayinAddr'", TextView.class);
    target.changeStatePayoutAddr = Utils.findRequiredViewAsType(source, R.id.change_state_payout_addr, "field 'changeStatePayoutAddr'", TextView.class);
    target.changeStateRate = Utils.findRequiredViewAsType(source, R.id.change_state_rate, "field 'changeStateRate'", TextView.class);
    target.changeStateCreateAt = Utils.findRequiredViewAsType(source, R.id.change_state_create_at, "field 'changeStateCreateAt'", TextView.class);
    target.changeStateId = Utils.findRequiredViewAsType(source, R.id.change_state_id, "field 'changeStateId'", TextView.class);
    // Looked up as a plain View because the activity only toggles its visibility.
    target.changeStateNavigate = Utils.findRequiredView(source, R.id.change_state_navigate, "field 'changeStateNavigate'");
    target.tvChangeStateNavPrompt = Utils.findRequiredViewAsType(source, R.id.tv_change_state_nav_prompt, "field 'tvChangeStateNavPrompt'", TextView.class);
    // Typed as layout classes to match the field declarations of the two status panels.
    target.changeStateContentWaiting = Utils.findRequiredViewAsType(source, R.id.change_state_content_waiting, "field 'changeStateContentWaiting'", ConstraintLayout.class);
    target.changeStateContentFinished = Utils.findRequiredViewAsType(source, R.id.change_state_content_finished, "field 'changeStateContentFinished'", LinearLayout.class);
    target.changeStateCoinIconFrom = Utils.findRequiredViewAsType(source, R.id.change_state_coin_icon_from, "field 'changeStateCoinIconFrom'", ImageView.class);
    target.changeStateCoinIconTo = Utils.findRequiredViewAsType(source, R.id.change_state_coin_icon_to, "field 'changeStateCoinIconTo'", ImageView.class);
    target.tvChangeState = Utils.findRequiredViewAsType(source, R.id.tv_change_state, "field 'tvChangeState'", TextView.class);
    target.tvChangeStateType = Utils.findRequiredViewAsType(source, R.id.change_state_type, "field 'tvChangeStateType'", TextView.class);
    // The description string names the handler method, so a missing back button is reported
    // against onViewClicked.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onViewClicked'");
    view2131296429 = view;
    // The debouncing listener ignores clicks that come in quick succession, so one tap on back
    // fires onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeStateActivity target = this.target;
    // The target is cleared on the first call, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding these views after unbind.
    target.headerTitle = null;
    target.changeStateAmountFrom = null;
    target.changeStateAmountTo = null;
    target.uadPb = null;
    target.changeStateResultIcon = null;
    target.changeStatePayinAddr = null;
    target.changeStatePayoutAddr = null;
    target.changeStateRate = null;
    target.changeStateCreateAt = null;
    target.changeStateId = null;
    target.changeStateNavigate = null;
    target.tvChangeStateNavPrompt = null;
    target.changeStateContentWaiting = null;
    target.changeStateContentFinished = null;
    target.changeStateCoinIconFrom = null;
    target.changeStateCoinIconTo = null;
    target.tvChangeState = null;
    target.tvChangeStateType = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
