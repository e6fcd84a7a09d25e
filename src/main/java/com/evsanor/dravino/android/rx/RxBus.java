/*
 * Event bus over a serialized PublishProcessor: posted events reach only current subscribers, and
 * each subscriber gets those whose runtime type matches its requested class.
 */
package com.evsanor.dravino.android.rx;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {

    private static RxBus sRxBus = new RxBus();
	public static RxBus getDefault() {
        return sRxBus;
    }

    private final FlowableProcessor<Object> _bus;

    public RxBus() {
        _bus = PublishProcessor.create().toSerialized();
    }

    public void postEvent(Object event) {
        _bus.onNext(event);
    }

    public <E> Flowable<E> observerFor(Class<E> clazz) {
        return _bus.ofType(clazz);
    }
}
