package app.callbacks;

/**
 * 진행 상황 다이얼로그 닫기 콜백 내부 액션 클래스
 */
public final class DismissProgressTask implements Runnable {
    public final ProgressDialog progressDialog;

    @Override
    public final void run() {
        // Makes the same dismiss() call that FfmpegExecuteCallback makes after a conversion ends.
        this.progressDialog.dismiss();
    }

    public DismissProgressTask(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }
}
