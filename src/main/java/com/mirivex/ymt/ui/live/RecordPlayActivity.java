/*
 * Lets the user preview a recorded clip on a looping player, trim it and mix background music into
 * it before handing the result to the upload screen. onCreate stores the incoming path as both the
 * base clip and the playing clip, then asks the server for the first page of music and builds the
 * picker once that reply arrives. Picking music, releasing a volume bar or getting music back from
 * the list screen all end in makeBack, which runs ffmpeg on the base clip and, when it finishes,
 * swaps the playing clip in through init. Trimming runs a separate ffmpeg stream copy whose output
 * replaces both paths, so later mixes start from the trimmed file.
 */
package com.mirivex.ymt.ui.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.heyhou.social.record.weight.TidalPatAdjustSeekBar;
import com.heyhou.social.record.weight.VideoCropViewBar;
import com.mirivex.ymt.ui.weight.VideoTimeType;
import com.mirivex.ymt.R;
import com.mirivex.ymt.adapter.BGMAdapter;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.fake.FakeData;
import com.mirivex.ymt.info.BgmItem;
import com.mirivex.ymt.net.DownloadUtil;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.weight.CircleProgressView;
import com.mirivex.ymt.ui.weight.controller.SeekBarController;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.socks.library.KLog;
import com.vondear.rxtool.view.RxToast;

import butterknife.BindView;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 录制后播放 和 上传前修改
 */
public class RecordPlayActivity extends BaseActivity{
    @BindView(R.id.videoView)
    VideoView mVideoView;
    @BindView(R.id.rv_bgm)
    RecyclerView rv_bgm;
    @BindView(R.id.tv_mp3_title)
    TextView tv_mp3Title;
    @BindView(R.id.tv_bgm)
    TextView tv_bgm;
    @BindView(R.id.tv_crop)
    TextView tv_crop;

    /**
     * Three panels, for music, crop and the main functions. funShow, bgmShow and cropShow each
     * make exactly one of them visible.
     */
    ConstraintLayout cl_bgm;
    ConstraintLayout cl_corp;
    ConstraintLayout cl_fun;
    /**
     * File that is playing now and that next() hands on. Each finished mix or trim replaces it.
     */
    private String mVideoPath;
    /**
     * Length cap in milliseconds for the crop bar. It comes from the "vTime" extra, defaults to
     * MIN_TIME, and is set to the trimmed whole seconds times 1000 after a crop.
     */
    private float mVideoTime;
    /**
     * Base clip that every mix reads. Only the intent and a finished trim set it, so a remix
     * starts from this file and not from the last mix output.
     */
    private String mVideoPathOld;
    @BindView(R.id.loading_layout)
    ConstraintLayout mLoadingView;
    @BindView(R.id.crop_video_view)
    VideoCropViewBar mVideoCropViewBar;
    @BindView(R.id.tidal_pat_crop_video_selected)
    TextView mSelectedTxt;
    @BindView(R.id.crop_circle_view)
    CircleProgressView mCircleProgressView;
    @BindView(R.id.crop_original_seekBar)
    TidalPatAdjustSeekBar mOriginalSeekBar;
    @BindView(R.id.crop_background_seekBar)
    TidalPatAdjustSeekBar mBackgroundSeekBar;
    /**
     * Crop start and crop length, both in milliseconds, kept up to date by the crop bar listener.
     */
    private long mCurrentCropTime;
    private long mCurrentRange;
    /**
     * 3000 ms: the default clip length and the shortest range cropOk will trim.
     */
    private final int MIN_TIME=3000;
    private VideoTimeType mVideoTimeType=VideoTimeType.SPEED_N1;
    /**
     * Picker entries by position: index 0 is the original sound, the last one is "更多", and server
     * records sit between them. The click handler depends on that order.
     */
    private ArrayList<BgmItem> bgms=new ArrayList<>();
    /**
     * Music id passed to the upload screen. bgmCancel sets it to 0, and so does a list result that
     * carries no id.
     */
    private int mp3Id;
    @Override
    protected int getLayout() {
        return R.layout.activity_record_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        mVideoPathOld =getIntent().getStringExtra("path");
        mVideoPath=getIntent().getStringExtra("path");
        mVideoTime=getIntent().getFloatExtra("vTime",MIN_TIME);
        BgmItem bgmItem=new BgmItem();
        bgmItem.setThumbPic(R.drawable.touxiang);
        bgmItem.setTitle("原声");
        bgms.add(bgmItem);
        JSONObject jsonObject=new JSONObject();
        // Requests the first page of the music list, ten records at most.
        JSONUtil.putObject(jsonObject, "current", 1);
        JSONUtil.putObject(jsonObject, "pageSize", 10);
        requestSilent("https://app.example/article-gate/article/video/mp3List", jsonObject,  new IHandleBase() {
            @Override
            public void handleResponse(final ResponseBase responseBase) {
                JSONObject jsonObject=JSONUtil.getJsonObject(responseBase.getData());
                JSONArray jsonArray=JSONUtil.getJsonArray(jsonObject,"records");
                // Server records are appended after the original-sound entry, then "更多" is added
                // last. The picker is built only here, so no picker appears until this reply
                // arrives.
                for(int i=0;i<jsonArray.length();i++){
                    bgms.add(FakeData.getBgmItem(JSONUtil.getJsonObject(jsonArray,i)));
                }
                BgmItem bgmItem=new BgmItem();
                bgmItem.setThumbPic(R.drawable.more);
                bgmItem.setTitle("更多");
                bgms.add(bgmItem);
                setBgmAdapter();
            }
        });
        mVideoView.setLooping(true);
        SeekBarController seekBarController=new SeekBarController(this);
        mVideoView.setVideoController(seekBarController);
        seekBarController.setOnProgressListener(new SeekBarController.OnProgressListener() {
            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar to a time. With a duration of 10000 ms, progress 50 and max 100,
                // the position is 5000. If the crop starts at 1000 with a 3000 length, 5000 is
                // past 4000, so playback jumps back to 1000.
                long position=mVideoView.getDuration()*seekBar.getProgress()/seekBar.getMax();
                Log.e("TAGGGGG",position+"   "+progress);
                // 播放超出裁剪区间时跳回区间起点
                if (position>mCurrentCropTime+mCurrentRange){
                    mVideoView.seekTo(mCurrentCropTime);
                }
            }
        });
        //设置视频地址
        init();
    }
    /**
     * Called at start and after every finished ffmpeg run. Releasing first lets the same VideoView
     * load the new file, and the crop bar is reloaded with the new path and length cap.
     */
    private void init() {
        mVideoView.release();
        mVideoView.setUrl(mVideoPath);
        mVideoView.start();
        Drawable drawable=getResources().getDrawable(R.drawable.icon_jian);
        // setCompoundDrawables draws nothing without bounds, so each icon gets a 60-pixel square.
        drawable.setBounds(0,0,60,60);
        tv_crop.setCompoundDrawables(null,drawable,null,null);
        mVideoCropViewBar.setVideoCropViewBarListener(mVideoCropViewBarListener);
        mVideoCropViewBar.setVideoPath(mVideoPath);
        mVideoCropViewBar.setFinalMaxTime((int)mVideoTime);

        drawable=getResources().getDrawable(R.drawable.icon_yinyue);
        drawable.setBounds(0,0,60,60);
        tv_bgm.setCompoundDrawables(null,drawable,null,null);

        mOriginalSeekBar.setOnAdjustSeekBarScrollListener(mOnAdjustSeekBarOriginalListener);
        mBackgroundSeekBar.setOnAdjustSeekBarScrollListener(mOnAdjustSeekBarBackgroundListener);

    }
    /**
     * Builds the horizontal music picker. A tap on the first entry mixes original sound only, a
     * tap on the last opens the music list, and any other tap uses the cached mp3 or downloads it
     * first, then mixes.
     */
    private void setBgmAdapter(){
        BGMAdapter bgmAdapter=new BGMAdapter(R.layout.item_bgm,bgms);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        bgmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final BgmItem bgmItem= (BgmItem) adapter.getItem(position);
                KLog.d(bgmItem.toString());
                // The id is taken from whichever item was tapped, including the first entry. "更多"
                // leaves it, since its choice sets the id in onActivityResult.
                if(position!=bgms.size()-1) mp3Id=bgmItem.getId();
                if(position==0){//原声
                    tv_mp3Title.setText(bgmItem.getTitle());
                    mBGMPath="";
                    makeBack();
                }else if(position==bgms.size()-1){//跳转到音乐
                    Intent intent=new Intent(mActivity,BGMListActivity.class);
                    startActivityForResult(intent,10);
                }else {
                    // Downloaded music is cached in this folder under the item title plus ".mp3",
                    // so a second tap on the same title skips the download.
                    final String filePath= AppConstants.RECORD_BGM_PATH;
                    final String fileName = bgmItem.getTitle()+".mp3";
                    File file = new File(filePath);
                    if (!file.exists()) file.mkdirs();//  目录不存在  创建目录

                    File bgmFile = new File(filePath+File.separator+fileName);
                    // The title becomes part of a path. A title holding separators or ".." could
                    // point outside the music folder, so such a pick is refused with a failure
                    // toast.
                    if (!isInsideFolder(file, bgmFile)) {
                        Toast.makeText(mContext,"下载失败",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (bgmFile.exists()) {//  文件存在
                        //使用已下载好的音乐
                        KLog.d(bgmItem.toString());
                        tv_mp3Title.setText(bgmItem.getTitle());
                        mBGMPath=filePath+File.separator+fileName;
                        makeBack();
                    }else {
                        // 文件不存在
                        final ProgressDialog dialog = new ProgressDialog(mContext);
                        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(true);
                        dialog.setTitle("正在下载中");
                        dialog.setMessage("请稍后...");
                        dialog.setProgress(0);
                        dialog.setMax(100);
                        dialog.show();

                        DownloadUtil.get().download(mContext,bgmItem.getUrl(), "bgm/",fileName, new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess() {
                                // Download callbacks may run off the main thread, so view updates
                                // are posted to it. A screen destroyed meanwhile mixes nothing.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        dialog.dismiss();
                                        KLog.d(bgmItem.toString());
                                        tv_mp3Title.setText(bgmItem.getTitle());
                                        mBGMPath=filePath+File.separator+fileName;
                                        makeBack();
                                        // Mixing has already started at this point. The storage
                                        // check only guards the log lines that follow.
                                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                            return;
                                        }
                                        KLog.w("路径2："+new File(Environment.getExternalStorageDirectory().getPath()+"/"+"download"+"/"+fileName));
                                        try {
                                            KLog.w("打开");
                                        }catch (Exception e){
                                            KLog.w("无打开方式");
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            @Override
                            public void onDownloading(final int progress) {
                                // Sets the reported percentage directly on the dialog, whose max
                                // is 100.
                                dialog.setProgress(progress);
                            }
                            @Override
                            public void onDownloadFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        Toast.makeText(mContext,"下载失败",Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                }

            }
        });
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_bgm.setLayoutManager(manager);
        rv_bgm.setAdapter(bgmAdapter);
        ViewUtil.recyclerView(rv_bgm);
    }
    /**
     * Compares canonical paths, so "/x/bgm/../a.mp3" resolves to "/x/a.mp3" and fails against
     * "/x/bgm". The added separator keeps a sibling such as "/x/bgm2" from passing the prefix
     * test. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            return file.getCanonicalPath().startsWith(folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    private void funShow(){
        cl_bgm.setVisibility(View.GONE);
        cl_corp.setVisibility(View.GONE);
        cl_fun.setVisibility(View.VISIBLE);
    }
    public void bgmShow(){
        cl_bgm.setVisibility(View.VISIBLE);
        cl_corp.setVisibility(View.GONE);
        cl_fun.setVisibility(View.GONE);
    }
    public void cropShow(){
        cl_bgm.setVisibility(View.GONE);
        cl_corp.setVisibility(View.VISIBLE);
        cl_fun.setVisibility(View.GONE);
    }
    public void bgmCancel(){
        funShow();
        // Playback goes back to the source clip, the title and music id are reset, but no new mix is run.
        mVideoPath= mVideoPathOld;
        tv_mp3Title.setText("原声");
        mp3Id=0;
        init();
    }
    public void bgmOk(){
        // Keeps whatever mix is playing and only returns to the main panel.
        funShow();
    }
    public void cropCancel(){
        // Runs no trim. The chosen range stays in the fields.
        funShow();
    }
    public void cropOk(){
        funShow();
        // A range shorter than 3000 ms closes the panel without trimming.
        if (mCurrentRange < MIN_TIME) {
            return;
        }
        makeVideo();
    }
    /**
     * Music file for the next mix. An empty value makes make() build the single-input command.
     */
    private String mBGMPath;
    private float mOriginal=0.5f;//原声源 0-1
    private float mBackground=0.5f;//背景乐音量 0-1
    /**
     * Output goes to the temp folder under the current time in milliseconds. The folder path and
     * file name are joined with no separator added, so the constant's own trailing separator
     * decides where the file lands.
     */
    public void makeBack(){
        String output= AppConstants.RECORD_TEMP_PATH;
        String outPath=System.currentTimeMillis()+".mp4";
        File file=new File(output);
        if (!file.exists()) file.mkdirs();
        KLog.d("MP4 path = " + mVideoPathOld+"\n MP3 path = " + mBGMPath+"\n MP4 OutPath = " + output + outPath+"\n mOriginal = " + mOriginal+"\n mBackground = " + mBackground);
        // Reads mVideoPathOld, so a volume change or a new song replaces the earlier music instead
        // of layering on top of it.
        make(mVideoPathOld,mBGMPath,output+outPath);
    }
    public void make(final String videoPath, final String bgmPath,final String outputMP4){
        mLoadingView.setVisibility(View.VISIBLE);
        String[] command;
        // 参数逐个传入，路径中的空格不会拆分命令
        if(TextUtils.isEmpty(bgmPath)){
            // Original sound only: the audio is converted to 44.1 kHz stereo float, scaled by
            // mOriginal (0.5 gives "volume=0.5") and written as mono. The first video stream is
            // copied without re-encoding, and -y overwrites the output.
            command=new String[]{"ffmpeg","-y","-i",videoPath,"-filter_complex","[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume="+ mOriginal+"[a0];[a0]amix=inputs=1:duration=first[aout]","-map","[aout]","-ac","1","-c:v","copy","-map","0:v:0","-preset","superfast",outputMP4};
        }else{
            // Both inputs are converted to the same format and scaled by their own volumes, then
            // mixed. duration=first makes the result last as long as the clip's audio, not the
            // song, and the video stream is copied as is.
            command=new String[]{"ffmpeg","-y","-i",videoPath,"-i",bgmPath,"-filter_complex","[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume="+ mOriginal+"[a0];[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume="+ mBackground +"[a1];[a0][a1]amix=inputs=2:duration=first[aout]","-map","[aout]","-ac","2","-c:v","copy","-map","0:v:0","-preset","superfast",outputMP4};
        }
        // The joined string is used only for the log. ffmpeg receives the array.
        String commandStr=TextUtils.join(" ",command);
        KLog.d("配乐语法 == " + commandStr);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        mLoadingView.setVisibility(View.GONE);
                        // The mix becomes the playing clip, and init reloads the player and crop
                        // bar. The base clip is left as it was.
                        mVideoPath=outputMP4;
                        init();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        mCircleProgressView.setProgress(progress);
                    }

                    // On cancel or error only the overlay is hidden, and the previous clip keeps
                    // playing.
                    @Override
                    public void onCancel() {
                        mLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String message) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Switches playback back to the base clip. The music id and title are left unchanged.
     */
    public void original(){
        mLoadingView.setVisibility(View.GONE);
        mVideoPath= mVideoPathOld;
        init();
    }
    public void makeVideo(){
        String output= AppConstants.RECORD_TEMP_PATH;
        String outPath=System.currentTimeMillis()+".mp4";
        File file=new File(output);
        if (!file.exists()) file.mkdirs();
        // The cast applies before the division, so milliseconds are cut to whole seconds. A start
        // of 4500 and a range of 7800 become 4 and 7, and the trim loses the fractions.
        makeVideo((int) mCurrentCropTime/1000,(int)mCurrentRange/1000,output+outPath);
    }
    public void makeVideo( final int startTime, final int rangeTime, final String outputMP4){
        KLog.d("startTime == " + startTime + "  rangeTime " + rangeTime);
        mLoadingView.setVisibility(View.VISIBLE);
        // Used for the log only. Running it would split paths that contain spaces.
        String commandStr="ffmpeg -ss " + startTime + " -t " + rangeTime + " -i " + mVideoPath+ " -codec copy " + outputMP4;
        KLog.d("裁剪语法 == " + commandStr);
        // 参数逐个传入，路径中的空格不会拆分命令
        String[] command = {"ffmpeg","-ss",String.valueOf(startTime),"-t",String.valueOf(rangeTime),"-i",mVideoPath,"-codec","copy",outputMP4};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        mLoadingView.setVisibility(View.GONE);
                        // The cut becomes both the base and the playing clip, so any music already
                        // mixed into it is now part of what later mixes start from.
                        mVideoPathOld=outputMP4;
                        mVideoPath=outputMP4;
                        // Whole seconds back to milliseconds for the crop bar cap, so 7 becomes
                        // 7000.
                        mVideoTime=rangeTime*1000;
                        init();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        mCircleProgressView.setProgress(progress);
                    }

                    @Override
                    public void onCancel() {
                        mLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String message) {
                        mLoadingView.setVisibility(View.GONE);
                        Toast.makeText(mContext,"裁剪失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void finish() {
        // The crop bar data is released before closing, and makeDataFail also closes through here.
        mVideoCropViewBar.releaseData();
        super.finish();
    }
    public void next(){
        Intent intent=new Intent(mContext,UpLoadActivity.class);
        // Sends the playing clip, which may be mixed or trimmed, together with the music id. The
        // result comes back through onActivityResult.
        intent.putExtra("path",mVideoPath);
        intent.putExtra("mp3Id",mp3Id);
        startActivityForResult(intent,10);
    }
    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.release();
    }
    //原声
    private TidalPatAdjustSeekBar.OnAdjustSeekBarScrollListener mOnAdjustSeekBarOriginalListener=new TidalPatAdjustSeekBar.OnAdjustSeekBarScrollListener() {
        @Override
        public void onEventDown() {

        }

        @Override
        public void onEventUp(int progress) {
            // Both volumes are re-read from their bars whichever bar moved, so the mix always uses
            // the current pair. A progress of 30 out of 100 gives 0.3. The mix runs only when the
            // finger lifts.
            mOriginal= (float) mOriginalSeekBar.getProgress()/mOriginalSeekBar.getMax();
            mBackground= (float) mBackgroundSeekBar.getProgress()/mBackgroundSeekBar.getMax();
            makeBack();
        }

        @Override
        public void onProgress(int progress) {

        }
    };
    //背景乐
    private TidalPatAdjustSeekBar.OnAdjustSeekBarScrollListener mOnAdjustSeekBarBackgroundListener=new TidalPatAdjustSeekBar.OnAdjustSeekBarScrollListener() {
        @Override
        public void onEventDown() {

        }

        @Override
        public void onEventUp(int progress) {
            // Same recalculation as the original-sound bar, so releasing either bar produces the
            // same remix.
            mOriginal= (float) mOriginalSeekBar.getProgress()/mOriginalSeekBar.getMax();
            mBackground= (float) mBackgroundSeekBar.getProgress()/mBackgroundSeekBar.getMax();
            makeBack();
        }

        @Override
        public void onProgress(int progress) {

        }
    };
    private VideoCropViewBar.VideoCropViewBarListener mVideoCropViewBarListener = new VideoCropViewBar.VideoCropViewBarListener() {

        @Override
        public void touchDown() {

        }

        @Override
        public void touchUp() {

        }

        @Override
        public void touchChange(long currentTime) {
            // While dragging, only the crop start moves and the length stays the same.
            mCurrentCropTime = currentTime;
        }

        @Override
        public void rangeChange(long startTime, long currentTime) {
            mCurrentCropTime = startTime;
            mCurrentRange = currentTime;
            // The label shows the length in whole seconds, so 5600 ms reads as 5.
            mSelectedTxt.setText(getString(R.string.tidal_pat_crop_video_selected_time, (int) (currentTime / 1000)));
            KLog.d("mCurrentCropTime == " + mCurrentCropTime + "  mCurrentRange == " + mCurrentRange);
        }

        @Override
        public void makeDataFail(String desc) {
            RxToast.normal(getResources().getString(R.string.tidal_pat_crop_video_make_data_fail));
            // When the crop bar cannot read the clip, the screen shows a toast and closes.
            finish();
        }
    };



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the music list and the upload screen are opened with request code 10, so only the
        // result code tells them apart. 104 and 103 are passed up to the caller before closing.
        // 106 carries a chosen song that is then mixed, and a null intent is ignored.
        if (resultCode==104){
            setResult(104);
            finish();
        }else if (resultCode==103){
            setResult(103);
            finish();
        }else if (resultCode==106){
            if(data!=null) {
                tv_mp3Title.setText(data.getStringExtra("title"));
                mBGMPath = data.getStringExtra("mBGMPath");
                mp3Id=data.getIntExtra("mp3Id",0);
                makeBack();
            }
        }
    }
}
