/*
 * Adapts a Kotlin function into a lifecycle Observer and passes each changed value straight to
 * that function.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class RadioFragmentSamObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> {
    return this.function
  }

  /**
   * Two adapters are equal when they wrap equal functions, so an observer built again from the
   * same function matches the earlier one; hashCode uses the same delegate.
   */
  override fun equals(other: Any?): Boolean {
    if (other is Observer<*> && other is FunctionAdapter) {
      return this.getFunctionDelegate() == other.getFunctionDelegate()
    } else {
      return false
    }
  }

  override fun hashCode(): Int {
    return this.getFunctionDelegate().hashCode()
  }

  public override fun onChanged(value: Any?) {
    function.invoke(value)
  }
}
