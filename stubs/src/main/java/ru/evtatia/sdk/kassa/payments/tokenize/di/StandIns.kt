// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.tokenize.di

import android.content.Context
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.checkoutParameters.*
import ru.evtatia.sdk.kassa.payments.di.*
import ru.evtatia.sdk.kassa.payments.metrics.*
import ru.evtatia.sdk.kassa.payments.payment.*
import ru.evtatia.sdk.kassa.payments.payment.tokenize.*
import ru.evtatia.sdk.kassa.payments.paymentAuth.*
import ru.evtatia.sdk.kassa.payments.tokenize.*

class TokenizeModule
class TokenizeModule_ProvideTokenizeRepositoryFactory(m: TokenizeModule, a: Provider<PaymentInteractor>, b: Provider<TokenizeInteractor>, c: Provider<PaymentApi>, d: Provider<PaymentAuthProcess>) : StandInFactory<TokenizeRepository>()
class TokenizeModule_ProvideViewModelFactory(m: TokenizeModule, a: Provider<Context>, b: Provider<TestParameters>, c: Provider<TokenizeRepository>, d: Provider<MetricsReporter>, e: Provider<MetricsTracker>, f: Provider<MetricsSender>, g: Provider<MetricsLogger>) : StandInFactory<ViewModel>()
