/*
 * A view of a sequential list (such as a LinkedList) whose elements pass through an ElementMapper
 * as they are read. It walks the backing list with its own iterator, so reading the view in order
 * never indexes into the backing list. Removal through the iterator reaches the backing list.
 */
package unnamed;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public class SequentialMappedList extends AbstractSequentialList {
   private final List list;
   private final ElementMapper mapper;

   public SequentialMappedList(List list, ElementMapper mapper) {
      this.list = list;
      this.mapper = mapper;
   }

   @Override
   public int size() {
      return list.size();
   }

   @Override
   public ListIterator listIterator(int index) {
      final ListIterator backing = list.listIterator(index);
      return new ListIterator() {
         public boolean hasNext() {
            return backing.hasNext();
         }

         public Object next() {
            return mapper.map(backing.next());
         }

         public boolean hasPrevious() {
            return backing.hasPrevious();
         }

         public Object previous() {
            return mapper.map(backing.previous());
         }

         public int nextIndex() {
            return backing.nextIndex();
         }

         public int previousIndex() {
            return backing.previousIndex();
         }

         public void remove() {
            backing.remove();
         }

         public void set(Object element) {
            throw new UnsupportedOperationException();
         }

         public void add(Object element) {
            throw new UnsupportedOperationException();
         }
      };
   }
}
