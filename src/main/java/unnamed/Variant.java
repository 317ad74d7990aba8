/*
 * A small tagged value: AppUtils keeps two shared instances, variantZero and variantOne.
 */
package unnamed;

public final class Variant {
   public final int value;

   public Variant(int value) {
      this.value = value;
   }
}
