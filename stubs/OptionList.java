package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

/** kotlin.enums.EnumEntries: the constants of an enum as a list. */
public interface OptionList<E> extends List<E> {
    @SafeVarargs
    static <E> OptionList<E> of(E... values) {
        List<E> items = Arrays.asList(values.clone());
        final class Entries extends AbstractList<E> implements OptionList<E> {
            @Override
            public E get(int index) {
                return items.get(index);
            }

            @Override
            public int size() {
                return items.size();
            }
        }
        return new Entries();
    }
}
