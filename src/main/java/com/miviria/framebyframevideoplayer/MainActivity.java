/*
 * Runs the main screen. onCreate binds buttons to click listeners, registers three activity-result
 * launchers, starts the library download, then passes this activity to d.q.a for billing and
 * consent setup. The download chain is downloadDll, then installDll on success, then extractZip;
 * dll.config in the download directory records a finished install, so later launches skip the
 * download. A failed download is retried once with the fallback URL. The other methods implement
 * AdHost and ConverterView by storing or returning fields, or by passing this activity to d.q.a.
 */
package com.miviria.framebyframevideoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.github.kittinunf.fuel.Fuel;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.requests.DownloadRequest;
import com.github.kittinunf.result.Result;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.callbacks.AdFreeClickListener;
import app.callbacks.AdHost;
import app.callbacks.ActivityLogListener;
import app.callbacks.ActivityResultHandler;
import app.callbacks.ConverterView;
import app.callbacks.DllInstallResultHandler;
import app.callbacks.OpenVideoClickListener;
import app.callbacks.OssLicensesClickListener;
import app.callbacks.PremiumClickListener;
import app.callbacks.PrivacyPolicyClickListener;
import app.callbacks.PurchaseQueryListener;
import app.callbacks.ProgressDialog;
import app.callbacks.ProgressDismisser;
import app.callbacks.DownloadProgressUpdater;
import app.callbacks.SkipErrorHandler;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Main activity of the app.
 */
public final class MainActivity extends AppCompatActivity implements AdHost, ConverterView {

    /**
     * Log tag for the download, install and callback steps.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Returned by getAdUnitId.
     */
    public final String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Returned by getInterstitialAdUnitId.
     */
    public final String interstitialAdUnitId = "ca-app-pub-0000000000000000/1111111111";
    /**
     * Assigned in the constructor and returned by getPrivacyUrl.
     */
    public URL privacyPolicyUrl;
    /**
     * The billing client for in-app purchases.
     */
    public e.a.a.a.a billingClient;
    /**
     * The product details of in-app purchases.
     */
    public List<e.a.a.a.g> productDetailsList;
    /**
     * The consent form for ad consent.
     */
    public ConsentForm consentForm;
    /**
     * The view containing the ad view, or null if not set.
     */
    public FrameLayout adContainer;
    /**
     * The ad view to show inside {@link #adContainer}, or null if not set.
     */
    public AdView adView;
    /**
     * The interstitial ad to show, or null if not set.
     */
    public InterstitialAd interstitialAd;
    /**
     * Whether it's personalized service or not.
     */
    public boolean premiumUnlocked;
    /**
     * Registered in onCreate with ActivityResultHandler as its callback; null before onCreate.
     */
    public ActivityResultLauncher<Intent> filePickerLauncher;
    /**
     * Results go to DllInstallResultHandler.
     */
    public ActivityResultLauncher<Intent> libraryPickerLauncher;
    /**
     * Results go to ActivityLogListener.
     */
    public ActivityResultLauncher<Intent> playerLauncher;
    /**
     * Button to select a video.
     */
    public Button selectVideoButton;
    /**
     * Autoplay check box.
     */
    public CheckBox autoplayCheckBox;
    /**
     * TextView for showing all premium features.
     */
    public TextView showPremiumFeatureButton;
    /**
     * TextView for unlocking ad free option.
     */
    public TextView unlockAdFreeOptionButton;
    /**
     * TextView for opening the OSS licenses.
     */
    public TextView openOssLicensesButton;
    /**
     * TextView for opening the privacy policy.
     */
    public TextView openPrivacyPolicyButton;
    /**
     * Layout containing the app logo.
     */
    public LinearLayout appLogoLayout;
    /**
     * This activity as a context.
     */
    public final Context context = this;

    /**
     * Downloads the library zip unless it was already extracted, extracts it, copies it into the
     * app's files directory and retries with the fallback URL on failure.
     */
    public final void downloadDll(final String downloadUrl, final String fallbackDownloadUrl) {

        // getExternalFilesDir returns null when shared storage is unavailable; checkNotNull then
        // throws instead of building paths on a null parent.
        File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Intrinsics.checkNotNull(downloadDir);
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        File dllDir = new File(downloadDir, "dll");
        if (!dllDir.exists()) {
            dllDir.mkdir();
        }
        File dllZip = new File(dllDir, "dll.zip");
        File dllConfig = new File(dllDir, "dll.config");
        // installDll writes dll.config only after extracting and copying, so its presence means a
        // whole install finished; an interrupted download leaves no marker and runs again next
        // launch.
        boolean isDllExtracted = dllConfig.exists();

        // Created on every call but shown only when a download actually starts below.
        final ProgressDialog progressDialog = ProgressDialog.Companion.newInstance(
                getString(R.string.initializing), getString(R.string.dont_close_app), false);

        Log.d(TAG, "dllDir path : " + dllDir.getAbsolutePath());

        if (!isDllExtracted) {

            progressDialog.show(getSupportFragmentManager(), TAG);
            DownloadRequest downloadTask = Fuel.INSTANCE.download(downloadUrl, Method.GET, null);
            // Each attempt, fallback included, writes to the same dll.zip.
            DownloadRequest request = downloadTask.fileDestination(new DllDestinationProvider(dllDir, dllZip));
            Function2 progressReporter = new Function2() {
                @Override
                public Object invoke(Object readValue, Object totalValue) {
                    long readBytes = ((Number)readValue).longValue();
                    long totalBytes = ((Number)totalValue).longValue();
                    // Percentage as a float, e.g. 512 of 2048 bytes gives 25.0; with totalBytes 0
                    // the float division yields NaN or Infinity rather than throwing.
                    float progress = (float)readBytes / totalBytes * 100;
                    String progressText = "Bytes downloaded " + readBytes + " / " + totalBytes + " (" + progress + " %)";
                    System.out.println(progressText);

                    // Dialog changes are posted to the UI thread; runOnUiThread runs at once when
                    // already on it.
                    runOnUiThread(new DownloadProgressUpdater(progressDialog, progress));
                    return Unit.INSTANCE;
                }
            };

            // Fuel delivers this callback later, so downloadDll returns before the download ends.
            request.progress(progressReporter).response(new Function1() {
                @Override
                public Object invoke(Object value) {
                    try {
                        Result result = (Result) value;

                        // Result has exactly two cases; anything else throws
                        // NoWhenBranchMatchedException.
                        if (result instanceof Result.Success) {
                            Log.d(TAG, "Fuel download success");
                            // Runs inside the callback; its IOException reaches the catch below
                            // and is rethrown unchecked.
                            installDll(dllZip, dllDir);
                        } else {
                            if (!(result instanceof Result.Failure)) {
                                throw new NoWhenBranchMatchedException();
                            }

                            FuelError error = (FuelError) ((Result.Failure) result).getError();
                            Log.d(TAG, "Fuel download failure : " + error.getMessage());
                            // The retry passes null as its own fallback, so a call from onCreate
                            // makes at most two attempts, each with its own dialog.
                            if (fallbackDownloadUrl != null) {
                                downloadDll(fallbackDownloadUrl, null);
                            }
                        }
                        // Reached after both success and failure, so this attempt's dialog closes
                        // even while a retry shows a new one; an exception from installDll jumps
                        // past it.
                        runOnUiThread(new ProgressDismisser(progressDialog));

                        return Unit.INSTANCE;
                    } catch (IOException ex) {
                        throw sneakyThrow(ex);
                    }
                }
            });
        }

    }

    /**
     * Extracts the library zip into dllDir, deletes the zip, copies dllDir into files/dll and
     * marks the library as extracted with dll.config.
     */
    public final void installDll(File dllZip, File dllDir) throws IOException {
        File dllConfig = new File(dllDir, "dll.config");
        // Extraction comes before the zip is deleted and before dll.config exists, so a failure
        // here leaves no marker and the next launch downloads again.
        extractZip(dllZip, dllDir);
        if (dllZip.exists()) {
            dllZip.delete();
        }
        // The installed copy lives in internal storage under files/dll, apart from the download
        // directory.
        File installDir = new File(getFilesDir(), "dll");
        if (!installDir.exists()) {
            installDir.mkdir();
        }
        // Overwrite is true, so files from an earlier install are replaced; dll.config is created
        // after this copy, so the copy includes it only if it already existed.
        FilesKt.copyRecursively(dllDir, installDir, true, SkipErrorHandler.INSTANCE);
        // Written last, so the marker appears only after every earlier step returned without
        // throwing.
        if (!dllConfig.exists()) {
            dllConfig.createNewFile();
        }
    }

    /**
     * Rethrows a checked exception from a callback that cannot declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Extracts {@code zip} into {@code dest}.
     */
    public final void extractZip(File zip, File dest) throws IOException {
        ZipInputStream zipStream = new ZipInputStream(new FileInputStream(zip));

        try {
            // The trailing separator keeps the prefix test exact: with dest /data/dll, an entry
            // resolving to /data/dll2/x does not start with /data/dll/.
            String destPath = dest.getCanonicalPath() + File.separator;

            ZipEntry entry;
            while((entry = zipStream.getNextEntry()) != null) {
                Intrinsics.checkNotNullParameter(entry, "entry");
                // Names may hold .. segments; getCanonicalPath resolves them, so ../x lands beside
                // dest and fails the test.
                File file = new File(dest, entry.getName());
                // Skip entries that would end up outside of dest
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    // A directory entry only creates the directory; mkdirs returning false because
                    // it exists is ignored.
                    file.mkdirs();
                } else {
                    // Parents are created even when the archive lists no entries for them.
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }

                    byte[] buf = new byte[8192];
                    FileOutputStream output = new FileOutputStream(file);

                    try {
                        while(true) {
                            int read;
                            // read returns -1 at the end of the current entry, not of the archive,
                            // so each file gets only its own bytes.
                            if ((read = zipStream.read(buf)) == -1) {
                                break;
                            }

                            output.write(buf, 0, read);
                        }
                    } finally {
                        // Closes the output file even when a write throws.
                        output.close();
                    }
                }
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(zipStream, error);
            }
        }
        // Normal end: closeFinally with null just closes, so a close failure propagates.
        CloseableKt.closeFinally(zipStream, null);
    }

    @Override
    public boolean isAdLoaded() {
        return d.q.a.isAdLoaded(this);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {

        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Only called for changes the activity handles without being recreated, such as rotation,
        // if declared; the banner is shown again each time.
        d.q.a.showBannerAd(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSharedPreferences("prefs", Context.MODE_PRIVATE);
        this.selectVideoButton = findViewById(R.id.select_video_button);
        this.autoplayCheckBox = findViewById(R.id.autoplay_check_box);
        this.showPremiumFeatureButton = findViewById(R.id.show_premium_features_button);
        this.unlockAdFreeOptionButton = findViewById(R.id.unlock_ad_free_option_button);
        this.openOssLicensesButton = findViewById(R.id.open_oss_licenses_button);
        this.openPrivacyPolicyButton = findViewById(R.id.open_privacy_policy_button);
        this.appLogoLayout = findViewById(R.id.app_logo_layout);
        // A layout without the id makes findViewById return null, and the check throws with the
        // field's name.
        Button selectVideoButton = this.selectVideoButton;
        if (selectVideoButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectVideoButton"); throw null;
        }
        selectVideoButton.setOnClickListener(new OpenVideoClickListener(this));
        TextView showPremiumFeatureButton = this.showPremiumFeatureButton;
        if (showPremiumFeatureButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showPremiumFeatureButton"); throw null;

        }
        showPremiumFeatureButton.setOnClickListener(new PremiumClickListener(this));
        TextView unlockAdFreeOptionButton = this.unlockAdFreeOptionButton;
        if (unlockAdFreeOptionButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unlockAdFreeOptionButton"); throw null;

        }
        unlockAdFreeOptionButton.setOnClickListener(new AdFreeClickListener(this));
        TextView openOssLicensesButton = this.openOssLicensesButton;
        if (openOssLicensesButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("openOssLicensesButton"); throw null;
        }
        openOssLicensesButton.setOnClickListener(new OssLicensesClickListener(this));
        TextView openPrivacyPolicyButton = this.openPrivacyPolicyButton;
        if (openPrivacyPolicyButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("openPrivacyPolicyButton"); throw null;
        }
        openPrivacyPolicyButton.setOnClickListener(new PrivacyPolicyClickListener(this));
        // Read once here; onConfigurationChanged does not change the logo again.
        int orientation = this.getResources().getConfiguration().orientation;

        ((TextView)this.findViewById(R.id.app_ver_text_view)).setText("Version " + "1.0.0");
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout appLogoLayout = this.appLogoLayout;
            if (appLogoLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appLogoLayout"); throw null;
            }
            // GONE also frees the logo's space in landscape; in portrait the layout's own
            // visibility stays.
            appLogoLayout.setVisibility(View.GONE);
        }

        // All three launchers are registered during onCreate, because AndroidX requires
        // registration before the activity is started.
        ActivityResultLauncher<Intent> filePickerLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
        Intrinsics.checkNotNullExpressionValue(filePickerLauncher, "registerForActivityResul…}\n            }\n        }");
        this.filePickerLauncher = filePickerLauncher;

        ActivityResultLauncher<Intent> playerLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), ActivityLogListener.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(playerLauncher, "registerForActivityResul…  ){ result ->\n\n        }");
        this.playerLauncher = playerLauncher;

        ActivityResultLauncher<Intent> libraryPickerLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new DllInstallResultHandler(this));
        Intrinsics.checkNotNullExpressionValue(libraryPickerLauncher, "registerForActivityResul…kLibrary(uri!!)\n        }");
        this.libraryPickerLauncher = libraryPickerLauncher;

        String downloadUrl = "https://cdn.app.example//dll.xzip";
        String fallbackDownloadUrl = "https://app.example//app-cdn-fallback/android/com.example.framebyframevideoplayer//dll.zip";
        // Called on every creation; once dll.config exists the call returns without downloading.
        downloadDll(downloadUrl, fallbackDownloadUrl);

        // Runs while the download may still be in progress, since downloadDll returns at once.
        d.q.a.m(this, new PurchaseQueryListener(this));
        d.q.a.loadConsentForm(this);
    }

    /**
     * new URL declares MalformedURLException, so the constructor declares it too.
     */
    public MainActivity() throws MalformedURLException {
        privacyPolicyUrl = new URL("https://app.example//ffv-player-privacy-policy/");
    }

    @Override
    public e.a.a.a.a getPlayerView() {

        e.a.a.a.a client;
        // Returns billingClient; throws with that name if setPlayer never ran.
        if ((client = this.billingClient) == null) {

            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return client;
    }

    @Override
    public ConsentForm getConsentForm() {

        ConsentForm form;
        // Throws with the field name until setConsentForm has stored a form.
        if ((form = this.consentForm) == null) {

            Intrinsics.throwUninitializedPropertyAccessException("consentForm");
            throw null;
        }
        return form;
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
    public void setConsentForm(ConsentForm form) {

        // A null form throws here before the field changes.
        Intrinsics.checkNotNullParameter(form, "<set-?>");
        this.consentForm = form;
    }

    @Override
    public List<e.a.a.a.g> getItems() {

        List<e.a.a.a.g> list;
        // Throws until setItems has stored a list.
        if ((list = this.productDetailsList) == null) {

            Intrinsics.throwUninitializedPropertyAccessException("productDetailsList");
            throw null;
        }
        return list;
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
    public void setInterstitialAd(InterstitialAd ad) {
        // Accepts null, which getInterstitialAd then returns.
        interstitialAd = ad;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void handlePurchases(e.a.a.a.e_2 billingResult, List<Purchase> purchases) {
        d.q.a.x(this, billingResult, purchases);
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
    public void setPersonalized(boolean personalized) {
        // Read back by isAdEnabled.
        premiumUnlocked = personalized;
    }

    @Override
    public AdView getAdView() {
        // Null until setAdView runs.
        return adView;
    }

    @Override
    public URL getPrivacyUrl() {
        return privacyPolicyUrl;
    }

    @Override
    public void setPlayer(e.a.a.a.a client) {

        // A null client throws before billingClient changes.
        Intrinsics.checkNotNullParameter(client, "<set-?>");
        this.billingClient = client;
    }

    @Override
    public void loadAd() {
        d.q.a.loadAd(this);
    }

    @Override
    public FrameLayout getAdContainer() {
        // Null until setAdContainer runs.
        return adContainer;
    }

    @Override
    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    @Override
    public boolean isAdEnabled() {
        // Returns the value last passed to setPersonalized; false before any call.
        return premiumUnlocked;
    }

    @Override
    public void setItems(List<e.a.a.a.g> list) {

        // A null list throws before the field changes.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.productDetailsList = list;
    }

    @Override
    public void setAdContainer(FrameLayout container) {
        adContainer = container;
    }

    @Override
    public void showAd() {
        // The same call onConfigurationChanged makes.
        d.q.a.showBannerAd(this);
    }
}
