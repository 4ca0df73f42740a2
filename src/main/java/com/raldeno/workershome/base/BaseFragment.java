package com.raldeno.workershome.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.sdsanmi.framework.image.ImageWorker;

/**
 * Base of the app's fragments. A subclass calls setContentView with its layout and then
 * super.onCreate, which inflates the layout into rootView, binds the annotated views and runs
 * findView and setListener once, in that order. The same rootView is shown each time the
 * fragment's view is created.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected ImageWorker imageWorker;
    private int layoutResId;

    /**
     * Call before super.onCreate.
     */
    protected void setContentView(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated against a throwaway parent so that the layout keeps its own size attributes.
        rootView = LayoutInflater.from(getActivity()).inflate(layoutResId, new FrameLayout(getActivity()), false);
        ButterKnife.bind(this, rootView);
        imageWorker = new ImageWorker(getActivity());
        findView();
        setListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected boolean isNull(String s) {
        return s == null || s.length() == 0;
    }

    protected abstract void findView();

    protected abstract void setListener();
}
