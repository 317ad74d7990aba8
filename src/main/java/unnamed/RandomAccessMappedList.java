/*
 * A read-only view of a random-access list whose elements pass through an ElementMapper each time
 * they are read. Nothing is copied, so changes to the backing list show through.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public class RandomAccessMappedList extends AbstractList implements RandomAccess {
   private final List list;
   private final ElementMapper mapper;

   public RandomAccessMappedList(List list, ElementMapper mapper) {
      this.list = list;
      this.mapper = mapper;
   }

   @Override
   public Object get(int index) {
      return mapper.map(list.get(index));
   }

   @Override
   public int size() {
      return list.size();
   }
}
