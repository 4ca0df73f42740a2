/*
 * Profile screen. It reloads the user's info on every resume and fills in avatar, nickname, phone,
 * gender and birthday. Tapping the avatar offers camera or album. The chosen image is compressed,
 * previewed, uploaded, and the returned URL is saved through userinfoEdit, which then reloads the
 * profile. Name, phone and birthday open ModifyInfoActivity with type 1, 2 or 3. Gender is picked
 * from a menu and saved in place. The camera file path is shared between startCamera and
 * onActivityResult through absolutePath, and it is kept in the saved instance state.
 */
package com.raldeno.workershome.myinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ImageBean;
import com.raldeno.workershome.bean.UserInfoBean;
import com.raldeno.workershome.customview.BottomMenuFragment;
import com.raldeno.workershome.customview.MenuItem;
import com.raldeno.workershome.customview.MenuItemOnClickListener;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ImageUtil;
import com.sdsanmi.framework.util.ToastUtil;
import com.sdsanmi.framework.widget.RoundedImageView;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.util.AlbumUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.tv_info_name)
    TextView tvInfoName;
    @BindView(R.id.rl_info_name)
    RelativeLayout rlInfoName;
    @BindView(R.id.tv_info_phone)
    TextView tvInfoPhone;
    @BindView(R.id.rl_info_phone)
    RelativeLayout rlInfoPhone;
    @BindView(R.id.tv_info_gender)
    TextView tvInfoGender;
    @BindView(R.id.rl_info_gender)
    RelativeLayout rlInfoGender;
    @BindView(R.id.tv_info_birthday)
    TextView tvInfoBirthday;
    @BindView(R.id.rl_info_birthday)
    RelativeLayout rlInfoBirthday;

    private static final int PERMISSION_REQUEST_CAMERA = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_info);
        // The camera photo's path outlives the activity being recreated while the camera is open.
        if (savedInstanceState != null)
            absolutePath = savedInstanceState.getString("absolutePath");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("absolutePath", absolutePath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only at creation, means the edited values show up after returning
        // from ModifyInfoActivity.
        getUserinfo();
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("个人信息");
        ((RoundedImageView) ivAvatar).setOval(true);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {

    }

    private void getUserinfo() {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Every code except "-1" is treated as success here. The other requests in this
                // class test for "1" instead.
                if (!baseBean.getErrorCode().equals("-1")) {
                    UserInfoBean info = (UserInfoBean) baseBean.getInfo();
                    setInfo(info.getInfo());
                }
            }
        });
        network.userinfo();
    }

    private void setInfo(UserInfoBean.InfoBean info) {
        if (info != null) {
            try {
                String path = info.getIcon();
                // An icon string that is not a valid URL jumps to the catch block, which shows the
                // default avatar. The text fields below are still filled in.
                URL url = new URL(path);
                float density = getResources().getDisplayMetrics().density;
                // Converts 50 dp to pixels. For example, density 2.0 gives a 100 × 100 px load
                // size.
                int size = (int) (50 * density);
                ImageTask task = new ImageTask(ivAvatar, url, this,
                        new ImageTask.Size(size, size)) {
                    @Override
                    public void beforeload() {
                        imageView.setImageResource(R.mipmap.bg_mrtx);
                    }

                    @Override
                    public void failed() {
                        imageView.setImageResource(R.mipmap.bg_mrtx);
                    }
                };
                imageWorker.loadImage(task);
            } catch (MalformedURLException e) {
                ivAvatar.setImageResource(R.mipmap.bg_mrtx);
            }
            tvInfoName.setText(info.getNickname());
            tvInfoPhone.setText(info.getPhone());
            // Gender codes "1" and "2" map to the two labels. Any other value shows the "unknown"
            // label.
            switch (info.getSex()) {
                case "1":
                    tvInfoGender.setText("男");
                    break;
                case "2":
                    tvInfoGender.setText("女");
                    break;
                default:
                    tvInfoGender.setText("不详");
                    break;
            }
            tvInfoBirthday.setText(info.getBirthday());
        }

    }

    @OnClick({R.id.rl_avatar, R.id.rl_info_name, R.id.rl_info_phone, R.id.rl_info_gender, R.id.rl_info_birthday})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_avatar:
                BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
                List<MenuItem> menuItemList = new ArrayList<>();
                MenuItem menuItem = new MenuItem();
                menuItem.setText("拍照");
                MenuItem menuItem2 = new MenuItem();
                menuItem2.setText("从相册中选择");
                menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                    @Override
                    public void onClickMenuItem(View v, MenuItem menuItem) {
                        // Runtime permission requests exist only from API 23 (M). On older devices
                        // the permissions were granted at install, so the camera starts directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Request code 102 is matched in listener.onSucceed, which then calls
                            // startCamera.
                            AndPermission.with(InfoActivity.this)
                                    .requestCode(102)
                                    .permission(Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .callback(listener)
                                    .start();
                        } else {
                            startCamera();
                        }
                    }
                });
                menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
                    @Override
                    public void onClickMenuItem(View v, MenuItem menuItem) {
                        // Request code 101 is handled in onActivityResult, which uses only the
                        // first returned path.
                        Album.startAlbum(InfoActivity.this, 101, 1);
                    }
                });
                menuItemList.add(menuItem);
                menuItemList.add(menuItem2);
                bottomMenuFragment.setMenuItems(menuItemList);
                bottomMenuFragment.show(getSupportFragmentManager(), "BottomMenuFragment");
                break;
            case R.id.rl_info_name:
                intent = new Intent(InfoActivity.this, ModifyInfoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_info_phone:
                intent = new Intent(InfoActivity.this, ModifyInfoActivity.class);
                intent.putExtra("type", 2);
                // The currently displayed phone number goes along as oldPhone.
                intent.putExtra("oldPhone", tvInfoPhone.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_info_gender:
                bottomMenuFragment = new BottomMenuFragment();
                menuItemList = new ArrayList<>();
                menuItem = new MenuItem();
                menuItem.setText("男");
                menuItem2 = new MenuItem();
                menuItem2.setText("女");
                menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                    @Override
                    public void onClickMenuItem(View v, MenuItem menuItem) {
                        // The label changes at once. The reload triggered by userinfoEdit then
                        // replaces it with the server's value, whether the edit succeeded or
                        // failed.
                        tvInfoGender.setText(menuItem.getText());
                        // Sends "1" as sex, the same code that setInfo maps back to this label.
                        // The other fields are passed as null.
                        userinfoEdit(null, null, null, "1",null,null);
                    }
                });
                menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
                    @Override
                    public void onClickMenuItem(View v, MenuItem menuItem) {
                        tvInfoGender.setText(menuItem.getText());
                        userinfoEdit(null, null, null, "2",null,null);
                    }
                });
                menuItemList.add(menuItem);
                menuItemList.add(menuItem2);
                bottomMenuFragment.setMenuItems(menuItemList);
                bottomMenuFragment.show(getSupportFragmentManager(), "BottomMenuFragment");

                break;
            case R.id.rl_info_birthday:
                intent = new Intent(InfoActivity.this, ModifyInfoActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
        }

    }

    private void userinfoEdit(String phone, String nickname, String icon, String sex, String realname, String birthday) {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Both success and failure reload the profile, so the screen ends up showing the
                // server's data, not the label set ahead of the reply.
                getUserinfo();
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                getUserinfo();
            }
        });
        network.userinfoEdit(phone, nickname, icon, sex, realname, birthday);

    }

    private void startCamera() {
        String outFileFolder = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath();
        // The name combines a millisecond timestamp with ".jpg", stored in the public DCIM folder,
        // so each capture gets its own file.
        String outFilePath = AlbumUtils.getNowDateTime("yyyyMMdd_HHmmssSSS") + ".jpg";
        File file = new File(outFileFolder, outFilePath);
        // Kept in a field because onActivityResult (request 100) reads the photo location from
        // here, not from the result intent.
        absolutePath = file.getAbsolutePath();
        AlbumUtils.startCamera(InfoActivity.this, 100, file);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 102) {
                startCamera();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog appears only when CAMERA or storage access is permanently
            // denied. An ordinary denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(InfoActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(InfoActivity.this, 102).show();
            }
        }
    };
    /**
     * Written by startCamera and read back in onActivityResult. It is saved and restored across
     * recreation.
     */
    private String absolutePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imagePathBySize;
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // Preset to the original file, so if compression throws IOException the
                    // uncompressed photo is shown and uploaded instead.
                    imagePathBySize = absolutePath;
                    try {
                        // The compressed copy is written under the external cache directory, and
                        // its path replaces the original.
                        imagePathBySize = ImageUtil.compressPictureDepthWithSaveDir(absolutePath, 30000, 1024, 100, mContext.getExternalCacheDir().getAbsolutePath(), mContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The local image is previewed immediately, before the upload finishes.
                    imageWorker.loadImage(new ImageTask(ivAvatar, imagePathBySize, mContext));
                    upLoad(imagePathBySize);
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> pathList = Album.parseResult(data);
                    // Only the first selected image is used, and the same IOException fallback to
                    // the original path applies.
                    imagePathBySize = pathList.get(0);
                    try {
                        imagePathBySize = ImageUtil.compressPictureDepthWithSaveDir(pathList.get(0), 30000, 1024, 100, mContext.getExternalCacheDir().getAbsolutePath(), mContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imageWorker.loadImage(new ImageTask(ivAvatar, imagePathBySize, mContext));
                    upLoad(imagePathBySize);
                }
                break;
        }
    }

    private void upLoad(String imgPath) {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // A code other than "1" shows the server message and stops here, so the profile
                // icon is not changed.
                if (!"1".equals(baseBean.getErrorCode())) {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    return;
                }
                ImageBean info = (ImageBean) baseBean.getInfo();
                String imgUrl = info.getImg();
                // Saves the uploaded image's URL as the icon. userinfoEdit then reloads the
                // profile, which loads the avatar from that URL.
                userinfoEdit(null, null, imgUrl, null,null,null);
            }
        });
        network.upLoad(imgPath, "userinfo", "", "");
    }
}
