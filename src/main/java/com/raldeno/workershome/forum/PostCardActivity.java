/*
 * Builds a forum post from typed text, inline emoticons and up to nine album photos, then
 * publishes it. Photos picked in the album come back through onActivityResult into the photo grid,
 * and the emoticon pager inserts emoticon text at the cursor. Pressing post copies the chosen
 * paths into tempPic and starts a chain: upLoadPic starts one upload, and that upload's success
 * callback stores the returned URL in upUrl and calls upLoadPic again. Once tempPic is empty,
 * bbsBlog sends the text with the collected URLs and closes the screen if the server accepts it.
 */
package com.raldeno.workershome.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.ItemExpressionRVAdapter;
import com.raldeno.workershome.adapter.PostPhotosRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ImageBean;
import com.raldeno.workershome.config.Expression;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.raldeno.workershome.utils.ExpressionUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class PostCardActivity extends BaseActivity {
    @BindView(R.id.et_post_content)
    EditText etPostContent;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_expression)
    ImageView ivExpression;
    @BindView(R.id.vp_expression)
    ViewPager vpExpression;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.rv_post_photo)
    RecyclerView rvPostPhoto;
    /**
     * Emoticon keys in the order Expression.getEmoticons yields them; filled in findView and split
     * across the two pager pages.
     */
    private List<String> expressionList = new ArrayList<>();
    /**
     * Local paths of the chosen photos; handed to the photo adapter, read for the nine-photo
     * limit, and copied as the source of each upload run.
     */
    private List<String> selectPic = new ArrayList<>();
    /**
     * Server URLs of uploaded photos, appended in upload order and sent with the post.
     */
    private List<String> upUrl = new ArrayList<>();
    /**
     * Paths still waiting to be uploaded in the current run; upLoadPic takes its head and removes
     * it.
     */
    private List<String> tempPic = new ArrayList<>();
    /**
     * Request code for the album picker, matched again in onActivityResult.
     */
    private static final int SELECT_PIC = 0;
    private PostPhotosRVAdapter adapter;
    /**
     * Post text captured when post is pressed, held so that upLoadPic can pass it to bbsBlog after
     * the last upload finishes.
     */
    private String content;

    /**
     * Views are bound before super.onCreate, so the bound fields are already set when the base
     * class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post_card);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("发布");
        expressionList = getExpressionRes();
        adapter = new PostPhotosRVAdapter(selectPic);
        // Three photos per row in a vertical grid.
        rvPostPhoto.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvPostPhoto.setAdapter(adapter);
        vpExpression.setAdapter(new PagerAdapter() {
            // Emoticons are split over exactly two pages.
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView recyclerView = new RecyclerView(mContext);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                List<String> list;
                // Page 0 holds the first 20 emoticons and page 1 the rest; with 7 columns page 0
                // lays out as rows of 7, 7 and 6. subList(0, 20) throws unless the emoticon map
                // has at least 20 keys.
                if (position == 0) {
                    list = expressionList.subList(0, 20);
                } else {
                    list = expressionList.subList(20, expressionList.size());
                }
                ItemExpressionRVAdapter adapter = new ItemExpressionRVAdapter(mContext, list);
                adapter.setListener(new ItemExpressionRVAdapter.ExpressionClickListener() {
                    @Override
                    public void onExpressionClickListener(String fileName) {
                        // The emoticon is inserted at the cursor rather than appended, so it lands
                        // where the user is typing.
                        int index = etPostContent.getSelectionStart();
                        Editable editable = etPostContent.getText();
                        editable.insert(index, ExpressionUtil.getExpressionString(mContext, fileName, 18));
                    }
                });
                recyclerView.setAdapter(adapter);
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        // A click on a child view inside a photo item removes the photo at that position from the
        // adapter.
        rvPostPhoto.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.remove(position);
            }
        });
    }


    @OnClick({R.id.iv_pic, R.id.iv_expression, R.id.btn_post})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                // The album is asked only for the remaining slots: with 4 photos chosen it allows
                // up to 5 more, and at 9 a toast refuses.
                if (selectPic.size() < 9) {
                    Album.startAlbum(PostCardActivity.this, SELECT_PIC, 9 - selectPic.size());
                } else {
                    ToastUtil.showShortToast(this, "最多只能发布9张照片");
                }
                break;
            case R.id.iv_expression:
                // Toggles the emoticon pager; any state other than GONE, including INVISIBLE,
                // hides it.
                if (vpExpression.getVisibility() == View.GONE) {
                    vpExpression.setVisibility(View.VISIBLE);
                } else {
                    vpExpression.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_post:
                content = etPostContent.getText().toString();
                if (isNull(content)) {
                    ToastUtil.showShortToast(mContext, "请输入发布内容");
                    return;
                }
                // Reset on every press so a second attempt does not append to URLs from the first.
                // tempPic is a separate working copy consumed by upLoadPic, so selectPic keeps its
                // entries. The button stays off until a step fails, so that no second upload chain
                // runs beside this one.
                btnPost.setEnabled(false);
                upUrl.clear();
                tempPic.clear();
                tempPic.addAll(selectPic);
                upLoadPic();
                break;
        }
    }

    /**
     * Each call handles one step of the chain: it starts the upload of the head path and drops
     * that path from tempPic, and the success callback in upLoad calls back here. Uploads
     * therefore run one at a time and upUrl keeps selection order. With 3 photos this runs three
     * uploads and then bbsBlog; with none it posts at once with an empty URL list.
     */
    private void upLoadPic() {
        if (tempPic.size() > 0) {
            String imgPath = tempPic.get(0);
            upLoad(imgPath);
            tempPic.remove(imgPath);
        } else {
            bbsBlog(content, upUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked; a null data intent is ignored, and nothing is added to
        // the grid.
        if (data != null) {
            switch (requestCode) {
                case SELECT_PIC:
                    List<String> paths = Album.parseResult(data);
                    adapter.addData(paths);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * LinkedHashMap keeps insertion order, so the list order, and with it which emoticons land on
     * which pager page, follows Expression.getEmoticons.
     */
    public List<String> getExpressionRes() {
        ArrayList<String> list = new ArrayList<>();
        LinkedHashMap<String, Integer> emoticons = Expression.getEmoticons();
        Set<String> keySet = emoticons.keySet();
        list.addAll(keySet);
        return list;
    }

    /**
     * 上传图片
     */
    private void upLoad(String imgPath) {
        // A fresh network object and listener are made for each upload, so each callback belongs
        // to exactly one image.
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Reads the server URL of the stored image from the response info, then continues
                // the chain with the next path.
                ImageBean info = (ImageBean) baseBean.getInfo();
                String imgUrl = info.getImg();
                upUrl.add(imgUrl);
                upLoadPic();
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                // On failure the chain stops and the remaining paths stay in tempPic; a new press
                // clears tempPic and upUrl and refills tempPic from selectPic, so the upload
                // starts over.
                btnPost.setEnabled(true);
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        network.upLoad(imgPath, "blog", "", "");
    }

    /**
     * 发布文章
     *
     * @param content 　内容
     * @param bbsimg  图片数组
     */
    private void bbsBlog(String content, List<String> bbsimg) {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // An error code of "1" means the post was accepted and the screen closes; any
                // other code shows the server's message and re-enables the button for another try.
                if ("1".equals(baseBean.getErrorCode())) {
                    finish();
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    btnPost.setEnabled(true);
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                btnPost.setEnabled(true);
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        network.bbsBlogs(content, bbsimg);
    }

}
