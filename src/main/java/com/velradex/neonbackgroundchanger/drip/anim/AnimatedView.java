/*
 * Custom image view that bounces the rsz_mag2 bitmap around its bounds, moving it 5 px on each
 * axis about every 30 ms. Each onDraw moves and paints the bitmap, then posts animationRunnable to
 * the handler so the next frame follows.
 */
package com.velradex.neonbackgroundchanger.drip.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.velradex.neonbackgroundchanger.drip.R;

import app.callbacks.ActionRunnable;

public class AnimatedView extends AppCompatImageView {
    /**
     * -1 on both axes marks "not yet drawn"; the first frame places the bitmap at 0,0.
     */
    public int positionX = -1;
    public int positionY = -1;
    public int velocityX = 5;
    public int velocityY = 5;
    public final Handler handler;
    public final ActionRunnable animationRunnable = new ActionRunnable(this, 6);
    public final Context context;

    public AnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // This Handler binds to the looper of the thread that constructs the view.
        handler = new Handler();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // The drawable is fetched again on every frame.
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.rsz_mag2);
        if (positionX < 0 && positionY < 0) {
            positionX = 0;
            positionY = 0;
        } else {
            // The edge tests come after the move, so the bitmap can be drawn up to one step past
            // an edge before turning. With width 300 and a 50 px bitmap the limit is 250: x runs
            // 0, 5, …, 250, 255, the velocity flips to -5, and the next x is 250.
            positionX += velocityX;
            positionY += velocityY;
            if ((positionX > getWidth() - drawable.getBitmap().getWidth()) || positionX < 0) {
                velocityX = velocityX * -1;
            }
            if ((positionY > getHeight() - drawable.getBitmap().getHeight()) || positionY < 0) {
                velocityY = velocityY * -1;
            }
        }
        canvas.drawBitmap(drawable.getBitmap(), positionX, positionY, null);
        // Posting after each draw continues the loop; about 33 frames per second at 30 ms.
        handler.postDelayed(animationRunnable, 30);
    }
}
