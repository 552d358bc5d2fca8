// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.extensions

class HttpExtensions
