// Stand-in for io.realm.OrderedRealmCollection: an ordered list of managed objects.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
