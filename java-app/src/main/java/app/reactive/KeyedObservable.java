/*
 * Observable base type that carries a fixed, possibly null key, readable through the field or
 * getKey.
 */
package app.reactive;

import io.reactivex.Observable;

import io.reactivex.annotations.Nullable;

public abstract class KeyedObservable<K, T> extends Observable<T> {
    public final K key;

    public KeyedObservable(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }
}
