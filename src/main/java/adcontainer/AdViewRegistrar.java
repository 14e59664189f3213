/*
 * Receives an ad view and its container; extending Serializable lets implementations be written
 * with Java serialization.
 */
package adcontainer;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public interface AdViewRegistrar extends Serializable {
    void onAdViewReady(View adView);
    void registerAdContainer(ViewGroup adContainer);
    void registerAdView(View adView);
}
