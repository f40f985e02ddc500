// Stand-in for the accessibility action of Material's SideSheetBehavior as sidesheet.BackgroundWork
// implements it (AccessibilityViewCommand without its arguments): only its one member.
package view;

import android.view.View;

public interface ViewAction {
    boolean perform(View view);
}
