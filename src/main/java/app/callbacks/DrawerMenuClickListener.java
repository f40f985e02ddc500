/*
 * Handles taps on the main screen's drawer menu, using the kind fixed at construction to pick one
 * action on the shared MainActivity. Kind 0 toggles the navigation drawer. Kinds 1 and 2 request
 * storage permission and continue through a MainActivityCallback, with the codes swapped to 2 and
 * 1. Kind 3 opens this app's store listing, kind 4 shares a text, and every other kind opens a
 * publisher search. The two store actions close the drawer, try a market URI, then a web link from
 * resources, and show a toast only when no app handles either.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.permission.PermissionHelper;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;

public final class DrawerMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Values 0 to 4 map to explicit cases; any other value, including negatives, falls to the
     * publisher-search default.
     */
    public final int kind;

    public DrawerMenuClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Checking the drawer's open state lets one button both open and close it. The
                // getClass() call throws NullPointerException at once if drawerLayout is null.
                DrawerLayout layout = activity.drawerLayout;
                RelativeLayout menu = activity.navigationView;
                layout.getClass();
                if (layout.isDrawerOpen(menu)) {
                    activity.drawerLayout.closeDrawer(activity.navigationView);
                } else {
                    activity.drawerLayout.openDrawer(activity.navigationView);
                }
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                activity.getClass();
                // Kind 1 hands the callback code 2, and kind 2 hands it code 1.
                // MainActivityCallback decides what runs after the permission request.
                PermissionHelper.requestStoragePermission(activity, new MainActivityCallback(activity, 2));
                return;
            }
            case 2: {
                MainActivity activity = this.activity;
                activity.getClass();
                PermissionHelper.requestStoragePermission(activity, new MainActivityCallback(activity, 1));
                return;
            }
            case 3: {
                activity.drawerLayout.closeDrawer(activity.navigationView);
                // cause carries an ActivityNotFoundException out of the first try, so the web
                // fallback runs only when no app handles the market URI. Any other exception is
                // logged and ends the tap with no fallback.
                Throwable cause;
                try {
                    Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(marketUri);
                    activity.startActivity(marketIntent);
                    return;
                } catch (ActivityNotFoundException notFound) {
                    cause = notFound;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                cause.printStackTrace();
                // No market app: fall back to the web link.
                try {
                    Uri appUri = Uri.parse(activity.getString(R.string.app_link));
                    Intent appIntent = new Intent(Intent.ACTION_VIEW);
                    appIntent.setData(appUri);
                    activity.startActivity(appIntent);
                    return;
                } catch (ActivityNotFoundException notFound) {
                    cause = notFound;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                // Both attempts found no handling app. The toast text comes from localizedContext,
                // so it follows the language chosen in BaseLocaleActivity.
                cause.printStackTrace();
                Toast.makeText(activity.getApplicationContext(),
                        activity.localizedContext.getString(R.string.no_app_found),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                MainActivity activity = this.activity;
                activity.getClass();
                try {
                    activity.drawerLayout.closeDrawer(activity.navigationView);
                    // The shared text is the preamble joined directly to the body with no
                    // separator, and the title goes in as the subject. Any exception in this
                    // block, including from startActivity, is only logged.
                    String title = activity.localizedContext.getString(R.string.share_title);
                    String preamble = activity.localizedContext.getString(R.string.share_text_prefix);
                    String body = activity.getString(R.string.share_text_content);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, preamble + body);
                    // The chooser shows the activity's title as its prompt.
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getTitle()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            default: {
                // Uses the same two-step fallback as kind 3. The first URI is a market search for
                // the publisher's apps, and the fallback is R.string.more_link.
                activity.drawerLayout.closeDrawer(activity.navigationView);
                Throwable cause;
                try {
                    Uri publisherUri = Uri.parse("market://search?q=pub:Sample+Studio&hl=en");
                    Intent publisherIntent = new Intent(Intent.ACTION_VIEW);
                    publisherIntent.setData(publisherUri);
                    activity.startActivity(publisherIntent);
                    return;
                } catch (ActivityNotFoundException notFound) {
                    cause = notFound;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                // Reached only after an ActivityNotFoundException from the market search; other
                // exceptions already returned.
                cause.printStackTrace();
                // No market app: fall back to the web link.
                try {
                    Uri playStoreUri = Uri.parse(activity.getString(R.string.more_link));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(playStoreUri);
                    activity.startActivity(webIntent);
                    return;
                } catch (ActivityNotFoundException notFound) {
                    cause = notFound;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                cause.printStackTrace();
                Toast.makeText(activity.getApplicationContext(),
                        activity.localizedContext.getString(R.string.no_app_found),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
