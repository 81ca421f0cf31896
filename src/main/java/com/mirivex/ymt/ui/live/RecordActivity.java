/*
 * Asks for camera, microphone and storage permissions, then sets up a StreamLiveCameraView preview
 * with a default StreamAVOption and passes it to RecordUI; a denial closes the screen.
 * onActivityResult either resets the RecordUI (codes 101 and 104) or passes code 103 back to the
 * caller and finishes. onDestroy destroys the camera view if it was ever created.
 */
package com.mirivex.ymt.ui.live;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.util.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.lake.librestreaming.ws.StreamAVOption;
import me.lake.librestreaming.ws.StreamLiveCameraView;

public class RecordActivity extends BaseActivity {


    private StreamLiveCameraView mLiveCameraView;
    private StreamAVOption streamAVOption;
    private RecordUI mLiveUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this,false);

        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // RxPermissions emits true only when every requested permission is granted.
                    // initLiveConfig must run before RecordUI is built, because RecordUI receives
                    // mLiveCameraView.
                    if (granted) {
                        initLiveConfig();
                        mLiveUI = new RecordUI(this, mLiveCameraView);
                    } else {
                        finish();
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_record;
    }

    public void initLiveConfig() {
        mLiveCameraView = (StreamLiveCameraView) findViewById(R.id.stream_previewView);
        streamAVOption = new StreamAVOption();
        mLiveCameraView.init(this, streamAVOption);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera view is only set up once the permissions were granted
        if (mLiveCameraView != null) {
            mLiveCameraView.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 101 and 104 keep the screen open and reset RecordUI. Code 103 closes this screen
        // and forwards 103 to whoever opened it. Any other code is ignored.
        if (resultCode == 101 || resultCode == 104) {
            mLiveUI.reset();
        }else if(resultCode ==103){
            setResult(103);
            finish();
        }
    }
}
