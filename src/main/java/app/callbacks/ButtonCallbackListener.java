/*
 * Forwards a click on any view to the owner's onClickCallback. The callback is read at click time,
 * so one set or cleared after construction still takes effect, and a null callback makes the click
 * do nothing.
 */
package app.callbacks;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 버튼 콜백 전달 클래스
 */
public final class ButtonCallbackListener implements View.OnClickListener {
    public final PremiumFeaturesDialog owner;

    @Override
    public final void onClick(View it) {
        Function0<Unit> callback = this.owner.onClickCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public ButtonCallbackListener(PremiumFeaturesDialog owner) {
        this.owner = owner;
    }
}
