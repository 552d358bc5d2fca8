/*
 * Gives the builder two input blocks: one feeds its state to the store's state input, the other
 * feeds the configured flag and amount to the amount processor.
 */
package ru.evtatia.sdk.kassa.payments.paymentAuth

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

internal class AuthFlowBuilder(
    private val store: AuthStore,
    private val config: AuthFlowState
) : ((Out.Builder) -> Unit) {
    override fun invoke(builder: Out.Builder) {
        with(builder) {
            input {
                store.stateInput.invoke(state)
            }

            input {
                // Fails with ClassCastException when this block runs with any other AuthFlowState
                // as config.
                with(config as AuthFlowState.AmountAuthState) {
                    store.amountAuthProcessor.process(flag, amount)
                }
            }
        }
    }
}
