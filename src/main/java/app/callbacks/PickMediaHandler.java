/*
 * Kotlin function object that MainActivity invokes with a picker result. It builds an intent for
 * ConverterActivity carrying the video URI as a string and the autoplay flag, then launches it
 * through playerLauncher.
 */
package app.callbacks;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.miviria.framebyframevideoplayer.ConverterActivity;
import com.miviria.framebyframevideoplayer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Opens the picked video in ConverterActivity, with the autoplay check box's state. */
public final class PickMediaHandler extends Lambda implements Function0 {
    public final ActivityResult result;
    public final MainActivity activity;

    public PickMediaHandler(ActivityResult result, MainActivity activity) {
        // Arity 0 matches Function0's invoke with no arguments.
        super(0);
        this.result = result;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Intent intent = new Intent(activity, ConverterActivity.class);
        // result.getData() must be non-null here. A null URI inside it becomes the string "null".
        intent.putExtra("videoUri", String.valueOf(result.getData().getData()));
        intent.putExtra("autoplay", activity.autoplayCheckBox.isChecked());
        activity.playerLauncher.launch(intent);
        return Unit.INSTANCE;
    }
}
