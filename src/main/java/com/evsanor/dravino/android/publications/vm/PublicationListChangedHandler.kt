/*
 * On each PublicationListChanged event, returns what b0_2 builds from the repository's
 * book-availability source and a FunctionConsumer wrapping BuildLocalFiltersFunction, tying local
 * filter rebuilding to availability.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.events.PublicationListChanged
import io.reactivex.internal.operators.flowable.b0_2

/** Handles [PublicationListChanged] event. */
internal class PublicationListChangedHandler(private val viewModel: PublicationsHubViewModel) :
    Function1<PublicationListChanged, xw.a_2> {
  override operator fun invoke(event: PublicationListChanged): xw.a_2 =
      b0_2(
          viewModel.booksRepository
              .isBooksAvailable()
              .q(),
          FunctionConsumer(0, BuildLocalFiltersFunction(viewModel)),
          io.reactivex.internal.functions.l.d,
      )

  companion object {
    /** Passes the emitted value on to [function]. */
    @JvmStatic
    fun invokeFunction(value: Any?, function: Function1<Any?, *>) {
      // Calls function with value and discards its result, so a static call site can drive any
      // Function1.
      function(value)
    }
  }
}
