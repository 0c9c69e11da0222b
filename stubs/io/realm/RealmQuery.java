// Stand-in for io.realm.RealmQuery: conditions and order over one model class of a store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    final RealmStore store;
    private final Class<E> type;
    private final List<Predicate<E>> conditions = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(RealmStore store, Class<E> type) {
        this.store = store;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = RealmStore.field(type, fieldName);
        conditions.add(row -> Objects.equals(RealmStore.value(field, row), value));
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        Field field = RealmStore.field(type, fieldName);
        conditions.add(row -> {
            Object fieldValue = RealmStore.value(field, row);
            return fieldValue != null && ((Number) fieldValue).longValue() > value;
        });
        return this;
    }

    /** The first match, or null. */
    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, true);
    }

    /** All matches; they load on the main looper, and listeners are told once they have. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(this, false);
        // Runs on the main looper here; Realm queries in the background and delivers on the
        // calling looper.
        RealmStore.post(results::load);
        return results;
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = RealmStore.field(type, fieldName);
        Comparator<Comparable<Object>> byValue = Comparator.nullsFirst(Comparator.naturalOrder());
        Comparator<E> byField = Comparator.comparing(row -> (Comparable<Object>) RealmStore.value(field, row), byValue);
        order = sortOrder == Sort.ASCENDING ? byField : byField.reversed();
        return this;
    }

    /** Runs the query on the store as it is now. */
    @SuppressWarnings("unchecked")
    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : store.tables.getOrDefault(type, Collections.emptyList())) {
            E row = (E) object;
            if (conditions.stream().allMatch(condition -> condition.test(row))) {
                rows.add(row);
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }
}
