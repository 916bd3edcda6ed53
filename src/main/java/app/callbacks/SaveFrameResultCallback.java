/*
 * Handles the result of a document picker for saving a frame. On RESULT_OK with a target Uri, it
 * decodes the image at the activity's save path and writes it there as PNG. Only when a stream was
 * opened and written does it pass a ViewerSaveToastAction for that Uri to
 * d.q.a.showInterstitialAd.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.miviria.framebyframevideoplayer.FrameViewerActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.OutputStream;

/**
 * 프레임 저장 콜백 전달 클래스
 */
public final class SaveFrameResultCallback implements ActivityResultCallback<ActivityResult> {
    public final FrameViewerActivity activity;

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri data = intent.getData();
                try {
                    ContentResolver contentResolver = this.activity.getContentResolver();
                    // A result without a data Uri throws here; the catch below prints it and
                    // nothing is saved.
                    Intrinsics.checkNotNull(data);
                    OutputStream stream = contentResolver.openOutputStream(data);
                    // If no stream can be opened for the Uri, nothing is written and no action is
                    // triggered.
                    if (stream != null) {
                        try {
                            // 현재 프레임 이미지를 선택한 위치에 PNG로 기록
                            BitmapFactory.decodeFile(this.activity.getSaveFilePath()).compress(Bitmap.CompressFormat.PNG, 100, stream);
                        } finally {
                            // Closing in finally releases the stream even when decoding or
                            // compressing throws.
                            stream.close();
                        }
                        d.q.a.showInterstitialAd(this.activity, new ViewerSaveToastAction(this.activity, data));
                    }
                } catch (Exception e) {
                    // Any failure, including an undecodable save file, is printed and swallowed,
                    // and the user gets no toast.
                    e.printStackTrace();
                }
            }
        }
    }

    public SaveFrameResultCallback(FrameViewerActivity activity) {
        this.activity = activity;
    }
}
