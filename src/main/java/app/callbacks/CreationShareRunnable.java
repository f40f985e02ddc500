/*
 * Runs one of eight actions on the creation share screen, chosen by actionId. Seven branches set
 * shareType to a fixed code and then call shareMedia. Case 3 instead opens
 * ExpandImageDialogFragment over the screen to preview the current creation.
 */
package app.callbacks;

import android.net.Uri;

import com.velradex.neonbackgroundchanger.drip.media.Media;

import app.ui.ExpandImageDialogFragment;

/**
 * Each instance carries one actionId and acts on the activity it was built with. It runs wherever
 * it is posted or called.
 */
public final class CreationShareRunnable implements Runnable {
    public final int actionId;
    public final com.velradex.neonbackgroundchanger.drip.activities.CreationShareActivity activity;

    public CreationShareRunnable(com.velradex.neonbackgroundchanger.drip.activities.CreationShareActivity creationShareActivity, int actionCode) {
        this.actionId = actionCode;
        this.activity = creationShareActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.actionId;
        com.velradex.neonbackgroundchanger.drip.activities.CreationShareActivity creationShareActivity = this.activity;
        // actionId maps to shareType as 0 to 2, 1 to 3, 2 to 8, 4 to 7, 5 to 4 and 6 to 1, and any
        // other id sets 6. In every branch shareType is set before shareMedia is called.
        switch (action) {
            case 0:
                creationShareActivity.shareType = 2;
                creationShareActivity.shareMedia();
                return;
            case 1:
                creationShareActivity.shareType = 3;
                creationShareActivity.shareMedia();
                return;
            case 2:
                creationShareActivity.shareType = 8;
                creationShareActivity.shareMedia();
                return;
            case 3:
                int noValue = com.velradex.neonbackgroundchanger.drip.activities.CreationShareActivity.NO_VALUE;
                try {
                    // The pager position minus one is clamped at zero, so pages 0 and 1 both
                    // preview item 0 and page 3 previews item 2.
                    int currentItem = creationShareActivity.viewPager.getCurrentItem() - 1;
                    if (currentItem < 0) {
                        currentItem = 0;
                    }
                    // An empty mediaList opens no preview.
                    if (creationShareActivity.mediaList.size() > 0) {
                        String mediaUri = null;
                        // An index past the end of mediaList throws here. It is logged, mediaUri stays
                        // null and no preview opens.
                        try {
                            mediaUri = ((Media) creationShareActivity.mediaList.get(currentItem)).uri;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        if (mediaUri != null) {
                            androidx.fragment.app.FragmentManager fragmentManager = creationShareActivity.getSupportFragmentManager();
                            ExpandImageDialogFragment expandImageDialogFragment = new ExpandImageDialogFragment();
                            // The name is stored on the activity and passed to addToBackStack, so
                            // the back key pops this transaction and removes the preview.
                            creationShareActivity.backStackName = ExpandImageDialogFragment.class.getName();
                            expandImageDialogFragment.imageUri = Uri.parse(mediaUri);
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            // The fragment is added on top of android.R.id.content, the activity's
                            // root content view, so it covers the share screen.
                            transaction.add(android.R.id.content, expandImageDialogFragment);
                            String backStackName = creationShareActivity.backStackName;
                            transaction.addToBackStack(backStackName);
                            transaction.commit();
                        }
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 4:
                creationShareActivity.shareType = 7;
                creationShareActivity.shareMedia();
                return;
            case 5:
                creationShareActivity.shareType = 4;
                creationShareActivity.shareMedia();
                return;
            case 6:
                creationShareActivity.shareType = 1;
                creationShareActivity.shareMedia();
                return;
            default:
                creationShareActivity.shareType = 6;
                creationShareActivity.shareMedia();
                return;
        }
    }
}
