/*
 * Bundles five arguments so a later call can forward them in one step: the first constructor
 * stores a Context, q1, BannerSize, AdiveryBannerCallback and Long for a(Object), and the second
 * stores an f, AdiveryCallback, f$a, Context and String for get(). Both layouts share the same
 * Object-typed fields, so each method casts them back and works only on an instance built by the
 * matching constructor; otherwise any non-null field of the wrong type throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.adivery.sdk.AdiveryBannerCallback;
import com.adivery.sdk.AdiveryCallback;
import com.adivery.sdk.BannerSize;
import com.adivery.sdk.f$a;
import com.adivery.sdk.h3;
import com.adivery.sdk.k3;
import com.adivery.sdk.o1;
import com.adivery.sdk.q1;
import com.adivery.sdk.q1$b;

import org.json.JSONException;

/**
 * Holds the arguments for one of two uses: a banner callback ({@link #a(Object)})
 * or a supplier ({@link #get()}), depending on the constructor used.
 */
public final class BannerLoadTask implements k3, h3 {

    /**
     * Typed as Context in both layouts, so it needs no cast.
     */
    public final Context context;

    public final Object owner;

    public final Object sizeOrCallback;

    public final Object callbackOrLoader;

    public final Object key;

    public BannerLoadTask(Context context, q1 listener, BannerSize bannerSize, AdiveryBannerCallback bannerCallback, Long key) {
        this.context = context;
        this.owner = listener;
        this.sizeOrCallback = bannerSize;
        this.callbackOrLoader = bannerCallback;
        this.key = key;
    }

    public BannerLoadTask(com.adivery.sdk.f owner, AdiveryCallback callback, f$a loader, Context context, String placementId) {
        this.owner = owner;
        this.sizeOrCallback = callback;
        this.callbackOrLoader = loader;
        this.context = context;
        this.key = placementId;
    }

    @Override // com.adivery.sdk.h3
    public final void a(Object obj) {
        // The o1 handed in by the caller is appended after the five stored values.
        q1$b.a(context, (q1) owner, (BannerSize) sizeOrCallback, (AdiveryBannerCallback) callbackOrLoader, (Long) key, (o1) obj);
    }

    @Override // com.adivery.sdk.k3
    public final Object get() throws JSONException {
        com.adivery.sdk.f owner = (com.adivery.sdk.f) this.owner;
        AdiveryCallback callback = (AdiveryCallback) this.sizeOrCallback;
        f$a loader = (f$a) this.callbackOrLoader;
        String placementId = (String) this.key;
        // Any JSONException thrown by f$a.a propagates to the caller of get().
        return f$a.a(owner, callback, loader, context, placementId);
    }
}
