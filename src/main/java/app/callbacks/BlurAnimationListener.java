/*
 * Hides parts of the BlurBackground editor when an animation ends, with kind choosing which parts;
 * the start and repeat callbacks do nothing.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;

// blur editör ekranındaki animasyon geçişlerini yönetir
public final class BlurAnimationListener implements Animation.AnimationListener {

    public final int kind;
    public final BlurBackground blurBackground;

    public BlurAnimationListener(BlurBackground target, int kind) {
        this.kind = kind;
        this.blurBackground = target;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        switch (kind) {
            case 0: {
                // INVISIBLE keeps the toolbar's space in the layout, while the seek bar is removed
                // with GONE only if it is showing.
                blurBackground.bottomToolbar.setVisibility(View.INVISIBLE);
                if (blurBackground.blurSeekBar.getVisibility() == View.VISIBLE) {
                    blurBackground.blurSeekBar.setVisibility(View.GONE);
                }
                break;
            }

            case 1: {
                blurBackground.mainPanel.setVisibility(View.GONE);
                blurBackground.editPanel.setVisibility(View.GONE);
                break;
            }

            // Any kind other than 0 and 1 removes only the seek bar, whatever its current
            // visibility.
            default: {
                blurBackground.blurSeekBar.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation anim) {
        // animasyon başladı (boş kullanım)
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
        // animasyon tekrar etti (boş kullanım)
    }
}
