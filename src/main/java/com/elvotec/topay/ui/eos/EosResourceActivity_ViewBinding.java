/*
 * Binds EosResourceActivity's nineteen view fields from a root view and attaches debounced click
 * handlers to the RAM card and the CPU/NET card, which call onRamClick and onCpuNetClick. unbind
 * reverses this by nulling every bound field and removing both listeners, and it may run only
 * once.
 */
package com.elvotec.topay.ui.eos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.elvotec.topay.widget.Title;

public class EosResourceActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings have already
     * been cleared.
     */
    private EosResourceActivity target;

    /**
     * view2131296317 holds the RAM card and view2131296316 the CPU/NET card; neither card is an
     * activity field, so these references are how unbind reaches them to detach their listeners.
     */
    private View view2131296317;
    private View view2131296316;

    @UiThread
    public EosResourceActivity_ViewBinding(EosResourceActivity target) {
        // Searches from the window's decor view, so the activity's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EosResourceActivity_ViewBinding(final EosResourceActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is absent or the view has another type,
        // so a layout mismatch shows up here rather than as a null later.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", Title.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.pgTotal = Utils.findRequiredViewAsType(source, R.id.pg_total, "field 'pgTotal'", ProgressBar.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvDiya = Utils.findRequiredViewAsType(source, R.id.tv_diya, "field 'tvDiya'", TextView.class);
        target.tvUnstake = Utils.findRequiredViewAsType(source, R.id.tv_unstake, "field 'tvUnstake'", TextView.class);
        target.ramName = Utils.findRequiredViewAsType(source, R.id.ram_name, "field 'ramName'", TextView.class);
        target.tvPercentRam = Utils.findRequiredViewAsType(source, R.id.tv_percent_ram, "field 'tvPercentRam'", TextView.class);
        target.tvPercentCpu = Utils.findRequiredViewAsType(source, R.id.tv_percent_cpu, "field 'tvPercentCpu'", TextView.class);
        target.tvPercentNet = Utils.findRequiredViewAsType(source, R.id.tv_percent_net, "field 'tvPercentNet'", TextView.class);
        target.ramProgress = Utils.findRequiredViewAsType(source, R.id.ram_progress, "field 'ramProgress'", ProgressBar.class);
        target.ramAmount = Utils.findRequiredViewAsType(source, R.id.ram_amount, "field 'ramAmount'", TextView.class);
        target.cpuName = Utils.findRequiredViewAsType(source, R.id.cpu_name, "field 'cpuName'", TextView.class);
        target.cpuProgress = Utils.findRequiredViewAsType(source, R.id.cpu_progress, "field 'cpuProgress'", ProgressBar.class);
        target.cpuAmount = Utils.findRequiredViewAsType(source, R.id.cpu_amount, "field 'cpuAmount'", TextView.class);
        target.netName = Utils.findRequiredViewAsType(source, R.id.net_name, "field 'netName'", TextView.class);
        target.netProgress = Utils.findRequiredViewAsType(source, R.id.net_progress, "field 'netProgress'", ProgressBar.class);
        target.netAmount = Utils.findRequiredViewAsType(source, R.id.net_amount, "field 'netAmount'", TextView.class);
        // The card is looked up only for its click binding; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.card_ram, "method 'onRamClick'");
        view2131296317 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has finished with
        // the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRamClick();
            }
        });
        // The RAM card is already stored in its field, so the local view variable can be reused
        // here.
        view = Utils.findRequiredView(source, R.id.card_cpu_net, "method 'onCpuNetClick'");
        view2131296316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCpuNetClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EosResourceActivity target = this.target;
        // Guards against a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding on to its views after unbind.
        target.mTitle = null;
        target.tvTotal = null;
        target.tvTotalMoney = null;
        target.pgTotal = null;
        target.tvBalance = null;
        target.tvDiya = null;
        target.tvUnstake = null;
        target.ramName = null;
        target.tvPercentRam = null;
        target.tvPercentCpu = null;
        target.tvPercentNet = null;
        target.ramProgress = null;
        target.ramAmount = null;
        target.cpuName = null;
        target.cpuProgress = null;
        target.cpuAmount = null;
        target.netName = null;
        target.netProgress = null;
        target.netAmount = null;

        // Removing the listeners drops the link from the cards back to the activity that runs
        // through the anonymous handlers.
        view2131296317.setOnClickListener(null);
        view2131296317 = null;
        view2131296316.setOnClickListener(null);
        view2131296316 = null;
    }
}
