// Stand-in for the SpotX video-ad SDK's com.brarevio.v4.datamodel.SpotXAdGroup (not served by any
// registry): the ads loaded for one break.
package com.brarevio.v4.datamodel;

import java.util.ArrayList;
import java.util.List;

public class SpotXAdGroup {
    public final List<SpotXAd> ads = new ArrayList<>();
}
