/*
 * Models a query expression tree made of function calls with a command and nested parameters,
 * primitive literals, arrays and bare function references, serialized as a whole through
 * ExpressionSerializer.
 */
package app.query

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable(ExpressionSerializer::class)
sealed interface QJsonExpression {

    /**
     * The serial names c and i set the encoded field keys for the command and its parameter list.
     */
    @Serializable
    @SerialName("com.welredor.queryengine.interpreter.QJson.FunctionCall")
    data class FunctionCall(
        @SerialName("c")
        val command: String,
        @SerialName("i")
        val params: List<QJsonExpression>
    ) : QJsonExpression

    /**
     * Each literal kind is a distinct subtype, and QNull is the single object for a null literal.
     */
    sealed interface QPrimitive : QJsonExpression {
        @JvmInline
        value class QBoolean(val value: Boolean) : QPrimitive

        @JvmInline
        value class QLong(val value: Long) : QPrimitive

        @JvmInline
        value class QDouble(val value: Double) : QPrimitive

        @JvmInline
        value class QString(val value: String) : QPrimitive

        object QNull : QPrimitive
    }

    @JvmInline
    value class QArray(val value: List<QJsonExpression>) : QJsonExpression

    data class FunctionRef(val command: String) : QJsonExpression
}
