/*
 * Gives the builder one output block that sends AuthEffect.Finish to the store's auth output,
 * without reading any state.
 */
package ru.evtatia.sdk.kassa.payments.paymentAuth

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.output

internal class FinishOutputBuilder(
    private val store: AuthStore
) : ((Out.Builder) -> Unit) {
    override fun invoke(builder: Out.Builder) {
        builder.output {
            store.authOutput.invoke(AuthEffect.Finish)
        }
    }
}
