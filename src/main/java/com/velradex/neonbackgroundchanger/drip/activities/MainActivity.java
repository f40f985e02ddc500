/*
 * Runs the home screen. Before the layout is shown it asks for media or storage and notification
 * permissions, then loads the category catalogue. With a network it downloads the catalogue behind
 * a spinner; without one it reads the cached allframes.json, or shows a retry dialog when there is
 * no cache. The parsed categories feed a two-page ViewPager2 (home and creations) driven by a
 * bubble bottom bar, and a side drawer holds six menu entries. onActivityResult relabels the views
 * after a language change, and onDestroy tears down the background work and ad objects.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import android.preference.PreferenceManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.NativeAd;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.ads.AdsManager;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.bottomnavigation.BubbleNavigationLinearView;
import com.velradex.neonbackgroundchanger.drip.bottomnavigation.BubbleToggleView;
import com.velradex.neonbackgroundchanger.drip.data.DataCategories;
import com.velradex.neonbackgroundchanger.drip.exitpage_new.ExitActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.handlers.CatalogueDownloadTask;
import app.handlers.DefaultAppData;

import utils.CoroutineUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.BaseLocaleActivity;
import app.callbacks.DrawerMenuClickListener;
import callbacks.LoadTaskObserver;
import app.callbacks.MainActivityCallback;
import app.callbacks.MainActivityListener;
import app.callbacks.FragmentPageAdapter;
import app.callbacks.MultiClickListener;

import app.dispatch.MultiActionHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.UiUpdateRunnable;

import app.ui.CreationsFragment;
import app.ui.HomeFragment;

import app.sessions.ColorChangeListener;

import app.permission.PermissionHelper;
import app.permission.PermissionType;

import app.auth.CallbackDispatcher;

import analytics.AnalyticsTracker;

import network.NetworkUtils;

/**
 * Most fields are public, and several helper classes receive this activity in their constructors,
 * so they may read or replace these fields.
 */
public class MainActivity extends BaseLocaleActivity {

    public RelativeLayout navigationView;

    public DrawerLayout drawerLayout;

    public BubbleNavigationLinearView bottomNavigation;
    public BubbleToggleView homeToggle;
    public BubbleToggleView searchToggle;
    public SharedPreferences versionPreferences;
    public ViewPager2 viewPager;
    public File photoFrameParamsFile;
    public File allFramesFile;
    /**
     * Null until setupViewPager runs, which is why onActivityResult and onBackPressed check it
     * first.
     */
    public CreationsFragment creationsFragment;

    public TextView homeLabel;
    public TextView creationsLabel;
    public TextView languageLabel;
    public TextView rateLabel;
    public TextView shareLabel;
    public TextView moreAppsLabel;
    /**
     * Set in setupViewPager to the home page fragment; like creationsFragment it stays null if the
     * catalogue was never parsed.
     */
    public HomeFragment framesFragment;

    public View contentView;

    /**
     * Static, so its value is shared across every instance of the activity in the process.
     */
    public static boolean sessionStarted = false;
    public ColorChangeListener loaderCallback;
    public DefaultAppData categoriesLoader;
    public String storedFramesUrl;
    /**
     * Holds the load-task subscriptions so onDestroy can dispose of any still running.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public String storedBackgroundUrl;
    /**
     * The three lists only grow: parseCategories appends to them and never clears them, so parsing
     * twice would duplicate entries.
     */
    public final ArrayList<DataCategories> frameCategories = new ArrayList<>();
    public final ArrayList<DataCategories> backgroundCategories = new ArrayList<>();
    public final ArrayList<DataCategories> dripCategories = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PermissionHelper keeps its texts in static fields, so they are set here before any
        // request or rationale can use them.
        PermissionHelper.appName = getString(R.string.app_name);
        String storageRationaleText = "To use this feature, please allow ";
        PermissionHelper.storageRationale = storageRationaleText + PermissionHelper.appName + " to Access storage";
        String notificationRationaleText = "To use this feature, please allow ";
        PermissionHelper.notificationRationale = notificationRationaleText + PermissionHelper.appName + " to send notifications";
        PermissionHelper.permissionRequested = true;
        PermissionHelper.pendingPermissions = new ArrayList<>();
        // The flag has just been set to true, so this block always runs.
        if (PermissionHelper.permissionRequested) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // True until the first launch finishes this block. While true, permissions are asked
            // for even when Android reports that no rationale should be shown.
            boolean firstRun = sharedPreferences.getBoolean("first_time", true);
            if (CoroutineUtils.isAndroid14OrAbove()) {
                int permissionStatus =
                        ContextCompat.checkSelfPermission(this,Manifest.permission.READ_MEDIA_IMAGES);
                int visualPermissionStatus = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                // Request only when neither full nor user-selected media access is granted
                if (permissionStatus != PackageManager.PERMISSION_GRANTED && visualPermissionStatus != PackageManager.PERMISSION_GRANTED) {
                    // shouldShowRequestPermissionRationale is true after an earlier denial without
                    // "don't ask again", so after the first run a permission is only asked for
                    // again in that state.
                    if (permissionStatus != PackageManager.PERMISSION_GRANTED &&  ( firstRun || ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_MEDIA_IMAGES)))
                        PermissionHelper.pendingPermissions.add(PermissionType.READ_13);
                    if (visualPermissionStatus != PackageManager.PERMISSION_GRANTED &&  ( firstRun || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)))
                        PermissionHelper.pendingPermissions.add(PermissionType.READ_14);
                }
                // Notifications are checked on their own, apart from the media check, so they can
                // be requested even when media access is already granted.
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&  ( firstRun || ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.POST_NOTIFICATIONS)))
                    PermissionHelper.pendingPermissions.add(PermissionType.NOTIFICATION);
            } else if (CoroutineUtils.isAndroid13OrAbove()) {
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&  ( firstRun || ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_MEDIA_IMAGES)))
                    PermissionHelper.pendingPermissions.add(PermissionType.READ_13);
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&  ( firstRun || ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.POST_NOTIFICATIONS)))
                    PermissionHelper.pendingPermissions.add(PermissionType.NOTIFICATION);
            } else if (CoroutineUtils.usesReadStoragePermission()) {
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&  (firstRun || ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE)))
                    PermissionHelper.pendingPermissions.add(PermissionType.READ);
            } else if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&  (firstRun || ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                PermissionHelper.pendingPermissions.add(PermissionType.WRITE);
            if (PermissionHelper.pendingPermissions.size() > 0) {
                // 34 is the request code that onRequestPermissionsResult passes on to
                // PermissionHelper.
                int PERMISSION_REQUEST_CODE = 34;
                ArrayList<PermissionType> permissions = PermissionHelper.pendingPermissions;
                if (permissions.size() > 0) {
                    // Turns each PermissionType into its manifest string in the same order. For
                    // example [READ_13, NOTIFICATION] becomes [READ_MEDIA_IMAGES,
                    // POST_NOTIFICATIONS].
                    String[] permissionsArray = new String[permissions.size()];
                    for (int i = 0; i < permissionsArray.length; i++) {
                        if (permissions.get(i) == PermissionType.READ)
                            permissionsArray[i] =  Manifest.permission.READ_EXTERNAL_STORAGE;
                        else if (permissions.get(i) == PermissionType.READ_13)
                            permissionsArray[i] =  Manifest.permission.READ_MEDIA_IMAGES;
                        else if (permissions.get(i) == PermissionType.WRITE)
                            permissionsArray[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        else if (permissions.get(i) == PermissionType.NOTIFICATION)
                            permissionsArray[i] = Manifest.permission.POST_NOTIFICATIONS;
                        else if (permissions.get(i) == PermissionType.READ_14)
                            permissionsArray[i] =  Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
                    }
                    ActivityCompat.requestPermissions(this, permissionsArray, PERMISSION_REQUEST_CODE);
                }
            }
            // The flag is cleared only after the request has been made, so later launches fall
            // back to the rationale rule.
            if (firstRun){
                sharedPreferences.edit().putBoolean("first_time", false).apply();
            }
        }

        setContentView(R.layout.activity_background_eraser);
        try {
            // Adaptive banners are sized in dp, so the pixel width is divided by density. For
            // example, 1080 px at density 2.75 gives 392.7, which the cast cuts to 392.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            NeonBackgroundChangerApplication.instance.adsManager.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);

            // A private preferences file named "version", separate from the default preferences
            // used for the language and first-run flags.
            versionPreferences = getSharedPreferences("version", MODE_PRIVATE);
            homeToggle = findViewById(R.id.navigation_item_home);
            searchToggle = findViewById(R.id.navigation_item_search);
            drawerLayout = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.navigationView);

            View mainContentView = findViewById(R.id.content);
            contentView = mainContentView;

            // A transparent scrim means the content behind an open drawer is not dimmed.
            drawerLayout.setScrimColor(Color.TRANSPARENT);
            // register the drawer listener
            MainActivityListener drawerListener = new MainActivityListener(this);
            drawerLayout.addDrawerListener(drawerListener);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Holds the screen width in pixels, which becomes the drawer width below, so an open
            // drawer covers the whole screen.
            int height = displayMetrics.widthPixels;

            ViewGroup.LayoutParams params = navigationView.getLayoutParams();
            params.width = height;

            viewPager = findViewById(R.id.viewPager);
            bottomNavigation = findViewById(R.id.bottom_navigation_view_linear);

            // Local copy of the catalogue that is read below when there is no network.
            allFramesFile = new File(getFilesDir() + "/allframes.json");
            photoFrameParamsFile = new File(AnalyticsTracker.getStoragePath(getApplicationContext()) + "/photo_frame_params");

            // With a network the catalogue is always downloaded fresh, even if a cached file
            // exists.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                showLoadingAndFetch();
            } else {
                if (allFramesFile.exists()) {
                    try {
                        StringBuilder text = new StringBuilder();
                        FileInputStream fileInputStream = new FileInputStream(allFramesFile);
                        DataInputStream in = new DataInputStream(fileInputStream);
                        BufferedReader br = new BufferedReader(new InputStreamReader(in));
                        String strLine;
                        // Lines are joined without separators, which is fine for JSON because line
                        // breaks between its tokens carry no meaning.
                        while ((strLine = br.readLine()) != null) {
                            text.append(strLine);
                        }
                        in.close();
                        // parse the cached categories
                        String response = text.toString();
                        // The lists must be filled before setupViewPager, because it hands them to
                        // the home fragment.
                        parseCategories(response);
                        setupViewPager();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without network or cache no pager is set up, and the dialog's retry button
                    // is the only way forward.
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.no_internet);
                    dialog.setCancelable(true);
                    AppCompatButton buttonClose = dialog.findViewById(R.id.bt_close);
                    buttonClose.setText(localizedContext.getString(R.string.retry));
                    buttonClose.setOnClickListener(new MultiClickListener(0, this, dialog));
                    dialog.show();
                }
            }


            homeLabel = findViewById(R.id.home);
            // The integer picks the drawer entry, from 0 to 5, one value per label.
            homeLabel.setOnClickListener(new DrawerMenuClickListener(this, 0));

            creationsLabel = findViewById(R.id.creations);
            creationsLabel.setOnClickListener(new DrawerMenuClickListener(this, 1));

            languageLabel = findViewById(R.id.language);
            languageLabel.setOnClickListener(new DrawerMenuClickListener(this, 2));

            rateLabel = findViewById(R.id.rate);
            rateLabel.setOnClickListener(new DrawerMenuClickListener(this, 3));

            shareLabel = findViewById(R.id.share);
            shareLabel.setOnClickListener(new DrawerMenuClickListener(this, 4));

            moreAppsLabel = findViewById(R.id.more);
            moreAppsLabel.setOnClickListener(new DrawerMenuClickListener(this, 5));

            // The category download starts only when PermissionHelper reports storage access;
            // without it, the download is not started from here.
            if (PermissionHelper.hasStoragePermission(this)) {
                startCategoriesDownload();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Keeps both the callback and the loader in fields so onDestroy can detach and stop them.
     */
    public final void startCategoriesDownload(){
             loaderCallback = new ColorChangeListener(this, 11);
             categoriesLoader = new DefaultAppData(getApplicationContext(), loaderCallback);
             categoriesLoader.start();
    }

    /**
     * Wraps a fixed item through MultiActionHandler's apply on an I/O thread and gets the result
     * on the main thread through LoadTaskObserver. Adding the observer to disposables lets
     * onDestroy cancel it if the activity goes away first.
     */
    public final void startLoadTask(String source) {
        try {
            CompositeDisposable disposables = this.disposables;
            Observable<String> loadTask = Observable.just("LoadTask");
            MultiActionHandler callable = new MultiActionHandler(16, this, source);
            Observable<Object> chain = loadTask.map(callable::apply).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            LoadTaskObserver observer = new LoadTaskObserver(this, 0);
            chain.subscribe(observer);
            disposables.add(observer);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 40 is the request code used to start ExitActivity in onBackPressed, so any result from
        // it closes this activity too.
        if (requestCode == 40) {
            finish();
        } else if (requestCode == 143) {
            try {
                // The language just chosen is applied to the labels relabelled below.
                localizedContext = AnalyticsTracker.wrapContext(getBaseContext(), PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("Locale.Helper.Selected.Language", localizedContext.getResources().getConfiguration().getLocales().get(0).getLanguage()));
                homeLabel.setText(localizedContext.getString(R.string.home));
                creationsLabel.setText(localizedContext.getString(R.string.creations));
                languageLabel.setText(localizedContext.getString(R.string.language));
                rateLabel.setText(localizedContext.getString(R.string.rate_us));
                shareLabel.setText(localizedContext.getString(R.string.share));
                moreAppsLabel.setText(localizedContext.getString(R.string.more_apps));
                if (framesFragment != null){
                    framesFragment.titleText.setText(localizedContext.getString(R.string.title));
                }
                if (creationsFragment != null){
                    creationsFragment.updateLabels(localizedContext);
                }
                homeToggle.setTitle(localizedContext);
                searchToggle.setTitle1(localizedContext);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final void showLoadingAndFetch() {
        try {
            // The executor is shut down right after the task is queued. It still runs that one
            // task, then lets its thread end.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());

            final ProgressDialog loadingProgressDialog = new ProgressDialog(this);
                loadingProgressDialog.setMessage(localizedContext.getString(R.string.loading_text));
            loadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the spinner stays up until CatalogueDownloadTask, which receives
            // the dialog and a main-thread handler, acts on it.
            loadingProgressDialog.setCancelable(false);
            loadingProgressDialog.show();

            executor.execute(new CatalogueDownloadTask(6, this, handler, loadingProgressDialog));
            executor.shutdown();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void setupViewPager() {
        try {
            // Builds the pager only after the category lists are filled, since the home fragment
            // gets them through its arguments.
            FragmentPageAdapter fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), getLifecycle());
            Bundle arguments = new Bundle();
            arguments.putParcelableArrayList("framesCategories", frameCategories);
            arguments.putParcelableArrayList("bgCategories", backgroundCategories);
            arguments.putParcelableArrayList("dripCategories", dripCategories);
            HomeFragment homeFragment = new HomeFragment();
            homeFragment.setArguments(arguments);
            // The fields are assigned as the fragments are added, so the home page is index 0 and
            // creations is index 1, matching the page checks in onBackPressed.
            fragmentPageAdapter.fragments.add(framesFragment = homeFragment);
            fragmentPageAdapter.fragments.add(creationsFragment = new CreationsFragment());
            viewPager.setAdapter(fragmentPageAdapter);
            // Swiping is off, so pages change only through the bottom navigation listener or
            // through code.
            viewPager.setUserInputEnabled(false);
            viewPager.setCurrentItem(0);
            bottomNavigation.setNavigationChangeListener(new MainActivityCallback(this, 0));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the arrays "bg_changer", "drips" and "frames", each item needing "id", "thumb" and
     * "frames_count". For example {"id":"a","thumb":"t","frames_count":3} becomes
     * DataCategories(3, "a", "t"), with the count first.
     */
    public final void parseCategories(String response) {
        try {
            JSONObject dataObject = new JSONObject(response);
            JSONArray bgArray = dataObject.getJSONArray("bg_changer");
            for (int i = 0; i < bgArray.length(); i++) {
                JSONObject jsonObject = bgArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String thumb = jsonObject.getString("thumb");
                int frames = jsonObject.getInt("frames_count");
                DataCategories category = new DataCategories(frames, id, thumb);
                backgroundCategories.add(category);
            }
            JSONArray dripArray = dataObject.getJSONArray("drips");
            for (int i = 0; i < dripArray.length(); i++) {
                JSONObject jsonObject = dripArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String thumb = jsonObject.getString("thumb");
                int frames = jsonObject.getInt("frames_count");
                DataCategories category = new DataCategories(frames, id, thumb);
                dripCategories.add(category);
            }
            // The arrays are read in a fixed order, so a missing or malformed "drips" key stops
            // parsing before "frames" and leaves frameCategories empty.
            JSONArray frameArray = dataObject.getJSONArray("frames");
            for (int i = 0; i < frameArray.length(); i++) {
                JSONObject jsonObject = frameArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String thumb = jsonObject.getString("thumb");
                int frames = jsonObject.getInt("frames_count");
                DataCategories category = new DataCategories(frames, id, thumb);
                frameCategories.add(category);
            }
        } catch (JSONException e) {
            // The error is reported through a runnable posted to the UI thread, so this method can
            // be called from a background thread.
            runOnUiThread(new UiUpdateRunnable(7, this, e));
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // Order matters: an open drawer closes first, then the creations page clears its
            // selection or goes back home, and only the home page leads to the exit screen.
            int pageNumber = viewPager.getCurrentItem();
            if (drawerLayout.isDrawerOpen(navigationView))
                drawerLayout.closeDrawer(navigationView);
            else if (pageNumber == 1 && creationsFragment != null && creationsFragment.selectionMode) {
                creationsFragment.clearSelection();
            } else if (pageNumber == 1) {
                homeToggle.performClick();
            } else {
                // ExitActivity is started before super.onBackPressed, and the result with code 40
                // then finishes this activity in onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), ExitActivity.class), 40);
                NeonBackgroundChangerApplication.instance.adsManager.loadingInterstitial = true;
                super.onBackPressed();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing disposes pending load tasks, so their observers are not called on a destroyed
        // activity.
        disposables.clear();
        try {
            if (categoriesLoader != null){
                try {
                    // The loader's context and listener are cut and its running flag is lowered,
                    // so it stops referring to this activity.
                    categoriesLoader.context = null;
                    categoriesLoader.listener = null;
                    categoriesLoader.running = false;
                } catch (Exception e){
                    e.printStackTrace();
                }
                categoriesLoader = null;
            }
            if (loaderCallback != null){
                loaderCallback = null;
            }
            AdsManager adsManager = NeonBackgroundChangerApplication.instance.adsManager;
            if (adsManager.adConsentInfo != null) {
                adsManager.adConsentInfo = null;
            }
            // Each native ad in the shared AdsManager list is destroyed and the list is emptied,
            // so a new MainActivity starts with no leftover native ads.
            ArrayList<NativeAd> listOfAds = adsManager.nativeAdListeners;
            for (int i = 0; i < listOfAds.size(); i++) {
                NativeAd FbnativeAd = listOfAds.get(i);
                FbnativeAd.destroy();
            }
            listOfAds.clear();
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Results for request code 34 and any others are passed to PermissionHelper along with a
        // CallbackDispatcher for this activity.
        PermissionHelper.onRequestPermissionsResult(this,requestCode,permissions,grantResults, new CallbackDispatcher(this, 10));
    }
}
