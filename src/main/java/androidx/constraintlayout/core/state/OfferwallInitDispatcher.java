/*
 * Bundles many unrelated callback interfaces into one class whose behavior is fixed by the kind
 * number given at construction. Most methods switch on kind and pass their arguments to a
 * different factory, decoder or registrar, while getInterpolation, b, onInitializationComplete and
 * a(ComponentRegistrar) ignore kind entirely. Which interface an instance serves depends on where
 * it is passed, so its kind must match the branch that interface expects, because any unlisted
 * kind falls into a switch's default. The apply branch for kind 11 hands its cursor to a
 * TransportContextDispatcher, which turns the rows into records.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.x_2;
import com.facebook.internal.m_2;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import ads.ScreenCache;

import k1.ApiClient;

import r4.u;

import t.q_2;

public final class OfferwallInitDispatcher implements Interpolator, g_2.a_2, l_2, m_2.a_2, ApiClient.ApiResult, t4.e.a_2, x3.f_2, InitializationListener, a9.b_2 {
    /**
     * Selects the branch in every switch below; any value that no case lists takes that switch's
     * default branch.
     */
    public final int kind;

    public OfferwallInitDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final h_2[] a(Uri uri, Map map) {
        // All three branches make the same call and pass this instance along.
        switch (kind) {
            case 3:
                return b0_2.a(this, uri, map);
            case 4:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 11:
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // Joins each event to its transport context and keeps distinct contexts, so a
                // context with no events is left out and one with many events appears once.
                // Columns come back as _id, backend_name, priority, extras, and
                // TransportContextDispatcher reads them by position 1 to 3.
                return (List) ApiClient.z(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new TransportContextDispatcher(8));
            case 12:
                Cursor cursor = (Cursor) obj;
                // Only the first row is read; an empty cursor yields null rather than 0.
                boolean moveToNext = cursor.moveToNext();
                Long result = null;
                if (moveToNext) {
                    result = Long.valueOf(cursor.getLong(0));
                }
                return result;
            default:
                s4.b_2 event = (s4.b_2) obj;
                g4.h_2 encoder = u.a;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // If the encoder throws IOException, the bytes written before the failure are
                // returned instead of an error.
                try {
                    encoder.a(byteArrayOutputStream, event);
                } catch (IOException unused) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public final String b(Context context) {
        // The package manager returns null when no installer is recorded, for example for a
        // sideloaded app, and that case maps to an empty string.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            return FirebaseCommonRegistrar.a(installerPackageName);
        }
        return "";
    }

    @Override
    public final void c(boolean enabled) {
        switch (kind) {
            case 8:
                // Kind 8 can only switch q_2.p on; a false argument leaves it as it was.
                if (!enabled) {
                    return;
                }
                q_2.p = true;
                return;
            default:
                if (enabled) {
                    // The work runs only when enabled is true and l0.a_2.b(y.a_2.class) returns
                    // false, and any Throwable it raises goes to l0.a_2.a with the class rather
                    // than being rethrown.
                    if (!l0.a_2.b(y.a_2.class)) {
                        try {
                            // The flag is set before a() is called, so it is already true while
                            // a() runs and stays true if a() throws.
                            y.a_2.b = true;
                            y.a_2.a.a();
                            return;
                        } catch (Throwable throwable) {
                            l0.a_2.a(y.a_2.class, throwable);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final h_2[] createExtractors() {
        // Kind 3, kind 4 and every other kind each return a different extractor set.
        switch (this.kind) {
            case 3:
                return com.applovin.exoplayer2.e.c.b_2.e();
            case 4:
                return com.applovin.exoplayer2.e.g.g.g();
            default:
                return com.applovin.exoplayer2.e.i.e.b();
        }
    }

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        // Kind picks which type the bundle is rebuilt into; kind 3, kind 4 and unlisted values all
        // use x_2.c.
        switch (kind) {
            case 1:
                return ab.c_2.b(bundle);
            case 2:
                return new ak(bundle);
            case 6:
                return com.applovin.exoplayer2.h.a.a_2.a_3.b(bundle);
            default:
                return x_2.c(bundle);
        }
    }

    @Override
    public final float getInterpolation(float fraction) {
        // Ignores kind, so every instance uses the standard curve.
        return Transition.standard(fraction);
    }

    @Override
    public final void onInitializationComplete() {
        // Ignores kind and stores "1" under the key "ironsrc" once initialization completes.
        ScreenCache.putString("ironsrc", "1");
    }

    @Override
    public final List a(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }
}
