/*
 * Adds nothing to ResultCallback; it is the receiver type ResultDispatcher routes results to.
 */
package app.result

import callback.ResultCallback

interface Target2 : ResultCallback
