/*
 * Collects the details of one video report, which are a free-text reason and up to ten gallery
 * images, and then sends it. Chosen images return through onActivityResult into selectList, which
 * feeds the grid. submit compresses and batch-uploads them, then submitComplain posts the report
 * with the uploaded file name and opens the status screen. A result of 93 from that screen is
 * passed up so the earlier screens close too.
 */
package com.mirivex.ymt.ui.video;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirivex.ymt.R;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.net.HttpUtil;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.IHandleUploadBase;
import com.mirivex.ymt.net.ProgressListener;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.pictureselector.FullyGridLayoutManager;
import com.mirivex.ymt.ui.pictureselector.adapter.GridImageAdapter;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.socks.library.KLog;

import id.zelory.compressor.Compressor;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoComplainsConfirmActivity extends BaseActivity {

    /**
     * Used only to tag the log lines that print each picked image's paths.
     */
    private static final String TAG = "Auth";

    @BindView(R.id.lay_actionbar)
    TranslucentActionBar lay_actionbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.tv_tit)
    TextView tv_tit;

    private GridImageAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Shared by the grid adapter, the picker (as the preselection) and submit. onActivityResult
     * replaces it with a new list instead of changing it in place, so the adapter has to be given
     * the new reference again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the picker's selection and the adapter's add slot at 10 images.
     */
    private int maxSelectNum = 10;
    private int themeId = R.style.picture_ymt_style;
    /**
     * Restricts the gallery to images.
     */
    private int chooseMode = PictureMimeType.ofImage();
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery with the current selection preselected. Picker compression is off
            // because submit compresses each file itself. The choice comes back in
            // onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(mActivity)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_video_complains_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);
        lay_actionbar.setTitle("作品举报");

        lay_actionbar.setLeft(view -> finish());
        // The same title extra is shown here and sent again as the report's title in
        // submitComplain.
        tv_title.setText(getIntent().getStringExtra("title"));

        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the counter after every edit; for example, 12 characters typed shows
                // "12/200".
                tv_tit.setText(et_message.getText().length()+"/200");
            }
        });

        // Looked up by hand rather than bound, so it is ready only after the layout has been set
        // in super.onCreate.
        recyclerView = findViewById(R.id.rv_pics);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        // Hands over the same list object that onActivityResult later replaces.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes selectList directly, and the size check skips the lookup
                // while nothing is selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // Maps the media type to image, video or audio and opens the matching
                    // previewer; other types do nothing.
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(mActivity).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(mActivity).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(mActivity).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // Storage permission is requested on every start. Granting it clears the picker's cache
        // folder, denying it only shows a toast, and errors are ignored.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(mActivity);
                        } else {
                            Toast.makeText(mActivity,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Loading is shown before uploading and is hidden only on upload failure or once the
        // report request answers. With no images selected, an empty file list is uploaded.
        List<File> list = new ArrayList<>();
        ViewUtil.showLoading(mContext);
        for (LocalMedia local : selectList) {
            // getFile falls back to the original file when compression fails, so every selected
            // image produces one entry.
            File file = getFile(local.getPath());
            list.add(file);
        }
        // Every selected image goes in a single batch request to this fixed address.
        String url = "https://upload.example/article-gate/business/file/batchUpload";
        HttpUtil.postFileImgs(url, new ProgressListener() {
                    @Override
                    public void onProgress(long progress, long total, boolean done) {

                    }
                },
                new IHandleUploadBase() {
                    @Override
                    public void onResponse(ResponseBase response) {
                        // Only a non-null response moves on; the "fileName" field of its data
                        // becomes the report's pics value.
                        if (response != null) {
                            KLog.d(response.getData());
                            JSONObject json = JSONUtil.getJsonObject(response.getData());
                            submitComplain(JSONUtil.getString(json, "fileName"));
                        }
                    }

                    @Override
                    public void onFailure() {
                        // On failure the report itself is never posted, and the user stays on this
                        // screen.
                        ViewUtil.cancelLoading();
                    }
                }, list);
    }

    /**
     * Builds the report from the intent's videoId and title, the typed reason, the uploaded file
     * name and the stored member id. On the server's answer it hides loading and opens the status
     * screen, whose result comes back to onActivityResult.
     */
    private void submitComplain(String pics) {
        JSONObject json = new JSONObject();
        JSONUtil.putObject(json, "videoId", getIntent().getStringExtra("videoId"));
        JSONUtil.putObject(json, "title", getIntent().getStringExtra("title"));
        JSONUtil.putObject(json, "reason", et_message.getText().toString());
        JSONUtil.putObject(json, "pics", pics);
        JSONUtil.putObject(json, "memberId", PreferenceCenter.getInstance().loadMemberId(mContext));

        request(AppConstants.Url_VideoComplains, json,
                new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        ViewUtil.cancelLoading();
                        Intent intent = new Intent(mContext, VideoComplainsStatusActivity.class);
                        startActivityForResult(intent, 10);
                    }
                }, true);

    }

    /**
     * Compresses the image into a new file; if compression throws an IOException, the uncompressed
     * file at the same path is returned instead.
     */
    public File getFile(String filePath) {
        File file = new File(filePath);
        try {
            file = new Compressor(mContext)
                    .compressToFile(new File(filePath));
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("requestCode == "+requestCode+"resultCode == "+resultCode +" data == ");
        // A successful picker result replaces the selection, while 93 from the status screen
        // closes this screen and tells the caller to close as well.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i(TAG, "压缩---->" + media.getCompressPath());
                        Log.i(TAG, "原图---->" + media.getPath());
                        Log.i(TAG, "裁剪---->" + media.getCutPath());
                    }
                    // Gives the adapter the new list reference, then redraws the whole grid.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }else if(resultCode==93){
            // Passing 93 on lets VideoComplainsActivity close in turn.
            setResult(93);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
