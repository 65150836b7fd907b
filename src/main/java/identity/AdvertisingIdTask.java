/*
 * Looks up the advertising ID and the limit-ad-tracking value for a context and passes each
 * non-empty one to callback a under the keys "gaid" and "lat", then clears the callback's b flag.
 */
package identity;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.c.a_2;
import com.ironsource.environment.h_2;

public final class AdvertisingIdTask implements Runnable
{
    public final a_2     callback;
    public final Context context;
    
    public AdvertisingIdTask(final a_2 callback, final Context context)
    {
        this.callback = callback;
        this.context  = context;
    }
    
    @Override
    public final void run()
    {
        try
        {
            if (context != null)
            {
                final String advertisingId = h_2.C(context);
                if (!TextUtils.isEmpty(advertisingId))
                {
                    callback.a("gaid", advertisingId);
                }
                final String limitAdTracking = h_2.D(context);
                if (!TextUtils.isEmpty(limitAdTracking))
                {
                    // Any text other than "true" (in any letter case) becomes false.
                    callback.a("lat", Boolean.parseBoolean(limitAdTracking));
                }
            }
        }
        catch (Exception ex) {}
        // This sits outside the try, so the flag is cleared even when the context is null or a
        // lookup throws.
        callback.b.set(false);
    }
}
