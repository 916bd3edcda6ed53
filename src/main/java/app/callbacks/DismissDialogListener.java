/*
 * Click listener that does nothing when a dialog button is pressed; the single shared INSTANCE
 * serves every caller.
 */
package app.callbacks;

import android.content.DialogInterface;

/**
 * 대화상자 액션 콜백 클래스
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
