package com.elvotec.topay.utils;

import java.util.Collection;

/**
 * 集合工具，全部方法都接受 null。
 */
public class CollectionUtils {

    /**
     * One-method test for findByPredicate (java.util.function.Predicate needs API 24).
     */
    public interface Predicate<T> {
        boolean test(T t);
    }

    /**
     * Returns the first element that passes the predicate, or null when none does or the
     * collection is null.
     */
    public static <T> T findByPredicate(Collection<T> collection, Predicate<? super T> predicate) {
        if (collection == null) return null;
        for (T t : collection) {
            if (predicate.test(t)) {
                return t;
            }
        }
        return null;
    }

    public static boolean isNotBlank(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isBlank(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
