/*
 * Maps one element of a list to the element its transformed view shows (see AppUtils.transformList).
 */
package unnamed;

public interface ElementMapper {
   Object map(Object element);
}
