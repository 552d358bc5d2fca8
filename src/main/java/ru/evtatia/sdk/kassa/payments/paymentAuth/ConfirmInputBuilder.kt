/*
 * Gives the builder one input block that passes the builder's state to the store's state input.
 */
package ru.evtatia.sdk.kassa.payments.paymentAuth

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

internal class ConfirmInputBuilder(
    private val store: AuthStore
) : ((Out.Builder) -> Unit) {
    override fun invoke(builder: Out.Builder) {
        builder.input { store.stateInput.invoke(builder.state) }
    }
}
