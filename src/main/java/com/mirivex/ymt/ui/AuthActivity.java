/*
 * Collects enterprise and personal certification details, checks them, uploads their images in two
 * batches and submits one certification request. On creation it fills the form from the server's
 * stored record, asks for storage and location permissions, and keeps the device position for the
 * request. The three licence images are picked through a popup and routed back by the shared imgID
 * field to the matching file field and thumbnail. Personal images come from a separate gallery
 * grid held in selectList. submit() runs a fixed chain: validation, the licence upload, then
 * uplaodgeren, whose own upload callback sends the final request.
 */
package com.mirivex.ymt.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mirivex.ymt.R;
import com.mirivex.ymt.application.GlideApp;
import com.mirivex.ymt.net.HttpUtil;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.IHandleUploadBase;
import com.mirivex.ymt.net.ProgressListener;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.pictureselector.FullyGridLayoutManager;
import com.mirivex.ymt.ui.pictureselector.adapter.GridImageAdapter;
import com.mirivex.ymt.ui.weight.AndroidBug5497Workaround;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.MapUtils;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.StringUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.dialog.RxDialogSure;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import id.zelory.compressor.Compressor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Form screen laid out from activity_auth through getLayout; mActivity, mContext, request,
 * closeInputMethod and darkenBackground come from BaseActivity.
 */
public class AuthActivity extends BaseActivity {
    @BindView(R.id.lay_actionbar)
    TranslucentActionBar lay_actionbar;
    @BindView(R.id.entTitle)
    EditText entTitle;
    @BindView(R.id.entType)
    TextView entType;
    @BindView(R.id.entBh)
    EditText entBh;
    @BindView(R.id.entAddress2)
    EditText entAddress2;
    @BindView(R.id.entPhone)
    EditText entPhone;
    @BindView(R.id.memberName)
    EditText memberName;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.entBhUrl)
    ImageView entBhUrl;
    @BindView(R.id.entBhUrl_del)
    ImageView entBhUrl_del;
    @BindView(R.id.dGBLUrl)
    ImageView dGBLUrl;
    @BindView(R.id.dGBLUrl_del)
    ImageView dGBLUrl_del;
    @BindView(R.id.hGGLUrl)
    ImageView hGGLUrl;
    @BindView(R.id.hGGLUrl_del)
    ImageView hGGLUrl_del;
    /**
     * Index into list of the chosen enterprise type, sent as the integer entType; it stays 0 until
     * the server record or the picker sets it.
     */
    private int mEntType = 0;
    /**
     * Enterprise type names in picker order; a name's position is its code, e.g. 加气站 sits at index
     * 2 and is sent as 2.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Compressed business licence image; null means none is chosen, which makes submit() stop.
     */
    private File fentBhUrl;
    /**
     * The two optional licence files; submit() needs at least one of fdGBLUrl and fhGGLUrl to be
     * non-null.
     */
    private File fdGBLUrl;
    private File fhGGLUrl;
    private static final String TAG = "Auth";
    /**
     * Personal certification images from the gallery grid; onActivityResult replaces the whole
     * list and uplaodgeren uploads it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Caps both the gallery and the grid adapter at one personal image.
     */
    private int maxSelectNum = 1;
    private int themeId = R.style.picture_ymt_style;
    /**
     * Device position for the request; both stay 0 until a location fix or a result with code 80
     * supplies them.
     */
    double longitude;
    double latitude;

    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Opens the image gallery for the personal image and passes selectList as the current
     * selection; the choice comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            PictureSelector.create(mActivity)
                    .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式(不设置为默认样式)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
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
        return R.layout.activity_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);
        AndroidBug5497Workaround.assistActivity(this);
        lay_actionbar.setTitle("信息认证");
        lay_actionbar.setLeft(view -> {
            finish();
        });
        // Order matters: the picker shows these by index, and queryEntAuth maps server names back
        // to the same indices.
        list.add("平台");
        list.add("气源厂");
        list.add("加气站");
        list.add("贸易商");
        // Four-column grid; the adapter receives selectList, so onActivityResult hands it the new
        // list again after replacing the field.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The guard keeps get(position) from running with nothing selected; the media type
                // picks image, video or audio preview, though chooseMode only offers images.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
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
        // If storage access is granted, PictureSelector's cache directory is cleared; a refusal
        // only shows a toast.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(mActivity);
                        } else {
                            Toast.makeText(mActivity, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Form prefill and location lookup both start here, and neither waits for the other.
        queryEntAuth();
        locPermissions();
    }

    /**
     * Loads the member's stored certification record and copies its fields into the form; the
     * stored member id must parse as an integer, or parseInt throws before any request is sent.
     */
    private void queryEntAuth() {
        JSONObject req = new JSONObject();
        JSONUtil.putObject(req, "memberId", Integer.parseInt(PreferenceCenter.getInstance().loadMemberId(mContext)));
        request("https://api.example/member-gate/certificate/queryEntAuth", req, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase responseBase) {
                ViewUtil.cancelLoading();
                JSONObject rep = JSONUtil.getJsonObject(responseBase.getData());
                entTitle.setText(JSONUtil.getString(rep, "entTitle"));
                entType.setText(JSONUtil.getString(rep, "entType"));
                // Maps the server's type name to its list index; if no name matches, mEntType
                // keeps its previous value, e.g. 0 on a first load.
                for (int i = 0; i < list.size(); i++) {
                    if (JSONUtil.getString(rep, "entType").equals(list.get(i))) {
                        mEntType = i;
                    }
                }
                entBh.setText(JSONUtil.getString(rep, "entBh"));
                entAddress2.setText(JSONUtil.getString(rep, "entAddress"));
                entPhone.setText(JSONUtil.getString(rep, "entPhone"));
                memberName.setText(JSONUtil.getString(rep, "name"));
                et_mobile.setText(JSONUtil.getString(rep, "mobile"));
            }
        }, true);
    }

    /**
     * 获取定位地址
     */
    private void locPermissions() {
        // Requests coarse location; on grant it asks MapUtils for a fix, and on refusal it shows a
        // dialog telling the user to enable location while the position stays 0.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(aBool -> {
                    if (aBool) {
                        MapUtils mapUtils = new MapUtils();
                        mapUtils.getLonLat(mContext, new MapUtils.LonLatListener() {
                            @Override
                            public void getLonLat(AMapLocation aMapLocation) {
                                // A null fix leaves the position as it was; error code 0 stores
                                // the coordinates, and any other code zeroes both and shows a
                                // toast.
                                if (aMapLocation != null) {
                                    if (aMapLocation.getErrorCode() == 0) {
                                        aMapLocation.getLocationType();//获取当前定位结果来源
                                        longitude = aMapLocation.getLongitude();
                                        latitude = aMapLocation.getLatitude();
                                        aMapLocation.getAccuracy();//获取精度信息
                                    } else {
                                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                                        Log.e("AmapError", "location Error, ErrCode:"
                                                + aMapLocation.getErrorCode() + ", errInfo:"
                                                + aMapLocation.getErrorInfo());
                                        longitude = 0d;
                                        latitude = 0d;
                                        Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } else {
                        RxDialogSure rxDialogSure = new RxDialogSure(mContext);
                        rxDialogSure.setTitle("提示");
                        rxDialogSure.setContent("请在应用管理中打开“定位”访问权限！");
                        rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rxDialogSure.cancel();
                            }
                        });
                        rxDialogSure.show();
                    }
                });
    }

    /**
     * 企业类型
     */
    public void selEntType() {
        // Shows a one-level picker over list; the chosen index becomes mEntType and its name fills
        // entType.
        closeInputMethod();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(AuthActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mEntType = options1;
                entType.setText(list.get(options1));

            }
        })
                .setContentTextSize(20)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                })
                .build();


        pvOptions.setPicker(list);//一级选择器
        pvOptions.show();

    }

    /**
     * 提交
     */
    public void submit() {
        // Checks run in this order and stop at the first failure with a toast, so each tap shows
        // at most one message.
        if (TextUtils.isEmpty(entTitle.getText())) {
            RxToast.normal("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(entBh.getText())) {
            RxToast.normal("请输入营业执照号");
            return;
        }
        if (TextUtils.isEmpty(entAddress2.getText())) {
            RxToast.normal("请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(entPhone.getText())) {
            RxToast.normal("请输入公司电话");
            return;
        }
        // Only the business licence is required; for the other two, either one is enough.
        if (fentBhUrl == null) {
            RxToast.normal("请添加营业执照");
            return;
        }
        if (fdGBLUrl == null && fhGGLUrl == null) {
            RxToast.normal("请添加危险品经营许可证或危化品生产许可证");
            return;
        }
        if (TextUtils.isEmpty(memberName.getText())) {
            RxToast.normal("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(et_mobile.getText())) {
            RxToast.normal("请输入手机号码");
            return;
        }
        // Accepts exactly 11 digits starting with 1: "12345678901" passes, while "1234567890" (ten
        // digits) and "22345678901" fail.
        if (!StringUtil.isPattern(et_mobile.getText().toString(), "^[1]\\d{10}$")) {
            RxToast.normal("请输入正确的手机号码");
            return;
        }
        // Requires one personal image; with maxSelectNum at 1 the list holds at most one.
        if (selectList.size() == 0) {
            RxToast.normal("至少添加一种个人认证方式");
            return;
        }
        // The loading indicator stays up across both uploads and the final request; a failure
        // handler or the final response removes it.
        ViewUtil.showLoading(mContext);
        //上传公司图片到服务器
        HttpUtil.postFileImgs("https://api.example/article-gate/business/file/batchUpload", new ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength, boolean done) {

            }
        }, new IHandleUploadBase() {
            @Override
            public void onResponse(ResponseBase responseBase) {
                // A null response ends the chain here, so no personal upload or request follows.
                if (responseBase != null) {
                    KLog.d(responseBase.getData());
                    JSONObject object = JSONUtil.getJsonObject(responseBase.getData());
                    String entUrl = JSONUtil.getString(object, "fileName");
                    uplaodgeren(entUrl);
                }
            }

            @Override
            public void onFailure() {
                ViewUtil.cancelLoading();

            }
        }, fentBhUrl, fdGBLUrl, fhGGLUrl);
    }

    /**
     * 个人资质
     */
    private void uplaodgeren(String entUrl) {
        // Each selected personal image goes through getFile before upload, so if compression fails
        // the original file is used instead of stopping the upload.
        List<File> files = new ArrayList<>();
        ViewUtil.showLoading(mContext);
        for (LocalMedia media : selectList) {
            File pic = getFile(media.getPath());
            files.add(pic);
        }
        //上传个人资质图片到服务器
        HttpUtil.postFileImgs("https://api.example/article-gate/business/file/batchUpload", new ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength, boolean done) {

            }
        }, new IHandleUploadBase() {
            @Override
            public void onResponse(ResponseBase responseBase) {
                if (responseBase != null) {
                    KLog.d(responseBase.getJson());
                    JSONObject object = JSONUtil.getJsonObject(responseBase.getData());
                    String memberUrl = JSONUtil.getString(object, "fileName");
                    // Builds the certification request from the current form at this moment;
                    // positionX takes latitude and positionY takes longitude.
                    JSONObject req = new JSONObject();
                    JSONUtil.putObject(req, "entTitle", entTitle.getText().toString());
                    JSONUtil.putObject(req, "entType", mEntType);
                    JSONUtil.putObject(req, "entBh", entBh.getText().toString());
                    JSONUtil.putObject(req, "entAddress", entAddress2.getText().toString());
                    JSONUtil.putObject(req, "entPhone", entPhone.getText().toString());
                    // entUrl and memberUrl are the fileName values returned by the two uploads.
                    JSONUtil.putObject(req, "entUrl", entUrl);
                    JSONUtil.putObject(req, "memberName", memberName.getText().toString());
                    JSONUtil.putObject(req, "mobile", et_mobile.getText().toString());
                    JSONUtil.putObject(req, "memberUrl", memberUrl);
                    JSONUtil.putObject(req, "memberId", Integer.parseInt(PreferenceCenter.getInstance().loadMemberId(mContext)));
                    JSONUtil.putObject(req, "positionX", latitude);
                    JSONUtil.putObject(req, "positionY", longitude);


                    // Runs inside the second upload callback, so it only happens after both
                    // uploads returned a non-null response.
                    request("https://api.example/member-gate/certificate/entAuth", req, new IHandleBase() {
                        @Override
                        public void handleResponse(ResponseBase responseBase) {
                            ViewUtil.cancelLoading();
                            // Status 0 shows the server's message in a dialog whose cancel view,
                            // labelled 加入企业, sets result code 90 and closes the screen; the other
                            // button only closes the dialog. Any other status shows the submitted
                            // toast, opens a web route through IntentControl and finishes.
                            if (responseBase.getStatus() == 0) {
                                RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
                                rxDialogSureCancel.setTitle("提示");
                                rxDialogSureCancel.setContent(responseBase.getMsg());
                                rxDialogSureCancel.getCancelView().setText("加入企业");
                                rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rxDialogSureCancel.cancel();
                                        setResult(90);
                                        finish();
                                    }
                                });
                                rxDialogSureCancel.getSureView().setText("取消");
                                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rxDialogSureCancel.cancel();
                                    }
                                });
                                rxDialogSureCancel.show();
                            } else {
                                RxToast.normal("认证申请提交成功");
                                IntentControl.webControl(mActivity, "/M020105/02");
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                ViewUtil.cancelLoading();

            }
        }, files);

    }

    /**
     * Handles three sources: gallery results for the personal image, a result code 80 carrying a
     * location JSON, and RxPhotoTool gallery or camera results for the licence images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("requestCode == " + requestCode + "resultCode == " + resultCode + " data == ");
        // The outer switch keys on resultCode, so code 80 is handled whatever request produced it.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择
                        selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : selectList) {
                            Log.i(TAG, "压缩---->" + media.getCompressPath());
                            Log.i(TAG, "原图---->" + media.getPath());
                            Log.i(TAG, "裁剪---->" + media.getCutPath());
                        }
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            case 80:
                // Reads longitude and latitude from the location extra, overriding any earlier
                // fix.
                JSONObject req = JSONUtil.getJsonObject(data.getStringExtra("location"));
                longitude = JSONUtil.getDouble(req, "longitude");
                latitude = JSONUtil.getDouble(req, "latitude");
                break;

        }
        // The second switch keys on requestCode for licence images; both paths pass an absolute
        // file path to setImageBiemap, which files it under the slot held in imgID.
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_FROM_PHONE://选择相册之后的处理
                if (resultCode == RESULT_OK) {
                    KLog.d(RxPhotoTool.getImageAbsolutePath(mContext, data.getData()));
                    setImageBiemap(RxPhotoTool.getImageAbsolutePath(mContext, data.getData()));
                }
                break;
            case RxPhotoTool.GET_IMAGE_BY_CAMERA://选择照相机之后的处理
                if (resultCode == RESULT_OK) {
                    // The camera path reads the URI kept in RxPhotoTool.imageUriFromCamera instead
                    // of the result intent.
                    KLog.d(RxPhotoTool.imageUriFromCamera);
                    KLog.d(RxPhotoTool.getImageAbsolutePath(mContext, RxPhotoTool.imageUriFromCamera));
                    setImageBiemap(RxPhotoTool.getImageAbsolutePath(mContext, RxPhotoTool.imageUriFromCamera));

                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除营业执照
     */
    public void setEntBhUrlDel() {
        // Once cleared, submit() stops again until a new licence is picked; the thumbnail goes
        // back to the add icon.
        fentBhUrl = null;
        entBhUrl_del.setVisibility(View.GONE);
        entBhUrl.setImageResource(R.drawable.add);
    }

    /**
     * 删除  对国办复函或安监办复函
     */
    public void setDGBLUrlDel() {
        // After this, submit() passes the licence check only if fhGGLUrl is still set.
        fdGBLUrl = null;
        dGBLUrl_del.setVisibility(View.GONE);
        dGBLUrl.setImageResource(R.drawable.add);
    }

    /**
     * 删除 危险品经营许可证或危化品生产许可证
     */
    public void sethGGLUrlDel() {
        // After this, submit() passes the licence check only if fdGBLUrl is still set.
        fhGGLUrl = null;
        hGGLUrl_del.setVisibility(View.GONE);
        hGGLUrl.setImageResource(R.drawable.add);
    }

    // 当前选择图片的目标控件
    int imgID;

    /**
     * 营业执照
     */
    public void setEntBhUrl() {
        // Records the target slot before opening the popup; the id serves only as a switch key in
        // setImageBiemap, so the image that returns later lands in this slot.
        imgID = R.id.iv_entBhUrl;
        photo();

    }

    /**
     * Same flow as setEntBhUrl, targeting the dGBLUrl slot.
     */
    public void setdGBLUrl() {
        imgID = R.id.iv_dGBLUrl;
        photo();
    }

    /**
     * Same flow as setEntBhUrl, targeting the hGGLUrl slot.
     */
    public void sethGGLUrl() {
        imgID = R.id.iv_hGGLUrl;
        photo();
    }

    /**
     * Stores the compressed file for the slot named by imgID, shows that slot's delete button and
     * loads the image into its thumbnail; an imgID matching no case, such as 0 before any slot is
     * chosen, does nothing.
     */
    private void setImageBiemap(String file) {
        switch (imgID) {
            case R.id.iv_entBhUrl:
                fentBhUrl = getFile(file);
                entBhUrl_del.setVisibility(View.VISIBLE);
                GlideApp.with(mContext).load(getFile(file)).into(entBhUrl);
                break;
            case R.id.iv_dGBLUrl:
                fdGBLUrl = getFile(file);
                dGBLUrl_del.setVisibility(View.VISIBLE);
                GlideApp.with(mContext).load(getFile(file)).into(dGBLUrl);
                break;
            case R.id.iv_hGGLUrl:
                fhGGLUrl = getFile(file);
                hGGLUrl_del.setVisibility(View.VISIBLE);
                GlideApp.with(mContext).load(getFile(file)).into(hGGLUrl);
                break;
        }
    }

    /**
     * Returns a copy of the image at filePath compressed with Compressor's default settings; if
     * compression throws IOException, the original file is returned instead.
     */
    public File getFile(String filePath) {
        File file = null;
        try {
            File actualImage = new File(filePath);
            file = new Compressor(mContext).compressToFile(actualImage);
        } catch (IOException e) {
            e.printStackTrace();
            return new File(filePath);
        }
        return file;
    }

    /**
     * Shows a bottom popup with gallery, camera and cancel buttons; each button dismisses it
     * first, and the dismiss listener resets darkenBackground from the 0.8 used on show back to 1.
     */
    public void photo() {
        closeInputMethod();
        //利用layoutInflater获得View
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.pop_head, null);
        Button btnSelect = (Button) view.findViewById(R.id.btn_select);
        Button btnTake = (Button) view.findViewById(R.id.btn_take);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with focusable and outside-touchable, the transparent background lets a tap
        // outside close the popup, which also runs the background reset.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setFocusable(true);//如果不设置焦点,popUpWindow里面的内容将无法响应点击事件.
        window.setOutsideTouchable(true);
        //刷新状态
        window.update();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        //在底部居中显示
        window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackground(mActivity, 0.8f);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(mActivity, 1f);
            }
        });
        btnSelect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
                // The gallery result returns to onActivityResult under
                // RxPhotoTool.GET_IMAGE_FROM_PHONE, and the camera button's result under
                // GET_IMAGE_BY_CAMERA.
                RxPhotoTool.openLocalImage(mActivity);
            }
        });
        btnTake.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
                RxPhotoTool.openCameraImage(mActivity);

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }
}
