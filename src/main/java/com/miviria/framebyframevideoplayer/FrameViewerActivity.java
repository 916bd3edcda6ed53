/*
 * Shows one saved frame, whose path comes from the saveFilePath intent extra, in a zoomable
 * TouchImageView, and offers a menu to save it through the system document picker or to share it.
 * onCreate decodes the file into the view and registers a save launcher, whose result goes to
 * SaveFrameResultCallback, and a share launcher, whose result goes to
 * EmptyResultCallback.INSTANCE. The sharing steps form a lambda handed to
 * d.q.a.showInterstitialAd: they decode the frame again, write it to share.tmp.png in the external
 * cache, and launch a chooser with a FileProvider URI for it. The AdHost and ConverterView members
 * keep ad, consent, product and purchase state in fields or pass the activity to d.q.a.
 */
package com.miviria.framebyframevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ortiz.touchview.TouchImageView;

import app.callbacks.AdHost;
import app.callbacks.ConverterView;
import app.callbacks.EmptyResultCallback;
import app.callbacks.PurchaseQueryListener;
import app.callbacks.SaveFrameResultCallback;

import kotlin.Unit;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class FrameViewerActivity extends AppCompatActivity implements AdHost, ConverterView {


    public TouchImageView frameImageView;

    public static final String TAG = FrameViewerActivity.class.getSimpleName();
    public ActivityResultLauncher<Intent> saveFrameImageLauncher;
    public ActivityResultLauncher<Intent> shareFrameImageLauncher;
    public FrameLayout adContainer;


    public e.a.a.a.a billingClient;
    public List<e.a.a.a.g> productDetailsList;
    public AdView adView;
    public ConsentForm consentForm;
    public boolean purchased;
    public final Context context = this;
    public final String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public final String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public URL privacyPolicyUrl = new URL("https://app.example//ffv-player-privacy-policy/");
    public InterstitialAd interstitialAd;

    // Declared because the privacy policy URL initializer may throw.
    public FrameViewerActivity() throws MalformedURLException {
    }

    @Override
    public e.a.a.a.a getPlayerView() {
        return billingClient;
    }

    @Override
    public ConsentForm getConsentForm() {
        return consentForm;
    }

    @Override
    public void showConsentForm() {
        d.q.a.showConsentForm(this);
    }

    @Override
    public void hideConsentForm() {
        d.q.a.hideConsentForm(this);
    }

    @Override
    public void setConsentForm(ConsentForm consentForm) {
        this.consentForm = consentForm;
    }

    @Override
    public List<e.a.a.a.g> getItems() {
        return productDetailsList;
    }

    @Override
    public void onConsentUpdated() {
        d.q.a.onConsentUpdated(this);
    }


    @Override
    public String getAdUnitId() {
        return bannerAdUnitId;
    }

    @Override
    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isAdLoaded() {
        return d.q.a.isAdLoaded(this);
    }

    @Override
    public void handlePurchases(e.a.a.a.e_2 result, List<Purchase> list) {
        d.q.a.x(this, result, list);
    }

    @Override
    public void showAd() {
        d.q.a.showBannerAd(this);
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_frame_viewer);


        frameImageView = findViewById(R.id.frame_image_view);

        // getSaveFilePath reads the intent extra again on every call; it is called here, below in
        // onCreate, and again when sharing.
        Log.d(TAG, "frameFilePath : " + getSaveFilePath());

        // Both launchers are registered in onCreate because registerForActivityResult must run
        // before the activity reaches STARTED.
        saveFrameImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new SaveFrameResultCallback(this));

        shareFrameImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                EmptyResultCallback.INSTANCE);

        // decodeFile returns null when the path is null, the file is missing or it is not a
        // decodable image, in which case the view is given null.
        final Bitmap bitmap = BitmapFactory.decodeFile(getSaveFilePath());
        frameImageView.setImageBitmap(bitmap);

        d.q.a.m(this, new PurchaseQueryListener(this));

    }

    @Override
    public String getInterstitialAdUnitId() {
        return interstitialAdUnitId;
    }


    @Override
    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    public AdView getAdView() {
        return adView;
    }

    @Override
    public boolean isAdEnabled() {
        // Returns the flag written by setPersonalized, which is false until that is called with
        // true.
        return purchased;
    }

    @Override
    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    @Override
    public URL getPrivacyUrl() {
        return privacyPolicyUrl;
    }

    @Override
    public void loadAd() {
        d.q.a.loadAd(this);
    }

    @Override
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public void setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public void setItems(List<e.a.a.a.g> list) {
        productDetailsList = list;
    }

    @Override
    public void setPlayer(e.a.a.a.a client) {
        billingClient = client;
    }

    @Override
    public void setPersonalized(boolean purchased) {
        this.purchased = purchased;
    }

    /**
     * Returns null when the activity was started without a saveFilePath extra.
     */
    public final String getSaveFilePath() {
        return getIntent().getStringExtra("saveFilePath");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_frame_viewer, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.save_item:
                // CATEGORY_OPENABLE limits the picker to locations that can be opened as streams;
                // the chosen URI comes back through saveFrameImageLauncher.
                Intent createFileIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                createFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                createFileIntent.setType("image/png");
                // The suggested name is day, month, year, hour, minute, second with no extension;
                // hh is the 12-hour hour with no AM or PM marker, so 14:05:09 and 02:05:09 on the
                // same day both give a name ending in 020509.
                createFileIntent.putExtra(Intent.EXTRA_TITLE,
                        new SimpleDateFormat("ddMMyyyyhhmmss",
                                getResources().getConfiguration().getLocales().get(0))
                                .format(new Date()));
                saveFrameImageLauncher.launch(createFileIntent);
                return true;

            case R.id.share_item:

                // Writes the frame to a cached PNG and offers it to other apps.
                d.q.a.showInterstitialAd(this, () -> {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(getSaveFilePath());
                        // The fixed name means each share overwrites the last one; if
                        // getExternalCacheDir returns null, this becomes the relative path
                        // share.tmp.png.
                        File file = new File(getExternalCacheDir(), "share.tmp.png");
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // FileOutputStream truncates an existing file, so no bytes from an
                        // earlier, larger frame remain.
                        FileOutputStream stream = new FileOutputStream(file);
                        try {
                            // The quality value is ignored for PNG, which is lossless. A null
                            // bitmap from decodeFile throws here, after which the stream closes.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        } finally {
                            stream.close();
                        }
                        Activity activity = FrameViewerActivity.this;
                        // The authority must match a FileProvider declared as the package name
                        // plus ".fileprovider" whose paths cover the external cache; otherwise
                        // getUriForFile throws IllegalArgumentException, which rethrow passes on.
                        Uri uri = FileProvider.getUriForFile(activity,
                                activity.getApplicationContext().getPackageName() + ".fileprovider",
                                file);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("image/*");
                        // The chooser wraps shareIntent so the user picks the receiving app; it is
                        // launched through shareFrameImageLauncher.
                        Intent chooserIntent = Intent.createChooser(shareIntent, "Share image via");
                        shareFrameImageLauncher.launch(chooserIntent);
                        // A Kotlin () -> Unit lambda written in Java must return Unit.INSTANCE.
                        return Unit.INSTANCE;
                    } catch (Throwable thrown) {
                        // Checked failures such as IOException from the stream leave the lambda
                        // unchecked through rethrow.
                        throw rethrow(thrown);
                    }
                });

                // Returns true as soon as showInterstitialAd returns; the item counts as handled
                // either way.
                return true;

            default:
                // Any id other than the two menu items goes to the superclass handler.
                return super.onOptionsItemSelected(item);
        }

    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException can occur here, whatever
        // the real type of thrown.
        throw (T) thrown;
    }

}
