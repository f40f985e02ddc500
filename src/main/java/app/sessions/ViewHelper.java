/*
 * Another helper whose int kind selects behaviour; apart from the static instance field it holds
 * no other state. It turns sticker drag and release gestures on a TextStickerView into matrix
 * changes, supplies empty collections by kind, returns fixed default settings from createConfig,
 * and reads one JSON tree leniently, restoring the reader's previous leniency afterwards.
 */
package app.sessions;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;


import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

import features.FeatureFlags;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import json.JsonFormatException;
import json.JsonReadException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import tasks.Task;

import ads.AdTask;

import limits.SessionLimits;

import app.reflect.Collection2;


import org.json.JSONObject;

import components.ComponentNode;
import components.Componentized;

import app.storage2.ByteReader;
import app.storage2.ByteWritable;

import app.stickers.FrameState;
import app.stickers.FrameStateListener;
import stickers.StickerListener;

import animation.FloatInterpolation;

import clock.TimeProvider;


public final class ViewHelper implements SettingsParser, AdTask, Collection2, Task, StickerListener, Componentized, ByteWritable {

    public static ViewHelper instance;

    public int kind;
    public ViewHelper(int kind) {
        this.kind = kind;
    }


    @Override
    public final boolean isActive(Object obj) {
        return ((ComponentNode) obj).isActive();
    }

    /**
     * For kinds other than 23, scales and rotates the current sticker about the pivot. Scale is
     * the finger's distance from the pivot divided by initialDistance, and rotation is the angle
     * change. For example, an initial distance of 100 and a current one of 150 give scale 1.5.
     * initialDistance must be non-zero.
     */
    @Override
    public final void onActionMove(TextStickerView px, MotionEvent scaleAndRotateListener) {
        switch (kind) {

            case 23:

                break;

            default:
                if (px.currentSticker != null) {
                    try {
                        PointF pathPy = px.pivot;
                        double distX = pathPy.x - scaleAndRotateListener.getX();
                        double distY = pathPy.y - scaleAndRotateListener.getY();
                        float otherDistance = (float) Math.sqrt(distY * distY + distX * distX);
                        PointF pivot = px.pivot;
                        float otherAngle = TextStickerView.angleBetween(pivot.x, pivot.y, scaleAndRotateListener.getX(), scaleAndRotateListener.getY());
                        Matrix m = px.matrix;
                        // Starting again from savedMatrix on every move keeps scale and rotation
                        // from compounding across events.
                        m.set(px.savedMatrix);
                        float scale = otherDistance / px.initialDistance;
                        PointF pivot2 = px.pivot;
                        m.postScale(scale, scale, pivot2.x, pivot2.y);
                        float f = otherAngle - px.initialAngle;
                        PointF pivot3 = px.pivot;
                        m.postRotate(f, pivot3.x, pivot3.y);
                        px.currentSticker.matrix.set(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Returns createConfig(timeProvider), so each call yields fresh defaults that expire an hour
     * later.
     */
    @Override
    public final CachedSettings parse(TimeProvider timeProvider, JSONObject settingsJson) {
        return createConfig(timeProvider);
    }

    @Override
    public final int weightOf(Object obj) {
        return ((ComponentNode) obj).getWeight();
    }

    @Override
    public final void onActionUp(TextStickerView px, MotionEvent scaleAndRotateListener) {
        // Kind 23 mirrors the sticker horizontally on release; other kinds report the end of the
        // zoom to the listener.
        switch (kind) {

            // Mirrors the sticker about its own centre, toggles its flipped flag, notifies the
            // listener and redraws.
            case 23:
                FrameState stickerVar = px.currentSticker;
                if (stickerVar != null) {
                    try {

                        Matrix moveMatrix = stickerVar.matrix;

                        // The pivot is the centre in sticker coordinates; a 200x100 sticker gives
                        // (100, 50).
                        px.pivot.set(stickerVar.width() * 1f / 2, stickerVar.height() * 1f / 2);
                        PointF pointF = px.pivot;
                        // preScale applies the flip before the existing transform, so the mirror
                        // happens in the sticker's own space.
                        moveMatrix.preScale(-1f, 1f, pointF.x, pointF.y);

                        FrameState state = stickerVar;
                        state.flipped = !state.flipped;

                        FrameStateListener onStickerOperationListener = px.stickerListener;
                        if (onStickerOperationListener != null) {

                            onStickerOperationListener.onStickerFlipped();

                        }

                        px.invalidate();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }


                break;

            // Other kinds only report that a zoom finished, and only when a listener is set.
            default:
                if (px.stickerListener != null) {
                    FrameStateListener onStickerOperationListener = px.stickerListener;
                    px.getCurrentSticker();
                    onStickerOperationListener.onStickerZoomFinished();
                }

        }
    }




    @Override
    public final void onActionDown(TextStickerView py, MotionEvent px) {

    }

    /**
     * Consumes count bytes without decoding them and always returns 0.
     */
    @Override
    public final int read(ByteReader reader, int count, Object value, int flags) {
        reader.skipBytes(count);
        return 0;
    }

    /**
     * Supplies the empty collection for kinds 16, 17 and 18; any other kind gets an
     * insertion-ordered LinkedHashMap.
     */
    @Override
    public final Object construct() {
        switch (this.kind) {
            case 16:
                return new LinkedHashSet();
            case 17:
                return new ArrayList();
            case 18:
                return new ConcurrentHashMap();
            default:
                return new LinkedHashMap();
        }
    }

    @Override
    public final void run() {

    }

    public ViewHelper(int kind, int variant) {
        this.kind = kind;
    }

    public ViewHelper(FloatInterpolation fm) {
        kind = 25;

    }

    /**
     * Fixed defaults: limits (8, 4, 1), flags (true, false, false), backoff base 10.0 and factor
     * 1.2, and 60 retries. The expiry uses the system clock, and 3600000 ms is one hour.
     */
    public static CachedSettings createConfig(TimeProvider timeProvider) {

        SessionLimits settingsData = new SessionLimits(8, 4, 1);
        FeatureFlags featureFlags = new FeatureFlags(true, false, false);
        timeProvider.getClass();
        // Settings built here expire one hour from now
        long expirationTime = System.currentTimeMillis() + 3600000;
        return new CachedSettings(expirationTime, settingsData, featureFlags, 10.0d, 1.2d, 60);
    }


    /**
     * Reads one JSON value leniently. EOF before the first token gives JsonNull; EOF after it,
     * malformed input or a bad number gives JsonFormatException. Other I/O errors give
     * JsonReadException, and stack overflow or out-of-memory errors give JsonParseException.
     */
    public static JsonElement parseJson(JsonReader reader) {
        boolean isReaderLenient = reader.isLenient();
        boolean isEmpty = true;
        reader.setLenient(true);
        JsonElement node;
        try {
            try {
                reader.peek();
                // isEmpty is cleared only after peek succeeds, which is how an empty document is
                // told apart from a truncated one.
                isEmpty = false;
                node = TypeAdapters.JSON_ELEMENT.read(reader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new JsonFormatException(e);
                }
                // An empty document reads as JSON null
                node = JsonNull.INSTANCE;
            } catch (MalformedJsonException e) {
                throw new JsonFormatException(e);
            } catch (IOException e) {
                throw new JsonReadException(e);
            } catch (NumberFormatException e) {
                throw new JsonFormatException(e);
            }
        } catch (StackOverflowError stackOverflowError) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", stackOverflowError);
        } catch (OutOfMemoryError outOfMemoryError) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", outOfMemoryError);
        } finally {
            // Runs on every path, so the caller's reader keeps its original leniency.
            reader.setLenient(isReaderLenient);
        }
        return node;
    }
}
