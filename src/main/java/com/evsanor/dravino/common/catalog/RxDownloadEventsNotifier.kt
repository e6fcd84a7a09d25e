/*
 * Signals download changes through a BehaviorSubject seeded with false, so each observer's
 * listener fires at once on subscribing and again on every notify.
 */
package com.evsanor.dravino.common.catalog

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class RxDownloadEventsNotifier : DownloadEventsNotifier {

    private val subject = BehaviorSubject.createDefault(false)

    override fun notifyDownloadsChanged() = subject.onNext(true)

    override fun observe(listener: () -> Unit): Disposable =
            subject.subscribe { listener() }
}
