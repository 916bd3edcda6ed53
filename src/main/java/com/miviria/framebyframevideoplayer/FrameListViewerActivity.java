/*
 * Shows the frames saved in a directory named by the saveDirPath intent extra as a two-column
 * staggered grid, one cell per file with its image and its name up to the first dot, plus buttons
 * that save all frames as a ZIP or convert them to a GIF. onCreate registers three activity-result
 * launchers, wires the two buttons and the adapter's item click to callback objects built with
 * this activity, and then passes the activity to d.q.a. Most AdHost and ConverterView members are
 * plain accessors over fields holding ad, consent, product-list and purchase state; several others
 * pass the activity itself to d.q.a.
 */
package com.miviria.framebyframevideoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.callbacks.AdHost;
import app.callbacks.ConverterView;
import app.callbacks.GifConversionStarter;
import app.callbacks.GifSaveClickListener;
import app.callbacks.ImageTextAdapter;
import app.callbacks.PngSaveResultHandler;
import app.callbacks.PremiumFeaturesDialog;
import app.callbacks.PurchaseQueryListener;
import app.callbacks.SaveFrameItemAction;
import app.callbacks.ZipSaveClickListener;
import app.callbacks.ZipSaveResultHandler;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public final class FrameListViewerActivity extends AppCompatActivity implements AdHost, ConverterView {

    public static final String TAG = FrameListViewerActivity.class.getSimpleName();
    public Button saveAsZipButton;
    public Button convertToGifButton;
    public RecyclerView imageRecyclerView;

    public ActivityResultLauncher<Intent> saveZipLauncher;


    public String selectedFrameName = "";
    public ActivityResultLauncher<Intent> convertGifLauncher;

    public final Context context = this;
    public FrameLayout adContainer;
    public boolean purchased;
    public e.a.a.a.a billingClient;
    public List<e.a.a.a.g> productDetailsList;
    public AdView adView;
    public ConsentForm consentForm;
    public InterstitialAd interstitialAd;
    public ActivityResultLauncher<Intent> savePngLauncher;

    public final String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public final String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public URL privacyPolicyUrl = new URL("https://app.example//ffv-player-privacy-policy/");

    // Declared because the privacy policy URL initializer may throw.
    public FrameListViewerActivity() throws MalformedURLException {
    }

    @Override
    public e.a.a.a.a getPlayerView() {
        // Returns whatever setPlayer last stored, or null before any call to it.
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
    }


    @Override
    public void onCreate(Bundle bundle) {
        // JSONObject.put throws the checked JSONException, so the whole body is wrapped and any
        // Throwable is passed on unchecked through rethrow.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_frame_list_viewer);

            // registerForActivityResult must run before the activity reaches STARTED, which is why
            // all three launchers are created here in onCreate.
            saveZipLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ZipSaveResultHandler(this));

            convertGifLauncher =
                    registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GifConversionStarter(this));

            savePngLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PngSaveResultHandler(this));

            saveAsZipButton = findViewById(R.id.save_as_zip_button);
            convertToGifButton = findViewById(R.id.convert_to_gif_button);
            imageRecyclerView = findViewById(R.id.image_recycler_view);

            saveAsZipButton.setOnClickListener(new ZipSaveClickListener(this));

            convertToGifButton.setOnClickListener(new GifSaveClickListener(this));

            // ArraysKt.plus returns a new array one element longer, so each pass replaces
            // imageTextData rather than growing it in place.
            JSONObject[] imageTextData = {};

            // If the saveDirPath extra is absent, getStringExtra returns null and the File
            // constructor in getSaveDir throws NullPointerException, which ends onCreate.
            File saveDir = getSaveDir();
            final long startFrameIndex = getIntent().getLongExtra("startFrameIndex", 0);
            final long endFrameIndex = getIntent().getLongExtra("endFrameIndex", 0);

            // One item per saved frame, in frame order (the names are zero-padded numbers): its
            // image path and its file name up to the first dot.
            for (File file : ArraysKt.sorted(saveDir.listFiles())) {
                // For "frame_0042.png" the itemText is "frame_0042", and a name starting with a dot
                // gives "".
                JSONObject jsonObject = new JSONObject()
                        .put("itemImagePath", file.getAbsolutePath())
                        .put("itemText", StringsKt.split(file.getName(), new String[]{"."}, false, 0).get(0));
                // File ordering compares pathnames as text, so "frame_0009" precedes "frame_0010",
                // whereas unpadded "frame_10" would come before "frame_9".
                imageTextData = ArraysKt.plus(imageTextData, jsonObject);
            }


            ImageTextAdapter adapter = new ImageTextAdapter(this, imageTextData);
            adapter.itemClickListener = new SaveFrameItemAction(this);
            imageRecyclerView.setAdapter(adapter);

            // Two spans laid out vertically: cells fill two columns and the grid scrolls downward,
            // each column stacking its cells by their own heights.
            final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            imageRecyclerView.setLayoutManager(layoutManager);

            d.q.a.m(this, new PurchaseQueryListener(this));
            d.q.a.loadConsentForm(this);
        } catch (Throwable thrown) {
            // The type argument is inferred as RuntimeException, so no throws clause is needed,
            // yet the original Throwable propagates unchanged; the leading throw only tells the
            // compiler that rethrow never returns.
            throw rethrow(thrown);
        }
    }

    @Override
    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    public String getInterstitialAdUnitId() {
        return interstitialAdUnitId;
    }

    @Override
    public AdView getAdView() {
        return adView;
    }

    @Override
    public boolean isAdEnabled() {
        // Reads the same flag that setPersonalized writes, so it stays false until
        // setPersonalized(true) is called.
        return this.purchased;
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
    public void setAdContainer(FrameLayout frameLayout) {
        adContainer = frameLayout;
    }

    @Override
    public void setItems(List<e.a.a.a.g> list) {
        productDetailsList = list;
    }

    @Override
    public void setPlayer(e.a.a.a.a client) {
        this.billingClient = client;
    }

    @Override
    public void setPersonalized(boolean purchased) {
        this.purchased = purchased;
    }

    public final File getSaveDir() {
        final String saveDirPath = getIntent().getStringExtra("saveDirPath");
        return new File(saveDirPath);
    }


    /**
     * Builds a premium-features dialog with an empty second argument and shows it under TAG; the
     * unlock listener passes this activity and the product id string to d.q.a.t.
     */
    public final void showPremiumFeatures() {

        PremiumFeaturesDialog dialog = PremiumFeaturesDialog.newInstance(getString(R.string.premium_features), "");

        dialog.onUnlockListener = () -> {
            d.q.a.t(FrameListViewerActivity.this, "com.miviria.framebyframevideoplayer.premium_features");
            // A Kotlin () -> Unit lambda written in Java must return Unit.INSTANCE.
            return Unit.INSTANCE;
        };

        dialog.show(getSupportFragmentManager(), TAG);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException can occur here, whatever
        // the real type of thrown.
        throw (T) thrown;
    }

}
