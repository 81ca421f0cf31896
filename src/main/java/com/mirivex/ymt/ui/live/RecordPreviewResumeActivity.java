package com.mirivex.ymt.ui.live;

/**
 * 录制后的预览页（RecordUI 打开的就是它）：循环播放，重拍返回 101，下一步去 RecordPlayActivity，
 * 都由 RecordPreviewActivity 完成
 */
public class RecordPreviewResumeActivity extends RecordPreviewActivity {
}
