package app.callbacks;

import android.content.DialogInterface;

/**
 * 아무 동작도 하지 않는 대화상자 액션 콜백 클래스
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * Shared instance with no state, so one object serves every dialog.
     */
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
