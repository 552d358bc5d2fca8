// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.model

enum class AuthType
class AuthTypeState(val type: AuthType, val codeLength: Int, val timeLeft: Int)
class PaymentSettings
