/*
 * The EdgeEffect calls added in API 31, which report how far the effect is stretched.
 */
package unnamed;

import android.widget.EdgeEffect;

public final class EdgeEffectApi31 {
   private EdgeEffectApi31() {
   }

   /** Returns the part of deltaDistance the effect consumed. */
   public static float onPullDistance(EdgeEffect edge, float deltaDistance, float displacement) {
      return edge.onPullDistance(deltaDistance, displacement);
   }

   public static float getDistance(EdgeEffect edge) {
      return edge.getDistance();
   }
}
