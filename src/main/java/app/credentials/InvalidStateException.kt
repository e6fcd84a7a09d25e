/*
 * Credential exception tagged with the androidx invalid-state error type.
 */
package app.credentials

class InvalidStateException : CredentialException("androidx.credentials.TYPE_INVALID_STATE_ERROR") {
    companion object
}
