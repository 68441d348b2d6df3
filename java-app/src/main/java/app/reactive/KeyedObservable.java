package app.reactive;

import f6.k_2;

import j6.g_2;

public abstract class KeyedObservable<K, T> extends k_2<T> {
    public final K key;

    public KeyedObservable(@g_2 K key) {
        this.key = key;
    }

    @g_2
    public K getKey() {
        return key;
    }
}
