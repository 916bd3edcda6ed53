/*
 * Ignores every ActivityResult it receives; the single shared INSTANCE can be passed wherever a
 * callback is required but the result is unused.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * 결과를 사용하지 않는 액티비티 결과 콜백 클래스
 */
public final class EmptyResultCallback implements ActivityResultCallback<ActivityResult> {
    public static final EmptyResultCallback INSTANCE = new EmptyResultCallback();

    @Override
    public final void onActivityResult(ActivityResult result) {
    }
}
