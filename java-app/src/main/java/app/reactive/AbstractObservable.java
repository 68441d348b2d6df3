package app.reactive;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.annotations.NonNull;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.internal.functions.Functions;

import io.reactivex.rxjava3.internal.operators.observable.ObservableAutoConnect;

import io.reactivex.rxjava3.internal.operators.observable.ObservableRefCount;

import io.reactivex.rxjava3.internal.util.ConnectConsumer;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public abstract class AbstractObservable<T> extends Observable<T> {

    /**
     * Same as {@code autoConnect(1)}.
     */
    @NonNull
    public Observable<T> autoConnect(){
        return autoConnect(1);
    }

    /**
     * Same as {@link #autoConnect(int, Consumer)} with the consumer from {@code Functions.emptyConsumer()}.
     */
    @NonNull
    public Observable<T> autoConnect(int count) {
        return autoConnect(count, Functions.emptyConsumer());
    }

    /**
     * With {@code count <= 0} calls {@link #connect(Consumer)} right away and returns this source;
     * otherwise wraps this source in an {@code ObservableAutoConnect} that gets the count and the consumer.
     */
    @NonNull
    public Observable<T> autoConnect(int count,@NonNull Consumer<? super Disposable> subscription) {
        if(count <=0){
            connect(subscription);
            return RxJavaPlugins.onAssembly(this);
        }else{
            return RxJavaPlugins.onAssembly(new ObservableAutoConnect<>(this,count,subscription));
        }
    }

    /**
     * Calls {@link #connect(Consumer)} with a {@code ConnectConsumer} and returns the {@link Disposable} it holds.
     * @return A {@link Disposable} instance.
     */
    public final Disposable connect(){
        ConnectConsumer connectConsumer = new ConnectConsumer();
        connect(connectConsumer);
        return connectConsumer.disposable;
    }

    /**
     * Wraps this source in an {@link ObservableRefCount}.
     */
    @NonNull
    public Observable<T> refCount() {
        return RxJavaPlugins.onAssembly(new ObservableRefCount<>(this));
    }

    public abstract void connect(@NonNull Consumer<? super Disposable> subscription);
}
