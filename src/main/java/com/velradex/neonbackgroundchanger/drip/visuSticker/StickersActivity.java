/*
 * Runs a sticker picker screen whose tabs depend on which downloadable packs already lie in app
 * storage. onCreate fills the pack table, then runs StickerTask on an io thread and hands its
 * result to StickerTabTask on the main thread. addStickerCategory turns each pack into either a
 * family tab flag or a download-list entry. setupViewPager reads those flags and that list to
 * build the tabs, and records each tab index. addStickerCategory reads downloadedDirectories and
 * the pack table, so prepareStickerLists and preparePackTable must run before it. A tapped sticker
 * ends the screen with the result extras.
 */
package com.velradex.neonbackgroundchanger.drip.visuSticker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.velradex.neonbackgroundchanger.drip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.ActionRunnable;
import app.callbacks.BaseLocaleActivity;
import app.sticker.BannerAdLoader;
import app.sticker.BirthdayFragment;
import app.sticker.CharacterFragment;
import app.sticker.DownloadHost;
import app.sticker.DownloadStickerFragment;
import app.sticker.ExpressionStickersFragment;
import app.sticker.FlowerStickersFragment;
import app.sticker.LoveStickersFragment;
import app.sticker.ResourceStickersFragment;
import app.sticker.SmileyStickersFragment;
import app.sticker.StickerCallback;
import app.sticker.StickerData;
import app.sticker.StickerTabTask;
import app.sticker.StickerTask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The sticker picker the editors open for a result. Its tabs are the bundled stickers, one tab per
 * downloaded sticker family (birthday, character, expression, flower, love, smiley) and, while
 * packs remain, a download tab whose packs are unlocked by a rewarded ad. A tapped sticker is
 * returned as the extras path, fromWhichTab and clickPosition ("stickerTab" = bundled sticker
 * number clickPosition of StickerResources.stickerIds).
 */
public class StickersActivity extends BaseLocaleActivity implements StickerCallback, DownloadHost {
    /**
     * Prefix that every pack address is built on: a thumbnail is prefix + pack + "/thumb.png", and
     * a sticker is prefix + pack + "/" + pack + "_N.png".
     */
    public static final String STICKER_HOST = "https://assets.example/stickers/";
    /** The downloadable packs; the name up to its digit is the family. */
    public static final String[] PACKS = {"birthday1", "birthday2", "character1", "character2", "expression1",
            "expression2", "flower1", "flower2", "love1", "love2", "smiley1", "smiley2"};
    /** Stickers in one pack: files <pack>_1.png to <pack>_12.png. */
    public static final int PACK_SIZE = 12;

    /**
     * These four arrays run parallel to PACKS, so index i describes PACKS[i] in each of them.
     */
    public String[] stickerTitles;
    public String[] stickerPaths;
    public Integer[] stickerOrders;
    public String[] stickerCategories;
    /** Packs found on storage. */
    public final ArrayList<String> downloadedDirectories = new ArrayList<>();
    /** Packs still to download, shown in the download tab. */
    public final ArrayList<StickerData> downloadStickers = new ArrayList<>();
    /**
     * Holds the PACK_SIZE file addresses of the pack last passed to downloadSticker, rebuilt on
     * every call.
     */
    public final ArrayList<String> downloadUrls = new ArrayList<>();
    public File downloadDirectory;
    public StickerData selectedSticker;
    public String selectedCategory = "";

    public ProgressBar progressBar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FrameLayout bannerContainer;
    public AdView bannerAdView;
    public Dialog downloadDialog;
    public StickerPagerAdapter pagerAdapter;
    /**
     * Maps tab index to fragment; only addTab writes entries here.
     */
    public final HashMap<Integer, Fragment> fragmentMap = new HashMap<>();
    /**
     * Disposed in onDestroy so the background sticker chain stops delivering to a finished screen.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public int currentTab;

    /**
     * Each index stays -1 while its tab is absent; otherwise it holds the position addTab
     * returned.
     */
    public int downloadTabIndex = -1;
    public boolean birthdayTabAdded;
    public int birthdayTabIndex = -1;
    public boolean characterTabAdded;
    public int characterTabIndex = -1;
    public boolean expressionTabAdded;
    public int expressionTabIndex = -1;
    public boolean flowerTabAdded;
    public int flowerTabIndex = -1;
    public boolean loveTabAdded;
    public int loveTabIndex = -1;
    public boolean smileyTabAdded;
    public int smileyTabIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        // The bundle is null on first launch and holds the last pager position after recreation.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("currentTab", 0);
        }
        progressBar = findViewById(R.id.loading_progress_bar);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        bannerContainer = findViewById(R.id.banner_container);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Posting delays the banner work until the container has been attached and laid out.
        bannerContainer.post(new BannerAdLoader(this));
        // Filled before the background chain starts, because addStickerCategory reads stickerPaths
        // and stickerOrders.
        preparePackTable();
        // The single empty-string emission only triggers the chain. StickerTask maps it on an io
        // thread, and StickerTabTask receives the result on the main thread.
        disposables.add(Observable.just("")
                .map(new StickerTask(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new StickerTabTask(this, 0)));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guarded so state saving cannot fail if the view lookup has not run.
        if (viewPager != null) {
            outState.putInt("currentTab", viewPager.getCurrentItem());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal comes first so no late result tries to reuse the dialog or views being torn
        // down.
        disposables.dispose();
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
    }

    /** The pack table: title, thumbnail and order of every pack. */
    public void preparePackTable() {
        // Cloned so later changes to these arrays leave the shared PACKS constant untouched.
        stickerTitles = PACKS.clone();
        stickerCategories = PACKS.clone();
        stickerPaths = new String[PACKS.length];
        stickerOrders = new Integer[PACKS.length];
        for (int i = 0; i < PACKS.length; i++) {
            stickerPaths[i] = STICKER_HOST + PACKS[i] + "/thumb.png";
            // Orders are 1-based in PACKS order, so birthday1 gets 1 and smiley2 gets 12.
            stickerOrders[i] = i + 1;
        }
    }

    /** Which packs already lie on storage. */
    public void prepareStickerLists() {
        // Both lists are cleared so a repeated scan does not duplicate entries; addStickerCategory
        // refills downloadStickers afterwards.
        downloadStickers.clear();
        downloadedDirectories.clear();
        for (int i = 0; i < PACKS.length; i++) {
            // Packs of one family share a folder; love1 and love2 both list .LoveStickers. A pack
            // therefore counts as downloaded only when a file starts with its own name plus "_",
            // so love2_1.png marks love2 but not love1.
            File[] files = familyDirectory(this, PACKS[i]).listFiles();
            // listFiles returns null when the folder does not exist yet or cannot be read.
            if (files != null) {
                for (File file : files) {
                    if (file.getName().startsWith(PACKS[i] + "_")) {
                        downloadedDirectories.add(PACKS[i]);
                        // One matching file is enough, and the break keeps the pack from being
                        // added twice.
                        break;
                    }
                }
            }
        }
    }

    /** A downloaded pack opens its family tab; any other pack goes to the download tab. */
    public void addStickerCategory(String category) {
        if (downloadedDirectories.contains(category)) {
            // The default branch takes smiley and any other family string.
            switch (family(category)) {
                case "birthday":
                    birthdayTabAdded = true;
                    break;
                case "character":
                    characterTabAdded = true;
                    break;
                case "expression":
                    expressionTabAdded = true;
                    break;
                case "flower":
                    flowerTabAdded = true;
                    break;
                case "love":
                    loveTabAdded = true;
                    break;
                default:
                    smileyTabAdded = true;
                    break;
            }
            // Returning here keeps a downloaded pack out of the download list.
            return;
        }
        StickerData stickerData = new StickerData();
        stickerData.title = category;
        // There is no break, and a name missing from PACKS leaves path and order at their
        // defaults.
        for (int i = 0; i < PACKS.length; i++) {
            if (PACKS[i].equals(category)) {
                stickerData.path = stickerPaths[i];
                stickerData.order = stickerOrders[i];
            }
        }
        downloadStickers.add(stickerData);
    }

    /**
     * Returns null for an index that addTab never assigned.
     */
    public Fragment getFragment(int index) {
        return fragmentMap.get(index);
    }

    /** Bundled stickers first, then the downloaded families, the download tab last. */
    public static void setupViewPager(StickersActivity activity, ViewPager viewPager) {
        // Tab indices are handed out in call order from 0, so the bundled tab is always 0. With
        // only birthday and love downloaded, birthday gets 1, love gets 2 and the download tab
        // gets 3.
        activity.pagerAdapter = new StickerPagerAdapter(activity.getSupportFragmentManager());
        activity.addTab(new ResourceStickersFragment(), R.string.sticker);
        if (activity.birthdayTabAdded) {
            activity.birthdayTabIndex = activity.addTab(new BirthdayFragment(), R.string.birthday_fragment);
        }
        if (activity.characterTabAdded) {
            activity.characterTabIndex = activity.addTab(new CharacterFragment(), R.string.character_fragment);
        }
        if (activity.expressionTabAdded) {
            activity.expressionTabIndex = activity.addTab(new ExpressionStickersFragment(), R.string.expression_fragment);
        }
        if (activity.flowerTabAdded) {
            activity.flowerTabIndex = activity.addTab(new FlowerStickersFragment(), R.string.flower_fragment);
        }
        if (activity.loveTabAdded) {
            activity.loveTabIndex = activity.addTab(new LoveStickersFragment(), R.string.love_fragment);
        }
        if (activity.smileyTabAdded) {
            activity.smileyTabIndex = activity.addTab(new SmileyStickersFragment(), R.string.smiley_fragment);
        }
        // The download tab appears only while at least one pack is not yet on storage.
        if (!activity.downloadStickers.isEmpty()) {
            activity.downloadTabIndex = activity.addTab(DownloadStickerFragment.newInstance(activity.downloadStickers), R.string.download_fragment);
        }
        viewPager.setAdapter(activity.pagerAdapter);
    }

    public int addTab(Fragment fragment, int titleId) {
        // The count taken before adding is the new fragment's index.
        int index = pagerAdapter.getCount();
        pagerAdapter.addFragment(fragment, getString(titleId));
        fragmentMap.put(index, fragment);
        return index;
    }

    public static void showDownloadDialog(StickersActivity activity) {
        // The dialog is created once and reused by every later call.
        if (activity.downloadDialog == null) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.please_wait));
            // Back closes it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            activity.downloadDialog = dialog;
        }
        // Showing a dialog for a finishing activity can fail, and the isShowing check avoids
        // showing it twice.
        if (!activity.isFinishing() && !activity.downloadDialog.isShowing()) {
            activity.downloadDialog.show();
        }
    }

    @Override
    public void onStickerSelected(String path, String fromWhichTab, int clickPosition) {
        // These extra keys must match what the calling editor reads back from the result.
        Intent data = new Intent();
        data.putExtra("path", path);
        data.putExtra("fromWhichTab", fromWhichTab);
        data.putExtra("clickPosition", clickPosition);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Downloads the pack at this position of the download list into its family folder. */
    @Override
    public void downloadSticker(int position) {
        // Positions outside the download list are ignored without any effect.
        if (position < 0 || position >= downloadStickers.size()) {
            return;
        }
        selectedSticker = downloadStickers.get(position);
        selectedCategory = selectedSticker.title;
        downloadUrls.clear();
        // For love2 this yields love2/love2_1.png through love2/love2_12.png, each after
        // STICKER_HOST.
        for (int i = 1; i <= PACK_SIZE; i++) {
            downloadUrls.add(STICKER_HOST + selectedCategory + "/" + selectedCategory + "_" + i + ".png");
        }
        // The target is the shared family folder, so prepareStickerLists tells packs apart by file
        // prefix.
        downloadDirectory = familyDirectory(this, selectedCategory);
        // Action 18 runs with selectedSticker, downloadUrls and downloadDirectory already set, so
        // these assignments must come first.
        new ActionRunnable(this, 18).run();
    }

    /** "love2" → "love". */
    public static String family(String pack) {
        // Only trailing digits are removed: "love2" gives "love", "a1b2" gives "a1b", and a name
        // without digits is returned unchanged.
        return pack.replaceAll("[0-9]+$", "");
    }

    /** The folder the family's fragment lists, e.g. "love1" → …/Photo Frames/.LoveStickers. */
    public static File familyDirectory(Context context, String pack) {
        String family = family(pack);
        // "flower1" becomes ".FlowerStickers": a leading dot, then the family with its first
        // letter capitalised, then "Stickers".
        String folder = "." + Character.toUpperCase(family.charAt(0)) + family.substring(1) + "Stickers";
        return new File(context.getExternalFilesDir(null), "Photo Frames/" + folder);
    }

    /** Tabs that can be added and removed while the screen is open. */
    public static class StickerPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public StickerPagerAdapter(FragmentManager fragmentManager) {
            // With this behavior only the visible tab's fragment is resumed; the others stay
            // started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
            // Notifying makes the ViewPager and TabLayout pick up the new page and title.
            notifyDataSetChanged();
        }

        public void removeFragment(Fragment fragment) {
            int index = fragments.indexOf(fragment);
            // A fragment that is not in the list is a no-op.
            if (index >= 0) {
                fragments.remove(index);
                titles.remove(index);
                notifyDataSetChanged();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning the current index lets the pager move surviving pages after a removal.
            // Returning POSITION_NONE for a dropped fragment makes the pager destroy that page
            // instead of keeping it as unchanged.
            int index = fragments.indexOf(object);
            return index >= 0 ? index : PagerAdapter.POSITION_NONE;
        }
    }
}
