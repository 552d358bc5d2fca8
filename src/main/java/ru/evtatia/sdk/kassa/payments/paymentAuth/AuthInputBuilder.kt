/*
 * Passes two input blocks to the builder: the builder's state goes to the store's state input, and
 * the configured flag and amount go to the amount processor.
 */
package ru.evtatia.sdk.kassa.payments.paymentAuth

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

internal class AuthInputBuilder(
    private val store: AuthStore,
    private val config: AuthFlowState
) : ((Out.Builder) -> Unit) {
    override fun invoke(builder: Out.Builder) {
        with(builder) {

            input {
                store.stateInput.invoke(state)
            }

            input {
                // This cast throws ClassCastException if config is not AmountAuthState when the
                // block runs.
                with(config as AuthFlowState.AmountAuthState) {
                    store.amountAuthProcessor.process(flag, amount)
                }
            }
        }
    }
}
