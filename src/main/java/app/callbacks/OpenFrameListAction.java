/*
 * Kotlin no-argument function that opens FrameListViewerActivity for a range of extracted frames.
 * It passes the save directory path, the start and end frame indices and the frame rate as extras,
 * and launches through the converter's openFrameViewerLauncher.
 */
package app.callbacks;

import android.content.Intent;

import com.miviria.framebyframevideoplayer.ConverterActivity;
import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class OpenFrameListAction extends Lambda implements Function0 {

    public final ConverterActivity activity;
    public final File saveDir;
    public final long startFrame;
    public final long endFrame;

    public OpenFrameListAction(ConverterActivity activity, File saveDir, long startFrame, long endFrame) {
        super(0);
        this.activity = activity;
        this.saveDir = saveDir;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    @Override
    public Object invoke() {
        Intent intent = new Intent(activity, FrameListViewerActivity.class);
        intent.putExtra("saveDirPath", this.saveDir.getAbsolutePath());
        intent.putExtra("startFrameIndex", startFrame);
        intent.putExtra("endFrameIndex", endFrame);
        // Falls back to 30 fps when the metadata has no usable frameRate, the same default
        // GifConversionStarter uses when reading "fps".
        intent.putExtra(
                "fps",
                this.activity.videoMetaData.optInt("frameRate", 30));
        this.activity.openFrameViewerLauncher.launch(intent);
        return Unit.INSTANCE;
    }
}
