/*
 * Builds the Koin module that wires the user layer: one shared settings file in the app's files
 * directory, a user converter, file-backed user storage and the user interactor, with constructor
 * arguments resolved by type.
 */
package live.cupcake.android.netwa.di

import android.content.Context

import java.io.File

import live.cupcake.android.netwa.core.user.domain.contract.UserDomain
import live.cupcake.android.netwa.user.UserInteractorImpl
import live.cupcake.android.netwa.user.local.UserStorage
import live.cupcake.android.netwa.user.storage.FileUserStorage
import live.cupcake.android.netwa.user.storage.UserConverter

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModule {
    private val module = module {
        // This qualifier string must exactly match the one used in the FileUserStorage binding, or
        // Koin can't resolve the File.
        single<File> (named("settings file")){
            File(get<Context>().filesDir.canonicalPath + File.separator + "netwa_settings_file.json")
        }
        factory { UserConverter() }
        factory<UserDomain> { UserInteractorImpl(get(), get(), get()) }
        factory<UserStorage> { FileUserStorage(get(), get(), get(named("settings file"))) }
    }
    fun getModule() : Module {
        return module
    }
}
