package app.callbacks;

/**
 * 다이얼로그 진행도 업데이트 액션 콜백 클래스
 */
public final class ProgressUpdateTask implements Runnable {
    /**
     * The progress value is fixed at construction, so running the same task again sets the same
     * number.
     */
    public final ProgressDialog progressDialog;
    public final int progress;

    @Override
    public final void run() {
        this.progressDialog.setProgress(this.progress);
    }

    public ProgressUpdateTask(ProgressDialog progressDialog, int progress) {
        this.progressDialog = progressDialog;
        this.progress = progress;
    }
}
