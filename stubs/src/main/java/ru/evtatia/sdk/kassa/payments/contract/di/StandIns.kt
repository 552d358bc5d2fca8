// Stands in for part of the payment SDK, which can't be had.
package ru.evtatia.sdk.kassa.payments.contract.di

import android.content.Context
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import ru.evtatia.sdk.auth.account.*
import ru.evtatia.sdk.kassa.payments.checkoutParameters.*
import ru.evtatia.sdk.kassa.payments.config.*
import ru.evtatia.sdk.kassa.payments.contract.*
import ru.evtatia.sdk.kassa.payments.di.*
import ru.evtatia.sdk.kassa.payments.extensions.*
import ru.evtatia.sdk.kassa.payments.http.*
import ru.evtatia.sdk.kassa.payments.logout.*
import ru.evtatia.sdk.kassa.payments.metrics.*
import ru.evtatia.sdk.kassa.payments.model.*
import ru.evtatia.sdk.kassa.payments.payment.*
import ru.evtatia.sdk.kassa.payments.payment.tokenize.*
import ru.evtatia.sdk.kassa.payments.paymentAuth.*
import ru.evtatia.sdk.kassa.payments.paymentOptionList.*
import ru.evtatia.sdk.kassa.payments.secure.*
import ru.evtatia.sdk.kassa.payments.tmx.*
import ru.evtatia.sdk.tmx.*

class ContractModule
/**
 * Discards its constructor arguments and inherits StandInFactory's throwing get(), so it never
 * yields the ContractStore that a javax.inject.Provider's get() should return; each factory below
 * behaves the same.
 */
class ContractModule_ProvideContractStoreFactory(m: ContractModule, a: Provider<PaymentInteractor>, b: Provider<PaymentApi>, c: Provider<AccountRepository>, d: Provider<SecureStorage>, e: Provider<PaymentEventHandler>) : StandInFactory<ContractStore>()
class ContractModule_ProvideLogoutInteractorFactory(m: ContractModule, a: Provider<LogoutRepository>) : StandInFactory<LogoutInteractor>()
class ContractModule_ProvideLogoutRepositoryFactory(m: ContractModule, a: Provider<Context>, b: Provider<PaymentGateway>, c: Provider<SecureStorage>, d: Provider<PaymentAuthProcess>, e: Provider<TmxRepository>, f: Provider<PaymentParameters>, g: Provider<SecureKeyStore>, h: Provider<Encrypter>, i: Provider<SecureRepository>, j: Provider<Decrypter>, k: Provider<PaymentInteractor>) : StandInFactory<LogoutRepository>()
class ContractModule_ProvideTokenizeInteractorFactory(m: ContractModule, a: Provider<HttpClient>, b: Provider<TestParameters>, c: Provider<HttpExtensions>, d: Provider<SecureStorage>, e: Provider<PaymentParameters>, f: Provider<TmxProfiler>, g: Provider<TmxRepository>, h: Provider<OptionListCache>) : StandInFactory<TokenizeInteractor>()
class ContractModule_ProvideViewModelFactory(m: ContractModule, a: Provider<Context>, b: Provider<ContractStore>, c: Provider<PaymentParameters>, d: Provider<TestParameters>, e: Provider<LogoutInteractor>, f: Provider<MetricsReporter>, g: Provider<MetricsTracker>, h: Provider<MetricsLogger>, i: Provider<PaymentSettings>, j: Provider<PaymentInteractor>, k: Provider<SecureStorage>, l: Provider<PaymentAuthProcess>, n: Provider<OptionListStore>, o: Provider<ConfigRepository>) : StandInFactory<ViewModel>()
