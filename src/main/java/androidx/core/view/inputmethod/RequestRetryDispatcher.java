/*
 * Routes callbacks from retry dialogs, Play services tasks, media components and input-method
 * content commits to the object held in target, with kind choosing the branch in onRetry and
 * onSuccess. Every method casts target to the type its branch expects, so an instance works only
 * when the constructor received a target of that type. A mismatch surfaces as a ClassCastException
 * when the callback fires. The retry branches repeat the failed load or request first and dismiss
 * the dialog that offered the retry afterwards.
 */
package androidx.core.view.inputmethod;

import handlers.ImagepuzzleCatCallback;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import ads.DialogUtils;

import com.applovin.exoplayer2.c.i;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.h.s;
import com.applovin.exoplayer2.h.u;
import com.applovin.exoplayer2.l.p_2;
import com.chartboost.sdk.impl.m0_2;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalroren.ckr.Splash;
import com.zalroren.ckr.account.Refs;
import com.zalroren.ckr.games.ImagepuzzleCat;
import com.zalroren.ckr.games.Quiz;
import com.zalroren.ckr.games.QuizAnswerCallback;
import com.zalroren.ckr.games.Tournament;
import com.zalroren.ckr.helper.Dlink;

import g3.e;

import app.net.QuizAnswerRequest;
import app.net.AdHelper;
import app.net.ApiClient;
import app.net.ImagePuzzleCategoriesRequest;

import r4.f0_2;
import r4.j0_2;

public final class RequestRetryDispatcher implements InputConnectionCompat.OnCommitContentListener, p_2.a_2, s.a_2, i.a_2, OnSuccessListener, SuccessContinuation, OnCompleteListener, DialogUtils.RetryListener, OnFailureListener {
    public final int kind;
    /**
     * Holds the object each callback acts on; its required type depends on which method is called
     * and, for onRetry and onSuccess, on kind.
     */
    public final Object target;

    public RequestRetryDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRetry() {
        switch (kind) {
            case 9:
                Refs.StatsCallback statsCallback = (Refs.StatsCallback) target;
                Refs refs = statsCallback.refs;
                refs.loadStats();
                refs.retryDialog.dismiss();
                return;
            case 10:
                ImagepuzzleCatCallback imagepuzzleCatCallback = (ImagepuzzleCatCallback) target;
                ImagepuzzleCat imagepuzzleCat = imagepuzzleCatCallback.cat;
                // A new callback is built around the same ImagepuzzleCat for the repeated
                // categories request.
                ImagepuzzleCatCallback retryCallback = new ImagepuzzleCatCallback(imagepuzzleCat);
                String puzzleConfig = AdHelper.baseUrl;
                ApiClient.verifyLicense(imagepuzzleCat, new ImagePuzzleCategoriesRequest(imagepuzzleCat, retryCallback));
                imagepuzzleCat.retryDialog.dismiss();
                return;
            case 11:
                Quiz quiz = ((QuizAnswerCallback) target).quiz;
                // busy is cleared first, and then the option stored in sentOption is resent for
                // the same quizId with a new callback.
                quiz.busy = false;
                String quizId = quiz.quizId;
                int level = quiz.sentOption;
                QuizAnswerCallback quizCallback = new QuizAnswerCallback(quiz);
                String quizConfig = AdHelper.baseUrl;
                ApiClient.verifyLicense(quiz, new QuizAnswerRequest(quiz, quizId, level, quizCallback));
                quiz.retryDialog.dismiss();
                return;
            default:
                // The default branch covers every kind other than 9, 10 and 11 and requires a
                // Tournament.QuestionCallback target.
                Tournament.QuestionCallback questionCallback = (Tournament.QuestionCallback) target;
                Tournament tournament = questionCallback.tournament;
                tournament.loadQuestion();
                tournament.errorDialog.dismiss();
                return;
        }
    }

    @Override
    public final s createProgressiveMediaExtractor() {
        // Ignores kind; target must be an l_2.
        return u.a_2.b((l_2) this.target);
    }

    @Override
    public final void invoke(Object obj) {
        com.applovin.exoplayer2.a.a_2.h((com.applovin.exoplayer2.a.b_2.a_2) this.target, (com.applovin.exoplayer2.a.b_2) obj);
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // The committed content goes to the view's receive-content listener, which core 1.6.0 reaches through
        // ViewCompat.performReceiveContent; it counts as taken when no part of it comes back unconsumed.
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            // When the editor sets the read-URI permission flag, the permission is requested
            // before the URI is used, and a failure here rejects the content by returning false.
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception e) {
                return false;
            }
        }
        // The content URI becomes a single ClipData item under the editor's description, and the
        // link URI and extras bundle travel along in the payload.
        ClipData clip = new ClipData(inputContentInfoCompat.getDescription(),
                new ClipData.Item(inputContentInfoCompat.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfoCompat.getLinkUri()).setExtras(bundle).build();
        return ViewCompat.performReceiveContent((View) this.target, payload) == null;
    }

    @Override
    public final void onComplete(Task task) {
        j0_2.a_2 pending = (j0_2.a_2) this.target;
        // The task's outcome is not inspected, so the pending source completes with null after
        // success or failure alike. trySetResult does nothing if that source was already
        // completed.
        pending.b.trySetResult(null);
    }

    @Override
    public final void onFailure(Exception exc) {
        Dlink dlink = (Dlink) this.target;
        // Any failure of the task starts Splash from the Dlink activity.
        dlink.startActivity(new Intent(dlink, Splash.class));
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 4:
                ((m0_2) target).a((AppSetIdInfo) obj);
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                f0_2 result = (f0_2) obj;
                FirebaseMessaging.a_2 autoInit = firebaseMessaging.g;
                boolean enabled;
                // The read happens under the autoInit lock. After autoInit.a() runs, an explicit
                // value in c decides, and only when c is null does this$0.a.j() supply the answer.
                synchronized (autoInit) {
                    autoInit.a();
                    Boolean bool = autoInit.c;
                    if (bool != null) {
                        enabled = bool.booleanValue();
                    } else {
                        enabled = autoInit.this$0.a.j();
                    }
                }
                // result.h() is called only when that setting is true; otherwise the result is
                // left untouched.
                if (enabled) {
                    result.h();
                    return;
                }
                return;
        }
    }

    @Override
    public final void releaseOutputBuffer(i buffer) {
        ((com.applovin.exoplayer2.i.d_2) this.target).a((com.applovin.exoplayer2.i.k_2) buffer);
    }

    @Override
    public final Task then(Object obj) {
        u3.d_2 source = (u3.d_2) this.target;
        u3.b_2 response = (u3.b_2) obj;
        // source.a must hold a decimal long, for example "42" becomes 42L. Parsing happens before
        // the nonce check, so a non-numeric value throws NumberFormatException even when the nonce
        // is missing.
        Long parsed = Long.valueOf(Long.parseLong(source.a));
        String nonce = response.a;
        // A null nonce throws NullPointerException("Null nonce") instead of producing a task.
        // Otherwise the nonce and the parsed value go into a new e, and the task that source.b.a
        // returns is passed back.
        if (nonce != null) {
            return source.b.a(new e(nonce, parsed));
        }
        throw new NullPointerException("Null nonce");
    }
}
