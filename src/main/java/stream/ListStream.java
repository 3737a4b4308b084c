package stream;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a list into a new ArrayList: ListStream.of(list).filter(predicate).toList(). The source
 * list is never changed.
 */
public class ListStream<T> {

    public interface Predicate<T> {
        boolean test(T item);
    }

    private final List<T> items;

    private ListStream(List<T> items) {
        this.items = items;
    }

    /**
     * A null list is read as an empty one.
     */
    public static <T> ListStream<T> of(List<T> list) {
        return new ListStream<>(list == null ? new ArrayList<>() : list);
    }

    public ListStream<T> filter(Predicate<? super T> predicate) {
        List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                kept.add(item);
            }
        }
        return new ListStream<>(kept);
    }

    /**
     * Always a new ArrayList, which callers cast to.
     */
    public List<T> toList() {
        return new ArrayList<>(items);
    }
}
