/*
 * Binds the rvEvaluate field of a ServiceEvaluateFragment from an inflated view and clears it
 * again on unbind.
 */
package com.raldeno.workershome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldeno.workershome.R;

public class ServiceEvaluateFragment_ViewBinding implements Unbinder {
    private ServiceEvaluateFragment target;

    @UiThread
    public ServiceEvaluateFragment_ViewBinding(ServiceEvaluateFragment target, View source) {
        this.target = target;

        // This throws if the view is missing or is not a RecyclerView, so the layout must contain
        // rv_evaluate.
        target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceEvaluateFragment target = this.target;
        // A second unbind throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvEvaluate = null;
    }
}
