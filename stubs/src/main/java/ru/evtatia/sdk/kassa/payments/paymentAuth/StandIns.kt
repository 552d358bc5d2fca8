// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.paymentAuth

import ru.evtatia.sdk.kassa.payments.model.*

class AuthStore(
    val stateInput: (Any) -> Any,
    val amountAuthProcessor: AmountAuthProcessor,
    val authOutput: (AuthEffect) -> Unit
) {
    interface AmountAuthProcessor {
        fun process(flag: Boolean, amount: Any)
    }
}

class AuthStateHolder(val store: AuthStore)

class AuthTypeList {
    val types: List<AuthType> = emptyList()
}

sealed class AuthFlowState {
    class AmountAuthState(val flag: Boolean, val amount: Any) : AuthFlowState()
    class Amount(val authTypeState: AuthTypeState) : AuthFlowState()
}

sealed class AuthEffect {
    class ShowConfirmation(codeLength: Int, timeLeft: Int) : AuthEffect()
    object Finish : AuthEffect()
}

class PaymentAuthFlow
class PaymentAuthHandler
class PaymentAuthInteractor
class PaymentAuthProcess
class PaymentAuthRouter
class PaymentAuthStarter
