/*
 * One class serves several callback interfaces, and the integer kind chosen at construction picks
 * the branch each interface method runs. apply turns a crash report into UTF-8 JSON bytes or an
 * event payload into protobuf bytes. parse reads report JSON objects (library info, threads,
 * binary images and frames) and checks their required fields. d pushes upload progress into a
 * dialog, and then adapts task results into values, documents or database exceptions. The kind is
 * the only state and never changes; a kind that a method's switch does not list takes that
 * method's default branch.
 */
package app.dispatch2;

import android.util.Base64;
import android.util.JsonReader;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.database.DatabaseErrorCode;
import app.database.DatabaseException;
import app.events.EventPayload;
import app.flow.FlowCallback;
import app.flow.FlowHandler;
import app.media.ResultCallback;
import app.media.UploadCompleteListener;
import app.media.UploadProgressListener;
import app.model.MutableDocument;
import app.remote.StatusConverter;
import app.report.BinaryImage;
import app.report.CrashReport;
import app.report.NotificationSender;
import app.report.PhotoChooserHolder;
import app.results.ResultHolder;
import app.sender.ReportSender;
import app.sessions.MultiTaskHandler;
import app.sessions.UploadDialogController;
import app.status.ErrorCodeException;
import app.status.ErrorCodeRuntimeException;
import app.strings.StringHelper;
import app.support.Encoders;
import app.support.SharedState;
import util.FlagUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.datatransport.Transformer;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.storage.UploadTask;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatcher implements JsonObjectParser, Transformer, Continuation, ActivityResultCallback, ResultCallback, FlowCallback, FlowHandler {
    /**
     * Branch selector read by every switch: apply handles 7 and treats all other kinds as event
     * payloads; parse handles 0 to 5; d handles only 17; then handles 9, 11, 12 and 13. Kind 3
     * creates a kind 5 instance to parse each frame.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The static field is read and then ignored, and the cast throws ClassCastException for
        // anything that is not an ActivityResult; the result is not otherwise used.
        int state = BlurBackground.defaultState;
        ((ActivityResult) result).getClass();
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 7:
                CrashReport report = (CrashReport) input;
                ReportSender.INSTANCE.getClass();
                // The report is first encoded to a JSON string and then converted to UTF-8 bytes,
                // so callers always receive a byte array.
                return ReportJsonParser.ENCODER.encode(report).getBytes(Charset.forName("UTF-8"));
            default:
                EventPayload payload = (EventPayload) input;
                payload.getClass();
                ProtobufEncoder encoder = Encoders.ENCODER;
                encoder.getClass();
                // The protobuf output goes to an in-memory stream, and the bytes collected there
                // become the return value.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(payload, byteArrayOutputStream);
                } catch (IOException ignored) {
                    // An encoding failure yields whatever was written so far
                }
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        // These bit sets record which primitive fields were actually read, because a primitive
        // left at 0 cannot signal absence. For threads, bit 1 means importance was seen; for
        // images, bit 1 means baseAddress and bit 2 means size.
        byte threadFlags = 0;
        byte imageFlags = 0;
        List frames = null;
        String imageName = null;
        String threadName = null;
        long baseAddress = 0;
        long size = 0;
        switch (this.kind) {
            case 0:
                return ReportJsonParser.parseEntry(jsonReader);
            case 1:
                return ReportJsonParser.parseElement(jsonReader);
            case 2:
                // Kind 2 reads one library object; arch, buildId and libraryName are stored on the
                // builder and any other key is skipped.
                NotificationSender notificationSender = new NotificationSender(0);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    nextName.getClass();
                    switch (nextName) {
                        case "arch":
                            String arch = jsonReader.nextString();
                            if (arch == null) {
                                // A null value fails at once with a message that names the field,
                                // before anything is stored.
                                throw new NullPointerException("Null arch");
                            }
                            notificationSender.arch = arch;
                            break;
                        case "buildId":
                            String buildId = jsonReader.nextString();
                            if (buildId == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            notificationSender.buildId = buildId;
                            break;
                        case "libraryName":
                            String libraryName = jsonReader.nextString();
                            if (libraryName == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            notificationSender.libraryName = libraryName;
                            break;
                        default:
                            // skipValue consumes the whole value of an unknown key, nested objects
                            // included, so the next nextName call stays aligned with the JSON.
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return notificationSender.build();
            case 3:
                // Kind 3 reads one thread object, which needs name, importance and frames.
                jsonReader.beginObject();
                int importance = 0;
                while (jsonReader.hasNext()) {
                    String nextName2 = jsonReader.nextName();
                    nextName2.getClass();
                    switch (nextName2) {
                        case "frames":
                            // Each element of the frames array is parsed by a kind 5 dispatcher,
                            // so every entry goes through parseFrame.
                            frames = ReportJsonParser.parseList(jsonReader, new CallbackDispatcher(5));
                            if (frames != null) {
                                break;
                            } else {
                                throw new NullPointerException("Null frames");
                            }
                        case "importance":
                            importance = jsonReader.nextInt();
                            // Sets the bit because importance 0 is a valid value and cannot by
                            // itself show that the key was present.
                            threadFlags = (byte) (threadFlags | 1);
                            break;
                        case "name":
                            threadName = jsonReader.nextString();
                            if (threadName != null) {
                                break;
                            } else {
                                throw new NullPointerException("Null name");
                            }
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // All three fields must be present. For {"name":"main","frames":[]} threadFlags
                // stays 0, so this check fails and the exception below reads "Missing required
                // properties: importance".
                if (threadFlags == 1 && threadName != null && frames != null) {
                    return new PhotoChooserHolder(threadName, importance, frames);
                }
                // Each missing field name is appended with a leading space, so several gaps come
                // out as one list in a single message.
                StringBuilder missingThread = new StringBuilder();
                if (threadName == null) {
                    missingThread.append(" name");
                }
                if ((threadFlags & 1) == 0) {
                    missingThread.append(" importance");
                }
                if (frames == null) {
                    missingThread.append(" frames");
                }
                throw new IllegalStateException(StringHelper.concat("Missing required properties:", missingThread));
            case 4:
                // Kind 4 reads one binary image object; baseAddress, size and name are required,
                // while uuid is optional and stays null when the key is absent.
                jsonReader.beginObject();
                String uuid = null;
                while (jsonReader.hasNext()) {
                    String nextName3 = jsonReader.nextName();
                    nextName3.getClass();
                    switch (nextName3) {
                        case "baseAddress":
                            baseAddress = jsonReader.nextLong();
                            // Bit 1 marks baseAddress as read.
                            imageFlags = (byte) (imageFlags | 1);
                            break;
                        case "name":
                            imageName = jsonReader.nextString();
                            if (imageName != null) {
                                break;
                            } else {
                                throw new NullPointerException("Null name");
                            }
                        case "size":
                            size = jsonReader.nextLong();
                            // Bit 2 marks size as read; together with bit 1 this makes 3.
                            imageFlags = (byte) (imageFlags | 2);
                            break;
                        case "uuid":
                            // Flag 2 is Base64.NO_WRAP. The decoded bytes are turned into a string
                            // using the report charset.
                            byte[] uuidBytes = Base64.decode(jsonReader.nextString(), 2);
                            uuid = new String(uuidBytes, CrashReport.CHARSET);
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // The image is built only when imageFlags is 3 and a name was read. With only
                // baseAddress and no name, imageFlags is 1 and the message reads "Missing required
                // properties: size name".
                if (imageFlags == 3 && imageName != null) {
                    return new BinaryImage(baseAddress, size, imageName, uuid);
                }
                StringBuilder missingImage = new StringBuilder();
                if ((imageFlags & 1) == 0) {
                    missingImage.append(" baseAddress");
                }
                if ((imageFlags & 2) == 0) {
                    missingImage.append(" size");
                }
                if (imageName == null) {
                    missingImage.append(" name");
                }
                throw new IllegalStateException(StringHelper.concat("Missing required properties:", missingImage));
            case 5:
                // Kind 5 and any unlisted kind both parse a single stack frame.
                return ReportJsonParser.parseFrame(jsonReader);
            default:
                return ReportJsonParser.parseFrame(jsonReader);
        }
    }

    @Override
    public final void accept(Object input) {
        String value = (String) input;
    }

    // Raises one upload progress snapshot to its listener (UploadProgressListener.onProgress).
    public final void d(Object listener, Object update) {
        switch (this.kind) {
            case 17:
                // Kind 17 receives a listener and an upload snapshot, and its result shows up on
                // the dialog controller reached through the listener's upload state.
                UploadProgressListener uploadProgressListener = (UploadProgressListener) listener;
                uploadProgressListener.getClass();
                UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) update;
                UploadCompleteListener uploadCompleteListener = uploadProgressListener.listener;
                uploadCompleteListener.getClass();
                double transferred = snapshot.getBytesTransferred();
                double total = snapshot.getTotalByteCount();
                // Transferred and total are read as doubles before dividing, so the fraction is
                // not cut off by integer division. For example, 512 of 1024 bytes gives percent
                // 50.0, progress 25 and the text "Uploading...25%". When total and transferred are
                // both 0 the division gives NaN, and NaN casts to progress 0.
                double percent = (transferred * 100.0d) / total;
                MultiTaskHandler multiTaskHandler = (MultiTaskHandler) uploadCompleteListener.uploadState.taskHandler;
                // The upload fills the first half of the progress bar
                int progress = (int) (percent / 2.0d);
                ((UploadDialogController) multiTaskHandler.target).progress = progress;
                ((ProgressBar) ((UploadDialogController) multiTaskHandler.target).progressBar).setProgress(progress);
                TextView textView = (TextView) ((UploadDialogController) multiTaskHandler.target).progressText;
                StringBuilder text = new StringBuilder();
                text.append("Uploading...");
                // The stored progress is read back from the controller, so the label matches the
                // value that was just given to the bar.
                text.append(((UploadDialogController) multiTaskHandler.target).progress);
                text.append("%");
                textView.setText(text.toString());
                return;
            default:
                // Only kind 17 handles progress. If checkNotNull returns, throw null raises a
                // NullPointerException.
                Intrinsics.checkNotNull(listener);
                throw null;
        }
    }

    @Override
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            case 9:
                // Kind 9 unwraps the ResultHolder value into a new completed task, or passes the
                // failure on as a failed task carrying the same exception.
                return task.isSuccessful() ? Tasks.forResult(((ResultHolder) task.getResult()).value) : Tasks.forException(task.getException());
            case 11:
                MutableDocument document = (MutableDocument) task.getResult();
                // Kind 11 returns a found document as it is.
                if (document.isFound()) {
                    return document;
                }
                // When FlagUtils.matches holds for the document state and 3, the result is null
                // instead of an error; any other state raises UNAVAILABLE.
                if (FlagUtils.matches(document.state, 3)) {
                    return null;
                }
                throw new DatabaseException("Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)", DatabaseErrorCode.UNAVAILABLE);
            case 12:
                CallbackDispatcher dispatcher = StatusConverter.DISPATCHER;
                // Kind 12 passes a successful result straight through.
                if (task.isSuccessful()) {
                    return (Void) task.getResult();
                }
                Exception exception = task.getException();
                // Exceptions that carry a code are first turned into the exception that
                // StatusConverter maps from that code.
                if (exception instanceof ErrorCodeException) {
                    exception = StatusConverter.toException(((ErrorCodeException) exception).code);
                } else if (exception instanceof ErrorCodeRuntimeException) {
                    exception = StatusConverter.toException(((ErrorCodeRuntimeException) exception).code);
                }
                // A DatabaseException is rethrown unchanged; anything else is wrapped with
                // UNKNOWN, keeping its message and the original exception as the cause.
                if (exception instanceof DatabaseException) {
                    throw exception;
                }
                throw new DatabaseException(exception.getMessage(), DatabaseErrorCode.UNKNOWN, exception);
            case 13:
                // Reading the field makes sure its class is loaded
                Object sharedState = SharedState.INSTANCE;
                // Kind 13 returns the boxed Integer 403, and every unlisted kind returns -1; both
                // first read the shared instance.
                return 403;
            default:
                Object defaultSharedState = SharedState.INSTANCE;
                return -1;
        }
    }
}
