/*
 * Gives the builder an input block that feeds its state to the store, and an output block that
 * sends a ShowConfirmation effect built from the configured auth type state.
 */
package ru.evtatia.sdk.kassa.payments.paymentAuth

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class AuthOutputBuilder(
    private val store: AuthStore,
    private val config: AuthFlowState
) : ((Out.Builder) -> Unit) {
    override fun invoke(builder: Out.Builder) {
        with(builder) {

            input {
                store.stateInput.invoke(state)
            }

            output {
                // Throws ClassCastException unless config is AuthFlowState.Amount, and reads
                // codeLength and timeLeft from its authTypeState.
                val params = with((config as AuthFlowState.Amount).authTypeState) {
                    AuthEffect.ShowConfirmation(codeLength, timeLeft)
                }
                store.authOutput.invoke(params)
            }
        }
    }
}
