/*
 * Reacts on the sticker screen to the two StickerTask jobs by changing the activity's views and
 * tab state. In mode 0 it shows a tinted progress bar on start and, on completion, rebuilds the
 * view pager and tab layout. In the download mode it shows a dialog on start. On completion it
 * drops the chosen sticker from the activity's download list, then either inserts the tab for its
 * category ahead of the download tab or reloads that tab. The activity's fragmentMap,
 * pagerAdapter, downloadTabIndex and per-category added flags and tab indexes are the shared state
 * read and written here.
 */
package app.sticker;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import analytics.AnalyticsTracker;

import java.util.ArrayList;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Observer for the two StickerTask jobs. Mode 0 follows category loading, and any other mode
 * follows a sticker download. onStart and onComplete do the work; onError only hides the
 * progress bar or dismisses the download dialog.
 */
public final class StickerTabTask extends DisposableObserver<Object> {
    public final int mode;
    public final StickersActivity activity;

    public StickerTabTask(StickersActivity stickersActivity, int taskMode) {
        this.mode = taskMode;
        this.activity = stickersActivity;
    }

    @Override
    public final void onNext(Object value) {
        switch (this.mode) {
            case 0:
                String result = (String) value;
                return;
            default:
                String downloadResult = (String) value;
                return;
        }
    }

    /**
     * Errors are logged. This method hides the progress bar in mode 0 and otherwise dismisses the
     * download dialog.
     */
    @Override
    public final void onError(Throwable error) {
        error.printStackTrace();
        StickersActivity stickersActivity = this.activity;
        // A failure while touching the views is printed and swallowed, so onError never throws
        // back into the stream.
        try {
            if (this.mode == 0) {
                stickersActivity.progressBar.setVisibility(View.GONE);
            } else if (stickersActivity.downloadDialog != null && stickersActivity.downloadDialog.isShowing()) {
                stickersActivity.downloadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion is where the screen actually changes. In both modes the steps run inside a try,
     * so any exception, such as a failed fragment cast, is printed and the method returns, and
     * steps already done stay in place.
     */
    @Override
    public final void onComplete() {
        int mode = this.mode;
        StickersActivity stickersActivity = this.activity;
        switch (mode) {
            case 0:
                try {
                    stickersActivity.progressBar.setVisibility(View.GONE);
                    // The map is emptied before setupViewPager runs, so no entries from an earlier
                    // layout survive the rebuild.
                    stickersActivity.fragmentMap.clear();
                    StickersActivity.setupViewPager(stickersActivity, stickersActivity.viewPager);
                    // The tab layout is bound only after the pager is set up, so its tabs match
                    // the new pages; it is then made visible.
                    stickersActivity.tabLayout.setupWithViewPager(stickersActivity.viewPager);
                    stickersActivity.tabLayout.setVisibility(View.VISIBLE);
                    // Reselects the position held in currentTab rather than leaving the pager on
                    // its first page.
                    stickersActivity.viewPager.setCurrentItem(stickersActivity.currentTab);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    // The dialog opened in onStart is closed first, whatever happens next.
                    if (stickersActivity.downloadDialog != null && stickersActivity.downloadDialog.isShowing()) {
                        stickersActivity.downloadDialog.dismiss();
                    }
                    // This is a reference to the activity's own list, so the removal below changes
                    // the activity's state directly.
                    ArrayList stickers = stickersActivity.downloadStickers;
                    // Removes the just-downloaded sticker by equality; if it is not in the list
                    // nothing changes, and the size checks below see the old count.
                    stickers.remove(stickersActivity.selectedSticker);
                    // With no stickers left, the download tab is taken out of both the map and the
                    // adapter here. The category branches below then skip their own removal and do
                    // not add a download tab back. downloadTabIndex is not changed at this point.
                    if (stickers.size() == 0) {
                        DownloadStickerFragment emptyDownloadFragment = (DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex);
                        stickersActivity.fragmentMap.remove(stickersActivity.downloadTabIndex);
                        stickersActivity.pagerAdapter.removeFragment(emptyDownloadFragment);
                    }
                    // pairs of category names share one tab; -1 means no known category
                    int categoryType = -1;
                    // For example, "love2" gives 9, which the next switch handles together with 8
                    // as the love tab; a name not listed keeps -1 and reaches the default case.
                    switch (stickersActivity.selectedCategory) {
                        case "character1":
                            categoryType = 2;
                            break;
                        case "character2":
                            categoryType = 3;
                            break;
                        case "birthday1":
                            categoryType = 0;
                            break;
                        case "birthday2":
                            categoryType = 1;
                            break;
                        case "expression1":
                            categoryType = 4;
                            break;
                        case "expression2":
                            categoryType = 5;
                            break;
                        case "flower1":
                            categoryType = 6;
                            break;
                        case "flower2":
                            categoryType = 7;
                            break;
                        case "love1":
                            categoryType = 8;
                            break;
                        case "love2":
                            categoryType = 9;
                            break;
                        case "smiley1":
                            categoryType = 10;
                            break;
                        case "smiley2":
                            categoryType = 11;
                            break;
                    }
                    DownloadStickerFragment oldDownloadFragment;
                    DownloadStickerFragment newDownloadFragment;
                    RecyclerView.Adapter adapter;
                    // Each category pair runs the same pattern with its own added flag, tab index,
                    // fragment class and title. If the category has no tab yet, its tab takes the
                    // download tab's position and the download tab moves one place right. If it
                    // has one, that tab is selected and reloaded.
                    switch (categoryType) {
                        case 0:
                        case 1:
                            // Worked example: with downloadTabIndex 3 and stickers left, the
                            // download fragment at 3 is removed and the birthday fragment is added
                            // and recorded at 3. birthdayTabIndex becomes 3, a new download
                            // fragment over the remaining list is recorded at 4, and
                            // downloadTabIndex ends as 4.
                            if (!stickersActivity.birthdayTabAdded) {
                                // Skipped when the list is empty, because the download tab was
                                // already removed above.
                                if (stickers.size() != 0) {
                                    oldDownloadFragment = (DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex);
                                    stickersActivity.fragmentMap.remove(stickersActivity.downloadTabIndex);
                                    stickersActivity.pagerAdapter.removeFragment(oldDownloadFragment);
                                }
                                stickersActivity.birthdayTabAdded = true;
                                BirthdayFragment birthdayFragment = new BirthdayFragment();
                                stickersActivity.pagerAdapter.addFragment(birthdayFragment, stickersActivity.getString(R.string.birthday_fragment));
                                // The new tab is keyed by downloadTabIndex, the place the removed
                                // download tab held.
                                stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex, birthdayFragment);
                                stickersActivity.birthdayTabIndex = stickersActivity.downloadTabIndex;
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.birthdayTabIndex);
                                if (stickers.size() != 0) {
                                    // A fresh download fragment is built from the shortened list
                                    // rather than reusing the removed one.
                                    newDownloadFragment = DownloadStickerFragment.newInstance(stickers);
                                    stickersActivity.pagerAdapter.addFragment(newDownloadFragment, stickersActivity.getString(R.string.download_fragment));
                                    stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex + 1, newDownloadFragment);
                                }
                                // Incremented in both cases, so with an empty list it ends one
                                // past the category tab although no download tab is added back.
                                stickersActivity.downloadTabIndex++;
                                return;
                            } else if (stickersActivity.birthdayTabIndex != -1) {
                                // Selects the existing birthday tab and calls reloadStickers on
                                // the fragment found through its stored index.
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.birthdayTabIndex);
                                ((BirthdayFragment) stickersActivity.getFragment(stickersActivity.birthdayTabIndex)).reloadStickers();
                                // adapter.notifyDataSetChanged() is called only while download
                                // stickers remain, because a list that became empty had its
                                // download tab removed above.
                                if (stickers.size() != 0) {
                                    adapter = ((DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex)).adapter;
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                return;
                            } else {
                                // The birthday tab is marked added but its index is -1, so nothing
                                // further changes.
                                return;
                            }
                        case 2:
                        case 3:
                            // Same steps as the birthday branch, using characterTabAdded,
                            // characterTabIndex and a new CharacterFragment titled from the
                            // character_fragment string.
                            if (!stickersActivity.characterTabAdded) {
                                if (stickers.size() != 0) {
                                    oldDownloadFragment = (DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex);
                                    stickersActivity.fragmentMap.remove(stickersActivity.downloadTabIndex);
                                    stickersActivity.pagerAdapter.removeFragment(oldDownloadFragment);
                                }
                                stickersActivity.characterTabAdded = true;
                                CharacterFragment characterFragment = new CharacterFragment();
                                stickersActivity.pagerAdapter.addFragment(characterFragment, stickersActivity.getString(R.string.character_fragment));
                                stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex, characterFragment);
                                // Records where the character tab now sits; the else-if branch
                                // uses this on later downloads in this category.
                                stickersActivity.characterTabIndex = stickersActivity.downloadTabIndex;
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.characterTabIndex);
                                if (stickers.size() != 0) {
                                    newDownloadFragment = DownloadStickerFragment.newInstance(stickers);
                                    stickersActivity.pagerAdapter.addFragment(newDownloadFragment, stickersActivity.getString(R.string.download_fragment));
                                    stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex + 1, newDownloadFragment);
                                }
                                // Moves the download tab index past the new character tab.
                                stickersActivity.downloadTabIndex++;
                                return;
                            } else if (stickersActivity.characterTabIndex != -1) {
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.characterTabIndex);
                                ((CharacterFragment) stickersActivity.getFragment(stickersActivity.characterTabIndex)).reloadStickers();
                                // As in the birthday branch, the download adapter is refreshed
                                // only while download stickers remain.
                                if (stickers.size() != 0) {
                                    adapter = ((DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex)).adapter;
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                return;
                            } else {
                                return;
                            }
                        case 4:
                        case 5:
                            // Same steps again for the expression pair, with expressionTabAdded,
                            // expressionTabIndex and ExpressionStickersFragment.
                            if (!stickersActivity.expressionTabAdded) {
                                if (stickers.size() != 0) {
                                    oldDownloadFragment = (DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex);
                                    stickersActivity.fragmentMap.remove(stickersActivity.downloadTabIndex);
                                    stickersActivity.pagerAdapter.removeFragment(oldDownloadFragment);
                                }
                                stickersActivity.expressionTabAdded = true;
                                ExpressionStickersFragment expressionStickersFragment = new ExpressionStickersFragment();
                                stickersActivity.pagerAdapter.addFragment(expressionStickersFragment, stickersActivity.getString(R.string.expression_fragment));
                                stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex, expressionStickersFragment);
                                // Taken from downloadTabIndex before that index is incremented
                                // below, so it names the new tab's position, not the download
                                // tab's.
                                stickersActivity.expressionTabIndex = stickersActivity.downloadTabIndex;
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.expressionTabIndex);
                                if (stickers.size() != 0) {
                                    newDownloadFragment = DownloadStickerFragment.newInstance(stickers);
                                    stickersActivity.pagerAdapter.addFragment(newDownloadFragment, stickersActivity.getString(R.string.download_fragment));
                                    stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex + 1, newDownloadFragment);
                                }
                                stickersActivity.downloadTabIndex++;
                                return;
                            } else if (stickersActivity.expressionTabIndex != -1) {
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.expressionTabIndex);
                                ((ExpressionStickersFragment) stickersActivity.getFragment(stickersActivity.expressionTabIndex)).reloadStickers();
                                if (stickers.size() != 0) {
                                    adapter = ((DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex)).adapter;
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                return;
                            } else {
                                return;
                            }
                        case 6:
                        case 7:
                            // Same steps for the flower pair, with flowerTabAdded, flowerTabIndex
                            // and FlowerStickersFragment.
                            if (!stickersActivity.flowerTabAdded) {
                                if (stickers.size() != 0) {
                                    oldDownloadFragment = (DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex);
                                    stickersActivity.fragmentMap.remove(stickersActivity.downloadTabIndex);
                                    stickersActivity.pagerAdapter.removeFragment(oldDownloadFragment);
                                }
                                stickersActivity.flowerTabAdded = true;
                                FlowerStickersFragment flowerStickersFragment = new FlowerStickersFragment();
                                stickersActivity.pagerAdapter.addFragment(flowerStickersFragment, stickersActivity.getString(R.string.flower_fragment));
                                stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex, flowerStickersFragment);
                                // Stores the flower tab's position for the reload branch on later
                                // flower downloads.
                                stickersActivity.flowerTabIndex = stickersActivity.downloadTabIndex;
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.flowerTabIndex);
                                if (stickers.size() != 0) {
                                    newDownloadFragment = DownloadStickerFragment.newInstance(stickers);
                                    stickersActivity.pagerAdapter.addFragment(newDownloadFragment, stickersActivity.getString(R.string.download_fragment));
                                    stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex + 1, newDownloadFragment);
                                }
                                stickersActivity.downloadTabIndex++;
                                return;
                            } else if (stickersActivity.flowerTabIndex != -1) {
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.flowerTabIndex);
                                ((FlowerStickersFragment) stickersActivity.getFragment(stickersActivity.flowerTabIndex)).reloadStickers();
                                if (stickers.size() != 0) {
                                    adapter = ((DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex)).adapter;
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                return;
                            } else {
                                return;
                            }
                        case 8:
                        case 9:
                            // Same steps for the love pair, with loveTabAdded, loveTabIndex and
                            // LoveStickersFragment.
                            if (!stickersActivity.loveTabAdded) {
                                if (stickers.size() != 0) {
                                    oldDownloadFragment = (DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex);
                                    stickersActivity.fragmentMap.remove(stickersActivity.downloadTabIndex);
                                    stickersActivity.pagerAdapter.removeFragment(oldDownloadFragment);
                                }
                                stickersActivity.loveTabAdded = true;
                                LoveStickersFragment loveStickersFragment = new LoveStickersFragment();
                                stickersActivity.pagerAdapter.addFragment(loveStickersFragment, stickersActivity.getString(R.string.love_fragment));
                                stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex, loveStickersFragment);
                                // Stores the love tab's position before downloadTabIndex moves on.
                                stickersActivity.loveTabIndex = stickersActivity.downloadTabIndex;
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.loveTabIndex);
                                if (stickers.size() != 0) {
                                    newDownloadFragment = DownloadStickerFragment.newInstance(stickers);
                                    stickersActivity.pagerAdapter.addFragment(newDownloadFragment, stickersActivity.getString(R.string.download_fragment));
                                    stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex + 1, newDownloadFragment);
                                }
                                stickersActivity.downloadTabIndex++;
                                return;
                            } else if (stickersActivity.loveTabIndex != -1) {
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.loveTabIndex);
                                ((LoveStickersFragment) stickersActivity.getFragment(stickersActivity.loveTabIndex)).reloadStickers();
                                if (stickers.size() != 0) {
                                    adapter = ((DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex)).adapter;
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                return;
                            } else {
                                return;
                            }
                        case 10:
                        case 11:
                            // Same steps for the smiley pair, with smileyTabAdded, smileyTabIndex
                            // and SmileyStickersFragment.
                            if (!stickersActivity.smileyTabAdded) {
                                if (stickers.size() != 0) {
                                    oldDownloadFragment = (DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex);
                                    stickersActivity.fragmentMap.remove(stickersActivity.downloadTabIndex);
                                    stickersActivity.pagerAdapter.removeFragment(oldDownloadFragment);
                                }
                                stickersActivity.smileyTabAdded = true;
                                SmileyStickersFragment smileyStickersFragment = new SmileyStickersFragment();
                                stickersActivity.pagerAdapter.addFragment(smileyStickersFragment, stickersActivity.getString(R.string.smiley_fragment));
                                stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex, smileyStickersFragment);
                                // Stores the smiley tab's position before downloadTabIndex moves
                                // on.
                                stickersActivity.smileyTabIndex = stickersActivity.downloadTabIndex;
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.smileyTabIndex);
                                if (stickers.size() != 0) {
                                    newDownloadFragment = DownloadStickerFragment.newInstance(stickers);
                                    stickersActivity.pagerAdapter.addFragment(newDownloadFragment, stickersActivity.getString(R.string.download_fragment));
                                    stickersActivity.fragmentMap.put(stickersActivity.downloadTabIndex + 1, newDownloadFragment);
                                }
                                stickersActivity.downloadTabIndex++;
                                return;
                            } else if (stickersActivity.smileyTabIndex != -1) {
                                stickersActivity.viewPager.setCurrentItem(stickersActivity.smileyTabIndex);
                                ((SmileyStickersFragment) stickersActivity.getFragment(stickersActivity.smileyTabIndex)).reloadStickers();
                                if (stickers.size() != 0) {
                                    adapter = ((DownloadStickerFragment) stickersActivity.getFragment(stickersActivity.downloadTabIndex)).adapter;
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                return;
                            } else {
                                return;
                            }
                        // Reached with categoryType -1 when selectedCategory matches none of the
                        // listed names; only the dialog dismissal and list update above take
                        // effect.
                        default:
                            return;
                    }
                } catch (Exception e) {
                    // Covers failures such as a ClassCastException or NullPointerException from a
                    // fragment lookup; tab changes made before the failure are kept.
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * RxJava calls onStart once when this observer is subscribed, before any item arrives, so the
     * progress bar or dialog is shown before the work begins.
     */
    @Override
    public final void onStart() {
        switch (this.mode) {
            case 0:
                StickersActivity stickersActivity = this.activity;
                stickersActivity.progressBar.setVisibility(View.VISIBLE);
                // The indeterminate drawable is tinted with the primary blue color each time
                // loading starts.
                AnalyticsTracker.tintDrawable(stickersActivity.progressBar.getIndeterminateDrawable(), stickersActivity.getResources().getColor(R.color.blueColorPrimary));
                break;
            default:
                try {
                    // Only the dialog display is guarded here; a failure is printed and does not
                    // reach the stream.
                    StickersActivity.showDownloadDialog(this.activity);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
