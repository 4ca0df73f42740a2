/*
 * Pages service categories as icon grids in a ViewPager. The first page holds up to fifteen
 * categories, and a second page, present only when there are more than fifteen, holds the rest.
 * Each cell is one fifth of the screen width minus twice the side margin, and shows a name and
 * icon. Tapping a cell opens ServiceCateActivity with the category id plus the city and
 * coordinates read from the HomeFragment at that moment. Pages are inflated when requested and
 * removed on destroy, and the page view itself is the key object.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.activity.ServiceCateActivity;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.fragment.HomeFragment;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;
import com.sdsanmi.framework.util.ToastUtil;
import com.sdsanmi.framework.util.WindowSize;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class HomeProjectVpAdapter extends PagerAdapter {
    private Context mContext;
    private List<ServiceCateBean.CateBean> datas;
    private ImageWorker imageWorker;
    private HomeFragment fragment;

    public HomeProjectVpAdapter(Context mContext, List<ServiceCateBean.CateBean> data,HomeFragment fragment) {
        this.mContext=mContext;
        this.datas=data;
        this.fragment=fragment;
        imageWorker = new ImageWorker(mContext);
    }

    @Override
    public int getCount() {
        // There is no third page, so with 40 categories page two holds indices 15 to 39, which is
        // 25 cells.
        return datas.size()>15?2:1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridLayout inflate = (GridLayout) LayoutInflater.from(mContext).inflate(R.layout.item_home_project, null);
        container.addView(inflate);
        if (position==0){
            // Indices 0 to 14, or every index when there are fifteen or fewer.
            for (int i=0;i<(datas.size()>15?15:datas.size());i++){
                addChild(inflate,i);
            }
        }else{
            for (int i=15;i<datas.size();i++){
                addChild(inflate,i);
            }
        }
        return inflate;
    }

    private void addChild(GridLayout inflate,int i) {
        View child = LayoutInflater.from(mContext).inflate(R.layout.item_item_home_project, null);
        inflate.addView(child);
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        int width = WindowSize.getWidth(mContext);
        // With a screen width of 1080 px and a margin of 30 px, each cell is (1080-60)/5 = 204 px
        // wide.
        layoutParams.width=(width- mContext.getResources().getDimensionPixelSize(R.dimen.project_marg)*2)/5;
        child.setLayoutParams(layoutParams);
        TextView tvName = (TextView) child.findViewById(R.id.tv_project_name);
        ImageView ivIcon = (ImageView) child.findViewById(R.id.iv_project_icon);
        tvName.setText(datas.get(i).getName());
        //设置图片
        try {
            imageWorker.loadImage(new ImageTask(ivIcon,
                    new URL(datas.get(i).getIcon()), mContext));
        } catch (MalformedURLException e) {
            // A malformed icon URL only logs a stack trace; the cell still shows its name and
            // still responds to taps.
            e.printStackTrace();
        }
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city code is checked on each tap, so picking a city later makes the cells
                // work without rebuilding the pages.
                if (fragment.getCityCode()==null||fragment.getCityCode().equals("")){
                    ToastUtil.showShortToast(mContext,"请先选择城市");
                    return;
                }
                Intent intent = new Intent(mContext, ServiceCateActivity.class);
                // The listener captures i, which is allowed because the parameter is never
                // reassigned; each cell opens its own category.
                intent.putExtra("category",datas.get(i).getId());
                intent.putExtra("cityId",fragment.getCityCode());
                // Coordinates are sent as strings by concatenating them with an empty string.
                intent.putExtra("latitude", fragment.getLatitude()+"");
                intent.putExtra("longitude", fragment.getLongitude() + "");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
