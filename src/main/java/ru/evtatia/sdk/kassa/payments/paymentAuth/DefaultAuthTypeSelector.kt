package ru.evtatia.sdk.kassa.payments.paymentAuth

import ru.evtatia.sdk.kassa.payments.model.AuthType
import ru.evtatia.sdk.kassa.payments.model.AuthTypeState

/**
 * first() throws NoSuchElementException when no state has a supported type, including an empty
 * array.
 */
internal class DefaultAuthTypeSelector : (AuthType, Array<AuthTypeState>) -> AuthTypeState {
    private val authTypeList: AuthTypeList = AuthTypeList()

    // Takes the default type when it is supported and present, otherwise falls back to the supported types in list order
    override fun invoke(defaultAuthType: AuthType, authTypeStates: Array<AuthTypeState>): AuthTypeState =
        authTypeStates.takeIf { defaultAuthType in authTypeList.types }
            ?.find { it.type == defaultAuthType }
            ?: authTypeStates.asSequence()
                .filter { it.type in authTypeList.types }
                .sortedWith(
                    compareBy {
                        // Ranks fallback candidates by position in the supported list, so earlier
                        // entries win.
                        authTypeList.types.indexOf(it.type)
                    }
                )
                .first()
}
