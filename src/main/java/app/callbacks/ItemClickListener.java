/*
 * Click handler bound to one list item. It fixes the item's position and JSON data at bind time
 * and forwards them to the adapter on click.
 */
package app.callbacks;

import android.view.View;

import org.json.JSONObject;

/** An item's save button: hands the item and its position to the adapter's itemClickListener. */
public final class ItemClickListener implements View.OnClickListener {
    public final ImageTextAdapter adapter;
    public final int position;
    public final JSONObject itemData;

    public ItemClickListener(ImageTextAdapter adapter, int position, JSONObject itemData) {
        this.adapter = adapter;
        this.position = position;
        this.itemData = itemData;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still gets clicks. With
        // none set, the click is ignored.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.invoke(position, itemData);
        }
    }
}
