/*
 * Registers Koin definitions for the app's dependency graph: one shared instance each of the JSON
 * and API services, the two databases, encrypted prefs, the network clients, the cipher and the
 * repository, plus a view model factory. Singletons are built on first request, so definition
 * order inside the block does not matter. Context is not defined here and must come from another
 * loaded module.
 */
package jp.co.melneren.digitalkey.application

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import compromise.ApiService
import compromise.CompromiseSender
import compromise.JsonService
import y3End.ConfigSiteClient
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.AppDatabase
import jp.co.melneren.digitalkey.repository.local.UserDatabase
import jp.co.melneren.digitalkey.util.AesCipher
import app.oneid.OneIdClient
import app.oneidlicense.api.LicenseApiClient
import opposite.api.OppositeApiClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.prefs.EncryptedPrefs
import app.remote.SpuiApiClient

/**
 * The getter returns the same private module on every access.
 */
val dataModule get() = dataModule1
private val dataModule1 = module {
    single {
        JsonService()
    }

    single {
        CompromiseSender()
    }

    single {
        ApiService()
    }

    single {
        UserDatabase.getInstance(get<Context>())
    }

    single {
        AppDatabase.getInstance(get<Context>())
    }

    // Being single, this one prefs instance is shared by DataRepository and AesCipher.
    single {
        EncryptedPrefs(get<Context>())
    }

    // The SavedStateHandle is passed in as the first definition parameter
    viewModel { (handle: SavedStateHandle) ->
        MainViewModel(
            get<Context>(), get<DataRepository>(), handle
        )
    }

    // These clients share the ApiService and CompromiseSender singletons; SpuiApiClient takes
    // JsonService instead.
    single {
        LicenseApiClient(
            get<ApiService>(), get<CompromiseSender>()
        )
    }

    // AesCipher and the clients are declared below, which works because each get runs only when
    // DataRepository is first requested.
    single {
        DataRepository(
            get<EncryptedPrefs>(),
            get<AppDatabase>(),
            get<UserDatabase>(),
            get<OppositeApiClient>(), get<SpuiApiClient>(), get<OneIdClient>(),
            get<ConfigSiteClient>(), get<LicenseApiClient>(), get<AesCipher>()
        )
    }

    single {
        OneIdClient(
            get<ApiService>(), get<CompromiseSender>()
        )
    }

    single {
        ConfigSiteClient(
            get<ApiService>(), get<CompromiseSender>()
        )
    }

    single {
        OppositeApiClient(
            get<ApiService>(), get<CompromiseSender>()
        )
    }

    single {
        SpuiApiClient(
            get<JsonService>(), get<CompromiseSender>()
        )
    }

    single {
        AesCipher(get<EncryptedPrefs>())
    }
}

val domainModule get() = dataModule2
private val dataModule2 = module {
    // Passes this module's DSL receiver so AppModule.Definitions adds its definitions here.
    AppModule.Definitions(this)
}
