// Stand-in for io.realm.RealmRecyclerViewAdapter (realm-android-adapters): a RecyclerView adapter
// over a live collection, refreshed whenever the collection changes.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmObject, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    /** The data shown. */
    protected OrderedRealmCollection<T> f;
    private final RealmChangeListener<RealmResults<T>> refresh = new RealmChangeListener<RealmResults<T>>() {
        @Override
        public void onChange(RealmResults<T> results) {
            notifyDataSetChanged();
        }
    };

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data) {
        this.f = data;
    }

    @Override
    public int getItemCount() {
        return f == null ? 0 : f.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (f instanceof RealmResults) {
            ((RealmResults<T>) f).addChangeListener(refresh);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (f instanceof RealmResults) {
            ((RealmResults<T>) f).removeChangeListener(refresh);
        }
    }
}
