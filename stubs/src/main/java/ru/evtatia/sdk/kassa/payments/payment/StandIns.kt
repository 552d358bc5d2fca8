// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.payment

class PaymentApi
class PaymentEventHandler
class PaymentGateway
class PaymentHandler
class PaymentInteractor
class PaymentSource
