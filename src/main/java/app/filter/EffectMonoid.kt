/*
 * Bundles an initial monoid and a handler, and combines MonoidState into a ResultValue.
 */
package app.filter

interface EffectMonoid<MonoidState, P>  {

    val initial: Monoid<MonoidState>

    val handler: EffectHandler<MonoidState, P>

    fun combine(eff: QueryStore, m: MonoidState): ResultValue
}
