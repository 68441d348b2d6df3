package app.reactive;

import f6.k_2;

import j6.f_2;

import k6.c_2;

import n6.g_2;

import t6.s2_2;

public abstract class AbstractObservable<T> extends k_2<T> {

    /**
     * Same as {@code take(1)}.
     */
    @f_2
    public k_2<T> takeFirst(){
        return take(1);
    }

    /**
     * Same as {@link #takeTo(int, g_2)} with the consumer from {@code p6.a_2.g()}.
     */
    @f_2
    public k_2<T> take(int count) {
        return takeTo(count, p6.a_2.g());
    }

    /**
     * With {@code count <= 0} calls {@link #subscribeActual(g_2)} right away and returns this source;
     * otherwise wraps this source in a {@code t6.k_2} that gets the count and the consumer.
     */
    @f_2
    public k_2<T> takeTo(int count,@f_2 g_2<? super c_2> subscription) {
        if(count <=0){
            subscribeActual(subscription);
            return g7.a_2.V(this);
        }else{
            return g7.a_2.Q(new t6.k_2<>(this,count,subscription));
        }
    }

    /**
     * Calls {@link #subscribeActual(g_2)} with a {@code c7.g_2} and returns the {@link c_2} it holds.
     * @return A {@link c_2} instance.
     */
    public final c_2 subscribeDisposable(){
        c7.g_2 gObserver = new c7.g_2();
        subscribeActual(gObserver);
        return gObserver.a;
    }

    /**
     * Wraps this source in a {@link s2_2}.
     */
    @f_2
    public k_2<T> publish() {
        return g7.a_2.Q(new s2_2<>(this));
    }

    public abstract void subscribeActual(@f_2 g_2<? super c_2> subscription);
}
