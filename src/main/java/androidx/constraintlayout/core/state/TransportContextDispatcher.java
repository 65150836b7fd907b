/*
 * Another kind-switched callback class, in which one constructor argument picks the branch that
 * a(Uri, Map), createExtractors, fromBundle and a(x3.w) take, while the other methods ignore it.
 * Its apply turns the rows of the transport-context query in OfferwallInitDispatcher into objects
 * built through s.a() builders. It reads columns 1 to 3 by position, so the column order of that
 * query must stay in step with this method.
 */
package androidx.constraintlayout.core.state;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i.w;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.facebook.internal.m_2;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.inmobi.commons.utils.json.Constructor;
import com.inmobi.media.ei;
import com.inmobi.media.ek;

import d1.j_2;
import d1.s;

import java.util.ArrayList;
import java.util.Map;

import k1.ApiClient;

public final class TransportContextDispatcher implements Interpolator, g_2.a_2, l_2, m_2.a_2, ApiClient.ApiResult, ek.a_2, Constructor, x3.e {
    /**
     * Chooses the branch in a(Uri, Map), createExtractors, fromBundle and a(x3.w); unlisted values
     * take each default.
     */
    public final int kind;

    public TransportContextDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public h_2[] a(Uri uri, Map map) {
        switch (kind) {
            case 4:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList list = new ArrayList();
        // Builds one record per row, so an empty cursor yields an empty list. Column 0, the _id,
        // is not read.
        while (cursor.moveToNext()) {
            j_2.a_2 builder = s.a();
            builder.b(cursor.getString(1));
            // Column 2 holds the priority as an int and is converted through n1.a_2.b rather than
            // stored raw.
            builder.c(n1.a_2.b(cursor.getInt(2)));
            String string = cursor.getString(3);
            // Column 3 is stored as standard Base64 text (Base64.DEFAULT); a null column stays null
            // instead of becoming an empty array.
            builder.b = string == null ? null : Base64.decode(string, Base64.DEFAULT);
            list.add(builder.a());
        }
        return list;
    }

    @Override
    public void c(boolean enabled) {
        if (enabled) {
            // Runs only when enabled is true and l0.a_2.b(z.h_2.class) returns false. The flag is
            // set before z.h_2.a(), so it is already true during that call, and any Throwable goes
            // to l0.a_2.a instead of propagating.
            if (!l0.a_2.b(z.h_2.class)) {
                try {
                    z.h_2.b.set(true);
                    z.h_2.a();
                    return;
                } catch (Throwable throwable) {
                    l0.a_2.a(z.h_2.class, throwable);
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }

    @Override
    public Object construct() {
        // Each call returns a new, empty list, so no two callers share one.
        return new ArrayList();
    }

    @Override
    public h_2[] createExtractors() {
        switch (this.kind) {
            case 4:
                return com.applovin.exoplayer2.e.e.d_2.i();
            default:
                return w.b();
        }
    }

    @Override
    public g_2 fromBundle(Bundle bundle) {
        switch (kind) {
            case 2:
                return ab.e.b(bundle);
            case 3:
                return am.b(bundle);
            default:
                return com.applovin.exoplayer2.j.c_2.c_3.d(bundle);
        }
    }

    @Override
    public float getInterpolation(float fraction) {
        // Ignores kind, so every instance uses the accelerate curve.
        return Transition.accelerate(fraction);
    }

    @Override
    public void onImpressed(View view, Object obj) {
        ei.b(view, obj);
    }

    @Override
    public Object a(x3.w container) {
        // Kind 0 builds through TransportRegistrar; every other kind builds through
        // FirebaseMessagingRegistrar.
        switch (kind) {
            case 0:
                return TransportRegistrar.a(container);
            default:
                return FirebaseMessagingRegistrar.a(container);
        }
    }
}
