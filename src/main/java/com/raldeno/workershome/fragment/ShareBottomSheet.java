/*
 * A bottom-sheet dialog that shares to QQ, Qzone, WeChat or WeChat Moments, or cancels.
 * onCreateView inflates the sheet and binds its five buttons. Every click builds one web share
 * card from the host activity's share link; a platform button hands that card to a ShareAction,
 * then dismisses the sheet. Results come back through umShareListener, which reports success,
 * failure and cancellation as short toasts.
 */
package com.raldeno.workershome.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldeno.workershome.R;
import com.raldeno.workershome.WorkersHomeApplication;
import com.raldeno.workershome.forum.CardDetailActivity;
import com.sdsanmi.framework.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

public class ShareBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.tv_share_qq)
    TextView tvShareQq;
    @BindView(R.id.tv_share_qqzone)
    TextView tvShareQqzone;
    @BindView(R.id.tv_share_wx)
    TextView tvShareWx;
    @BindView(R.id.tv_share_wxf)
    TextView tvShareWxf;
    @BindView(R.id.tv_share_cancle)
    TextView tvShareCancle;
    /**
     * All four platforms share this listener. Its toasts use the application context because
     * dismiss() runs right after share(), so the sheet may be gone by the time a callback fires.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(WorkersHomeApplication.mContext,"分享成功啦");
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A null throwable gets a fixed failure message; otherwise the throwable's message is
            // logged and shown.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
                ToastUtil.showShortToast(WorkersHomeApplication.mContext,t.getMessage());
            }else{
                ToastUtil.showShortToast(WorkersHomeApplication.mContext,"分享失败");
            }
        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(WorkersHomeApplication.mContext,"分享取消了");
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only API 19 and later get the translucent status flag; older versions keep the
            // default window.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup contaner,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share,contaner,false);
        // Binding here connects the five fields and the click handler to this inflated view.
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick({R.id.tv_share_qq, R.id.tv_share_qqzone, R.id.tv_share_wx, R.id.tv_share_wxf, R.id.tv_share_cancle})
    public void onClick(View view) {
        // The host must be a CardDetailActivity or this cast throws. The link is read before the
        // switch, so even cancel requires that host.
        String shareurl = ((CardDetailActivity) getActivity()).getInfo().getSharelink();
        // The card uses the launcher icon as thumbnail, the app name as title, and a fixed
        // description with the app name prepended.
        UMImage image = new UMImage(getContext(), R.mipmap.ic_launcher);//资源文件
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(getContext().getResources().getString(R.string.app_name));//标题
        web.setThumb(image);  //缩略图
        web.setDescription(getContext().getResources().getString(R.string.app_name)+"APP的下载地址是：点击了解详情<<");//描述
        switch (view.getId()){
            case R.id.tv_share_qq:
                // The platform cases differ only in the SHARE_MEDIA target; text and card are the
                // same, and the sheet closes right after share() is started.
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                        .withText("hello")
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                this.dismiss();
                break;
            case R.id.tv_share_qqzone:
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                        .withText("hello")
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                this.dismiss();
                break;
            case R.id.tv_share_wx:
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText("hello")
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                this.dismiss();
                break;
            case R.id.tv_share_wxf:
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText("hello")
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                this.dismiss();
                break;
            case R.id.tv_share_cancle:
                // Cancel shares nothing and only closes the sheet.
                this.dismiss();
                break;
        }
    }
}
