/*
 * Groups seven values of any types in read-only properties. Equality, hashing and text form are
 * all based on the elements, compared in order.
 */
package tuple

class Septuple<A, B, C, D, E, F, G>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val sixth: F,
    val seventh: G
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Type arguments are erased at runtime, so any Septuple whose seven elements are equal
        // matches, whatever its declared types.
        if (other !is Septuple<*, *, *, *, *, *, *>) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (fourth != other.fourth) return false
        if (fifth != other.fifth) return false
        if (sixth != other.sixth) return false
        if (seventh != other.seventh) return false
        return true
    }

    override fun hashCode(): Int {
        // A null element hashes as 0, and each later step multiplies the running result by 31, so
        // swapping two elements usually changes the hash.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        result = 31 * result + (fourth?.hashCode() ?: 0)
        result = 31 * result + (fifth?.hashCode() ?: 0)
        result = 31 * result + (sixth?.hashCode() ?: 0)
        result = 31 * result + (seventh?.hashCode() ?: 0)
        return result
    }

    /**
     * Each element is added in its own text form and a null appears as null, giving for example
     * (1, x, null, 4, 5, 6, 7).
     */
    override fun toString(): String = StringBuilder().also { sb ->
        sb.append('(')
        sb.append(first)
        sb.append(", ")
        sb.append(second)
        sb.append(", ")
        sb.append(third)
        sb.append(", ")
        sb.append(fourth)
        sb.append(", ")
        sb.append(fifth)
        sb.append(", ")
        sb.append(sixth)
        sb.append(", ")
        sb.append(seventh)
        sb.append(')')
    }.toString()

    /**
     * The empty companion lets extension functions be declared on Septuple.Companion.
     */
    companion object
}
