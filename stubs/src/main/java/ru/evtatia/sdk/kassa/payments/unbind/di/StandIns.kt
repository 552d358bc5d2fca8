// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.unbind.di

import androidx.lifecycle.ViewModel
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.checkoutParameters.*
import ru.evtatia.sdk.kassa.payments.di.*
import ru.evtatia.sdk.kassa.payments.extensions.*
import ru.evtatia.sdk.kassa.payments.http.*
import ru.evtatia.sdk.kassa.payments.metrics.*
import ru.evtatia.sdk.kassa.payments.payment.*
import ru.evtatia.sdk.kassa.payments.payment.unbindCard.*
import ru.evtatia.sdk.kassa.payments.secure.*
import ru.evtatia.sdk.kassa.payments.unbind.*

class UnbindModule
class UnbindModule_ProvideUnbindCardRepositoryFactory(m: UnbindModule, a: Provider<HttpClient>, b: Provider<PaymentParameters>, c: Provider<SecureStorage>, d: Provider<TestParameters>, e: Provider<HttpExtensions>) : StandInFactory<UnbindCardRepository>()
class UnbindModule_ProvideUnbindRepositoryFactory(m: UnbindModule, a: Provider<UnbindCardRepository>, b: Provider<PaymentInteractor>) : StandInFactory<UnbindRepository>()
class UnbindModule_ProvideViewModelFactory(m: UnbindModule, a: Provider<MetricsReporter>, b: Provider<UnbindRepository>) : StandInFactory<ViewModel>()
