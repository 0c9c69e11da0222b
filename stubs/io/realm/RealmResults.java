// Stand-in for io.realm.RealmResults: the live result of a query; it follows the store after
// each commit, and its listeners are told on the main looper when what it holds has changed.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private boolean loaded;
    private List<E> rows = Collections.emptyList();
    private long rowsVersion = -1;
    private final List<RealmChangeListener<? super RealmResults<E>>> listeners = new ArrayList<>();
    // what the listeners were last told about; null until they are first told
    private List<Object> told;

    RealmResults(RealmQuery<E> query, boolean loaded) {
        this.query = query;
        this.loaded = loaded;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** The rows as they are now, as a list that no longer changes. */
    public List<E> createSnapshot() {
        return new ArrayList<>(rows());
    }

    /**
     * A null listener is added here, while Realm throws.
     */
    public void addChangeListener(RealmChangeListener<? super RealmResults<E>> listener) {
        if (listeners.isEmpty()) {
            query.store.observed.add(this);
            if (loaded) {
                told = RealmStore.snapshot(rows());
            }
        }
        listeners.add(listener);
    }

    /**
     * Package-private here, public in Realm.
     */
    void removeChangeListener(RealmChangeListener<? super RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            query.store.observed.remove(this);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        query.store.observed.remove(this);
    }

    void load() {
        loaded = true;
        deliver();
    }

    /** Tells the listeners, if the rows or their values differ from what they were last told. */
    void deliver() {
        if (!loaded || listeners.isEmpty()) {
            return;
        }
        List<Object> now = RealmStore.snapshot(rows());
        if (now.equals(told)) {
            return;
        }
        told = now;
        for (RealmChangeListener<? super RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }

    private List<E> rows() {
        if (loaded && rowsVersion != query.store.version) {
            rows = query.rows();
            rowsVersion = query.store.version;
        }
        return rows;
    }
}
