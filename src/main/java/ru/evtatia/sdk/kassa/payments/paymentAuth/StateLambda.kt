/*
 * Each call reads the builder's current state, passes it to the holder's store state input, and
 * returns that call's result.
 */
package ru.evtatia.sdk.kassa.payments.paymentAuth

import ru.evtatia.sdk.march.Out

internal class StateLambda(
    private val holder: AuthStateHolder,
    private val builder: Out.Builder
) : suspend () -> Any {

    override suspend fun invoke(): Any =
        holder.store.stateInput.invoke(builder.state)
}
