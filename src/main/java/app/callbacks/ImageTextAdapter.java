/*
 * RecyclerView adapter that shows one row per JSONObject in dataSet. Each row shows an image read
 * from the "itemImagePath" file, scaled to half the screen width, and the "itemText" string. The
 * constructor measures the width of display 0. onBindViewHolder decodes and scales the bitmap on
 * every bind, frees the full-size copy, and attaches a fresh ItemClickListener to the row's save
 * button, carrying the adapter, the position and the item.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miviria.framebyframevideoplayer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 이미지/텍스트 항목 목록 어댑터 클래스
 */
public final class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.ViewHolder> {
    public final Context context;
    /**
     * item click listener
     */
    public Function2<? super Integer, ? super JSONObject, Unit> itemClickListener;
    /**
     * Each entry must hold the string keys itemImagePath and itemText; a missing key raises
     * JSONException, which is rethrown unchecked.
     */
    public final JSONObject[] dataSet;
    /**
     * Pixel width of display 0, set once in the constructor; every row image is scaled to half of
     * it.
     */
    public int width;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_image_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try {
            JSONObject itemData = dataSet[position];
            String itemImagePath = itemData.getString("itemImagePath");
            String itemText = itemData.getString("itemText");
            // The file must decode to a bitmap; decodeFile returns null for an unreadable file,
            // and binding the row then fails.
            Bitmap bm0 = BitmapFactory.decodeFile(itemImagePath);
            int dw = width / 2;

            // Multiplying before dividing keeps the aspect ratio in integer math. Example: width
            // 1080 gives dw 540; a 1920x1080 frame gives dh = 540*1080/1920 = 303.
            int dh = (dw) * bm0.getHeight() / bm0.getWidth();
            Bitmap bitmap = Bitmap.createScaledBitmap(bm0, dw, dh, false);
            Log.d("ImageTextItemAdapter", "bind view bitmap : dw : "+dw+", dh : "+dh+"");

            // createScaledBitmap returns bm0 itself when it already has the size, and that one is
            // shown.
            if (bitmap != bm0) {
                // Only the scaled copy stays on screen, so the full-size decode is released at
                // once instead of waiting for collection.
                bm0.recycle();
            }
            viewHolder.imageView.setImageBitmap(bitmap);
            viewHolder.textView.setText(itemText);

            // A new listener is made on each bind because recycled holders are rebound to other
            // positions and must capture the current position and item.
            viewHolder.saveButton.setOnClickListener(new ItemClickListener(this, position, itemData));
        } catch (JSONException e) {
            // sneakyThrow throws the original JSONException itself, so this outer throw is never
            // reached and the checked exception leaves the method unwrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public int getItemCount() {
        // Rows map one to one onto dataSet indexes.
        return dataSet.length;
    }

    public ImageTextAdapter(Context context, JSONObject[] dataSet) {
        super();
        this.context = context;
        this.dataSet = dataSet;
        // The context must be an Activity, or this cast throws ClassCastException; checkNotNull
        // below throws if no DisplayManager or display 0 is available.
        DisplayManager displayManager = ContextCompat.getSystemService((Activity) context, DisplayManager.class);
        Display display = displayManager == null ? null : displayManager.getDisplay(0);
        Intrinsics.checkNotNull(display);
        Context displayContext = context.createDisplayContext(display);
        this.width = displayContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 검사 예외를 감싸지 않고 그대로 던짐
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable, checked or not, is thrown as is.
        throw (T) thrown;
    }

    /**
     * ViewHolder class.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView textView;
        public final ImageView saveButton;

        /**
         * The layout must contain image_view, text_view and save_button with these view types.
         */
        public ViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.image_view);
            this.textView = view.findViewById(R.id.text_view);
            this.saveButton = view.findViewById(R.id.save_button);
        }
    }
}
