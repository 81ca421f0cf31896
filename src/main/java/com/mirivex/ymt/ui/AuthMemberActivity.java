/*
 * Screen for sending a personal certification: the user enters a name and a mobile number
 * (prefilled from stored preferences) and picks one image through a four-column picture grid.
 * Picking goes through PictureSelector with request code CHOOSE_REQUEST. onActivityResult replaces
 * selectList and pushes it into the grid adapter. submit validates the inputs, compresses the
 * chosen image with getFile and uploads it. On a successful upload it passes the returned file
 * name to uplaodgeren, which posts the certification request and closes the screen.
 */
package com.mirivex.ymt.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.mirivex.ymt.R;
import com.mirivex.ymt.net.HttpUtil;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.IHandleUploadBase;
import com.mirivex.ymt.net.ProgressListener;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.pictureselector.FullyGridLayoutManager;
import com.mirivex.ymt.ui.pictureselector.adapter.GridImageAdapter;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.StringUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.socks.library.KLog;
import com.vondear.rxtool.view.RxToast;

import id.zelory.compressor.Compressor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AuthMemberActivity extends BaseActivity {

    private static final String TAG = "Auth";
    private GridImageAdapter adapter;
    /**
     * Shared with the adapter and passed to the picker as the pre-selected media; when a new pick
     * arrives it is replaced rather than mutated.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * With a limit of 1, the grid and the picker accept a single image, so submit uploads one
     * file.
     */
    private int maxSelectNum = 1;
    private int themeId = R.style.picture_ymt_style;
    /**
     * The picker opens in image-only mode.
     */
    private int chooseMode = PictureMimeType.ofImage();


    /**
     * These three fields are filled by ButterKnife.bind in BaseActivity.onCreate, so they can be
     * used only after super.onCreate returns.
     */
    TranslucentActionBar lay_actionbar;

    EditText et_nickname;
    
    EditText et_mobile;

    @Override
    protected int getLayout() {
        return R.layout.activity_auth_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and binds the views; every step below depends on that.
        super.onCreate(savedInstanceState);
        // Replaces the true value that BaseActivity set for this screen's root view.
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity,
                false);

        lay_actionbar.setTitle("个人认证");
        lay_actionbar.setLeft(v -> finish());

        et_mobile.setText(PreferenceCenter.getInstance().loadMobile(mContext));

        //图片
        recyclerView = findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager( mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);// 每行显示个数

        // onAddPicClickListener is a field initializer, so it already exists when the adapter is
        // built here.
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        // The tapped item's picture type is mapped to image, video or audio and opens the matching
        // preview; any other value falls through the switch with no action.
        adapter.setOnItemClickListener((position, v) -> {
            // Guards against an empty list before indexing by position.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_IMAGE:
                        PictureSelector.create(mActivity).themeStyle(themeId).openExternalPreview(position, selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        PictureSelector.create(mActivity).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        PictureSelector.create(mActivity).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
        // Asks for storage write access. When it is granted, the picker's cache directory is
        // cleared; otherwise a toast reports the missing permission. Errors and completion are
        // ignored.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(mActivity);
                } else {
                    Toast.makeText(mActivity,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {

            }
        });
    }
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The result arrives in onActivityResult under CHOOSE_REQUEST; passing selectList
            // marks the current image as already chosen.
            PictureSelector.create(mActivity)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度        
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    /**
     * Checks run in order and stop at the first failure with a toast: name present, mobile
     * present, mobile format, then at least one image.
     */
    public void submit() {
        if (TextUtils.isEmpty(et_nickname.getText())) {
            RxToast.normal("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(et_mobile.getText())) {
            RxToast.normal("请输入手机号码");
            return;
        }
        // The pattern requires exactly 11 digits starting with 1: 13800000000 passes, while
        // 1380000000 (10 digits) and 23800000000 fail.
        if (!StringUtil.isPattern(et_mobile.getText().toString(), "^[1]\\d{10}$")) {
            RxToast.normal("请输入正确的手机号码");
            return;
        }
        if (selectList.size() == 0) {
            RxToast.normal("至少添加一种个人认证方式");
            return;
        }
        List<File> files = new ArrayList<>();
        // The loading view shown here stays up across both network calls until onFailure or the
        // final response handler closes it.
        ViewUtil.showLoading(mContext);
        // Each image is compressed synchronously on this thread before the upload starts.
        for (LocalMedia media : selectList) {
            files.add(getFile(media.getPath()));
        }
        HttpUtil.postFileImgs("https://api.example/article-gate/business/file/batchUpload", new ProgressListener() {
            @Override
            public void onProgress(long current, long max, boolean done) {
            }

        }, new IHandleUploadBase() {
            @Override
            public void onResponse(ResponseBase response) {
                if (response != null) {
                    KLog.d(response.getData());
                    // The response data is parsed as a JSON object, and its fileName value is sent
                    // on as memberUrl.
                    JSONObject jdata = JSONUtil.getJsonObject(response.getData());
                    String filename = JSONUtil.getString(jdata, "fileName");
                    uplaodgeren(filename);
                }
            }

            @Override
            public void onFailure() {
                ViewUtil.cancelLoading();
            }
        }, files);
    }

    /**
     * Builds the certification body from the form, the entId extra (0 when absent) and the stored
     * member id, then posts it with hasToken set to true.
     */
    private void uplaodgeren(String memberUrl) {
        JSONObject jo = new JSONObject();
        JSONUtil.putObject(jo, "nickname", et_nickname.getText().toString());
        JSONUtil.putObject(jo, "mobile", et_mobile.getText().toString());
        JSONUtil.putObject(jo, "entId", getIntent().getIntExtra("entId",0));
        // Integer.parseInt throws NumberFormatException if the stored member id is not a decimal
        // integer.
        JSONUtil.putObject(jo, "id", Integer.parseInt(PreferenceCenter.getInstance().loadMemberId(mContext)));
        JSONUtil.putObject(jo, "memberUrl", memberUrl);

        request("https://api.example/member-gate/certificate/memberAuth", jo, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                ViewUtil.cancelLoading();
                RxToast.normal("认证申请提交成功");
                IntentControl.webControl(mActivity, "/M020105/02");
                finish();
            }
        }, true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("requestCode == " + requestCode + "resultCode == " + resultCode + " data == ");
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // A cancelled pick leaves the previous selection untouched.
                if (resultCode == RESULT_OK) {
                    // This replaces the list object, so it is handed to the adapter again below;
                    // without that the grid would keep showing the old list.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i(TAG, "压缩---->" + media.getCompressPath());
                        Log.i(TAG, "原图---->" + media.getPath());
                        Log.i(TAG, "裁剪---->" + media.getCutPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns the compressed copy, or the original file when compression throws IOException, so
     * the upload always has a file to send.
     */
    public File getFile(String path) {
        File actualImage = new File(path);
        File compressedImageFile = null;
        try {
            compressedImageFile = new Compressor(mContext).compressToFile(actualImage);
        } catch (IOException e) {
            e.printStackTrace();
            return actualImage;
        }
        return compressedImageFile;
    }
}
