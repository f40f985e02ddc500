/*
 * Runs one of several background jobs through the AsyncTask lifecycle, chosen by the kind given at
 * construction and applied to a target object whose type depends on that kind. The main-thread
 * onPreExecute prepares the UI, doInBackground does the work (kind 0 inline, every other kind
 * through runTask), and onPostExecute delivers the outcome, through handleResult for every kind
 * but 0. Each phase reads and writes the shared target. For the image-crop kind, onPreExecute
 * stores the intent extras that runTask later reads, and runTask stores the bitmap that
 * handleResult then checks.
 */
package task;

import listeners.CancelClickListener;
import listeners.ConfirmClickListener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.y_2;

import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.internal.ads.zzasi;
import com.google.android.gms.internal.ads.zzasj;
import com.google.android.gms.internal.ads.zzbej;
import com.google.android.gms.internal.ads.zzcbn;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;
import com.velradex.neonbackgroundchanger.drip.cropAction.CropImageView;
import com.velradex.neonbackgroundchanger.drip.handShapeCrop.CroppingActivity;

import app.imaging.ImageFileUtils;

import analytics.AnalyticsTracker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.callbacks.SwitchAnimationListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.sessions.ColorChangeListener;

import interpolation.FloatInterpolation;

// kind 0: builds the ad query URL, 1: sends an FCM message, 2: loads the image to crop,
// any other: computes the crop bounds of the hand-shape crop
public final class BackgroundTask extends AsyncTask
{
	/**
	 * Selects the branch in every lifecycle method; it is fixed at construction, so one instance
	 * always runs the same job.
	 */
	public final int	kind;
	/**
	 * Cast in each branch to the type that kind expects: zzs for 0, ColorChangeListener for 1,
	 * CropImage for 2, and a SwitchAnimationListener whose host is a CroppingActivity otherwise.
	 */
	public final Object target;

	/**
	 * Called from doInBackground off the main thread, so its branches must not touch views; the
	 * returned string reaches handleResult through onPostExecute.
	 */
	public final String runTask(String... params) {
		int kind = this.kind;
		Object target = this.target;
		String result = null;
		switch (kind) {
			case 1:
				// params[0] is the JSON body written as the request; params[1] is the server key,
				// sent as "key=" plus that value in the Authorization header.
				String GSONtext = params[0];
				String FCMServerKey = "key=" + params[1];
				HttpURLConnection httpurlconnection = null;
				BufferedReader bufferedReader = null;
				try {
					URL url = new URL("https://fcm.googleapis.com/fcm/send");
					httpurlconnection = (HttpURLConnection) url.openConnection();
					httpurlconnection.setDoOutput(true);
					httpurlconnection.setRequestMethod("POST");
					httpurlconnection.setRequestProperty("Content-Type", "application/json");
					httpurlconnection.setRequestProperty("Authorization", FCMServerKey);

					Writer writer = new BufferedWriter(new OutputStreamWriter(httpurlconnection.getOutputStream(), StandardCharsets.UTF_8));
					writer.write(GSONtext);
					writer.close();

					InputStream inputstream = httpurlconnection.getInputStream();
					StringBuilder stringbuilder = new StringBuilder();
					if (inputstream == null) {
						return null;

					}
					bufferedReader = new BufferedReader(new InputStreamReader(inputstream));
					String line;
					// Each line is re-terminated with a newline, so a two-line response "a", "b"
					// comes back as "a\nb\n".
					while ((line = bufferedReader.readLine()) != null) {
						stringbuilder.append(line).append("\n");
					}
					if (stringbuilder.length() == 0) {
						return null;

					}
					result = stringbuilder.toString();
					Log.i("ContentValues", result);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Runs on every exit, including the early null returns, so the connection is
					// always disconnected and an opened reader closed.
					if (httpurlconnection != null)
					{
						httpurlconnection.disconnect();
					}
					if (bufferedReader != null)
					{
						try {
							bufferedReader.close();
						} catch (IOException e) {
							Log.e("ContentValues", "Error closing stream", e);
						}
					}
				}
				break;
			case 2:
				CropImage cropimage = (CropImage) target;
				// The extras are assigned in onPreExecute, which AsyncTask runs before this
				// background step.
				if(cropimage.extras != null)
				{
					cropimage.imageUri = cropimage.extras.getString("Image_Uri");
					cropimage.filterApplied = cropimage.extras.getBoolean("Filter_Applied");
					float degrees_to_rotate_by = 0.0F;
					String path = cropimage.imageUri;
					Bitmap bitmap = null;
					try {
						bitmap = ImageFileUtils.loadBitmap(path);
					} catch (OutOfMemoryError outofmemoryerror) {
						outofmemoryerror.printStackTrace();
						// retry with a smaller size limit
						try {
							// The decode limit is a static field, so it is lowered only for this
							// retry and restored to 512 in the finally block, even if the retry
							// fails.
							ImageFileUtils.maxDecodeSize = 400;
							bitmap = ImageFileUtils.loadBitmap(path);
						} catch (OutOfMemoryError exception) {
							exception.printStackTrace();
						} catch (Exception exception) {
							exception.printStackTrace();
						} finally {
							ImageFileUtils.maxDecodeSize = 512;
						}
					}
					if (bitmap != null)
					{
						int orientation = ImageFileUtils.getRotation(path);
						// Only quarter-turn EXIF-style angles are applied; any other value leaves
						// the bitmap as decoded.
						if(orientation == 90 || orientation == 180 || orientation == 270)
						{
							Matrix matrix = new Matrix();
							degrees_to_rotate_by = orientation;
							matrix.setRotate(degrees_to_rotate_by);

							try {
								bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
							} catch (OutOfMemoryError outofmemoryerror) {
								outofmemoryerror.printStackTrace();
								try {
									// The retry also halves each side, so a 4000x3000 image
									// rotated 90 degrees becomes 1500x2000 instead of 3000x4000;
									// if this also fails, the unrotated bitmap is kept.
									matrix.postScale(0.5F, 0.5F);
									bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
								} catch (OutOfMemoryError exception2) {
									exception2.printStackTrace();
								}
							} catch (Exception exception) {
								exception.printStackTrace();
							}
						}
					}
					// A null here makes handleResult finish the activity instead of showing the
					// crop view.
					cropimage.bitmap = bitmap;
					cropimage.getIntent().getIntExtra("cropAppliedPosition", -1);
					cropimage.outputX = cropimage.extras.getInt("outputX");
					cropimage.outputY = cropimage.extras.getInt("outputY");
					cropimage.scale = cropimage.extras.getBoolean("scale", true);
					cropimage.scaleUpIfNeeded = cropimage.extras.getBoolean("scaleUpIfNeeded", true);
				}
				break;

			default:
				try {
					((CroppingActivity)((SwitchAnimationListener) target).host).getClass();
					Bitmap bitmap = CroppingActivity.buildMaskedBitmap();
					((CroppingActivity)((SwitchAnimationListener) target).host).getClass();
					// The minimums start past the last pixel and the maximums at zero, so any
					// opaque pixel pulls them inward; in a 100x80 mask with alpha only in x 10..59
					// and y 5..39, the bounds become {10, 5, 59, 39}.
					int minX = bitmap.getWidth();
					int minY = bitmap.getHeight();
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					int maxX = 0;
					int maxY = 0;

					// bounding box of all non-transparent pixels
					for (int x = 0; x < width; x++) {
						for (int y = 0; y < height; y++) {
							if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
								if (x < minX) { minX = x; }
								if (y < minY) { minY = y; }
								if (x > maxX) { maxX = x; }
								if (y > maxY) { maxY = y; }
							}
						}
					}
					int[] crop_variables;
					// A fully transparent mask leaves minX at the width and maxX at 0, and a
					// one-pixel-wide or one-pixel-tall region fails the strict comparison; both
					// pass an empty array.
					if (maxX > minX && maxY > minY) {
						crop_variables = new int[]{minX, minY, maxX, maxY};
					} else {
						crop_variables = new int[0];
					}
					CroppingActivity.cropToBounds((CroppingActivity)((SwitchAnimationListener) target).host, crop_variables);
				} catch (Exception e) {
					// Errors are printed. The activity then sets result 0 (RESULT_CANCELED) and
					// finishes.
					e.printStackTrace();
					((CroppingActivity)((SwitchAnimationListener) target).host).setResult(0);
					((CroppingActivity)((SwitchAnimationListener) target).host).finish();
					// Leaving the switch here skips the RESULT_OK (-1) call below, so a failed
					// crop is reported only as cancelled.
					break;
				}
				((CroppingActivity)((SwitchAnimationListener) target).host).setResult(-1);
				((CroppingActivity)((SwitchAnimationListener) target).host).finish();

				break;
		}
		return result;
	}


	public final void	handleResult(String result) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 1:
				ColorChangeListener editcolor = (ColorChangeListener) target;
				// Nothing is parsed when the request failed or returned an empty body.
				if (editcolor != null && result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// getInt throws JSONException when "success" is missing or not numeric,
						// and the catch below handles that.
						int success = jsonObject.getInt("success");
						if(success == 0 || success == 1)
						{
							editcolor.getClass();
						}
					}
					catch (JSONException exception) {
						exception.printStackTrace();
					}
				}
				break;

			case 2:
				CropImage cropimage = (CropImage) target;
				// A failed load ends the crop screen instead of wiring controls around a missing
				// image.
				if(cropimage.bitmap == null)
				{
					cropimage.finish();
				}
				else
				{
					// It hides the loading spinner once the image is ready.
					cropimage.imageProgressBar.setVisibility(View.GONE);
					cropimage.cancelButton = (ImageButton)cropimage.findViewById(R.id.cancel);
					cropimage.cropProgressBar = (ProgressBar)cropimage.findViewById(R.id.progressbar_crop);


					// Both listeners receive this task, so they reach the CropImage through its
					// target field.
					cropimage.confirmButton.setOnClickListener(new ConfirmClickListener(this));
					cropimage.cancelButton.setOnClickListener(new CancelClickListener(this));
					cropimage.initCropView();
				}
				break;
			default:
				super.onPostExecute(result);
				((CroppingActivity)((SwitchAnimationListener) target).host).progressDialog.dismiss();
				break;
		}
	}


	@Override
	public final Object	doInBackground(Object[] params) {
		switch (kind) {
			case 0:
				// Unused; this branch reads everything from the target.
				Void[] vs = (Void[]) params;
				Object target = this.target;
				try {
					zzs zzs1 = (zzs) target;
					// Waits at most 1000 ms; on interruption, failure or timeout the error is
					// logged and h keeps whatever value it already held.
					zzs1.h = (zzasi) zzs1.c.get(1000L, TimeUnit.MILLISECONDS);
				} catch (InterruptedException | ExecutionException | TimeoutException e) {
					zzcbn.zzk("", e);
				}
				zzs zzs1 = (zzs) target;
				zzs1.getClass();
				Uri.Builder builder = new Uri.Builder();
				builder.scheme("https://").appendEncodedPath((String) zzbej.zzd.zze());
				y_2 e = zzs1.e;
				builder.appendQueryParameter("query", (String) e.d);
				builder.appendQueryParameter("pubId", (String) e.b);
				builder.appendQueryParameter("mappver", (String) e.f);
				Map c1 = (Map) e.c;
				for (String s1 : (Set<String>) c1.keySet()) {
					builder.appendQueryParameter(s1, (String) c1.get(s1));
				}
				Uri uri = builder.build();
				// When h is null the URI is used unchanged; a zzasj thrown by zzb is logged and
				// also leaves it unchanged.
				zzasi h = zzs1.h;
				if (h != null) {
					try {
						if (false) {
							throw (zzasj) null;
						} else {
							uri = h.zzb(uri, zzs1.d);
						}
					} catch (zzasj zzasj1) {
						zzcbn.zzk("Unable to process ad data", zzasj1);
					}
				}
				// The result is the string from zzq, then "#", then the encoded query built above;
				// onPostExecute loads it in the WebView.
				return FloatInterpolation.concat(zzs1.zzq(), "#", uri.getEncodedQuery());
			case 1:
				// The cast needs the varargs array passed to execute to be a String[] at runtime,
				// otherwise a ClassCastException is thrown.
				return runTask((String[]) params);
			case 2:
				return runTask((String[]) params);
			default:
				return runTask((String[]) params);

		}
	}


	@Override
	public final void	onPostExecute(Object result) {
		switch (kind) {
			case 0:
				zzs target = (zzs) this.target;
				String s1 = (String) result;
				WebView f1 = target.f;
				// Does nothing if the WebView is absent or no URL was built.
				if (f1 != null && s1 != null) {
					f1.loadUrl(s1);
				}
				break;

			case 1:
				handleResult((String) result);
				break;

			case 2:
				handleResult((String) result);
				break;

			default:
				handleResult((String) result);
				break;

		}
	}

	@Override
	public final void	onPreExecute() {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 2:
				CropImage cropimage = (CropImage) target;
				// 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar
				// while cropping.
				cropimage.getWindow().addFlags(1024);
				cropimage.cropView = (CropImageView)cropimage.findViewById(R.id.image22);
				cropimage.imageProgressBar = (ProgressBar)cropimage.findViewById(R.id.progressbar_image);
				cropimage.imageProgressBar.setVisibility(View.VISIBLE);
				cropimage.imageProgressBar.setProgress(10);
				int availableSpace = -2;
				try {
					String storageDirectory = "mounted".equals(Environment.getExternalStorageState()) ? AnalyticsTracker.getStoragePath(cropimage) : cropimage.getFilesDir().toString();
					StatFs stat = new StatFs(storageDirectory);
					// Free bytes are divided by 400000, so 2,000,000 free bytes give 5; values too
					// large for an int are clamped to Integer.MAX_VALUE by the cast.
					availableSpace = (int)((float)stat.getAvailableBlocks() * stat.getBlockSize() / 400000.0F);
				} catch (Exception e) {
				}

				String cropping = null;
				// The warning toast shows when the value is below 1, which includes less than
				// 400000 free bytes and a failed StatFs query that leaves it at -2; a value of -1
				// shows it as well.
				if(availableSpace != -1)
				{
					if(availableSpace < 1)
					{
						cropping = "Cropping";
					}
				}
				else
				{
					Environment.getExternalStorageState().equals("checking");
					cropping = "Cropping";
				}
				if(cropping != null) {
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(cropimage, cropimage.getString(R.string.cropping), 0).show();
				}
				cropimage.extras = cropimage.getIntent().getExtras();
				cropimage.extras.getInt("finishVal");
				// Any non-null "circleCrop" extra turns on circle mode, forces a 1:1 aspect ratio
				// and gives the crop view a software layer (type 1).
				if(cropimage.extras.getString("circleCrop") != null)
				{
					cropimage.cropView.setLayerType(1, null);
					cropimage.circleCrop = true;
					cropimage.aspectX = 1;
					cropimage.aspectY = 1;
				}
				break;
			// Shows the progress dialog before the masked-bitmap scan, and handleResult dismisses
			// it afterwards.
			case 3:
				super.onPreExecute();
				((CroppingActivity)((SwitchAnimationListener) target).host).progressDialog.show();

				break;
			default:
				super.onPreExecute();
				break;

		}
	}
	/**
	 * The generic constructor, taking the target and its kind directly; kinds 2 and above are
	 * created this way.
	 */
	public BackgroundTask(Object envoronment, int kind)
	{
		this.kind = kind;
		this.target = envoronment;
	}
	/**
	 * Fixes kind 1, so the listener receives the parsed FCM reply in handleResult.
	 */
	public BackgroundTask(ColorChangeListener listener)
	{
		this.kind = 1;
		this.target = listener;
	}

	/**
	 * Fixes kind 0, so the task builds a URL from this zzs and loads it into the zzs WebView.
	 */
	public BackgroundTask(zzs zzs1) {
		this.kind = 0;
		this.target = zzs1;
	}

}
