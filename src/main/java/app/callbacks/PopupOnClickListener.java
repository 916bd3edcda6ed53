/*
 * Opens the given popup menu whenever the view it is attached to is clicked.
 */
package app.callbacks;

import android.view.View;
import android.widget.PopupMenu;

/**
 * 팝업메뉴 표시 콜백 클래스
 */
public final class PopupOnClickListener implements View.OnClickListener {
    public final PopupMenu popUp;

    @Override
    public final void onClick(View it) {
        this.popUp.show();
    }

    public PopupOnClickListener(PopupMenu popUp) {
        this.popUp = popUp;
    }
}
