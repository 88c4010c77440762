/*
 * Callback interface whose single method onResult hands a result object to the implementer.
 */
package callbacks;

import com.google.android.gms.internal.ads.Ob;

public interface ResultCallback {

    void onResult(Ob sdk);

}
