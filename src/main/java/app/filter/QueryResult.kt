package app.filter

import app.functional.CRDTState
import app.functional.GroupValue
import app.functional.Numeric
import app.functional.Payload
import app.util.PairFactory

/**
 * r.asBoolean() runs only when this is true, because && short-circuits.
 */
fun ResultValue.and(r: ResultValue): ResultValue =
    ResultValue.fromBoolean(this.asBoolean() && r.asBoolean())

fun ResultValue.or(r: ResultValue): ResultValue =
    ResultValue.fromBoolean(this.asBoolean() || r.asBoolean())

/**
 * Fractional parts are dropped before adding, so 1.9 and 2.9 give 3.
 */
fun ResultValue.sum(r: ResultValue): Number =
    this.asNumber().toLong().plus(r.asNumber().toLong())

/**
 * Only Number and Boolean are accepted; anything else throws.
 */
fun coerceToResult(value: Any): ResultValue = when (value) {
    is Number -> ResultValue.fromNumber(value)
    is Boolean -> ResultValue.fromBoolean(value)
    else -> throw IllegalArgumentException("Cannot coerce to QueryResultType: $value")
}

// Extension on Payload for casting
private fun Payload.asAggregate(): Payload.Tuple? {
    return if (this is Payload.Tuple) this else null
}

// Helper functions for extension functions
private fun CRDTState.findAggregate(): Payload.Tuple? {
    val stateNode = getState().value()
    val payload = stateNode?.payload ?: return null
    return payload.asAggregate()
}

private fun orZero(j: Numeric?): Numeric {
    return j ?: Numeric.FloatNumber(0.toDouble())
}

private fun CRDTState.toPair(): Pair<Numeric, Numeric>?  {
    // Two aggregate elements form the pair; a single element is paired with zero
    val aggregate = findAggregate()
    val elements = aggregate?.getElements() ?: return null

    // Zero elements or more than two give null, not a partial pair.
    return when (elements.size) {
        2 -> {
            // A missing element value becomes 0.0, so the pair is never partly null.
            val p1 = orZero(elements[0].value())
            val p2 = orZero(elements[1].value())
            PairFactory.of(p1, p2)
        }

        1 -> {
            val a : Numeric = orZero(elements[0].value())
            PairFactory.of(a, Numeric.FloatNumber(0.toDouble()))
        }

        else -> null
    }
}

/**
 * Converts the current CRDTState context (which holds a Payload.StringGroup
 * map) into a Map<String, CRDTState>?.
 */
private fun CRDTState.toMetadataMap(): Map<String, CRDTState>? {
    // Each step that fails to find the expected shape yields null rather than throwing.
    val underlyingState = getState().value()
    val payload = underlyingState?.payload
    val stringGroupPayload = payload as? Payload.StringGroup
    val jsonPayloadMap = stringGroupPayload?.value
    val mapGroup = jsonPayloadMap as? GroupValue.MapGroup<String>
    return mapGroup?.asMap()
}


fun CRDTState.getSingleValue(): Numeric? {
    val aggregate = findAggregate()
    val elements = aggregate?.getElements()

    // We only care about cases where there is exactly one state outcome
    return if (elements != null && elements.size == 1) {
        // This can still be null when the single element holds no value.
        elements[0].value()
    } else {
        null
    }
}
