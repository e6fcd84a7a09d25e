/*
 * Wraps a number or boolean so either can be read as the other: true reads as 1.
 */
package app.filter

sealed interface ResultValue {
  fun asNumber(): Number
  fun asBoolean(): Boolean

  @JvmInline
  value class NumberResult(val value: Number): ResultValue {
    override fun asNumber(): Number = value
    /**
     * Compares as a Double, so 0, 0L and -0.0 are false and NaN is true.
     */
    override fun asBoolean() = value.toDouble() != 0.0
  }

  @JvmInline
  value class BooleanResult(val value: Boolean): ResultValue {
    override fun asNumber(): Number = if (value) 1 else 0
    override fun asBoolean() = value
  }

  companion object Factory {
    fun ofNumber(number: Number): ResultValue = NumberResult(number)
    fun ofBoolean(bool: Boolean): ResultValue = BooleanResult(bool)
  }
}
