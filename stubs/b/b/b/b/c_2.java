// Stand-in for an immutable one-element list of a library that Google Play Billing bundles, under the
// name the code calls: r(element).
package b.b.b.b;

import java.util.AbstractList;

public final class c_2<E> extends AbstractList<E> {
    private final E element;

    private c_2(E element) {
        this.element = element;
    }

    public static <E> c_2<E> r(E element) {
        return new c_2<>(element);
    }

    @Override
    public E get(int index) {
        if (index != 0) throw new IndexOutOfBoundsException("index " + index + ", size 1");
        return element;
    }

    @Override
    public int size() {
        return 1;
    }
}
