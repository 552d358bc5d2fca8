// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.paymentAuth.di

import androidx.lifecycle.ViewModel
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.checkoutParameters.*
import ru.evtatia.sdk.kassa.payments.di.*
import ru.evtatia.sdk.kassa.payments.extensions.*
import ru.evtatia.sdk.kassa.payments.http.*
import ru.evtatia.sdk.kassa.payments.metrics.*
import ru.evtatia.sdk.kassa.payments.payment.*
import ru.evtatia.sdk.kassa.payments.paymentAuth.*
import ru.evtatia.sdk.kassa.payments.secure.*
import ru.evtatia.sdk.kassa.payments.tmx.*
import ru.evtatia.sdk.tmx.*

class PaymentAuthModule
class PaymentAuthModule_ProvidePaymentAuthFlowFactory(m: PaymentAuthModule, a: Provider<TestParameters>, b: Provider<PaymentAuthInteractor>) : StandInFactory<PaymentAuthFlow>()
class PaymentAuthModule_ProvidePaymentAuthHandlerFactory(m: PaymentAuthModule, a: Provider<PaymentAuthFlow>, b: Provider<PaymentGateway>, c: Provider<PaymentAuthProcess>, d: Provider<MetricsRecorder>) : StandInFactory<PaymentAuthHandler>()
class PaymentAuthModule_ProvidePaymentAuthInteractorFactory(m: PaymentAuthModule, a: Provider<HttpExtensions>, b: Provider<HttpClient>, c: Provider<SecureStorage>, d: Provider<PaymentParameters>, e: Provider<TmxProfiler>, f: Provider<TmxRepository>) : StandInFactory<PaymentAuthInteractor>()
class PaymentAuthModule_ProvidePaymentAuthProcessFactory(m: PaymentAuthModule, a: Provider<TestParameters>, b: Provider<SecureStorage>) : StandInFactory<PaymentAuthProcess>()
class PaymentAuthModule_ProvidePaymentAuthRouterFactory(m: PaymentAuthModule, a: Provider<PaymentAuthStarter>) : StandInFactory<PaymentAuthRouter>()
class PaymentAuthModule_ProvidePaymentAuthStarterFactory(m: PaymentAuthModule, a: Provider<TestParameters>, b: Provider<PaymentAuthInteractor>) : StandInFactory<PaymentAuthStarter>()
class PaymentAuthModule_ProvideViewModelFactory(m: PaymentAuthModule, a: Provider<PaymentAuthRouter>, b: Provider<PaymentAuthHandler>, c: Provider<MetricsReporter>) : StandInFactory<ViewModel>()
