/*
 * The EdgeEffect pull call available before API 31.
 */
package unnamed;

import android.widget.EdgeEffect;

public final class EdgeEffectApi21 {
   private EdgeEffectApi21() {
   }

   public static void onPull(EdgeEffect edge, float deltaDistance, float displacement) {
      edge.onPull(deltaDistance, displacement);
   }
}
