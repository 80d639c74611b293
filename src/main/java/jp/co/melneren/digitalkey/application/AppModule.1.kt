/*
 * Registers, when invoked on a Koin Module, the notification parts, the four clients, encrypted
 * preferences, the password store, both databases, the AES cipher and the data repository as
 * singletons, plus MainViewModel as a ViewModel definition. Each bare get() resolves the type that
 * its constructor parameter declares, so PasswordStore, NotificationService, AesCipher,
 * DataRepository's seven arguments and MainViewModel's one argument are filled from whatever
 * definitions match those types.
 */
package jp.co.melneren.digitalkey.application

import auxiliary.AuxiliaryClient
import config.ConfigClient
import domain.DomainClient
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.AppDatabase
import jp.co.melneren.digitalkey.repository.local.UserDatabase
import jp.co.melneren.digitalkey.util.AesCipher
import notification.CompromiseSender
import notification.NotificationService
import notification.ServiceBinder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import password.PasswordStore
import app.prefs.EncryptedPrefs
import session.SessionClient

/**
 * DI設定
 */
internal object AppModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {

        with(module) {
            single { CompromiseSender(androidContext()) }
            single { NotificationService(androidContext(), get()) }
            single { ServiceBinder() }
            single { DomainClient() }
            single { SessionClient() }
            single { AuxiliaryClient() }
            single { ConfigClient() }
            single { EncryptedPrefs(androidContext()) }
            // get() runs when the single is built, not when this line runs, so the order of
            // declarations here does not matter.
            single { PasswordStore(get()) }

            // データベース
            single { AppDatabase.getInstance(androidContext()) }
            single { UserDatabase.getInstance(androidContext()) }

            // 暗号処理
            single { AesCipher(get()) }

            // データリポジトリ
            single { DataRepository(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            ) }

            // メイン
            viewModel { MainViewModel(get()) }
        }
    }
}
