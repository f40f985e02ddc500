package app.callbacks;

import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;

import app.actions.ActionListener;

/**
 * Holds the activity. It adds no behaviour of its own.
 */
public final class MainActivityListener implements ActionListener {
  public final MainActivity activity;

  public MainActivityListener(MainActivity mainActivity) {
    activity = mainActivity;
  }


}
