/*
 * Shows a service's description and its photos, one full-width image per URL, as page 0 of a
 * CustomHightViewPager. A host calls setVp before onCreate so the root view gets registered, then
 * calls showDetail after the views are bound, as often as needed.
 */
package com.raldeno.workershome.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseFragment;
import com.raldeno.workershome.customview.CustomHightViewPager;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.util.WindowSize;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ServiceDetailFragment extends BaseFragment {
    @BindView(R.id.ll_photos)
    LinearLayout llPhotos;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    private CustomHightViewPager vp;

    public CustomHightViewPager getVp() {
        return vp;
    }

    /**
     * The pager is read only in onCreate, so a pager set afterwards never gets this page
     * registered.
     */
    public void setVp(CustomHightViewPager vp) {
        this.vp = vp;
    }

    @Override
    public void onCreate(Bundle savedInstanState) {
        setContentView(R.layout.fragment_service_detail);
        super.onCreate(savedInstanState);
        if (vp != null) {
            vp.setObjectForPosition(rootView, 0);
        }
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    public void showDetail(List<String> serviceimg,String content){
        tvDescribe.setText(content);
        // Clearing first makes each call replace the photos instead of appending to them; a null
        // list leaves just the new text.
        llPhotos.removeAllViews();
        if (serviceimg != null){
            for (int i = 0; i < serviceimg.size(); i++){
                ImageView imageView = new ImageView(getContext());
                ViewGroup.LayoutParams pm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pm.width = WindowSize.getWidth(getContext());
                // Each photo spans the window width at a 2:1 ratio. For example, a width of 1080
                // gives a 1080 by 540 box, and FIT_XY stretches the image to fill that box.
                pm.height = pm.width/2;
                imageView.setLayoutParams(pm);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The view is added before its URL is parsed, so a malformed URL leaves an empty
                // box of that size in the list.
                llPhotos.addView(imageView);
                try {
                    imageWorker.loadImage(new ImageTask(imageView,new URL(serviceimg.get(i)),getContext()){
                        @Override
                        public void beforeload() {
                            // The placeholder shows while loading and stays in place if loading
                            // fails.
                            this.imageView.setImageResource(R.mipmap.mobile_default);
                        }

                        @Override
                        public void failed() {
                            this.imageView.setImageResource(R.mipmap.mobile_default);
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
