/*
 * Routes many unrelated callbacks through one object, whose int kind picks a branch and whose
 * target is cast to the type that branch needs. apply either posts a batch of log events as
 * gzip-compressed JSON and turns the reply into a status, redirect URL and wait time, or clears
 * dropped-event rows and stamps the metrics upload time. onRetry reruns a failed screen load.
 * onActivityResult handles a notification permission answer or adds a puzzle score, and then
 * stores a fresh token and schedules its refresh. Checked exceptions raised inside apply escape
 * through rethrow.
 */
package com.applovin.exoplayer2.a;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.zalroren.ckr.R;
import com.zalroren.ckr.Splash;
import com.zalroren.ckr.Support;
import com.zalroren.ckr.account.Gift;
import com.zalroren.ckr.account.LoginPhone;
import com.zalroren.ckr.account.LoginPhoneCallback;
import com.zalroren.ckr.account.Register;
import com.zalroren.ckr.account.RegisterCallback;
import com.zalroren.ckr.games.GuessWord;
import com.zalroren.ckr.games.ImagepuzzleCat;
import com.zalroren.ckr.games.LottoHistory;
import com.zalroren.ckr.games.Quiz;
import com.zalroren.ckr.games.ScratcherCat;
import com.zalroren.ckr.games.ScratcherCatLoadCallback;
import com.zalroren.ckr.games.Wheel;
import com.zalroren.ckr.games.WheelLoadCallback;
import com.zalroren.ckr.helper.Dlink;

import ads.DialogUtils;
import encoders.EncodeException;
import handlers.HistoryCallback;
import intents.IntentHandler;
import jsonwriter.DataEncoder;
import jsonwriter.EncoderConfig;
import jsonwriter.JsonEncoder;
import listeners.StateListener;
import logging.LogHelper;
import app.net.ApiClient;
import network.GiftRequest;
import app.net.SupportListRequest;
import network.RequestLoader;
import app.net.QuizQuestionRequest;
import reports.EventReader;
import reports.LogBatch;
import scheduling.Bounds;
import scheduling.Scheduler;
import scheduling.Timing;
import store.MetricsStore;
import store.StoreTask;
import app.screens.SupportCallback;
import sync.Requests;
import app.tasks.MultiTaskRunnable;
import tokens.TaskResult;
import tokens.TokenProvider;
import uploader.UploadBackend;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class ScreenRetryDispatcher implements com.applovin.exoplayer2.l.p_2.a_2, Requests.Callback, MetricsStore.Listener,
        SuccessContinuation, OnCompleteListener, ActivityResultCallback, DialogUtils.RetryListener, Dlink.ShortLinkCallback {
    /**
     * kind is read only by apply, onRetry and onActivityResult. execute, invoke, onComplete and
     * then ignore it.
     */
    public final int kind;
    public final Object target;

    public ScreenRetryDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object o) {
        try {
            switch (kind) {
                // Kind 1 needs an UploadBackend target and an UploadBackend.Request argument;
                // every other kind takes the database branch below.
                case 1: {
                    UploadBackend backend = (UploadBackend) target;
                    UploadBackend.Request request = (UploadBackend.Request) o;
                    URL url = request.url;
                    if (Log.isLoggable(LogHelper.tagFor("CctTransportBackend"), Log.INFO)) {
                        String.format("Making request to: %s", url);
                    }
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed here, so a 301, 302 or 307 reaches the check
                    // below and is returned with its Location URL.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is only sent when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The request body is written as gzip-compressed JSON
                    try (OutputStream outputStream = connection.getOutputStream();
                            OutputStream stream = new GZIPOutputStream(outputStream)) {
                        DataEncoder encoder = backend.encoder;
                        LogBatch body = request.body;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                        EncoderConfig config = encoder.config;
                        JsonEncoder jsonEncoder = new JsonEncoder(writer, config.objectEncoders, config.valueEncoders,
                                config.fallbackEncoder, config.skipNulls);
                        jsonEncoder.write(body);
                        // The flush pushes text still buffered in the writers into the gzip stream
                        // before try-with-resources closes it; without it the body could be cut
                        // short.
                        jsonEncoder.finish();
                        jsonEncoder.writer.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        LogHelper.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new UploadBackend.Response(500, null, 0L);
                    } catch (EncodeException | IOException e) {
                        LogHelper.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new UploadBackend.Response(400, null, 0L);
                    }
                    // getResponseCode sits outside the try above, so an IOException while reading
                    // the status goes to the outer catch and rethrow.
                    int responseCode = connection.getResponseCode();
                    if (Log.isLoggable(LogHelper.tagFor("CctTransportBackend"), Log.INFO)) {
                        String.format("Status Code: %d", responseCode);
                    }
                    LogHelper.debug("CctTransportBackend", "Content-Type: %s",
                            connection.getHeaderField("Content-Type"));
                    LogHelper.debug("CctTransportBackend", "Content-Encoding: %s",
                            connection.getHeaderField("Content-Encoding"));
                    // Any status other than 200, 301, 302 and 307 (for example 404 or 503) is
                    // returned as is, with no body read and zero wait.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new UploadBackend.Response(responseCode, null, 0L);
                        }
                        UploadBackend.Response response;
                        try (InputStream inputStream = connection.getInputStream();
                                InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                        ? new GZIPInputStream(inputStream)
                                        : inputStream) {
                            // Only waitMillis is kept from the parsed reply.
                            long waitMillis = EventReader.read(new BufferedReader(new InputStreamReader(stream))).waitMillis;
                            response = new UploadBackend.Response(responseCode, null, waitMillis);
                        }
                        return response;
                    }
                    // For a redirect, the Location header becomes the new URL. A missing header
                    // makes new URL throw MalformedURLException, which leaves through rethrow.
                    String location = connection.getHeaderField("Location");
                    return new UploadBackend.Response(responseCode, new URL(location), 0L);
                }
                default: {
                    MetricsStore metricsStore = (MetricsStore) target;
                    SQLiteDatabase database = (SQLiteDatabase) o;
                    // Deletes every dropped-event row, then stores the store clock's current time
                    // as the last metrics upload. The time is joined into the SQL text rather than
                    // bound as a parameter.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                            + metricsStore.clock.getTime()).execute();
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only lets this branch end without a return
            // value.
            throw rethrow(thrown);
        }
    }

    // Retry buttons of the network error dialogs
    @Override
    public final void onRetry() {
        // Cases that resubmit a request build a new callback bound to the same screen, and the new
        // request reports to that callback.
        switch (kind) {
            case 8: {
                Support support = ((SupportCallback) target).support;
                // Support and Register dismiss the dialog before retrying; the other cases retry
                // first and dismiss afterwards.
                support.retryDialog.dismiss();
                SupportCallback callback = new SupportCallback(support);
                ApiClient.verifyLicense(support, new SupportListRequest(support, callback));
                return;
            }
            case 9: {
                Gift.GiftCallback giftCallback = (Gift.GiftCallback) target;
                Gift gift = giftCallback.gift;
                // The progress dialog is shown again before the gift request restarts.
                gift.progressDialog.show();
                Gift.GiftCallback callback = new Gift.GiftCallback(gift);
                ApiClient.verifyLicense(gift, new GiftRequest(gift, callback));
                gift.retryDialog.dismiss();
                return;
            }
            case 10: {
                LoginPhoneCallback callback = (LoginPhoneCallback) target;
                LoginPhone phone = callback.phone;
                phone.submit();
                phone.retryDialog.dismiss();
                return;
            }
            case 12: {
                Register register = ((RegisterCallback) target).register;
                register.retryDialog.dismiss();
                register.submitting = false;
                register.submitButton.setText(register.getString(R.string.register));
                register.submit();
                return;
            }
            case 14: {
                GuessWord.LoadCallback callback = (GuessWord.LoadCallback) target;
                GuessWord word = callback.game;
                word.loadData();
                word.retryDialog.dismiss();
                return;
            }
            case 16: {
                HistoryCallback historyCallback = (HistoryCallback) target;
                LottoHistory history = historyCallback.history;
                HistoryCallback callback = new HistoryCallback(history);
                ApiClient.verifyLicense(history, new RequestLoader(history, callback));
                history.retryDialog.dismiss();
                return;
            }
            case 17: {
                Quiz.LoadCallback quizCallback = (Quiz.LoadCallback) target;
                Quiz quiz = quizCallback.quiz;
                // The stored quiz id is reused, so the retry repeats the same question request.
                String quizId = quiz.quizId;
                Quiz.LoadCallback callback = new Quiz.LoadCallback(quiz);
                ApiClient.verifyLicense(quiz, new QuizQuestionRequest(quiz, quizId, callback));
                quiz.retryDialog.dismiss();
                return;
            }
            case 18: {
                ScratcherCatLoadCallback callback = (ScratcherCatLoadCallback) target;
                ScratcherCat cat = callback.cat;
                cat.loadData();
                cat.retryDialog.dismiss();
                return;
            }
            // Every kind not listed above lands here and must carry a WheelLoadCallback.
            default: {
                // Kinds 11, 13 and 15, and the kinds used by apply and onActivityResult, also
                // reach this cast.
                WheelLoadCallback callback = (WheelLoadCallback) target;
                Wheel wheel = callback.wheel;
                wheel.loadData();
                wheel.retryDialog.dismiss();
                return;
            }
        }
    }

    @Override
    public final Object execute() {
        // Runs the StoreTask target and returns its result, whatever kind is.
        return ((StoreTask) target).perform();
    }

    @Override
    public final void invoke(Object o) {
        // Always forwards to c0, whatever kind is.
        a_2.c0((b_2.a_2) target, (b_2) o);
    }

    @Override
    public final void onActivityResult(Object o) {
        // Kind 7 takes a Splash target and a Boolean permission answer; any other kind takes an
        // ImagepuzzleCat target and an ActivityResult.
        switch (kind) {
            case 7: {
                Splash splash = (Splash) target;
                Boolean granted = (Boolean) o;
                // On Android 13 and later, a case that calls for a rationale shows it and does not
                // proceed. Otherwise a grant is saved under nfprm and Splash proceeds either way.
                // Below 13 the answer is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (splash.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        splash.showPermissionRationale();
                    } else {
                        if (granted) {
                            splash.prefs.edit().putBoolean("nfprm", true).apply();
                        }
                        splash.proceed();
                    }
                } else {
                    splash.proceed();
                }
                return;
            }
            default: {
                ImagepuzzleCat cat = (ImagepuzzleCat) target;
                ActivityResult result = (ActivityResult) o;
                // The finished puzzle reports its points as the result code
                int score = cat.score;
                // Example: score 40 and result code 15 store and show 55. A negative code lowers
                // the score, and int addition can wrap on overflow.
                int total = cat.score = result.getResultCode() + score;
                cat.scoreText.setText(String.valueOf(total));
                return;
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        // The finished Task is ignored; only the Intent target is passed on.
        IntentHandler.finish((Intent) target);
    }

    @Override
    public final Task then(Object o) {
        // Stores a newly fetched token: it starts a background task, works out when to refresh,
        // notifies listeners and returns the token as an already finished Task.
        Scheduler scheduler = (Scheduler) target;
        TaskResult token = (TaskResult) o;
        // The task runs on the scheduler's executor, so it can overlap with the rest of this
        // method.
        scheduler.executor.execute(new MultiTaskRunnable(scheduler, token, 8));
        Timing timing = scheduler.timing;
        Bounds bounds;
        // A token that is already a Bounds is used directly; any other token has its token string
        // parsed by Bounds.of.
        if (token instanceof Bounds) {
            bounds = (Bounds) token;
        } else {
            bounds = Bounds.of(token.getToken());
        }
        // Refresh halfway through the lifetime plus five minutes, but never after expiry
        timing.refreshAt = bounds.issuedAt + (long) (bounds.ttl * 0.5) + 300000L;
        long refreshAt = timing.refreshAt;
        // Example: issuedAt 0 and ttl 3,600,000 give 1,800,000 + 300,000 = 2,100,000, before
        // expiry. With ttl 400,000 the sum 500,000 passes expiry at 400,000, so the refresh moves
        // to 340,000, one minute early.
        long expiresAt = bounds.issuedAt + bounds.ttl;
        if (refreshAt > expiresAt) {
            timing.refreshAt = expiresAt - 60000L;
        }
        // Token listeners run before the checks below, and state listeners only after both checks
        // pass. A failing check therefore stops the state listeners but not the token listeners.
        for (TokenProvider.Listener listener : scheduler.tokenListeners) {
            listener.onChanged();
        }
        Preconditions.checkNotNull(token);
        Preconditions.checkNotEmpty(token.getToken());
        for (StateListener listener : scheduler.stateListeners) {
            listener.onChanged();
        }
        // The returned Task is already finished with the same token, so continuations chained
        // after it get the value at once.
        return Tasks.forResult(token);
    }

    // Rethrows checked exceptions that the implemented interfaces don't declare
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erases to Throwable, so the caught exception, checked or
        // not, is thrown unchanged and not wrapped.
        throw (T) thrown;
    }
}
