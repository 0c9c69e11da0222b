// Stand-in for Realm's Kotlin extensions (io.realm.kotlin): a query on the model class named as
// the type argument.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery

inline fun <reified T : RealmObject> Realm.where(): RealmQuery<T> = this.where(T::class.java)
