package com.mirivex.ymt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mirivex.ymt.R;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.net.HttpUtil;
import com.mirivex.ymt.net.IHandleUploadBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.pictureselector.FullyGridLayoutManager;
import com.mirivex.ymt.ui.pictureselector.adapter.GridImageAdapter;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.ToastUtil;
import com.mirivex.ymt.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 上传确认函：选图片，batchUpload 上传后把文件名随 uploadData 提交到 OrderConfrim，以 92 返回
 */
public class UploadLetterActivity extends BaseActivity {
    private static final int MAX = 9;
    private GridImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_upload_pics;
    }

    protected String title() {
        return "上传确认函";
    }

    /** 订单数据所在的 extra */
    protected String dataExtra() {
        return "uploadData";
    }

    protected String postUrl() {
        return AppConstants.Url_OrderConfrim;
    }

    protected void done() {
        Intent data = new Intent();
        data.putExtra("id", getIntent().getIntExtra("id", 0));
        data.putExtra("uploadLetterFlag", "1");
        setResult(92, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        RecyclerView recyclerView = findViewById(R.id.rv_pics);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        adapter = new GridImageAdapter(mContext, () -> PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(MAX)
                .selectionMode(PictureConfig.MULTIPLE)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST));
        adapter.setList(selectList);
        adapter.setSelectMax(MAX);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        if (selectList.isEmpty()) {
            ToastUtil.show(mContext, "请选择图片");
            return;
        }
        List<File> files = new ArrayList<>();
        for (LocalMedia media : selectList) {
            files.add(new File(media.getPath()));
        }
        ViewUtil.showLoading(mContext);
        HttpUtil.postFileImgs(AppConstants.URL_BATCHUPLOAD, (current, max, finished) -> {
        }, new IHandleUploadBase() {
            @Override
            public void onResponse(ResponseBase response) {
                JSONObject jo = JSONUtil.getJsonObject(getIntent().getStringExtra(dataExtra()));
                JSONUtil.putObject(jo, "fileName", JSONUtil.getString(JSONUtil.getJsonObject(response.getData()), "fileName"));
                request(postUrl(), jo, base -> {
                    ViewUtil.cancelLoading();
                    done();
                });
            }

            @Override
            public void onFailure() {
                ViewUtil.cancelLoading();
            }
        }, files);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }
}
